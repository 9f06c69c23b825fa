package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;

/**
 * Shows a puzzle's cells with their photos. A tap selects a cell (a tap on it again, or outside
 * every cell, lets it go); a drag moves the photo under the finger and a pinch zooms it; a long
 * press on a cell, then letting go over another, swaps their photos. Padding is in layout units
 * (CollageConfig.LayoutSize along the collage's long side).
 */
public class CollageView extends FrameLayout {

    public interface SelectedEditListener {
        void onSelectEdit(boolean selected);
    }

    public interface Hidesingmenu {
        /** The selection went with the template it was in. */
        void hidesinglemenu();

        void toMailFeedback();

        /** A photo could not be read. */
        void unknownError();
    }

    public enum ImageMoveGravity {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private LayoutPuzzle puzzle;
    private float paddingLayout;
    private float layoutRound;
    private boolean collagePadding = true;
    private SelectedEditListener selectedEditListener;
    private Hidesingmenu hidesingmenu;
    private Paint selectPaint;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /** The cell under the finger, and the one a long press picked for a swap. */
    private ImageLayout touched;
    private ImageLayout swapFrom;

    public CollageView(Context context) {
        super(context);
        init();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        selectPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ImageLayout layout = layoutAt(e.getX(), e.getY());
                select(layout == puzzle.getSelectedImageLayout() ? null : layout, true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (touched != null && swapFrom == null && !scaleDetector.isInProgress()) {
                    touched.move(-dx, -dy);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                swapFrom = touched;
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (touched != null) {
                    touched.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setSelectedEditListener(SelectedEditListener selectedEditListener) {
        this.selectedEditListener = selectedEditListener;
    }

    public void sethidesingle(Hidesingmenu hidesingmenu) {
        this.hidesingmenu = hidesingmenu;
    }

    /** Shows another template; its cells get the current padding and round, and no photos yet. */
    public void setPuzzle(LayoutPuzzle puzzle) {
        boolean selected = this.puzzle != null && this.puzzle.getSelectedImageLayout() != null;
        this.puzzle = puzzle;
        removeAllViews();
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        applyPadding();
        if (selected && hidesingmenu != null) {
            hidesingmenu.hidesinglemenu();
        }
    }

    public LayoutPuzzle getPuzzle() {
        return puzzle;
    }

    /**
     * Gives cell i photo i (the photos repeat when there are fewer), each read off the main thread
     * at its cell's size. Photos that arrive after another template was set are dropped.
     */
    public void setImages(ArrayList<Uri> uris) {
        final LayoutPuzzle target = puzzle;
        final boolean[] reported = {false};
        List<ImageLayout> layouts = target.getImageLayouts();
        final int[] waiting = {layouts.size()};
        for (int i = 0; i < layouts.size(); i++) {
            final ImageLayout layout = layouts.get(i);
            final Uri uri = uris.get(i % uris.size());
            final int size = layout.getImageSize();
            AsyncBitmapCropExecute.asyncBitmapCrop(getContext(), uri, size, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    if (target != puzzle) return;
                    if (bitmap != null) {
                        layout.setPhoto(new Bitwithuri(bitmap, uri, size));
                    } else if (!reported[0] && hidesingmenu != null) {
                        reported[0] = true;
                        hidesingmenu.unknownError();
                    }
                    if (--waiting[0] == 0) onImagesLoaded();
                }
            });
        }
    }

    /** Called when every cell given a photo by setImages has had its answer. */
    protected void onImagesLoaded() {
    }

    /** Each cell's photo with its Uri, in cell order; cells still loading are left out. */
    public List<Bitwithuri> getBitmaps() {
        List<Bitwithuri> list = new ArrayList<>();
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            if (layout.getBitwithuri() != null) {
                list.add(layout.getBitwithuri());
            }
        }
        return list;
    }

    /** The puzzle while one of its cells is selected, else null. */
    public LayoutPuzzle getSelectedLayout() {
        return puzzle != null && puzzle.getSelectedImageLayout() != null ? puzzle : null;
    }

    /** A new photo for the selected cell. */
    public void setSelectedLayoutImage(Bitmap bitmap, Uri uri) {
        ImageLayout layout = puzzle.getSelectedImageLayout();
        if (layout != null) {
            layout.setPhoto(new Bitwithuri(bitmap, uri, layout.getImageSize()));
        }
    }

    /** Lets the selected cell go; the listener is not told, as the caller knows. */
    public void cancelSelectLayout() {
        select(null, false);
    }

    public void flipVertical() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().flip(true);
    }

