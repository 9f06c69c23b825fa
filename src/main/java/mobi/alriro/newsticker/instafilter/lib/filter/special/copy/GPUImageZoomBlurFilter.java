package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.opengl.GLES20;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

/**
 * Zoom blur (the "Speed" effect): each pixel is the mean of nine samples on its line to the
 * centre.
 */
public class GPUImageZoomBlurFilter extends GPUImageFilter {
    public GPUImageZoomBlurFilter() {
        super(TRANSFORM_VERTEX_SHADER, ZOOM_BLUR_FRAGMENT_SHADER);
    }

    public int blurSizeLocation;
    public int blurCenterLocation;

    @Override
    public void onInit() {
        super.onInit();
        blurSizeLocation = GLES20.glGetUniformLocation(getProgram(), "blurSize");
        blurCenterLocation = GLES20.glGetUniformLocation(getProgram(), "blurCenter");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Read only here, as in the other copy filters: 50 gives 1.0.
        setFloat(blurSizeLocation, range(blurSize, 0.0f, 2.0f));
        setFloatVec2(blurCenterLocation, new float[]{0.5f, 0.5f});
    }

    /**
     * The samples lie 1% of the way to blurCenter apart, times blurSize; at 0 the image is
     * unchanged.
     */
    public static final String ZOOM_BLUR_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 blurCenter;\n" +
            "uniform float blurSize;\n" +
            "void main(){\n" +
            "    vec2 step = (blurCenter - textureCoordinate) * 0.01 * blurSize;\n" +
            "    vec4 color = vec4(0.0);\n" +
            "    for (int i = 0; i < 9; i++) {\n" +
            "        color += texture2D(inputImageTexture, textureCoordinate + step * float(i));\n" +
            "    }\n" +
            "    gl_FragColor = color / 9.0;\n" +
            "}";

    /**
     * Static, 0..100, read when the filter is initialized.
     */
    public static int blurSize = 50;
}
