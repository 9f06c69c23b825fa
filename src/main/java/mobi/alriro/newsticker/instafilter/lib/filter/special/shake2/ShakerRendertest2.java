package mobi.alriro.newsticker.instafilter.lib.filter.special.shake2;

import android.content.Context;
import android.graphics.Bitmap;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageShakeFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic.BaseRender;

import static android.opengl.GLES20.*;

/**
 * Draws the bitmap with its colour channels pulled apart (the "Shake" effects). The variant picks
 * the channels that move: 0 red, green and blue, 1 green and blue, 2 red and blue, 3 red and
 * green. GPUImageShakeFilter.shake sets the distance: 10 gives 2% of the image.
 */
public class ShakerRendertest2 extends BaseRender {

    /** Direction of red, green and blue (x, y each) per variant. */
    private static final float[][] SHIFTS = {
            {1, 0, 0, 1, -1, 0},
            {0, 0, 1, 0, -1, 0},
            {1, 0, 0, 0, -1, 0},
            {1, 0, -1, 0, 0, 0},
    };

    private final int variant;
    private ShakeProgram program;

    public ShakerRendertest2(Context context, Bitmap bitmap, int variant) {
        super(context, R.raw.easy, R.raw.shake_fragment_shader, bitmap, false);
        this.variant = variant;
    }

    @Override
    protected void createProgram() {
        program = new ShakeProgram(context);
    }

    @Override
    protected int[] useProgram(int texture) {
        program.useProgram();
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture);
        glUniform1i(program.textureUnit, 0);
        float distance = GPUImageShakeFilter.shake * 0.002f;
        float[] shift = SHIFTS[variant];
        glUniform2f(program.shiftR, shift[0] * distance, shift[1] * distance);
        glUniform2f(program.shiftG, shift[2] * distance, shift[3] * distance);
        glUniform2f(program.shiftB, shift[4] * distance, shift[5] * distance);
        return new int[]{program.position, program.textureCoordinates};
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
