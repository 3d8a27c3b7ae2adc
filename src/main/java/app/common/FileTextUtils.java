/*
 * Reads a small text file whole into a String, turning any read failure into an empty result.
 */
package app.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTextUtils {
    /**
     * Reads the whole file dir/fileName as UTF-8 text; "" if it can't be read.
     */
    public static String readText(String dir, String fileName) {
        try (InputStream in = new FileInputStream(new File(dir, fileName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding after all bytes are collected keeps a multibyte UTF-8 character that is
            // split across two 8192-byte reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and an unreadable one both give "", the same as an empty file.
            return "";
        }
    }
}
