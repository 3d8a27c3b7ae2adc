/*
 * Appends URL-encoded query parameters to a base URL.
 */
package app.util;

import android.text.TextUtils;

import com.app.net.NameValuePair;

import java.net.URLEncoder;
import java.util.List;

public class UrlUtils {
    public static String buildUrl(String url, List<NameValuePair> aparams) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String query2 = url;
        // Uses & when the URL already has a query, otherwise ?. With an empty list, the result
        // ends in that separator.
        if (query2.contains("?")) {
            query2 = query2 + "&";
        } else {
            query2 = query2 + '?';
        }
        return query2 + buildQuery(aparams);
    }

    /**
     * Names are appended as-is, and values are UTF-8 form-encoded, so "a b" becomes "a+b". An
     * exception stops the loop, and whatever was built so far is returned.
     */
    public static String buildQuery(List<NameValuePair> aparams) {
        StringBuffer query = new StringBuffer();
        try {
            int index = 0;
            for (NameValuePair param : aparams) {
                if (index > 0) {
                    query.append("&");
                }
                query.append(param.getName());
                query.append('=');
                String values = URLEncoder.encode(param.getValue(), "utf-8");
                query.append(values);
                index++;
            }
        } catch (Exception e) {
        }
        return query.toString();
    }
}
