/*
 * Binds the gromada fragment's layout. inflate() builds the view tree from
 * R.layout.fragment_gromada and hands it to bind(), which looks up twelve child views by ID and
 * wraps them, with the ConstraintLayout root, in one object with final fields. Callers then reach
 * the views through these fields instead of calling findViewById. bind() stops at the first ID it
 * cannot find and throws, so a binding either holds every view or is never created.
 */
package fenlebex.programka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenlebex.programka.R;

public final class FragmentGromadaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonEditGromadaNameZberegty;

    @NonNull
    public final Button buttonGromadaIdZberegty;

    @NonNull
    public final Button buttonGromadaNewNameZberegty;

    @NonNull
    public final Button buttonSearchGromadaNameZberegty;

    @NonNull
    public final EditText editTextGromadaId;

    @NonNull
    public final EditText editTextGromadaNewName;

    @NonNull
    public final EditText edittextEditGromadaName;

    /**
     * Typed as AutoCompleteTextView rather than a plain EditText, so the search field can show
     * drop-down completions when it is given an adapter.
     */
    @NonNull
    public final AutoCompleteTextView edittextSearchGromadaName;

    @NonNull
    public final TextView textGromada;

    @NonNull
    public final TextView textGromadaNew;

    @NonNull
    public final TextView textviewEditGromada;

    @NonNull
    public final TextView textviewSearchGromada;

    /**
     * Private, so instances come only from bind(), which has already checked that each argument is
     * non-null.
     */
    private FragmentGromadaBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonEditGromadaNameZberegty, @NonNull Button buttonGromadaIdZberegty,
            @NonNull Button buttonGromadaNewNameZberegty,
            @NonNull Button buttonSearchGromadaNameZberegty, @NonNull EditText editTextGromadaId,
            @NonNull EditText editTextGromadaNewName, @NonNull EditText edittextEditGromadaName,
            @NonNull AutoCompleteTextView edittextSearchGromadaName, @NonNull TextView textGromada,
            @NonNull TextView textGromadaNew, @NonNull TextView textviewEditGromada,
            @NonNull TextView textviewSearchGromada) {
        this.rootView = rootView;
        this.buttonEditGromadaNameZberegty = buttonEditGromadaNameZberegty;
        this.buttonGromadaIdZberegty = buttonGromadaIdZberegty;
        this.buttonGromadaNewNameZberegty = buttonGromadaNewNameZberegty;
        this.buttonSearchGromadaNameZberegty = buttonSearchGromadaNameZberegty;
        this.editTextGromadaId = editTextGromadaId;
        this.editTextGromadaNewName = editTextGromadaNewName;
        this.edittextEditGromadaName = edittextEditGromadaName;
        this.edittextSearchGromadaName = edittextSearchGromadaName;
        this.textGromada = textGromada;
        this.textGromadaNew = textGromadaNew;
        this.textviewEditGromada = textviewEditGromada;
        this.textviewSearchGromada = textviewSearchGromada;
    }

    /**
     * Returns the layout's top-level view, the object a host attaches to the screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static FragmentGromadaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is still passed to the inflater with attachToRoot false, so the root's layout params
     * are generated for the parent's type; attaching is then done by addView. When attachToParent
     * is true, parent must be non-null, or parent.addView throws NullPointerException.
     */
    @NonNull
    public static FragmentGromadaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gromada, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing view. It also casts rootView to
     * ConstraintLayout, so any other root type fails with ClassCastException after all lookups
     * succeed.
     */
    @NonNull
    public static FragmentGromadaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before each lookup so that, after a break out of this labeled block, it
        // still holds the ID that was not found. The lookups run in the constructor's parameter
        // order, so if both text_gromada and text_gromada_new are absent, only text_gromada is
        // reported.
        missingId: {
            id = R.id.button_edit_gromada_name_zberegty;
            Button buttonEditGromadaNameZberegty = ViewBindings.findChildViewById(rootView, id);
            if (buttonEditGromadaNameZberegty == null) {
                break missingId;
            }

            id = R.id.button_gromada_id_zberegty;
            Button buttonGromadaIdZberegty = ViewBindings.findChildViewById(rootView, id);
            if (buttonGromadaIdZberegty == null) {
                break missingId;
            }

            id = R.id.button_gromada_new_name_zberegty;
            Button buttonGromadaNewNameZberegty = ViewBindings.findChildViewById(rootView, id);
            if (buttonGromadaNewNameZberegty == null) {
                break missingId;
            }

            id = R.id.button_search_gromada_name_zberegty;
            Button buttonSearchGromadaNameZberegty = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchGromadaNameZberegty == null) {
                break missingId;
            }

            id = R.id.editText_gromada_id;
            EditText editTextGromadaId = ViewBindings.findChildViewById(rootView, id);
            if (editTextGromadaId == null) {
                break missingId;
            }

            id = R.id.editText_gromada_new_name;
            EditText editTextGromadaNewName = ViewBindings.findChildViewById(rootView, id);
            if (editTextGromadaNewName == null) {
                break missingId;
            }

            id = R.id.edittext_edit_gromada_name;
            EditText edittextEditGromadaName = ViewBindings.findChildViewById(rootView, id);
            if (edittextEditGromadaName == null) {
                break missingId;
            }

            // The variable's type must match the view class in the layout. findChildViewById casts
            // generically, so a mismatch shows up as a ClassCastException on this line rather than
            // as null.
            id = R.id.edittext_search_gromada_name;
            AutoCompleteTextView edittextSearchGromadaName = ViewBindings.findChildViewById(rootView, id);
            if (edittextSearchGromadaName == null) {
                break missingId;
            }

            id = R.id.text_gromada;
            TextView textGromada = ViewBindings.findChildViewById(rootView, id);
            if (textGromada == null) {
                break missingId;
            }

            id = R.id.text_gromada_new;
            TextView textGromadaNew = ViewBindings.findChildViewById(rootView, id);
            if (textGromadaNew == null) {
                break missingId;
            }

            id = R.id.textview_edit_gromada;
            TextView textviewEditGromada = ViewBindings.findChildViewById(rootView, id);
            if (textviewEditGromada == null) {
                break missingId;
            }

            id = R.id.textview_search_gromada;
            TextView textviewSearchGromada = ViewBindings.findChildViewById(rootView, id);
            if (textviewSearchGromada == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null; rootView is cast here
            // because bind() accepts any View.
            return new FragmentGromadaBinding((ConstraintLayout) rootView,
                    buttonEditGromadaNameZberegty, buttonGromadaIdZberegty,
                    buttonGromadaNewNameZberegty, buttonSearchGromadaNameZberegty,
                    editTextGromadaId, editTextGromadaNewName, edittextEditGromadaName,
                    edittextSearchGromadaName, textGromada, textGromadaNew, textviewEditGromada,
                    textviewSearchGromada);
        }
        // getResourceName returns the full form "package:type/entry", for example
        // "fenlebex.programka:id/text_gromada", which makes the missing view easy to find in the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses the unchecked NullPointerException, so callers of inflate() or bind() need no
        // try/catch and a broken layout fails as soon as it is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
