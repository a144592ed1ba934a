/*
 * Runs MainActivity through Device against the stub server, covering first start, sign-in and
 * sign-out, the chooser being cancelled, the default and picked working date, the drawer and the
 * moderator options menus, and failing replies. Tests that need a moderator build one with
 * Device.moderator, which ends on Programka with its list loaded. Extra state is put on the server
 * with direct ask requests. Each step that waits for a reply polls a condition through waitUntil
 * rather than asserting straight away.
 */
package fenlebex.programka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-7: start, sign in and out, the working date, the drawer and the options menus. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        // Closes the activity and then the server. unreachableServerEndsInAnErrorToast has already
        // stopped the server once by this point.
        device.stop();
    }

    private String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /**
     * This counts the adapter's items, not the rows laid out on screen, so off-screen rows are
     * included.
     */
    private int rows(int recyclerId) {
        return ((RecyclerView) device.view(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void startsWithToolbarDrawerAndProgramka() {
        assertNotNull(device.activity.getSupportActionBar());
        assertTrue(device.view(R.id.toolbar).isShown());
        // Menu.size() also counts hidden items. The two moderator entries, hidden for a signed-out
        // user, are part of these 4.
        assertEquals(4, ((NavigationView) device.view(R.id.nav_view)).getMenu().size());
        assertEquals(device.context.getString(R.string.nav_header_title), text(R.id.user_name));
        assertEquals(device.context.getString(R.string.Uviyty), text(R.id.sign_out_button));
        assertEquals(R.id.nav_programka, device.destination());
        // no gromada yet: no list is asked for, and the list is not left locked
        SwipeRefreshLayout refresh = device.view(R.id.swipe_refresh_layout_programka);
        assertFalse(refresh.isRefreshing());
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void newUserSignsInAndIsSentToGromada() throws Exception {
        device.signIn("olena@example.org", "Олена");
        assertEquals("Олена", text(R.id.user_name));
        assertEquals("olena@example.org", text(R.id.user_email));
        assertEquals(device.context.getString(R.string.Vyyty), text(R.id.sign_out_button));
        assertEquals("olena@example.org", device.pref("email"));
        assertFalse(device.pref("uid").isEmpty());
        device.waitUntil(() -> device.destination() == R.id.nav_gromada);
        // user_login reached the server: it knows the user by the uid the app saved
        JSONObject login = device.ask("action", "user_login", "uid", device.pref("uid"), "gromada_id", "0");
        assertEquals("0", login.getString("gromada_id"));
    }

    @Test
    public void signOutClearsProfileAndAReturningModeratorKeepsTheirGromada() throws Exception {
        device.moderator("ivan@example.org", "Іван", "Липівка");
        device.tap(R.id.sign_out_button);
        assertEquals("", device.pref("uid"));
        // Signing out clears uid, but mods reads "1" afterwards, not the moderator's earlier "5".
        assertEquals("1", device.pref("mods"));
        assertEquals(device.context.getString(R.string.nav_header_title), text(R.id.user_name));
        assertEquals(device.context.getString(R.string.Uviyty), text(R.id.sign_out_button));

        // sign-in started again: the chooser is asked once more
        device.chooseAccount("ivan@example.org", "Іван", null);
        // After signing in again, mods returns to "5" and the saved gromada name is kept. The app
        // opens Programka instead of the Gromada screen.
        device.waitUntil(() -> device.pref("mods").equals("5"));
        assertEquals("Липівка", device.pref("gromada_name"));
        assertEquals(R.id.nav_programka, device.destination());
    }

    @Test
    public void cancelledChooserSignsNobodyIn() {
        // A cancelled chooser returns no data Intent. The test expects the error_vhod toast and no
        // stored uid.
        device.answerChooser(Activity.RESULT_CANCELED, null);
        assertEquals(device.context.getString(R.string.error_vhod), device.toast());
        assertEquals("", device.pref("uid"));
    }

    @Test
    public void noSavedDateMeansTheNearestSaturday() {
        // LocalDate.of takes months 1 to 12, so the test relies on the stored month being 1-based.
        LocalDate date = LocalDate.of(Integer.parseInt(device.pref("year")),
                Integer.parseInt(device.pref("month")), Integer.parseInt(device.pref("day")));
        // The saved Saturday must be 0 to 6 days from today. For example, on a Saturday ahead is
        // 0, and on a Sunday it is 6.
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), date);
        assertEquals(DayOfWeek.SATURDAY, date.getDayOfWeek());
        assertTrue(ahead >= 0 && ahead < 7);
    }

    @Test
    public void pickingADateShowsThatDaysProgramme() throws Exception {
        device.moderator("ivan@example.org", "Іван", "Липівка");
        // Puts one item on that day straight on the server, so picking the date must show exactly
        // one row.
        device.ask("action", "punkt_end_add", "gromada_id", device.pref("gromada_id"), "date", "2027-01-09");
        device.tap(R.id.toolbar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based: 0 here is January, giving 9 January 2027.
        picker.updateDate(2027, 0, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.waitUntil(() -> rows(R.id.recyclerView_programka) == 1);
        // The title shows the date as day-month-year followed by the gromada name. selected_date
        // keeps the ISO form year-month-day.
        assertEquals("09-01-2027 : Липівка", device.activity.getSupportActionBar().getTitle().toString());
        assertEquals("2027-01-09", device.activity.selected_date().get("selectedDate"));
    }

    @Test
    public void moderatorMenusAddPunktsAndTemplateKeys() throws Exception {
        device.moderator("ivan@example.org", "Іван", "Липівка");
        Menu drawer = ((NavigationView) device.view(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_shablon).isVisible());
        assertTrue(drawer.findItem(R.id.nav_usersmod).isVisible());

        device.menu(R.id.action_punkt_start_add);
        device.waitUntil(() -> rows(R.id.recyclerView_programka) == 1);
        device.menu(R.id.action_punkt_end_add);
        device.waitUntil(() -> rows(R.id.recyclerView_programka) == 2);
        device.menu(R.id.action_shablon_apply);
        // Applying a template from the options menu moves to the apply screen at once, with no
        // server reply to wait for.
        assertEquals(R.id.nav_shablon_apply, device.destination());

        device.drawer(R.id.nav_shablon);
        device.type(R.id.editText_shablon_name_new, "Неділя");
        ShadowToast.reset();
        device.tap(R.id.button_shablon_name_new);
        // its (empty) key list is in before the menu adds to it
        device.waitUntil(() -> "Неділя".equals(device.pref("shablon_name"))
                && ShadowToast.showedToast(device.context.getString(R.string.list_porojniy)));
        device.menu(R.id.action_shablon_punkt_start_add);
        device.waitUntil(() -> rows(R.id.recyclerView_shablon) == 1);
        device.menu(R.id.action_shablon_punkt_end_add);
        device.waitUntil(() -> rows(R.id.recyclerView_shablon) == 2);
        // Deleting the only template is expected to empty the spinner, and the server's template
        // list is then checked to be empty too.
        device.menu(R.id.action_shablon_delete);
        device.waitUntil(() -> ((Spinner) device.view(R.id.spinner_shablon)).getAdapter().getCount() == 0);
        assertEquals(0, device.ask("action", "shablon_name_list", "gromada_id", device.pref("gromada_id"))
                .getJSONArray("shablon_name").length());
    }

    @Test
    public void unreachableServerEndsInAnErrorToast() throws Exception {
        // With the server stopped, the login request fails to connect. The test expects a toast
        // starting with the error_network text while the activity stays open.
        device.server.stop();
        device.chooseAccount("olena@example.org", "Олена", null);
        String error = device.context.getString(R.string.error_network);
        device.waitUntil(() -> device.toast() != null && device.toast().startsWith(error));
        assertFalse(device.activity.isFinishing());
    }

    @Test
    public void replyWithoutHandlerEndsInErrorMethodToast() {
        Map<String, String> query = new HashMap<>();
        query.put("action", "search_gromada_start");
        // The activity is passed as the handler for a search_gromada_start reply. The test expects
        // this to end in a toast containing the error_method text.
        device.activity.query(query, device.activity);
        device.waitUntil(() -> device.toast() != null
                && device.toast().contains(device.context.getString(R.string.error_method)));
    }
}
