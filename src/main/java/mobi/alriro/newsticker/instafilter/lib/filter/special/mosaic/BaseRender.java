package mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.alriro.newsticker.instafilter.lib.filter.Render.TextureHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.VertexArray;
import mobi.alriro.newsticker.instafilter.lib.filter.special.glitch.GlitchRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap once per frame through a BaseProgram made of the given shaders: the square
 * mosaic, or with isCircle the round one. The strength comes from the mosaic filters' scale. The
 * other effects' renderers draw the same way through their own programs.
 */
public class BaseRender implements GLSurfaceView.Renderer {

    private static final int STRIDE = 4 * 4;

    protected final Context context;
    private final int vertexShaderResId;
    private final int fragmentShaderResId;
    protected final Bitmap bitmap;
    private final boolean isCircle;
    private final VertexArray vertexArray = new VertexArray(GlitchRender.CUBE);
    private BaseProgram program;
    private int texture;

    public BaseRender(Context context, int vertexShaderResId, int fragmentShaderResId, Bitmap bitmap, boolean isCircle) {
        this.context = context;
        this.vertexShaderResId = vertexShaderResId;
        this.fragmentShaderResId = fragmentShaderResId;
        this.bitmap = bitmap;
        this.isCircle = isCircle;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0, 0, 0, 0);
        createProgram();
        texture = TextureHelper.loadTexture(context, bitmap);
    }

    /** Builds the shader program; the other effects' renderers build their own. */
    protected void createProgram() {
        program = new BaseProgram(context, vertexShaderResId, fragmentShaderResId);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        glClear(GL_COLOR_BUFFER_BIT);
        int[] attributes = useProgram(texture);
        vertexArray.setVertexAttribPointer(0, attributes[0], 2, STRIDE);
        vertexArray.setVertexAttribPointer(2, attributes[1], 2, STRIDE);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Puts the program to use with this frame's uniforms and returns the locations of its position
     * and texture coordinate attributes.
     */
    protected int[] useProgram(int texture) {
        program.useProgram();
        // One texel of the bitmap, so that the shader measures the blocks in pixels.
        program.setUniforms(texture, 1f / bitmap.getWidth(), 1f / bitmap.getHeight(), isCircle);
        return new int[]{program.getPositionAttributeLocation(), program.getTextureCoordinatesAttributeLocation()};
    }
}
