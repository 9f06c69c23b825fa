package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;

/**
 * GPUImage's Sobel edge detection (the "Sobel" effect); pos, 0..100, sets the line width:
 * 50 gives GPUImage's 1.
 */
public class GPUImageSobelEdgeDetection extends GPUImageLibFilter {

    public static int pos = 50;

    public GPUImageSobelEdgeDetection() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection());
        ((jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection) filter).setLineSize(range(pos, 0.0f, 2.0f));
    }
}
