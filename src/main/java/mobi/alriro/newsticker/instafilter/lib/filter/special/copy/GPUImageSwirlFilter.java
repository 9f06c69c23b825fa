package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.graphics.PointF;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's swirl round the centre: "Vortex" turns one way with radius, "unVortex" the other way
 * with unradius. Both run 0..100 for a radius of 0..1 of the image.
 */
public class GPUImageSwirlFilter extends GPUImageLibFilter {

    public static int radius = 50;
    public static int unradius = 50;

    public GPUImageSwirlFilter(boolean un) {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter(
                un ? range(unradius, 0.0f, 1.0f) : range(radius, 0.0f, 1.0f),
                un ? -1.0f : 1.0f, new PointF(0.5f, 0.5f)));
    }
}
