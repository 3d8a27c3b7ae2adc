/*
 * Watches each global layout pass to tell whether the soft keyboard covers the window, judged by
 * how far the visible frame's bottom sits above the display height. It stores the latest showing
 * flag and keyboard height in public fields and passes every result to an optional listener. The
 * inner listener is registered on construction, and it casts the context to an Activity when it
 * runs, so the layout must be created with an Activity context.
 */
package com.tormeza.chatinput.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 用于响应键盘弹起和隐藏的 layout
 *
 */

public class KeyboardLayout extends FrameLayout {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean showing, int keyboardHeight);
    }

    public boolean keyboardShowing = false;
    public int keyboardHeight = 0;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 键盘状态 监听 listener
     */
    public KeyboardListener keyboardListener;

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one, so each instance registers exactly one layout
        // listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /** 缓存屏幕高度 */
        public int cachedDisplayHeight = 0;

        /**
         * 获取屏幕高度
         */
        public final int getDisplayHeight() {
            // A value of 0 means the height has not been read yet, so the window service is
            // queried once and later passes reuse the result.
            if (cachedDisplayHeight > 0) {
                return cachedDisplayHeight;
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            cachedDisplayHeight = wm.getDefaultDisplay().getHeight();
            return cachedDisplayHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //判断当前页面的显示区域
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int displayHeight = getDisplayHeight();
            // For example, with a display height of 1920 and a visible bottom of 1120, the
            // difference is 800, which exceeds 1920 / 5 = 384, so the keyboard counts as showing.
            // A bottom of 1880 gives 40 and counts as hidden.
            int heightDifference = displayHeight - r.bottom;
            boolean showing = Math.abs(heightDifference) > displayHeight / 5;
            if (showing) {
                // This is updated only while showing, so after the keyboard hides it still holds
                // the last shown height.
                keyboardHeight = heightDifference;
            }
            keyboardShowing = showing;
            if (keyboardListener != null) {
                // The listener runs on every layout pass, not only when the state changes, and it
                // gets the raw difference even when hidden.
                keyboardListener.onKeyboardChanged(showing, heightDifference);
            }
        }
    }

}
