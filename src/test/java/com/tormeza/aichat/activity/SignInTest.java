/*
 * Drives the sign-in screen reached from the Mine tab against a local backend, covering
 * phone-code, QQ and Google sign-in, the region picker, the agreement web pages and how sign-in
 * state is stored. Each test begins in setUp, which clears static state left by earlier tests,
 * starts the backend, taps dp_confirm, waits for MainActivity and opens LoginActivity from the
 * Mine tab's logo. tearDown stops the backend. signedInAs is the shared final check: MainActivity
 * is back, the expected toast shows, the login flag is set, the nickname is on screen, and the
 * stored sid matches a session the backend created.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.BaseUser;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tencent.tauth.Tencent;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Map;

import app.dialog.PrivacyDialog;
import app.http.HttpClient;
import app.prefs.PrefsManager;
import stub.backend.Backend;

/** Signing in from the Mine tab (phone code, QQ, Google, binding a phone) and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started anew in setUp and stopped in tearDown; tests read its users, sessions and SMS codes
     * to check what the app sent.
     */
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        // The queued QQ and Google answers are static, so a value left by one test would answer
        // the next test's sign-in.
        Tencent.pendingResponse = null;
        GoogleSignIn.pendingAccount = null;
        backend = Device.startBackend();
        // MainActivity is only awaited after dp_confirm is tapped; every test here starts from
        // that point.
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        // While the user is signed out, tapping the logo on the Mine tab opens LoginActivity, as
        // the next line asserts.
        device.tap("tab_mine").tap("iv_logo");
        assertTrue(device.top() instanceof LoginActivity);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Looks the view up by its id name and reads its current text; a view that is not a TextView
     * throws ClassCastException.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Sign-in finishes asynchronously, so this waits for MainActivity first. The last check ties
     * the sid the app stored to a session the backend holds, so a sign-in that only set the local
     * flag fails here.
     */
    private void signedInAs(String nickname, String toast) {
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        assertEquals(toast, device.toast());
        assertTrue(BaseRuntimeData.getInstance().isLogin());
        assertEquals(nickname, text("tv_nickname"));
        assertTrue(backend.sessions.containsKey(BaseRuntimeData.getInstance().getSid()));
    }

    /**
     * Calls the onClick of the index-th ClickableSpan in the view's text, as a tap on that link
     * would, and then waits 200 ms for the opened screen. An index past the last span throws
     * ArrayIndexOutOfBoundsException.
     */
    private void tapSpan(View view, int index) {
        TextView text = (TextView) view;
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index].onClick(text);
        device.waitMs(200);
    }

    @Test
    public void uncheckedAgreementAsksFirstThenTheQqLoginGoesOn() throws Exception {
        assertEquals(View.INVISIBLE, device.find("iv_wechat").getVisibility()); // no WeChat app here
        // thirdNeedsPhone is cleared, so this QQ sign-in is expected to end signed in rather than
        // at a bind-phone step.
        backend.thirdNeedsPhone = false;
        // The queued QQ answer carries the openid that the last assertion looks for in the
        // backend's qqToken field.
        Tencent.pendingResponse = new JSONObject().put("openid", "qq-1").put("access_token", "t").put("expires_in", "90")
            .put("nickname", "Alice").put("gender", "女").put("figureurl_qq_2", "");
        device.tap("btn_one_key_login");
        // The agreement box is still unticked, so the one-key button first shows PrivacyDialog and
        // signs nothing in. Confirming the dialog lets the QQ sign-in go on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertFalse(BaseRuntimeData.getInstance().isLogin());
        device.tap("dp_confirm");
        signedInAs("Alice", device.app.getString(R.string.bind_success));
        // Exactly one user carries this qqToken, so the confirmed dialog led to a single account,
        // not a duplicate.
        assertEquals(1, backend.users.values().stream().filter(u -> "qq-1".equals(u.get("qqToken"))).count());
    }

    @Test
    public void phoneCodeSignsInAndMineShowsTheUser() {
        device.tap("btn_phone_login");
        assertTrue(device.top() instanceof PhoneLoginActivity);
        assertTrue(device.waitFor(() -> device.stack.stream().noneMatch(c -> c.get() instanceof LoginActivity))); // back: Mine
        // With no phone typed, tapping send only shows the please_input_phone toast.
        device.tap("tv_send_verify");
        assertEquals(device.app.getString(R.string.please_input_phone), device.toast());
        // The backend keys codes by the full number: the default +86 joined to the typed digits
        // gives +8613800000000.
        device.type("inpu_phone", "13800000000").tap("tv_send_verify");
        assertTrue(device.waitFor(() -> backend.lastSmsCode("+8613800000000") != null));
        // While the countdown runs, the send button is disabled and its label ends in seconds.
        assertFalse(device.find("tv_send_verify").isEnabled());
        assertTrue(text("tv_send_verify").endsWith("s"));
        // iv_check ticks the agreement box. The attempt with 000000 must be rejected with the
        // backend's message and leave the user signed out.
        device.tap("iv_check").type("inpu_code", "000000").tap("lay_login_confirm");
        assertTrue(device.waitFor(() -> "Wrong verification code".equals(device.toast())));
        assertFalse(BaseRuntimeData.getInstance().isLogin());
        device.type("inpu_code", backend.lastSmsCode("+8613800000000")).tap("lay_login_confirm");
        // The expected nickname comes from the backend's record for this phone: User followed by
        // its id, so an id of 7 gives User7.
        signedInAs("User" + backend.users.values().stream().filter(u -> "+8613800000000".equals(u.get("phone")))
            .findFirst().get().get("id"), device.app.getString(R.string.sign_in_success));
    }

    @Test
    public void regionSearchFiltersAndThePickComesBack() {
        // tv_county opens the region picker, whose unfiltered list holds more than 100 rows.
        device.tap("btn_phone_login").tap("tv_county");
        assertTrue(device.top() instanceof RegionCodeActivity);
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        assertTrue(list.getAdapter().getItemCount() > 100);
        // The search ignores case: KINGDOM leaves a single row.
        device.type("et_key", "KINGDOM");
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the row returns its dialling code to PhoneLoginActivity, so the SMS goes to +44
        // followed by the typed digits.
        device.tap("United Kingdom");
        assertTrue(device.top() instanceof PhoneLoginActivity);
        assertEquals("+44", text("tv_county"));
        device.type("inpu_phone", "7700900123").tap("tv_send_verify");
        assertTrue(device.waitFor(() -> backend.lastSmsCode("+447700900123") != null));
        // back leaves PhoneLoginActivity, and the logo and the phone button then open it afresh.
        device.back().tap("iv_logo").tap("btn_phone_login");
        assertEquals("+44", text("tv_county")); // kept for the next visit
    }

    @Test
    public void googleIdentityWithoutPhoneBindsOneThenSignsIn() {
        // The channel is changed while LoginActivity is closed, and the logo is tapped again
        // afterwards, so the new login screen opens on the Google channel.
        device.back();
        BaseRuntimeData.getInstance().getAppConfig().channel = "market_google_01";
        device.tap("iv_logo");
        // The queued Google account gives a name, email and id only, so the flow stops at
        // ThirdLoginBindPhoneActivity while the user is still signed out.
        GoogleSignIn.pendingAccount = new GoogleSignInAccount("Bob", "bob@example.com", "g-bob");
        device.tap("btn_google_login");
        assertTrue(device.waitFor(() -> device.top() instanceof ThirdLoginBindPhoneActivity));
        assertFalse(BaseRuntimeData.getInstance().isLogin());
        // Confirming with an empty phone only shows a toast.
        device.tap("tv_confirm");
        assertEquals(device.app.getString(R.string.please_input_phone), device.toast());
        device.type("tv_input_phone", "13900000000").tap("tv_send_code");
        assertTrue(device.waitFor(() -> backend.lastSmsCode("+8613900000000") != null));
        device.type("tv_input_code", backend.lastSmsCode("+8613900000000")).tap("tv_confirm");
        signedInAs("Bob", device.app.getString(R.string.sign_in_success));
        // The phone bound during the flow is stored on the account found by its Google id.
        Map<String, Object> bob = backend.users.values().stream().filter(u -> "g-bob".equals(u.get("googleId"))).findFirst().get();
        assertEquals("+8613900000000", bob.get("phone"));
    }

    @Test
    public void agreementPagesLoadFromTheBackendWithTitleAndBackWalksTheHistory() throws Exception {
        String base = device.app.getString(R.string.base_url);
        // Link index 1 of tv_agreement opens the privacy policy. Its URL carries the session sid
        // and ends with isApp=true.
        tapSpan(device.find("tv_agreement"), 1);
        assertTrue(device.top() instanceof WebviewActivity);
        WebView web = (WebView) device.find("webView");
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "/privacyPolicy?sid=") && url.endsWith("&isApp=true"));
        // The load also sends an Accept-Language header.
        assertNotNull(shadow.getLastAdditionalHttpHeaders().get("Accept-Language"));
        // the engine: fetch the page and report its title, as a WebView does
        String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        // The regex keeps the text between the page's title tags, which the chrome client then
        // shows as the screen title.
        shadow.getWebChromeClient().onReceivedTitle(web, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("Privacy Policy", text("tv_title_center"));
        // Two history entries give the first back press a page to return to.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(base + "/userAgreement");
        WebviewActivity screen = (WebviewActivity) device.top();
        // Each pass sends a full back press, DOWN then UP, and waits 200 ms for it to take effect.
        for (int i = 0; i < 2; i++) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            device.waitMs(200);
            assertEquals(i == 1, screen.isFinishing()); // first back: the page before; second: closes
        }
        // Only the first press went back inside the WebView; the second closed the screen and
        // returned to LoginActivity.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(device.top() instanceof LoginActivity);

        device.tap("btn_phone_login"); // the dialog's links too, closed by the title bar
        // Confirming with iv_check left unticked brings up a dialog whose dm_title text holds the
        // agreement links.
        device.type("inpu_phone", "1").type("inpu_code", "1").tap("lay_login_confirm");
        tapSpan(device.find("dm_title"), 0);
        // The first link opens the user agreement with isApp=true and no sid, unlike the privacy
        // page.
        assertEquals(base + "/userAgreement?isApp=true", shadowOf((WebView) device.find("webView")).getLastLoadedUrl());
        // The title bar's left button closes the page and returns to PhoneLoginActivity.
        device.tap("view_title_left");
        assertTrue(device.top() instanceof PhoneLoginActivity);
    }

    @Test
    public void signInStateIsStoredRestoredAndClearedByLogout() {
        // This test works on BaseRuntimeData directly, without going through any screen.
        BaseRuntimeData data = BaseRuntimeData.getInstance();
        BaseUser user = new BaseUser();
        user.setId("42");
        user.setNickname("Ann");
        user.setPhone("+8613700000000");
        data.setLoginStatus(true);
        data.setSid("sid-1");
        data.setUser(user);
        // The edit made after setUser must not survive initLoginUser, which reads the stored user
        // back with nickname Ann.
        user.setNickname("changed");
        data.initLoginUser(); // what a restart reads back
        assertEquals("Ann", data.getUser().getNickname());
        // The stored sid is also set as a common param of the HTTP client.
        assertEquals("sid-1", HttpClient.getInstance().getCommonParams().getParam("sid").getValue());
        // Logging out clears the login flag and sets the user's id and phone to empty strings.
        data.logout("");
        assertFalse(data.isLogin());
        assertEquals("sid-1", data.getSid()); // an empty sid keeps the session
        assertEquals("", data.getUser().getId());
        assertEquals("", data.getUser().getPhone());
        data.getUser().setNickname("left over");
        data.initLoginUser(); // signed out: nothing is read back
        assertEquals("left over", data.getUser().getNickname());
        // A non-empty sid replaces both the stored sid and the HTTP param.
        data.logout("sid-2");
        assertEquals("sid-2", data.getSid());
        assertEquals("sid-2", HttpClient.getInstance().getCommonParams().getParam("sid").getValue());
    }
}
