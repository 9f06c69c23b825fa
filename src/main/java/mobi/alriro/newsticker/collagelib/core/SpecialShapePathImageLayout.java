package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import mobi.alriro.newsticker.collagelib.SpecialPathMaskDrawExecutor;

/**
 * A shaped cell with holes, such as a frame around other cells: the parts of the outline that
 * lie inside it an odd number of times are left open.
 */
public class SpecialShapePathImageLayout extends ShapePathImageLayout {

    public SpecialShapePathImageLayout(Context context, String name, RectF rect, Path unitPath, float canvasWidth, float canvasHeight) {
        super(context, name, rect, evenOdd(unitPath), canvasWidth, canvasHeight, new SpecialPathMaskDrawExecutor());
    }

    private static Path evenOdd(Path path) {
        path.setFillType(Path.FillType.EVEN_ODD);
        return path;
    }
}
