package mobi.alriro.newsticker.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.AsyncGpuFliterUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Filters bitmaps off the main thread, one after another on one GL thread, and hands each result
 * to its listener on the main thread. A failed render hands back the source bitmap.
 */
public class GPUFilter {

    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor();

    public static void asyncFilterForType(Context context, Bitmap src, GPUFilterType type, OnPostFilteredListener listener) {
        asyncFilterForFilter(src, GPUFilterFactory.createFilterForType(context, type), listener);
    }

    /** The filter is destroyed after the render; it may be rendered again, as it inits anew. */
    public static void asyncFilterForFilter(final Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        GL_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = AsyncGpuFliterUtil.filter(src, filter);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.postFiltered(result);
                    }
                });
            }
        });
    }
}
