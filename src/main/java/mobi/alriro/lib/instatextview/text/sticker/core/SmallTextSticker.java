package mobi.alriro.lib.instatextview.text.sticker.core;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.sticker.core.Sticker;

/**
 * A text on the sticker canvas: its picture is drawn by its TextDrawer.
 */
public class SmallTextSticker extends Sticker {
    private final TextDrawer textDrawer;

    public SmallTextSticker(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        update();
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /** Redraws the picture after the text or its style changed. */
    public void update() {
        setBitmap(textDrawer.createBitmap());
    }
}
