package mobi.alriro.newsticker.collagelib;

import android.graphics.Canvas;
import android.graphics.Paint;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;

/**
 * Shows the photo inside the cell's outline: a slanted polygon, a rounded one or a shape.
 */
public class PathMaskDrawExecutor extends DrawExecutor {

    @Override
    public void draw(Canvas canvas, ImageLayout layout, Paint photo) {
        canvas.drawPath(layout.getOutline(), photo);
    }
}
