package fenlebex.programka;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    @Test
    public void newUserSignsInAndIsSentToGromada() {
        assertEquals(R.id.nav_programka, device.destination());
        device.signIn("olena@example.org", "Олена");
        TextView name = device.activity.findViewById(R.id.user_name);
        TextView email = device.activity.findViewById(R.id.user_email);
        device.waitUntil(() -> device.destination() == R.id.nav_gromada);
        assertEquals("olena@example.org", email.getText().toString());
        assertEquals("Олена", name.getText().toString());
    }
}
