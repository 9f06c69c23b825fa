/*
 * Draws a filter that also samples a second texture beside the filtered one. setRotation fills the
 * second image's coordinates, and setBitmap keeps the bitmap and queues its upload with runOnDraw
 * so the texture is made on the GL thread. onInit looks up the extra attribute and sampler and
 * reloads a kept bitmap, and onDrawArraysPre binds texture unit 3 and feeds the coordinates on
 * every draw. onDestroy frees the texture and resets texture2, so a later upload can run again.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.util.Rotation;

/**
 * A filter with a second image (inputImageTexture2, on texture unit 3) besides the one it
 * filters.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "uniform mat4 transformMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    private int texture2CoordinateAttribute;
    private int texture2Uniform;
    /**
     * NO_TEXTURE means the second image is not uploaded yet; the queued upload in setBitmap runs
     * only while this holds.
     */
    private int texture2 = OpenGlUtils.NO_TEXTURE;
    private FloatBuffer texture2Coordinates;
    private Bitmap bitmap;

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        // Fills texture2Coordinates before any draw, since onDrawArraysPre reads them without a
        // null check.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2CoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texture2Uniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texture2CoordinateAttribute);
        // After a destroy the texture is gone; the kept bitmap is loaded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    /** The second image; loaded as a texture at the next draw. */
    public void setBitmap(final Bitmap bitmap) {
        // A null or recycled bitmap is ignored, and any earlier bitmap stays in place.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Checked again on the GL thread because the bitmap may have been recycled between
                // the setBitmap call and the draw.
                if (texture2 == OpenGlUtils.NO_TEXTURE && !bitmap.isRecycled()) {
                    // Selects unit 3, the unit onDrawArraysPre reads from, before the upload binds
                    // the new texture.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    texture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    public Bitmap getTextureBitmap() {
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If nothing was uploaded this deletes name 0, which GL ignores.
        GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
        texture2 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texture2CoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
        // The sampler takes the unit number 3, matching GL_TEXTURE3 above, not the texture name.
        GLES20.glUniform1i(texture2Uniform, 3);
        // Rewinds the buffer because glVertexAttribPointer reads from its current position.
        texture2Coordinates.position(0);
        GLES20.glVertexAttribPointer(texture2CoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2Coordinates);
    }

    /** Turns the second image the way the renderer turns the first, so that the two line up. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Maps this Rotation onto GPUImage's by name, so each value here must also exist there or
        // valueOf throws.
        float[] coordinates = TextureRotationUtil.getRotation(
                jp.co.cyberagent.android.gpuimage.Rotation.valueOf(rotation.name()), flipHorizontal, flipVertical);
        // A direct buffer in native order, four bytes per float, as client-side vertex arrays
        // need.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coordinates.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coordinates).position(0);
        texture2Coordinates = buffer;
    }
}
