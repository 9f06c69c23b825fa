package mobi.alriro.lib.instatextview.color;

/**
 * The background colour tab: label of its round-corner switch.
 */
public class BcColorView {
    public static String fillet;
}
