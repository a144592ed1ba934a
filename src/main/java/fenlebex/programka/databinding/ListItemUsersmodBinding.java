/*
 * Binds the list_item_usersmod row: a LinearLayout root containing an EditText, two TextViews,
 * save and cancel buttons and three nested LinearLayout containers. inflate builds the row from
 * its layout and passes it to bind, which resolves eight child ids in a fixed order and casts the
 * root. It returns an immutable holder or throws for the first id not found. Callers can also bind
 * an existing row view directly without inflating.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class ListItemUsersmodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUsersmodCancel;

  @NonNull
  public final Button btnUsersmodSave;

  @NonNull
  public final EditText editUsersmodMods;

  /**
   * Filled from the cast root rather than a lookup, so it is the object getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearlayoutUsersmodDisplayName;

  @NonNull
  public final LinearLayout rowLayoutUsersmod;

  @NonNull
  public final LinearLayout saveButtonContainerUsersmod;

  @NonNull
  public final TextView textviewUsersmodDisplayName;

  @NonNull
  public final TextView textviewUsersmodEmail;

  /**
   * Private; reached only from bind once all eight lookups have returned non-null views.
   */
  private ListItemUsersmodBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUsersmodCancel, @NonNull Button btnUsersmodSave,
      @NonNull EditText editUsersmodMods, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearlayoutUsersmodDisplayName,
      @NonNull LinearLayout rowLayoutUsersmod,
      @NonNull LinearLayout saveButtonContainerUsersmod,
      @NonNull TextView textviewUsersmodDisplayName,
      @NonNull TextView textviewUsersmodEmail) {
    this.rootView = rootView;
    this.btnUsersmodCancel = btnUsersmodCancel;
    this.btnUsersmodSave = btnUsersmodSave;
    this.editUsersmodMods = editUsersmodMods;
    this.linearLayout2 = linearLayout2;
    this.linearlayoutUsersmodDisplayName = linearlayoutUsersmodDisplayName;
    this.rowLayoutUsersmod = rowLayoutUsersmod;
    this.saveButtonContainerUsersmod = saveButtonContainerUsersmod;
    this.textviewUsersmodDisplayName = textviewUsersmodDisplayName;
    this.textviewUsersmodEmail = textviewUsersmodEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsersmodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsersmodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not the parent, is returned and bound; the parent
    // only shapes layout params, and attaching is done by the addView below, which needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.list_item_usersmod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsersmodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null, and id keeps that value through the break; for example, a
      // missing edit_usersmod_mods is reported even if the two TextViews are also missing.
      id = R.id.btn_usersmod_cancel;
      Button btnUsersmodCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUsersmodCancel == null) {
        break missingId;
      }

      id = R.id.btn_usersmod_save;
      Button btnUsersmodSave = ViewBindings.findChildViewById(rootView, id);
      if (btnUsersmodSave == null) {
        break missingId;
      }

      id = R.id.edit_usersmod_mods;
      EditText editUsersmodMods = ViewBindings.findChildViewById(rootView, id);
      if (editUsersmodMods == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after the first three
      // lookups succeed.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      id = R.id.linearlayout_usersmod_display_name;
      LinearLayout linearlayoutUsersmodDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutUsersmodDisplayName == null) {
        break missingId;
      }

      id = R.id.rowLayout_usersmod;
      LinearLayout rowLayoutUsersmod = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutUsersmod == null) {
        break missingId;
      }

      id = R.id.save_button_container_usersmod;
      LinearLayout saveButtonContainerUsersmod = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainerUsersmod == null) {
        break missingId;
      }

      id = R.id.textview_usersmod_display_name;
      TextView textviewUsersmodDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsersmodDisplayName == null) {
        break missingId;
      }

      id = R.id.textview_usersmod_email;
      TextView textviewUsersmodEmail = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsersmodEmail == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as linearLayout2.
      return new ListItemUsersmodBinding((LinearLayout) rootView, btnUsersmodCancel,
          btnUsersmodSave, editUsersmodMods, linearLayout2, linearlayoutUsersmodDisplayName,
          rowLayoutUsersmod, saveButtonContainerUsersmod, textviewUsersmodDisplayName,
          textviewUsersmodEmail);
    }
    // Builds the package:type/name string of the failing id so the exception names the resource,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
