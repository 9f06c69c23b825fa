/*
 * Builds a filter whose fragment shader takes red from a sample shifted right by u_Offset, blue
 * from one shifted left, and green and alpha from the pixel itself. Each horizontal band of height
 * 1/200 alternates between 0.9 and 0.8 brightness. onInit finds u_Offset, and onInitialized
 * uploads a value derived from the static offset.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.special.copy;

import android.opengl.GLES20;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

/**
 * 红蓝通道错位加横向扫描线滤镜
 */

public class GPUImagegegeFilter extends GPUImageFilter{
    public GPUImagegegeFilter() {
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
                "}", GEGE_FRAGMENT_SHADER);
    }

    public int offsetLocation;

    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(getProgram(),
                "u_Offset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Maps offset so that 50 means no shift. The default 60 gives 0.01, and values below 50
        // give a negative shift, which swaps the two directions.
        float value = (offset -50)*0.001f;
        setFloat(offsetLocation,
                value);
    }

    /**
     * changeval clamps the shifted x into 0..1, so samples near the edges repeat the edge column.
     * floor(y*200) is even on every other row band, and those bands get the 0.9 factor.
     */
    public static final String GEGE_FRAGMENT_SHADER = "" +
            "precision highp float; " +
            "varying  vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float u_Offset;\n" +
            " float changeval( float val){\n" +
            "    if(val>1.0){\n" +
            "    val=1.0;\n" +
            "    }\n" +
            "    if(val<0.0){\n" +
            "    val=0.0;\n" +
            "    }\n" +
            "    return val;\n" +
            "}" +
            "void main(){\n" +
            "  lowp vec4 fragmentColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   float minx=changeval(textureCoordinate.x+ u_Offset);\n" +
            "   float maxx=changeval(textureCoordinate.x- u_Offset);\n" +
            " lowp vec4 red = texture2D(inputImageTexture, vec2(minx,textureCoordinate.y)); " +
            "lowp vec4 green = texture2D(inputImageTexture, vec2(maxx,textureCoordinate.y));\n" +
            "   float pos=floor(textureCoordinate.y*200.0);" +
            "   if(mod(pos,2.0)<1.0){" +
            "   gl_FragColor = vec4(red.x*0.9,fragmentColor.y*0.9,green.z*0.9,fragmentColor.w);\n" +
            "   }else{" +
            "   gl_FragColor =vec4(red.x*0.8,fragmentColor.y*0.8,green.z*0.8,fragmentColor.w);\n" +
            "   }" +
            "}\n";
    /**
     * This is a shared static value. It is read only in onInitialized, so later changes need
     * another initialization to apply.
     */
    public static int offset = 60;
}
