/*
 * Shows a photo blurred everywhere except a soft-edged focus area, either a round spot or a
 * straight band, and exports that composite. setBitmap must run first: it takes the sharp source,
 * the blurred copy and the view-to-bitmap scale, and creates the stroke path that every other
 * setter edits. After each edit setshowbit rebuilds showbit, which is the blurred image with the
 * stroke cut to transparent. onDraw paints showbit over the sharp source, so the source shows
 * through the cut.
 */
package mobi.alriro.soldenor.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import mobi.alriro.soldenor.application.SoldeNorApplication;

public class BlurBrushView extends View {
    private Bitmap bitmap;
    /**
     * The blurred layer with the focus stroke cleared. It equals bitmap only after setBlur has
     * been given the source itself, and the setters test that to skip rebuilding.
     */
    private Bitmap showbit;
    private Paint addpaint;
    private Path drawpath;
    private BitmapShader shader;
    private Bitmap blur;
    /**
     * View-space positions and offsets are divided by this to get bitmap pixels; with a scale of
     * 2, a 40-pixel drag moves the path 20 bitmap pixels.
     */
    private float scale;
    private float startwidth;
    /**
     * Pivot for setdrawroate, in bitmap pixels.
     */
    private PointF cpoint;
    private RectF rectF;
    public BlurBrushView(Context context) {
        super(context);
        init();
    }

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurBrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        addpaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        addpaint.setStyle(Paint.Style.STROKE);
        addpaint.setAntiAlias(true);
        addpaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC mode with alpha 0 writes transparent pixels along the stroke instead of blending.
        // The blur mask filter feathers the stroke edge with a 25 dp radius.
        addpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        startwidth = 145 * SoldeNorApplication.dpsize;
        addpaint.setStrokeWidth(startwidth);
        addpaint.setAlpha(0);
        addpaint.setMaskFilter(new BlurMaskFilter(25* SoldeNorApplication.dpsize, BlurMaskFilter.Blur.NORMAL));
        cpoint=new PointF();

        matrix=new Matrix();
    }

    /**
     * The path starts as a one-pixel diagonal at the bitmap centre, so the round cap makes it a
     * spot as wide as the stroke.
     */
    public void setBitmap(Bitmap src,Bitmap blur,float scale){
        this.bitmap=src;
        this.blur=blur;
        shader=new BitmapShader(this.blur, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        addpaint.setShader(shader);
        drawpath=new Path();
        drawpath.moveTo(src.getWidth()/2,src.getHeight()/2);
        drawpath.lineTo(src.getWidth()/2+1,src.getHeight()/2+1);
        this.scale=scale;
        setshowbit();
        cpoint.x=src.getWidth()/2;
        cpoint.y=src.getHeight()/2;

    }

    Matrix matrix;
    /**
     * x and y are view coordinates; the path is rebuilt as the same one-pixel segment at the
     * mapped point.
     */
    public void setdrawpoint(float x,float y){
        drawpath.reset();
        drawpath.moveTo(x/scale,y/scale);
        drawpath.lineTo(x/scale+1,y/scale+1);
        if(showbit!=bitmap){
            setshowbit();
        }
    }

    /**
     * The offsets are relative, and the path and the rotation pivot are moved together.
     */
    public void setpathmove(float x,float y){
        drawpath.offset(x/scale,y/scale);
        cpoint.offset(x/scale,y/scale);
        if(showbit!=bitmap){
            setshowbit();
        }
    }


    /**
     * Passing the source bitmap turns the effect off. showbit becomes the source, and later edits
     * skip rebuilding until a different blur is set.
     */
    public void setBlur(Bitmap blur){
        this.blur=blur;

        if(this.blur!=bitmap){
            setshowbit();
        }else{
            showbit=bitmap;
            invalidate();
        }
    }
    /**
     * Allocates a fresh bitmap of the blur's size on every call, so each drag or pinch step copies
     * the whole image. When blur is the source, it only redraws.
     */
    public void setshowbit(){
        if(blur!=bitmap){
            Bitmap bt = Bitmap.createBitmap(blur.getWidth(),blur.getHeight(), blur.getConfig());
            Canvas canvas=new Canvas(bt);
            // The blur is stretched to fill bt, and then the stroke is cleared through it.
            canvas.drawBitmap(blur, null, new RectF(0,0,canvas.getWidth(),canvas.getHeight()), null);
            canvas.drawPath(drawpath,addpaint);
            showbit=null;
            showbit=bt;
        }
        invalidate();
    }
@Override
    protected void onDraw(Canvas canvas) {
        // The destination rectangle is taken from the first canvas and reused, so both layers are
        // stretched to that size.
        if(rectF==null){
             rectF=new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        if (bitmap != null) {

            canvas.drawBitmap(bitmap,null, rectF,null );
            canvas.drawBitmap(showbit,null, rectF, null);

        }


    }

    public void resetc(){
        addpaint.setStrokeWidth(startwidth);

        drawpath.reset();
        // Collapses the path to a zero-length segment at the centre and restores the start width.
        // The rotation pivot is left as it was.
        drawpath.moveTo(bitmap.getWidth()/2,bitmap.getHeight()/2);
        drawpath.lineTo(bitmap.getWidth()/2,bitmap.getHeight()/2);
        if(showbit!=bitmap){
            setshowbit();
        }
    }

    public void resetr(){
        addpaint.setStrokeWidth(startwidth);


        drawpath.reset();
        // A horizontal line running from minus one width to two widths through the centre, so its
        // ends stay outside the bitmap after rotation. The stroke width is the band's thickness.
        drawpath.moveTo(-bitmap.getWidth(),bitmap.getHeight()/2);
        drawpath.lineTo(2*bitmap.getWidth(),bitmap.getHeight()/2);
        if(showbit!=bitmap){
            setshowbit();
        }
        cpoint.x=bitmap.getWidth()/2;
        cpoint.y=bitmap.getHeight()/2;
    }

    /**
     * s multiplies startwidth, not the current width, so it is an absolute factor: 1.5 gives 217.5
     * dp.
     */
    public void setdrawscale(float s){


        addpaint.setStrokeWidth(startwidth*s);
        setshowbit();

    }

    /**
     * r is applied to the path as it stands, so successive calls add up and r is a change of
     * angle.
     */
    public void setdrawroate(float r){
        matrix.reset();
        matrix.postRotate(r,cpoint.x,cpoint.y);
        drawpath.transform(matrix);
        setshowbit();
    }


    /**
     * Composites at the source's resolution in ARGB_8888, whatever the view size. Returns null
     * before setBitmap, and the blur itself when no blur is in use.
     */
    public Bitmap getresult(){
        if(this.bitmap==null){
            return null;
        }
        if(this.blur==this.bitmap){
            return this.blur;
        }
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap.getWidth(),this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        RectF rectF=new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight() );
        canvas.drawBitmap(this.bitmap,null,rectF,null);
        canvas.drawBitmap(showbit, null, rectF, null);
        return bitmap;
    }


    /**
     * Drops the references so they can be collected. The setters and setshowbit dereference the
     * paint and bitmaps, so they fail after this.
     */
    public void clear(){
        shader = null;
        bitmap = null;
        blur = null;
        showbit = null;
        addpaint = null;
    }
}
