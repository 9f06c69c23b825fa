package mobi.alriro.lib.instatextview.color;

/**
 * Told of each colour picked in the text editor.
 */
public interface ChooseColor {
    void choosecolor(int color);
}
