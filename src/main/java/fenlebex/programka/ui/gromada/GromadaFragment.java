/*
 * Screen for choosing, renaming or creating a gromada. Each button builds a request map with an
 * action key and passes it, with this fragment, to mainActivity.query, and the public methods
 * named after those actions take the JSON replies. Replies write gromada_id, gromada_name and mods
 * into MySharedPreferences and refresh the text fields. Three of them move on through
 * perehid_do_ProgramkaFragment when the returned id is above zero. onCreateView and the handlers
 * all go through mainActivity, which onAttach sets only for a MainActivity host.
 */
package fenlebex.programka.ui.gromada;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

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
import fenlebex.programka.databinding.FragmentGromadaBinding;

public class GromadaFragment extends Fragment{
    /**
     * Backing list for the search dropdown's adapter. It is final and only ever cleared and
     * refilled, so the adapter keeps the same list object.
     */
    private final List<String> arr_name_all = new ArrayList<>();
    private MainActivity mainActivity;
    private GromadaFragment thisContext;
    private Context mContext;
    /**
     * Replaced by a new HashMap for every request rather than cleared, so a map already handed to
     * query is not changed by the next click.
     */
    private Map<String, String> myMap;
    private MySharedPreferences myvar;
    private FragmentGromadaBinding binding;
    private EditText editText_gromada_id;
    private EditText edittext_edit_gromada_name;
    private AutoCompleteTextView edittext_search_gromada_name;
    private EditText editText_gromada_new_name;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentGromadaBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Hides the keyboard when the blank screen area is touched. Returning false leaves the
        // event unconsumed, so the root's own touch handling still runs.
        binding.getRoot().setOnTouchListener((v, event) -> {
            mainActivity.hideKeyboard(v);
            return false;
        });

