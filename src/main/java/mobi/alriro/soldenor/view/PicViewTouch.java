package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The photo of the square editor. It is fitted inside the canvas (its long side spans it) and
 * centred; the placement matrix moves and scales it from there about the canvas centre. One finger
 * drags it, two fingers pinch it; near the centre it snaps there and tells the OnCenterListener.
 */
public class PicViewTouch extends View {

    public interface OnCenterListener {
        void centerListener();
    }

    private Bitmap bitmap;
    /** Placement after the fit, about the canvas centre; the snapped one while a drag goes on. */
    private final Matrix place = new Matrix();
    /** The placement as the fingers put it, before snapping. */
    private final Matrix free = new Matrix();
    private float screenScale = 1;
    private boolean snapped;
    private float lastX, lastY;
    private final float snapDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private OnCenterListener onCenterListener;

    public PicViewTouch(Context context) {
        super(context);
        snapDistance = 8 * getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                free.postScale(f, f, detector.getFocusX() - getWidth() / 2f, detector.getFocusY() - getHeight() / 2f);
                snap();
                return true;
            }
        });
    }

    public void setOnCenterListener(OnCenterListener onCenterListener) {
        this.onCenterListener = onCenterListener;
    }

    /** Shows the bitmap where the photo is now. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Shows the bitmap placed by matrix (about the canvas centre, after the fit). */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
        place.set(matrix);
        setImageBitmap(bitmap);
    }

    /** Shows the bitmap fitted and centred. */
    public void setImageCenterBitmap(Bitmap bitmap) {
        place.reset();
        setImageBitmap(bitmap);
    }

    public void centerDisplay() {
        place.reset();
        invalidate();
    }

    /** The part of the canvas the fitted photo may take, 1 for all of it. */
    public void setScreenScale(float screenScale) {
        this.screenScale = screenScale;
        invalidate();
    }

    /** Where the bitmap lands on a w x h canvas. */
    public Matrix getDrawMatrix(int w, int h) {
        Matrix m = new Matrix();
        if (bitmap == null) return m;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float s = Math.min(w / (float) bw, h / (float) bh) * screenScale;
        m.setTranslate(-bw / 2f, -bh / 2f);
        m.postScale(s, s);
        m.postConcat(place);
        m.postTranslate(w / 2f, h / 2f);
        return m;
    }

    /** Moves the photo so that it lies inside a w x h canvas, or covers it where it is larger. */
    public void keepInside(int w, int h) {
        if (bitmap == null) return;
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getDrawMatrix(w, h).mapRect(r);
        place.postTranslate(inside(r.left, r.right, w), inside(r.top, r.bottom, h));
        invalidate();
    }

    private static float inside(float a, float b, int size) {
        if (b - a <= size) return a < 0 ? -a : b > size ? size - b : 0;
        return a > 0 ? -a : b < size ? size - b : 0;
    }

    public void drawImage(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) return;
        canvas.drawBitmap(bitmap, getDrawMatrix(getWidth(), getHeight()), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawImage(canvas);
    }

    /** Takes the free placement, snapped to the centre when the photo's centre is near it. */
    private void snap() {
        place.set(free);
        float[] c = {0, 0};
        place.mapPoints(c);
        boolean near = Math.abs(c[0]) < snapDistance && Math.abs(c[1]) < snapDistance;
        if (near) {
            place.postTranslate(-c[0], -c[1]);
            if (!snapped && onCenterListener != null) onCenterListener.centerListener();
        }
        snapped = near;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                free.set(place);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    free.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    snap();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
        }
        return true;
    }
}
