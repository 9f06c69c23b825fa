package mobi.alriro.soldenor.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import beshield.github.com.base_libs.Utils.UtilsShared;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.soldenor.activity.TemplateSquareActivity;
import nocrop.photoeditor.squarequick.R;

/**
 * Holds the app-wide values that the screens read, set when the application is created.
 */
public class SoldeNorApplication extends Application {

    /** Intent extra keys for the photo picker: one photo to edit, or several for a collage. */
    public static final String isOnepic = "isOnepic";
    public static final String collage = "collage";

    public static Context context;
    /** Pixels per dp. */
    public static float dpsize = 1;
    public static Typeface TextFont = Typeface.DEFAULT;
    /** True when the heap the system gives the app is 64 MB or less. */
    public static boolean isLowMemoryDevice;
    /** The app's version name, as the manifest gives it. */
    public static String versionname = "";

    /** True while ads show: the user has not bought their removal. */
    public static boolean isIsshowad() {
        return !UtilsShared.getBoolean(context, UtilsShared.SettingField.ISBUY_AD, false);
    }

    /** True while the app is on its way back to the home screen; nothing in this app sends it there. */
    public static boolean isToHome() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The special filters' GL renderers read their shaders through this context.
        StickerForNew.context = context;
        dpsize = getResources().getDisplayMetrics().density;
        TextFont = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        // The filter lists label their first item with this, whichever editor opens first.
        TemplateSquareActivity.original = getString(R.string.original);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemoryDevice = am != null && am.getMemoryClass() <= 64;
        try {
            versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
