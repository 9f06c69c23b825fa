package mobi.alriro.soldenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.view.StickerCanvasView;

/**
 * The canvas of the square editor: a background (cropped to cover it), the photo (PicViewTouch),
 * the centre guide, the snap captions and the sticker and text layer, in that order. It starts at
 * the size setLayout gives and changes to a chosen ratio within the parent's size.
 */
public class SizeView extends FrameLayout {
    /** Ratios of the scale edit bar's presets: Instagram A, Instagram B, Pinterest, Cover, Twitter, Youtube. */
    private static final int[][] SCALE_TYPES = {{1, 1}, {4, 5}, {2, 3}, {851, 315}, {2, 1}, {16, 9}};
    private static final int MOSAIC_OFFSET = 28;

    private PicViewTouch picView;
    private View maskView;
    private SnapLayer snapLayer;
    private StickerCanvasView surface;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bgBitmap;
    private Bitmap mosaicSrc;
    private int squareWidth, squareHeight, parentHeight;
    private int layoutWidth, layoutHeight;
    private EditTextStickerInterface textStickerInterface;
    private Activity activity;

    public SizeView(Context context) {
        this(context, null);
    }

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        picView = new PicViewTouch(context);
        addView(picView);
        maskView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                p.setStrokeWidth(getResources().getDisplayMetrics().density);
                canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), p);
                canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, p);
            }
        };
        maskView.setVisibility(INVISIBLE);
        addView(maskView);
        snapLayer = new SnapLayer(context);
        addView(snapLayer);
        surface = new StickerCanvasView(context);
        addView(surface);
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A tap on a text sticker (which the canvas has just selected) opens it in the text editor.
        surface.setOnTouchListener(new OnTouchListener() {
            float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                    StickerRenderable r = surface.getCurSelectedSticker();
                    if (r != null && r.getType() == 2 && textStickerInterface != null) {
                        textStickerInterface.editTextSticker(((SmallTextSticker) r.getSticker()).getTextDrawer());
                    }
                }
                return false;
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTextStickerInterface(EditTextStickerInterface textStickerInterface) {
        this.textStickerInterface = textStickerInterface;
    }

    public void setOnCenterListener(PicViewTouch.OnCenterListener listener) {
        picView.setOnCenterListener(listener);
    }

    public void setSnapListener(DragSnapView.SnapListener snapListener) {
        snapLayer.setSnapListener(snapListener);
    }

    // size and ratio ------------------------------------------------------------------------

    /** The square size the canvas starts at, and goes back to with setSquare. */
    public void setLayout(int width, int height) {
        squareWidth = width;
        squareHeight = height;
        applySize(width, height);
    }

    /** The room the canvas has; a ratio's height stays within it. */
    public void setParentSize(int width, int height) {
        parentHeight = height;
    }

    public void setRatio(int w, int h) {
        int width = squareWidth;
        int height = Math.round(squareWidth * (float) h / w);
        if (parentHeight > 0 && height > parentHeight) {
            height = parentHeight;
            width = Math.round(parentHeight * (float) w / h);
        }
        applySize(width, height);
    }

    /** scaleType: a preset of the scale edit bar (ScaleRes.getScaleType). */
    public void setRatio(int scaleType) {
        setRatio(SCALE_TYPES[scaleType][0], SCALE_TYPES[scaleType][1]);
    }

    public void setSquare() {
        applySize(squareWidth, squareHeight);
    }

    /**
     * The photo is placed about the canvas centre, so a new height needs no shift of its own; this
     * brings the photo inside the new canvas (or makes it cover the sides it is larger than).
     */
    public void autoMove(int oldHeight) {
        picView.keepInside(layoutWidth, layoutHeight);
    }

    private void applySize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    // photo -----------------------------------------------------------------------------------

    public void setImageBitmap(Bitmap bitmap) {
        picView.setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
        picView.setImageBitmap(bitmap, matrix);
    }

    public void setImageCenterBitmap(Bitmap bitmap) {
        picView.setImageCenterBitmap(bitmap);
    }

    public void centerDisplay() {
        picView.centerDisplay();
    }

    public void setPicTouchVisible(int visibility) {
        picView.setVisibility(visibility);
    }

    /** The part of the canvas the photo fits in (0.9 inside the double blur's frame). */
    public void setScreenScale(float scale) {
        picView.setScreenScale(scale);
    }

    public void showMaskView() {
        maskView.setVisibility(VISIBLE);
    }

    public void hideMaskView() {
        maskView.setVisibility(INVISIBLE);
    }

    // borders: each returns the bordered photo and shows it where the photo is -----------------

    public Bitmap getShadowBitmap(Bitmap bitmap) {
        int m = Math.max(2, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20);
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth() + 2 * m, bitmap.getHeight() + 2 * m, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setColor(0xAA000000);
        shadow.setMaskFilter(new BlurMaskFilter(m / 2f, BlurMaskFilter.Blur.NORMAL));
        canvas.drawRect(m, m + m / 3f, m + bitmap.getWidth(), m + m / 3f + bitmap.getHeight(), shadow);
        canvas.drawBitmap(bitmap, m, m, null);
        setImageBitmap(out);
        return out;
    }

    public Bitmap setBorder(Bitmap bitmap, int color) {
        Bitmap out = frame(bitmap);
        out.eraseColor(color);
        return inFrame(out, bitmap);
    }

    public Bitmap setGradientBorder(Bitmap bitmap, int[] colors) {
        Bitmap out = frame(bitmap);
        Paint p = new Paint();
        p.setShader(new LinearGradient(0, 0, out.getWidth(), out.getHeight(), colors, null, Shader.TileMode.CLAMP));
        new Canvas(out).drawPaint(p);
        return inFrame(out, bitmap);
    }

    /** An empty bitmap a border (1/25 of the long side) larger than bitmap on every side. */
    private static Bitmap frame(Bitmap bitmap) {
        int b = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 25);
        return Bitmap.createBitmap(bitmap.getWidth() + 2 * b, bitmap.getHeight() + 2 * b, Bitmap.Config.ARGB_8888);
    }

    private Bitmap inFrame(Bitmap out, Bitmap bitmap) {
        new Canvas(out).drawBitmap(bitmap, (out.getWidth() - bitmap.getWidth()) / 2f, (out.getHeight() - bitmap.getHeight()) / 2f, null);
        setImageBitmap(out);
        return out;
    }

    // background ------------------------------------------------------------------------------

    /** A new background, cropped to cover the canvas; the photo takes the whole canvas again. */
    public void setBgImageBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
        picView.setScreenScale(1);
        invalidate();
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    /** A mosaic of bitmap as background, in blocks of 28 px of it. */
    public void setMosaicBg(Bitmap bitmap) {
        mosaicSrc = bitmap;
        setMosaicOffset(MOSAIC_OFFSET);
    }

    /** The mosaic's block size in px of its bitmap. */
    public void setMosaicOffset(int offset) {
        if (mosaicSrc == null) return;
        int w = mosaicSrc.getWidth(), h = mosaicSrc.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(mosaicSrc, Math.max(1, w / offset), Math.max(1, h / offset), false);
        setBgImageBitmap(Bitmap.createScaledBitmap(small, w, h, false));
    }

    /**
     * A pattern background: tile repeated over color, in rows (layout 2: every other row shifted
     * by half a step), at the bean's alpha (0-100), each tile size (0-100) from 5% to 35% of the
     * canvas width, turned by its rotate degrees, with its margin percent of a tile between tiles.
     */
    public void setRandomBackground(Bitmap tile, int layout, int color, PatternChangeBean bean) {
        int alpha = bean.getAlpha(), size = bean.getSize();
        float rotate = bean.getRotate(), margin = bean.getMargin();
        int w = layoutWidth, h = layoutHeight;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        Paint p = new Paint(paint);
        p.setAlpha(alpha * 255 / 100);
        float side = w * (0.05f + size * 0.003f);
        float s = side / Math.max(tile.getWidth(), tile.getHeight());
        float step = side * (1 + margin / 100f);
        int row = 0;
        for (float y = -side; y < h + side; y += step, row++) {
            float x0 = layout == 2 && row % 2 == 1 ? -side + step / 2 : -side;
            for (float x = x0; x < w + side; x += step) {
                canvas.save();
                canvas.translate(x + side / 2, y + side / 2);
                canvas.rotate(rotate);
                canvas.scale(s, s);
                canvas.drawBitmap(tile, -tile.getWidth() / 2f, -tile.getHeight() / 2f, p);
                canvas.restore();
            }
        }
        setBgImageBitmap(out);
    }

    private void drawBackground(Canvas canvas, int w, int h) {
        if (bgBitmap == null || bgBitmap.isRecycled()) return;
        float s = Math.max(w / (float) bgBitmap.getWidth(), h / (float) bgBitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((w - bgBitmap.getWidth() * s) / 2, (h - bgBitmap.getHeight() * s) / 2);
        canvas.drawBitmap(bgBitmap, m, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas, getWidth(), getHeight());
    }

    // stickers and texts ----------------------------------------------------------------------

    /** Adds a sticker (type 1, or 3 for a DIY one) centred at x,y; the editor passes false for copy. */
    public void addSticker(Bitmap bitmap, float x, float y, boolean copy, int type) {
        if (bitmap == null) return;
        surface.addSticker(bitmap, x, y, type);
    }

    public StickerCanvasView getSurfaceView() {
        return surface;
    }

    /** A new text is on the layer: shows the layer with it. */
    public void setStickerCopy() {
        surface.setVisibility(VISIBLE);
        surface.invalidate();
    }

    /** An edited text's sticker has changed: shows the layer with it. */
    public void updateWatermarkSticker() {
        surface.setVisibility(VISIBLE);
        surface.invalidate();
    }

    // snap captions ---------------------------------------------------------------------------

    /** Adds a caption across the canvas's middle and selects it; an empty text adds none and selects none. */
    public void addSnapText(CharSequence text) {
        snapLayer.addSnapText(text);
    }

    public void setSnapAlpha(int alpha) {
        snapLayer.setSnapAlpha(alpha);
    }

    public void removeSelectSnap() {
        snapLayer.removeSelectSnap();
    }

    public void showSnapView() {
        snapLayer.setVisibility(VISIBLE);
    }

    public void hideSnapView() {
        snapLayer.setVisibility(INVISIBLE);
    }

    /** Puts the captions at the height of the photo's middle; imageHeight is the shown bitmap's height. */
    public void setSnapCenter(int imageHeight) {
        float[] p = {0, imageHeight / 2f};
        picView.getDrawMatrix(getWidth(), getHeight()).mapPoints(p);
        for (int i = 0; i < snapLayer.getChildCount(); i++) {
            snapLayer.getChildAt(i).setTranslationY(p[1] - getHeight() / 2f);
        }
    }

    // result ----------------------------------------------------------------------------------

    /**
     * The canvas drawn with its long side outSize px: background, photo, captions, stickers and
     * texts (no guide or selection frame). Null before layout or when memory runs out.
     */
    public Bitmap getResultBitmap(int outSize) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return null;
        float scale = outSize / (float) Math.max(w, h);
        Bitmap out;
        try {
            out = Bitmap.createBitmap(Math.round(w * scale), Math.round(h * scale), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(out);
        canvas.scale(scale, scale);
        drawBackground(canvas, w, h);
        picView.drawImage(canvas);
        snapLayer.drawSnaps(canvas, 1);
        surface.drawStickers(canvas, 1);
        return out;
    }

    public void dispose() {
        bgBitmap = null;
        mosaicSrc = null;
        picView.setImageBitmap(null);
        snapLayer.clear();
        surface.getStickers().clear();
        activity = null;
    }
}
