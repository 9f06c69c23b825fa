package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

/**
 * Every filter the editors offer. GPUFilterFactory builds each one.
 */
public enum GPUFilterType {
    NOFILTER,
    // Colour filters of the filter list
    PIXEL_P1, PIXEL_P2, PIXEL_P3, PIXEL_P4, PIXEL_P5, PIXEL_P6,
    PIXEL_P13, PIXEL_P14, PIXEL_P15, PIXEL_P16, PIXEL_P17, PIXEL_P18,
    LOOKUP_01, LOOKUP_03, LOOKUP_05, LOOKUP_12, LOOKUP_14,
    TONE_YOUNG, TONE_WARM, TONE_NATURAL, TONE_ROMANCE, TONE_PURE, TONE_TIME, TONE_MORNING, TONE_ONCE,
    TONE_CUPCAKE, TONE_FROYO, TONE_ECLAIR, TONE_CHERRY, TONE_COCONUT, TONE_YELLOW, TONE_HULK, TONE_BLUE,
    Y1978, ALONE, DREAM, INVERT,
    // Special effects of the glitch list, each its own filter class
    Glitch, ShakeRGB, ShakeGB, ShakeRB, ShakeRG, Soulout, Wave, Mosaic, Mosaiccircle,
    Cartoon, Cartoon2, Vortex, unVortex, Bulge, unBulge, Sobel, ZoomBlur, GlassSphere, Sphere,
    SHARPEN, gege, test
}
