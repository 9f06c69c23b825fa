package mobi.alriro.newsticker.instafilter.lib.filter.special.wave;

import android.content.Context;
import android.graphics.Bitmap;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic.BaseRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with its rows shifted sideways along a sine wave (the "Wave" effect).
 * GPUImageWaveFilter.pos sets the amplitude (50 gives 2.5% of the width); scale, the width over
 * the height, sets the wave length to a share of the width, so the waves keep their shape on any
 * image shape.
 */
public class WaveRender extends BaseRender {

    private WaveProgram program;

    public WaveRender(Context context, Bitmap bitmap) {
        super(context, R.raw.easy, R.raw.wave_fragment_shader, bitmap, false);
    }

    @Override
    protected void createProgram() {
        program = new WaveProgram(context);
    }

    @Override
    protected int[] useProgram(int texture) {
        program.useProgram();
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glUniform1i(program.textureUnit, 0);
        glUniform1f(program.amplitude, GPUImageWaveFilter.pos * 0.0005f);
        glUniform1f(program.aspect, GPUImageWaveFilter.scale);
        return new int[]{program.position, program.textureCoordinates};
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
