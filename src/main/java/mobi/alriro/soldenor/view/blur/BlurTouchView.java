/*
 * Draws the on-screen guide for a focus area and turns touches into moves, pinch scales and
 * rotations of it, reporting each to an onBlurmove listener in view pixels. The guide is a circle
 * when isc is true, or a band of two parallel lines when it is false, and each has a dashed outer
 * line outwidth further out. centerf is created on the first draw and serves as both the circle
 * centre and the rotation pivot. The band is kept as five paths, the closed hit area path and four
 * lines, which every move, rotation and scale changes together. A one-finger drag only moves the
 * guide if it began inside it.
 */
package mobi.alriro.soldenor.view.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.socks.library.KLog;

import mobi.alriro.lib.sticker.util.MyScaleGestureDetector;
import mobi.alriro.lib.sticker.util.RotateGestureDetector;
import mobi.alriro.soldenor.application.SoldeNorApplication;

public class BlurTouchView extends View {
    private Paint paint;
    private Path path;
    private Path path1;
    private Path path2;


    private Path pathl1;
    private Path pathl2;

    private PointF centerf;
    /**
     * True for circle mode, false for band mode. Assigning it directly skips the reset that setIsc
     * performs.
     */
    public boolean isc=true;
    /**
     * Gap in pixels between each solid guide line and its dashed outer line.
     */
    private float outwidth;
    /**
     * Circle diameter or band width at pinch scale 1; usewidth is that value times mScaleFactor.
     */
    private float startwidth;
    private float usewidth;
    public static final int outdpwidth=25;
    private onBlurmove blurmove;
    Matrix matrix=new Matrix();
    PathEffect effects ;
    private float downx;
    private float downy;
    private boolean isdrag=false;
    private boolean isdrag2=false;
    MyScaleGestureDetector mScaleDetector = new MyScaleGestureDetector(getContext(),new ScaleListener());
    RotateGestureDetector mRotateDetector = new RotateGestureDetector(getContext(),new RotateListener());
    private Paint paint2;
    /**
     * Set when a second finger lifts, so that the next one-finger move re-tests the remaining
     * finger and restarts the drag from its position rather than from a stale down point.
     */
    private boolean resetdrug=false;
    /**
     * Reused for band hit tests, so candrug allocates no region of its own.
     */
    Region re=new Region();
    public BlurTouchView(Context context) {
        super(context);
        init();

    }

    public BlurTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * centerf is created in the first onDraw, so this and resetr must not run before the view has
     * drawn once. Only resetr rebuilds the band paths. Both start the pinch scale afresh.
     */
    public void resetc() {
        centerf.x=getWidth()/2;
        centerf.y=getHeight()/2;
        usewidth=startwidth;
        mScaleFactor=1;

    }
    /**
     * Returns to a straight, unscaled band centred in the view, with angle cleared to match.
     */
    public void resetr() {
        usewidth=startwidth;
        mScaleFactor=1;
        angle=0;
        centerf.x=getWidth()/2;
        centerf.y=getHeight()/2;
        resetpath();



    }

    /**
     * Builds the band level with the x axis at centerf, using lines from minus one width to two
     * widths so their ends stay off-screen when turned. Example: with dpsize 2, usewidth 240,
     * outwidth 50 and centerf.y 800, the solid lines lie at 680 and 920, the dashed lines at 630
     * and 970, and the hit area spans 630 to 970. The result ignores angle, so callers must turn
     * it again.
     */
    private void resetpath() {
        path1.reset();
        path2.reset();
        pathl1.reset();
        pathl2.reset();
        path.reset();

        path1.moveTo(-getWidth(),centerf.y-usewidth/2);
        path1.lineTo(2*getWidth(),centerf.y-usewidth/2);

        path2.moveTo(-getWidth(),centerf.y+usewidth/2);
        path2.lineTo(2*getWidth(),centerf.y+usewidth/2);

        pathl1.moveTo(-getWidth(),centerf.y-usewidth/2-outwidth);
        pathl1.lineTo(2*getWidth(),centerf.y-usewidth/2-outwidth);

        pathl2.moveTo(-getWidth(),centerf.y+usewidth/2+outwidth);
        pathl2.lineTo(2*getWidth(),centerf.y+usewidth/2+outwidth);

        path.moveTo(-getWidth(),centerf.y-usewidth/2-outwidth);
        path.lineTo(2*getWidth(),centerf.y-usewidth/2-outwidth);

        path.lineTo(2*getWidth(),centerf.y+usewidth/2+outwidth);
        path.lineTo(-getWidth(),centerf.y+usewidth/2+outwidth);
        path.close();

    }

