package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.DrawExecutor;
import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;

/**
 * A cell that is a convex polygon, with round corners when a radius is set. A plain rectangle
 * draws as a (rounded) rectangle, any other polygon through its outline.
 */
public class LinePathImageLayout extends ImageLayout {

    /** The template's corners, px. */
    private final List<PointF> points;
    /** The template's own corner radius, relative to the cell's shorter side. */
    private final float ownRound;
    private final List<PointF> vertexPointList = new ArrayList<>();
    private final List<PointF> bezierPointList = new ArrayList<>();
    private final Path path = new Path();
    private float layoutRound;

    public LinePathImageLayout(Context context, String name, List<PointF> points, float ownRound, float canvasWidth, float canvasHeight) {
        super(context, name, bounds(points), canvasWidth, canvasHeight,
                isRect(points) && ownRound == 0 ? new DrawExecutor() : new PathMaskDrawExecutor());
        this.points = points;
        this.ownRound = ownRound;
        setLayoutPadding(0, 0, 0);
    }

    private static RectF bounds(List<PointF> points) {
        RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF p : points) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    private static boolean isRect(List<PointF> points) {
        if (points.size() != 4) return false;
        for (int i = 0; i < 4; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % 4);
            if (a.x != b.x && a.y != b.y) return false;
        }
        return true;
    }

    @Override
    protected void updateShape(float padding, float borderPadding, float round) {
        int n = points.size();
        float cx = 0, cy = 0;
        for (PointF p : points) {
            cx += p.x / n;
            cy += p.y / n;
        }
        // Each edge moves inwards along its normal; a new corner is where two moved edges meet.
        float[][] lines = new float[n][];
        for (int i = 0; i < n; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % n);
            float ux = b.x - a.x, uy = b.y - a.y;
            float len = (float) Math.hypot(ux, uy);
            float nx = -uy / len, ny = ux / len;
            if (nx * (cx - a.x) + ny * (cy - a.y) < 0) {
                nx = -nx;
                ny = -ny;
            }
            float d = onBorder(a.x, a.y, b.x, b.y) ? borderPadding : padding / 2;
            lines[i] = new float[]{a.x + nx * d, a.y + ny * d, ux, uy};
        }
        vertexPointList.clear();
        for (int i = 0; i < n; i++) {
            float[] p = lines[(i + n - 1) % n];
            float[] q = lines[i];
            float cross = p[2] * q[3] - p[3] * q[2];
            float t = ((q[0] - p[0]) * q[3] - (q[1] - p[1]) * q[2]) / cross;
            vertexPointList.add(new PointF(p[0] + t * p[2], p[1] + t * p[3]));
        }
        RectF rect = bounds(vertexPointList);
        showRect.set(rect);
        layoutRound = Math.max(round, ownRound * Math.min(rect.width(), rect.height()));

        // Each corner becomes start, control (the corner) and end of a curve.
        bezierPointList.clear();
        for (int i = 0; i < n; i++) {
            PointF v = vertexPointList.get(i);
            PointF prev = vertexPointList.get((i + n - 1) % n);
            PointF next = vertexPointList.get((i + 1) % n);
            float r = Math.min(layoutRound, Math.min(dist(v, prev), dist(v, next)) / 2);
            bezierPointList.add(toward(v, prev, r));
            bezierPointList.add(new PointF(v.x, v.y));
            bezierPointList.add(toward(v, next, r));
        }
        path.reset();
        for (int i = 0; i < n; i++) {
            PointF s = bezierPointList.get(i * 3);
            PointF c = bezierPointList.get(i * 3 + 1);
            PointF e = bezierPointList.get(i * 3 + 2);
            if (i == 0) {
                path.moveTo(s.x - rect.left, s.y - rect.top);
            } else {
                path.lineTo(s.x - rect.left, s.y - rect.top);
            }
            path.quadTo(c.x - rect.left, c.y - rect.top, e.x - rect.left, e.y - rect.top);
        }
        path.close();
    }

    private static float dist(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    private static PointF toward(PointF from, PointF to, float r) {
        float d = dist(from, to);
        return new PointF(from.x + (to.x - from.x) * r / d, from.y + (to.y - from.y) * r / d);
    }

    /** The outline, from the top left of the cell's bounds. */
    public Path getPath() {
        return path;
    }

    @Override
    protected Path getLocalPath() {
        return path;
    }

    @Override
    public float getLayoutRound() {
        return layoutRound;
    }

    /** The corners after padding, in the collage. */
    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    /** Per corner: where its curve starts, the corner, where it ends; in the collage. */
    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }
}
