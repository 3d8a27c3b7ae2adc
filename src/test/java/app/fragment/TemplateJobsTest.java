/*
 * Drives the Templates tab through the app's screens against a Backend whose templates, users,
 * marks and chats the tests read and change directly. The tab holds several TemplateListFragments
 * told apart by presenter type: 1 is the shared list and 2 the user's own, and 2 and 3 stay empty
 * while signed out. Helpers add and find templates in the backend under its lock, pick a list by
 * type, read titles from the presenter, and fetch a bound row by scrolling to it. Preferences are
 * reset after each test so a sign-in does not carry over.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AiChatActivity;
import com.tormeza.aichat.activity.CreateTemplateActivity;
import com.tormeza.aichat.activity.LoginActivity;
import com.tormeza.aichat.activity.MainActivity;
import com.tormeza.aichat.activity.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** The Templates tab through the app's screens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    static final String PHONE = "+8613800000007";
    Backend backend;
    Device device;

    @Before
    public void setUp() throws Exception {
        backend = Device.startBackend();
        // The waits let launch and the dialog settle; the preference reset happens in tearDown,
        // not here.
        device = new Device().launch().waitMs(1500).tap("dp_confirm").waitMs(1500);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        PrefsManager.instance = null; // the app's static preferences would carry the sign-in into the next test
    }

    @Test
    public void j16BrowseSearchAndClear_collectedAndOwnOnlyWhenSignedIn() {
        synchronized (backend) { // the anonymous user has a collected and an own template, yet is not signed in
            for (String uid : new ArrayList<>(backend.users.keySet())) {
                // A collect mark is the string template, user id and template id joined by bars.
                backend.marks.add("template|" + uid + "|" + find("Poet").get("id"));
                add("Own " + uid, 1, uid);
            }
        }
        device.tap("tab_discovery").waitMs(1000);
        TemplateListFragment shared = list(1);
        // The own templates added in state 1 do not appear; the four built-in templates show in
        // backend order.
        assertEquals(List.of("Interviewer", "Poet", "English teacher", "Travel planner"), titles(shared));
        View row = row(shared, 1);
        assertEquals("Writes a short poem", text(row, "introduction_text"));
        // No likes yet shows 0, and the date line is filled in.
        assertEquals("0", text(row, "like_text"));
        assertFalse(text(row, "date_text").isEmpty());
        assertEquals(0, list(3).adapter.getItemCount());
        assertEquals(0, list(2).adapter.getItemCount());

        // The key is trimmed and matched without regard to case, so the padded lower-case poet
        // finds only Poet.
        shared.searchInput.setText(" poet ");
        shared.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.waitMs(800);
        assertEquals(List.of("Poet"), titles(shared));
        // Closing the search with iv_close reloads all four.
        device.tap("iv_close").waitMs(800); // clearing the box reloads the full list
        assertEquals(4, shared.adapter.getItemCount());

        add("Salt & Pepper", 0, "0"); // the whole key reaches the server, '&' and all
        // The key t & p occurs, ignoring case, only inside Salt & Pepper.
        shared.searchInput.setText("t & p");
        shared.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.waitMs(800);
        assertEquals(List.of("Salt & Pepper"), titles(shared));
    }

    @Test
    public void rulesPagingStopsAtLastPageRefreshAndSearchStartOver_highlightMarksEveryMatch() {
        for (int i = 1; i <= 40; i++) add("Item " + i, 0, "0");
        // The four built-in templates plus 41 added ones make the 45.
        add("Abcab", 0, "0"); // 45 public templates: pages of 20, 20 and 5
        device.tap("tab_discovery").waitMs(1000);
        TemplateListFragment shared = list(1);
        assertEquals(20, shared.adapter.getItemCount());
        int[] expected = {40, 45, 45}; // the last page is not fetched a second time
        for (int count : expected) {
            shared.refreshLayout.autoLoadMore(); // as a pull up at the end of the list
            device.waitMs(1500);
            assertEquals(count, shared.adapter.getItemCount());
        }
        // A refresh starts over at the first page, back to 20.
        shared.refreshLayout.autoRefresh();
        device.waitMs(1500);
        assertEquals(20, shared.adapter.getItemCount());

        shared.searchInput.setText("AB");
        // The done action searches the same way as the search action.
        shared.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        device.waitMs(800);
        assertEquals(List.of("Abcab"), titles(shared));
        Spanned title = (Spanned) ((TextView) row(shared, 0).findViewById(R.id.title_text)).getText();
        List<String> marked = new ArrayList<>();
        for (ForegroundColorSpan span : title.getSpans(0, title.length(), ForegroundColorSpan.class))
            marked.add(title.getSpanStart(span) + "-" + title.getSpanEnd(span));
        // Every match is coloured: ab at 0-2 and again at 3-5 in Abcab, with span ends exclusive.
        assertEquals(List.of("0-2", "3-5"), marked);
    }

    @Test
    public void j17TemplateChatOnlyInStateZero() {
        String uid = signIn();
        add("Waiting", 1, uid);
        add("Blocked", 2, uid);
        device.tap("tab_discovery").waitMs(1000);
        TemplateListFragment own = list(2);
        // Blocked, added last, comes first in the own list.
        assertEquals(List.of("Blocked", "Waiting"), titles(own));
        // Row 0 is Blocked in state 2; clicking it gives the disabled toast, Waiting in state 1
        // gives cant_select, and neither one opens chat.
        assertEquals(device.app.getString(R.string.in_review), text(row(own, 0), "state_text"));
        row(own, 0).performClick();
        assertEquals(device.app.getString(R.string.disable_selected), device.toast());
        row(own, 1).performClick();
        assertEquals(device.app.getString(R.string.cant_select), device.toast());
        assertTrue(device.top() instanceof MainActivity);

        // A shared template opens AiChatActivity titled after it.
        row(list(1), 0).performClick();
        device.waitMs(800);
        assertTrue(device.top() instanceof AiChatActivity);
        assertEquals("Interviewer", text(device.top().getWindow().getDecorView(), "tv_title_center"));
        device.type("et_content", "Hello").tap("tv_send").waitMs(800);
        // Chats are keyed by user id and template id, and the reply quotes the template's title
        // and content.
        List<Map<String, Object>> chat = backend.chats.get(uid + "|" + find("Interviewer").get("id"));
        assertEquals("Hello", chat.get(0).get("content"));
        assertTrue(((String) chat.get(1).get("content")).startsWith("As Interviewer (Act as an interviewer for my job.): "));
    }

    @Test
    public void j18j19LikeAndCollect() {
        device.tap("tab_discovery").waitMs(1000);
        TemplateListFragment shared = list(1);
        Object id = find("Interviewer").get("id");
        // One like is written to the backend and shown on the row without a reload.
        row(shared, 0).findViewById(R.id.like_text).performClick();
        device.waitMs(800);
        assertEquals("1", text(row(shared, 0), "like_text"));
        assertEquals(1, find("Interviewer").get("likeNumber"));

        // Collect toggles: the first click adds a mark for this template, and the second click
        // removes it.
        row(shared, 0).findViewById(R.id.collect_check_image).performClick();
        device.waitMs(800);
        assertTrue(row(shared, 0).findViewById(R.id.collect_check_image).isSelected());
        assertTrue(backend.marks.stream().anyMatch(m -> m.startsWith("template|") && m.endsWith("|" + id)));
        row(shared, 0).findViewById(R.id.collect_check_image).performClick();
        device.waitMs(800);
        assertFalse(row(shared, 0).findViewById(R.id.collect_check_image).isSelected());
        assertFalse(backend.marks.stream().anyMatch(m -> m.startsWith("template|") && m.endsWith("|" + id)));
    }

    @Test
    public void j20CreateNeedsSignInThenVip_everyFieldRequired() {
        // Signed out, the add button opens login.
        device.tap("tab_discovery").tap("iv_add");
        assertTrue(device.top() instanceof LoginActivity);
        device.back();

        String uid = signIn();
        device.tap("iv_add");
        // Signed in without VIP, add shows a dialog whose confirm button leads to VipActivity.
        assertEquals(device.app.getString(R.string.tv_open_vip_with_create_template), text(device.find("tv_content"), "tv_content"));
        device.tap("tv_confirm").waitMs(500);
        assertTrue(device.top() instanceof VipActivity);
        device.back();

        backend.users.get(uid).put("vipLevel", 1);
        device.tap("tab_mine").waitMs(1000).tap("tab_discovery"); // the Mine tab refreshes the signed-in user
        device.tap("iv_add");
        assertTrue(device.top() instanceof CreateTemplateActivity);
        String[][] form = {{"title_text", "Chef"}, {"introduction_input", "Cooks"}, {"prompt_tip_input", "Which dish?"},
            {"note_input", "Give me a recipe."}};
        int[] errors = {R.string.text_error_title, R.string.text_error_introduction, R.string.text_error_prompt_tip,
            R.string.text_error_content};
        // Save is tapped while each field in turn is still empty, and the toast names that field
        // before it is filled; the fifth tap saves.
        for (int i = 0; i < form.length; i++) {
            device.tap("view_title_right");
            assertEquals(device.app.getString(errors[i]), device.toast());
            device.type(form[i][0], form[i][1]);
        }
        device.tap("view_title_right").waitMs(800);
        assertTrue(device.top() instanceof MainActivity);
        Map<String, Object> created = find("Chef");
        // The new template belongs to the signed-in user.
        assertEquals(uid, created.get("userId"));
        assertEquals("Which dish?", created.get("promptTip"));
    }

    @Test
    public void j21j22EditAndDeleteOwnTemplate() {
        String uid = signIn();
        add("Mine", 0, uid);
        device.tap("tab_discovery").waitMs(1000);
        TemplateListFragment own = list(2);
        // The share_view control on an own row opens CreateTemplateActivity with the template's
        // fields filled in.
        row(own, 0).findViewById(R.id.share_view).performClick();
        device.waitMs(500);
        assertTrue(device.top() instanceof CreateTemplateActivity);
        assertEquals("Mine", text(device.find("title_text"), "title_text"));
        device.type("title_text", "Mine v2").tap("view_title_right").waitMs(800);
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(1, find("Mine v2").get("state")); // edited: back under review

        // remove_view asks for confirmation; once confirmed, only the four built-in templates
        // remain and the own list is empty.
        row(own, 0).findViewById(R.id.remove_view).performClick();
        device.waitMs(300);
        assertEquals(device.app.getString(R.string.delete_book2), text(device.find("tv_content"), "tv_content"));
        device.tap("tv_confirm").waitMs(800);
        assertEquals(4, backend.templates.size());
        assertEquals(0, own.adapter.getItemCount());
    }

    /** Signs in with the backend's phone login through the app's UserService; returns the user id. */
    String signIn() {
        return device.signIn(backend, PHONE);
    }

    void add(String title, int state, String userId) {
        Map<String, Object> t = new LinkedHashMap<>();
        // The id is 9 followed by the list size before the add, e.g. 94 for the first add onto the
        // four built-ins.
        t.put("id", "9" + backend.templates.size());
        t.put("title", title);
        t.put("introduction", "Intro " + title);
        t.put("content", "Act as " + title);
        t.put("promptTip", "Ask " + title);
        t.put("state", state);
        t.put("likeNumber", 0);
        t.put("createTime", System.currentTimeMillis());
        t.put("userId", userId);
        // Adds take the backend's lock, as find and the first test's setup do.
        synchronized (backend) {
            backend.templates.add(t);
        }
    }

    Map<String, Object> find(String title) {
        synchronized (backend) {
            // Returns the first template with that title, or null when none has it.
            return backend.templates.stream().filter(t -> title.equals(t.get("title"))).findFirst().orElse(null);
        }
    }

    TemplateListFragment list(int type) {
        // Looks through the TemplateTabFragment's children for the list whose presenter has this
        // type; the cast assumes every child is a TemplateListFragment.
        for (Fragment f : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments())
            if (f instanceof TemplateTabFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (((TemplateListFragment) c).presenter.getType() == type) return (TemplateListFragment) c;
        // Thrown as an AssertionError so that a missing list fails the test.
        throw new AssertionError("no template list of type " + type);
    }

    static List<String> titles(TemplateListFragment list) {
        List<String> titles = new ArrayList<>();
        // Titles come from the presenter's data, not the views, so items that are off screen count
        // too.
        for (int i = 0; i < list.adapter.getItemCount(); i++) titles.add(list.presenter.getTemplate(i).getTitle());
        return titles;
    }

    View row(TemplateListFragment list, int position) {
        // Scrolling first gets the row bound, since findViewHolderForAdapterPosition finds only
        // bound rows.
        list.recyclerView.scrollToPosition(position);
        device.waitMs(100);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View in, String id) {
        // The view itself is used when it already has the id, as when the caller passes the found
        // tv_content or title_text view.
        View v = in.getId() == device.id(id) ? in : in.findViewById(device.id(id));
        return ((TextView) v).getText().toString();
    }
}
