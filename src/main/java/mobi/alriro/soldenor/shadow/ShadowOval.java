package mobi.alriro.soldenor.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The shadow of the oval in the bounds.
 */
public class ShadowOval extends Shadow {

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        canvas.drawOval(bounds, paint);
    }
}
