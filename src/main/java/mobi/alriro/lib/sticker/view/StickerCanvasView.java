package mobi.alriro.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.sticker.core.Sticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.util.MyScaleGestureDetector;
import mobi.alriro.lib.sticker.util.RotateGestureDetector;

/**
 * Layer of stickers above the editor's picture. A touch on a sticker selects it (the topmost
 * one) and brings it to the front; one finger moves it, two fingers pinch and twist it about its
 * centre. A touch on empty space clears the selection and is left to the views below.
 */
public class StickerCanvasView extends View {
    private final List<StickerRenderable> stickers = new ArrayList<>();
    private StickerRenderable selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private float lastX, lastY;

    public StickerCanvasView(Context context) {
        super(context);
        init();
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new MyScaleGestureDetector(getContext(), new MyScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(MyScaleGestureDetector detector) {
                if (selected == null) return false;
                float[] c = selected.getCenter();
                float f = detector.getScaleFactor();
                selected.getMatrix().postScale(f, f, c[0], c[1]);
                invalidate();
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(getContext(), new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                if (selected == null) return false;
                float[] c = selected.getCenter();
                // The detector counts anticlockwise; Matrix degrees turn clockwise on screen.
                selected.getMatrix().postRotate(-detector.getRotationDegreesDelta(), c[0], c[1]);
                invalidate();
                return true;
            }
        });
    }

    /** Adds the bitmap as a sticker of the given type (1 ordinary, 3 DIY) centred at x,y. */
    public StickerRenderable addSticker(Bitmap bitmap, float x, float y, int type) {
        return addSticker(new Sticker(bitmap), x, y, type);
    }

    /** Adds the sticker centred at x,y on top of the others and selects it. */
    public StickerRenderable addSticker(Sticker sticker, float x, float y, int type) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(x - sticker.getWidth() / 2f, y - sticker.getHeight() / 2f);
        StickerRenderable renderable = new StickerRenderable(sticker, matrix, type);
        stickers.add(renderable);
        selected = renderable;
        invalidate();
        return renderable;
    }

    public StickerRenderable getCurSelectedSticker() {
        return selected;
    }

    /** All stickers, bottom first. */
    public List<StickerRenderable> getStickers() {
        return stickers;
    }

    /** The DIY stickers (type 3), bottom first. */
    public List<StickerRenderable> getDiyStickers() {
        List<StickerRenderable> diy = new ArrayList<>();
        for (StickerRenderable r : stickers) {
            if (r.getType() == 3) diy.add(r);
        }
        return diy;
    }

    public void removeCurSelectedSticker() {
        if (selected == null) return;
        stickers.remove(selected);
        selected = null;
        invalidate();
    }

    /** Draws the stickers without the selection frame; scale maps view size to canvas size. */
    public void drawStickers(Canvas canvas, float scale) {
        canvas.save();
        canvas.scale(scale, scale);
        for (StickerRenderable r : stickers) {
            r.draw(canvas, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas, 1);
        if (selected != null) {
            float[] p = selected.getCorners();
            Path frame = new Path();
            frame.moveTo(p[0], p[1]);
            frame.lineTo(p[2], p[3]);
            frame.lineTo(p[4], p[5]);
            frame.lineTo(p[6], p[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        selected = stickers.remove(i);
                        stickers.add(selected);
                        break;
                    }
                }
                invalidate();
                if (selected == null) return false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null && event.getPointerCount() == 1) {
                    selected.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on moving from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
        }
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        return true;
    }
}
