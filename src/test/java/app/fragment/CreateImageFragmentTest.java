/*
 * Covers image generation and the public image grid on the Images tab. Native graphics mode lets
 * Glide-loaded pictures produce drawables that can be checked. Each test resets the cached
 * preferences, starts a Backend and passes the launch dialog. The first test goes through
 * CreateImageActivity to ImageResultActivity, and the second posts to the backend directly and
 * then expects the grid to show the result.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.CreateImageActivity;
import com.tormeza.aichat.activity.ImageResultActivity;
import com.tormeza.aichat.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.prefs.PrefsManager;
import stub.backend.Backend;

/** Generating images from a prompt, and the public images, on the Images tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateImageFragmentTest {
    private Backend backend;
    private Device device;

    @Before
    public void setUp() throws Exception {
        // Dropping the cached PrefsManager keeps an earlier test's app state out.
        PrefsManager.instance = null;
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** True once the grid shows n items, each with the picture Glide loaded from its URL. */
    private static boolean loaded(RecyclerView list, int n) {
        // Child count is the number of attached rows, so all n items must fit on screen.
        if (list.getChildCount() != n) return false;
        for (int i = 0; i < n; i++) {
            // A null drawable means Glide has not finished yet, so the waiting caller polls again.
            if (((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) return false;
        }
        return true;
    }

    @Test
    public void aPromptYieldsFourImagesAndAnEmptyOneIsRefused() {
        device.tap("tab_message").tap("btnCreate");
        // A prompt of blanks only is refused with a toast, the screen stays, and nothing reaches
        // the backend.
        device.type("prompt_input", "   ").tap("create_button");
        assertEquals(device.app.getString(R.string.text_error_input_prompt), device.toast());
        assertTrue(device.top() instanceof CreateImageActivity);
        assertEquals(3, backend.images.size()); // the public images the backend starts with

        // The prompt is sent trimmed and yields four 256x256 images: 3 starting images plus 4
        // gives 7, and the first new one sits at index 3.
        device.type("prompt_input", "  a red fox ").tap("create_button");
        assertTrue(device.top() instanceof ImageResultActivity);
        assertTrue(device.waitFor(() -> loaded(((ImageResultActivity) device.top()).imageList, 4)));
        assertEquals(7, backend.images.size());
        assertEquals("a red fox", backend.images.get(3).get("prompt"));
        assertEquals("256x256", backend.images.get(3).get("size"));
    }

    @Test
    public void thePublicListShowsWhatOthersAndThisUserGenerated() throws Exception {
        // A direct post to the backend's create endpoint acts as another user's generation: 3
        // starting images plus 3 new ones gives the 6 the grid must load.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/image/create").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("prompt=a+blue+lake&number=3&size=64x64".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        device.tap("tab_message");
        assertTrue(device.waitFor(() -> loaded(((MainActivity) device.top()).imageFragment.recyclerView, 6)));
    }
}
