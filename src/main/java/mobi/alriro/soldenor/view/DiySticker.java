package mobi.alriro.soldenor.view;

import android.graphics.Bitmap;

import mobi.alriro.lib.sticker.core.Sticker;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;

/**
 * A DIY sticker (type 3) on the collage: its picture, and the Bitwithuri of the picture it was
 * made from, which keeps the crop applied to it again when it is redrawn.
 */
public class DiySticker extends Sticker {
    private final Bitwithuri bitwithuri;

    public DiySticker(Bitmap bitmap) {
        super(bitmap);
        bitwithuri = new Bitwithuri(bitmap, null, Math.max(bitmap.getWidth(), bitmap.getHeight()));
    }

    public Bitwithuri getBitwithuri() {
        return bitwithuri;
    }
}
