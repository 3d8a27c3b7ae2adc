/*
 * Tests the Mine tab: the profile header signed out and signed in, its refresh from the backend's
 * user on every resume, the VIP title, expiry and remaining-token line, and where each menu row
 * leads. Tests edit the backend's user map in place and then leave Mine and come back, so that the
 * fragment reloads. signIn logs in through Device with a fixed phone and returns that user's map.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AboutMeActivity;
import com.tormeza.aichat.activity.FeedbackActivity;
import com.tormeza.aichat.activity.LoginActivity;
import com.tormeza.aichat.activity.MainActivity;
import com.tormeza.aichat.activity.SettingActivity;
import com.tormeza.aichat.activity.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Map;

import app.prefs.PrefsManager;
import app.service.UserService;
import stub.backend.Backend;

/** The profile header, the Mine menu rows and the VIP display rules. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String PHONE = "+8613800000000";
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null;
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.tap("tab_mine");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Signs in through the backend's phone login with the app's own UserService; returns the backend's user. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Map<String, Object> signIn(Device device, Backend backend) {
        // device.signIn returns the user id, which keys backend.users.
        return backend.users.get(device.signIn(backend, PHONE));
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Turns a string resource into the row's visible label, which tap matches on.
     */
    private String row(int name) {
        return device.app.getString(name);
    }

    /** Leaves Mine for a screen and comes back: Mine resumes. */
    private void resume() {
        // Settings serves only as a screen to leave to; back returns to Mine so it resumes and
        // reloads.
        device.tap(row(R.string.text_setting)).back();
    }

    @Test
    public void headerShowsTheBackendUserAndRefreshesOnEachResume() {
        // Signed out, the nickname is hidden and the logo opens login.
        assertEquals(View.INVISIBLE, device.find("tv_nickname").getVisibility());
        device.tap("iv_logo");
        assertTrue(device.top() instanceof LoginActivity);
        device.back();
        Map<String, Object> user = signIn(device, backend);
        // The edits go into the backend's map after sign-in, and the VIP round trip makes Mine
        // resume and fetch them.
        user.put("nickname", "Alice");
        user.put("useNumber", 7);
        device.tap("iv_vip");
        assertTrue(device.top() instanceof VipActivity);
        device.back();
        assertTrue(device.waitFor(() -> "Alice".equals(text("tv_nickname"))));
        // The ID line wraps the backend id in full-width parentheses.
        assertEquals("（ID:" + user.get("id") + "）", text("tv_id"));
        assertEquals(device.app.getString(R.string.free_text_format, "7"), text("tv_per_count"));
        user.put("nickname", "Alice B");
        resume();
        assertTrue(device.waitFor(() -> "Alice B".equals(text("tv_nickname"))));
    }

    @Test
    public void vipStateExpiryAndHalfOfTheUnusedTokens() throws Exception {
        Map<String, Object> user = signIn(device, backend);
        // Parsed in the default time zone, and the expiry line is expected to show that same day.
        long expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-05-06 10:00").getTime();
        user.put("vipLevel", 1);
        user.put("vipExpireAt", expiry);
        user.put("todayUseToken", 301);
        // The daily budget is read from preferences, not from the user map.
        PrefsManager.getInstance(device.app).putInt("todayMaxToken", 1000); // as init stores it
        resume();
        assertTrue(device.waitFor(() -> text("tv_vip_title").equals(row(R.string.vip2))));
        assertEquals(device.app.getString(R.string.vip_expire_at, "2031-05-06"), text("tv_vip_time"));
        // With a budget of 1000 and 301 used, (1000 − 301) / 2 = 349.5, shown truncated as 349:
        // half of the unused tokens.
        assertEquals(device.app.getString(R.string.vip_today_remain_format, "349"), text("tv_full_gift_state"));
        assertEquals(View.VISIBLE, device.find("ivVipTag").getVisibility());
        // A budget of 0 hides the remaining line.
        PrefsManager.getInstance(device.app).putInt("todayMaxToken", 0); // no daily budget: no remaining count
        resume();
        assertEquals(View.INVISIBLE, device.find("tv_full_gift_state").getVisibility());
        // vipLevel 0 switches the title and time text to the not-opened state and hides the VIP
        // tag.
        user.put("vipLevel", 0);
        resume();
        assertTrue(device.waitFor(() -> text("tv_vip_title").equals(row(R.string.not_open_vip2))));
        assertEquals(row(R.string.click_open_vip), text("tv_vip_time"));
        assertEquals(View.INVISIBLE, device.find("ivVipTag").getVisibility());
    }

    @Test
    public void eachRowReachesWhatItsNameSays() {
        device.tap(row(R.string.tab_title_my_favorite));
        // Favorites needs sign-in, so signed out it opens login.
        assertTrue(device.top() instanceof LoginActivity); // needs sign-in
        device.back().tap(row(R.string.text_about_us));
        assertTrue(device.top() instanceof AboutMeActivity);
        // The About screen shows a version starting with V, and checking for updates against this
        // backend gives the no-update toast.
        assertTrue(text("version").startsWith("V"));
        device.tap("checkUpdate");
        assertTrue(device.waitFor(() -> row(R.string.not_version_update).equals(device.toast())));
        device.back().tap(row(R.string.text_feedback));
        assertTrue(device.top() instanceof FeedbackActivity);
        device.back().tap(row(R.string.text_setting));
        assertTrue(device.top() instanceof SettingActivity);
        device.back().tap(row(R.string.text_five_star));
        // The last Intent in device.outside is the market link opened by the rate row.
        Intent market = device.outside.get(device.outside.size() - 1);
        assertEquals("market://details?id=com.example.app", market.getDataString());
        // Sharing is tried signed in, and the shared text has to carry the user's id.
        Map<String, Object> user = signIn(device, backend);
        device.tap(row(R.string.text_share_app));
        Intent share = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(user.get("id"))));
    }
}