    public void flipHorizontal() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().flip(false);
    }

    public void rotationSelectLayout() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().rotate();
    }

    /** The selected cell turns into a circle, or back into its own shape. */
    public void changeShapeSelectLayout() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().changeShape();
        invalidate();
    }

    public void imageZoomIn() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().zoom(1.1f);
    }

    public void imageZoomOut() {
        if (puzzle.getSelectedImageLayout() != null) puzzle.getSelectedImageLayout().zoom(1 / 1.1f);
    }

    /** Nudges the selected photo a twentieth of the collage's long side. */
    public void setImageMove(ImageMoveGravity gravity) {
        ImageLayout layout = puzzle.getSelectedImageLayout();
        if (layout == null) return;
        float step = Math.max(puzzle.getWidth(), puzzle.getHeight()) / 20f;
        switch (gravity) {
            case TOP:
                layout.move(0, -step);
                break;
            case BOTTOM:
                layout.move(0, step);
                break;
            case LEFT:
                layout.move(-step, 0);
                break;
            case RIGHT:
                layout.move(step, 0);
                break;
        }
    }

    /** The gap between cells, layout units. */
    public void setAllpadding(float padding) {
        paddingLayout = padding;
        applyPadding();
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    /** The corner radius as a part of the smallest cell's shorter side (0.5 rounds it fully). */
    public void setLayoutRound(float round) {
        layoutRound = round;
        applyPadding();
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    /** The gap also runs along the collage's edge. */
    public void useCollagePadding() {
        collagePadding = true;
        applyPadding();
    }

    /** Cells on the collage's edge reach it. */
    public void nonuseCollagePadding() {
        collagePadding = false;
        applyPadding();
    }

    private void applyPadding() {
        if (puzzle == null) return;
        float px = Math.max(puzzle.getWidth(), puzzle.getHeight()) / CollageConfig.LayoutSize;
        float padding = paddingLayout * px;
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            layout.setLayoutPadding(padding, collagePadding ? padding : 0, layoutRound * puzzle.getMinRelativelySize() * px);
        }
        invalidate();
    }

    /** Draws the cells with their photos onto canvas, scaled from the collage's size to the canvas's. */
    public void drawInBitmap(Canvas canvas) {
        canvas.save();
        canvas.scale((float) canvas.getWidth() / puzzle.getWidth(), (float) canvas.getHeight() / puzzle.getHeight());
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            layout.draw(canvas);
        }
        canvas.restore();
    }

    /** The cells with their photos, at the collage's size, on a transparent ground. */
    public Bitmap getResultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(puzzle.getWidth(), puzzle.getHeight(), Bitmap.Config.ARGB_8888);
        drawInBitmap(new Canvas(bitmap));
        return bitmap;
    }

    private ImageLayout layoutAt(float x, float y) {
        List<ImageLayout> layouts = puzzle.getImageLayouts();
        for (int i = layouts.size() - 1; i >= 0; i--) {
            if (layouts.get(i).contains(x, y)) return layouts.get(i);
        }
        return null;
    }

    private void select(ImageLayout layout, boolean tell) {
        puzzle.setSelectedImageLayout(layout);
        invalidate();
        if (tell && selectedEditListener != null) {
            selectedEditListener.onSelectEdit(layout != null);
        }
    }

    private void swap(ImageLayout a, ImageLayout b) {
        Bitwithuri photoA = a.getBitwithuri();
        Bitwithuri photoB = b.getBitwithuri();
        if (photoA == null || photoB == null) return;
        a.setPhoto(photoB);
        b.setPhoto(photoA);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return puzzle != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (puzzle == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = layoutAt(event.getX(), event.getY());
            swapFrom = null;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && swapFrom != null) {
            ImageLayout target = layoutAt(event.getX(), event.getY());
            if (target != null && target != swapFrom) {
                swap(swapFrom, target);
            }
            swapFrom = null;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (puzzle != null && puzzle.getSelectedImageLayout() != null) {
            canvas.drawPath(puzzle.getSelectedImageLayout().getOutline(), selectPaint);
        }
    }
}
