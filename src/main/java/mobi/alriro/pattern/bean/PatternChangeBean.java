package mobi.alriro.pattern.bean;

/**
 * The adjustments of a pattern background: alpha and size (slider values 0-100), rotation in
 * degrees (0-360) and margin. A new bean holds the defaults a layout starts with.
 */
public class PatternChangeBean {

    private int alpha = 100;
    private int size = 50;
    private int rotate;
    private float margin;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }
}
