/*
 * Compiles the glitch shader pair and caches the locations of its texture sampler, its two vertex
 * attributes and twenty float uniforms, grouped as five arrays of four (a to e, each with suffixes
 * none, 1, 2, 3). GlitchRender fetches those arrays through getA to getE and pairs index i with
 * element i of its own parameter arrays, so array order must match the uniform suffix order.
 * setUniforms binds the image to texture unit 0 and sets its sampling; the program must already be
 * in use, because uniform uploads go to the current program. Every location is read once in the
 * constructor, which therefore needs a current GL context.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.glitch;

import android.content.Context;
import android.opengl.GLES20;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.ShaderProgram;

import static android.opengl.GLES20.*;

public class GlitchProgram extends ShaderProgram {

    /**
     * Locations are resolved once from the linked program; GL returns -1 for a name the shader
     * lacks or has optimized out, and uploads to -1 are silently ignored.
     */
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    private final int aLocation;
    private final int aLocation1;
    private final int aLocation2;
    private final int aLocation3;
    /**
     * Placeholder of length four, replaced in the constructor by the array of the four a-group
     * locations; the b to e arrays follow the same pattern.
     */
    int[] aLocations  = new int[4];

    private final int bLocation;
    private final int bLocation1;
    private final int bLocation2;
    private final int bLocation3;
    int[] bLocations  = new int[4];

    private final int cLocation;
    private final int cLocation1;
    private final int cLocation2;
    private final int cLocation3;
    int[] cLocations  = new int[4];

    private final int dLocation;
    private final int dLocation1;
    private final int dLocation2;
    private final int dLocation3;
    int[] dLocations  = new int[4];

    private final int eLocation;
    private final int eLocation1;
    private final int eLocation2;
    private final int eLocation3;
    int[] eLocations  = new int[4];


    public GlitchProgram(Context context) {
        super(context, R.raw.easy, R.raw.glitch_shader);

        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");

        aLocation  = glGetUniformLocation(program, "a");
        aLocation1  = glGetUniformLocation(program, "a1");
        aLocation2  = glGetUniformLocation(program, "a2");
        aLocation3  = glGetUniformLocation(program, "a3");
        // This order fixes each index: slot 0 is the unsuffixed uniform and slots 1 to 3 the
        // suffixed ones, matching paras[0] to paras[3] written by GlitchRender.
        aLocations = new int[]{aLocation,aLocation1,aLocation2,aLocation3};

        bLocation  = glGetUniformLocation(program, "b");
        bLocation1  = glGetUniformLocation(program, "b1");
        bLocation2  = glGetUniformLocation(program, "b2");
        bLocation3  = glGetUniformLocation(program, "b3");
        bLocations = new int[]{bLocation,bLocation1,bLocation2,bLocation3};

        cLocation  = glGetUniformLocation(program, "c");
        cLocation1  = glGetUniformLocation(program, "c1");
        cLocation2  = glGetUniformLocation(program, "c2");
        cLocation3  = glGetUniformLocation(program, "c3");
        cLocations = new int[]{cLocation,cLocation1,cLocation2,cLocation3};

        dLocation  = glGetUniformLocation(program, "d");
        dLocation1  = glGetUniformLocation(program, "d1");
        dLocation2  = glGetUniformLocation(program, "d2");
        dLocation3  = glGetUniformLocation(program, "d3");
        dLocations = new int[]{dLocation,dLocation1,dLocation2,dLocation3};

        eLocation  = glGetUniformLocation(program, "e");
        eLocation1  = glGetUniformLocation(program, "e1");
        eLocation2  = glGetUniformLocation(program, "e2");
        eLocation3  = glGetUniformLocation(program, "e3");
        eLocations = new int[]{eLocation,eLocation1,eLocation2,eLocation3};

    }

    /**
     * Binds textureId to unit 0 and points the sampler at that unit; the filter and wrap settings
     * below act on whichever texture is bound, so they must follow glBindTexture.
     */
    public void setUniforms(int textureId) {
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);

        // 在绑定的状态下还需要设置绑定参数
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // 设置下texture的环绕模式
        // 按照顶点拷贝的，如果指定了一个大于1或一个小于0的值，就会被限定在0.0-1.0之间
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

    /**
     * Returns the field itself, not a copy, so a caller writing into it changes the locations that
     * every later draw uses.
     */
    public int[] getA(){
        return aLocations;
    }
    public int[] getB(){
        return bLocations;
    }
    public int[] getC(){
        return cLocations;
    }
    public int[] getD(){
        return dLocations;
    }
    public int[] getE(){
        return eLocations;
    }



}
