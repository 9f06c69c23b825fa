/*
 * Maps each filter type to a newly built filter object, so no call hands back an instance shared
 * with another. The nine glitch effects and the other special effects return their own class
 * directly. Every colour type is returned as the only member of a GPUImageFilterGroup. GPUImage's
 * invert, sepia, grayscale and haze filters, tone curves and colour matrices first go through
 * GPUImageLibFilter. Lookup tables and the plain base filter go into the group as they are.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageToonFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageLibFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageGlitchFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRG;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImageLookupFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageBulgeDistortionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageEdgeFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageGlassSphereFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSphereRefractionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSwirlFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageZoomBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImagegegeFilter;

/**
 * Builds the filter of a type. Colour filters come as a GPUImageFilterGroup, whose members the
 * editors give a mix; each special effect comes as its own class, which AsyncGpuFliterUtil and
 * the editors' sliders know by class.
 */
public class GPUFilterFactory {

    /**
     * The result is never null. NOFILTER, and any type without its own case, gets a group holding
     * only the base filter.
     */
    public static GPUImageFilter createFilterForType(Context context, GPUFilterType type) {
        switch (type) {
            // These nine effects are all built with 0 as their argument; each class decides how it
            // reads that value.
            case Glitch: return new GPUImageGlitchFilter(0);
            case ShakeRGB: return new ShakeRGB(0);
            case ShakeGB: return new ShakeGB(0);
            case ShakeRB: return new ShakeRB(0);
            case ShakeRG: return new ShakeRG(0);
            case Soulout: return new GPUImageSouloutFilter(0);
            case Wave: return new GPUImageWaveFilter(0);
            case Mosaic: return new GPUImageMosaicFilter(0);
            case Mosaiccircle: return new GPUImageMosaiccircleFilter(0);
            case Cartoon: return new GPUImageToonFilter();
            case Cartoon2: return new GPUImageSmoothToonFilter();
            // Each pair (Vortex and unVortex, Bulge and unBulge) shares one class and differs only
            // in the boolean flag passed.
            case Vortex: return new GPUImageSwirlFilter(false);
            case unVortex: return new GPUImageSwirlFilter(true);
            case Bulge: return new GPUImageBulgeDistortionFilter(false);
            case unBulge: return new GPUImageBulgeDistortionFilter(true);
            case Sobel: return new GPUImageSobelEdgeDetection();
            case ZoomBlur: return new GPUImageZoomBlurFilter();
            case GlassSphere: return new GPUImageGlassSphereFilter();
            case Sphere: return new GPUImageSphereRefractionFilter();
            case SHARPEN: return new GPUImageSharpenFilter();
            case gege: return new GPUImagegegeFilter();
            case test: return new GPUImageEdgeFilter();

            // GPUImageLibFilter takes a GPUImage filter and stands as one of this library's
            // filters, so it can go into the group.
            case INVERT: return group(new GPUImageLibFilter(new GPUImageColorInvertFilter()));
            case Y1978: return group(new GPUImageLibFilter(new GPUImageSepiaFilter()));
            case ALONE: return group(new GPUImageLibFilter(new GPUImageGrayscaleFilter()));
            // A white haze that lifts the darks.
            case DREAM: return group(new GPUImageLibFilter(new GPUImageHazeFilter(-0.2f, 0.0f)));

            // The table image is loaded from assets each time one of these types is built.
            case LOOKUP_01: return lookup(context, "filter/lookup_01.png");
            case LOOKUP_03: return lookup(context, "filter/lookup_03.png");
            case LOOKUP_05: return lookup(context, "filter/lookup_05.png");
            case LOOKUP_12: return lookup(context, "filter/lookup_12.png");
            case LOOKUP_14: return lookup(context, "filter/lookup_14.png");

            // Tone curves through the middle grey of each channel: 0.5 keeps it, more lifts it.
            case TONE_YOUNG: return tone(0.55f, 0.53f, 0.50f);
            // Example: TONE_WARM maps red's middle grey 0.5 to 0.60 and blue's to 0.42. This lifts
            // red and lowers blue in the mid tones, while black and white stay fixed.
            case TONE_WARM: return tone(0.60f, 0.52f, 0.42f);
            case TONE_NATURAL: return tone(0.52f, 0.55f, 0.50f);
            case TONE_ROMANCE: return tone(0.60f, 0.46f, 0.55f);
            case TONE_PURE: return tone(0.56f, 0.56f, 0.58f);
            case TONE_TIME: return tone(0.55f, 0.50f, 0.40f);
            case TONE_MORNING: return tone(0.54f, 0.55f, 0.60f);
            case TONE_ONCE: return tone(0.48f, 0.45f, 0.45f);
            case TONE_CUPCAKE: return tone(0.60f, 0.50f, 0.58f);
            case TONE_FROYO: return tone(0.45f, 0.58f, 0.55f);
            case TONE_ECLAIR: return tone(0.58f, 0.50f, 0.45f);
            case TONE_CHERRY: return tone(0.62f, 0.45f, 0.50f);
            case TONE_COCONUT: return tone(0.55f, 0.55f, 0.50f);
            case TONE_YELLOW: return tone(0.60f, 0.60f, 0.40f);
            case TONE_HULK: return tone(0.42f, 0.62f, 0.42f);
            case TONE_BLUE: return tone(0.42f, 0.50f, 0.62f);

            // Colour matrices: a saturation, then a gain on red, green and blue.
            case PIXEL_P1: return pixel(0.6f, 1.10f, 1.00f, 0.90f);
            case PIXEL_P2: return pixel(0.6f, 0.90f, 1.00f, 1.10f);
            // A saturation of 1.3, above 1, pushes colours further from grey, since the
            // off-diagonal weights turn negative.
            case PIXEL_P3: return pixel(1.3f, 1.00f, 1.00f, 1.00f);
            case PIXEL_P4: return pixel(0.3f, 1.05f, 1.00f, 0.95f);
            case PIXEL_P5: return pixel(1.0f, 1.10f, 1.05f, 0.85f);
            case PIXEL_P6: return pixel(1.0f, 0.85f, 1.00f, 1.10f);
            case PIXEL_P13: return pixel(1.2f, 1.05f, 1.00f, 1.00f);
            case PIXEL_P14: return pixel(0.8f, 1.00f, 1.05f, 1.00f);
            case PIXEL_P15: return pixel(1.1f, 1.00f, 0.95f, 1.10f);
            case PIXEL_P16: return pixel(0.5f, 1.10f, 1.10f, 1.10f);
            case PIXEL_P17: return pixel(1.4f, 0.95f, 1.00f, 1.05f);
            // Saturation 0 with all gains 1 makes every output channel the luma, giving a grey
            // image.
            case PIXEL_P18: return pixel(0.0f, 1.00f, 1.00f, 1.00f);

            case NOFILTER:
            default: return group(new GPUImageFilter());
        }
    }

