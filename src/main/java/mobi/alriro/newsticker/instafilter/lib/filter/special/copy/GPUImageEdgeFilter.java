/*
 * Builds a filter from a pass-through vertex shader and a fragment shader that keeps pixels inside
 * a border of width u_Offset and repaints pixels in the border from nearby samples. onInit looks
 * up the u_Offset uniform in the linked program. onInitialized then derives a value from the
 * static offset and uploads it to that location. Because offset is static, every instance reads
 * the same setting when it initializes.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.opengl.GLES20;

import com.socks.library.KLog;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

/**
 * 边缘拉伸滤镜：u_Offset 以外的边框区域用内侧像素填充
 */

public class GPUImageEdgeFilter extends GPUImageFilter{
    public GPUImageEdgeFilter() {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", EDGE_FRAGMENT_SHADER);
    }

    public int offsetLocation;

    /**
     * Runs before onInitialized, so offsetLocation is set by the time it is used there.
     */
    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(getProgram(),
                "u_Offset");
        KLog.e( offsetLocation);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // offset goes through the inherited range helper with bounds 0.0 and 0.35. The shader's
        // inner region exists only while u_Offset stays below 0.5.
        float value = range(offset, 0.0f, 0.35f);
        KLog.e( value);
        setFloat(offsetLocation,
                value);
    }

    /**
     * Inside the border the texel is returned as is. Otherwise the shader averages two samples. On
     * an axis where the pixel lies in the border, it samples with that coordinate clamped to the
     * inner edge. On the other axis it samples 0.1 further toward the nearer image edge. Example
     * with u_Offset 0.2 at (0.1, 0.5): vw samples (0.2, 0.5), vh samples (0.1, 0.6) since usey is
     * not below 0.5, and the output is their mean.
     */
    public static final String EDGE_FRAGMENT_SHADER = "" +
            "  precision highp float;\n" +
            "  varying  vec2 textureCoordinate;\n" +
            "  uniform sampler2D inputImageTexture;\n" +
            "  uniform float u_Offset;\n" +
            "  void main(){\n" +
            "    vec4 wh=texture2D(inputImageTexture, textureCoordinate); " +
            "    if(textureCoordinate.x>u_Offset\n" +
            "        &&textureCoordinate.x<(1.0-u_Offset)\n" +
            "        &&textureCoordinate.y>u_Offset\n" +
            "        &&textureCoordinate.y<(1.0-u_Offset)){\n" +
            "     gl_FragColor =wh;\n" +
            "     }else{" +
            "        vec4 vw=vec4(0.0);" +
            "       vec4 vh=vec4(0.0);" +
            "     float usex=textureCoordinate.x;\n" +
            "     float usey=textureCoordinate.y;\n" +
            "     usex=min(usex,(1.0-u_Offset));\n" +
            "     usex=max(usex,u_Offset);\n" +
            "     usey=min(usey,(1.0-u_Offset));\n" +
            "     usey=max(usey,u_Offset);" +
            "     float usex2=textureCoordinate.x+0.1;" +
            "if(usex<0.5){usex2=textureCoordinate.x-0.1;};" +
            "     float usey2=textureCoordinate.y+0.1;" +
            "if(usey<0.5){usey2=textureCoordinate.y-0.1;};" +
            "if(textureCoordinate.x<u_Offset||textureCoordinate.x>(1.0-u_Offset)){" +
            "vw=texture2D(inputImageTexture, vec2(usex,textureCoordinate.y)); " +
            "}else{vw=texture2D(inputImageTexture, vec2(usex2,textureCoordinate.y));};" +
            "if(textureCoordinate.y<u_Offset||textureCoordinate.y>(1.0-u_Offset)){" +
            "vh=texture2D(inputImageTexture, vec2(textureCoordinate.x,usey)); " +
            "}else{vh=texture2D(inputImageTexture, vec2(textureCoordinate.x,usey2));};" +
            "gl_FragColor =vw*0.5+vh*0.5;\n" +
            "     }\n" +
            "  }";

    /**
     * This is a shared mutable setting. A change reaches a filter only the next time its
     * onInitialized runs.
     */
    public static int offset = 20;
}
