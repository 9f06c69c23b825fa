package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.Sticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.view.StickerCanvasView;
import mobi.alriro.newsticker.collagelib.CollageView;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.soldenor.activity.SysConfig;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.res.BgImageRes;

/**
 * The collage editor's canvas, at the size of its puzzle: the background, the cells' shadows, the
 * collage (CollageView), the snap captions and the stickers and texts on top. A touch that misses
 * every sticker and caption goes to the collage's cells.
 */
public class CollageOperationView extends FrameLayout {

    /** sqrt(height / width) of the canvas; the editor sets it with the ratio. */
    public static float changesize = 1;
    private static final int BLUR_RADIUS = 12;

    public interface CollageLoadingListener {
        void startLoading();

        void endLoading();
    }

    private final ImageView bgImageView;
    private final ShadowBackgroundView shadowView;
    private final CollageView collageView;
    private final SnapLayer snapLayer;
    private final StickerCanvasView surface;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bgBitmap;
    private Uri bguri;
    private BgImageRes curBackgroundRes;
    /** The background is to be drawn from the first photo once it is read. */
    private boolean bgFromPhoto;
    private boolean shadow;
    private boolean unclick;
    private CollageLoadingListener loadingListener;
    private EditTextStickerInterface textStickerInterface;

    public CollageOperationView(Context context) {
        this(context, null);
    }

