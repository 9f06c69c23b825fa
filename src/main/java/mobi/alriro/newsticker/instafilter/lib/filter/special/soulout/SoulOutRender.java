package mobi.alriro.newsticker.instafilter.lib.filter.special.soulout;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.TextureHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.VertexArray;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.glitch.GlitchRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with a faint, enlarged copy of itself over it (the "SoulOut" effect).
 * GPUImageSouloutFilter.out sets the enlargement: 50 gives 1.3 times.
 */
public class SoulOutRender implements GLSurfaceView.Renderer {

    private static final int STRIDE = 4 * 4;

    private final Context context;
    private final Bitmap bitmap;
    private final VertexArray vertexArray = new VertexArray(GlitchRender.CUBE);
    private SoulOutProgram program;
    private int texture;

    public SoulOutRender(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0, 0, 0, 0);
        program = new SoulOutProgram(context);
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
        glUniform1f(program.scale, 1.0f + GPUImageSouloutFilter.out * 0.006f);
        glUniform1f(program.alpha, 0.4f);
        vertexArray.setVertexAttribPointer(0, program.position, 2, STRIDE);
        vertexArray.setVertexAttribPointer(2, program.textureCoordinates, 2, STRIDE);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
    }

    private static class SoulOutProgram extends ShaderProgram {
        final int textureUnit;
        final int position;
        final int textureCoordinates;
        final int scale;
        final int alpha;

        SoulOutProgram(Context context) {
            super(context, R.raw.easy, R.raw.soulout_fragment_shader);
            textureUnit = glGetUniformLocation(program, "u_TextureUnit");
            position = glGetAttribLocation(program, "a_Position");
            textureCoordinates = glGetAttribLocation(program, "a_TextureCoordinates");
            scale = glGetUniformLocation(program, "u_Scale");
            alpha = glGetUniformLocation(program, "u_Alpha");
        }
    }
}
