/*
 * Opens the Category tab against a Backend started for each test. It checks that the
 * SlidingTabLayout gets five tabs from the backend, from Collected to Social, with the second
 * selected, and that the Write an article tile opens WriteArticleActivity titled after that tool.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.activity.WriteArticleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** The Category tab builds its tabs from the backend and a tool's tile opens that tool. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabFragmentTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Device.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void tabsFromBackendAndTileOpensItsTool() {
        // The fixed waits let launch and the dialog settle before each tap.
        Device d = new Device().launch().waitMs(1500).tap("dp_confirm").waitMs(1500).tap("tab_category");
        assertTrue(d.waitFor(() -> d.top().findViewById(d.id("tabLayout")) != null));
        SlidingTabLayout tabs = d.top().findViewById(d.id("tabLayout"));
        // Tabs arrive from the backend after the view exists, hence the wait on their count.
        assertTrue(d.waitFor(() -> tabs.getTabCount() == 5));
        assertEquals("Collected", tabs.getTitleView(0).getText().toString());
        assertEquals("Social", tabs.getTitleView(4).getText().toString());
        // Index 1, not 0, is selected, so Collected is not the tab shown first.
        assertEquals(1, tabs.getCurrentTab());
        // find throws AssertionError while the tile is absent, so the wait treats that as not yet.
        assertTrue(d.waitFor(() -> {
            try { return d.find("Write an article") != null; } catch (AssertionError e) { return false; }
        }));
        d.tap("Write an article");
        assertTrue(d.top() instanceof WriteArticleActivity);
        assertEquals("Write an article", ((android.widget.TextView) d.find("tv_title_center")).getText().toString());
    }
}
