package fenlebex.programka;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;


import com.google.firebase.auth.FirebaseAuth;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        waitUntil(() -> !new MySharedPreferences(activity).read("mods", "").isEmpty());
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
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

    public void tap(View view) {
        view.performClick();
        idle();
    }

    public void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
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
