package mobi.alriro.newsticker.instafilter.lib.filter.special.wave;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.TextureHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.VertexArray;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.glitch.GlitchRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with its rows shifted sideways along a sine wave (the "Wave" effect).
 * GPUImageWaveFilter.pos sets the amplitude (50 gives 2.5% of the width); scale, the width over
 * the height, sets the wave length to a share of the width, so the waves keep their shape on any
 * image shape.
 */
public class WaveRender implements GLSurfaceView.Renderer {

    private static final int STRIDE = 4 * 4;

    private final Context context;
    private final Bitmap bitmap;
    private final VertexArray vertexArray = new VertexArray(GlitchRender.CUBE);
    private WaveProgram program;
    private int texture;

    public WaveRender(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glClearColor(0, 0, 0, 0);
        program = new WaveProgram(context);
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
        glUniform1f(program.amplitude, GPUImageWaveFilter.pos * 0.0005f);
        glUniform1f(program.aspect, GPUImageWaveFilter.scale);
        vertexArray.setVertexAttribPointer(0, program.position, 2, STRIDE);
        vertexArray.setVertexAttribPointer(2, program.textureCoordinates, 2, STRIDE);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
    }

    private static class WaveProgram extends ShaderProgram {
        final int textureUnit;
        final int position;
        final int textureCoordinates;
        final int amplitude;
        final int aspect;

        WaveProgram(Context context) {
            super(context, R.raw.easy, R.raw.wave_fragment_shader);
            textureUnit = glGetUniformLocation(program, "u_TextureUnit");
            position = glGetAttribLocation(program, "a_Position");
            textureCoordinates = glGetAttribLocation(program, "a_TextureCoordinates");
            amplitude = glGetUniformLocation(program, "u_Amplitude");
            aspect = glGetUniformLocation(program, "u_Aspect");
        }
    }
}
