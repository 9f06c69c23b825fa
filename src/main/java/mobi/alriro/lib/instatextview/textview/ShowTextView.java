package mobi.alriro.lib.instatextview.textview;

import android.view.View;

import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.view.StickerCanvasView;

/**
 * Puts the finished texts on the sticker canvas as text stickers (type 2).
 */
public class ShowTextView {
    public static final int TEXT_STICKER = 2;

    private StickerCanvasView stickerCanvasView;

    public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
        this.stickerCanvasView = stickerCanvasView;
    }

    /** Adds a new text sticker in the middle of the canvas, selected. */
    void addText(TextDrawer drawer) {
        StickerCanvasView v = stickerCanvasView;
        v.addSticker(new SmallTextSticker(drawer), v.getWidth() / 2f, v.getHeight() / 2f, TEXT_STICKER);
    }

    /**
     * Redraws the sticker of an edited text about the same centre; an emptied text's sticker is
     * removed.
     */
    void updateText(TextDrawer drawer) {
        StickerCanvasView v = stickerCanvasView;
        for (StickerRenderable r : v.getStickers()) {
            if (!(r.getSticker() instanceof SmallTextSticker)
                    || ((SmallTextSticker) r.getSticker()).getTextDrawer() != drawer) continue;
            if (drawer.getText().isEmpty()) {
                if (v.getCurSelectedSticker() == r) v.removeCurSelectedSticker();
                else v.getStickers().remove(r);
            } else {
                float[] c0 = r.getCenter();
                ((SmallTextSticker) r.getSticker()).update();
                float[] c1 = r.getCenter();
                r.getMatrix().postTranslate(c0[0] - c1[0], c0[1] - c1[1]);
            }
            v.invalidate();
            return;
        }
    }

    /** Shows the canvas again, which the editor screens hide while a text is edited. */
    void show() {
        if (stickerCanvasView != null) stickerCanvasView.setVisibility(View.VISIBLE);
    }
}
