package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.opengl.GLES20;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

/**
 * Square blocks of one colour, GPUImage's pixelation shader; the block width is given as a
 * fraction of the image width.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {

    private float fractionalWidthOfPixel = 0.05f;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;
    private int pixelLocation;

    public GPUImagePixelationFilter() {
        super(TRANSFORM_VERTEX_SHADER,
                jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter.PIXELATION_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        pixelLocation = GLES20.glGetUniformLocation(getProgram(), "pixel");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setFloat(imageWidthFactorLocation, 1.0f / width);
        setFloat(imageHeightFactorLocation, 1.0f / height);
        // The shader takes the block size in pixels.
        setFloat(pixelLocation, Math.max(1f, fractionalWidthOfPixel * width));
    }

    public void setFractionalWidthOfPixel(float fraction) {
        fractionalWidthOfPixel = fraction;
    }

    /** A 4x4 matrix, column by column, for transformMatrix. */
    public void setTransform(float[] transform) {
        transformMatrix = transform;
    }
}
