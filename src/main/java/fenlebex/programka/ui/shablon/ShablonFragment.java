package fenlebex.programka.ui.shablon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import fenlebex.programka.databinding.FragmentShablonBinding;

/**
 * Screen for one template. A spinner picks the template by name, and the list shows its key names;
 * rows can be dragged to reorder, swiped right to delete or edited in place. The public response
 * methods share the names of the actions sent.
 */
public class ShablonFragment extends Fragment implements ShablonAdapter.OnStartDragListener {
    private FragmentShablonBinding binding;
    private ShablonFragment thisContext;
    private Context mContext;

    private MainActivity mainActivity;

    //Параметри запиту
    private Map<String, String> myMap;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private final List<String[]> dataList = new ArrayList<>();
    private final List<String> arr_shablon_name_all = new ArrayList<>();

    private MySharedPreferences myvar;
    private Spinner spinner;

    /**
     * Index into arr_shablon_name_all of the selected template; 0 until a selection or a name list
     * arrives.
     */
    private int shablon_to_select_s = 0;
    private EditText editText_shablon_name_edit;
    private EditText editText_shablon_name_new;

    // Змінна для обліку першого відкриття спінера
    private boolean spinnerOpenedOnce = false;

    private ArrayAdapter<String> adapter_shablon_name;

    private ShablonAdapter adapter;
    private RecyclerView recyclerView;

    private ItemTouchHelper itemTouchHelper;
    private SwipeRefreshLayout swipeRefreshLayout;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Дозволяємо фрагменту подання меню
        setHasOptionsMenu(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentShablonBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Встановлюємо слухача дотику на весь екран
        binding.getRoot().setOnTouchListener((v, event) -> {
            // Приховуємо клавіатуру
            mainActivity.hideKeyboard(v);
            return false; // повертаємо false, щоб інші слухачі могли обробити подію
        });

        // Зберігаємо контекст програми
        mContext = getContext();
        thisContext = this;

        //Отримуємо данні з засобів збереження налаштувань
        myvar = new MySharedPreferences(mContext);

        // Знаходимо статичні елементи списку
        spinner = binding.spinnerShablon;

        // Ініціалізуємо RecyclerView
        recyclerView = binding.recyclerViewShablon;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShablonAdapter(dataList, this, mContext);
        recyclerView.setAdapter(adapter);
        // Знайдемо ваш SwipeRefreshLayout
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_shablon);

        editText_shablon_name_edit = binding.editTextShablonNameEdit;
        Button button_shablon_name_edit = binding.buttonShablonNameEdit;
        editText_shablon_name_new = binding.editTextShablonNameNew;
        Button button_shablon_name_new = binding.buttonShablonNameNew;

        // Встановлюємо слухача кліку для перейменування шаблока
        editText_shablon_name_edit.setOnClickListener(view -> editText_shablon_name_edit.setSelection(editText_shablon_name_edit.getText().length()));
        button_shablon_name_edit.setOnClickListener(view -> {
            // With no template listed there is nothing to rename, so nothing is sent.
            if (!editText_shablon_name_edit.getText().toString().isEmpty() && !arr_shablon_name_all.isEmpty()){
                myMap = new HashMap<>();
                myMap.put("action", "shablon_name_edit");
                myMap.put("gromada_id", myvar.read("gromada_id","0"));
                // Sends the name at the selected index as the old name, because the field already
                // holds the new one. An empty field sends nothing.
                myMap.put("shablon_name_pre_edit", arr_shablon_name_all.get(shablon_to_select_s));
                myMap.put("shablon_name_edit", editText_shablon_name_edit.getText().toString());
                mainActivity.query(myMap, thisContext);
            }
        });

        // Встановлюємо слухача кліку для створення нового шаблока
        button_shablon_name_new.setOnClickListener(view -> {
            if (!editText_shablon_name_new.getText().toString().isEmpty()){
                myMap = new HashMap<>();
                myMap.put("action", "shablon_name_new");
                myMap.put("gromada_id", myvar.read("gromada_id","0"));
                // The new name is trimmed here and again in shablon_name_new, so the spinner entry
                // is matched against the same text.
                myMap.put("shablon_name_new", editText_shablon_name_new.getText().toString().trim());
                mainActivity.query(myMap, thisContext);
            }
        });

