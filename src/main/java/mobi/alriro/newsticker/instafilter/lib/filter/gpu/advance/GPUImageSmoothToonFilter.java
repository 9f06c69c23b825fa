package mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's smooth toon (the "Cartoon2" effect): a blur, then the toon. threshold, 0..100, is
 * the edge threshold 0..1.
 */
public class GPUImageSmoothToonFilter extends GPUImageLibFilter {

    public static int threshold = 20;

    public GPUImageSmoothToonFilter() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter());
        ((jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter) filter).setThreshold(range(threshold, 0.0f, 1.0f));
    }
}
