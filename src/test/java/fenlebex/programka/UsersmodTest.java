/*
 * Robolectric tests of the members screen, where a moderator sees each member of the gromada with
 * their level and can change it. Before each test a second user joins the same gromada, so the
 * list holds the moderator first and the new member second. Changes are checked against the
 * server's member list and the stored mods preference. After lowering one's own level, the screen
 * must lose its drawer item and list no one.
 */
package fenlebex.programka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20: the members of the gromada and their levels. */
@RunWith(RobolectricTestRunner.class)
public class UsersmodTest {
    private final Device device = new Device();
    private String gromada;

    @Before
    public void start() throws Exception {
        device.start();
        device.moderator("ivan@example.org", "Іван", "Липівка");
        gromada = device.pref("gromada_id");
        // another user joins the gromada
        device.ask("action", "user_login", "uid", "petro", "email", "petro@example.org",
                "display_name", "Петро", "photo_url", "null", "gromada_id", gromada, "gromada_name", "");
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private RecyclerView list() {
        return device.view(R.id.recyclerView_programka);
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void openList() {
        device.drawer(R.id.nav_usersmod);
        // Waits for both members and a bound second row before any row is read.
        device.waitUntil(() -> list().getAdapter().getItemCount() == 2 && list().findViewHolderForAdapterPosition(1) != null);
    }

    @Test
    public void moderatorSetsAMembersLevelAndCancelRestores() throws Exception {
        openList();
        View petro = row(1);
        assertEquals("Петро", text(petro, R.id.textview_usersmod_display_name));
        assertEquals("petro@example.org", text(petro, R.id.textview_usersmod_email));
        EditText level = petro.findViewById(R.id.edit_usersmod_mods);
        // A member who has just joined shows level 1, and the moderator shows 5.
        assertEquals("1", level.getText().toString());
        assertEquals("5", text(row(0), R.id.edit_usersmod_mods));

        device.tap(level);
        // Tapping the level field shows the save container.
        assertEquals(View.VISIBLE, petro.findViewById(R.id.save_button_container_usersmod).getVisibility());
        level.setText("3");
        device.tap(petro.findViewById(R.id.btn_usersmod_save));
        // Index 1 of the server's list is the second member, as on screen.
        device.waitUntil(() -> device.ask("action", "update_usersmod_list", "gromada_id", gromada)
                .getJSONArray("data").getJSONObject(1).getString("mods").equals("3"));

        device.pull(R.id.swipe_refresh_layout_usersmod);
        device.waitUntil(() -> "3".equals(text(row(1), R.id.edit_usersmod_mods)));
        View again = row(1);
        EditText shown = again.findViewById(R.id.edit_usersmod_mods);
        device.tap(shown);
        shown.setText("7");
        // Cancel puts back the saved 3 in place of the typed 7 and hides the buttons.
        device.tap(again.findViewById(R.id.btn_usersmod_cancel));
        assertEquals("3", shown.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.save_button_container_usersmod).getVisibility());
    }

    @Test
    public void loweringOnesOwnLevelReturnsToProgramkaAndEmptiesTheList() throws Exception {
        openList();
        EditText own = row(0).findViewById(R.id.edit_usersmod_mods);
        device.tap(own);
        own.setText("2");
        device.tap(row(0).findViewById(R.id.btn_usersmod_save));
        // Saving a lower level on one's own row moves the app to the programme screen and stores
        // the new level.
        device.waitUntil(() -> device.destination() == R.id.nav_programka);
        assertEquals("2", device.pref("mods"));
        // At level 2 the members item is hidden in the drawer.
        assertFalse(((NavigationView) device.view(R.id.nav_view)).getMenu().findItem(R.id.nav_usersmod).isVisible());

        // started anew, the item picked from the drawer's menu: below 5 no members are listed
        device.controller.pause().stop().destroy();
        device.launch();
        device.chooseAccount("ivan@example.org", "Іван", null);
        // A non-empty uid shows that sign-in has finished before the drawer is used.
        device.waitUntil(() -> device.pref("uid").length() > 0);
        device.drawer(R.id.nav_usersmod);
        device.pull(R.id.swipe_refresh_layout_usersmod);
        // At level 2 the pulled list stays empty, although the gromada has two members.
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
