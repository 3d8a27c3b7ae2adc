/*
 * Checks the launcher's first-run path. Each test clears the cached prefs before launching, then
 * works through the privacy dialog. With a backend up, consent leads to activation and init, which
 * store a session id and a token before the main screen opens. With no backend, a no-network
 * ConfirmDialog appears instead. One test starts the backend only after launch, so that the Retry
 * button can succeed.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormeza.aichat.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PrivacyDialog;
import app.prefs.PrefsManager;
import app.widget.ConfirmDialog;
import stub.backend.Backend;

/** Privacy consent, activation and init, then the main screen; the no-network dialog when the backend is down. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
    }

    @Test
    public void acceptingOpensMainAfterActivationAndInitAndTheSecondLaunchAsksNothing() throws Exception {
        Backend backend = Device.startBackend();
        try {
            Device device = new Device().launch();
            assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
            device.tap("dp_confirm");
            assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
            PrefsManager prefs = PrefsManager.getInstance(device.app);
            assertTrue(prefs.getBoolean("PrivacyPolicy"));
            // The stored sid must name a session the backend actually created.
            assertTrue(backend.sessions.containsKey(prefs.getString("sid")));
            assertFalse(prefs.getString("alitoken").isEmpty());

            ShadowDialog.reset();
            // The second launch reuses the same prefs, so it shows no dialog and creates no new
            // session.
            Device again = new Device().launch();
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertTrue(again.waitFor(() -> again.top() instanceof MainActivity));
            assertEquals(1, backend.sessions.size()); // activated once
        } finally {
            backend.stop();
        }
    }

    @Test
    public void declineLeadsThroughTwoMoreDialogsAndTheThirdDeclineFinishes() {
        Device device = new Device().launch();
        Activity launcher = device.top();
        // The first decline opens a second privacy dialog and the second opens a notice. Only the
        // third decline finishes the launcher, and consent is never saved.
        device.tap("dp_cancel");
        assertEquals("Privacy Policy", text(device, "dp_title"));
        device.tap("dp_cancel");
        assertEquals("Notice", text(device, "dp_title"));
        assertFalse(launcher.isFinishing());
        device.tap("dp_cancel");
        assertTrue(launcher.isFinishing());
        assertFalse(PrefsManager.getInstance(device.app).getBoolean("PrivacyPolicy"));
    }

    @Test
    public void backendDownShowsTheNoNetworkDialogWhoseRetryGoesOnAndCancelFinishes() throws Exception {
        // The backend is not started yet, so accepting consent leads to the no-network dialog.
        Device device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        assertTrue(device.describe().contains("No network connection"));
        Backend backend = Device.startBackend();
        try {
            // Retry only succeeds because the backend has been started by this point.
            device.tap("Retry");
            assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        } finally {
            backend.stop();
        }
        ShadowDialog.reset();
        Device again = new Device().launch(); // activated before: init fails now
        Activity launcher = again.top();
        assertTrue(again.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        // Cancel on the no-network dialog finishes the launcher.
        again.tap("Cancel");
        assertTrue(launcher.isFinishing());
    }

    private static String text(Device device, String id) {
        return ((android.widget.TextView) device.find(id)).getText().toString();
    }
}
