package mobi.alriro.newsticker.collagelib.create;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.SpecialShapePathImageLayout;

/**
 * Makes the cells of one template at a size; LayoutFactory tells it what the template holds.
 * Template coordinates are relative to the collage's sides (0 to 1).
 */
public abstract class LayoutBuilder {

    private final Context context;
    private final LayoutPuzzle puzzle;
    private float minSize = Float.MAX_VALUE;

    protected LayoutBuilder(Context context, int width, int height) {
        this.context = context;
        puzzle = new LayoutPuzzle(width, height);
    }

    /** points: x, y pairs of a convex polygon's corners; round: its own corner radius. */
    void addLinePath(String name, float[] points, float round) {
        List<PointF> list = new ArrayList<>();
        for (int i = 0; i + 1 < points.length; i += 2) {
            list.add(new PointF(points[i] * puzzle.getWidth(), points[i + 1] * puzzle.getHeight()));
        }
        add(new LinePathImageLayout(context, name, list, round, puzzle.getWidth(), puzzle.getHeight()));
    }

    /** rect: left, top, right, bottom; path: the outline in a 1 x 1 square, null for a circle; hole: it has holes. */
    void addShape(String name, float[] rect, Path path, boolean hole) {
        RectF r = new RectF(rect[0] * puzzle.getWidth(), rect[1] * puzzle.getHeight(), rect[2] * puzzle.getWidth(), rect[3] * puzzle.getHeight());
        add(hole ? new SpecialShapePathImageLayout(context, name, r, path, puzzle.getWidth(), puzzle.getHeight())
                : new ShapePathImageLayout(context, name, r, path, puzzle.getWidth(), puzzle.getHeight()));
    }

    private void add(ImageLayout layout) {
        RectF rect = new RectF();
        layout.getShowLocationRect(rect);
        minSize = Math.min(minSize, Math.min(rect.width(), rect.height()));
        puzzle.getImageLayouts().add(layout);
    }

    void setExtras(PuzzleExtras extras) {
        puzzle.setPuzzleExtras(extras);
    }

    void setNew(boolean isNew) {
        puzzle.setNew(isNew);
    }

    public LayoutPuzzle getResult() {
        if (!puzzle.getImageLayouts().isEmpty()) {
            puzzle.setMinRelativelySize(minSize * CollageConfig.LayoutSize / Math.max(puzzle.getWidth(), puzzle.getHeight()));
        }
        return puzzle;
    }
}
