/*
 * Binds the list_item_shablon row: a LinearLayout root holding one AutoCompleteTextView, one
 * TextView, save and cancel buttons and two nested LinearLayout containers. inflate creates the
 * row from its layout and hands it to bind, which resolves six child ids in order and casts the
 * root. It returns an immutable instance or throws naming the first id not found.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class ListItemShablonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShablonCancel;

  @NonNull
  public final Button btnShablonSave;

  @NonNull
  public final AutoCompleteTextView editShablonPunktKey;

  /**
   * Not looked up; bind assigns the cast root here, so it is the same view as getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout rowLayoutShablon;

  @NonNull
  public final LinearLayout saveButtonContainerShablon;

  @NonNull
  public final TextView textviewShablonPunktKey;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ListItemShablonBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShablonCancel, @NonNull Button btnShablonSave,
      @NonNull AutoCompleteTextView editShablonPunktKey, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout rowLayoutShablon, @NonNull LinearLayout saveButtonContainerShablon,
      @NonNull TextView textviewShablonPunktKey) {
    this.rootView = rootView;
    this.btnShablonCancel = btnShablonCancel;
    this.btnShablonSave = btnShablonSave;
    this.editShablonPunktKey = editShablonPunktKey;
    this.linearLayout2 = linearLayout2;
    this.rowLayoutShablon = rowLayoutShablon;
    this.saveButtonContainerShablon = saveButtonContainerShablon;
    this.textviewShablonPunktKey = textviewShablonPunktKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShablonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the row is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShablonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build parent-appropriate layout
    // params while still returning the row root; the attachToParent flag is applied separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_shablon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShablonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each break leaves id at the lookup that failed; for example, if btn_shablon_save is
      // missing, the message names it even when later ids are also missing.
      id = R.id.btn_shablon_cancel;
      Button btnShablonCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnShablonCancel == null) {
        break missingId;
      }

      id = R.id.btn_shablon_save;
      Button btnShablonSave = ViewBindings.findChildViewById(rootView, id);
      if (btnShablonSave == null) {
        break missingId;
      }

      id = R.id.edit_shablon_punkt_key;
      AutoCompleteTextView editShablonPunktKey = ViewBindings.findChildViewById(rootView, id);
      if (editShablonPunktKey == null) {
        break missingId;
      }

      // Cast after three successful lookups, so a wrong root type shows up as ClassCastException
      // only when both buttons and the input exist.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      id = R.id.rowLayout_shablon;
      LinearLayout rowLayoutShablon = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutShablon == null) {
        break missingId;
      }

      id = R.id.save_button_container_shablon;
      LinearLayout saveButtonContainerShablon = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainerShablon == null) {
        break missingId;
      }

      id = R.id.textview_shablon_punkt_key;
      TextView textviewShablonPunktKey = ViewBindings.findChildViewById(rootView, id);
      if (textviewShablonPunktKey == null) {
        break missingId;
      }

      return new ListItemShablonBinding((LinearLayout) rootView, btnShablonCancel, btnShablonSave,
          editShablonPunktKey, linearLayout2, rowLayoutShablon, saveButtonContainerShablon,
          textviewShablonPunktKey);
    }
    // Converts the failing id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
