package mobi.alriro.lib.instatextview.textview;

/**
 * Titles over the colour list when the text or the background colour is picked.
 */
public class EditColorView {
    public static String text_text_color;
    public static String text_backround_color;
}
