/*
 * Shows one bitmap scaled to fit the view with its aspect ratio kept and centred, and lets a
 * two-finger pinch enlarge or shrink it about the view's centre. The fitted base rectangle is
 * computed lazily in onDraw and thrown away whenever the bitmap or the view size changes. The
 * pinch listener folds each step into a running factor, rebuilds the shared matrix from it and
 * maps the base rectangle into the one that is drawn. Whether touch gestures are consumed is set
 * from outside through setCantouch.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mobi.alriro.lib.sticker.util.MyScaleGestureDetector;

public class ScaleImageView extends View{
    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Bitmap bitmap;
    private boolean cantouch=true;

    /**
     * Called from every constructor; the matrix starts as identity, so the first draw shows the
     * bitmap at exactly its fitted size.
     */
    private void init() {
        if (mScaleDetector==null){
            mScaleDetector = new MyScaleGestureDetector(getContext(), new ScaleListener());
        }
        matrix=new Matrix();
    }

    public void setImageBitmap(Bitmap b){

        this.bitmap=b;
        // Clearing rect makes the next onDraw refit the new bitmap; the matrix is kept, so any
        // pinch scale already applied carries over to it.
        rect=null;
        invalidate();

    }
    RectF rect;
    RectF rectshow;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap==null)return;
        // The fit rectangle is computed on the first draw after a new bitmap or a size change.
        if (rect==null){

            rect=new RectF();
            float ratio=(float) canvas.getWidth() / (float)canvas.getHeight();
            float bratio=(float)bitmap.getWidth()/(float)bitmap.getHeight();
            // Example: a 1000x500 canvas (ratio 2) with a 400x400 bitmap (ratio 1) takes this
            // branch, so height fills 500, w=500, left=(1000-500)/2=250 and right=750.
            if (ratio>bratio){
                rect.top=0;
                rect.bottom=canvas.getHeight();
                float w=canvas.getHeight()*bratio;
                rect.left=(canvas.getWidth()-w)/2.0f;
                rect.right=rect.left+w;
            }else{
                rect.left=0;
                rect.right=canvas.getWidth();
                float h=canvas.getWidth()/bratio;
                rect.top=(canvas.getHeight()-h)/2.0f;
                rect.bottom=rect.top+h;
            }
            // rectshow is rect under the current pinch scale. It is what gets drawn and what
            // scaling rewrites, while rect stays the unscaled base.
            rectshow=new RectF();
            matrix.mapRect(rectshow,rect);
        }
        canvas.drawBitmap(bitmap,null,rectshow,null);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect=null;
    }

    MyScaleGestureDetector mScaleDetector;
    float mScaleFactor = 1.f;
    Matrix matrix;
    public void setCantouch(boolean cantouch) {
        this.cantouch = cantouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only events with two or more pointers reach the detector, so single-finger touches never
        // drive scaling.
        if (ev.getPointerCount()>=2)
        mScaleDetector.onTouchEvent(ev);
        // Returning false for ACTION_DOWN makes Android deliver the rest of that gesture
        // elsewhere, so this flag decides whether the view keeps pinch events at all.
        return cantouch;
    }

    private class ScaleListener
            extends MyScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(MyScaleGestureDetector detector) {
            // The factor accumulates across events and gestures, e.g. steps of 1.2 then 1.1 from
            // 1.0 give 1.32; the matrix is reset and rebuilt rather than post-multiplied, so it
            // always holds exactly this one scale about the centre.
            mScaleFactor *= detector.getScaleFactor();
            matrix.reset();
            matrix.postScale(mScaleFactor, mScaleFactor, getWidth()/2, getHeight()/2);
            // rect and rectshow exist once onDraw has fitted a bitmap; until then the scale is only
            // kept for that draw.
            if (rect!=null) matrix.mapRect(rectshow,rect);
            invalidate();
            return true;
        }
        @Override
        public boolean onScaleBegin(MyScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(MyScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }
}
