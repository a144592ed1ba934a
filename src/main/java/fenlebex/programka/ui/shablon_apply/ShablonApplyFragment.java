/*
 * Shows the template names for the stored gromada_id and reloads them on pull-to-refresh.
 * onCreateView wires the RecyclerView to a ShablonApplyAdapter that shares dataList, then sends a
 * shablon_name_list request through MainActivity.query with this fragment as the receiver.
 * shablon_name_list, named after that action, rebuilds dataList from the reply's shablon_name
 * array and notifies the adapter. mainActivity is set in onAttach, which the fragment lifecycle
 * runs before onCreateView, so the first query and the touch listener can use it.
 */
package fenlebex.programka.ui.shablon_apply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenlebex.programka.MainActivity;
import fenlebex.programka.MySharedPreferences;
import fenlebex.programka.R;
import fenlebex.programka.databinding.FragmentShablonApplyBinding;

public class ShablonApplyFragment extends Fragment implements ShablonApplyAdapter.OnStartDragListener {

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private final List<String[]> dataList = new ArrayList<>();
    private FragmentShablonApplyBinding binding;
    private ShablonApplyFragment thisContext;
    private ShablonApplyAdapter adapter;
    private MySharedPreferences myvar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    private RecyclerView recyclerView;
    private Map<String, String> myMap;
    private MainActivity mainActivity;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShablonApplyBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Hides the keyboard on any touch of the root and returns false, so the event is not
        // consumed.
        binding.getRoot().setOnTouchListener((v, event) -> {
            mainActivity.hideKeyboard(v);
            return false;
        });

        mContext = getContext();
        thisContext = this;
        myvar = new MySharedPreferences(mContext);

        recyclerView = binding.recyclerViewShablonApply;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_shablon_apply);

        adapter = new ShablonApplyAdapter(dataList, this, mContext, requireActivity());
        recyclerView.setAdapter(adapter);

        // A pull only fetches when the list is at its top; otherwise the spinner is stopped at
        // once, since no reply would arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isFirstItemVisible()) {
                refreshData();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        myMap = new HashMap<>();
        myMap.put("action", "shablon_name_list");
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        mainActivity.query(myMap, thisContext);

        return root;
    }

    /**
     * Returns true for an empty list, so an empty screen can still be refreshed, and false when no
     * layout manager is set. The cast relies on the LinearLayoutManager installed in onCreateView.
     * Example: if row 3 is the first one visible, it returns false and the pull is cancelled.
     */
    private boolean isFirstItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.getItemCount() == 0) {
                return true;
            }

            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            return (firstVisibleItemPosition == 0);
        }

        return false;
    }

    /**
     * Sends the same request as the initial load, so the reply lands in shablon_name_list either
     * way.
     */
    private void refreshData() {
        myMap = new HashMap<>();
        myMap.put("action", "shablon_name_list");
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        mainActivity.query(myMap, thisContext);
    }

    public void shablon_name_list(@NonNull final JSONObject jsonObject) {
        requireActivity().runOnUiThread(() -> {
            try {
                // Cleared before parsing, so a reply without names ends with an empty list and the
                // toast below.
                dataList.clear();

                // A missing key and a JSON null are treated alike: the list stays empty.
                if (jsonObject.has("shablon_name") && !jsonObject.isNull("shablon_name")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("shablon_name");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each name is wrapped in a one-element array because the adapter reads
                        // item[0].
                        dataList.add(new String[]{jsonArray.getString(i)});
                    }
                }

                adapter.notifyDataSetChanged();

                if (dataList.isEmpty()) {
                    Toast.makeText(mContext, "Список порожній", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // JSONException is rethrown unchecked, e.g. when shablon_name holds something
                // other than an array.
                throw new RuntimeException(e);
            }
        });
        // Stops the spinner after both the initial load and pull-to-refresh replies.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding, while dataList and the adapter are kept on the fragment.
        binding = null;
        mContext = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
