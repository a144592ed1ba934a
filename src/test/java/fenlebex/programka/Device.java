package fenlebex.programka;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Plays the device around the app: starts the stub server at the app's own addresses, launches
 * MainActivity, answers the account chooser, runs the main looper while replies arrive, and talks to
 * the server as another user would.
 */
public class Device {
    public final Context context = RuntimeEnvironment.getApplication();
    public StubServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public MainActivity start() throws Exception {
        server = new StubServer(URI.create(context.getString(R.string.url_json)),
                URI.create(context.getString(R.string.websocket)));
        server.start();
        return launch();
    }

    /** A fresh start of the app with no one signed in (the device keeps the preferences). */
    public MainActivity launch() {
        FirebaseAuth.getInstance().signOut();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** The account chooser's answer: the account the user picks. */
    public void chooseAccount(String email, String displayName, String photoUrl) {
        Intent account = new Intent().putExtra("email", email).putExtra("display_name", displayName);
        if (photoUrl != null) {
            account.putExtra("photo_url", photoUrl);
        }
        answerChooser(Activity.RESULT_OK, account);
    }

    public void answerChooser(int resultCode, Intent data) {
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        activity.getActivityResultRegistry().dispatchResult(requestCode, resultCode, data);
        idle();
    }

    /** Signs in as a new user and waits until the server's reply to user_login is applied. */
    public void signIn(String email, String displayName) {
        chooseAccount(email, displayName, null);
        waitUntil(() -> !pref("mods").isEmpty());
    }

    /** Signs in and creates a gromada on the Gromada screen: its moderator, on Programka. */
    public void moderator(String email, String displayName, String gromada) {
        signIn(email, displayName);
        waitUntil(() -> destination() == R.id.nav_gromada);
        type(R.id.editText_gromada_new_name, gromada);
        ShadowToast.reset();
        tap(R.id.button_gromada_new_name_zberegty);
        onProgramka();
    }

    /**
     * Waits until Programka is shown with its first list in and its live-update socket open (the
     * toasts reset before the step that opens it).
     */
    public void onProgramka() {
        waitUntil(() -> destination() == R.id.nav_programka);
        SwipeRefreshLayout list = view(R.id.swipe_refresh_layout_programka);
        waitUntil(() -> !list.isRefreshing()
                && ShadowToast.showedToast(context.getString(R.string.pidkluchennya_uspishne)));
    }

    public String pref(String key) {
        return new MySharedPreferences(activity).read(key, "");
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets the replies to requests sent just now arrive, such as the suggestions a binding asks for:
     * the field copies them at its first filtering, on another thread.
     */
    public void settle() throws InterruptedException {
        Thread.sleep(300);
        idle();
    }

    /** A condition that may ask the server. */
    public interface Check {
        boolean holds() throws Exception;
    }

    public void waitUntil(Check condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public void tap(int id) {
        tap(view(id));
    }

    public void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Pull to refresh, as the gesture ends: the spinner shows and the layout's refresh listener is
     * called (the pull's animation is not run here). Waits until the reply stops the spinner.
     */
    public void pull(int swipeRefreshId) throws Exception {
        SwipeRefreshLayout layout = view(swipeRefreshId);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitUntil(() -> !layout.isRefreshing());
    }

    /**
     * Long-presses row `from` of the list, drags it down over row `to` and lets it go. (Dragging up to
     * the first row starts the list's edge scrolling, which Robolectric's frames never let end.)
     */
    public void drag(RecyclerView list, int from, int to) {
        float x = list.getWidth() / 2f;
        float y = centre(list, from);
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // past the middle of the last row it passes, so that the dragged row's edge passes that row's
        float target = centre(list, to) + Math.signum(to - from) * list.getChildAt(0).getHeight() / 3f;
        float step = Math.signum(target - y) * 5;
        while (Math.abs(target - y) > 5) {
            y += step;
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Swipes row `row` of the list to the right, across most of its width. */
    public void swipeRight(RecyclerView list, int row) {
        float y = centre(list, row);
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        for (float x = 15; x < list.getWidth() * 0.9f; x += 5) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, list.getWidth() * 0.9f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private float centre(RecyclerView list, int row) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return (item.getTop() + item.getBottom()) / 2f;
    }

    private long downTime;

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    public void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Picks an item of the drawer's menu. */
    public void drawer(int itemId) {
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T screen() {
        return (T) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** One request to the server, sent straight from here as another client would. */
    public JSONObject ask(String... keysAndValues) throws Exception {
        JSONObject query = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.url_json)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public void stop() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
        if (server != null) {
            server.stop();
        }
    }
}
