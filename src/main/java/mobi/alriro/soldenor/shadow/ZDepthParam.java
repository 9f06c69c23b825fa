/*
 * Converts a ZDepth's dp values into pixels for the current screen and copies its two alphas
 * unchanged; initZDepth must run before the public fields are read, as they stay zero until then.
 */
package mobi.alriro.soldenor.shadow;

import android.content.Context;

/**
 * A ZDepth in px on a screen.
 */
public class ZDepthParam {

    public int mAlphaTopShadow;
    public int mAlphaBottomShadow;
    public float mBlurTopShadowPx;
    public float mBlurBottomShadowPx;
    public float mOffsetYTopShadowPx;
    public float mOffsetYBottomShadowPx;

    public void initZDepth(Context context, ZDepth depth) {
        // Density is pixels per dp, so with a density of 2 Depth3's top blur of 10 dp becomes 20
        // px and its bottom offset of 6 dp becomes 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        mAlphaTopShadow = depth.alphaTop;
        mAlphaBottomShadow = depth.alphaBottom;
        mBlurTopShadowPx = depth.blurTop * density;
        mBlurBottomShadowPx = depth.blurBottom * density;
        mOffsetYTopShadowPx = depth.offsetYTop * density;
        mOffsetYBottomShadowPx = depth.offsetYBottom * density;
    }
}
