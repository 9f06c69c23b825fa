package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SimpleCropView library's CropImageView (a modified fork, not served by any
 * repository): only the members this project calls. It shows a bitmap fitted in the view under a
 * crop frame that a drag inside moves and a drag at a corner resizes. The frame is kept in the
 * bitmap's pixels.
 */
public class CropImageView extends View {

    /** The last crop's rectangle in the source bitmap's pixels, handed from the crop screen to the collage. */
    public static Rect cropRect;

    /** bitmap cut to rect (kept within its bounds): re-applies a stored crop to a fresh or filtered copy of the photo. */
    public static Bitmap getoldcache(Bitmap bitmap, Context context, Rect rect) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** As above; a path (in the source's pixels) then keeps only what lies inside it. */
    public static Bitmap getoldcache(Bitmap bitmap, Context context, Rect rect, Path path) {
        Bitmap crop = getoldcache(bitmap, context, rect);
        if (path == null) {
            return crop;
        }
        Bitmap out = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path clip = new Path(path);
        clip.offset(-Math.max(rect.left, 0), -Math.max(rect.top, 0));
        canvas.clipPath(clip);
        canvas.drawBitmap(crop, 0, 0, null);
        return out;
    }

    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private float scale = 1;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** NONE, MOVE, or the corner being dragged: 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    private int drag = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows bitmap with the frame around all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fit();
        invalidate();
    }

    /** The frame in the bitmap's pixels. */
    public Rect getActualCropRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    public Bitmap getCroppedBitmap() {
        return getoldcache(bitmap, getContext(), getActualCropRect());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF f = new RectF();
        matrix.mapRect(image);
        matrix.mapRect(f, frame);
        canvas.drawRect(image.left, image.top, image.right, f.top, dimPaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The touch in the bitmap's pixels.
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(p);
        float x = p[0], y = p[1];
        float reach = 24 * getResources().getDisplayMetrics().density / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = {frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom};
                drag = frame.contains(x, y) ? MOVE : NONE;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[2 * i]) <= reach && Math.abs(y - corners[2 * i + 1]) <= reach) {
                        drag = i;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == MOVE) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (drag != NONE) {
                    // The frame keeps at least the corner's reach on each side, within the bitmap.
                    float min = Math.min(reach * 2, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    if (drag == 0 || drag == 3) {
                        frame.left = Math.max(0, Math.min(x, frame.right - min));
                    } else {
                        frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + min));
                    }
                    if (drag == 0 || drag == 1) {
                        frame.top = Math.max(0, Math.min(y, frame.bottom - min));
                    } else {
                        frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + min));
                    }
                }
                invalidate();
                break;
            default:
                drag = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
