package mobi.alriro.soldenor.widget.scale;

/**
 * Callbacks of the ratio panel (PicScaleView) and the position panel (PicPosView).
 */
public interface Clickpos {
    /** Position preset: 1 fill, 2 centre, 3 left, 4 right. */
    void clickpos(int pos);

    /** Ratio pos was chosen (PicScaleView.selpos). */
    void clickscale(int pos);

    /** Zoom slider, -100 to 100. */
    void poschange(int pos);

    void closepos();

    void closescale();

    void openscale();
}
