package mobi.alriro.lib.sysutillib;

import android.content.Context;

/**
 * String values kept in a named SharedPreferences file (e.g. "shown once" marks).
 */
public class PreferencesUtil {

    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Null when nothing was saved under key. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
