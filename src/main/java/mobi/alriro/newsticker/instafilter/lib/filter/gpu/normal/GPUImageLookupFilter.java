package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * GPUImage's colour lookup: each colour is replaced by its entry in a 512x512 lookup image of
 * 8x8 tiles (blue picks the tile, red and green the place in it).
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    private int intensityLocation;

    public GPUImageLookupFilter(Bitmap lookup) {
        super(jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER);
        setBitmap(lookup);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(intensityLocation, 1.0f);
    }
}
