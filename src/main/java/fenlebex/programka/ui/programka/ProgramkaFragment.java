/*
 * Loads the items for the selected date and gromada with an "update_list" request and rebuilds the
 * shared dataList from the reply in update_list. When "mods" is 5 or more, an ItemTouchHelper lets
 * rows be dragged, which sends "move_punkt" once when the drag ends. Rows can also be swiped right
 * to delete them, which sends "delete_punkt". refreshData locks touches and pull-to-refresh until
 * the reply is handled. A WebSocket client opened in onCreateView registers with the stored uid
 * and calls refreshData on every message. onDestroyView closes it.
 */
package fenlebex.programka.ui.programka;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenlebex.programka.MainActivity;
import fenlebex.programka.MySharedPreferences;
import fenlebex.programka.R;
import fenlebex.programka.databinding.FragmentProgramkaBinding;

public class ProgramkaFragment extends Fragment implements ProgramkaAdapter.OnStartDragListener {

    /**
     * Set in onAttach, which runs before onCreateView, so it is available for the title, the
     * queries and the keyboard calls.
     */
    private MainActivity mainActivity;
    private Context mContext;
    private FragmentProgramkaBinding binding;
    private ProgramkaAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same instance is given to the adapter. update_list clears and refills it rather than
     * replacing it, so the adapter's reference stays valid.
     */
    private final List<String[]> dataList = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private MySharedPreferences myvar;
    private Map<String, String> myMap;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Inside the anonymous ItemTouchHelper callback and the inner client class, `this` means those
     * objects. This field keeps the fragment itself to pass to query.
     */
    private ProgramkaFragment thisContext;
    private MyWebSocketClient webSocketClient;

    @SuppressLint({"ClickableViewAccessibility"})
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentProgramkaBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // нажатия на поле ввода вне поля ввода, чтобы скрыть клавиатуру
        binding.getRoot().setOnTouchListener((view, event) -> {
            mainActivity.hideKeyboard(view);
            return false;
        });

