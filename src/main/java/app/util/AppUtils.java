/*
 * Static Android helpers for the clipboard, store and settings intents, locale and time zone
 * strings, random strings, MD5 hashing, the app's signature, version info, keyboard hiding, text
 * sharing and APK installation. getSignatureHash chains getAppSignature into md5, and isChinese
 * reads getAcceptLanguage. The methods keep no state and act directly on the Context or Activity
 * passed in.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.api.NavigatorImpl;
import callback.ActivityResultCallback;

import com.app.base.CoreActivity;
import com.tormeza.aichat.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        cmb.setPrimaryClip(clip);
    }

    /**
     * If no app handles the market: URI, the exception is caught and a short toast (duration 0) is
     * shown instead.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.no_install_market, 0).show();
        }
    }

    /**
     * Returns the literal "unknown" when no signature is found, otherwise the 32-character hex MD5
     * of the signature text.
     */
    public static String getSignatureHash(Context context) {
        String singature = getAppSignature(context);
        if (TextUtils.isEmpty(singature)) {
            return "unknown";
        }
        return md5(singature);
    }

    /** Returns the sign and hour of the default time zone's offset, e.g. "+8". */
    public static String getTimeZoneOffset() {
        // Reads the short, non-daylight display name. For a name like GMT+05:30, the sign is "+"
        // and the first two digits 05 parse to 5, giving "+5" with the minutes dropped. A name
        // without digits gives only the sign, or an empty string.
        TimeZone tz = TimeZone.getDefault();
        String name = tz.getDisplayName(false, 0);
        String symbol = "";
        Pattern pattern = Pattern.compile("[-+]");
        Matcher matcher = pattern.matcher(name);
        if (matcher.find()) {
            symbol = matcher.group();
        }
        Pattern pattern2 = Pattern.compile("\\d{2}");
        Matcher matcher2 = pattern2.matcher(name);
        if (matcher2.find()) {
            int num = Integer.valueOf(matcher2.group()).intValue();
            return symbol + num;
        }
        return symbol;
    }

    public static void openAppSettings(Activity activity, ActivityResultCallback resultCallback, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The callback is stored only when the activity is a CoreActivity, and it is stored before
        // the settings screen starts. Otherwise the callback is ignored.
        if (resultCallback != null && (activity instanceof CoreActivity)) {
            ((CoreActivity) activity).setResultCallback(resultCallback);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null activity counts as invalid.
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity != null) {
            return activity.isFinishing() || activity.isDestroyed();
        }
        return true;
    }

    public static boolean isChinese() {
        // True only when getAcceptLanguage returns exactly "zh", which happens for Chinese locales
        // outside HK and TW.
        String lan = getAcceptLanguage();
        return !TextUtils.isEmpty(lan) && TextUtils.equals("zh", lan);
    }

    /**
     * Maps the default locale to an Accept-Language value. zh-HK and zh-TW get regional variants,
     * other Chinese regions get plain "zh", Japanese gets "ja,en", and every other language gets
     * one fixed mixed header.
     */
    public static String getAcceptLanguage() {
        String lan = Locale.getDefault().getLanguage();
        if (TextUtils.equals(lan, "zh")) {
            String regin = Locale.getDefault().getCountry();
            if (TextUtils.equals(regin, "HK")) {
                return "zh-HK,zh";
            }
            if (TextUtils.equals(regin, "TW")) {
                return "zh-TW,zh";
            }
            return lan;
        } else if (TextUtils.equals(lan, "ja")) {
            return "ja,en";
        } else {
            return "zh-cn;q=0.8,en-US;q=0.9";
        }
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits. A length of 0 or less
     * yields an empty string.
     */
    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Hex-encodes the digest two digits per byte, padding values under 16 with a leading zero
     * (byte 0x0a becomes "0a"), so the result has 32 characters. The bytes come from the
     * platform's default charset. Returns an empty string if MD5 is unavailable.
     */
    public static String md5(String data) {
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data.getBytes());
            byte[] hash = digest.digest();
            for (byte b : hash) {
                int v = b & 255;
                if (Integer.toHexString(v).length() == 1) {
                    hexString.append("0");
                    hexString.append(Integer.toHexString(v));
                } else {
                    hexString.append(Integer.toHexString(v));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Scans installed packages with flag 64 (GET_SIGNATURES) and returns the first signature of
     * the package whose name matches the configured app package. Returns null when none matches or
     * context is null.
     */
    public static String getAppSignature(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(64);
        for (PackageInfo info : packageInfos) {
            if (info.packageName.equals(NavigatorImpl.getInstance().getAppController().getAppConfig().packageName)) {
                Signature[] signatures = info.signatures;
                return signatures[0].toCharsString();
            }
        }
        return null;
    }

    /**
     * Returns an empty string when the package lookup throws; getVersionCode returns 0 in the same
     * case.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName2 = pinfo.versionName;
            return versionName2;
        } catch (Exception e) {
            return versionName;
        }
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode2 = pinfo.versionCode;
            return versionCode2;
        } catch (Exception e) {
            return versionCode;
        }
    }

    /**
     * Does nothing for a null field or a missing input service.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void shareText(Activity mContext, String text) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(textIntent);
    }

    public static void installApk(Context mContext, File apkFile) {
        Intent intentAs = new Intent();
        Uri uri = null;
        intentAs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAs.setAction(Intent.ACTION_VIEW);
        // From API 24 on, the file is exposed through the FileProvider with authority packageName
        // + ".fileprovider", and flag 1 (FLAG_GRANT_READ_URI_PERMISSION) lets the installer read
        // it. Older versions pass a plain file URI. The new-task flag lets a non-activity context
        // start the installer.
        if (Build.VERSION.SDK_INT >= 24) {
            AppLog.info("\u6587\u4ef6pro:" + mContext.getPackageName() + ".fileprovider \u6587\u4ef6\u8def\u5f84:" + apkFile.getPath());
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intentAs.addFlags(1);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intentAs.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intentAs);
    }
}
