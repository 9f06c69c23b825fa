/*
 * Wraps GPUImage's sphere refraction filter at the image centre with radius 0.5; the static
 * refractive is read only in the constructor, so changing it affects only filters made afterwards.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.graphics.PointF;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's refracting sphere in the centre; refractive, 0..100, is the refractive index 0..1.
 */
public class GPUImageSphereRefractionFilter extends GPUImageLibFilter {

    public static int refractive = 71;

    public GPUImageSphereRefractionFilter() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), 0.5f,
                range(refractive, 0.0f, 1.0f)));
    }
}
