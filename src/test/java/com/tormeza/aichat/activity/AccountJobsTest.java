/*
 * Exercises the signed-in account screens reached from the Mine tab against the stub backend. Each
 * test asserts what the UI shows and what the backend's in-memory users, collects, sessions and
 * feedback hold afterwards. setUp resets the shared preferences and the pending QQ and Google
 * answers, starts the backend, launches past dp_confirm, clears the channel, signs in by phone
 * through the app's UserService and opens Mine. tearDown stops the backend so its fixed port is
 * free. Where a toast only follows a server reply, the tests wait on it with toastIs.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.module.BaseRuntimeData;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsManager;
import app.service.UserService;
import stub.backend.Backend;

/** Signed in on Mine: favourites, invite code, feedback, log out, binding, phone, log off. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String PHONE = "+8613800000000";
    private Backend backend;
    private Device device;
    /**
     * The backend's own map for the signed-in user; tests read back the fields the server wrote
     * into it.
     */
    private Map<String, Object> user;

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setUp() throws Exception {
        PrefsManager.instance = null;
        // Clears answers queued by an earlier test, so a QQ or Google login that this test did not
        // arrange finds nothing queued.
        Tencent.pendingResponse = null;
        GoogleSignIn.pendingAccount = null;
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        // Cleared here; bindAndUnbindShowWhatHappened sets a market channel instead before it
        // opens the binding screen.
        BaseRuntimeData.getInstance().getAppConfig().channel = "";
        // sign in through the backend's phone login, with the app's own UserService
        user = backend.users.get(device.signIn(backend, PHONE));
        device.tap("tab_mine");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * find throws an AssertionError that lists the screen when no view matches the id name or
     * text.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private String string(int res) {
        return device.app.getString(res);
    }

    /**
     * Waits up to 10 s because these toasts arrive only after an asynchronous reply; on failure
     * the message is the last toast seen.
     */
    private void toastIs(String expected) {
        assertTrue(device.toast(), device.waitFor(() -> expected.equals(device.toast())));
    }

    @Test
    public void favouritesPageLoadMoreRefreshEditAndDelete() {
        List<Map<String, Object>> saved = new ArrayList<>();
        // 21 entries is one more than the first page of 20, so a load-more has exactly one entry
        // left to fetch.
        for (int i = 1; i <= 21; i++) saved.add(new LinkedHashMap<>(Map.of("id", "c" + i, "prompt", "Question " + i,
            "text", "Answer " + i, "createTime", 1700000000000L)));
        backend.collects.put((String) user.get("id"), saved);
        device.tap(string(R.string.tab_title_my_favorite));
        MyCollectActivity screen = (MyCollectActivity) device.top();
        assertTrue(device.waitFor(() -> screen.presenter.getCollectList().size() == 20));
        assertEquals("Answer 21", text("text")); // newest first
        // the listeners of the two gestures (Robolectric runs no drag animation to reach them)
        screen.loadMoreListener.onLoadMore(screen.refreshLayout);
        assertTrue(device.waitFor(() -> screen.presenter.getCollectList().size() == 21));
        // Added after the first load; a refresh must bring it in at the top and cut the list back
        // to one page of 20.
        saved.add(new LinkedHashMap<>(Map.of("id", "c22", "prompt", "Question 22", "text", "Answer 22", "createTime", 1L)));
        screen.refreshListener.onRefresh(screen.refreshLayout);
        assertTrue(device.waitFor(() -> screen.presenter.getCollectList().size() == 20
            && "Answer 22".equals(screen.presenter.getCollect(0).getText())));

        // Opens the editor on the first entry, which is Answer 22 after the refresh.
        device.tap("self_view");
        assertTrue(device.top() instanceof EditCollectActivity);
        assertSame(device.top(), ((EditCollectActivity) device.top()).presenter.getContext()); // the base bound it
        // Whitespace-only content is refused with the please_input_feedback toast, and the editor
        // stays open.
        device.type("et_content", "  ").tap("view_title_right");
        assertEquals(string(R.string.please_input_feedback), device.toast());
        device.type("et_content", "Edited answer").tap("view_title_right");
        assertTrue(device.waitFor(() -> device.top() == screen));
        // Index 21 of the backend list is c22; the edit replaces its text and keeps its prompt.
        assertEquals("Edited answer", saved.get(21).get("text"));
        assertEquals("Question 22", saved.get(21).get("prompt"));
        assertTrue(device.waitFor(() -> "Edited answer".equals(screen.presenter.getCollect(0).getText())));

        // Deleting asks for confirmation first; confirming removes c22, leaving 21 entries on the
        // backend and 19 of the 20 shown.
        device.tap("remove_view");
        assertEquals(string(R.string.want_delete_info), text("tv_content"));
        device.tap("tv_confirm");
        assertTrue(device.waitFor(() -> saved.size() == 21 && screen.presenter.getCollectList().size() == 19));
        assertEquals("Answer 21", screen.presenter.getCollect(0).getText());
        device.tap("view_title_left");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnEntries() throws Exception {
        List<Map<String, Object>> saved = new ArrayList<>();
        for (int i = 1; i <= 3; i++) saved.add(new LinkedHashMap<>(Map.of("id", "c" + i, "prompt", "Question " + i,
            "text", "Answer " + i, "createTime", 1700000000000L)));
        backend.collects.put((String) user.get("id"), saved);
        device.tap(string(R.string.tab_title_my_favorite));
        MyCollectActivity screen = (MyCollectActivity) device.top();
        assertTrue(device.waitFor(() -> screen.presenter.getCollectList().size() == 3));
        screen.presenter.delete(0); // Answer 3; the server deletes it, its answer waits on the main thread
        // Polls for up to 10 s until the backend has removed the first entry, while its answer is
        // still queued on the main thread.
        for (int n = 0; saved.size() == 3 && n < 500; n++) Thread.sleep(20);
        // The local list has not dropped Answer 3 yet, so index 1 is still Answer 2; the final
        // check shows that each answer removes the entry it was sent for.
        screen.presenter.delete(1); // Answer 2, second on screen until that answer is handled
        assertTrue(device.waitFor(() -> saved.size() == 1 && screen.presenter.getCollectList().size() == 1));
        assertEquals("Answer 1", screen.presenter.getCollect(0).getText());
    }

    @Test
    public void inviteCodeIsCheckedBoundAndThenShown() {
        // a friend's code is the ID the app shows them: here the device's first, anonymous user's
        String friend = backend.users.keySet().iterator().next();
        device.tap(string(R.string.text_invite_code));
        assertTrue(device.top() instanceof InviteCodeActivity);
        // An empty field gives the invite_code_empty toast straight away.
        device.tap("tv_save");
        assertEquals(string(R.string.invite_code_empty), device.toast());
        // An ID with a letter in front is not a user the backend knows, so it refuses the code.
        device.type("et_invite_code", "C" + friend).tap("tv_save");
        toastIs("Invalid invite code");
        device.type("et_invite_code", friend).tap("tv_save");
        toastIs("Invite code bound");
        // Once a code is bound, the page shows the user's own code and hides the input field.
        assertEquals(device.app.getString(R.string.my_code, friend), text("tv_my_code"));
        assertEquals(View.GONE, device.find("et_invite_code").getVisibility());
        assertEquals(friend, user.get("bindInviteCode"));
        // Reopening the entry after binding stays on MainActivity and only toasts the bound code.
        device.tap("view_title_left").tap(string(R.string.text_invite_code));
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(device.app.getString(R.string.binded_invite_code, friend), device.toast());
    }

    @Test
    public void feedbackSendsEmailAndContentThenCloses() {
        device.tap(string(R.string.text_feedback));
        assertTrue(device.top() instanceof FeedbackActivity);
        // tv_input_title holds the email address and tv_input holds the message.
        device.type("tv_input_title", "me@example.com").type("tv_input", "Works well").tap("tv_save");
        toastIs("Thank you for your feedback");
        assertTrue(device.top() instanceof MainActivity);
        // The backend stores each feedback as an array: the email at index 1 and the content at
        // index 2.
        String[] sent = backend.feedback.get(0);
        assertEquals("me@example.com", sent[1]);
        assertEquals("Works well", sent[2]);
    }

    @Test
    public void logOutSignsOutEverywhere() {
        // The sid is kept so the test can check that the backend dropped this session and that a
        // new one replaced it.
        String sid = BaseRuntimeData.getInstance().getSid();
        device.tap(string(R.string.text_setting)).tap("tv_logout");
        toastIs(string(R.string.logout_success));
        assertTrue(device.top() instanceof MainActivity);
        assertFalse(BaseRuntimeData.getInstance().isLogin());
        assertFalse(backend.sessions.containsKey(sid));
        assertTrue(backend.sessions.containsKey(BaseRuntimeData.getInstance().getSid()));
        // Favourites need a signed-in user, so after logout the tap opens LoginActivity.
        assertEquals(View.INVISIBLE, device.find("tv_nickname").getVisibility());
        device.tap(string(R.string.tab_title_my_favorite));
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void bindAndUnbindShowWhatHappened() throws Exception {
        // The Google binding steps below run under this channel.
        BaseRuntimeData.getInstance().getAppConfig().channel = "market_google_01";
        device.tap(string(R.string.text_setting)).tap("rl_account_relation");
        assertTrue(device.top() instanceof AccountRelationActivity);
        assertEquals(PHONE, text("phone"));
        assertEquals(string(R.string.already_bind), text("phoneLogin"));
        assertEquals(string(R.string.bind), text("qqLogin"));
        // The stub Tencent hands this response to the next QQ login.
        Tencent.pendingResponse = new JSONObject().put("openid", "qq-7").put("access_token", "t").put("expires_in", "90");
        device.tap("bindQQ");
        toastIs(string(R.string.bind_success));
        assertEquals("qq-7", user.get("qqToken"));
        assertEquals(string(R.string.already_bind), text("qqLogin"));

        // Tapping an account that is already bound asks to unbind it; confirming sets qqToken to
        // an empty string.
        device.tap("bindQQ");
        assertEquals(string(R.string.confirm_bind), text("tv_content"));
        device.tap("tv_confirm");
        toastIs(string(R.string.untying_success));
        assertEquals("", user.get("qqToken"));
        assertEquals(string(R.string.bind), text("qqLogin"));

        device.tap("bindWeixin"); // WeChat is not installed here: its login is refused, and no spinner stays up
        toastIs(string(R.string.no_installed_weixin));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second user who already holds g-taken makes the backend refuse to bind it again.
        backend.users.put("901", new LinkedHashMap<>(Map.of("id", "901", "googleId", "g-taken")));
        GoogleSignIn.pendingAccount = new GoogleSignInAccount("Bob", "bob@example.com", "g-taken");
        // Device answers the Google sign-in intent with RESULT_OK because an account is pending.
        device.tap("bindGoogle");
        toastIs("This account is bound to another user");
        assertEquals(string(R.string.bind), text("googleLogin"));
        GoogleSignIn.pendingAccount = new GoogleSignInAccount("Bob", "bob@example.com", "g-bob");
        device.tap("bindGoogle");
        toastIs(string(R.string.bind_success));
        assertEquals("g-bob", user.get("googleId"));
        assertEquals(string(R.string.already_bind), text("googleLogin"));
    }

    @Test
    public void phoneIsCheckedThenChangedWithACode() {
        device.tap(string(R.string.text_setting)).tap("rl_account_relation").tap("update");
        assertTrue(device.top() instanceof EditPhoneActivity);
        assertEquals(string(R.string.change_bind_phone), text("tv_title_center"));
        device.tap("tv_send_code");
        assertEquals(string(R.string.phone_empty), device.toast());
        // A 7-digit number is refused locally with phone_error.
        device.type("tv_input_phone", "1390000").tap("tv_send_code");
        assertEquals(string(R.string.phone_error), device.toast());
        // The number is sent with the +86 prefix, the key under which the backend records the
        // code.
        device.type("tv_input_phone", "13900000000").tap("tv_send_code");
        assertTrue(device.waitFor(() -> backend.lastSmsCode("+8613900000000") != null));
        device.tap("tv_confirm");
        assertEquals(string(R.string.verify_code_empty), device.toast());
        // The code is read back from what the backend sent to the new number.
        device.type("tv_input_code", backend.lastSmsCode("+8613900000000")).tap("tv_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof AccountRelationActivity));
        toastIs("Phone number changed");
        assertEquals("+8613900000000", user.get("phone"));
        assertEquals("+8613900000000", text("phone"));
    }

    @Test
    public void logOffDeletesTheAccountAndGoesBackToMain() {
        // The id is read now because log-off removes this user's entry from backend.users.
        String id = (String) user.get("id");
        device.tap(string(R.string.text_setting)).tap("rl_account_relation").tap("delete");
        assertEquals(string(R.string.confirm_unbind), text("tv_content"));
        device.tap("tv_confirm");
        toastIs(string(R.string.log_off_success));
        assertTrue(device.top() instanceof MainActivity);
        assertFalse(BaseRuntimeData.getInstance().isLogin());
        assertFalse(backend.users.containsKey(id));
        device.tap("tab_mine");
        // The signed-out Mine tab hides the nickname.
        assertEquals(View.INVISIBLE, device.find("tv_nickname").getVisibility());
    }
}
