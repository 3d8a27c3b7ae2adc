/*
 * Holds one log record's fields and renders them as a single comma-separated line that starts with
 * a millisecond timestamp taken when toString is called.
 */
package app.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.common.StringUtils;

public final class LogEntry {
    public String tag;
    public String deviceId;
    public String appVersion;
    public String userId;
    public String content1;
    public String content2;
    public String content3;

    public LogEntry(String tag, String deviceId, String appVersion, String userId, String content1, String content2, String content3) {
        this.tag = tag;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.userId = userId;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
    }

    @Override
    public final String toString() {
        // A new formatter is made on each call. The timestamp is the render time, not the
        // construction time, and the fields follow it in constructor order.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer buffer = new StringBuffer(dateFormat.format(Calendar.getInstance().getTime()))
                .append("," + tag).append("," + deviceId).append("," + appVersion).append("," + userId);
        // Content fields are cut to their first 20 characters
        String text1 = !StringUtils.isEmpty(content1) && content1.length() >= 20 ? content1.substring(0, 20) : content1;
        // Null fields print as the text null through string concatenation. A 25-character content1
        // becomes its first 20 characters, and shorter values pass through unchanged.
        buffer.append("," + text1);
        String text2 = !StringUtils.isEmpty(content2) && content2.length() >= 20 ? content2.substring(0, 20) : content2;
        buffer.append("," + text2);
        String text3 = !StringUtils.isEmpty(content3) && content3.length() >= 20 ? content3.substring(0, 20) : content3;
        return buffer.append("," + text3).toString();
    }
}
