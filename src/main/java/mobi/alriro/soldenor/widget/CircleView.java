/*
 * Draws one filled, semi-transparent white circle at the centre of the view. Its radius defaults
 * to 5 × SoldeNorApplication.dpsize, and setSize changes the radius in pixels and redraws.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import mobi.alriro.soldenor.application.SoldeNorApplication;

public class CircleView extends View {
    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float size=5 * SoldeNorApplication.dpsize;

    public void setSize(float f) {
        size=f;
        this.invalidate();
    }

    private Paint paintc;

    /**
     * The Paint is created on the first draw and reused after that. Alpha 200 of 255 gives a
     * mostly opaque white. The centre uses integer division, so a canvas 101 wide puts it at x =
     * 50.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paintc==null){
            paintc=new Paint();
            paintc.setColor(Color.WHITE);
            paintc.setAlpha(200);
        }
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, size, paintc);
    }
}
