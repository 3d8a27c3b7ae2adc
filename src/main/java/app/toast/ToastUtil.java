package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context, set once by init.
 */
public class ToastUtil {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