        spinner.setOnTouchListener((view, motionEvent) -> {
            // Acts only on the first touch in this view's lifetime; later touches pass straight
            // through. Returning false lets the spinner still open.
            if (!spinnerOpenedOnce) {
                spinnerOpenedOnce = true;
                // Приховуємо клавіатуру
                mainActivity.hideKeyboard(view);
                // Видаляємо фокус з EditText
                editText_shablon_name_edit.clearFocus();
                editText_shablon_name_new.clearFocus();
            }
            return false;
        });
        // Встановлюємо слухача подій для спінера
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires when the selection is set from code, so every reload of the name list
                // ends here and fetches that template's rows.
                mainActivity.hideKeyboard(view);
                // Отримуємо вибраний шаблон
                String selectedItem = arr_shablon_name_all.get(position);
                editText_shablon_name_edit.setText(selectedItem);
                editText_shablon_name_edit.setSelection(editText_shablon_name_edit.getText().length());
                shablon_to_select_s = position;
                // Stored so that the adapter's save and the delete, move and refresh requests all
                // use the same template name.
                myvar.write("shablon_name", selectedItem);

                myMap = new HashMap<>();
                myMap.put("action", "shablon_list_read");
                myMap.put("gromada_id", myvar.read("gromada_id","0"));
                myMap.put("shablon_name", selectedItem);
                mainActivity.query(myMap, thisContext);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Повідомляємо, що нічого не обрано
                Toast.makeText(mContext, R.string.no_obrano, Toast.LENGTH_SHORT).show();
            }
        });

        // Встановлюємо слухач жесту pull-to-refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Перевіряємо, чи перший видимий елемент списку
            if (isFirstItemVisible()) {
                // Викликаємо метод оновлення списку
                refreshData();
            } else {
                // Якщо не перший видимиий елемент, просто знімаємо стан оновлення
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Встановлюємо обробник дій для перетягування та жестів свайпу
        // Встановлюємо слухача для ItemTouchHelper
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.RIGHT
        ) {
            // Drag state across several onMove calls: the row where the drag began and the latest
            // target.
            private boolean isMoving = false;
            private int startFromPosition = RecyclerView.NO_POSITION;
            private int toPosition = RecyclerView.NO_POSITION;

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                toPosition = target.getAdapterPosition();

                // Запам'ятовуємо початкову позицію, якщо ще не запам'ятовували
                if (!isMoving) {
                    // Only the first step of a drag records the start. A drag from row 1 to row 4,
                    // reported as 1→2, 2→3 and 3→4, is sent once as pos_start 2 and pos_end 5.
                    startFromPosition = fromPosition;
                    isMoving = true;
                }
                // Викликаємо метод адаптера для переміщення елемента в списку
               adapter.moveItem(fromPosition, toPosition);
               return true;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Only a swipe tints the row; clearView resets the colour.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Отримуємо атрибути елемента списку
                    LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.rowLayout_shablon);

                    // Якщо користувач виконав свайп вправо
                    if (dX > 0) {
                        // Змінюємо фоновий колір на червоний
                        rowLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_background)); // Використовуємо ContextCompat
                    }
                }
                // Викликаємо метод super.onChildDraw() для збереження стандартної поведінки малювання
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            // Флаг direction може мати значення ItemTouchHelper.LEFT або ItemTouchHelper.RIGHT,
            // в залежності від того, в яку сторону був зроблений свайп
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Отримуємо позицію елемента, з якого зробили свайп
                int position = viewHolder.getAdapterPosition();

                // The only swipe direction allowed.
                if (direction == ItemTouchHelper.RIGHT){
                    // Видаляємо елемент з масиву даних
                    dataList.remove(position);

                    // ==================================================================================
                    // Посилаємо запит
                    Map<String, String> myMap = new HashMap<>();
                    myMap.put("action", "shablon_delete_punkt");
                    myMap.put("gromada_id", myvar.read("gromada_id","0"));
                    myMap.put("shablon_name", myvar.read("shablon_name", ""));
                    // 1-based like the adapter's pos. position was read before the removal above.
                    myMap.put("pos", String.valueOf(position+1));
                    mainActivity.query(myMap, thisContext);
                    // ==================================================================================

                    // Повідомляємо адаптеру про видалення елемента
                    adapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Викликається при завершенні переміщення елемента
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && isMoving) {
                    // Перевіряємо, чи початкова позиція та кінцева позиція змінилися
                    if (startFromPosition != toPosition) {
                        // ==================================================================================
                        // Посилаємо запит
                        Map<String, String> myMap = new HashMap<>();
                        // Sent only when the drag ended away from its start. A drag back to the
                        // start sends nothing, since the list order is then unchanged.
                        myMap.put("action", "shablon_move_punkt");
                        myMap.put("gromada_id", myvar.read("gromada_id","0"));
                        myMap.put("shablon_name", myvar.read("shablon_name", ""));
                        // Converts to 1-based positions, so dragging row 0 to row 2 sends
                        // pos_start 1 and pos_end 3.
                        myMap.put("pos_start", String.valueOf(startFromPosition + 1));
                        myMap.put("pos_end", String.valueOf(toPosition + 1));
                        mainActivity.query(myMap, thisContext);
                        // ==================================================================================
                    }
                    // Скидаємо статус переміщення після завершення
                    isMoving = false;
                }
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Вказуємо напрямки для переміщення та свайпу
                // дозволяємо переміщати вгору вниз та свайпати вправо
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // Same flags as passed to the constructor; this override decides what is allowed.
                int swipeFlags = ItemTouchHelper.RIGHT;

                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Called when a drag or swipe ends. The tint is removed and every row is rebound.
                super.clearView(recyclerView, viewHolder);
                // Отримуємо атрибути елемента списку
                LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.rowLayout_shablon);

                // Встановлюємо прозорий фоновий колір
                rowLayout.setBackgroundColor(Color.TRANSPARENT);

                // Оновлюємо всі елементи списку
                adapter.notifyDataSetChanged();
            }
        };

        // Створюємо ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(callback);
        // Додаємо ItemTouchHelper до RecyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Loads template names first; the rows follow once the spinner selects a name.
        myMap = new HashMap<>();
        myMap.put("action", "shablon_name_list");
        myMap.put("gromada_id", myvar.read("gromada_id","0"));
        mainActivity.query(myMap, thisContext);

        return root;
    }

    /**
     * No handling needed, because the list was already changed locally before the request.
     */
    public void shablon_move_punkt(JSONObject responseObject) {
    }

    public void shablon_delete_punkt(JSONObject responseObject) {
    }

    /**
     * Posted to the UI thread because the list and views it changes are shared with the adapter.
     */
    public void shablon_list_read(JSONObject responseObject){
        // Виконуємо на UI-потоці
        requireActivity().runOnUiThread(() -> {
            try {
                // Очищуємо масив
                dataList.clear();

                // Якщо список не порожній
                if (responseObject.has("data") && !responseObject.isNull("data")) {
                    JSONArray dataArray = responseObject.getJSONArray("data");

                    // Entries without shablon_punkt_key_name are skipped, with one toast for each.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);

                        // Перевіряємо, чи об'єкт JSON містить поле "shablon_punkt_key_name"
                        if (dataObject.has("shablon_punkt_key_name")) {
                            String shablon_punkt_key_name = dataObject.getString("shablon_punkt_key_name");

                            // Додаємо пункт до списку
                            dataList.add(new String[]{shablon_punkt_key_name});
                        } else {
                            // Повідомляємо користувача, якщо JSON об'єкт не містить необхідні поля
                            Toast.makeText(mContext, R.string.error_format_json, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Якщо список порожній, показати повідомлення
                if (dataList.isEmpty()) {
                    // Also reached when "data" is missing or null.
                    Toast.makeText(mContext, R.string.list_porojniy, Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // Rethrown unchecked, so the refresh indicator below is then never cleared.
                throw new RuntimeException(e);
            }

            // Знімаємо стан оновлення після обробки відповіді
            swipeRefreshLayout.setRefreshing(false);
        });
    }



    public void shablon_name_edit(JSONObject responseObject) {// Зчитуємо з відповіді значення
        // Passes the text still in the field so the renamed template stays selected after the list
        // reloads.
        shablon_name_create_list(responseObject, editText_shablon_name_edit.getText().toString());
    }

    public void shablon_name_new(JSONObject responseObject) {// Зчитуємо з відповіді значення
        shablon_name_create_list(responseObject, editText_shablon_name_new.getText().toString().trim());
    }

    public void shablon_name_list(JSONObject responseObject) {// Зчитуємо з відповіді значення
        // null matches no name, so the first template gets selected.
        shablon_name_create_list(responseObject, null);
    }

    public void shablon_name_create_list(JSONObject responseObject, String name_to_select) {

        // Виконуємо на UI-потоці
        requireActivity().runOnUiThread(() -> {
            try {
                // Прибираємо фокуси
                editText_shablon_name_edit.clearFocus();
                editText_shablon_name_new.clearFocus();
                // Safe to clear here, because shablon_name_new read this field before this block
                // was posted.
                editText_shablon_name_new.setText("");


                // Якщо список не порожній
                if (responseObject.has("shablon_name") && !responseObject.isNull("shablon_name")) {
                    // Задаємо за замовчуванням обрано перший елемент
                    shablon_to_select_s = 0;

                    // Отримуємо список з відповіді
                    JSONArray shablon_name = responseObject.getJSONArray("shablon_name");

                    // Очищаємо список
                    arr_shablon_name_all.clear();
                    // Додаємо елементи в список
                    for (int i = 0; i < shablon_name.length(); i++) {
                        // When several names match, the last one wins; no match keeps index 0.
                        arr_shablon_name_all.add(shablon_name.getString(i));
                        // Визначаємо який елемент обрано шляхом порівнння рядків
                        if (shablon_name.getString(i).equals(name_to_select)) {
                            // Зберігаємо позицію вибраного елемента
                            shablon_to_select_s = i;
                        }
                    }

                    // Встановлюємо адаптер для спінера
                    adapter_shablon_name = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, arr_shablon_name_all);
                    adapter_shablon_name.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter is set on every reload, and setSelection below then triggers
                    // onItemSelected.
                    spinner.setAdapter(adapter_shablon_name);

                    // Встановлюємо вибраний елемент в спінер
                    spinner.setSelection(shablon_to_select_s);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }



    /**
     * Guards pull-to-refresh. An empty list counts as being at the top, and a missing layout
     * manager counts as not.
     */
    private boolean isFirstItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.getItemCount() == 0) {
                return true; // Вважаємо перший елемент видимим, якщо список порожній
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Also true when row 0 is only partly on screen.
            return firstVisibleItemPosition == 0;
        }
        return false;
    }

    /**
     * Reloads the template stored in preferences, which is empty if none was ever selected.
     */
    private void refreshData() {
        //повторно посилаємо запит на оновлення списку
        Map<String, String> myMap = new HashMap<>();
        myMap.put("action", "shablon_list_read");
        myMap.put("gromada_id", myvar.read("gromada_id","0"));
        myMap.put("shablon_name", myvar.read("shablon_name", ""));
        mainActivity.query(myMap, thisContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Отримуємо контекст головної activity
        if (context instanceof MainActivity) {
            // mainActivity stays null unless the host is MainActivity, yet every handler here
            // calls it.
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes the items already in the menu so only this screen's menu shows.
        menu.clear();
        inflater.inflate(R.menu.main_shablon, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding must not outlive the view it was inflated for.
        binding = null;
    }


}
