package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.graphics.PointF;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's bulge in the centre: "Bulge" swells outward by scale, "unBulge" pinches inward by
 * unscale. Both run 0..100 for a strength of 0..1.
 */
public class GPUImageBulgeDistortionFilter extends GPUImageLibFilter {

    public static int scale = 50;
    public static int unscale = 50;

    public GPUImageBulgeDistortionFilter(boolean un) {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter(0.5f,
                un ? -range(unscale, 0.0f, 1.0f) : range(scale, 0.0f, 1.0f), new PointF(0.5f, 0.5f)));
    }
}
