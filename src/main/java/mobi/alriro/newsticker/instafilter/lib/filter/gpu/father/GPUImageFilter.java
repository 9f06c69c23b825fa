package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GPUImage filter with two additions: the uniform transformMatrix (identity unless set), which
 * the vertex shaders of this library declare, and a mix with the unfiltered image.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {

    /** Vertex shader that places the quad through transformMatrix. */
    public static final String TRANSFORM_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 transformMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    protected float[] transformMatrix = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};
    private int transformMatrixLocation = -1;
    /** 1 draws the filter alone; below 1 the unfiltered image shows through by 1 - mix. */
    private float mix = 1f;
    /** Draws the unfiltered image under a partial mix; made on the GL thread when first needed. */
    private jp.co.cyberagent.android.gpuimage.GPUImageFilter mixBase;

    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (transformMatrixLocation != -1) {
            setUniformMatrix4f(transformMatrixLocation, transformMatrix);
        }
    }

    public void setMix(float mix) {
        this.mix = mix;
    }

    /**
     * Maps a percentage onto start..end: range(50, 0, 1) is 0.5.
     */
    public static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mix >= 1f) {
            drawFilter(textureId, cubeBuffer, textureBuffer);
            return;
        }
        // The unfiltered image first, then the filter over it at the constant alpha mix.
        if (mixBase == null) {
            mixBase = new jp.co.cyberagent.android.gpuimage.GPUImageFilter();
            mixBase.init();
        }
        mixBase.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendColor(0, 0, 0, mix);
        GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
        drawFilter(textureId, cubeBuffer, textureBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Draws the filtered image with this filter's own program. */
    protected void drawFilter(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mixBase != null) {
            mixBase.destroy();
            mixBase = null;
        }
    }
}
