/*
 * Signs requests by adding a millisecond timestamp "ts" and a "sign" value, which is the MD5 of
 * sorted key=value pairs followed by a fixed suffix. signUrl works on a URL string and
 * addSignature on a parameter list. Both fill a TreeMap so keys come out sorted, then call
 * buildSignature. debugMode picks what gets signed: in debug mode the request's own parameters,
 * otherwise only ts plus HttpClient's common params.
 */
package app.util;

import android.text.TextUtils;

import com.app.net.NameValuePair;

import app.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RequestSigner {
    /**
     * debugMode also changes buildSignature: in debug mode pairs with empty values are kept in the
     * signed string.
     */
    public static boolean debugMode;

    public static String signUrl(String url) {
        long timestamp = currentTime();
        // The same timestamp goes into the URL and into the signed map, so the two agree.
        String result = url + "&ts=" + timestamp;
        Map<String, String> params = new TreeMap<String, String>();
        if (debugMode) {
            String parameters = result.substring(result.indexOf("?") + 1);
            String[] strings = parameters.split("&");
            for (int i = 0; i < strings.length; i++) {
                // String.split drops trailing empty strings, so "b=" yields one element and an
                // empty value; a value containing "=" keeps only its part before the second "=".
                String[] values = strings[i].split("=");
                if (values.length > 1) {
                    params.put(values[0], values[1]);
                } else {
                    params.put(values[0], "");
                }
            }
        } else {
            params.put("ts", timestamp + "");
            List<NameValuePair> paramsList = HttpClient.getInstance().getCommonParams().getParams();

            for (NameValuePair nameValuePair : paramsList) {
                if (!TextUtils.isEmpty(nameValuePair.getValue())) {
                    try {
                        // Values are trimmed and URL-encoded here, and buildSignature decodes them
                        // again because signUrl passes isUtf8 as true.
                        params.put(nameValuePair.getName(), URLEncoder.encode(nameValuePair.getValue().trim(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        result += "&sign=" + buildSignature(params, true);
        return result;
    }

    public static long currentTime() {

        return System.currentTimeMillis();
    }

    public static void addSignature(List<NameValuePair> params) {
        long timestamp = currentTime();
        // ts is added to the caller's list before the map is built, so in debug mode it is signed
        // too; sign is appended last and is not part of what is signed.
        params.add(new NameValuePair("ts", timestamp + ""));

        Map<String, String> stringMap = new TreeMap<String, String>();
        if (debugMode) {
            for (int i = 0; i < params.size(); i++) {
                NameValuePair nameValuePair = params.get(i);
                stringMap.put(nameValuePair.getName(), nameValuePair.getValue());
            }
        } else {
            stringMap.put("ts", timestamp + "");
            List<NameValuePair> defaultParams = HttpClient.getInstance().getCommonParams().getParams();

            for (NameValuePair nameValuePair : defaultParams) {
                if (!TextUtils.isEmpty(nameValuePair.getValue())) {
                    // Values are trimmed but not encoded, matching the isUtf8 false passed below.
                    stringMap.put(nameValuePair.getName(), nameValuePair.getValue().trim());
                }
            }
        }

        String sign = buildSignature(stringMap,false);
        params.add(new NameValuePair("sign", sign));
    }

    /**
     * Joins pairs in the map's key order. Both callers pass a TreeMap, so {ts=5, b=2, a=1} becomes
     * "a=1&b=2&ts=5" plus the suffix before hashing. Returns "" if decoding fails.
     */
    public static String buildSignature(Map<String, String> stringMap, boolean isUtf8) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Set<String> keySet = stringMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = stringMap.get(key);
                value = value.trim();
                if (debugMode) {
                    if(isUtf8){
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    stringBuilder.append("&");
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                } else {
                    // Outside debug mode, pairs whose value is empty after trimming are left out
                    // of the signed string.
                    if (!TextUtils.isEmpty(value)) {
                        if(isUtf8){
                            value = URLDecoder.decode(value, "utf-8");
                        }
                        stringBuilder.append("&");
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(value);
                    }
                }
            }
            String stringSignTemp = stringBuilder.toString();
            // Removes the separator placed before the first pair; "&" has no special meaning as a
            // regex, so it matches literally.
            stringSignTemp = stringSignTemp.replaceFirst("&", "");
            AppLog.info("stringSignTemp:" + stringSignTemp);
            // The suffix is appended right after the last value, with no separator.
            stringSignTemp = stringSignTemp + "YOUR_SIGN_SALT";

            return AppUtils.md5(stringSignTemp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
