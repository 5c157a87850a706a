/*
 * Helpers for cleaning the download cache and formatting the current date.
 */
package com.prilador.sdk.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** Downloaded ad content is kept this long. */
    private static final long KEEP_MS = 7 * 24 * 3600 * 1000L;

    /** Deletes the downloaded ad content (cache folder "prilador_download") older than KEEP_MS. */
    public static void DeleteDownLoadContentFileByTimeInterval(Context context) {
        // listFiles is null when the folder doesn't exist yet, and then nothing is deleted.
        File[] files = new File(context.getCacheDir(), "prilador_download").listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Uses the file's last-modified time, so a file rewritten recently is kept; failures
            // to delete are ignored.
            if (System.currentTimeMillis() - f.lastModified() > KEEP_MS) {
                f.delete();
            }
        }
    }

    /** Now, in the given date pattern. */
    public static String getDate(String pattern) {
        // Locale.US keeps digits and names the same on every device locale.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
