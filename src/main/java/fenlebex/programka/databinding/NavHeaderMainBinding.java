/*
 * Binds the nav_header_main layout to typed view references. inflate builds the view tree and
 * hands it to bind, which finds each required child by ID and stores them all in one holder. The
 * constructor is private, so every instance comes from bind.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so a root
   * that is not a ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final ImageView userFoto;

  @NonNull
  public final TextView userName;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayout, @NonNull Button signOutButton,
      @NonNull TextView userEmail, @NonNull ImageView userFoto, @NonNull TextView userName) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.signOutButton = signOutButton;
    this.userEmail = userEmail;
    this.userFoto = userFoto;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent; when
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. The
    // checks run in the order sign_out_button, user_email, user_foto, user_name.
    missingId: {
      ConstraintLayout constraintlayout = (ConstraintLayout) rootView;

      id = R.id.sign_out_button;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_foto;
      ImageView userFoto = ViewBindings.findChildViewById(rootView, id);
      if (userFoto == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((ConstraintLayout) rootView, constraintlayout, signOutButton,
          userEmail, userFoto, userName);
    }
    // Reached only through a break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
