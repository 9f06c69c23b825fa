package mobi.alriro.lib.instatextview.color;

/**
 * The text editor's colour targets: labels of the text, background and outline tabs, set by the
 * editor screens from their strings, and the listener told of each colour picked.
 */
public class SetColorView {
    public static String tt;
    public static String tb;
    public static String to;
    public static ChooseColor chooseColor;

    public static void setChooseColor(ChooseColor chooseColor) {
        SetColorView.chooseColor = chooseColor;
    }
}
