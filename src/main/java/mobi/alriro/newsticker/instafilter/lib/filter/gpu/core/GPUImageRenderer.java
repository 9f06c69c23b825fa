/*
 * Lets GPUImage's renderer take this library's filter and rotation types; the rotation is passed
 * across by name.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.core;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.util.Rotation;

/**
 * GPUImage's renderer: draws the image through this library's filters.
 */
public class GPUImageRenderer extends jp.co.cyberagent.android.gpuimage.GPUImageRenderer {

    public GPUImageRenderer(GPUImageFilter filter) {
        super(filter);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // valueOf needs a GPUImage Rotation constant with the same name; otherwise it throws
        // IllegalArgumentException.
        setRotation(jp.co.cyberagent.android.gpuimage.Rotation.valueOf(rotation.name()),
                flipHorizontal, flipVertical);
    }
}
