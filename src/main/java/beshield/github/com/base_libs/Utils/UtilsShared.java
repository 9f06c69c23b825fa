package beshield.github.com.base_libs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class UtilsShared {

    /** The settings' keys. */
    public static class SettingField {
        /** True once the user has bought the removal of ads. */
        public static final String ISBUY_AD = "isbuy_ad";
        /** The long side, in px, of the saved square picture. */
        public static final String OUTSIZE_INT = "outsize_int";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }
}
