package mobi.alriro.newsticker.instafilter.lib.filter.special.shake2;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.TextureHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.VertexArray;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageShakeFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.glitch.GlitchRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with its colour channels pulled apart (the "Shake" effects). The variant picks
 * the channels that move: 0 red, green and blue, 1 green and blue, 2 red and blue, 3 red and
 * green. GPUImageShakeFilter.shake sets the distance: 10 gives 2% of the image.
 */
public class ShakerRendertest2 implements GLSurfaceView.Renderer {

    private static final int STRIDE = 4 * 4;
    /** Direction of red, green and blue (x, y each) per variant. */
    private static final float[][] SHIFTS = {
            {1, 0, 0, 1, -1, 0},
            {0, 0, 1, 0, -1, 0},
            {1, 0, 0, 0, -1, 0},
            {1, 0, -1, 0, 0, 0},
    };

    private final Context context;
    private final Bitmap bitmap;
    private final int variant;
    private final VertexArray vertexArray = new VertexArray(GlitchRender.CUBE);
    private ShakeProgram program;
    private int texture;

    public ShakerRendertest2(Context context, Bitmap bitmap, int variant) {
        this.context = context;
        this.bitmap = bitmap;
        this.variant = variant;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0, 0, 0, 0);
        program = new ShakeProgram(context);
        texture = TextureHelper.loadTexture(context, bitmap);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        glClear(GL_COLOR_BUFFER_BIT);
        program.useProgram();
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glUniform1i(program.textureUnit, 0);
        float distance = GPUImageShakeFilter.shake * 0.002f;
        float[] shift = SHIFTS[variant];
        glUniform2f(program.shiftR, shift[0] * distance, shift[1] * distance);
        glUniform2f(program.shiftG, shift[2] * distance, shift[3] * distance);
        glUniform2f(program.shiftB, shift[4] * distance, shift[5] * distance);
        vertexArray.setVertexAttribPointer(0, program.position, 2, STRIDE);
        vertexArray.setVertexAttribPointer(2, program.textureCoordinates, 2, STRIDE);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
    }

    private static class ShakeProgram extends ShaderProgram {
        final int textureUnit;
        final int position;
        final int textureCoordinates;
        final int shiftR;
        final int shiftG;
        final int shiftB;

        ShakeProgram(Context context) {
            super(context, R.raw.easy, R.raw.shake_fragment_shader);
            textureUnit = glGetUniformLocation(program, "u_TextureUnit");
            position = glGetAttribLocation(program, "a_Position");
            textureCoordinates = glGetAttribLocation(program, "a_TextureCoordinates");
            shiftR = glGetUniformLocation(program, "u_ShiftR");
            shiftG = glGetUniformLocation(program, "u_ShiftG");
            shiftB = glGetUniformLocation(program, "u_ShiftB");
        }
    }
}
