/*
 * Holds an owned list of cloned geographic points and a stroke width for items drawn as lines. It
 * also gives helpers that turn the points into screen points and a Path. Hit testing projects the
 * points, grows the region's screen rectangle by strokeWidth times maxDistance, and clips each
 * consecutive segment against it. Subclasses fill the list through initPoints and draw from
 * toScreen, and restoreInstanceState returns the points to their pool.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Item along a line of positions (owned copies) drawn with a stroke width in pixels.
 */
public abstract class AbstractMultiPointOverlayItem<T extends AbstractMultiPointOverlayItem<T>>
        extends AbstractOverlayItem<T> implements DrawableOverlayItem {

    protected final List<GEOPoint> points = new ArrayList<>();
    protected float strokeWidth;

    protected void initPoints(List<GEOPoint> points, float strokeWidth) {
        // Releases points from an earlier call before copying; a null list leaves the item with no
        // points.
        clearPoints();
        if (points != null) {
            for (GEOPoint point : points) {
                this.points.add(point.clone());
            }
        }
        this.strokeWidth = strokeWidth;
    }

    protected List<PointF> toScreen(MapProjection projection) {
        List<PointF> screen = new ArrayList<>();
        for (GEOPoint point : points) {
            screen.add(toScreen(point.getLatitude(), point.getLongitude(), projection));
        }
        return screen;
    }

    /**
     * The first point starts the path and every later one is joined by a line; an empty list gives
     * an empty path.
     */
    protected Path toPath(List<PointF> screen, boolean close) {
        Path path = new Path();
        for (int i = 0; i < screen.size(); i++) {
            if (i == 0) {
                path.moveTo(screen.get(i).x, screen.get(i).y);
            } else {
                path.lineTo(screen.get(i).x, screen.get(i).y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    /** A segment passes through the region, grown by the stroke width times maxDistance. */
    @Override
    public boolean isInRegion(GEOBounds region, MapProjection projection, double maxDistance) {
        RectF rect = toScreenRect(region, projection);
        // A negative inset grows the rectangle; e.g. strokeWidth 4 and maxDistance 1.5 add 6
        // pixels on every side.
        float grow = (float) (strokeWidth * maxDistance);
        rect.inset(-grow, -grow);
        List<PointF> screen = toScreen(projection);
        for (int i = 0; i < screen.size(); i++) {
            PointF a = screen.get(i);
            // At the last index b equals a, so the final test is of a single point, which also
            // covers a one-point line; with no points the loop does not run and the result is
            // false.
            PointF b = screen.get(Math.min(i + 1, screen.size() - 1));
            if (segmentIntersects(rect, a, b)) {
                return true;
            }
        }
        return false;
    }

    private static boolean segmentIntersects(RectF rect, PointF a, PointF b) {
        // Clips the segment against the rectangle (Liang-Barsky).
        float t0 = 0, t1 = 1, dx = b.x - a.x, dy = b.y - a.y;
        // For the left, right, top and bottom edges, p holds the direction component and q the
        // signed distance from a inside that edge.
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {a.x - rect.left, rect.right - a.x, a.y - rect.top, rect.bottom - a.y};
        for (int i = 0; i < 4; i++) {
            // A zero component means the segment runs parallel to this edge, so it misses when a
            // lies outside it.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                float t = q[i] / p[i];
                // Entering edges raise t0 and leaving edges lower t1; e.g. a (-10,5), b (10,5) and
                // rect 0..20 give t0 0.5 and t1 1, so the test is true.
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        return t0 <= t1;
    }

    @Override
    public abstract T clone();

    /**
     * Returns each owned point to its pool before emptying the list.
     */
    private void clearPoints() {
        for (GEOPoint point : points) {
            point.restore();
        }
        points.clear();
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        clearPoints();
        strokeWidth = 0;
    }
}
