package mobi.alriro.lib.sticker.core;

import android.graphics.Bitmap;

/**
 * A sticker's picture. Subtypes (DIY stickers, text stickers) set or replace the bitmap; its
 * size is the sticker's size before the renderable's matrix is applied.
 */
public class Sticker {
    protected Bitmap bitmap;

    public Sticker() {
    }

    public Sticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
