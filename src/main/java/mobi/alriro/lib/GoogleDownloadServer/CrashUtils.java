package mobi.alriro.lib.GoogleDownloadServer;

import android.content.Context;
import android.util.Log;

/**
 * Breadcrumbs for crash reports (written to the log here), and the context that the GL
 * renderers of the special filters are given.
 */
public class CrashUtils {

    public static Context context;

    public static void setLog(String log) {
        Log.i("CrashUtils", log);
    }
}