        mContext = getContext();
        thisContext = this;
        myvar = new MySharedPreferences(mContext);
        recyclerView = binding.recyclerViewProgramka;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_programka);

        adapter = new ProgramkaAdapter(dataList, this, mContext);

        // создание адаптера и установка его в RecyclerView
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads only when the first row is visible. An empty list counts as
        // being at the top. Otherwise the spinner is stopped straight away.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isFirstItemVisible()) {
                refreshData();
            } else {
                // избегаем обновления, если пользователь не на первом элементе
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Drag and swipe exist only at level 5 or more. Lower levels get no ItemTouchHelper at
        // all.
        if ( Integer.parseInt(myvar.read("mods", "0")) >= 5 ) {
            // Создание ItemTouchHelper для обработки действий перетаскивания и свайпа
            ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.RIGHT) {

                // State for one drag gesture. startFromPosition is captured on the first onMove
                // only, and toPosition is overwritten on every step. For example, dragging the row
                // at index 1 down three steps leaves start 1 and to 4, and then sends pos_start
                // "2" and pos_end "5".
                private boolean isMoving = false;
                private int startFromPosition = RecyclerView.NO_POSITION;
                private int toPosition = RecyclerView.NO_POSITION;

                @Override
                public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();
                    toPosition = target.getAdapterPosition();

                    if (!isMoving) {
                        startFromPosition = fromPosition;
                        isMoving = true;
                    }

                    // Вызов метода перемещения элемента в адаптере
                    adapter.moveItem(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    // Only a rightward swipe turns the row red. clearView resets it to
                    // transparent, which matters because row views are recycled.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.rowLayout_programka);
                        if (dX > 0) {
                            rowLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_background));
                        }
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    int position = viewHolder.getAdapterPosition(); // Получаем позицию элемента

                    if (direction == ItemTouchHelper.RIGHT) {
                        // The row is removed locally before the server is told. "pos" is 1-based
                        // like the row numbers, so swiping the third row sends "3".
                        dataList.remove(position); // Удаляем элемент из списка

                        String obschinaid = myvar.read("gromada_id", "0");
                        // значения даты
                        HashMap<String, String> sd = mainActivity.selected_date();
                        String selectedDate = sd.get("selectedDate");

                        myMap = new HashMap<>();
                        myMap.put("action", "delete_punkt");
                        myMap.put("date", selectedDate);
                        myMap.put("gromada_id", obschinaid);
                        myMap.put("pos", String.valueOf(position + 1));
                        mainActivity.query(myMap, thisContext);
                    }

                    // getMovementFlags allows only RIGHT swipes, so every swipe removes a row.
                    adapter.notifyItemRemoved(position); // Информируем адаптер об изменениях в списке
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);

                    // The move is reported once, when the drag returns to idle. A row dropped back
                    // where it started sends nothing, but isMoving is still reset for the next
                    // gesture.
                    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && isMoving) {
                        // Проверка, была ли перемещена строка на другую позицию
                        if (startFromPosition != toPosition) {
                            String obschinaid = myvar.read("gromada_id", "0");
                            // значения даты
                            HashMap<String, String> sd = mainActivity.selected_date();
                            String selectedDate = sd.get("selectedDate");

                            // This local map hides the myMap field.
                            Map<String, String> myMap = new HashMap<>();
                            myMap.put("action", "move_punkt");
                            myMap.put("date", selectedDate);
                            myMap.put("gromada_id", obschinaid);
                            myMap.put("pos_start", String.valueOf(startFromPosition + 1));
                            myMap.put("pos_end", String.valueOf(toPosition + 1));
                            mainActivity.query(myMap, thisContext);
                        }
                        isMoving = false;
                    }
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Returns the same flags passed to the SimpleCallback constructor.
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = ItemTouchHelper.RIGHT; // Позволить свайпать вправо
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // clearView runs after each drag or swipe ends. The full rebind also rebinds
                    // position 0, so the adapter sends prsl_punkt_all again.
                    super.clearView(recyclerView, viewHolder);
                    LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.rowLayout_programka);
                    rowLayout.setBackgroundColor(Color.TRANSPARENT);
                    // A full rebind renumbers the rows.
                    adapter.notifyDataSetChanged();
                }
            };
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // Установка заголовка с выбранной датой
        // значения даты
        HashMap<String, String> sd = mainActivity.selected_date();
        String selectedDate = sd.get("selectedDate");
        String selectedDatePrint = sd.get("selectedDatePrint");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Throws if the fragment has no activity. The title combines the printable date and the
        // stored gromada name.
        if (Objects.requireNonNull(activity).getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(selectedDatePrint+" : "+myvar.read("gromada_name",""));
        }

        // The list is loaded first, then the socket is opened. Each socket message reloads the
        // list.
        refreshData();
        websocket_connect();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A touch listener that returns true consumes every touch, so taps, drags and swipes never
     * reach the rows. It is undone by unlockList in update_list or in refreshData's no-gromada
     * branch.
     */
    private void lockList() {
        recyclerView.setOnTouchListener((v, event) -> true); // Блокировка кликов
        swipeRefreshLayout.setEnabled(false); // Отключение обновления списка свайпом
    }

    private void unlockList() {
        recyclerView.setOnTouchListener(null); // Разблокировка кликов
        swipeRefreshLayout.setEnabled(true); // Включение обновления списка свайпом
    }

    @SuppressWarnings("EmptyMethod")
    public void delete_punkt(JSONObject jsonObject) {
    }

    @SuppressWarnings("EmptyMethod")
    public void move_punkt(JSONObject jsonObject) {
    }

    /**
     * If there is no layout manager this returns false, which keeps pull-to-refresh from
     * reloading.
     */
    private boolean isFirstItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.getItemCount() == 0) {
                return true;
            }
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            return firstVisibleItemPosition == 0;
        }
        return false;
    }

    public void refreshData() {
        // Posted to the UI thread because onMessage calls this from the WebSocket client's thread.
        requireActivity().runOnUiThread(() -> {
            lockList();
            swipeRefreshLayout.setRefreshing(true); // Установка состояния "обновление" в true

            // значения даты
            if ( Integer.parseInt(myvar.read("gromada_id","0")) != 0 ) {
                HashMap<String, String> sd = mainActivity.selected_date();
                String selectedDate = sd.get("selectedDate");

                Map<String, String> myMap = new HashMap<>();
                myMap.put("action", "update_list");
                myMap.put("date", selectedDate);
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                mainActivity.query(myMap, thisContext);
            } else {
                // No gromada chosen yet: no query is sent, so no reply would unlock the list.
                unlockList();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void update_list(JSONObject jsonObject) {
        // Runs on the UI thread because it changes views and the adapter's data.
        requireActivity().runOnUiThread(() -> {
            try {
                // The list is cleared before parsing. A reply with no "data" leaves the list empty
                // and shows the list_porojniy message.
                dataList.clear(); // Очистить текущий список

                // Проверяем, что в JSON есть ключ "data" и он не является null
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);

                        // Проверяем, что в объекте есть ключи "punkt_name" и "punkt_value"
                        if (itemObject.has("punkt_name") && itemObject.has("punkt_value")) {
                            String punktName = itemObject.getString("punkt_name");
                            String punktValue = itemObject.getString("punkt_value");

                            String[] itemArray = {punktName, punktValue};
                            dataList.add(itemArray); // Добавить обновленные данные
                        } else {
                            // Если данные отсутствуют, показываем ошибку
                            mainActivity.showError(mainActivity.getString(R.string.error_format_json));
                        }
                    }
                }

                // Если после обработки список пуст, показываем сообщение
                if (dataList.isEmpty()) {
                    mainActivity.showError(mainActivity.getString(R.string.list_porojniy));
                }

                // Обновить RecyclerView
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // Ошибка парсинга JSON
                throw new RuntimeException(e);
            }
            // Reached only if parsing did not throw. On a JSONException the list would stay
            // locked, but the exception is rethrown anyway.
            unlockList(); // Разблокировка списка
            swipeRefreshLayout.setRefreshing(false); // Завершение анимации обновления
        });
    }

    // ВЕБСОКЕТ
    public void websocket_connect() {
        try {
            URI uri = new URI(mContext.getString(R.string.websocket));
            webSocketClient = new MyWebSocketClient(uri);
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An inner, non-static class so its callbacks can reach myvar, mainActivity and refreshData.
     * They run on the client's thread, not the UI thread.
     */
    public class MyWebSocketClient extends WebSocketClient {

        public MyWebSocketClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            // Регистрация при подключении
            JSONObject register = new JSONObject();
            try {
                register.put("type", "register");
                register.put("uid", myvar.read("uid", ""));
                send(register.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            mainActivity.showError(mainActivity.getString(R.string.pidkluchennya_uspishne));
        }

        @Override
        public void onMessage(String message) {
            // The message text is ignored. Any message triggers a full reload of the list.
            refreshData();
            // The texts come from mainActivity: onDestroyView sets mContext to null.
            mainActivity.showError(mainActivity.getString(R.string.onovlennya_danih));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // The close reason is appended as given and may be empty.
            mainActivity.showError(mainActivity.getString(R.string.websocket_close) + reason);
        }

        @Override
        public void onError(Exception ex) {
            mainActivity.showError(mainActivity.getString(R.string.pomilka));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Закрываем WebSocket-соединение, также пока оно ещё подключается
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        // The binding and context are dropped with the view. A new onCreateView builds them again.
        binding = null;
        mContext = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mainActivity stays null if the host activity is not a MainActivity.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
