package mobi.alriro.newsticker.instafilter.lib.filter.Render;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

import static android.opengl.GLES20.glUseProgram;

/**
 * A GL program built from two raw shader resources. Subclasses read their locations from
 * program; it is 0 when the shaders did not compile or link.
 */
public abstract class ShaderProgram {

    protected final int program;

    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        program = OpenGlUtils.loadProgram(readRaw(context, vertexShaderResourceId),
                readRaw(context, fragmentShaderResourceId));
    }

    public void useProgram() {
        glUseProgram(program);
    }

    private static String readRaw(Context context, int resourceId) {
        return GPUImageFilter.convertStreamToString(context.getResources().openRawResource(resourceId));
    }
}
