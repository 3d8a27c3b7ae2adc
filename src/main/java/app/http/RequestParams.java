package app.http;

import com.app.net.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The common parameters sent with every request. A put under an existing name replaces its value.
 */
public class RequestParams {
    private final List<NameValuePair> params = new ArrayList<>();
    private boolean debug;
    private String tag;

    /**
     * Requests go out as plain forms and queries; nothing is encrypted, so the flag is not kept.
     */
    public void setEncrypt(boolean encrypt) {
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public NameValuePair getParam(String name) {
        for (NameValuePair pair : params) {
            if (pair.getName().equals(name)) {
                return pair;
            }
        }
        return null;
    }

    /**
     * A null value is kept as "", so it can still be encoded.
     */
    public void put(String name, String value) {
        NameValuePair old = getParam(name);
        if (old != null) {
            params.remove(old);
        }
        params.add(new NameValuePair(name, value == null ? "" : value));
    }
}
