/*
 * Holds typed references to the views of the fragment_shablon layout: two buttons, two EditText
 * fields, a RecyclerView, a Spinner and a SwipeRefreshLayout under a ConstraintLayout root.
 * Callers start with one of the inflate overloads, which inflate the layout and pass the resulting
 * tree to bind, or they call bind directly on a tree they already have. bind resolves the seven
 * child views in a fixed order, casts the root, and either returns a fully populated instance or
 * throws naming the first id it could not find. All fields are final, so an instance never changes
 * once built.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class FragmentShablonBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, since bind casts the root for both; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonShablonNameEdit;

  @NonNull
  public final Button buttonShablonNameNew;

  /**
   * Refers to the root view itself rather than a child, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextShablonNameEdit;

  @NonNull
  public final EditText editTextShablonNameNew;

  @NonNull
  public final RecyclerView recyclerViewShablon;

  @NonNull
  public final Spinner spinnerShablon;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutShablon;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   */
  private FragmentShablonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonShablonNameEdit, @NonNull Button buttonShablonNameNew,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editTextShablonNameEdit,
      @NonNull EditText editTextShablonNameNew, @NonNull RecyclerView recyclerViewShablon,
      @NonNull Spinner spinnerShablon, @NonNull SwipeRefreshLayout swipeRefreshLayoutShablon) {
    this.rootView = rootView;
    this.buttonShablonNameEdit = buttonShablonNameEdit;
    this.buttonShablonNameNew = buttonShablonNameNew;
    this.constraintLayout = constraintLayout;
    this.editTextShablonNameEdit = editTextShablonNameEdit;
    this.editTextShablonNameNew = editTextShablonNameNew;
    this.recyclerViewShablon = recyclerViewShablon;
    this.spinnerShablon = spinnerShablon;
    this.swipeRefreshLayoutShablon = swipeRefreshLayoutShablon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShablonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShablonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
    // layout params suited to the parent while returning the layout root itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_shablon, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShablonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id always holds the lookup being tried, so a break reports exactly the first missing view;
      // for example, if both buttons are found but editText_shablon_name_edit is absent, the
      // message names that id even if later ids are also absent.
      id = R.id.button_shablon_name_edit;
      Button buttonShablonNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonShablonNameEdit == null) {
        break missingId;
      }

      id = R.id.button_shablon_name_new;
      Button buttonShablonNameNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonShablonNameNew == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after both buttons were found; a missing button is
      // reported first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.editText_shablon_name_edit;
      EditText editTextShablonNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (editTextShablonNameEdit == null) {
        break missingId;
      }

      id = R.id.editText_shablon_name_new;
      EditText editTextShablonNameNew = ViewBindings.findChildViewById(rootView, id);
      if (editTextShablonNameNew == null) {
        break missingId;
      }

      id = R.id.recyclerView_shablon;
      RecyclerView recyclerViewShablon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShablon == null) {
        break missingId;
      }

      id = R.id.spinner_shablon;
      Spinner spinnerShablon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShablon == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_shablon;
      SwipeRefreshLayout swipeRefreshLayoutShablon = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutShablon == null) {
        break missingId;
      }

      return new FragmentShablonBinding((ConstraintLayout) rootView, buttonShablonNameEdit,
          buttonShablonNameNew, constraintLayout, editTextShablonNameEdit, editTextShablonNameNew,
          recyclerViewShablon, spinnerShablon, swipeRefreshLayoutShablon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
