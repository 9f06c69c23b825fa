package mobi.alriro.soldenor.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The shadow of an outline, given from the top left of the bounds.
 */
public class ShadowPath extends Shadow {

    protected Path path = new Path();

    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
