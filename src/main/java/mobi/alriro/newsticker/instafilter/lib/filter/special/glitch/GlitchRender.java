/*
 * Draws one bitmap full-screen through the glitch shader, driven by twenty random parameters. The
 * constructor builds the quad and a Random seeded from GPUImageGlitchFilter.glitch, so the same
 * seed yields the same parameter sequence; onSurfaceCreated then compiles the program, uploads the
 * bitmap and rolls the first parameter set. Each onDrawFrame makes the program current, pushes the
 * stored parameters through prepareDraw, binds the texture and draws a four-vertex strip.
 * glitchchange can be called again to roll a new set, which shows up at the next frame.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.glitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.alriro.newsticker.instafilter.lib.filter.Render.TextureHelper;
import mobi.alriro.newsticker.instafilter.lib.filter.Render.VertexArray;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageGlitchFilter;

import static android.opengl.GLES20.*;

public class GlitchRender implements GLSurfaceView.Renderer {

    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
    /**
     * Interleaved x, y, s, t floats: (2 + 2) * 4 bytes gives 16 bytes per vertex.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT) * 4;
    /**
     * Corners in strip order bottom-left, bottom-right, top-left, top-right cover the whole clip
     * space, with texture coordinates running 0 to 1.
     */
    public static final float[] CUBE = {
            -1f, -1f,0f,0f,
            1f, -1f,1f,0f,
            -1f, 1f,0f, 1f,
            1f, 1f,1f,1f,
    };
    Random random;
    GlitchProgram glitchProgram;
    VertexArray vertexArray;
    Context context;
    private int texture;
   private Bitmap bitmap;
    float[] aParams;
    float[] bParams;
    float[] cParams;
    float[] dParams;
    float[] eParams;

    public GlitchRender(Context context, Bitmap bitmap) {
        this.context = context;
        // 创建缓冲
        vertexArray = new VertexArray(CUBE);
        this.bitmap = bitmap;
        random = new Random(GPUImageGlitchFilter.glitch);
        aParams = new float[4];
        bParams = new float[4];
        cParams = new float[4];
        dParams = new float[4];
        eParams = new float[4];
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        glClearColor(1, 1, 1, 0);
        glitchProgram = new GlitchProgram(context);
        texture = TextureHelper.loadTexture(context, bitmap);

        glitchchange();

    }

    /**
     * For each of the five groups it writes slot 0 in [0,1), slot 1 in [0,1/6), slot 2 in [0,0.2)
     * and slot 3 as exactly 1 or -1; for example a draw of 0.6 becomes 0.1 in slot 1 or 0.12 in
     * slot 2. It only changes Java arrays and makes no GL call.
     */
    public void glitchchange(){

        for (int i = 0; i < 5; i++) {
            float[] paras;
            if (i==0){
                paras = aParams;
            }else if (i==1){
                paras = bParams;
            }else if (i==2){
                paras = cParams;
            }else if (i==3){
                paras = dParams;
            }else {
                paras = eParams;
            }
            float a = random.nextFloat();
            float f = random.nextFloat() / 6;
            float g = random.nextFloat() / 5;
            boolean n = random.nextBoolean();
            paras[0] = a;
            paras[1] = f;
            paras[2] = g;
            paras[3] = n ? 1 : -1;
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Order matters: useProgram must come before prepareDraw and setUniforms, since glUniform
        // writes go to the program in use.
        glClear(GL_COLOR_BUFFER_BIT);
        //选择program
        glitchProgram.useProgram();
        //绑定参数
        prepareDraw();
        glitchProgram.setUniforms(texture);
        vertexArray.setVertexAttribPointer(
                0
                , glitchProgram.getPositionAttributeLocation()
                , POSITION_COMPONENT_COUNT
                , STRIDE
        );
        // Texture coordinates start at the third float of each vertex and share the 16-byte
        // stride; their component count is 2, the same as for positions.
        vertexArray.setVertexAttribPointer(
                2
                , glitchProgram.getTextureCoordinatesAttributeLocation()
                , POSITION_COMPONENT_COUNT
                , STRIDE
        );
        // Four vertices as a triangle strip form two triangles that fill the viewport.
        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Uploads all twenty stored values on every frame: group i comes from the i-th location array,
     * and slot j goes to location j.
     */
    private void prepareDraw() {

        for (int i = 0; i < 5; i++) {
            int[] parasLocation;
            float[] floats;
            if (i == 0) {
                parasLocation = glitchProgram.getA();
                floats = aParams;
            } else if (i == 1) {
                parasLocation = glitchProgram.getB();
                floats = bParams;
            } else if (i == 2) {
                parasLocation = glitchProgram.getC();
                floats = cParams;
            } else if (i == 3) {
                parasLocation = glitchProgram.getD();
                floats = dParams;
            } else {
                parasLocation = glitchProgram.getE();
                floats = eParams;
            }
            glUniform1f(parasLocation[0], floats[0]);
            glUniform1f(parasLocation[1], floats[1]);
            glUniform1f(parasLocation[2], floats[2]);
            glUniform1f(parasLocation[3], floats[3]);
        }
    }
}
