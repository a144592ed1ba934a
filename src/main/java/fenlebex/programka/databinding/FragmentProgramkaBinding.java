/*
 * Binds the programka fragment layout. inflate() builds R.layout.fragment_programka and passes the
 * root to bind(), which finds the RecyclerView and SwipeRefreshLayout by ID and keeps them with
 * the root in one object. A missing view makes bind() throw instead of returning a partial
 * binding.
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

public final class FragmentProgramkaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, not a separate child: bind() fills it by casting the root itself,
     * so both references point to the layout's top-level view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RecyclerView recyclerViewProgramka;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutProgramka;

    private FragmentProgramkaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull RecyclerView recyclerViewProgramka,
            @NonNull SwipeRefreshLayout swipeRefreshLayoutProgramka) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.recyclerViewProgramka = recyclerViewProgramka;
        this.swipeRefreshLayoutProgramka = swipeRefreshLayoutProgramka;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProgramkaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is added to it only after
     * inflation, with layout params taken from parent.
     */
    @NonNull
    public static FragmentProgramkaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_programka, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProgramkaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Throws ClassCastException before any ID lookup if the layout's root is some other
            // view type.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // Only two IDs are checked. If both are missing, id still holds
            // R.id.recyclerView_programka when the block is left, so that view is the one named in
            // the exception.
            id = R.id.recyclerView_programka;
            RecyclerView recyclerViewProgramka = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewProgramka == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout_programka;
            SwipeRefreshLayout swipeRefreshLayoutProgramka = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayoutProgramka == null) {
                break missingId;
            }

            return new FragmentProgramkaBinding((ConstraintLayout) rootView, constraintLayout,
                    recyclerViewProgramka, swipeRefreshLayoutProgramka);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
