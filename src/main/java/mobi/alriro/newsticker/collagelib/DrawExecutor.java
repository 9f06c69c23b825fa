package mobi.alriro.newsticker.collagelib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;

/**
 * How a cell shows its photo. This plain kind fills the cell's rectangle, with its round corners;
 * the subclasses fill a circle or the cell's outline.
 */
public class DrawExecutor {

    /** photo is a paint whose shader holds the photo where the cell shows it. */
    public void draw(Canvas canvas, ImageLayout layout, Paint photo) {
        RectF rect = new RectF();
        layout.getShowLocationRect(rect);
        canvas.drawRoundRect(rect, layout.getLayoutRound(), layout.getLayoutRound(), photo);
    }
}
