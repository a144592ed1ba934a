/*
 * Binds the list_item_programka row layout: a LinearLayout root holding two AutoCompleteTextView
 * inputs, three TextViews, save and cancel buttons and two nested LinearLayout containers. inflate
 * creates the row from the layout resource and delegates to bind, which looks up nine child ids in
 * a fixed order and casts the root. The result is either a populated immutable instance or an
 * exception for the first id not found. Because bind accepts an existing view, a row that is
 * already inflated can be bound without inflating again.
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

public final class ListItemProgramkaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProgramkaCancel;

  @NonNull
  public final Button btnProgramkaSave;

  @NonNull
  public final AutoCompleteTextView editProgramkaPunktKey;

  @NonNull
  public final AutoCompleteTextView editProgramkaPunktValue;

  /**
   * Not a child lookup: bind fills this by casting the root, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout rowLayoutProgramka;

  @NonNull
  public final LinearLayout saveButtonContainerProgramka;

  @NonNull
  public final TextView textviewProgramkaNumber;

  @NonNull
  public final TextView textviewProgramkaPunktKey;

  @NonNull
  public final TextView textviewProgramkaPunktValue;

  /**
   * Private; only bind calls it, after every looked-up view has been checked for null.
   */
  private ListItemProgramkaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProgramkaCancel, @NonNull Button btnProgramkaSave,
      @NonNull AutoCompleteTextView editProgramkaPunktKey,
      @NonNull AutoCompleteTextView editProgramkaPunktValue,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout rowLayoutProgramka,
      @NonNull LinearLayout saveButtonContainerProgramka,
      @NonNull TextView textviewProgramkaNumber, @NonNull TextView textviewProgramkaPunktKey,
      @NonNull TextView textviewProgramkaPunktValue) {
    this.rootView = rootView;
    this.btnProgramkaCancel = btnProgramkaCancel;
    this.btnProgramkaSave = btnProgramkaSave;
    this.editProgramkaPunktKey = editProgramkaPunktKey;
    this.editProgramkaPunktValue = editProgramkaPunktValue;
    this.linearLayout2 = linearLayout2;
    this.rowLayoutProgramka = rowLayoutProgramka;
    this.saveButtonContainerProgramka = saveButtonContainerProgramka;
    this.textviewProgramkaNumber = textviewProgramkaNumber;
    this.textviewProgramkaPunktKey = textviewProgramkaPunktKey;
    this.textviewProgramkaPunktValue = textviewProgramkaPunktValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProgramkaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent container; the row then has no parent-derived
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgramkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the row root; the parent still
    // supplies layout params, and the attachToParent flag is honored by the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_programka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgramkaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The first failing lookup ends the block with id still set to it, so only one missing view
      // is reported even when several are absent; a missing cancel button here hides any later
      // gaps.
      id = R.id.btn_programka_cancel;
      Button btnProgramkaCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnProgramkaCancel == null) {
        break missingId;
      }

      id = R.id.btn_programka_save;
      Button btnProgramkaSave = ViewBindings.findChildViewById(rootView, id);
      if (btnProgramkaSave == null) {
        break missingId;
      }

      id = R.id.edit_programka_punkt_key;
      AutoCompleteTextView editProgramkaPunktKey = ViewBindings.findChildViewById(rootView, id);
      if (editProgramkaPunktKey == null) {
        break missingId;
      }

      id = R.id.edit_programka_punkt_value;
      AutoCompleteTextView editProgramkaPunktValue = ViewBindings.findChildViewById(rootView, id);
      if (editProgramkaPunktValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the four
      // lookups above succeeded, rather than with the missing-view message.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      id = R.id.rowLayout_programka;
      LinearLayout rowLayoutProgramka = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutProgramka == null) {
        break missingId;
      }

      id = R.id.save_button_container_programka;
      LinearLayout saveButtonContainerProgramka = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainerProgramka == null) {
        break missingId;
      }

      id = R.id.textview_programka_number;
      TextView textviewProgramkaNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgramkaNumber == null) {
        break missingId;
      }

      id = R.id.textview_programka_punkt_key;
      TextView textviewProgramkaPunktKey = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgramkaPunktKey == null) {
        break missingId;
      }

      id = R.id.textview_programka_punkt_value;
      TextView textviewProgramkaPunktValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgramkaPunktValue == null) {
        break missingId;
      }

      return new ListItemProgramkaBinding((LinearLayout) rootView, btnProgramkaCancel,
          btnProgramkaSave, editProgramkaPunktKey, editProgramkaPunktValue, linearLayout2,
          rowLayoutProgramka, saveButtonContainerProgramka, textviewProgramkaNumber,
          textviewProgramkaPunktKey, textviewProgramkaPunktValue);
    }
    // getResourceName yields the full package:type/name string, so the message identifies the
    // resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
