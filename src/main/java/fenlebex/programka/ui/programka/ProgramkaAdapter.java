/*
 * Shows one key/value pair per row and lets a user with a stored "mods" level of 5 or more edit
 * either field in place. A tap swaps the row's TextView for an AutoCompleteTextView and shows the
 * save/cancel container. Save writes the trimmed text into the row's String[] in the shared
 * dataList and sends an "edit_punkt" request through mainActivity.query. Binding position 0 sends
 * "prsl_punkt_all". The methods named after those two actions refill the suggestion lists that
 * every row's dropdowns read. The fragment owns dataList and reorders or removes entries in it, so
 * row numbers and "pos" are recomputed from the list.
 */
package fenlebex.programka.ui.programka;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenlebex.programka.MainActivity;
import fenlebex.programka.MySharedPreferences;
import fenlebex.programka.R;

public class ProgramkaAdapter extends RecyclerView.Adapter<ProgramkaAdapter.ViewHolder> {

    /**
     * Replaced by a fresh map before each request rather than cleared, and handed to
     * mainActivity.query.
     */
    private Map<String, String> myMap;
    /**
     * The same list instance the fragment fills. Each entry is {key, value}, and Save writes into
     * these arrays in place, so the fragment's list sees the edit without any copy.
     */
    private final List<String[]> dataList;
    /**
     * Passed to mainActivity.query as the object a request comes from.
     */
    private final ProgramkaAdapter thisContext;
    /**
     * Stays null when the context is not a MainActivity, yet the position-0 bind and every click
     * handler call it.
     */
    private MainActivity mainActivity;
    private final Context mContext;
    private MySharedPreferences myvar;
    /**
     * Suggestion lists wrapped by the ArrayAdapters built in onBindViewHolder. They are final and
     * only ever cleared and refilled, so new suggestions reach adapters that already hold these
     * objects.
     */
    private final List<String> arr_value_all = new ArrayList<>();
    private final List<String> arr_key_all = new ArrayList<>();

    /**
     * Carries no methods. The fragment implements it and passes itself to the constructor.
     */
    public interface OnStartDragListener {
    }

    /**
     * The context is kept for preferences and the dropdown adapters. It is cast to MainActivity
     * only when it is one.
     */
    public ProgramkaAdapter(List<String[]> dataList, OnStartDragListener dragListener, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        this.thisContext = this;
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_programka, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // This is the array object stored in dataList, not a copy. Save assigns into it, and
        // indexOf in Save finds it by identity.
        final String[] item = dataList.get(position);

        myvar = new MySharedPreferences(mContext);
        // Row numbers are 1-based, so position 0 shows "1". Save sends "pos" in the same form.
        holder.numberTextView.setText(String.valueOf(position + 1));

        // настройка доступа к ключу и значению в зависимости от прав
        if ( Integer.parseInt(myvar.read("mods", "0")) < 5 ) {
            // Below level 5 both TextViews lose their key listener, and the tap handlers skip edit
            // mode. For example, "mods" of "3" gives a read-only row, while "5" allows editing. A
            // stored value that is not an integer makes parseInt throw.
            holder.punktKeyTextView.setKeyListener(null);
            holder.punktValueTextView.setKeyListener(null);
        }

        // ключ
        holder.punktKeyTextView.setText(item[0]);
        holder.editPunktKey.setText(item[0]);
        // значение
        holder.punktValueTextView.setText(item[1]);
        holder.editPunktValue.setText(item[1]);
        // A recycled holder may still be in edit state from the item it showed before.
        holder.punktKeyTextView.setVisibility(View.VISIBLE);
        holder.editPunktKey.setVisibility(View.GONE);
        holder.punktValueTextView.setVisibility(View.VISIBLE);
        holder.editPunktValue.setVisibility(View.GONE);
        holder.saveButtonContainer.setVisibility(View.GONE);

        // запрос списков вариантов для автодополнения
        if (position == 0) {
            myMap = new HashMap<>();
            myMap.put("action", "prsl_punkt_all");
            myMap.put("gromada_id", myvar.read("gromada_id","0"));
            mainActivity.query(myMap, thisContext);
        }

        // A new ArrayAdapter is created on every bind, but it wraps the shared arr_value_all.
        // Suggestions filter from the first typed character.
        ArrayAdapter<String> adapter_value = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, arr_value_all);
        holder.editPunktValue.setAdapter(adapter_value);
        holder.editPunktValue.setThreshold(1); // "1" означает, что список будет показываться после ввода хотя бы одного символа

