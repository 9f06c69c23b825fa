/*
 * Renders the SoulOut effect through BaseRender's frame loop with a program of its own.
 * createProgram builds a SoulOutProgram in place of BaseRender's, and on each frame useProgram
 * binds the bitmap's texture to unit 0, sets the scale and alpha uniforms and returns the position
 * and texture coordinate attribute locations that onDrawFrame feeds.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.soulout;

import android.content.Context;
import android.graphics.Bitmap;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic.BaseRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with a faint, enlarged copy of itself over it (the "SoulOut" effect).
 * GPUImageSouloutFilter.out sets the enlargement: 50 gives 1.3 times.
 */
public class SoulOutRender extends BaseRender {

    /**
     * Shadows BaseRender's private program, which stays null here because both createProgram and
     * useProgram are overridden.
     */
    private SoulOutProgram program;

    public SoulOutRender(Context context, Bitmap bitmap) {
        super(context, R.raw.easy, R.raw.soulout_fragment_shader, bitmap, false);
    }

    @Override
    protected void createProgram() {
        program = new SoulOutProgram(context);
    }

    @Override
    protected int[] useProgram(int texture) {
        program.useProgram();
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glUniform1i(program.textureUnit, 0);
        // Read on every frame, so a change to out shows at the next redraw; 0 gives 1.0, no
        // enlargement, and 100 gives 1.6.
        glUniform1f(program.scale, 1.0f + GPUImageSouloutFilter.out * 0.006f);
        glUniform1f(program.alpha, 0.4f);
        return new int[]{program.position, program.textureCoordinates};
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
