package mobi.alriro.soldenor.view;

import mobi.alriro.lib.instatextview.text.TextDrawer;

/**
 * The editor that re-edits a text sticker tapped on the canvas.
 */
public interface EditTextStickerInterface {
    void editTextSticker(TextDrawer drawer);
}
