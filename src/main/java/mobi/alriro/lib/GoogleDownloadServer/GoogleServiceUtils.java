package mobi.alriro.lib.GoogleDownloadServer;

import android.content.Context;

/**
 * The screen that the Google services (analytics) work for; set by the editors when they open.
 */
public class GoogleServiceUtils {
    public static Context context;
}
