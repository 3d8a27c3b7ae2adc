/*
 * Drives MainActivity's presenter through handleProtocol with hand-built server replies and checks
 * each error code's outcome: the return value, the stored preferences, the toast and which
 * activity is on top. The test launches the app, taps dp_confirm so MainActivity and its presenter
 * exist, then feeds replies one after another. Later steps read preferences that earlier ones
 * left, so their order matters. The stub backend serves the page that errorUrl points at, and it
 * is stopped in finally so its fixed port is free for the next run.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.module.BaseProtocol;
import com.google.gson.Gson;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.MainActivity;
import com.tormeza.aichat.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** The server's error codes as every presenter's handleProtocol routes them (through the app's router). */
@RunWith(RobolectricTestRunner.class)
public class BaseErrorHandlerTest {

    @Test
    public void errorCodesReachTheirHandlers() throws Exception {
        // Drops the shared PrefsManager instance so that getInstance creates one for this run's
        // application.
        PrefsManager.instance = null;
        Backend backend = Device.startBackend();
        try {
            Device device = new Device().launch().tap("dp_confirm");
            assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
            BaseController presenter = ((MainActivity) device.top()).presenter;
            PrefsManager prefs = PrefsManager.getInstance(device.app);

            // A null reply returns false and shows the network_blocking toast; errorCode 0 returns
            // true.
            assertFalse(presenter.handleProtocol(null));
            assertEquals(device.app.getString(R.string.network_blocking), device.toast());
            assertTrue(presenter.handleProtocol(reply("{errorCode:0}")));

            // With no sid, -101 returns true but leaves "activity" false; once a sid comes with
            // it, the flag turns true and the sid is stored.
            assertTrue(presenter.handleProtocol(reply("{errorCode:-101}"))); // activation must run again
            assertFalse(prefs.getBoolean("activity"));
            assertTrue(presenter.handleProtocol(reply("{errorCode:-101,sid:'s101'}")));
            assertTrue(prefs.getBoolean("activity"));
            assertEquals("s101", prefs.getString("sid"));

            // The flag is set first so the test can see -100 clear it.
            prefs.putBoolean("login_state", true);
            assertFalse(presenter.handleProtocol(reply("{errorCode:-100,sid:'s100'}"))); // signed out, new sid kept
            assertFalse(prefs.getBoolean("login_state"));
            assertEquals("s100", prefs.getString("sid"));
            assertTrue(device.top() instanceof MainActivity);

            // Each code toasts its errorReason and opens WebviewActivity on errorUrl; Back returns
            // to MainActivity before the next code is tried.
            for (int code : new int[]{-206, -102, -205}) { // the reason is shown, the page opens
                assertFalse(presenter.handleProtocol(reply("{errorCode:" + code + ",errorReason:'Why " + code
                    + "',errorUrl:'" + backend.baseUrl() + "/privacyPolicy'}")));
                // Lets the main looper run the toast and the activity start that the handler
                // posted.
                device.waitMs(300);
                assertEquals("Why " + code, device.toast());
                assertTrue(device.top() instanceof WebviewActivity);
                device.back();
                assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
            }
            assertFalse(presenter.handleProtocol(reply("{errorCode:-1,errorUrl:'" + backend.baseUrl() + "/privacyPolicy'}")));
            device.waitMs(300);
            assertTrue(device.top() instanceof MainActivity); // any other failure with a url opens nothing
        } finally {
            backend.stop();
        }
    }

    /**
     * Gson reads these replies with unquoted keys and single-quoted strings; fields a reply leaves
     * out keep their defaults.
     */
    private static BaseProtocol reply(String json) {
        return new Gson().fromJson(json, BaseProtocol.class);
    }
}
