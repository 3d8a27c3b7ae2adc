package com.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** The device id (dno) the requests carry and getDno reports: the OAID when it came before activation, else a stored random id. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeDataTest {

    @Test
    public void requestsAndGetDnoAgreeOnTheDeviceId() throws Exception {
        PrefsManager.instance = null;
        Backend backend = Device.startBackend();
        try {
            Device device = new Device().launch().tap("dp_confirm"); // no OAID on this device
            assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
            PrefsManager prefs = PrefsManager.getInstance(device.app);
            String random = prefs.getString("randomDeviceString");
            assertEquals(random, BaseRuntimeData.getInstance().getDno());
            assertTrue(BaseRuntimeData.getInstance().getAppConfig().wsUrl.endsWith("?dno=" + random));

            PrefsManager.prefs.edit().clear().commit(); // a fresh install on a device whose OAID came before activation
            prefs.putBoolean("PrivacyPolicy", true);
            prefs.putBoolean("getOaid", true);
            prefs.putString("oaid", "OAID-1");
            prefs.putBoolean("UseOaid", true);
            Device again = new Device().launch();
            assertTrue(again.waitFor(() -> again.top() instanceof MainActivity));
            assertEquals("OAID-1", BaseRuntimeData.getInstance().getDno());
            assertTrue(BaseRuntimeData.getInstance().getAppConfig().wsUrl.endsWith("?dno=OAID-1"));
        } finally {
            backend.stop();
        }
    }
}
