package fenlebex.programka.ui.shablon;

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

import androidx.annotation.NonNull;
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

/**
 * Shows one editable key name per row. Each item is a one-element String[] whose index 0 holds the
 * key name that is shown and edited. Every row's dropdown shares the suggestions in arr_key_all.
 */
public class ShablonAdapter extends RecyclerView.Adapter<ShablonAdapter.ViewHolder> {
    private final ShablonAdapter thisContext;

    private final List<String> arr_key_all = new ArrayList<>();
    private final List<String[]> dataList;
    private final Context mContext;
    private MainActivity mainActivity;
    private Map<String, String> myMap;
    private MySharedPreferences myvar;


    public ShablonAdapter(List<String[]> dataList, OnStartDragListener listener, Context context) {
        this.dataList = dataList;

        // Зберігаємо контекст програми
        this.mContext = context;
        // Kept so the lambdas below can pass this adapter to query as the receiver of responses
        // such as prsl_punkt_all.
        thisContext = this;

        // Отримуємо контекст головної activity
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shablon, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // item is the same array object held in dataList, so writing item[0] on save changes the
        // list entry in place.
        String[] item = dataList.get(position);

        //Отримуємо данні з засобів збереження налаштувань
        myvar = new MySharedPreferences(mContext);

        // Below mode level 5 the label loses its key listener. The stored value defaults to "0"
        // when absent, and a non-numeric value makes parseInt throw.
        if (Integer.parseInt(myvar.read("mods","0")) < 5) {
            holder.punktKeyTextView.setKeyListener(null);
        }

        // Заповнюємо показувальний елемент
        holder.punktKeyTextView.setText(item[0]);
        holder.editPunktKey.setText(item[0]);
        // A recycled holder may still be in edit state from the item it showed before.
        holder.punktKeyTextView.setVisibility(View.VISIBLE);
        holder.editPunktKey.setVisibility(View.GONE);
        holder.saveButtonContainer.setVisibility(View.GONE);


        // Данні для редагування змінюємо тільки для першого елемента списку
        if (position == 0) {
            //Отримуємо початкові данні для списку рекомендацій для полів редагування
            //посилаємо запит
            myMap = new HashMap<>();
            // Sent only while binding row 0, so scrolling that rebinds the top row asks for the
            // suggestion list again.
            myMap.put("action", "prsl_punkt_all");
            myMap.put("gromada_id", myvar.read("gromada_id","0"));
            mainActivity.query(myMap, thisContext);
        }

        // Адаптер для автодоповнення для редагування Ід ключа
        ArrayAdapter<String> adapter_key = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, arr_key_all);
        // Встановлюємо адаптер для AutoCompleteTextView
        holder.editPunktKey.setAdapter(adapter_key);
        // Налаштовуємо кількість символів після яких починає працювати автодоповнення
        holder.editPunktKey.setThreshold(1);

        // Слухач кліку на рядку для редагування Ід ключа
        holder.punktKeyTextView.setOnClickListener(view -> {
            // Only mode 5 and above switches the row into edit state, but the keyboard call below
            // runs in every mode.
            if (Integer.parseInt(myvar.read("mods","0")) >= 5) {
                holder.punktKeyTextView.setVisibility(View.GONE);
                holder.editPunktKey.setVisibility(View.VISIBLE);
                holder.saveButtonContainer.setVisibility(View.VISIBLE);
                holder.editPunktKey.setText(holder.punktKeyTextView.getText().toString());
                holder.editPunktKey.requestFocus();
                // Puts the cursor after the copied text so typing appends to it.
                holder.editPunktKey.setSelection(holder.editPunktKey.getText().length());
            }
            // Показати клавіатуру
            mainActivity.showKeyboard(view, holder.editPunktKey);
        });

        // Слухач кліку кнопки "Скасувати зміни"
        holder.btnCancel.setOnClickListener(v -> {
            holder.punktKeyTextView.setVisibility(View.VISIBLE);
            holder.editPunktKey.setVisibility(View.GONE);
            holder.saveButtonContainer.setVisibility(View.GONE);
            mainActivity.hideKeyboard(v);
        });

        // Слухач кілку кнопки "Зберегти зміни"
        holder.btnSave.setOnClickListener(v -> {
            // The label gets the untrimmed text, while item[0] and the request get the trimmed
            // value.
            holder.punktKeyTextView.setText(holder.editPunktKey.getText().toString());
            // Змінюємо значення в даних для Recyclerview
            item[0] = holder.editPunktKey.getText().toString().trim();
            holder.punktKeyTextView.setVisibility(View.VISIBLE);
            holder.editPunktKey.setVisibility(View.GONE);

            // Посилаємо запит на збереження
            myMap = new HashMap<>();
            myMap.put("action", "edit_shablon_punkt");
            myMap.put("gromada_id", myvar.read("gromada_id","0"));
            // Falls back to an empty name when no template has been stored yet.
            myMap.put("shablon_name", myvar.read("shablon_name", ""));
            // Positions sent to the server are 1-based, so row 0 goes out as "1". The value is the
            // row's place in the list now, which a drag or a swipe may have changed since it was
            // bound.
            myMap.put("pos", String.valueOf(dataList.indexOf(item) + 1));
            myMap.put("punkt_key_name", item[0]);
            mainActivity.query(myMap, thisContext);
            holder.saveButtonContainer.setVisibility(View.GONE);
            // приховати клавіатуру
            mainActivity.hideKeyboard(v);
        });

        // Слухач кліку для приховання клавіатури
        holder.itemView.setOnClickListener(view -> mainActivity.hideKeyboard(view));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView punktKeyTextView;
        AutoCompleteTextView editPunktKey;
        LinearLayout saveButtonContainer;
        Button btnCancel, btnSave;

        public ViewHolder(View itemView) {
            super(itemView);
            punktKeyTextView = itemView.findViewById(R.id.textview_shablon_punkt_key);
            editPunktKey = itemView.findViewById(R.id.edit_shablon_punkt_key);
            saveButtonContainer = itemView.findViewById(R.id.save_button_container_shablon);
            btnCancel = itemView.findViewById(R.id.btn_shablon_cancel);
            btnSave = itemView.findViewById(R.id.btn_shablon_save);
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Swaps the two entries in the list the fragment also holds, so both sides see the new
        // order.
        Collections.swap(dataList, fromPosition, toPosition);
        // Оновлюємо RecyclerView
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Both responses carry the same suggestion data and share one handler.
     */
    public void prsl_punkt_all(JSONObject responseObject) {
        prsl_shablon_punkt_update(responseObject);
    }
    public void edit_shablon_punkt(JSONObject responseObject) {
        prsl_shablon_punkt_update(responseObject);
    }
    //Оновлює список рекомендацій для автодоповнення
    private void prsl_shablon_punkt_update(JSONObject responseObject) {
        // A missing or null arr_key_all leaves the current suggestions as they are, and an empty
        // array clears them. A JSON error is rethrown unchecked.
        try {
            //якщо в відповіді є обєкт arr_key_all
            if (responseObject.has("arr_key_all") && !responseObject.isNull("arr_key_all")) {
                //створюємо масив для прийому данних з сервера
                JSONArray key_array = responseObject.getJSONArray("arr_key_all");
                //очищуємо масив
                arr_key_all.clear();
                //заповнюємо масив даними з сервера
                for (int i = 0; i < key_array.length(); i++) {
                    arr_key_all.add(key_array.getString(i));
                }
            }
        } catch (JSONException e) {throw new RuntimeException(e);}
    }


    // Інтерфейс, щоб повідомити про початок перетягування
    public interface OnStartDragListener {
    }
}
