package mobi.alriro.newsticker.instafilter.lib.filter.listener;

import android.graphics.Bitmap;

/**
 * Hears of a filtered bitmap; called on the main thread.
 */
public interface OnPostFilteredListener {
    void postFiltered(Bitmap bitmap);
}
