/*
 * Drives the Home tab through Device against a Backend started for each test; each test first
 * confirms the launch dialog and waits for MainActivity. One test checks that tapping a suggested
 * question replaces whatever was typed in the input box. The other checks that, while signed out,
 * both the voice and send buttons lead to LoginActivity.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.activity.LoginActivity;
import com.tormeza.aichat.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** The Home tab: suggested questions fill the box; signed out, both buttons open the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AiQuestionFragmentTest {
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void tappingASuggestedQuestionPutsItIntoTheInputBox() {
        assertTrue(device.describe(), device.waitFor(() -> device.describe().contains("How do I plan a project?")));
        // The tap must replace the typed text, not append to it.
        device.type("etInput", "something typed").tap("How do I plan a project?");
        assertEquals("How do I plan a project?", ((EditText) device.find("etInput")).getText().toString());
    }

    @Test
    public void signedOutBothButtonsOpenLogin() {
        device.type("etInput", "Hello").tap("btnVoice");
        assertTrue(device.top() instanceof LoginActivity);
        device.back();
        // Back from login has to land on MainActivity again before send is tried.
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.tap("btnSend");
        assertTrue(device.top() instanceof LoginActivity);
    }
}
