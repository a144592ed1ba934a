/*
 * Starts the app under Robolectric and signs in with an account given by the email and name system
 * properties. It then waits a moment for the first replies. Finally it prints the title, the
 * drawer's header and visible items, and the current screen's text. Nothing is asserted; the run
 * only prints.
 */
package fenlebex.programka;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): the stub server and MainActivity under Robolectric; the device's account
 * chooser answers with a made-up account; after the first replies it prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device();
        device.start();
        try {
            // Without -Demail or -Dname, the defaults written here are used.
            device.signIn(System.getProperty("email", "new.user@example.org"), System.getProperty("name", "Новий Користувач"));
            long settle = System.currentTimeMillis() + 1500;
            // waitUntil keeps checking the clock until 1.5 seconds have passed, which gives the
            // first replies time to arrive.
            device.waitUntil(() -> System.currentTimeMillis() > settle);

            StringBuilder screen = new StringBuilder("\n=== Programka ===\n");
            screen.append("Title: ").append(device.activity.getSupportActionBar().getTitle()).append('\n');
            NavigationView drawer = device.view(R.id.nav_view);
            screen.append("Drawer header: ").append(((TextView) device.view(R.id.user_name)).getText())
                    .append(" <").append(((TextView) device.view(R.id.user_email)).getText()).append("> [")
                    .append(((TextView) device.view(R.id.sign_out_button)).getText()).append("]\nDrawer items:");
            Menu menu = drawer.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                // Items hidden in the drawer are left out.
                if (menu.getItem(i).isVisible()) {
                    screen.append(" | ").append(menu.getItem(i).getTitle());
                }
            }
            screen.append("\nScreen:\n");
            show(device.screen().getView(), screen);
            System.out.println(screen);
        } finally {
            // The device is stopped even when reading the screen throws.
            device.stop();
        }
    }

    /** Each shown text of the screen, a line each: fields in [ ], buttons in ( ). */
    private static void show(View view, StringBuilder screen) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The checks run in this order because Button and EditText are both TextViews. A
        // RecyclerView with items falls through to the ViewGroup branch, so its rows are printed.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() == 0) {
            screen.append("  (empty list)\n");
        } else if (view instanceof Button) {
            screen.append("  (").append(((Button) view).getText()).append(")\n");
        } else if (view instanceof EditText) {
            screen.append("  [").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
