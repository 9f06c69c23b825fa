package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import java.nio.FloatBuffer;

/**
 * Runs a filter of the GPUImage library (jp.co.cyberagent) as one of this library's filters, so
 * that it takes a mix and joins a GPUImageFilterGroup.
 */
public class GPUImageLibFilter extends GPUImageFilter {

    protected final jp.co.cyberagent.android.gpuimage.GPUImageFilter filter;

    public GPUImageLibFilter(jp.co.cyberagent.android.gpuimage.GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onInit() {
        super.onInit();
        filter.init();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    protected void drawFilter(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        filter.destroy();
        super.onDestroy();
    }
}
