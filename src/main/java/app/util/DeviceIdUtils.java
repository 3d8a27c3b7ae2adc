/*
 * Builds device identifiers from network, Bluetooth, Wi-Fi, Android ID and build-property values,
 * hashing the concatenation with AppUtils.md5. getDeviceId and getDeviceIdWithRandom combine the
 * same four sources, and the latter adds a stored random salt. getFallbackDeviceId instead stores
 * one generated hash in preferences and reuses it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.api.NavigatorImpl;
import app.prefs.PrefsManager;

import java.util.UUID;

public class DeviceIdUtils {
    public static String getNetworkType(Context context) {
        String netType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is Wi-Fi and type 0 is mobile. Mobile subtypes are TelephonyManager network
            // type codes grouped into 2g, 3g and 4g, where 13 is LTE. Any other type or unlisted
            // subtype, no active network, or an exception leaves the empty string.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int netTypeCode = networkInfo.getType();
                int netSubTypeCode = networkInfo.getSubtype();
                if (netTypeCode == 1) {
                    netType = "wifi";
                } else if (netTypeCode == 0) {
                    switch (netSubTypeCode) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            netType = "2g";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netType = "3g";
                            break;
                        case 13:
                            netType = "4g";
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId() {
        String androidID = Settings.Secure.getString(NavigatorImpl.getInstance().getAppController().getContext().getContentResolver(), "android_id");
        return androidID;
    }

    @SuppressLint({"HardwareIds"})
    public static String getBluetoothAddress() {
        BluetoothAdapter bta;
        String blueTooth = "";
        // The adapter address is read only below API 31. From API 31 on, or with no adapter, the
        // result is an empty string.
        if (Build.VERSION.SDK_INT < 31 && (bta = BluetoothAdapter.getDefaultAdapter()) != null) {
            blueTooth = bta.getAddress();
        }
        return blueTooth;
    }

    @SuppressLint({"HardwareIds"})
    public static String getWifiMacAddress() {
        // Any failure, such as a missing Wi-Fi service, yields an empty string.
        try {
            WifiManager wifiMan = (WifiManager) NavigatorImpl.getInstance().getAppController().getContext().getSystemService("wifi");
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            return mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** "35" followed by the last digit of the length of each of several build properties. */
    public static String getBuildFingerprint() {
        // Thirteen properties follow the prefix, so the result always has 15 characters. A
        // 6-character BRAND, for example, contributes the digit 6.
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("35");
        sbBuilder.append(Build.BOARD.length() % 10);
        sbBuilder.append(Build.BRAND.length() % 10);
        sbBuilder.append(Build.CPU_ABI.length() % 10);
        sbBuilder.append(Build.DEVICE.length() % 10);
        sbBuilder.append(Build.DISPLAY.length() % 10);
        sbBuilder.append(Build.HOST.length() % 10);
        sbBuilder.append(Build.ID.length() % 10);
        sbBuilder.append(Build.MANUFACTURER.length() % 10);
        sbBuilder.append(Build.MODEL.length() % 10);
        sbBuilder.append(Build.PRODUCT.length() % 10);
        sbBuilder.append(Build.TAGS.length() % 10);
        sbBuilder.append(Build.TYPE.length() % 10);
        sbBuilder.append(Build.USER.length() % 10);
        return sbBuilder.toString();
    }

    public static String getDeviceId() {
        String bluetooth = getBluetoothAddress();
        String wifi = getWifiMacAddress();
        String android = getAndroidId();
        String build = getBuildFingerprint();
        // Order matters for the hash: Android ID, Bluetooth, build fingerprint, then Wi-Fi MAC.
        // The raw concatenation is logged before hashing.
        String all = android + bluetooth + build + wifi;
        AppLog.info("\u8001\u7684\u65b9\u6cd5\u83b7\u53d6\u8bbe\u5907id:" + all);
        return AppUtils.md5(all);
    }

    public static String getFallbackDeviceId(Context context) {
        PrefsManager preferences = PrefsManager.getInstance(context);
        String deviceid = preferences.getString("randomDeviceString");
        // The ID is generated once from the build fingerprint, 5 random characters and a random
        // UUID, then saved under randomDeviceString. Later calls return the stored hash unchanged.
        if (TextUtils.isEmpty(deviceid)) {
            String build = getBuildFingerprint();
            String rand = AppUtils.randomString(5);
            String all = build + rand + UUID.randomUUID().toString();
            deviceid = AppUtils.md5(all);
            preferences.putString("randomDeviceString", deviceid);
        }
        AppLog.info("\u7b2c\u4e09\u79cd\u83b7\u53d6Dno\u65b9\u6848:" + deviceid);
        return deviceid;
    }

    public static String getDeviceIdWithRandom(Context context) {
        PrefsManager preferences = PrefsManager.getInstance(context);
        String str = preferences.getString("randomString");
        // The 10-character salt is created on the first call and persisted, so the hash stays the
        // same across calls as long as the hardware values do.
        if (TextUtils.isEmpty(str)) {
            String random = AppUtils.randomString(10);
            preferences.putString("randomString", random);
            str = random;
        }
        String bluetooth = getBluetoothAddress();
        String wifi = getWifiMacAddress();
        String android = getAndroidId();
        String build = getBuildFingerprint();
        String all = android + bluetooth + build + wifi + str;
        AppLog.info("\u65b0\u65b9\u6cd5\u83b7\u53d6\u8bbe\u5907id:" + all);
        return AppUtils.md5(all);
    }
}
