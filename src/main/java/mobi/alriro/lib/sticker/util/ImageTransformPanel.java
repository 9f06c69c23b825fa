package mobi.alriro.lib.sticker.util;

/**
 * Centre of the editing area in px, which the collage editor sets when it lays the area out.
 */
public class ImageTransformPanel {
    public static int centerx;
    public static int centery;
}
