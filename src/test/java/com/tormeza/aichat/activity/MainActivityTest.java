/*
 * Tests the main screen after consent, where open() launches, accepts and waits for MainActivity.
 * One test walks all five tabs and checks that only the tapped tab's fragment is visible. The same
 * test checks that the socket connects to the backend's wsUrl and that pressing Back twice exits.
 * The other tests check that recreation leaves a single visible fragment, and that a newer version
 * leads to an install intent for the downloaded file.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.NoticeDialog;
import app.prefs.PrefsManager;
import app.socket.ChatSocketManager;
import stub.backend.Backend;

/** The five tabs, Back twice to exit, the socket to init's wsUrl, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        backend = Device.startBackend();
        device = new Device();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private MainActivity open() {
        device.launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        return (MainActivity) device.top();
    }

    @Test
    public void eachTabShowsItsFragmentAndBackTwiceWithinThreeSecondsExits() {
        MainActivity main = open();
        String[] tabs = {"tab_category", "tab_discovery", "tab_message", "tab_mine", "tab_home"};
        for (String tab : tabs) {
            device.tap(tab);
            // The array is rebuilt after each tap because a fragment field can still be null until
            // its tab is opened. A null fragment counts as not visible.
            Fragment[] all = {main.categoryFragment, main.discoverFragment, main.imageFragment, main.mineFragment, main.homeFragment};
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(tab + " shows " + tabs[i], tabs[i].equals(tab), all[i] != null && all[i].isVisible());
            }
            assertTrue(device.find(tab).isSelected());
        }
        // The backend offers no newer version here, so no update notice may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog); // no newer version: nothing shows
        assertTrue(device.waitFor(() -> ChatSocketManager.getInstance().connector.state == 1));
        assertTrue(ChatSocketManager.getInstance().connector.url.startsWith(backend.wsUrl()));

        device.back();
        // The first Back only shows a toast, and the second one finishes the activity.
        assertEquals("Press back again to exit", device.toast());
        assertFalse(main.isFinishing());
        device.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterRecreationOnlyTheChosenTabShows() {
        open();
        // The activity on top of the stack is recreated, and the new instance is read from top().
        device.stack.get(device.stack.size() - 1).recreate();
        MainActivity main = (MainActivity) device.top();
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the container are counted, and exactly one of them may be visible.
            if (fragment.getId() == R.id.fragment_container && fragment.isVisible()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aNewerVersionShowsItsFeatureTextAndConfirmDownloadsAndHandsTheFileToTheInstaller() {
        // The backend is told to offer version 9.9.9 before the app starts its update check.
        backend.newVersion("9.9.9");
        open();
        assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        assertTrue(device.describe().contains("Version 9.9.9 is available."));
        device.tap("notice_confirm");
        // outside collects intents the app hands to other apps. The first one is expected to be
        // the installer request.
        assertTrue(device.waitFor(() -> !device.outside.isEmpty()));
        Intent install = device.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed through the app's file provider, under a file named after the version.
        assertEquals("com.tormeza.aichat.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/9.9.9.apk"));
    }
}
