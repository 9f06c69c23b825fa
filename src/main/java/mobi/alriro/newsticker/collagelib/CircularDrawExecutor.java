package mobi.alriro.newsticker.collagelib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;

/**
 * Shows the photo in the largest circle in the middle of the cell.
 */
public class CircularDrawExecutor extends DrawExecutor {

    @Override
    public void draw(Canvas canvas, ImageLayout layout, Paint photo) {
        RectF rect = new RectF();
        layout.getShowLocationRect(rect);
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, photo);
    }
}
