/*
 * Robolectric tests of the day's programme screen. Each test runs on a fresh Device signed in as a
 * moderator, and that moderator's gromada id and selected date go into every request. Changes are
 * made through the screen, or as another client sending requests straight to the server. Both
 * sides are rendered as "name=value;" strings, so one equality checks order, names and values.
 * Rows are read only after a pull and a wait for them to be bound.
 */
package fenlebex.programka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fenlebex.programka.ui.programka.ProgramkaFragment;

/** Jobs 13-16: the day's programme, its editing, reordering, deleting and live update. */
@RunWith(RobolectricTestRunner.class)
public class ProgramkaTest {
    private final Device device = new Device();
    private String gromada;
    private String date;

    @Before
    public void start() throws Exception {
        device.start();
        device.moderator("ivan@example.org", "Іван", "Липівка");
        // Both are read after moderator(...) has run. Every request below sends them, so the
        // server and the screen refer to the same gromada and day.
        gromada = device.pref("gromada_id");
        date = device.activity.selected_date().get("selectedDate");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private RecyclerView list() {
        return device.view(R.id.recyclerView_programka);
    }

    private String row(int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws unless the caller first waits for the rows.
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(viewId))
                .getText().toString();
    }

    /** The punkts as another client reads them from the server: "name=value" each. */
    private String serverDay() throws Exception {
        JSONArray data = device.ask("action", "update_list", "gromada_id", gromada, "date", date).getJSONArray("data");
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            JSONObject punkt = data.getJSONObject(i);
            // Each punkt adds its name, '=', its value and ';'. Two punkts give
            // "Збір=v0;Молитва=v1;", and an empty day gives the empty string.
            day.append(punkt.getString("punkt_name")).append('=').append(punkt.getString("punkt_value")).append(';');
        }
        return day.toString();
    }

    private String screenDay() {
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            day.append(row(i, R.id.textview_programka_punkt_key)).append('=')
                    .append(row(i, R.id.textview_programka_punkt_value)).append(';');
        }
        return day.toString();
    }

    /** Another client fills the day with these punkts. */
    private void fill(String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            // Each name takes two requests: an empty punkt goes to the end, then the punkt at
            // 1-based position i + 1 gets the name and the value "v" + i. This lines up only on a
            // day that starts empty, where fill("A", "B", "C") gives A=v0;B=v1;C=v2;.
            device.ask("action", "punkt_end_add", "gromada_id", gromada, "date", date);
            device.ask("action", "edit_punkt", "gromada_id", gromada, "date", date, "pos", String.valueOf(i + 1),
                    "punkt_key_name", names[i], "punkt_value_name", "v" + i);
        }
    }

    private void refreshed(int rows) throws Exception {
        device.pull(R.id.swipe_refresh_layout_programka);
        // The wait covers the last row's view holder as well as the count, so row() and
        // screenDay() can read every row. rows is at least 1 in each call.
        device.waitUntil(() -> list().getAdapter().getItemCount() == rows
                && list().findViewHolderForAdapterPosition(rows - 1) != null);
    }

    @Test
    public void listsTheDaysPunktsAndShowsAnEmptyDay() throws Exception {
        device.pull(R.id.swipe_refresh_layout_programka);
        device.waitUntil(() -> device.context.getString(R.string.list_porojniy).equals(device.toast()));
        // a reload whose reply comes after the screen has gone still ends in its message
        ProgramkaFragment gone = device.screen();
        device.drawer(R.id.nav_gromada);
        // Earlier toasts are cleared so that only a toast from this late reload passes the wait.
        ShadowToast.reset();
        gone.refreshData();
        device.waitUntil(() -> ShadowToast.showedToast(device.context.getString(R.string.list_porojniy)));
        device.drawer(R.id.nav_programka);
        fill("Збір", "Молитва");
        refreshed(2);
        assertEquals("1", row(0, R.id.textview_programka_number));
        assertEquals("2", row(1, R.id.textview_programka_number));
        assertEquals("Збір=v0;Молитва=v1;", screenDay());
    }

    @Test
    public void editsAPunktWithSuggestionsAndCancelRestores() throws Exception {
        fill("Збір", "Молитва");
        refreshed(2);
        refreshed(2); // bound again once the suggestions (asked at the first binding) are in
        device.settle();
        View row = list().findViewHolderForAdapterPosition(1).itemView;
        AutoCompleteTextView key = row.findViewById(R.id.edit_programka_punkt_key);
        AutoCompleteTextView value = row.findViewById(R.id.edit_programka_punkt_value);
        device.tap(row.findViewById(R.id.textview_programka_punkt_key));
        assertEquals(View.VISIBLE, key.getVisibility());
        // Of the two names in use, only one begins with these letters, so exactly one suggestion
        // is left.
        key.setText("Мо");
        device.waitUntil(() -> key.getAdapter().getCount() == 1 && key.getAdapter().getItem(0).equals("Молитва"));

        device.tap(row.findViewById(R.id.textview_programka_punkt_value));
        key.setText("Проповідь");
        value.setText("10:30");
        device.tap(row.findViewById(R.id.btn_programka_save));
        // Only row 1 was saved, so the first punkt is unchanged on the server.
        device.waitUntil(() -> serverDay().equals("Збір=v0;Проповідь=10:30;"));

        device.tap(row.findViewById(R.id.textview_programka_punkt_value));
        value.setText("змінено");
        device.tap(row.findViewById(R.id.btn_programka_cancel));
        // Cancel hides the editors and the save buttons, and shows the last saved value again
        // rather than the typed one.
        assertEquals(View.GONE, value.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.save_button_container_programka).getVisibility());
        assertEquals("10:30", row(1, R.id.textview_programka_punkt_value));
    }

    @Test
    public void belowFiveARowDoesNotOpen() throws Exception {
        fill("Збір");
        // The level is written before the refresh, so the row is bound again after the stored
        // level is set to 1.
        new MySharedPreferences(device.activity).write("mods", "1");
        refreshed(1);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        device.tap(row.findViewById(R.id.textview_programka_punkt_key));
        assertEquals(View.GONE, row.findViewById(R.id.edit_programka_punkt_key).getVisibility());
    }

    @Test
    public void dragsAndSwipesChangeTheServersOrder() throws Exception {
        fill("A", "B", "C");
        refreshed(3);
        device.settle(); // the reloads that fill's live updates asked for are in before the drag
        // Moving row 0 to position 2 puts A last and shifts B and C up.
        device.drag(list(), 0, 2);
        device.waitUntil(() -> serverDay().equals("B=v1;C=v2;A=v0;"));
        refreshed(3);
        assertEquals("B=v1;C=v2;A=v0;", screenDay());

        // Row 1 now holds C, so swiping it away leaves B and A.
        device.swipeRight(list(), 1);
        device.waitUntil(() -> serverDay().equals("B=v1;A=v0;"));
        refreshed(2);
        assertEquals("B=v1;A=v0;", screenDay());
    }

    @Test
    public void anotherUsersChangeReloadsTheList() throws Exception {
        // The change is made only after this toast, and no pull follows. The list can therefore
        // reach one row only by reloading on its own.
        device.waitUntil(() -> ShadowToast.showedToast(device.context.getString(R.string.pidkluchennya_uspishne)));
        device.ask("action", "punkt_start_add", "gromada_id", gromada, "date", date);
        device.waitUntil(() -> list().getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast(device.context.getString(R.string.onovlennya_danih)));
    }
}
