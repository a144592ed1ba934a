/*
 * Robolectric tests of the template screen and of applying a template to the working date, each on
 * a fresh Device signed in as a moderator. Templates are made on screen, or as another client
 * sending requests straight to the server. Keys on both sides are rendered as "key;" strings, so
 * one equality checks order and content. The spinner's selected name decides which template the
 * key list and the name field show. showing() waits for bound rows before any row is read.
 */
package fenlebex.programka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 17-19: templates, their keys, and applying one to the working date. */
@RunWith(RobolectricTestRunner.class)
public class ShablonTest {
    private final Device device = new Device();
    private String gromada;

    @Before
    public void start() throws Exception {
        device.start();
        device.moderator("ivan@example.org", "Іван", "Липівка");
        gromada = device.pref("gromada_id");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private Spinner spinner() {
        return device.view(R.id.spinner_shablon);
    }

    private RecyclerView list() {
        return device.view(R.id.recyclerView_shablon);
    }

    private String names() throws Exception {
        // Gives the server's template names as a JSON array string in the server's order; this is
        // "[]" while none exist.
        return device.ask("action", "shablon_name_list", "gromada_id", gromada).getJSONArray("shablon_name").toString();
    }

    private String serverKeys(String shablon) throws Exception {
        JSONArray data = device.ask("action", "shablon_list_read", "gromada_id", gromada, "shablon_name", shablon)
                .getJSONArray("data");
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            keys.append(data.getJSONObject(i).getString("shablon_punkt_key_name")).append(';');
        }
        return keys.toString();
    }

