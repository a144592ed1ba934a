/*
 * Gives typed access to the views of R.layout.fragment_shablon_apply. inflate() creates the view
 * tree, and bind() resolves the list and its pull-to-refresh container by ID into one binding
 * object, or throws naming the first ID it cannot find.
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

public final class FragmentShablonApplyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root again under its own name. bind() fills it by casting rootView, so this field
     * and getRoot() return the same view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RecyclerView recyclerViewShablonApply;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutShablonApply;

    private FragmentShablonApplyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull RecyclerView recyclerViewShablonApply,
            @NonNull SwipeRefreshLayout swipeRefreshLayoutShablonApply) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.recyclerViewShablonApply = recyclerViewShablonApply;
        this.swipeRefreshLayoutShablonApply = swipeRefreshLayoutShablonApply;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, leaving the root detached and without
     * layout params derived from a parent.
     */
    @NonNull
    public static FragmentShablonApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShablonApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shablon_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShablonApplyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw. id
        // names whichever lookup just failed, for example swipe_refresh_layout_shablon_apply if
        // only the refresh layout is absent.
        missingId: {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.recyclerView_shablon_apply;
            RecyclerView recyclerViewShablonApply = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewShablonApply == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout_shablon_apply;
            SwipeRefreshLayout swipeRefreshLayoutShablonApply = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayoutShablonApply == null) {
                break missingId;
            }

            return new FragmentShablonApplyBinding((ConstraintLayout) rootView, constraintLayout,
                    recyclerViewShablonApply, swipeRefreshLayoutShablonApply);
        }
        // id always comes from an R.id constant here, so getResourceName finds a name for it
        // rather than throwing Resources.NotFoundException, and the message carries the full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
