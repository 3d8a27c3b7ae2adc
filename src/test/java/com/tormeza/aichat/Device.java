package com.tormeza.aichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.net.ResponseCallback;
import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.BaseUser;

import stub.backend.Backend;

/**
 * The host's part of a device under Robolectric: launches the app from the manifest's launcher as Android does, starts
 * each activity the app asks for, and gives touch, keys and a display (texts, toasts, dialogs, screenshots).
 */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent outside itself (installer, browser, ...). */
    public final List<Intent> outside = new ArrayList<>();
    private int shots;
    private int toasts;

    /** Starts the replacement backend where the app's base_url setting points. */
    public static Backend startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the port is fixed by base_url: while another test run on this machine holds it, wait (up to 10 min)
        for (int i = 0; ; i++) {
            try {
                return Backend.start(android.net.Uri.parse(app.getString(R.string.base_url)).getPort());
            } catch (java.net.BindException e) {
                if (i >= 1200) throw e;
                Thread.sleep(500);
            }
        }
    }

    public Device launch() {
        return launch(null);
    }

    /** Signs in with the backend's phone login through the app's own UserService; returns the user's id. */
    public String signIn(Backend backend, String phone) {
        BaseUser[] user = {null};
        AppStore.getUserService().sendAuthCode("login", phone, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol response) {
            }
        });
        if (!waitFor(() -> backend.lastSmsCode(phone) != null)) throw new AssertionError("no code sent to " + phone);
        AppStore.getUserService().login(phone, backend.lastSmsCode(phone), new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser response) {
                user[0] = response;
            }
        });
        if (!waitFor(() -> user[0] != null && user[0].isSuccess())) throw new AssertionError("not signed in: " + describe());
        return BaseRuntimeData.getInstance().getUser().getId();
    }

    /** Launches from the launcher, as a tap on the icon or (with clientUrl) on a link or a push notification does. */
    public Device launch(String clientUrl) {
        // an installed app is signed (RuntimeData sends the certificate's hash as ckey)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
            new android.content.pm.Signature[]{new android.content.pm.Signature("3082a1c0de")};
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (clientUrl != null) intent.putExtra("client_url", clientUrl);
        start(intent, -1);
        return waitMs(300);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass (clock and main thread together), starting and closing activities as the app asks. */
    public Device waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Waits until the condition holds, at most 10 s. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            waitMs(50);
        }
        return true;
    }

    private void follow() {
        Activity top = top();
        if (top == null) return;
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null) {
            start(next.intent, next.requestCode);
            return;
        }
        if (next != null && next.intent.getComponent() == null) outside.add(next.intent);
        if (next != null && "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.intent.getAction())) {
            // Play services' sign-in screen: it answers with the account handed to the stand-in, else the user cancels
            boolean signedIn = com.google.android.gms.auth.api.signin.GoogleSignIn.pendingAccount != null;
            shadowOf(top).receiveResult(next.intent, signedIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            ShadowActivity shadow = shadowOf(c.get());
            int requestCode = requestCodes.remove(i);
            stack.remove(i);
            if (wasTop) c.pause().stop();
            c.destroy();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    shadowOf(back.get()).receiveResult(c.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                back.restart().start().resume();
            }
        }
    }

    public int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View root() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The view with this id name, or else the view showing this text; "name#2": the second view with that id. */
    public View find(String nameOrText) {
        String[] nth = nameOrText.split("#(?=\\d+$)");
        if (nth.length == 2 && id(nth[0]) != 0) {
            List<View> all = new ArrayList<>();
            withId(root(), id(nth[0]), all);
            if (all.size() < Integer.parseInt(nth[1])) throw new AssertionError("no view " + nameOrText + " on " + describe());
            return all.get(Integer.parseInt(nth[1]) - 1);
        }
        int id = id(nameOrText);
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && id != 0) v = top().getWindow().getDecorView().findViewById(id);
        if (v == null) v = byText(root(), nameOrText);
        if (v == null) throw new AssertionError("no view " + nameOrText + " on " + describe());
        return v;
    }

    private static void withId(View v, int id, List<View> into) {
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view as a finger can touch it: shown and enabled, else the step can't be done. */
    private View reach(String nameOrText) {
        View v = find(nameOrText);
        if (!v.isShown() || !v.isEnabled())
            throw new AssertionError(nameOrText + " can't be reached: it is " + (v.isShown() ? "disabled" : "hidden"));
        return v;
    }

    /** Scrolls the view into sight, as a user's swipe does. */
    public Device scroll(String nameOrText) {
        View v = find(nameOrText);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return waitMs(200);
    }

    public Device tap(String nameOrText) {
        View v = reach(nameOrText);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a list row: the list takes the tap
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
                return waitMs(200);
            }
            v = (View) v.getParent();
        }
        v.performClick();
        return waitMs(200);
    }

    public Device longPress(String nameOrText) {
        View v = reach(nameOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        return waitMs(200);
    }

    /** Holds a finger on the view for ms (a long press fires on the way), then lifts it there or, slid away, above it. */
    public Device hold(String nameOrText, long ms, boolean slideAway) {
        View v = reach(nameOrText);
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitMs(ms);
        float y = slideAway ? -v.getHeight() - 200 : 1;
        long now = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, 1, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, 1, y, 0));
        return waitMs(200);
    }

    /** Answers the app's last permission request as the system dialog does when the user taps Allow. */
    public Device allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return waitMs(100);
    }

    public Device type(String name, String text) {
        ((EditText) reach(name)).setText(text);
        return waitMs(100);
    }

    /** A Back key press (down, up), as the device sends it to the screen in front. */
    public Device back() {
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        return waitMs(200);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The foreground screen as text: activity, visible texts, new toasts, the dialog on top. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getSimpleName()).append('\n');
        if (top != null) texts(top.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
            texts(dialog.getWindow().getDecorView(), out);
        }
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("popup:\n");
            texts(popup.getContentView(), out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0 && v instanceof EditText) text = ((EditText) v).getHint();
            if (text != null && text.length() > 0) {
                String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                out.append("  ").append(name.isEmpty() ? "" : "[" + name + "] ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the foreground screen (and a dialog on it) into target/start/NN-name.png. */
    public File screenshot(String name) throws Exception {
        if (top() == null) return null; // the app has closed
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
