package mobi.alriro.soldenor.activity;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.soldenor.application.SoldeNorApplication;

/**
 * Sizes the editors work at, chosen from the device.
 */
public class SysConfig {

    /** The long side, in px, of the collage that is exported. */
    public static final int EXPORT_SIZE = 1024;

    /** The long side, in px, that a photo is decoded to: less on devices with a small heap. */
    public static int getImageQuality() {
        return SoldeNorApplication.isLowMemoryDevice ? 960 : 1280;
    }

    /** True on narrow screens (less than 360 dp wide), where stickers get a smaller area. */
    public static boolean isMinScreen() {
        return ScreenInfoUtil.screenWidth(SoldeNorApplication.context) < 360 * SoldeNorApplication.dpsize;
    }
}