    /**
     * Every colour filter leaves the factory through here as a one-member group.
     */
    private static GPUImageFilterGroup group(GPUImageFilter filter) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        group.addFilter(filter);
        return group;
    }

    private static GPUImageFilterGroup lookup(Context context, String asset) {
        return group(new GPUImageLookupFilter(BitmapUtil.getImageFromAssetsFile(context.getResources(), asset)));
    }

    /**
     * One curve per channel; the three curves differ only in their middle height.
     */
    private static GPUImageFilterGroup tone(float red, float green, float blue) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setRedControlPoints(curve(red));
        filter.setGreenControlPoints(curve(green));
        filter.setBlueControlPoints(curve(blue));
        return group(new GPUImageLibFilter(filter));
    }

    /**
     * Black (0,0) and white (1,1) stay fixed, and only the middle point moves. The curve bends up
     * when middle is above 0.5 and down when it is below.
     */
    private static PointF[] curve(float middle) {
        return new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.5f, middle), new PointF(1.0f, 1.0f)};
    }

    /**
     * The matrix is column by column: column j holds the weights of red, green, blue and alpha in
     * output channel j (GPUImage multiplies the colour as a row by it).
     */
    private static GPUImageFilterGroup pixel(float saturation, float red, float green, float blue) {
        // BT.601 luma weights; they sum to 1.
        float[] luma = {0.299f, 0.587f, 0.114f};
        float[] gain = {red, green, blue};
        float[] matrix = new float[16];
        for (int out = 0; out < 3; out++) {
            for (int in = 0; in < 3; in++) {
                // Each output channel mixes the luma, weighted by 1 - saturation, with its own
                // input, weighted by saturation. Because the luma weights sum to 1, each channel's
                // weights sum to 1 before the gain, so greys stay grey. Example: P1, red from red:
                // 0.299 x 0.4 + 0.6 = 0.7196, times gain 1.10 = 0.79156.
                float weight = luma[in] * (1 - saturation) + (in == out ? saturation : 0);
                matrix[out * 4 + in] = weight * gain[out];
            }
        }
        // The alpha-to-alpha entry is the only one set in the fourth row and column. Alpha
        // therefore passes through unchanged and never feeds the colour channels.
        matrix[15] = 1;
        // Intensity 1.0 applies the matrix fully instead of blending its result with the input
        // colour.
        return group(new GPUImageLibFilter(new GPUImageColorMatrixFilter(1.0f, matrix)));
    }
}
