package mobi.alriro.lib.instatextview.edit;

/**
 * Set by the editor screens before a text is edited: the size of a new text in pixels, and their
 * label for copying a text (this editor has no copy action; it is kept for them).
 */
public class TextFixedView {
    public static float dpsize = 20;
    public static String copy;
}
