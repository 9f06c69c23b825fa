package mobi.alriro.lib.instatextview.resource.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts a text can take, by number: 0 is the system font, the others are files under the
 * app's assets. addt is the label of the "add font" entry, set by the editor screens.
 */
public class FontManager {
    public static String addt;

    private static final String[] NAMES = {"Default", "Sans Light", "Mono", "Serif Bold"};
    private static final String[] FILES = {null, "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerifCondensed-Bold.ttf"};
    private static final Typeface[] typefaces = new Typeface[FILES.length];

    public static int getCount() {
        return NAMES.length;
    }

    public static String getName(int num) {
        return NAMES[num];
    }

    /** The font's typeface, loaded from the assets the first time. */
    public static Typeface getTypeface(Context context, int num) {
        if (typefaces[num] == null) {
            typefaces[num] = FILES[num] == null ? Typeface.DEFAULT
                    : Typeface.createFromAsset(context.getAssets(), FILES[num]);
        }
        return typefaces[num];
    }
}
