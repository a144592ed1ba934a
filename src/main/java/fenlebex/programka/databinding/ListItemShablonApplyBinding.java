/*
 * Binds the list_item_shablon_apply row, whose LinearLayout root contains a single TextView.
 * inflate builds the row and hands it to bind, which looks up that one child and casts the root,
 * returning an immutable holder or throwing with the missing id.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class ListItemShablonApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to the root returned by getRoot, since bind fills it by casting.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textviewShablonApply;

  private ListItemShablonApplyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textviewShablonApply) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.textviewShablonApply = textviewShablonApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShablonApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShablonApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only; attaching, if requested, happens through addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_shablon_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShablonApplyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      // This is the only lookup, so a missing-view failure from bind always names
      // textview_shablon_apply.
      id = R.id.textview_shablon_apply;
      TextView textviewShablonApply = ViewBindings.findChildViewById(rootView, id);
      if (textviewShablonApply == null) {
        break missingId;
      }

      return new ListItemShablonApplyBinding((LinearLayout) rootView, linearLayout2,
          textviewShablonApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
