/*
 * Wraps GPUImage's sharpen, with its sharpness taken from the static pos when the filter is built.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.adjust;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's sharpen (the "Sharpen" effect); pos, 0..100, gives sharpness 0..4.
 */
public class GPUImageSharpenFilter extends GPUImageLibFilter {

    /**
     * Read only in the constructor, so a change affects only filters built afterwards.
     */
    public static int pos = 50;

    public GPUImageSharpenFilter() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter(range(pos, 0.0f, 4.0f)));
    }
}