        mContext = getContext();
        thisContext = this;
        myvar = new MySharedPreferences(mContext);
        editText_gromada_id = binding.editTextGromadaId;
        Button button_gromada_id_zberegty = binding.buttonGromadaIdZberegty;
        edittext_edit_gromada_name = binding.edittextEditGromadaName;
        Button button_gromada_name_zberegty = binding.buttonEditGromadaNameZberegty;
        edittext_search_gromada_name = binding.edittextSearchGromadaName;
        Button button_search_gromada_name_zberegty = binding.buttonSearchGromadaNameZberegty;
        editText_gromada_new_name = binding.editTextGromadaNewName;
        Button button_gromada_new_name_zberegty = binding.buttonGromadaNewNameZberegty;
        // Shows the cached id at once, or "0" when none is stored. The gromada_name_read reply
        // later overwrites both fields with the returned values.
        editText_gromada_id.setText(myvar.read("gromada_id", "0"));
        myMap = new HashMap<>();
        myMap.put("action", "gromada_name_read");
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        myMap.put("uid", myvar.read("uid", ""));
        mainActivity.query(myMap, thisContext);
        edittext_edit_gromada_name.setText(myvar.read("gromada_name", ""));
        //Випадаючий список всіх громад
        ArrayAdapter<String> adapter_name = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, arr_name_all);
        edittext_search_gromada_name.setAdapter(adapter_name);
        //Мінімальна кількість введених букв для початку пошуку
        edittext_search_gromada_name.setThreshold(1);
        button_gromada_id_zberegty.setOnClickListener(v -> {
            // An empty field sends nothing. Unlike the name buttons, this text is not trimmed, so
            // " 7" reaches parseInt and fails as a non-number.
            if (!editText_gromada_id.getText().toString().isEmpty()){
                // Passing the text through Integer.parseInt stores the number without leading
                // zeros, so "007" becomes "7". Text that is no int, such as a value beyond int
                // range, is no gromada id: the message names it and nothing is sent.
                try {
                    myvar.write("gromada_id", String.valueOf(Integer.parseInt(editText_gromada_id.getText().toString())));
                } catch (NumberFormatException e) {
                    mainActivity.showError(mainActivity.getString(R.string.no_gromada_id) + editText_gromada_id.getText());
                    return;
                }
                myMap = new HashMap<>();
                myMap.put("action", "gromada_id_edit");
                // Sends the raw field text, not the value stored above: typing "007" stores "7"
                // but sends "007".
                myMap.put("gromada_id", editText_gromada_id.getText().toString());
                myMap.put("uid", myvar.read("uid", ""));
                mainActivity.query(myMap, thisContext);
            }
        });
        button_gromada_name_zberegty.setOnClickListener(v -> {
            if (!edittext_edit_gromada_name.getText().toString().trim().isEmpty()){
                myMap = new HashMap<>();
                myMap.put("action", "edit_gromada_name");
                // Targets the gromada id held in preferences, not the text in editText_gromada_id,
                // so an unsaved edit of the id field does not change which gromada is renamed.
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                myMap.put("name", edittext_edit_gromada_name.getText().toString().trim());
                myMap.put("uid", myvar.read("uid", ""));
                mainActivity.query(myMap, thisContext);
            }
        });
        button_search_gromada_name_zberegty.setOnClickListener(v -> {
            if (!edittext_search_gromada_name.getText().toString().trim().isEmpty()){
                myMap = new HashMap<>();
                myMap.put("action", "search_gromada_name");
                myMap.put("name", edittext_search_gromada_name.getText().toString().trim());
                myMap.put("uid", myvar.read("uid", ""));
                mainActivity.query(myMap, thisContext);
            }
        });
        button_gromada_new_name_zberegty.setOnClickListener(v -> {
            if (!editText_gromada_new_name.getText().toString().trim().isEmpty()){
                // The new name is cached when the request is sent, because the
                // create_gromada_name_new reply carries only gromada_id and mods.
                myvar.write("gromada_name", editText_gromada_new_name.getText().toString().trim());
                myMap = new HashMap<>();
                myMap.put("action", "create_gromada_name_new");
                myMap.put("name", editText_gromada_new_name.getText().toString().trim());
                myMap.put("uid", myvar.read("uid", ""));
                mainActivity.query(myMap, thisContext);
            }
        });
        // The action matches search_gromada_start, which fills arr_name_all from the reply.
        myMap = new HashMap<>();
        myMap.put("action", "search_gromada_start");
        mainActivity.query(myMap, thisContext);
        return root;
    }

    /**
     * Replaces arr_name_all with the reply's name array; a missing or null name key leaves the old
     * list as it is. Unlike the other handlers, this one updates the list directly instead of
     * going through runOnUiThread.
     */
    public void search_gromada_start(JSONObject jsonObject) {
        try{
            if (jsonObject.has("name") && !jsonObject.isNull("name")){
                JSONArray jsonArray = jsonObject.getJSONArray("name");
                arr_name_all.clear();
                for (int i=0; i<jsonArray.length(); i++){
                    arr_name_all.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void gromada_name_read(JSONObject jsonObject) {
        // requireActivity needs the fragment to still be attached when the reply arrives. The work
        // then runs on the UI thread because it touches the text fields.
        requireActivity().runOnUiThread(() -> {
            try {
                // All three keys are required. A reply lacking one throws JSONException, rethrown
                // as RuntimeException, after the keys read before it have already been written.
                String gromada_id = jsonObject.getString("gromada_id");
                myvar.write("gromada_id", gromada_id);
                String gromada_name = jsonObject.getString("gromada_name");
                myvar.write("gromada_name", gromada_name);
                String mods = jsonObject.getString("mods");
                myvar.write("mods", mods);

                editText_gromada_id.setText(gromada_id);
                edittext_edit_gromada_name.setText(gromada_name);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public void gromada_id_edit(JSONObject jsonObject) {
        requireActivity().runOnUiThread(() -> {
            try {
                // Both ids pass through parseInt, so "012" becomes "12"; gromada_id_pre only feeds
                // the error message below.
                String gromada_id_pre = String.valueOf(Integer.parseInt(jsonObject.getString("gromada_id_pre")));
                String gromada_id = String.valueOf(Integer.parseInt(jsonObject.getString("gromada_id")));
                myvar.write("gromada_id", gromada_id);
                String gromada_name = jsonObject.getString("gromada_name");
                myvar.write("gromada_name", gromada_name);
                String mods = jsonObject.getString("mods");
                myvar.write("mods", mods);

                editText_gromada_id.setText(gromada_id);
                edittext_edit_gromada_name.setText(gromada_name);
                // An id of 0 or below still overwrites the stored id, but the message names the
                // requested id from gromada_id_pre. For example, asking for 99 and getting 0 shows
                // the no_gromada_id text followed by 99.
                if (Integer.parseInt(gromada_id)>0){
                    this.mainActivity.perehid_do_ProgramkaFragment();
                }else{
                    this.mainActivity.showError(this.mainActivity.getString(R.string.no_gromada_id)+gromada_id_pre);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public void edit_gromada_name(JSONObject jsonObject) {
        requireActivity().runOnUiThread(() -> {
            // The reply's content is not read: the field's trimmed text becomes the cached name.
            myvar.write("gromada_name", edittext_edit_gromada_name.getText().toString().trim());
            this.mainActivity.showError(this.mainActivity.getString(R.string.uspishno));
            // The field, not the binding: the view may be gone by the time the reply arrives.
            this.mainActivity.hideKeyboard(edittext_edit_gromada_name);
            edittext_edit_gromada_name.clearFocus();
        });
    }

    public void search_gromada_name(JSONObject jsonObject) {
        requireActivity().runOnUiThread(() -> {
            try {
                // Refreshes the dropdown list when the reply includes names, then stores the
                // chosen gromada as gromada_name_read does.
                if (jsonObject.has("name") && !jsonObject.isNull("name")){
                    JSONArray jsonArray = jsonObject.getJSONArray("name");
                    arr_name_all.clear();
                    for (int i=0; i<jsonArray.length(); i++){
                        arr_name_all.add(jsonArray.getString(i));
                    }
                }

                String gromada_id = jsonObject.getString("gromada_id");
                myvar.write("gromada_id", gromada_id);
                String gromada_name = jsonObject.getString("gromada_name");
                myvar.write("gromada_name", gromada_name);
                String mods = jsonObject.getString("mods");
                myvar.write("mods", mods);

                // Here the message shows the returned id itself, so a failed search shows the
                // no_gromada_id text followed by, for example, 0.
                if (Integer.parseInt(gromada_id)>0){
                    this.mainActivity.perehid_do_ProgramkaFragment();
                }else{
                    this.mainActivity.showError(this.mainActivity.getString(R.string.no_gromada_id)+gromada_id);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public void create_gromada_name_new(JSONObject jsonObject) {
        requireActivity().runOnUiThread(() -> {
            try {
                String gromada_id = jsonObject.getString("gromada_id");
                myvar.write("gromada_id", gromada_id);
                String mods = jsonObject.getString("mods");
                myvar.write("mods", mods);

                // Success is judged only by the returned id being above zero; the name cached at
                // click time is kept either way.
                if (Integer.parseInt(gromada_id)>0){
                    this.mainActivity.perehid_do_ProgramkaFragment();
                }else{
                    this.mainActivity.showError(this.mainActivity.getString(R.string.no_gromada_id)+gromada_id);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding together with the view. The reply handlers never read binding, only
        // the view fields copied from it in onCreateView.
        binding = null;
    }
}
