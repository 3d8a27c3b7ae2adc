/*
 * Exercises the explore tool screens. setUp starts a backend, launches the app, accepts consent
 * and opens the category tab. open() then picks a tab and a tile and expects an
 * ExploreDetailBaseActivity on top. The backend records the argument JSON of every run in
 * toolArguments, and tests compare it with what the form held. The TOOLS table drives a single
 * loop over every tool. For each tool it fills the fields, then spoils each checked field in turn
 * to see its toast, restores it, and finally submits to check the exact JSON array sent. Expected
 * texts are looked up by resource name, so they follow the app's own strings.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormeza.aichat.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** Running and collecting a tool, and every tool's checks and argument array. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for every tile of a tab
public class ExploreDetailTest {
    Backend backend;
    Device d;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        backend = Device.startBackend();
        // These tests never sign in before using the tools.
        d = new Device().launch().waitMs(1500).tap("dp_confirm").waitMs(1500).tap("tab_category");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    boolean shows(String text) {
        try {
            // find fails with an AssertionError when nothing matches. Turning that into false lets
            // waitFor keep polling until the view exists and is shown.
            return d.find(text).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    void open(String tab, String tile) {
        assertTrue(d.waitFor(() -> shows(tab)));
        d.tap(tab);
        assertTrue(tile, d.waitFor(() -> shows(tile)));
        d.tap(tile);
        assertTrue(tile, d.top() instanceof ExploreDetailBaseActivity);
    }

    int count(View v, String text) {
        // Only shown TextViews whose whole text matches are counted, and the method recurses
        // through every ViewGroup. A hidden parent makes isShown false for its children, so tiles
        // on hidden tabs add nothing.
        int n = v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), text);
        return n;
    }

    String str(String name) {
        // Strings are resolved by name from the app's package. The extra argument 10 fills any
        // format placeholder, and String.format ignores it when there is none.
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()), 10);
    }

    String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void runToolStreamsResultThenAcceptsNextSubmit() {
        open("Writing", "Write an article");
        // Submitting the empty form is refused with the writing-content toast.
        d.tap("tv_submit");
        assertEquals(str("please_describe_writing_content"), d.toast());
        d.type("et_content", "Spring").type("et_length", "300").tap("tv_submit");
        assertTrue(d.waitFor(() -> d.find("fl_result").getVisibility() == View.VISIBLE));
        // The two fields reach the backend as one JSON array, in form order.
        assertEquals(Arrays.asList("[\"Spring\",\"300\"]"), backend.toolArguments);
        // While the first result is still streaming, a new submit is refused.
        d.tap("tv_submit");
        assertEquals(str("please_wait_previous"), d.toast());
        d.waitMs(1500);
        String whole = "Write an article (stand-in result built from your input):\n- Spring\n- 300";
        // The content view must end up holding the whole result text, which the copy and the share
        // intent both carry.
        assertEquals(whole, text("tv_content"));
        d.tap("tv_copy");
        assertEquals(str("copy_success"), d.toast());
        ClipboardManager clip = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(whole, clip.getPrimaryClip().getItemAt(0).getText().toString());
        d.find("tv_share").performClick();
        Intent share = shadowOf(d.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(whole, share.getStringExtra(Intent.EXTRA_TEXT));
        // Once the result is complete, a new submit is accepted and a second argument array is
        // recorded.
        d.tap("tv_submit");
        assertTrue(d.waitFor(() -> backend.toolArguments.size() == 2));
        d.tap("view_title_left");
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void aSecondSubmitBeforeTheReplyIsRefused() {
        open("Writing", "Write an article");
        d.type("et_content", "Spring").type("et_length", "300");
        d.find("tv_submit").performClick();
        // Both clicks happen with no wait in between, so the first reply cannot have arrived yet.
        d.find("tv_submit").performClick(); // a double tap: the reply to the first is not in yet
        assertEquals(str("please_wait_previous"), d.toast());
        d.waitMs(1500);
        // Only the first submit reached the backend.
        assertEquals(1, backend.toolArguments.size());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aResultBelowTheFoldCanBeScrolledTo() {
        open("Life", "Diet plan");
        d.tap("tv_submit");
        assertTrue(d.waitFor(() -> d.find("fl_result").getVisibility() == View.VISIBLE));
        View result = d.find("tv_content");
        int[] at = new int[2];
        result.getLocationInWindow(at);
        assertTrue(at[1] + result.getHeight() > result.getRootView().getHeight()); // below the fold
        // Scrolling must bring the whole result view inside the root view's height.
        d.scroll("tv_content");
        result.getLocationInWindow(at);
        assertTrue(at[1] + result.getHeight() <= result.getRootView().getHeight());
    }

    @Test
    public void collectTogglesAndCollectTabReloads() {
        open("Work", "Coding");
        // The right-hand title button toggles the collect state, and tv_collect mirrors it through
        // its selected flag.
        d.tap("tv_title_right");
        assertTrue(d.waitFor(() -> "Collected".equals(d.toast())));
        assertTrue(d.find("tv_collect").isSelected());
        d.back();
        assertTrue(d.waitFor(() -> count(d.top().getWindow().getDecorView(), "Coding") == 2)); // Work tab and Collected tab
        open("Collected", "Coding");
        d.tap("tv_title_right");
        assertTrue(d.waitFor(() -> "Removed from collection".equals(d.toast())));
        assertFalse(d.find("tv_collect").isSelected());
        d.back();
        // After removal, only the copy on the Work tab remains.
        assertTrue(d.waitFor(() -> count(d.top().getWindow().getDecorView(), "Coding") == 1));
    }

    // tab | tile | fields typed (id=value) | checks (id=bad value>toast; no value = emptied) | argumentJson sent
    static final String[][] TOOLS = {
        {"Writing", "Write an article", "et_content=Spring;et_length=300",
            "et_content>please_describe_writing_content;et_length>input_content_length", "Spring;300"},
        {"Writing", "Write an essay", "et_content=My school;et_length=500",
            "et_content>please_enter_essay_topic;et_length>input_essay_length", "My school;Narrative;500"},
        {"Writing", "Story creation", "et_content=Dragon;et_length=800",
            "et_content>please_input_story_theme;et_length>please_input_story_length", "Dragon;800"},
        {"Writing", "Reading notes", "ipv_name=Walden", "ipv_name>request_input_book_name", "Walden"},
        {"Writing", "Summary", "et_content=Long text", "et_content>please_describe_writing_content", "Long text"},
        {"Writing", "Q&A style answer", "et_content=Why sleep", "et_content>please_input_zhihu_discuss_theme", "Why sleep"},
        {"Writing", "Grammar correction", "tv_input=He go", "tv_input>please_input_content", "He go"},
        {"Writing", "Translation", "et_content=Hello", "et_content>please_input_translation_content", "Hello;English"},
        {"Work", "Work report", "et_content=Tasks", "et_content>please_input_work_content", "@week_report;Tasks"},
        {"Work", "Press release", "ipv_topic=Launch;ipv_detail=New app",
            "ipv_topic>request_input_topic;ipv_detail>request_input_detail", "Launch;New app"},
        {"Work", "Ad copy", "title=Tea;content=Green tea;link=http://t.example;count=3",
            "title>input_term;content>input_content;link>input_product_link;count>input_want_count;"
                + "count=11>product_copywriter_count_tip", "Tea;Green tea;http://t.example;3"},
        {"Work", "Product names", "ipv_brand=Acme", "ipv_brand>request_input_brand", "Acme"},
        {"Work", "Interview practice", "tv_input=I lead teams", "tv_input>please_respond_interview", "I lead teams"},
        {"Work", "Speech", "et_content=Graduation", "et_content>please_input_speech_theme", "Graduation"},
        {"Work", "Coding", "note_input=sort a list", "note_input>text_error_input_code", "sort a list;Java"},
        {"Work", "Event invitation", "tv_input=Party", "tv_input>please_input_information", "Party"},
        {"Life", "Baby names", "surname_input=Li;keyword_input=bright;remark_input=spring",
            "surname_input>text_error_input_surname;keyword_input>text_error_input_keyword", "Li;@text_female;bright"},
        {"Life", "Travel tips", "et_city=Paris;et_day=3;et_require=museums",
            "et_city>please_input_travel_city;et_day>please_input_day_number;et_require>please_input_require",
            "Paris;3;museums"},
        {"Life", "Birthday wishes", "name_input=Ann;keyword_input=happy",
            "name_input>text_error_input_name;keyword_input>text_error_input_keyword", "Ann;happy"},
        {"Life", "Recipe", "ipv_brand=Eggs", "ipv_brand>request_input_food", "Eggs;Breakfast;Chinese"},
        {"Life", "Diet plan", "note_input=no nuts", "", "Lose weight;2 meals;Low activity;No restrictions;Mild;no nuts"},
        {"Life", "Dream analysis", "tv_input=Flying", "tv_input>please_input_content", "Flying"},
        {"Life", "Restaurant review", "et_type=Cafe;et_features=Quiet",
            "et_type>please_input_restaurant_type;et_features>please_input_restaurant_features", "Cafe;Quiet"},
        {"Social", "Moments post", "et_content=Sunset;et_length=50",
            "et_content>please_describe_writing_content;et_length>please_input_character_length", "Sunset;50"},
        {"Social", "Short video script", "et_content=Cooking;et_second=30",
            "et_content>please_input_short_video_theme;et_second>please_input_second", "Cooking;30"},
        {"Social", "Emoji", "tv_input=I am happy", "tv_input>please_input_content", "I am happy"}};

    @Test
    public void everyToolChecksItsFieldsAndSendsThemInOrder() {
        // Each row is read as tab, tile, typed fields, checks and expected arguments. In a check,
        // "count=11>product_copywriter_count_tip" means typing 11 into count must raise that tip.
        // A check with no "=" empties the field instead. In the arguments, a value starting with
        // "@" is a string resource name.
        for (String[] tool : TOOLS) {
            open(tool[0], tool[1]);
            for (String field : tool[2].split(";")) d.type(field.split("=")[0], field.split("=")[1]);
            // An empty checks column must become no checks at all. Splitting "" would yield one
            // empty check, and that would fail.
            for (String check : tool[3].isEmpty() ? new String[0] : tool[3].split(";")) {
                String[] c = check.split(">");
                String id = c[0].split("=")[0];
                EditText input = (EditText) d.find(id);
                // The valid value is saved so the field can be restored, leaving the later checks
                // and the final submit with a valid form.
                String good = input.getText().toString();
                d.type(id, c[0].contains("=") ? c[0].split("=")[1] : "");
                // Clearing toasts first ensures that only the toast raised by this submit can
                // satisfy the assertion.
                ShadowToast.reset();
                d.tap("tv_submit");
                assertEquals(tool[1] + " " + check, str(c[1]), d.toast());
                d.type(id, good);
            }
            d.tap("tv_submit");
            List<String> sent = new ArrayList<>();
            // The limit -1 keeps trailing empty values. For example, "@week_report;Tasks" becomes
            // the week_report string followed by "Tasks".
            for (String v : tool[4].split(";", -1)) sent.add(v.startsWith("@") ? str(v.substring(1)) : v);
            assertTrue(tool[1], d.waitFor(() -> !backend.toolArguments.isEmpty()));
            // Exactly one submission must have been recorded, matching Gson's encoding of the
            // expected list.
            assertEquals(tool[1], Arrays.asList(new Gson().toJson(sent)), backend.toolArguments);
            // Clearing the recorded arguments and going back resets both the backend record and
            // the screen for the next row.
            backend.toolArguments.clear();
            d.back();
        }
    }
}
