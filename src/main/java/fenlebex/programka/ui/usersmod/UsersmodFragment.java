/*
 * Shows the users of the stored gromada_id with their mods values, fetched by an
 * update_usersmod_list request through MainActivity.query and refreshable by pulling down at the
 * top of the list. The reply handler update_usersmod_list, named after that action, rebuilds the
 * list only when the locally stored mods is at least 5; otherwise it only stops the spinner.
 * dataList is shared with UsersmodAdapter, which edits rows in place and sends its own edit
 * requests with itself as the receiver. mainActivity comes from onAttach, before onCreateView uses
 * it.
 */
package fenlebex.programka.ui.usersmod;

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
import fenlebex.programka.databinding.FragmentUsersmodBinding;

public class UsersmodFragment extends Fragment implements UsersmodAdapter.OnStartDragListener {

    /**
     * Shared by reference with the adapter; it must be cleared and refilled in place, never
     * reassigned.
     */
    private final List<String[]> dataList = new ArrayList<>();
    private FragmentUsersmodBinding binding;
    private UsersmodFragment thisContext;
    private UsersmodAdapter adapter;
    private MySharedPreferences myvar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    private RecyclerView recyclerView;
    private Map<String, String> myMap;
    private MainActivity mainActivity;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUsersmodBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        binding.getRoot().setOnTouchListener((v, event) -> {
            mainActivity.hideKeyboard(v);
            return false;
        });

        mContext = getContext();
        thisContext = this;
        myvar = new MySharedPreferences(mContext);

        recyclerView = binding.recyclerViewProgramka;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_usersmod);

        adapter = new UsersmodAdapter(dataList, this, mContext);
        recyclerView.setAdapter(adapter);

        // Fetches only when the first row is visible or the list is empty; any other pull just
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isFirstItemVisible()) {
                refreshData();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        myMap = new HashMap<>();
        myMap.put("action", "update_usersmod_list");
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        mainActivity.query(myMap, thisContext);

        return root;
    }

    /**
     * The cast depends on the LinearLayoutManager set in onCreateView; with no layout manager this
     * returns false and the pull is cancelled.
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
     * Identical to the initial request, so refresh replies also arrive in update_usersmod_list.
     */
    private void refreshData() {
        myMap = new HashMap<>();
        myMap.put("action", "update_usersmod_list");
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        mainActivity.query(myMap, thisContext);
    }

    public void delete_punkt(final JSONObject jsonObject) {
    }

    public void move_punkt(final JSONObject jsonObject) {
    }

    public void update_usersmod_list(@NonNull final JSONObject jsonObject) {
        // Gate on the local level: with a stored mods of "3", the reply is ignored and the list
        // keeps its previous contents.
        if (Integer.parseInt(myvar.read("mods", "0")) >= 5) {
            requireActivity().runOnUiThread(() -> {
                try {
                    dataList.clear();

                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException, rethrown below, if an element is
                            // not an object.
                            JSONObject itemObject = jsonArray.getJSONObject(i);

                            // An entry lacking any of the three keys is skipped with its own
                            // toast, so two bad entries give two toasts while the valid ones are
                            // still listed.
                            if (itemObject.has("display_name") && itemObject.has("mods") && itemObject.has("email")) {
                                String email = itemObject.getString("email");
                                String display_name = itemObject.getString("display_name");
                                String mods = itemObject.getString("mods");

                                // Field order must match the adapter, which reads item[0] as name,
                                // item[1] as email and item[2] as mods.
                                dataList.add(new String[]{display_name, email, mods});
                            } else {
                                Toast.makeText(mContext, R.string.error_format_json, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // The list is empty when the data key is absent or null, or when every entry
                    // was skipped.
                    if (dataList.isEmpty()) {
                        Toast.makeText(mContext, R.string.list_porojniy, Toast.LENGTH_SHORT).show();
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // Runs regardless of the mods check, so the spinner also stops for users below level 5.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Only the binding and context are dropped; the list and adapter survive to the next
        // onCreateView.
        mContext = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves mainActivity null, and onCreateView dereferences it.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
