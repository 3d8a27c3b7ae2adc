package permission;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.app.module.BaseRuntimeData;
import com.tormeza.chatinput.R$string;

/**
 * Asks the current screen for the microphone, the one runtime permission the app requests. The
 * answer comes back through CoreActivity.onRequestPermissionsResult and PermissionUtil.
 */
public class PermissionRequester {
    public static final int REQUEST_CODE = 1001;
    public static PermissionRequester instance;
    public PermissionCallback callback;

    public static PermissionRequester getInstance() {
        if (instance == null) {
            instance = new PermissionRequester();
        }
        return instance;
    }

    /**
     * With showRationale, a toast first says why, when the user has refused before.
     */
    public void request(PermissionCallback callback, boolean showRationale) {
        this.callback = callback;
        Activity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        String permission = Manifest.permission.RECORD_AUDIO;
        if (showRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, R$string.rationale_audio, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
