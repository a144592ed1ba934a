/*
 * Shows one row per user, holding the display name, email and mods value, and lets the local user
 * change another user's mods only when their own stored mods is at least 5. Below 5, the mods
 * field cannot be typed into and the save/cancel bar is never shown. At 5 or more, focusing or
 * tapping the field shows the bar. Save copies the row back into its array and sends an edit_mods
 * request through MainActivity.query with this adapter as the receiver. edit_mods reads the
 * returned mods, may store it locally, and leaves for the main screen when the stored level drops
 * below 5.
 */
package fenlebex.programka.ui.usersmod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import fenlebex.programka.MainActivity;
import fenlebex.programka.MySharedPreferences;
import fenlebex.programka.R;

public class UsersmodAdapter extends RecyclerView.Adapter<UsersmodAdapter.ViewHolder> {

    /**
     * Each element is {display_name, email, mods}, built by UsersmodFragment; Save overwrites
     * these arrays in place.
     */
    private final List<String[]> dataList;
    private final Context mContext;
    private final UsersmodAdapter thisContext;
    /**
     * Assigned only in onBindViewHolder, and edit_mods reads and writes through it as well.
     */
    private MySharedPreferences myvar;
    private MainActivity mainActivity;
    private Map<String, String> myMap;

    public UsersmodAdapter(List<String[]> dataList, OnStartDragListener dragListener, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        this.thisContext = this;
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_usersmod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String[] item = dataList.get(position);

        myvar = new MySharedPreferences(mContext);
        holder.textviewDisplayName.setText(item[0]);
        holder.textviewEmail.setText(item[1]);

        holder.editMods.setText(item[2]);

        // The stored mods defaults to "0" (locked) when absent, and a non-numeric stored value
        // throws NumberFormatException here. Removing the key listener blocks typing, but the
        // field can still get focus and clicks.
        if (Integer.parseInt(myvar.read("mods", "0")) < 5) {
            holder.editMods.setKeyListener(null);
        }

        // Focus and click each re-read the stored level when they happen, so a level changed after
        // binding still applies.
        holder.editMods.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && Integer.parseInt(myvar.read("mods", "0")) >= 5) {
                holder.saveButtonContainerUsersmod.setVisibility(View.VISIBLE);
            }
        });

        holder.editMods.setOnClickListener(v -> {
            if (Integer.parseInt(myvar.read("mods", "0")) >= 5) {
                holder.saveButtonContainerUsersmod.setVisibility(View.VISIBLE);
            }
        });

        holder.btnCancel.setOnClickListener(v -> {
            // Restores the row's last saved value (Save writes item[2]), not anything typed since.
            holder.editMods.setText(item[2]);
            holder.saveButtonContainerUsersmod.setVisibility(View.GONE);
            holder.itemView.clearFocus();
            mainActivity.hideKeyboard(v);
        });

        holder.btnSave.setOnClickListener(v -> {
            // Name and email are read back from the row's views and trimmed. Only email and mods
            // go into the request, while the uid comes from preferences, not from the row.
            item[0] = holder.textviewDisplayName.getText().toString().trim();
            item[1] = holder.textviewEmail.getText().toString().trim();
            item[2] = holder.editMods.getText().toString().trim();

            myMap = new HashMap<>();
            myMap.put("action", "edit_mods");
            myMap.put("uid", myvar.read("uid", ""));
            myMap.put("gromada_id", myvar.read("gromada_id", "0"));
            myMap.put("email", item[1]);
            myMap.put("mods", item[2]);
            mainActivity.query(myMap, thisContext);

            // The bar is hidden right after the request is sent, without waiting for the reply.
            holder.saveButtonContainerUsersmod.setVisibility(View.GONE);
            holder.itemView.clearFocus();
            mainActivity.hideKeyboard(v);
        });

        holder.itemView.setOnClickListener(v -> mainActivity.hideKeyboard(v));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The branch depends on the returned mods. 999 shows the success message only. Any other
     * positive value is stored as the local mods, and if it is below 5 the user is sent to the
     * main screen: a reply of 3 is stored and navigates away, while 7 is stored and stays here.
     * Zero or negative values only show the message. A missing mods key throws JSONException,
     * rethrown unchecked, and a non-numeric value throws NumberFormatException.
     */
    public void edit_mods(final JSONObject jsonObject) {
        try {
            if (Integer.parseInt(jsonObject.getString("mods")) == 999) {
                mainActivity.showError(mainActivity.getString(R.string.uspishno));
            } else if (Integer.parseInt(jsonObject.getString("mods")) > 0) {
                myvar.write("mods", jsonObject.getString("mods"));
                mainActivity.showError(mainActivity.getString(R.string.uspishno));

                if (Integer.parseInt(jsonObject.getString("mods")) < 5) {
                    mainActivity.perehid_do_ProgramkaFragment();
                }
            } else {
                mainActivity.showError(mainActivity.getString(R.string.uspishno));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public interface OnStartDragListener {
    }

    /**
     * Row views are looked up once per holder and reused across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textviewDisplayName;
        TextView textviewEmail;
        EditText editMods;
        LinearLayout saveButtonContainerUsersmod;
        Button btnCancel;
        Button btnSave;

        public ViewHolder(View itemView) {
            super(itemView);
            textviewDisplayName = itemView.findViewById(R.id.textview_usersmod_display_name);
            textviewEmail = itemView.findViewById(R.id.textview_usersmod_email);
            editMods = itemView.findViewById(R.id.edit_usersmod_mods);
            saveButtonContainerUsersmod = itemView.findViewById(R.id.save_button_container_usersmod);
            btnCancel = itemView.findViewById(R.id.btn_usersmod_cancel);
            btnSave = itemView.findViewById(R.id.btn_usersmod_save);
        }
    }
}
