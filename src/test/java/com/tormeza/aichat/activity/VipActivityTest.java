/*
 * Drives the VIP purchase screen and the VIP web page after a phone-code sign-in, checking which
 * payment each pay type starts and what the backend's order records hold. setUp clears static
 * prefs and any queued Alipay result, starts the backend, taps dp_confirm and signs in; tearDown
 * stops the backend. Tests count orders through newOrder, which waits until there is one more
 * order than the count passed in and returns it, so each call passes the count from before its pay
 * tap. The server confirms no payment, so the user becomes VIP only where
 * AlipayManager.onPaySuccess is called directly.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.app.module.BaseRuntimeData;
import com.app.module.User;
import com.app.module.WebForm;
import com.app.module.bean.OrderType;
import com.app.module.bean.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.aichat.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.NavigatorImpl;
import app.pay.AlipayManager;
import app.prefs.PrefsManager;
import stub.backend.Backend;
import wechat.WechatPayManager;

/** The VIP centre, the VIP web page's app:// links and the share dialog, signed in by phone code. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * The number setUp signs in with.
     */
    private static final String PHONE = "+8613800000001";
    /**
     * One day in milliseconds, used to compute the expected VIP expiry.
     */
    private static final long DAY = 86400000L;
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null;
        // The queued Alipay result is static; clearing it keeps one test's paid answer out of the
        // next.
        PayTask.pendingResult = null;
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.signIn(backend, PHONE);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private VipActivity openVip() {
        device.tap("tab_mine").tap("iv_vip");
        // Opening waits until Yearly VIP is on screen, which shows the goods have loaded from the
        // backend.
        assertTrue(device.waitFor(() -> device.describe().contains("Yearly VIP")));
        return (VipActivity) device.top();
    }

    private static User user() {
        // VIP status and expiry are read from the user held by the navigator's app controller.
        return NavigatorImpl.getInstance().getAppController().getUser();
    }

    /** The order the backend made for the last pay, once there is one more than before. */
    private Map<String, Object> newOrder(int before) {
        // The new order sits at index before. With before set to 1, this waits for two orders and
        // returns orders.get(1).
        assertTrue(device.waitFor(() -> backend.orders.size() == before + 1));
        return backend.orders.get(before);
    }

    @Test
    public void goodsAndPayTypesLoadAndEachPaymentEndsUnpaid() {
        VipActivity vip = openVip();
        assertTrue(device.describe().contains("¥18"));
        // When the screen opens, vip_month and the Alipay pay type are selected.
        assertEquals("vip_month", vip.presenter.getSelectedOrderType().getId());
        assertEquals(R.string.pay_alipay, vip.presenter.getSelectedPayType().getNameResId());

        // With every goods row unselected, pay_now only shows a toast and creates no order.
        for (OrderType o : vip.presenter.getOrderTypeItems()) o.setSelected(false);
        device.tap("pay_now");
        assertEquals(device.app.getString(R.string.please_select_order_type), device.toast());
        assertTrue(backend.orders.isEmpty());

        device.tap("Yearly VIP").tap("pay_now");
        Map<String, Object> order = newOrder(0);
        assertEquals("vip_year", order.get("orderTypeId"));
        assertEquals(1, order.get("payType")); // the Alipay row starts Alipay
        device.tap("WeChat Pay").tap("pay_now");
        assertEquals(2, newOrder(1).get("payType")); // the WeChat row starts WeChat Pay
        // After both attempts the screen stays open, and neither the app's user nor the backend's
        // vipLevel changes.
        device.waitMs(500);
        assertTrue(device.top() instanceof VipActivity);
        assertFalse(user().isVip());
        assertEquals(0, backend.users.get(user().getId()).get("vipLevel"));
    }

    @Test
    public void onTheGoogleChannelGooglePayComesFirstAndEndsUnpaid() {
        // Setting the Google channel before the screen opens makes Google Pay the default pay
        // type; its order records payType 5.
        BaseRuntimeData.getInstance().getAppConfig().channel = "market_google_01";
        VipActivity vip = openVip();
        assertEquals(R.string.pay_google, vip.presenter.getSelectedPayType().getNameResId());
        device.tap("pay_now");
        assertEquals(5, newOrder(0).get("payType")); // then Play Billing, which finds no Play Store here
        device.waitMs(500);
        assertTrue(device.top() instanceof VipActivity);
        assertFalse(user().isVip());
    }

    @Test
    public void aConfirmedPaymentSetsVipExpiryAsTheCodeComputesIt() {
        openVip();
        device.tap("pay_now");
        newOrder(0);
        // AlipayManager's payInfo is set once the order is handed over to Alipay, and its nowAt is
        // the base of the expiry.
        assertTrue(device.waitFor(() -> AlipayManager.getInstance().payInfo != null));
        PayInfo info = AlipayManager.getInstance().payInfo;
        AlipayManager.getInstance().onPaySuccess(); // only here, in the test, is a payment confirmed
        assertEquals(device.app.getString(R.string.pay_success), device.toast());
        assertTrue(user().isVip());
        // The expected expiry is nowAt plus 30 days for the monthly goods; for a nowAt of 0 that
        // is 2592000000 ms.
        assertEquals(info.getNowAt() + 30 * DAY, user().getVipExpireAt());
        AlipayManager.getInstance().onPaySuccess(); // a stored expiry is extended
        // The second call adds 30 days to the stored expiry, giving nowAt plus 60 days rather than
        // another nowAt plus 30.
        assertEquals(info.getNowAt() + 60 * DAY, user().getVipExpireAt());
        // After the success the VIP screen gives way to MainActivity.
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidAnswersOfAlipayAndWeChatAreVerifiedWithTheServerAndEndUnpaid() {
        openVip();
        // only here do Alipay and WeChat answer paid; the server still confirms nothing
        PayTask.pendingResult = Map.of("resultStatus", "9000",
            "result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"trade_no\":\"ali-7\"}}");
        device.tap("pay_now");
        Map<String, Object> alipay = newOrder(0);
        // The order map gains a verify entry when the app asks the server to check the payment;
        // its method names the channel.
        assertTrue(device.waitFor(() -> alipay.containsKey("verify")));
        assertEquals("alipay", ((Map<String, String>) alipay.get("verify")).get("method"));
        assertEquals("ali-7", ((Map<String, String>) alipay.get("verify")).get("thirdOrderNo"));
        assertTrue(device.waitFor(() -> "Payment not confirmed".equals(device.toast())));

        device.tap("WeChat Pay").tap("pay_now");
        Map<String, Object> wechat = newOrder(1);
        // Waits until WechatPayManager holds this order's id, so the answer below belongs to the
        // second order.
        assertTrue(device.waitFor(() -> WechatPayManager.getInstance().payInfo != null
            && wechat.get("orderId").equals(WechatPayManager.getInstance().payInfo.getOrderId())));
        // Clears earlier toasts so that the Payment not confirmed toast from the Alipay step
        // cannot satisfy the wait that follows.
        ShadowToast.reset();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = "wx-7";
        // WXPayEntryActivity receives errCode 0 with prepayId wx-7, and wx-7 is then sent to the
        // backend as thirdOrderNo.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid); // WeChat's answer
        assertTrue(device.waitFor(() -> "Payment not confirmed".equals(device.toast())));
        assertEquals("weixin", ((Map<String, String>) wechat.get("verify")).get("method"));
        assertEquals("wx-7", ((Map<String, String>) wechat.get("verify")).get("thirdOrderNo"));
        assertFalse(user().isVip());
        assertEquals(0, backend.users.get(user().getId()).get("vipLevel"));
    }

    @Test
    public void anAppLinkOfTheVipPageReachesTheRoutersPayment() throws Exception {
        NavigatorImpl.getInstance().openPageWithForm(WebviewActivity.class,
            new WebForm(NavigatorImpl.getInstance().getUrl("/api/web/vip?showWeixin=true")));
        assertTrue(device.waitFor(() -> device.top() instanceof WebviewActivity));
        WebView web = ((WebviewActivity) device.top()).webWidget.webView;
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher links = Pattern.compile("href=\"(app://pay/vip[^\"]*)\"").matcher(page);
        assertTrue(links.find());
        // A true result means the WebView does not load the link itself. The first link creates an
        // Alipay order (payType 1) and the second a WeChat one (payType 2).
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.group(1)));
        assertEquals(1, newOrder(0).get("payType"));
        assertTrue(links.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.group(1)));
        assertEquals(2, newOrder(1).get("payType"));
        assertFalse(user().isVip());
    }

    @Test
    public void theShareDialogOffersWeChatAndQq() {
        NavigatorImpl.getInstance().openPageWithForm(WebviewActivity.class,
            new WebForm(backend.baseUrl() + "/userAgreement", "Agreement", "Read this", "Our terms"));
        assertTrue(device.waitFor(() -> device.top() instanceof WebviewActivity));
        // view_title_right opens the share sheet. Each item is looked for in describe's output as
        // a line that ends in its name.
        device.tap("view_title_right");
        String sheet = device.describe();
        for (String item : new String[]{"WeChat", "Moments", "QQ", "Qzone"}) assertTrue(sheet, sheet.contains("] " + item + "\n"));
        device.tap("WeChat");
        // With WeChat not installed, the choice shows the weixin_uninstalled toast and the sheet
        // closes.
        assertEquals(device.app.getString(R.string.weixin_uninstalled), device.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        device.tap("view_title_right").tap("Qzone"); // the QQ stand-in answers that QQ is missing
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(device.top() instanceof WebviewActivity);
    }
}
