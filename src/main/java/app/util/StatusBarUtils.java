/*
 * Makes the status bar show dark icons and text on several ROMs, and can make it transparent.
 * setStatusBarDarkMode tries the MIUI extra flag (MIUI V6 to V9 only), then Meizu's LayoutParams
 * field, then the standard light-status-bar flag. It records the method that worked in
 * cachedStatusBarMode as 1, 2 or 3, so later calls go straight to it through
 * setDarkStatusBarByType. Reflection failures are swallowed and reported as false.
 * setDarkStatusBarFlags keeps the fullscreen and navigation bits the decor view already has, and
 * on MIUI it also sets the MIUI flag.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 控制状态栏深色模式
     *
     * @param activity Activity
     * @return 是否控制成功
     */
    public static boolean setStatusBarDarkMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Leaves the cached mode untouched when the ROM is reported as unsupported.
        if (RomUtils.isStatusBarDarkModeUnsupported()) {
            return false;
        }

        // The field is static, so once a method is picked every activity in the process reuses it.
        if (cachedStatusBarMode != 0) {
            return setDarkStatusBarByType(activity, cachedStatusBarMode);
        } else {
            if (isMiuiV6ToV9()) {
                if (setMiuiDarkStatusBar(activity.getWindow(), true)) {
                    cachedStatusBarMode = 1;
                    return true;
                }
            }

            // Tried on any ROM where the MIUI step did not succeed; it returns true only when
            // Meizu's private field is found.
            if (setMeizuDarkStatusBar(activity.getWindow(), true)) {
                cachedStatusBarMode = 2;
                return true;
            }

            // The standard flags are the fallback, so the first call on a supported ROM that gets
            // this far caches 3 and returns true.
            setDarkStatusBarFlags(activity.getWindow(), true);
            cachedStatusBarMode = 3;
            return true;
        }
    }

    /**
     * 0 means no method picked yet, 1 is MIUI, 2 is Meizu and 3 is the standard system UI flags.
     */
    public static int cachedStatusBarMode;

    public static boolean setDarkStatusBarByType(Activity activity, int type) {
        if (type == 1) {
            return setMiuiDarkStatusBar(activity.getWindow(), true);
        } else if (type == 2) {
            return setMeizuDarkStatusBar(activity.getWindow(), true);
        } else if (type == 3) {
            return setDarkStatusBarFlags(activity.getWindow(), true);
        }
        // An unrecognized type returns false without touching the window.
        return false;
    }

    public static boolean isMiuiV6ToV9() {
        RomUtils.isMiui();
        return RomUtils.isMiuiV6() || RomUtils.isMiuiV7() || RomUtils.isMiuiV8() || RomUtils.isMiuiV9();
    }

    /**
     * 设置MIUI状态栏深色模式
     *
     * @param window Activity window
     * @param dark   状态栏模式（true为深色模式，false则为亮色模式）
     * @return 是否设置成功
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // On non-MIUI ROMs this class lookup throws, and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (dark) {
                    // setExtraFlags takes a value and a mask, so passing the flag as both sets it,
                    // and passing 0 with it as the mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置Meizu flyme状态栏深色模式
     *
     * @param window Activity window
     * @param dark   状态栏模式（true为深色模式，false则为亮色模式）
     * @return 是否设置成功
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // The standard flags are applied first, whether or not the Meizu field exists.
            setDarkStatusBarFlags(window,dark);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence getInt(null); it is OR'd in for dark mode and
                // cleared with AND-NOT otherwise.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window apply the changed meizuFlags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置6.0＋系统状态栏深色模式
     *
     * @param window Activity window
     * @param dark   状态栏模式（true为深色模式，false则为亮色模式）
     * @return 是否设置成功
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean setDarkStatusBarFlags(Window window, boolean dark) {
        // With dark false only LAYOUT_STABLE is set, which clears the light-status-bar bit; with
        // dark true it becomes VISIBLE (0) | LIGHT_STATUS_BAR.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            flags = View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        flags = applyVisibilityFlags(window, flags);
        // setSystemUiVisibility replaces the whole mask, which is why existing fullscreen and
        // navigation bits are merged in first.
        window.getDecorView().setSystemUiVisibility(flags);
        // On MIUI the MIUI flag is set as well, so mode 3 covers both mechanisms there.
        if(RomUtils.isMiui()) {
            setMiuiDarkStatusBar(window,dark);
        }
        return true;
    }

    // Keeps the fullscreen and navigation flags the decor view already has.
    @TargetApi(Build.VERSION_CODES.M)
    public static int applyVisibilityFlags(Window window, int systemUiVisibility) {
        int compatFlags = systemUiVisibility;
        // Each flag is carried over only when all its bits are already set on the decor view.
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        compatFlags = addFlagIfSet(window, compatFlags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return compatFlags;
    }

    public static int addFlagIfSet(Window window, int addMeTo, int wantsToAdd) {
        // For example, if the decor view has FULLSCREEN set, the result is addMeTo | FULLSCREEN;
        // otherwise addMeTo comes back unchanged.
        if ((window.getDecorView().getSystemUiVisibility() & wantsToAdd) == wantsToAdd) {
            return addMeTo | wantsToAdd;
        } else {
            return addMeTo;
        }

    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity Activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // This replaces the whole visibility mask, so a light-status-bar flag set earlier is
        // cleared; setStatusBarDarkMode has to run after this to keep dark icons.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        // The window must draw system bar backgrounds for setStatusBarColor to take effect, and
        // with LAYOUT_FULLSCREEN the content shows through the transparent bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
