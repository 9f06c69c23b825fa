package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.net.Uri;
import android.view.View;

import mobi.alriro.newsticker.collagelib.CircularDrawExecutor;
import mobi.alriro.newsticker.collagelib.DrawExecutor;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

/**
 * One cell of a collage and its photo. The view covers the whole collage and draws only inside
 * its cell. The photo first covers the cell (centre crop); the display matrix holds what the user
 * did to it since (move, zoom, flip, rotate), in collage px.
 */
public abstract class ImageLayout extends View {

    /** The cell's bounds in the collage, px, after padding. */
    protected final RectF showRect = new RectF();
    /** The cell's bounds as the template gives them. */
    protected final RectF cellRect;
    private final float canvasWidth;
    private final float canvasHeight;
    private final String name;
    private final DrawExecutor shapeDraw;
    private DrawExecutor layoutDraw;

    private Bitmap mBitmap;
    private BitmapShader shader;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float minZoom = 1;
    private float maxZoom = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Uri oriImageUri;
    private Bitwithuri bitwithuri;
    // The filter this cell's photo is shown in.
    private GPUFilterType gpuFilterType = GPUFilterType.NOFILTER;
    /** Cleared by the editor while it replaces the photo. */
    public boolean isAutoChange = true;

    protected ImageLayout(Context context, String name, RectF cellRect, float canvasWidth, float canvasHeight, DrawExecutor draw) {
        super(context);
        this.name = name;
        this.cellRect = cellRect;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        shapeDraw = draw;
        layoutDraw = draw;
    }

    public String getName() {
        return name;
    }

    public void getShowLocationRect(RectF rect) {
        rect.set(showRect);
    }

    public DrawExecutor getLayoutDraw() {
        return layoutDraw;
    }

    /** Switches the cell between a circle and the template's own shape. */
    public void changeShape() {
        layoutDraw = layoutDraw == shapeDraw ? new CircularDrawExecutor() : shapeDraw;
        invalidate();
    }

    /** The corner radius, px. */
    public float getLayoutRound() {
        return 0;
    }

    /** The cell's outline, from the top left of its bounds. */
    protected abstract Path getLocalPath();

    /** Sets showRect and the outline for the given padding and corner radius, px. */
    protected abstract void updateShape(float padding, float borderPadding, float round);

    /** The cell's outline in the collage. */
    public Path getOutline() {
        Path path = new Path(getLocalPath());
        path.offset(showRect.left, showRect.top);
        return path;
    }

    public boolean contains(float x, float y) {
        Rect bounds = new Rect();
        showRect.roundOut(bounds);
        Region region = new Region();
        region.setPath(getOutline(), new Region(bounds));
        return region.contains((int) x, (int) y);
    }

    /**
     * Moves the cell's edges in: padding / 2 at an edge shared with other cells, so two cells end
     * padding apart, and borderPadding where it lies on the collage's edge. round is the corner
     * radius.
     */
    public void setLayoutPadding(float padding, float borderPadding, float round) {
        updateShape(padding, borderPadding, round);
        fitImage();
        invalidate();
    }

    /** True when the edge from (x1, y1) to (x2, y2) lies on the collage's edge. */
    protected boolean onBorder(float x1, float y1, float x2, float y2) {
        float e = 0.5f;
        return (Math.abs(x1) < e && Math.abs(x2) < e) || (Math.abs(y1) < e && Math.abs(y2) < e)
                || (Math.abs(x1 - canvasWidth) < e && Math.abs(x2 - canvasWidth) < e)
                || (Math.abs(y1 - canvasHeight) < e && Math.abs(y2 - canvasHeight) < e);
    }

    /** The long side of the cell, px: the size its photo is read at. */
    public int getImageSize() {
        return Math.max(1, (int) Math.max(cellRect.width(), cellRect.height()));
    }

    /** A new photo for the cell, shown covering it. */
    public void setPhoto(Bitwithuri photo) {
        bitwithuri = photo;
        oriImageUri = photo.getUri();
        suppMatrix.reset();
        setBitmap(photo.getBitmap());
    }

    public Bitwithuri getBitwithuri() {
        return bitwithuri;
    }

    public GPUFilterType getGpuFilterType() {
        return gpuFilterType;
    }

    public void setGpuFilterType(GPUFilterType gpuFilterType) {
        this.gpuFilterType = gpuFilterType;
    }

    public Uri getOriImageUri() {
        return oriImageUri;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /** Another bitmap of the same photo (null for none); the display matrix stays. */
    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        setImageBitmapfilter(bitmap, matrix);
    }

    /** The photo in a filter, shown with the given display matrix. */
    public void setImageBitmapfilter(Bitmap bitmap, Matrix matrix) {
        suppMatrix.set(matrix);
        setBitmap(bitmap);
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(suppMatrix);
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        shader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (bitwithuri != null) {
            bitwithuri.setBitmap(bitmap);
        }
        fitImage();
        invalidate();
    }

    /** The base matrix scales the bitmap to cover the cell, centred. */
    private void fitImage() {
        baseMatrix.reset();
        if (mBitmap == null) return;
        float scale = Math.max(showRect.width() / mBitmap.getWidth(), showRect.height() / mBitmap.getHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate(showRect.centerX() - mBitmap.getWidth() * scale / 2, showRect.centerY() - mBitmap.getHeight() * scale / 2);
    }

    /** Zooms about (px, py), within the zoom bounds (1 is the photo just covering the cell). */
    public void zoom(float factor, float px, float py) {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        float to = Math.max(minZoom, Math.min(maxZoom, scale * factor));
        suppMatrix.postScale(to / scale, to / scale, px, py);
        invalidate();
    }

    public void zoom(float factor) {
        zoom(factor, showRect.centerX(), showRect.centerY());
    }

    public void move(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /** Flips the photo upside down (vertical) or left to right. */
    public void flip(boolean vertical) {
        suppMatrix.postScale(vertical ? 1 : -1, vertical ? -1 : 1, showRect.centerX(), showRect.centerY());
        invalidate();
    }

    /** Turns the photo a quarter clockwise, zoomed up if it would no longer cover the cell. */
    public void rotate() {
        suppMatrix.postRotate(90, showRect.centerX(), showRect.centerY());
        if (mBitmap != null) {
            RectF shown = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            drawMatrix.mapRect(shown);
            float scale = Math.max(showRect.width() / shown.width(), showRect.height() / shown.height());
            if (scale > 1) {
                suppMatrix.postScale(scale, scale, showRect.centerX(), showRect.centerY());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader == null) return;
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        shader.setLocalMatrix(drawMatrix);
        paint.setShader(shader);
        layoutDraw.draw(canvas, this, paint);
    }
}
