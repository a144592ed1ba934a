/*
 * Lists template names as tappable rows. Tapping one sends a shablon_apply request through
 * MainActivity.query, carrying the stored gromada_id, the date returned by
 * MainActivity.selected_date and the tapped name. The adapter passes itself as the receiver, and
 * its shablon_apply method, whose name matches that action, pops the navigation back stack on the
 * UI thread. The rows come from a list shared with ShablonApplyFragment, which refills it.
 */
package fenlebex.programka.ui.shablon_apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import fenlebex.programka.MainActivity;
import fenlebex.programka.MySharedPreferences;
import fenlebex.programka.R;

public class ShablonApplyAdapter extends RecyclerView.Adapter<ShablonApplyAdapter.ViewHolder> {

    /**
     * Same list object the fragment clears and refills; each element is a one-element array, and
     * only item[0] (the name) is read.
     */
    private final List<String[]> dataList;
    private final Context mContext;
    private final FragmentActivity activity;
    private final ShablonApplyAdapter thisContext;
    private MySharedPreferences myvar;
    /**
     * Set only when the given context is a MainActivity; both the click handler and shablon_apply
     * dereference it.
     */
    private MainActivity mainActivity;
    private Map<String, String> myMap;

    /**
     * dragListener is accepted but not stored.
     */
    public ShablonApplyAdapter(List<String[]> dataList, OnStartDragListener dragListener, Context context, FragmentActivity activity) {
        this.dataList = dataList;
        this.mContext = context;
        this.activity = activity;
        this.thisContext = this;
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shablon_apply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String[] item = dataList.get(position);

        // Recreated on every bind; the click handler reads gromada_id from it when the row is
        // tapped, not when it is bound.
        myvar = new MySharedPreferences(mContext);
        holder.shablonApplyTextView.setText(item[0]);
        holder.shablonApplyTextView.setOnClickListener(v -> {
            // Looked up at tap time, so the request carries whatever date is selected when the row
            // is tapped.
            String selectedDate = mainActivity.selected_date().get("selectedDate");

            myMap = new HashMap<>();
            myMap.put("action", "shablon_apply");
            myMap.put("gromada_id", myvar.read("gromada_id", "0"));
            myMap.put("date", selectedDate);
            myMap.put("shablon_name", item[0]);
            // The adapter, not the fragment, is handed over as the receiver for this request.
            mainActivity.query(myMap, thisContext);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The argument is not read; runOnUiThread keeps the NavController work on the main thread
     * whichever thread calls this.
     */
    public void shablon_apply(final JSONObject jsonObject) {
        activity.runOnUiThread(() -> {
            NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
            // popBackStack returns false when there is nothing to pop; the user then gets the
            // no_povernutys_nazad message instead of navigating.
            if (!navController.popBackStack()) {
                mainActivity.showError(mainActivity.getString(R.string.no_povernutys_nazad));
            }
        });
    }

    public interface OnStartDragListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView shablonApplyTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            shablonApplyTextView = itemView.findViewById(R.id.textview_shablon_apply);
        }
    }
}