    private void init(){
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        outwidth=outdpwidth* SoldeNorApplication.dpsize;
        startwidth=120* SoldeNorApplication.dpsize;
        usewidth=startwidth;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1* SoldeNorApplication.dpsize);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);


        paint2=new Paint(paint);
        // paint2 copies the 1 dp white stroke and adds 2 dp dashes with 2 dp gaps for the outer
        // lines.
        effects =  new DashPathEffect(new float[]{2* SoldeNorApplication.dpsize, 2* SoldeNorApplication.dpsize},0);
        paint2.setPathEffect(effects);


        path=new Path();
        path1=new Path();
        path2=new Path();

        pathl1=new Path();
        pathl2=new Path();


    }


    public void setBlurmove(onBlurmove blurmove) {
        this.blurmove = blurmove;
    }

    /**
     * Switching modes always resets the guide, so it needs centerf and therefore a completed first
     * draw.
     */
    public void setIsc(boolean isc) {
        this.isc = isc;
        if(isc){
            resetc();
        }else {
            resetr();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(centerf==null){
            centerf=new PointF(canvas.getWidth()/2,canvas.getHeight()/2);
        }


        // The solid circle has radius usewidth/2 and the dashed one sits outwidth beyond it.
        if(isc){
            canvas.drawCircle(centerf.x,centerf.y,usewidth/2,paint);

            canvas.drawCircle(centerf.x,centerf.y,usewidth/2+outwidth,paint2);

        }else{
            canvas.drawPath(path1,paint);
            canvas.drawPath(path2,paint);
            canvas.drawPath(pathl1,paint2);
            canvas.drawPath(pathl2,paint2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent mEvent) {

        // Multi-finger events are handled here and returned early, so the one-finger code below
        // never sees them.
        if(mEvent.getPointerCount()>=2){
            if(mEvent.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN){
                // Pointer index 1 is the second finger; whether it landed on the guide decides
                // whether rotation is allowed.
                isdrag2=candrug(mEvent.getX(1),mEvent.getY(1));
            }
            mScaleDetector.onTouchEvent(mEvent);
            // Rotation is passed on only in band mode, while the first finger is dragging the
            // guide and the second finger landed outside it.
            if(!isc&&isdrag&&!isdrag2){
                mRotateDetector.onTouchEvent(mEvent);
            }
            if(mEvent.getActionMasked()==MotionEvent.ACTION_POINTER_UP){
                isdrag=false;
                isdrag2=false;
                resetdrug=true;
            }
            return true;
        }

        if(mEvent.getAction()==MotionEvent.ACTION_DOWN){

            downx=mEvent.getX();
            downy=mEvent.getY();
            isdrag=candrug(downx,downy);
            return  true;
        }else if(mEvent.getAction()==MotionEvent.ACTION_MOVE){

            if(resetdrug){
                resetdrug=false;
                isdrag=candrug(mEvent.getX(0),mEvent.getY(0));
                if(isdrag){
                    downx=mEvent.getX(0);
                    downy=mEvent.getY(0);
                    return  true;
                }
            }
            if(!isdrag){
                return super.onTouchEvent(mEvent);
            }


            // x and y are the negated finger movement. For example, a move from (100,200) to
            // (130,190) gives x = -30 and y = 10, so centerf moves by (+30, -10) and n2 = 30, n1 =
            // -10.
            float x=downx-mEvent.getX();
            float y=downy-mEvent.getY();

            centerf.x-=x;
            centerf.y-=y;
            downx=mEvent.getX();
            downy=mEvent.getY();

            float n1=-1*y;
            float n2=-1*x;
            // Circle mode reports the live centerf object as an absolute centre, while band mode
            // reports only the change.
            if(blurmove!=null){
                if(isc){
                    blurmove.movec(centerf);
                }else{
                    blurmove.movec(n2,n1);
                }
            }

            // In circle mode only centerf moves; the band paths are moved here so the hit area
            // follows the lines.
            if(!isc) {
                path.offset(n2, n1);

                path1.offset(n2, n1);
                path2.offset(n2, n1);
                pathl1.offset(n2, n1);
                pathl2.offset(n2, n1);
            }

            invalidate();
            return  true;
        }else if(mEvent.getAction()==MotionEvent.ACTION_UP||mEvent.getAction()==MotionEvent.ACTION_CANCEL){
            // Lifting or cancelling ends every drag state, so the next gesture starts fresh.
            isdrag=false;
            isdrag2=false;
            resetdrug=false;
            return  true;
        }

        return  true;
    }

    // Whether the touch point lies inside the circle (with its outer ring) or inside the band area
    private boolean candrug(float x,float y) {
        if(isc){
            // The distance is truncated to an int and tested against startwidth rather than
            // usewidth, so the hit radius keeps its unscaled size after a pinch. With dpsize 2
            // that is 50 + 120 = 170 px.
            int w = (int) Math.sqrt(Math.pow(Math.abs(x - centerf.x), 2) + Math.pow(Math.abs(y - centerf.y), 2));
            if(w<=outwidth+startwidth/2){
                return  true;
            }
            return  false;

        }else{
            // The path's own bounds are used as the clip, so the region is exactly the closed
            // band, turned as the path is. contains then truncates the touch point to whole
            // pixels.
            RectF rectF=new RectF();
            path.computeBounds(rectF,true);

            re.setPath(path,new Region((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom));

            return  re.contains((int) x,(int) y);
        }
    }

    private float mScaleFactor = 1;
    // The band's turn in degrees since resetr, as the guide paths were rotated about centerf.
    private float angle = 0;
    private class ScaleListener extends MyScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(MyScaleGestureDetector detector) {
            // Cumulative since the view was created or last reset. Guide sizes only change while a
            // listener is set.
            mScaleFactor *= detector.getScaleFactor();
            KLog.e(mScaleFactor);
            if(blurmove!=null){
                // The listener receives the running product of scale factors rather than the
                // change, and usewidth is recomputed from startwidth each time.
                blurmove.scale(mScaleFactor);
                usewidth=startwidth*mScaleFactor;
                // The band is rebuilt at the new width about centerf and turned to its angle, so
                // the side lines move apart at right angles to it and the hit area grows with
                // them.
                resetpath();
                matrix.reset();
                matrix.postRotate(angle,centerf.x,centerf.y);
                path.transform(matrix);
                path1.transform(matrix);
                path2.transform(matrix);
                pathl1.transform(matrix);
                pathl2.transform(matrix);
                invalidate();
            }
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

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detectors) {
            // 重点是这个实现旋转的方法
            if(blurmove!=null){
                // The detector's delta is negated before it is reported, added to angle, and
                // applied about centerf to all five paths, so the guide, the hit area and the
                // listener stay at the same turn.
                blurmove.roate(-detectors.getRotationDegreesDelta());
            }
            angle-=detectors.getRotationDegreesDelta();
            matrix.reset();
            matrix.postRotate(-detectors.getRotationDegreesDelta(),centerf.x,centerf.y);
            path1.transform(matrix);
            path2.transform(matrix);
            pathl1.transform(matrix);
            pathl2.transform(matrix);
            path.transform(matrix);
            invalidate();
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            super.onRotateEnd(detector);
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {

            return super.onRotateBegin(detector);

        }
    }


    /**
     * Callbacks are in view pixels. scale gets the cumulative factor, movec(x, y) gets a band's
     * change of position, movec(PointF) gets the circle centre, and roate gets a change of angle
     * in degrees.
     */
    public interface onBlurmove{
        void scale(float s);
        void movec(float x, float y);
        void movec(PointF p);
        void roate(float degrees);
    }

}