        ArrayAdapter<String> adapter_key = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, arr_key_all);
        holder.editPunktKey.setAdapter(adapter_key);
        holder.editPunktKey.setThreshold(1); // "1" означает, что список будет показываться после ввода хотя бы одного символа

        // Edit mode opens only at level 5 or more. showKeyboard is still called in either case.
        holder.punktKeyTextView.setOnClickListener(view -> {
            if ( Integer.parseInt(myvar.read("mods", "0")) >= 5 ) {
                holder.punktKeyTextView.setVisibility(View.GONE);
                holder.editPunktKey.setVisibility(View.VISIBLE);
                holder.saveButtonContainer.setVisibility(View.VISIBLE);
                // The editor is reloaded from the displayed text, so text left in it by an earlier
                // cancelled edit is discarded.
                holder.editPunktKey.setText(holder.punktKeyTextView.getText().toString());
                holder.editPunktKey.requestFocus();
                holder.editPunktKey.setSelection(holder.editPunktKey.getText().length());
            }
            mainActivity.showKeyboard(view, holder.editPunktKey);
        });

        holder.punktValueTextView.setOnClickListener(view -> {
            if ( Integer.parseInt(myvar.read("mods", "0")) >= 5 ) {
                holder.punktValueTextView.setVisibility(View.GONE);
                holder.editPunktValue.setVisibility(View.VISIBLE);
                holder.saveButtonContainer.setVisibility(View.VISIBLE);
                holder.editPunktValue.setText(holder.punktValueTextView.getText().toString());
                holder.editPunktValue.requestFocus();
                holder.editPunktValue.setSelection(holder.editPunktValue.getText().length());
            }
            mainActivity.showKeyboard(view, holder.editPunktValue);
        });

        // Cancel only restores the display views. The item and the server are left untouched, so
        // typed changes are dropped.
        holder.btnCancel.setOnClickListener(view -> {
            holder.punktKeyTextView.setVisibility(View.VISIBLE);
            holder.editPunktKey.setVisibility(View.GONE);
            holder.punktValueTextView.setVisibility(View.VISIBLE);
            holder.editPunktValue.setVisibility(View.GONE);
            holder.saveButtonContainer.setVisibility(View.GONE);
            mainActivity.hideKeyboard(view);
        });

        // Both fields are saved, whichever one was opened. The TextViews show the untrimmed text
        // while the item and the request get it trimmed: " abc " is shown with its spaces but sent
        // as "abc".
        holder.btnSave.setOnClickListener(view -> {
            holder.punktKeyTextView.setText(holder.editPunktKey.getText().toString());
            item[0] = holder.editPunktKey.getText().toString().trim(); // ключ для json
            holder.punktKeyTextView.setVisibility(View.VISIBLE);
            holder.editPunktKey.setVisibility(View.GONE);
            holder.punktValueTextView.setText(holder.editPunktValue.getText().toString());
            item[1] = holder.editPunktValue.getText().toString().trim(); // значение для json
            holder.punktValueTextView.setVisibility(View.VISIBLE);
            holder.editPunktValue.setVisibility(View.GONE);

            // значения даты
            HashMap<String, String> sd = mainActivity.selected_date();
            String selectedDate = sd.get("selectedDate");

            myMap = new HashMap<>();
            myMap.put("action", "edit_punkt");
            myMap.put("date", selectedDate);
            myMap.put("gromada_id", myvar.read("gromada_id", "0"));
            // The row's place in the list now, which a drag or a swipe may have changed since it
            // was bound.
            myMap.put("pos", String.valueOf(dataList.indexOf(item)+1));
            myMap.put("punkt_key_name", item[0]);
            myMap.put("punkt_value_name", item[1]);
            mainActivity.query(myMap, thisContext);

            holder.saveButtonContainer.setVisibility(View.GONE);
            mainActivity.hideKeyboard(view);
        });

        // обработчик нажатия на элемент RecyclerView
        holder.itemView.setOnClickListener(view -> {
            mainActivity.hideKeyboard(view);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // Метод для перемещения элемента в списке
    public void moveItem(int fromPosition, int toPosition) {
        // Exchanges the two entries; the entries between them are not shifted. Row numbers on
        // screen keep their bound values until the rows are rebound.
        Collections.swap(dataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Each row holds a display TextView and a hidden AutoCompleteTextView for the key and for the
     * value, plus the container with Cancel and Save.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberTextView;
        TextView punktKeyTextView;
        AutoCompleteTextView editPunktKey;
        TextView punktValueTextView;
        AutoCompleteTextView editPunktValue;
        LinearLayout saveButtonContainer;
        Button btnCancel;
        Button btnSave;

        public ViewHolder(View itemView) {
            super(itemView);
            numberTextView = itemView.findViewById(R.id.textview_programka_number);
            punktKeyTextView = itemView.findViewById(R.id.textview_programka_punkt_key);
            editPunktKey = itemView.findViewById(R.id.edit_programka_punkt_key);
            punktValueTextView = itemView.findViewById(R.id.textview_programka_punkt_value);
            editPunktValue = itemView.findViewById(R.id.edit_programka_punkt_value);
            saveButtonContainer = itemView.findViewById(R.id.save_button_container_programka);
            btnCancel = itemView.findViewById(R.id.btn_programka_cancel);
            btnSave = itemView.findViewById(R.id.btn_programka_save);
        }
    }

    // Обновление списка вариантов
    public void prsl_punkt_all(JSONObject jsonObject) {
        prsl_punkt_update(jsonObject);
    }
    public void edit_punkt(JSONObject jsonObject) {
        prsl_punkt_update(jsonObject);
    }
    /**
     * Each list is replaced only when its array is present and not null. If a key is missing, the
     * previous suggestions stay.
     */
    private void prsl_punkt_update(JSONObject jsonObject) {
        try {
            // Проверяем, есть ли в JSON массив значений
            if (jsonObject.has("arr_value_all") && !jsonObject.isNull("arr_value_all")) {
                JSONArray jsonArray = jsonObject.getJSONArray("arr_value_all");
                arr_value_all.clear(); // Очищаем список перед добавлением новых данных

                for (int i = 0; i < jsonArray.length(); i++) {
                    arr_value_all.add(jsonArray.getString(i));
                }
            }

            if (jsonObject.has("arr_key_all") && !jsonObject.isNull("arr_key_all")) {
                JSONArray jsonArray = jsonObject.getJSONArray("arr_key_all");
                arr_key_all.clear(); // Очищаем список перед добавлением новых данных

                for (int i = 0; i < jsonArray.length(); i++) {
                    arr_key_all.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            // A malformed array turns into an unchecked exception in the caller instead of being
            // ignored.
            throw new RuntimeException(e);
        }
    }
}
