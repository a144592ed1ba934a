/*
 * Gives typed access to the fragment_usersmod layout: its ConstraintLayout root, a RecyclerView
 * and a SwipeRefreshLayout. The inflate overloads produce the view tree and pass it to bind, which
 * checks the two child ids, casts the root and builds an immutable instance, or throws naming the
 * missing id.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class FragmentUsersmodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerViewProgramka;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutUsersmod;

  private FragmentUsersmodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerViewProgramka,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutUsersmod) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.recyclerViewProgramka = recyclerViewProgramka;
    this.swipeRefreshLayoutUsersmod = swipeRefreshLayoutUsersmod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersmodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersmodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_usersmod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersmodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing child can be reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerView_programka;
      RecyclerView recyclerViewProgramka = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProgramka == null) {
        break missingId;
      }

      // If the RecyclerView was found but this view is not, id still holds
      // swipe_refresh_layout_usersmod after the break, and that name appears in the exception.
      id = R.id.swipe_refresh_layout_usersmod;
      SwipeRefreshLayout swipeRefreshLayoutUsersmod = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutUsersmod == null) {
        break missingId;
      }

      return new FragmentUsersmodBinding((ConstraintLayout) rootView, constraintLayout,
          recyclerViewProgramka, swipeRefreshLayoutUsersmod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
