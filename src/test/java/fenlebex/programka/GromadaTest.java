/*
 * Drives the Gromada screen end to end through Device. Each test starts the stub server and the
 * app, then has two other users create gromadas through direct server requests. It then joins,
 * searches, creates or renames a gromada through the screen's fields and buttons. Results are
 * checked three ways: the navigation destination, values saved in preferences, and toasts, with
 * waits wherever a server reply must arrive first. The ids the tests expect (1 and 2 for the two
 * seeded gromadas, 3 for a new one) rest on the server numbering gromadas in creation order.
 */
package fenlebex.programka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fenlebex.programka.ui.gromada.GromadaFragment;

/** Jobs 8-12: the Gromada screen. */
@RunWith(RobolectricTestRunner.class)
public class GromadaTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * Device, server and activity.
     */
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        // Must run before the requests below, because ask posts to the same server address that
        // start() brings up.
        device.start();
        // two gromadas made by other users
        device.ask("action", "create_gromada_name_new", "name", "Липівка", "uid", "other-1");
        // After these two requests the tests expect Липівка to have id 1 and Рясне id 2. The next
        // gromada created therefore gets id 3.
        device.ask("action", "create_gromada_name_new", "name", "Рясне", "uid", "other-2");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    private void newUserOnGromadaScreen() {
        // signIn returns only after the login reply has stored a non-empty mods value. The wait
        // below then covers the app's move to the Gromada screen.
        device.signIn("olena@example.org", "Олена");
        device.waitUntil(() -> device.destination() == R.id.nav_gromada);
    }

    /** Shown at some point: the live-update socket's own messages may come after it. */
    private void expectMessage(String message) {
        // showedToast matches any toast shown since the last reset, not just the latest one. A
        // socket toast arriving after the expected message does not make this check fail.
        device.waitUntil(() -> ShadowToast.showedToast(message));
    }

    @Test
    public void joinsAKnownIdAsAMemberAndTheScreenReadsItBack() {
        newUserOnGromadaScreen();
        AutoCompleteTextView search = device.view(R.id.edittext_search_gromada_name);
        // The suggestions arrive asynchronously, so the wait is for both seeded names before any
        // assertion. The id field reads "0" before any join.
        device.waitUntil(() -> search.getAdapter().getCount() == 2);
        assertEquals("0", text(R.id.editText_gromada_id));

        device.type(R.id.editText_gromada_id, "2");
        device.tap(R.id.button_gromada_id_zberegty);
        device.waitUntil(() -> device.destination() == R.id.nav_programka);
        assertEquals("Рясне", device.pref("gromada_name"));
        // A plain member who joins is expected to get mods "1". A creator in
        // createsAGromadaWithTheCreatorAsModerator gets "5".
        assertEquals("1", device.pref("mods"));
        assertTrue(device.activity.getSupportActionBar().getTitle().toString().endsWith(" : Рясне"));
        // below level 5: no moderator items in the drawer, no options menu
        Menu drawer = ((NavigationView) device.view(R.id.nav_view)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_shablon).isVisible());
        assertFalse(drawer.findItem(R.id.nav_usersmod).isVisible());
        // The toolbar's own menu is checked for being empty, which is stricter than checking item
        // visibility.
        assertEquals(0, ((Toolbar) device.view(R.id.toolbar)).getMenu().size());

        device.drawer(R.id.nav_gromada);
        // Reopening the screen fetches the name from the server, so the check waits for the text
        // instead of reading it at once.
        device.waitUntil(() -> "Рясне".equals(text(R.id.edittext_edit_gromada_name)));
        assertEquals("2", text(R.id.editText_gromada_id));
    }

    @Test
    public void unknownOrEmptyIdDoesNotJoin() {
        newUserOnGromadaScreen();
        device.type(R.id.editText_gromada_id, "42");
        device.tap(R.id.button_gromada_id_zberegty);
        // The refusal message is the no_gromada_id text followed by the id exactly as typed.
        expectMessage(device.context.getString(R.string.no_gromada_id) + "42");
        assertEquals(R.id.nav_gromada, device.destination());
        // An id longer than int's maximum, 2147483647, is expected to give the same refusal with
        // all of its digits echoed, and to stay on the screen.
        device.type(R.id.editText_gromada_id, "99999999999");
        device.tap(R.id.button_gromada_id_zberegty);
        expectMessage(device.context.getString(R.string.no_gromada_id) + "99999999999");
        assertEquals(R.id.nav_gromada, device.destination());

        // The reset clears earlier toasts, so the null check below sees only what the empty-id tap
        // produced.
        ShadowToast.reset();
        device.type(R.id.editText_gromada_id, "");
        device.tap(R.id.button_gromada_id_zberegty);
        device.idle();
        // An empty id is expected to produce no toast at all, neither a refusal nor a success.
        assertNull(device.toast());
    }

    @Test
    public void renamesTheGromadaButNotToABlankName() throws Exception {
        // Creates Вишневе after the two seeded gromadas, so its id is 3. The server read and the
        // join below use "3".
        device.moderator("ivan@example.org", "Іван", "Вишневе");
        // Programka's live-update socket, open, is closed on leaving before any message here
        device.drawer(R.id.nav_gromada);
        expectMessage(device.context.getString(R.string.websocket_close));
        device.type(R.id.edittext_edit_gromada_name, "Черешневе");
        device.tap(R.id.button_edit_gromada_name_zberegty);
        expectMessage(device.context.getString(R.string.uspishno));
        // Checks the rename on the server itself with a direct request. The uid is left empty for
        // this read.
        assertEquals("Черешневе", device.ask("action", "gromada_name_read", "gromada_id", "3", "uid", "")
                .getString("gromada_name"));

        ShadowToast.reset();
        // A name of only spaces counts as blank: the tap produces no toast, just as the empty id
        // does in the test above.
        device.type(R.id.edittext_edit_gromada_name, "   ");
        device.tap(R.id.button_edit_gromada_name_zberegty);
        device.idle();
        assertNull(device.toast());

        // a rename whose reply comes after the screen has gone (joining opened Programka)
        GromadaFragment gone = device.screen();
        device.type(R.id.editText_gromada_id, "3");
        ShadowToast.reset();
        device.tap(R.id.button_gromada_id_zberegty);
        device.onProgramka();
        Map<String, String> rename = new HashMap<>();
        rename.put("action", "edit_gromada_name");
        rename.put("gromada_id", "3");
        rename.put("name", "Вишневе");
        rename.put("uid", device.pref("uid"));
        // The fragment passed as the reply's handler is already gone. The test expects only the
        // success toast, with no error shown after it.
        device.activity.query(rename, gone);
        expectMessage(device.context.getString(R.string.uspishno));
        assertEquals(device.context.getString(R.string.uspishno), device.toast()); // no error after it
    }

    @Test
    public void findsAGromadaByName() {
        newUserOnGromadaScreen();
        device.type(R.id.edittext_search_gromada_name, "Немає такої");
        device.tap(R.id.button_search_gromada_name_zberegty);
        // A name no gromada has is refused with the no_gromada_id text followed by "0".
        expectMessage(device.context.getString(R.string.no_gromada_id) + "0");

        device.type(R.id.edittext_search_gromada_name, "Липівка");
        device.tap(R.id.button_search_gromada_name_zberegty);
        device.waitUntil(() -> device.destination() == R.id.nav_programka);
        // Липівка was created first in start(), so a successful search is expected to save id 1.
        assertEquals("1", device.pref("gromada_id"));
        assertEquals("Липівка", device.pref("gromada_name"));
    }

    @Test
    public void createsAGromadaWithTheCreatorAsModerator() {
        newUserOnGromadaScreen();
        device.type(R.id.editText_gromada_new_name, "Рясне");
        device.tap(R.id.button_gromada_new_name_zberegty);
        // Creating a gromada under a name already in use is refused like an unknown id, with the
        // no_gromada_id text and "0".
        expectMessage(device.context.getString(R.string.no_gromada_id) + "0");

        device.type(R.id.editText_gromada_new_name, "Вишневе");
        device.tap(R.id.button_gromada_new_name_zberegty);
        device.waitUntil(() -> device.destination() == R.id.nav_programka);
        assertEquals("3", device.pref("gromada_id"));
        // The creator gets mods "5", the level at which the two moderator drawer items are
        // expected to become visible.
        assertEquals("5", device.pref("mods"));
        Menu drawer = ((NavigationView) device.view(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_shablon).isVisible());
        assertTrue(drawer.findItem(R.id.nav_usersmod).isVisible());
    }
}