    public CollageOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgImageView);
        shadowView = new ShadowBackgroundView(context);
        shadowView.setVisibility(GONE);
        addView(shadowView);
        collageView = new CollageView(context) {
            @Override
            protected void onImagesLoaded() {
                if (bgFromPhoto) backgroundFromPhoto();
                if (loadingListener != null) loadingListener.endLoading();
            }
        };
        addView(collageView);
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
                    SmallTextSticker text = getselectsticker();
                    if (text != null && textStickerInterface != null) {
                        textStickerInterface.editTextSticker(text.getTextDrawer());
                    }
                }
                return false;
            }
        });
    }

    public void setTextStickerInterface(EditTextStickerInterface textStickerInterface) {
        this.textStickerInterface = textStickerInterface;
    }

    public void setSelectedEditListener(CollageView.SelectedEditListener listener) {
        collageView.setSelectedEditListener(listener);
    }

    public void setCollageLoadingListener(CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void sethidesingle(CollageView.Hidesingmenu hidesingmenu) {
        collageView.sethidesingle(hidesingmenu);
    }

    // puzzle and photos -------------------------------------------------------------------------

    /** Shows another template; the canvas takes its size. */
    public void setPuzzle(LayoutPuzzle puzzle) {
        collageView.setPuzzle(puzzle);
        shadowView.setPuzzle(puzzle);
        shadowView.setLayoutRound(collageView.getLayoutRound());
        requestLayout();
    }

    public LayoutPuzzle getPuzzle() {
        return collageView.getPuzzle();
    }

    /** Reads the photos into the cells; the loading listener hears the start and the end. */
    public void setImages(ArrayList<Uri> uris) {
        if (loadingListener != null) loadingListener.startLoading();
        collageView.setImages(uris);
    }

    public List<Bitwithuri> getBitmaps() {
        return collageView.getBitmaps();
    }

    /** The puzzle while one of its cells is selected, else null. */
    public LayoutPuzzle getSelectedLayout() {
        return collageView.getSelectedLayout();
    }

    public void setSelectedLayoutImage(Bitmap bitmap, Uri uri) {
        collageView.setSelectedLayoutImage(bitmap, uri);
    }

    public void cancelSelectLayout() {
        collageView.cancelSelectLayout();
    }

    public void flipVertical() {
        collageView.flipVertical();
    }

    public void flipHorizontal() {
        collageView.flipHorizontal();
    }

    public void rotationSelectLayout() {
        collageView.rotationSelectLayout();
    }

    public void changeShapeSelectLayout() {
        collageView.changeShapeSelectLayout();
        shadowView.invalidate();
    }

    public void imageZoomIn() {
        collageView.imageZoomIn();
    }

    public void imageZoomOut() {
        collageView.imageZoomOut();
    }

    public void setImageMove(CollageView.ImageMoveGravity gravity) {
        collageView.setImageMove(gravity);
    }

    /** While true (a template list is open) the canvas takes no touches. */
    public void unclick(boolean unclick) {
        this.unclick = unclick;
    }

    // padding, round and shadow -----------------------------------------------------------------

    public void setAllpadding(float padding) {
        collageView.setAllpadding(padding);
        shadowView.invalidate();
    }

    public float getPaddingLayout() {
        return collageView.getPaddingLayout();
    }

    public void setLayoutRound(float round) {
        collageView.setLayoutRound(round);
        shadowView.setLayoutRound(round);
        shadowView.invalidate();
    }

    public float getLayoutRound() {
        return collageView.getLayoutRound();
    }

    public void useCollagePadding() {
        collageView.useCollagePadding();
        shadowView.invalidate();
    }

    public void nonuseCollagePadding() {
        collageView.nonuseCollagePadding();
        shadowView.invalidate();
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        shadowView.setVisibility(shadow ? VISIBLE : GONE);
    }

    public boolean isShadow() {
        return shadow;
    }

    // background --------------------------------------------------------------------------------

    public ImageView getBgImageView() {
        return bgImageView;
    }

    /** The background a template starts on; see setBackground(BgImageRes). */
    public void initBackground(BgImageRes res) {
        setBackground(res);
    }

    /** The resource the background was last set from, null before the first. */
    public BgImageRes getcurBackgroundRes() {
        return curBackgroundRes;
    }

    /**
     * The background of res: its own image, or for the list's first item (the photo) the first
     * collage photo blurred, as soon as that photo is read.
     */
    public void setBackground(BgImageRes res) {
        curBackgroundRes = res;
        if (res == BgImageManagerNew.getSingletManager(getContext()).getRes(0)) {
            backgroundFromPhoto();
        } else {
            setBackground(res.getLocalImageBitmap());
        }
    }

    private void backgroundFromPhoto() {
        Bitwithuri first = getPuzzle().getImageLayouts().get(0).getBitwithuri();
        bgFromPhoto = first == null;
        if (first == null) return;
        bguri = first.getUri();
        Bitmap bitmap = first.getBitmap();
        setBlurBackground(BitmapCrop.realCropFromBitmap(bitmap.copy(bitmap.getConfig(), true), -1, 200));
    }

    /** A picture of its own as the background, covering the canvas. */
    public void setBackground(Bitmap bitmap) {
        bguri = null;
        bgFromPhoto = false;
        showBackground(bitmap);
    }

    /** The background drawn from a collage photo: the bitmap blurred at the editor's first level (0.5 x 25). */
    public void setBlurBackground(Bitmap bitmap) {
        showBackground(FastBlurFilter.blur(getContext(), bitmap, BLUR_RADIUS));
    }

    /** The photo the background is drawn from, or null when it has a picture of its own. */
    public Uri getBguri() {
        return bguri;
    }

    private void showBackground(Bitmap bitmap) {
        bgBitmap = bitmap;
        bgImageView.setImageBitmap(bitmap);
    }

    // stickers and texts ------------------------------------------------------------------------

    public StickerCanvasView getSurfaceView() {
        return surface;
    }

    /** Adds a sticker (type 1, or 3 for a DIY one) centred at x,y; the editor passes false for copy. */
    public void addSticker(Bitmap bitmap, float x, float y, boolean copy, int type) {
        if (bitmap == null) return;
        Sticker sticker = type == 3 ? new DiySticker(bitmap) : new Sticker(bitmap);
        surface.addSticker(sticker, x, y, type);
    }

    /** The selected sticker if it is a DIY one, else null. */
    public DiySticker getSelectdiysticker() {
        StickerRenderable r = surface.getCurSelectedSticker();
        return r != null && r.getSticker() instanceof DiySticker ? (DiySticker) r.getSticker() : null;
    }

    /** The selected sticker if it is a text, else null. */
    public SmallTextSticker getselectsticker() {
        StickerRenderable r = surface.getCurSelectedSticker();
        return r != null && r.getSticker() instanceof SmallTextSticker ? (SmallTextSticker) r.getSticker() : null;
    }

    /** A text is about to be added: the sticker layer is shown again for it. */
    public void setstickerfortext() {
        showStickerView();
    }

    /** A text's sticker was added or changed: shows the layer with it. */
    public void updateWatermarkSticker() {
        surface.setVisibility(VISIBLE);
        surface.invalidate();
    }

    /** Hides the stickers while one photo is edited. */
    public void hideStickerView() {
        surface.setVisibility(INVISIBLE);
    }

    public void showStickerView() {
        surface.setVisibility(VISIBLE);
    }

    // snap captions -----------------------------------------------------------------------------

    /**
     * Adds a caption across the canvas's middle and selects it; an empty text adds none. A double
     * tap selects a caption; one dragged off the canvas is removed.
     */
    public void addSnapText(CharSequence text) {
        snapLayer.addSnapText(text);
    }

    /** Hears of a caption's double tap and of one dragged off the canvas. */
    public void setSnapListener(DragSnapView.SnapListener snapListener) {
        snapLayer.setSnapListener(snapListener);
    }

    /** The selected caption's band alpha, 0-255. */
    public void setSnapAlpha(int alpha) {
        snapLayer.setSnapAlpha(alpha);
    }

    public void removeSelectSnap() {
        snapLayer.removeSelectSnap();
    }

    public void showSnapView() {
        snapLayer.setVisibility(VISIBLE);
    }

    /** Hides the captions while one is edited. */
    public void hideSnapView() {
        snapLayer.setVisibility(INVISIBLE);
    }

    // the saved picture -------------------------------------------------------------------------

    /**
     * The collage as saved, its long side SysConfig.EXPORT_SIZE: background, shadows, photos,
     * captions and stickers.
     */
    public Bitmap getResultBitmap() {
        LayoutPuzzle puzzle = collageView.getPuzzle();
        float scale = (float) SysConfig.EXPORT_SIZE / Math.max(puzzle.getWidth(), puzzle.getHeight());
        int width = Math.round(puzzle.getWidth() * scale);
        int height = Math.round(puzzle.getHeight() * scale);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            // Centre crop, as the background shows on screen.
            float s = Math.max((float) width / bgBitmap.getWidth(), (float) height / bgBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(s, s);
            matrix.postTranslate((width - bgBitmap.getWidth() * s) / 2, (height - bgBitmap.getHeight() * s) / 2);
            canvas.drawBitmap(bgBitmap, matrix, paint);
        }
        if (shadow) {
            shadowView.drawInBitmap(canvas, 1, 1, 0, puzzle.getWidth(), puzzle.getHeight(), width, height);
        }
        collageView.drawInBitmap(canvas);
        snapLayer.drawSnaps(canvas, scale);
        surface.drawStickers(canvas, scale);
        return result;
    }

    public void onDestroy() {
        surface.getStickers().clear();
        bgImageView.setImageBitmap(null);
        bgBitmap = null;
        snapLayer.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return unclick || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unclick || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutPuzzle puzzle = collageView.getPuzzle();
        if (puzzle != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(puzzle.getWidth(), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(puzzle.getHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
