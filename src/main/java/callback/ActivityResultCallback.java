package callback;

import android.content.Intent;

/**
 * Receives the activity results a CoreActivity gets, e.g. back from the app settings screen.
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
