package mobi.alriro.newsticker.instafilter.resource;

import android.graphics.Bitmap;

import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * One filter of a filter list: its type, its label, and as icon its source bitmap (SRC) in that
 * filter, made once and kept until dispose().
 */
public class GPUFilterRes extends WBRes {

    private GPUFilterType filterType;
    private boolean isShowText;
    private int textColor;
    private Bitmap src;
    private Bitmap icon;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSRC(Bitmap src) {
        this.src = src;
    }

    /**
     * Hands the icon to the listener on the main thread: at once when it is made, else after the
     * source is filtered.
     */
    public void getAsyncIconBitmap(final WBAsyncPostIconListener listener) {
        if (icon != null && !icon.isRecycled()) {
            listener.postIcon(icon);
            return;
        }
        GPUFilter.asyncFilterForType(context, src, filterType, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bitmap) {
                icon = bitmap;
                listener.postIcon(bitmap);
            }
        });
    }

    /** Lets the icon go; the next getAsyncIconBitmap makes it again from SRC. */
    public void dispose() {
        icon = null;
    }
}
