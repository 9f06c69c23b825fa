package mobi.alriro.soldenor.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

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

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        dpsize = getResources().getDisplayMetrics().density;
        TextFont = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemoryDevice = am != null && am.getMemoryClass() <= 64;
    }
}
