/*
 * Keeps a directory of daily log files named by date, uploads the newest finished one through a
 * LogCollector, and deletes files it no longer keeps. startUpload starts a new thread running a
 * LogUploadTask built on this instance. uploadAndClean is synchronized, so overlapping runs do not
 * interleave.
 */
package app.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.FileTextUtils;
import app.service.LogCollector;

public final class LogUploader {
    public File logDir;
    public LogCollector uploader;

    public LogUploader(String logFilePath, LogCollector uploader) {
        this.logDir = null;
        this.uploader = null;
        this.logDir = new File(logFilePath);
        this.uploader = uploader;
    }

    public final void startUpload() {
        new Thread(new LogUploadTask(this)).start();
    }

    /**
     * Uploads the newest finished log file and deletes the older ones.
     * Today's log file is never uploaded or deleted.
     */
    public final synchronized void uploadAndClean() throws JSONException {
        File file = this.logDir;
        if (file == null) {
            return;
        }
        if (file.exists() && this.logDir.isDirectory()) {
            String[] logFileArray = this.logDir.list();
            if (logFileArray.length == 0) {
                return;
            }
            List<String> logFiles = new ArrayList<>();
            for (String logFileName : logFileArray) {
                logFiles.add(logFileName);
            }
            // Names sort as text, so yyyyMMdd.log files go from oldest to newest and the last
            // entry is the newest.
            Collections.sort(logFiles);
            String lastLogFileName = logFiles.get(logFiles.size() - 1);
            int uploadSize = logFiles.size();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date today = Calendar.getInstance().getTime();
            String todayLogFileName = dateFormat.format(today) + ".log";
            // When the newest file is today's, it is left out: the one before it is uploaded, and
            // uploadSize drops so the deletion loop never reaches today's file. A lone file for
            // today means there is nothing to do.
            if (lastLogFileName.equals(todayLogFileName)) {
                if (logFiles.size() < 2) {
                    return;
                }
                String lastLogFileName2 = logFiles.get(logFiles.size() - 2);
                uploadSize--;
                lastLogFileName = lastLogFileName2;
            }
            String content = FileTextUtils.readText(this.logDir.getAbsolutePath(), lastLogFileName);
            String content2 = buildErrorJson(content);
            // A failed upload shrinks uploadSize by one more, so the file just sent survives. With
            // [a, b, today], b is uploaded; success deletes a and b, failure deletes only a. With
            // [a, b, c] and none from today, success deletes all three.
            if (!this.uploader.logCollect(content2)) {
                uploadSize--;
            }
            for (int i = 0; i < uploadSize; i++) {
                String logFileName2 = logFiles.get(i);
                File f = new File(this.logDir, logFileName2);
                f.delete();
            }
            return;
        }
    }

    /**
     * Wraps the text as {"type":"id","error":log}. Returns an empty string if building the JSON
     * fails.
     */
    public static String buildErrorJson(String log) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", log);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void cleanup(LogUploader logUploader) throws JSONException {
        logUploader.uploadAndClean();
    }
}
