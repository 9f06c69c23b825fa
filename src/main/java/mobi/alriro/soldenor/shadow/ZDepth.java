package mobi.alriro.soldenor.shadow;

/**
 * Material shadow depths: a soft shadow further below (top) over a sharper one close under
 * (bottom). Alphas of 255, blur radii and y offsets in dp.
 */
public enum ZDepth {
    Depth3(48, 59, 10, 3, 10, 6);

    final int alphaTop;
    final int alphaBottom;
    final float blurTop;
    final float blurBottom;
    final float offsetYTop;
    final float offsetYBottom;

    ZDepth(int alphaTop, int alphaBottom, float blurTop, float blurBottom, float offsetYTop, float offsetYBottom) {
        this.alphaTop = alphaTop;
        this.alphaBottom = alphaBottom;
        this.blurTop = blurTop;
        this.blurBottom = blurBottom;
        this.offsetYTop = offsetYTop;
        this.offsetYBottom = offsetYBottom;
    }
}