    private String screenKeys() {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            keys.append(((TextView) list().findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.textview_shablon_punkt_key)).getText()).append(';');
        }
        return keys.toString();
    }

    /** Another client makes a template with these keys. */
    private void template(String name, String... keys) throws Exception {
        // Creates the name, then for each key adds an empty key at the end and sets the one at
        // 1-based position i + 1. Keys A, B, C therefore yield "A;B;C;".
        device.ask("action", "shablon_name_new", "gromada_id", gromada, "shablon_name_new", name);
        for (int i = 0; i < keys.length; i++) {
            device.ask("action", "shablon_punkt_end_add", "gromada_id", gromada, "shablon_name", name);
            device.ask("action", "edit_shablon_punkt", "gromada_id", gromada, "shablon_name", name,
                    "pos", String.valueOf(i + 1), "punkt_key_name", keys[i]);
        }
    }

    private void showing(String keys) {
        // split drops trailing empty parts but keeps leading ones. "Збір;Молитва;" counts 2 rows,
        // while ";Збір;Молитва;" counts 3, the first being an empty key.
        device.waitUntil(() -> list().getAdapter().getItemCount() == keys.split(";").length
                && list().findViewHolderForAdapterPosition(list().getAdapter().getItemCount() - 1) != null
                && screenKeys().equals(keys));
    }

    @Test
    public void spinnerListsTemplatesAndRenamesAndCreatesThem() throws Exception {
        device.drawer(R.id.nav_shablon);
        device.waitUntil(() -> spinner().getAdapter() != null);
        device.type(R.id.editText_shablon_name_edit, "Робочі");
        device.tap(R.id.button_shablon_name_edit); // no template to rename yet
        // With no template there is nothing to rename, so the list stays empty.
        assertEquals("[]", names());

        template("Будні", "Збір", "Молитва");
        // Opening the screen again loads the template that the other client made.
        device.drawer(R.id.nav_shablon);
        device.waitUntil(() -> spinner().getAdapter() != null && spinner().getAdapter().getCount() == 1);
        showing("Збір;Молитва;");
        assertEquals("Будні", ((TextView) device.view(R.id.editText_shablon_name_edit)).getText().toString());

        device.type(R.id.editText_shablon_name_new, "Неділя");
        device.tap(R.id.button_shablon_name_new);
        // The new template is added second and selected, and its empty key list brings up the
        // empty-list toast.
        device.waitUntil(() -> spinner().getAdapter().getCount() == 2 && "Неділя".equals(spinner().getSelectedItem()));
        device.waitUntil(() -> device.context.getString(R.string.list_porojniy).equals(device.toast()));

        spinner().setSelection(0);
        device.waitUntil(() -> "Будні".equals(((TextView) device.view(R.id.editText_shablon_name_edit)).getText().toString()));
        device.type(R.id.editText_shablon_name_edit, "Робочі");
        device.tap(R.id.button_shablon_name_edit);
        device.waitUntil(() -> "Робочі".equals(spinner().getSelectedItem()));
        // The renamed template keeps its first place.
        assertEquals("[\"Робочі\",\"Неділя\"]", names());

        device.type(R.id.editText_shablon_name_new, "");
        device.tap(R.id.button_shablon_name_new);
        device.type(R.id.editText_shablon_name_edit, "");
        device.tap(R.id.button_shablon_name_edit);
        // Blank names neither create nor rename anything. idle() lets any request sent finish
        // before the names are read.
        device.idle();
        assertEquals("[\"Робочі\",\"Неділя\"]", names());

        device.pull(R.id.swipe_refresh_layout_shablon);
        showing("Збір;Молитва;");
        device.tap(list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_shablon_punkt_key));
        // Another client adds an empty key at the start while row 0's editor is open.
        device.ask("action", "shablon_punkt_start_add", "gromada_id", gromada, "shablon_name", "Робочі");
        device.pull(R.id.swipe_refresh_layout_shablon);
        showing(";Збір;Молитва;");
        for (int i = 0; i < 3; i++) { // the rows bound again show no editor
            assertEquals(View.GONE, list().findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.edit_shablon_punkt_key).getVisibility());
        }
    }

    @Test
    public void editsDragsAndSwipesTemplateKeys() throws Exception {
        template("Будні", "A", "B", "C");
        device.drawer(R.id.nav_shablon);
        showing("A;B;C;");
        device.pull(R.id.swipe_refresh_layout_shablon);
        showing("A;B;C;"); // bound again once the suggestions (asked at the first binding) are in
        device.settle();
        View row = list().findViewHolderForAdapterPosition(1).itemView;
        AutoCompleteTextView key = row.findViewById(R.id.edit_shablon_punkt_key);
        device.tap(row.findViewById(R.id.textview_shablon_punkt_key));
        assertEquals(View.VISIBLE, key.getVisibility());
        // Of the keys A, B and C, only C matches, so exactly one suggestion is left.
        key.setText("C");
        device.waitUntil(() -> key.getAdapter().getCount() == 1 && key.getAdapter().getItem(0).equals("C"));
        key.setText("Бе");
        device.tap(row.findViewById(R.id.btn_shablon_save));
        // Saving row 1 changes only the second key on the server.
        device.waitUntil(() -> serverKeys("Будні").equals("A;Бе;C;"));

        device.tap(row.findViewById(R.id.textview_shablon_punkt_key));
        key.setText("змінено");
        // Cancel hides the editor, and the row shows the saved key rather than the typed text.
        device.tap(row.findViewById(R.id.btn_shablon_cancel));
        assertEquals(View.GONE, key.getVisibility());
        assertEquals("A;Бе;C;", screenKeys());

        // Moving row 0 to position 2 puts A last, on the server and on screen alike.
        device.drag(list(), 0, 2);
        device.waitUntil(() -> serverKeys("Будні").equals("Бе;C;A;"));
        assertEquals("Бе;C;A;", screenKeys());
        // C is being edited while the row above it is swiped away; its save goes to its new place
        View c = list().findViewHolderForAdapterPosition(1).itemView;
        device.tap(c.findViewById(R.id.textview_shablon_punkt_key));
        // Removing row 0 moves C from position 1 to 0 while its editor is still open.
        device.swipeRight(list(), 0);
        device.waitUntil(() -> serverKeys("Будні").equals("C;A;"));
        assertEquals(2, list().getAdapter().getItemCount());
        ((AutoCompleteTextView) c.findViewById(R.id.edit_shablon_punkt_key)).setText("Це");
        // Only the first key changes, so the save used C's current place, not the place it had
        // when the editor opened.
        device.tap(c.findViewById(R.id.btn_shablon_save));
        device.waitUntil(() -> serverKeys("Будні").equals("Це;A;"));
        device.pull(R.id.swipe_refresh_layout_shablon);
        showing("Це;A;");
    }

    @Test
    public void applyingATemplateFillsTheDate() throws Exception {
        template("Будні", "Збір", "Молитва");
        // Opens a list of the gromada's template names; here it holds only the one made above.
        device.menu(R.id.action_shablon_apply);
        RecyclerView names = device.view(R.id.recyclerView_shablon_apply);
        device.waitUntil(() -> names.getAdapter().getItemCount() == 1 && names.findViewHolderForAdapterPosition(0) != null);
        device.tap(names.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_shablon_apply));
        // Choosing a name applies that template and moves to the programme screen.
        device.waitUntil(() -> device.destination() == R.id.nav_programka);
        RecyclerView day = device.view(R.id.recyclerView_programka);
        device.waitUntil(() -> day.getAdapter().getItemCount() == 2 && day.findViewHolderForAdapterPosition(1) != null);
        // Keys become punkts in the same order, so the second row shows the second key.
        assertEquals("Молитва", ((TextView) day.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.textview_programka_punkt_key)).getText().toString());
        // The server's day for the same selected date also has both punkts.
        assertTrue(device.ask("action", "update_list", "gromada_id", gromada,
                "date", device.activity.selected_date().get("selectedDate")).getJSONArray("data").length() == 2);
    }
}
