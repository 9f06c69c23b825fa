package mobi.alriro.newsticker.activity;

/**
 * Minimal form for the filters branch: only the context that AsyncGpuFliterUtil hands to the
 * special renderers. The sticker picker's full class replaces this one.
 */
public class StickerForNew extends android.app.Activity {
    public static android.content.Context context;
}
