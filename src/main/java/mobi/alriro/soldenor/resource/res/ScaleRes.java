package mobi.alriro.soldenor.resource.res;

import mobi.alriro.lib.resource.WBRes;

/**
 * A ratio preset of the scale edit bar; its type is an index into SizeView's preset ratios.
 */
public class ScaleRes extends WBRes {
    private int scaleType;

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
