package mobi.alriro.lib.GoogleDownloadServer;

import android.util.Log;

/**
 * Breadcrumbs for crash reports (written to the log here).
 */
public class CrashUtils {

    public static void setLog(String log) {
        Log.i("CrashUtils", log);
    }
}
