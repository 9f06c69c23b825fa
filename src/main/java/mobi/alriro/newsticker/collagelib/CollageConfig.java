package mobi.alriro.newsticker.collagelib;

import android.app.Application;

/**
 * The collage canvas size on screen, and the conversions between layout units, screen px and the
 * px of a saved picture. A collage's long side is LayoutSize layout units.
 */
public class CollageConfig {

    /** The canvas size on screen, in px. */
    public static float MaxShowWidth;
    public static float MaxShowHeight;
    /** The long side of a collage, in layout units. */
    public static float LayoutSize = 1000f;

    private static CollageConfig singleton;

    /** The long side of the canvas when the singleton was made, in px. */
    private final float showSize;

    private CollageConfig(float showSize) {
        this.showSize = showSize;
    }

    public static void InitMaxShowSize(int width, int height) {
        MaxShowWidth = width;
        MaxShowHeight = height;
    }

    /** Takes the size that InitMaxShowSize set last; the conversions need nothing of the application. */
    public static void CreateSingleton(Application application) {
        singleton = new CollageConfig(Math.max(MaxShowWidth, MaxShowHeight));
    }

    public static CollageConfig getSingleton() {
        return singleton;
    }

    /** Layout units to px on the screen's canvas. */
    public float layout2screen(float value) {
        return value * showSize / LayoutSize;
    }

    /** Layout units to px on a canvas whose long side is size px. */
    public float layout2screen(float value, int size) {
        return value * size / LayoutSize;
    }

    /** A length on a view viewSize px wide to the same length on a picture outSize px wide. */
    public static float screen2out(float value, int viewSize, int outSize) {
        return value * outSize / viewSize;
    }
}
