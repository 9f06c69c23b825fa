package beshield.github.com.base_libs;

import java.io.Serializable;

/**
 * One adjustment (brightness, contrast, ...) in the adjust list: its icons, name, range and value.
 */
public class Bean_Myadjust implements Serializable {

    /** The adjustment names shown in the bars, set from the current language. */
    public static String adjust_brightness;
    public static String adjust_vignette;
    public static String adjust_sharpen;
    public static String adjust_highlights;
    public static String adjust_color;
    public static String adjust_saturation;
    public static String adjust_warmth;
    public static String adjust_contrast;

    private boolean haschange;
    /** Icon shown while the value differs from the neutral one. */
    private int src;
    private String name;
    private int maxprogress;
    /** The neutral value. */
    private int chushi;
    /** The live value; -1 until one is set. */
    private int progress;
    /** The value last committed, restored on cancel. */
    private int oldprogress;
    /** Icon shown while the value is the neutral one. */
    private int changesrc;

    public Bean_Myadjust(boolean haschange, int src, String name, int maxprogress, int chushi, int progress, int changesrc) {
        this.haschange = haschange;
        this.src = src;
        this.name = name;
        this.maxprogress = maxprogress;
        this.chushi = chushi;
        this.progress = progress;
        this.oldprogress = progress;
        this.changesrc = changesrc;
    }

    public boolean isHaschange() {
        return haschange;
    }

    public void setHaschange(boolean haschange) {
        this.haschange = haschange;
    }

    public int getSrc() {
        return src;
    }

    public String getName() {
        return name;
    }

    public int getMaxprogress() {
        return maxprogress;
    }

    public int getChushi() {
        return chushi;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getOldprogress() {
        return oldprogress;
    }

    public void setOldprogress(int oldprogress) {
        this.oldprogress = oldprogress;
    }

    public int getChangesrc() {
        return changesrc;
    }
}
