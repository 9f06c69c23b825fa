/*
 * Draws a shadow behind every cell of a collage layout, either on screen in onDraw or into an
 * export canvas in drawInBitmap. Both loops walk the puzzle's image layouts, pick one of four
 * preallocated shadow shapes from the type of each cell's draw executor, make the bounds square
 * for ovals, set depth parameters and bounds, and hand path shadows the cell's outline before
 * drawing. The current shape lives in mShadow and is switched per cell, so setShape, squareRect
 * and the draw call must run in that order for each cell. The rectangle corner radius comes from
 * roundSize times roundScale, set through setPuzzle and setLayoutRound.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.collagelib.CircularDrawExecutor;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;
import mobi.alriro.newsticker.collagelib.SpecialPathMaskDrawExecutor;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.SpecialShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.soldenor.shadow.Shadow;
import mobi.alriro.soldenor.shadow.ShadowOval;
import mobi.alriro.soldenor.shadow.ShadowPath;
import mobi.alriro.soldenor.shadow.ShadowRect;
import mobi.alriro.soldenor.shadow.SpecialShadowPath;
import mobi.alriro.soldenor.shadow.ZDepth;
import mobi.alriro.soldenor.shadow.ZDepthParam;

public class ShadowBackgroundView extends View {



    public ShadowBackgroundView(Context context) {
        super(context);
        iniView();
    }

    /**
     * Source of the cell layouts for both drawing paths; onDraw draws nothing while it is null.
     */
    private LayoutPuzzle puzzle;
    public ShadowBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * Depth-3 shadow parameters shared by every on-screen shadow; drawInBitmap builds its own
     * rescaled set per cell instead.
     */
    private ZDepthParam param;
    private ShadowOval shadowOval;
    private ShadowRect shadowRect;
    private ShadowPath shadowPath;
    private SpecialShadowPath specialShadowPath;

    public enum ShadowMode {
        RECT,
        OVAL,
        PATH,
        SPECIAL_PATH
    }
    /**
     * Always points at one of the four preallocated shadows and is switched per cell by setShape;
     * squareRect reads it, so it is state shared by the drawing loops.
     */
    private Shadow mShadow=null;
    private void iniView() {

        param =new ZDepthParam();
        param.initZDepth(getContext(), ZDepth.Depth3);
        shadowOval=new ShadowOval();
        shadowRect=new ShadowRect();

        shadowPath=new ShadowPath();
        specialShadowPath=new SpecialShadowPath(getContext());

        mShadow=shadowRect;
        drawRect=new RectF();
    }

    /**
     * Only distinguishes rectangle and oval; path shapes need the ShadowMode overload.
     */
    @Deprecated
    public void setShape(boolean isRect) {
        if (isRect){
            if (!( mShadow instanceof ShadowRect)){
                mShadow=shadowRect;
            }
        }else{
            if (!( mShadow instanceof ShadowOval)){
                mShadow=shadowOval;
            }
        }
    }

    /**
     * Selects one of the preallocated shadows without creating objects; a mode already in effect
     * leaves mShadow unchanged.
     */
    public void setShape(ShadowMode mode) {
        if (mode == ShadowMode.RECT) {
            if (!(mShadow instanceof ShadowRect)) {
                mShadow = shadowRect;
            }
        }else if (mode==ShadowMode.OVAL){
            if (!( mShadow instanceof ShadowOval)){
                mShadow=shadowOval;
            }
        }else if (mode==ShadowMode.PATH){
            if (!( mShadow instanceof ShadowPath)){
                mShadow=shadowPath;
            }
        }else if (mode==ShadowMode.SPECIAL_PATH){
            if (!( mShadow instanceof SpecialShadowPath)){
                mShadow=specialShadowPath;
            }
        }
    }

    public void setPuzzle(LayoutPuzzle puzzle) {
        this.puzzle = puzzle;
        // The corner radius base becomes the puzzle's smallest relative size, replacing the
        // default LayoutSize.
        roundSize=puzzle.getMinRelativelySize();
    }

    /**
     * Stays 0 until setLayoutRound is called, giving a round size of 0 for rectangular shadows;
     * the radius is roundSize*roundScale in layout units.
     */
    private float roundScale=0;
    private float roundSize= CollageConfig.LayoutSize;
    public void setLayoutRound(float roundScale) {

        this.roundScale=roundScale;
    }

    public void setPathStrokeWidth(float pathStrokeWidth) {
        this.pathStrokeWidth = pathStrokeWidth;
    }

    /**
     * Applied only to the SpecialShadowPath shadow, just before its parameters are set for a cell.
     */
    private float pathStrokeWidth;

    /**
     * Reused for every cell so onDraw allocates nothing; getShowLocationRect overwrites it each
     * iteration.
     */
    private RectF drawRect;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzle==null)return;
        List<ImageLayout> list=puzzle.getImageLayouts();
        for (ImageLayout layout:list){

            layout.getShowLocationRect(drawRect);
            // Cell rects are in content coordinates, so padding is added to place shadows where
            // the cells appear inside the view.
            drawRect.left=drawRect.left+getPaddingLeft();
            drawRect.right=drawRect.right+getPaddingLeft();
            drawRect.top=drawRect.top+getPaddingTop();
            drawRect.bottom=drawRect.bottom+getPaddingTop();
            // Converted from layout units to screen pixels, e.g. roundSize 100 with roundScale 0.2
            // gives 20 layout units before conversion.
            float rs= CollageConfig.getSingleton().layout2screen(roundSize*roundScale);
            shadowRect.setRoundSize(rs);

            // The shadow shape follows the cell's draw executor type; the first matching check
            // wins, and anything else falls back to a rectangle.
            if (layout.getLayoutDraw() instanceof SpecialPathMaskDrawExecutor) {
                setShape(ShadowMode.SPECIAL_PATH);
            }else if (layout.getLayoutDraw() instanceof CircularDrawExecutor) {
                setShape(ShadowMode.OVAL);
            }else if (layout.getLayoutDraw() instanceof PathMaskDrawExecutor) {
                setShape(ShadowMode.PATH);
            }else{
                setShape(ShadowMode.RECT);
            }
            // Must come after setShape, because squareRect only acts when the oval shadow is
            // selected.
            squareRect(drawRect);

            if (mShadow instanceof SpecialShadowPath)
            ((SpecialShadowPath)mShadow).setStrokeWidth(pathStrokeWidth);
            // Bounds are truncated to ints; for path shapes the outline is supplied after the
            // bounds are set.
            mShadow.setParameter(param,(int)drawRect.left, (int) drawRect.top,(int) drawRect.right,(int)drawRect.bottom);
            if (mShadow instanceof ShadowPath&&layout instanceof LinePathImageLayout) {
                ((ShadowPath) mShadow).setPath(((LinePathImageLayout) layout).getPath());
            }
            if (mShadow instanceof ShadowPath&&layout instanceof ShapePathImageLayout) {
                ((ShadowPath) mShadow).setPath(((ShapePathImageLayout) layout).getDrawPath());
            }
            if (mShadow instanceof SpecialShadowPath&&layout instanceof SpecialShapePathImageLayout) {
                ((SpecialShadowPath) mShadow).setPath(((SpecialShapePathImageLayout) layout).getDrawPath());
            }
            // Shadows are drawn in list order, so a later cell's shadow can overlap an earlier
            // one.
            mShadow.onDraw(canvas);


        }
    }

    /**
     * Switches the given view to a software layer on Honeycomb and later; BlurMaskFilter, used for
     * the shadow blur below, is not applied by hardware-accelerated drawing on many Android
     * versions.
     */
    public void disableHardwareRendering(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Redraws every cell's shadow into an export canvas of bitmapWidth x bitmapHeight, mapping
     * each cell from the width x height screen layout; setPuzzle must have been called first.
     */
    public void drawInBitmap(Canvas canvas, float insideWidthScale, float insideHeightScale, float bestInsertSize, int width, int height, int bitmapWidth, int bitmapHeight) {
        Canvas mmCanvas = canvas;
        float scaleW = insideWidthScale;
        float scaleH = insideHeightScale;
        float insertSize = bestInsertSize;
        // With zero padding, Cw and Ch equal the screen size and mW and mH the output size used by
        // screen2out.
        int viewDrawPadding = 0;
        int Cw = width - viewDrawPadding * 2;
        int Ch = height - viewDrawPadding * 2;

        int mW = bitmapWidth - viewDrawPadding * 2;
        int mH = bitmapHeight - viewDrawPadding * 2;

        CollageConfig collageConfig = CollageConfig.getSingleton();
        RectF mDrawLayout = new RectF();
        Matrix mScaleMatrix = new Matrix();
        // Translation happens before scaling, so a cell edge at x becomes (x + insertSize/2) *
        // scaleW; e.g. x=100, insertSize=20, scaleW=0.9 gives 99.
        mScaleMatrix.postTranslate(insertSize / 2f, insertSize / 2f);
        mScaleMatrix.postScale(scaleW, scaleH);
        List<ImageLayout> list = puzzle.getImageLayouts();
        for (ImageLayout layout : list) {
            layout.getShowLocationRect(mDrawLayout);
            mScaleMatrix.mapRect(mDrawLayout);
            RectF mm=new RectF(
                    CollageConfig.screen2out(mDrawLayout.left,Cw,mW),
                    CollageConfig.screen2out(mDrawLayout.top,Ch,mH),
                    CollageConfig.screen2out(mDrawLayout.right,Cw,mW),
                    CollageConfig.screen2out(mDrawLayout.bottom,Ch,mH));

            // The radius is converted against the longer side of the export canvas rather than the
            // screen.
            float rs= collageConfig.layout2screen(roundSize*roundScale, Math.max(canvas.getWidth(), canvas.getHeight()));
            shadowRect.setRoundSize(rs);

            if (layout.getLayoutDraw() instanceof SpecialPathMaskDrawExecutor) {
                setShape(ShadowMode.SPECIAL_PATH);
            }else if (layout.getLayoutDraw() instanceof CircularDrawExecutor) {
                setShape(ShadowMode.OVAL);
            }else if (layout.getLayoutDraw() instanceof PathMaskDrawExecutor) {
                setShape(ShadowMode.PATH);
            }else{
                setShape(ShadowMode.RECT);
            }
            squareRect(mm);


            specialShadowPath.setSize(Cw,Ch);
            // A fresh depth-3 set per cell, with blur radii and vertical offsets rescaled by
            // height from screen to output size so shadows keep their on-screen proportions.
            ZDepthParam p = new ZDepthParam();
            p.initZDepth(getContext(), ZDepth.Depth3);
            p.mBlurTopShadowPx = CollageConfig.screen2out(p.mBlurTopShadowPx,Ch,mH);
            p.mBlurBottomShadowPx = CollageConfig.screen2out(p.mBlurBottomShadowPx,Ch,mH);
            p.mOffsetYTopShadowPx = CollageConfig.screen2out(p.mOffsetYTopShadowPx,Ch,mH);
            p.mOffsetYBottomShadowPx = CollageConfig.screen2out(p.mOffsetYBottomShadowPx,Ch,mH);
            mShadow.setParameter(p, (int) mm.left, (int) mm.top, (int) mm.right, (int) mm.bottom);
            if (mShadow instanceof ShadowPath && layout instanceof LinePathImageLayout) {
                // The path below is built in absolute output coordinates, so the bounds are reset
                // to start at the origin and reach the cell's right and bottom.
                mShadow.setParameter(p, 0, 0, (int) mm.right, (int) mm.bottom);
                Path path = new Path();

                LinePathImageLayout layout1 = (LinePathImageLayout) layout;
                // Rounded cells are traced from the Bezier list, square ones from the vertex list.
                if (layout1.getLayoutRound() != 0) {
                    List<PointF> ll = layout1.getBezierPointList();
                    boolean first = true;
                    // Points come in threes: a corner start reached by a line, a control point,
                    // and the corner end reached by a quadratic curve; the list length must be a
                    // multiple of three.
                    for (int i = 0; i < ll.size(); i = i + 3) {
                        PointF p1 = ll.get(i);
                        PointF p2 = ll.get(i + 1);
                        PointF p3 = ll.get(i + 2);
                        // Each point goes from screen to output coordinates, then through the
                        // inside scale and the inset offset.
                        float x1 = CollageConfig.screen2out(p1.x,Cw,mW) * scaleW + insertSize;
                        float y1 = CollageConfig.screen2out(p1.y,Ch,mH) * scaleH + insertSize;
                        if (first) {
                            path.moveTo(x1 , y1 );
                            first = false;
                        }
                        path.lineTo(x1, y1);
                        float x2 = CollageConfig.screen2out(p2.x,Cw,mW) * scaleW + insertSize;
                        float y2 = CollageConfig.screen2out(p2.y,Ch,mH) * scaleH + insertSize;
                        float x4 = CollageConfig.screen2out(p3.x,Cw,mW) * scaleW + insertSize;
                        float y4 = CollageConfig.screen2out(p3.y,Ch,mH) * scaleH + insertSize;
                        path.quadTo(x2, y2, x4, y4);
                    }
                } else {
                    List<PointF> ll = layout1.getVertexPointList();
                    boolean first = true;
                    for (PointF p1 : ll) {
                        float x1 = CollageConfig.screen2out(p1.x,Cw,mW) * scaleW + insertSize;
                        float y1 = CollageConfig.screen2out(p1.y,Ch,mH) * scaleH + insertSize;
                        if (first) {
                            path.moveTo(x1, y1);
                            first = false;
                        }
                        Log.i("MyData","name "+layout1.getName()+" x "+x1+" y "+y1);
                        path.lineTo(x1, y1);
                    }
                }
                // Closing joins the last point back to the first, completing the cell outline.
                path.close();
                ((ShadowPath) mShadow).setPath(path);

            } else if (mShadow instanceof ShadowPath && layout instanceof ShapePathImageLayout) {
                mShadow.setParameter(p, 0, 0, (int) mm.right, (int) mm.bottom);
                    ShapePathImageLayout layout1= (ShapePathImageLayout) layout;

                    // Copied so that transforming it leaves the layout's own draw path untouched.
                    Path path=new Path(layout1.getDrawPath());
                    RectF rect2=new RectF();
                    layout1.getShowLocationRect(rect2);
                    // One uniform scale from the horizontal ratio is used on both axes, e.g.
                    // Cw=1000, scaleW=0.9, mW=2000 gives 0.45; the path is then moved to the
                    // cell's top-left in output coordinates.
                    float sacle=Cw*scaleW/mW;
                    Matrix matrix=new Matrix();
                    matrix.setScale(sacle,sacle);
                    matrix.postTranslate(CollageConfig.screen2out(rect2.left,Cw,mW)* scaleW + insertSize,CollageConfig.screen2out(rect2.top,Ch,mH) * scaleH + insertSize);
                    path.transform(matrix);
                    path.close();
                    ((ShadowPath) mShadow).setPath(path);
            } else if (mShadow instanceof SpecialShadowPath && layout instanceof SpecialShapePathImageLayout) {
                mShadow.setParameter(p, 0, 0, (int) mm.right, (int) mm.bottom);
                    SpecialShapePathImageLayout layout1= (SpecialShapePathImageLayout) layout;

                    Path path=new Path(layout1.getDrawPath());
                    RectF rect2=new RectF();
                    layout1.getShowLocationRect(rect2);
                    float sacle=Cw*scaleW/mW;
                    Matrix matrix=new Matrix();
                    matrix.setScale(sacle,sacle);
                    matrix.postTranslate(CollageConfig.screen2out(rect2.left,Cw,mW)* scaleW + insertSize,CollageConfig.screen2out(rect2.top,Ch,mH) * scaleH + insertSize);
                    path.transform(matrix);
                    path.close();
                    ((ShadowPath) mShadow).setPath(path);
            }
            // The special shape goes through an offscreen bitmap: its own drawInBitmap renders it,
            // and extractAlpha with a blurred, alpha-80 paint yields a soft mask plus the offset
            // it was shifted by.
            if (mShadow instanceof SpecialShadowPath){
                Paint mBlurTopShadowPainter;
                mBlurTopShadowPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
                mBlurTopShadowPainter.setAlpha(80);
                mBlurTopShadowPainter.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
                int[] location=new int[2];
                Bitmap sh=((SpecialShadowPath)mShadow).drawInBitmap(2.0f).extractAlpha(mBlurTopShadowPainter,location);

                // The canvas is shifted by the extraction offset converted with dip2px, then
                // shifted back by the same amount, so later cells draw at unshifted positions.
                mmCanvas.translate(-ScreenInfoUtil.dip2px(getContext(),location[0]),-ScreenInfoUtil.dip2px(getContext(),location[1]));
                mmCanvas.drawBitmap(sh,0,0,mBlurTopShadowPainter);
                mmCanvas.translate(ScreenInfoUtil.dip2px(getContext(),location[0]),ScreenInfoUtil.dip2px(getContext(),location[1]));
            }else {
                mShadow.onDraw(mmCanvas);
            }

        }
    }

    /**
     * Shrinks the longer side symmetrically so an oval shadow becomes a circle centred in the
     * cell; e.g. 100x160 gives mb=30, top+30 and bottom-30, leaving 100x100. Other shapes are left
     * unchanged.
     */
    private void squareRect(RectF mm) {
        if (mShadow==shadowOval){
            if (mm.width()<mm.height()){
                float mb=(mm.height()-mm.width())/2.0f;
                mm.top=mm.top+mb;
                mm.bottom=mm.bottom-mb;
            }else{
                float mb=(mm.width()-mm.height())/2.0f;
                mm.left=mm.left+mb;
                mm.right=mm.right-mb;
            }
        }
    }
}
