/*
 * Fits a cell's outline to the cell. It insets the cell's rectangle into showRect, then scales a
 * unit outline to that rectangle's width and height in drawPath. drawPath is both drawn and
 * returned as the local path. A null outline becomes a circle drawn by the circular executor; any
 * other outline is drawn by the path mask executor.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import mobi.alriro.newsticker.collagelib.CircularDrawExecutor;
import mobi.alriro.newsticker.collagelib.DrawExecutor;
import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;

/**
 * A cell shaped by an outline (a heart, a circle) stretched over its rectangle.
 */
public class ShapePathImageLayout extends ImageLayout {

    /** The outline in a 1 x 1 square. */
    private final Path unitPath;
    /**
     * Rebuilt from unitPath on each shape update, and placed at the origin rather than at
     * showRect's corner.
     */
    private final Path drawPath = new Path();

    /** unitPath null makes a circle. */
    public ShapePathImageLayout(Context context, String name, RectF rect, Path unitPath, float canvasWidth, float canvasHeight) {
        this(context, name, rect, unitPath == null ? circle() : unitPath, canvasWidth, canvasHeight,
                unitPath == null ? new CircularDrawExecutor() : new PathMaskDrawExecutor());
    }

    protected ShapePathImageLayout(Context context, String name, RectF rect, Path unitPath, float canvasWidth, float canvasHeight, DrawExecutor draw) {
        super(context, name, rect, canvasWidth, canvasHeight, draw);
        this.unitPath = unitPath;
        setLayoutPadding(0, 0, 0);
    }

    private static Path circle() {
        Path path = new Path();
        path.addOval(new RectF(0, 0, 1, 1), Path.Direction.CW);
        return path;
    }

    @Override
    protected void updateShape(float padding, float borderPadding, float round) {
        RectF r = cellRect;
        // Sides for which onBorder holds are inset by borderPadding. Inner sides are inset by half
        // the padding, so two neighbouring cells together leave the whole padding between them.
        showRect.set(r.left + (onBorder(r.left, r.top, r.left, r.bottom) ? borderPadding : padding / 2),
                r.top + (onBorder(r.left, r.top, r.right, r.top) ? borderPadding : padding / 2),
                r.right - (onBorder(r.right, r.top, r.right, r.bottom) ? borderPadding : padding / 2),
                r.bottom - (onBorder(r.left, r.bottom, r.right, r.bottom) ? borderPadding : padding / 2));
        Matrix matrix = new Matrix();
        matrix.setScale(showRect.width(), showRect.height());
        // Copying unitPath first stops repeated updates from scaling an already scaled path. For
        // example, a 200 x 100 showRect turns the unit circle into a 200 x 100 ellipse.
        drawPath.set(unitPath);
        drawPath.transform(matrix);
    }

    /** The outline, from the top left of the cell's bounds. */
    public Path getDrawPath() {
        return drawPath;
    }

    @Override
    protected Path getLocalPath() {
        return drawPath;
    }
}
