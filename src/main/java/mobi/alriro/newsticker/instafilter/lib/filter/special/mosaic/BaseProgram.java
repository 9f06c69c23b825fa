/*
 * Wraps a mosaic shader program, caching its sampler, attribute, texel-offset and pixel-size
 * uniform locations, and uploads them for each draw. The pixel size is not passed in; it is read
 * from the static scale fields of the two mosaic filter classes, chosen by isCircle.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic;

import android.content.Context;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;

import static android.opengl.GLES20.*;

public class BaseProgram extends ShaderProgram {

    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;
    private final int texelWidthOffsetLocation;
    private final int texelHeightOffsetLocation;
    private final int scaleLocation;

    /**
     * Defaults to the easy vertex shader and the alpha texture fragment shader; the second
     * constructor takes other shader resources, which must declare the same uniform and attribute
     * names.
     */
    public BaseProgram(Context context) {
        this(context, R.raw.easy, R.raw.alpha_texture_fragment_shader);
    }

    public BaseProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        super(context, vertexShaderResId, fragmentShaderResId);

        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");

        texelWidthOffsetLocation = glGetUniformLocation(program, "texelWidthOffset");
        texelHeightOffsetLocation = glGetUniformLocation(program, "texelHeightOffset");

        scaleLocation = glGetUniformLocation(program, "pixel");

    }


    /**
     * Circle mode maps scale to 5 + 0.4 * scale (scale 10 gives 9); square mode uses 0.6 * scale
     * but never less than 1 (scale 1 gives 1, scale 10 gives 6). Call this with the program in
     * use.
     */
    public void setUniforms(int textureId, float texelWidthOffset, float texelHeightOffset, boolean isCircle) {

        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);

        glUniform1f(texelWidthOffsetLocation, texelWidthOffset);
        glUniform1f(texelHeightOffsetLocation, texelHeightOffset);
        if (isCircle) {
            glUniform1f(scaleLocation, 5f + GPUImageMosaiccircleFilter.scale * 0.4f);
        }else {
            glUniform1f(scaleLocation, Math.max(1,GPUImageMosaicFilter.scale*0.6f));
        }


    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

}
