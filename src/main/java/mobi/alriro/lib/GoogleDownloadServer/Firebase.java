package mobi.alriro.lib.GoogleDownloadServer;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics event names, and the analytics instance for the current screen.
 */
public class Firebase {

    public static final String FIREBASE_CLICK_OPTIONS = "click_options";
    public static final String M_FILTER = "m_filter";
    public static final String M_STICKER = "m_sticker";
    public static final String M_STICKER_EMOJI = "m_sticker_emoji";

    /** Null until a screen has set GoogleServiceUtils.context. */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (GoogleServiceUtils.context == null) {
            return null;
        }
        return FirebaseAnalytics.getInstance(GoogleServiceUtils.context);
    }
}
