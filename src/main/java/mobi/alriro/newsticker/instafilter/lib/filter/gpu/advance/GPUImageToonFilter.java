package mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's toon (the "Cartoon" effect): dark edges and fewer colours. threshold, 0..100, is
 * the edge threshold 0..1; 20 gives GPUImage's 0.2.
 */
public class GPUImageToonFilter extends GPUImageLibFilter {

    public static int threshold = 20;

    public GPUImageToonFilter() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageToonFilter(range(threshold, 0.0f, 1.0f), 10.0f));
    }
}
