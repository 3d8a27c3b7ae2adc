package com.tormeza.aichat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.module.BaseRuntimeData;
import com.mixpush.core.MixPushClient;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** Push clicks and links handed to the launcher reach the router, whose app:// pay URLs start their payment. */
@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Device.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void pushClickAndLaunchLinkReachTheRoutersPayments() {
        Device device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        // The app holds a non-empty push token before the click is simulated.
        assertFalse(BaseRuntimeData.getInstance().getPushToken().isEmpty());

        // pay_type alipay_wap creates an Alipay order, recorded with payType 1.
        MixPushClient.getInstance().notificationClicked(device.app, "app://pay/vip?pay_type=alipay_wap&orderTypeId=vip_month");
        assertTrue(device.waitFor(() -> backend.orders.size() == 1));
        assertEquals(1, backend.orders.get(0).get("payType"));

        // weixin_wap creates the second order, with payType 2, for the yearly goods.
        Device linked = new Device().launch("app://pay/vip?pay_type=weixin_wap&orderTypeId=vip_year");
        assertTrue(linked.waitFor(() -> backend.orders.size() == 2));
        assertEquals(2, backend.orders.get(1).get("payType"));
        assertEquals("vip_year", backend.orders.get(1).get("orderTypeId"));
        // A page URL the router does not know opens nothing.
        assertFalse(new AppRouter().routeUrl("https://example.org/x"));
    }
}
