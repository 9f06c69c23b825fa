package mobi.alriro.lib.instatextview.textview;

/**
 * Labels of the shadow tab and the alignment switch.
 */
public class SettingView {
    public static String text_text_shadow;
    public static String text_Alignment;
}
