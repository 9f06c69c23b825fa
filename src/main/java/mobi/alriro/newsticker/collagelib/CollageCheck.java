package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Rules on single templates: the ones refused at the 2:3 ratio, and the red point of a new one.
 * Templates are named by the photo count and their 1-based number in that count's list.
 */
public class CollageCheck {

    /**
     * For each photo count, the templates whose shapes (a heart, a frame with a hole) a 2:3
     * canvas would stretch out of shape.
     */
    private static final int[][] BANNED = {{}, {4}, {11, 12}, {11, 12}, {11, 12}, {6, 9}, {6, 9}, {6, 9},
            {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}, {6, 9}};

    private static final String RED_POINT = "collage_red_point";

    public static boolean isBan(int imgCount, int templateNo) {
        if (imgCount >= BANNED.length) return false;
        for (int no : BANNED[imgCount]) {
            if (no == templateNo) return true;
        }
        return false;
    }

    /** The template at position (0-based) was opened: its new-template red point shows no more. */
    public static void removeRedPoint(Context context, int imgCount, int position) {
        prefs(context).edit().putBoolean(imgCount + "_" + position, true).apply();
    }

    /** True until removeRedPoint is called for the template. */
    public static boolean hasRedPoint(Context context, int imgCount, int position) {
        return !prefs(context).getBoolean(imgCount + "_" + position, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(RED_POINT, Context.MODE_PRIVATE);
    }
}
