/*
 * Draws a line chart of integer-truncated values into an offscreen bitmap and reveals it from left
 * to right according to a fill fraction. setValues normalizes the input and drops any cached
 * bitmap. onDraw then builds the bitmap once, at the canvas size, from fillPointsList, a path
 * builder and an end-marker circle, and draws either the whole bitmap or a cropped left strip of
 * it. Styling comes from XML attributes that are read before the paints are created, so
 * applyViewStyle must run ahead of init. Nothing appears until values are set and fillPercent is
 * above zero.
 */
package com.valdara.android.storm.ui.cconditions;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public class SimpleLineChartView extends android.view.View {
    private static final String TAG = SimpleLineChartView.class.getSimpleName();
    /**
     * Divisors for the Bézier control handles: each point's handle is its neighbour-to-neighbour
     * span divided by 7, so a larger divisor gives shorter handles and a curve closer to straight
     * segments.
     */
    private static final int DX_DIVIDER = 7;
    private static final int DY_DIVIDER = 7;

    /**
     * Pixel position of one value plus its tangent handle (dx, dy), which createPathForChartLine
     * adds after the point and subtracts before it.
     */
    private static class Point {
        public float x;
        public float y;
        public float dx;
        public float dy;

        @Override public String toString() {
            StringBuilder sb = new StringBuilder("Point [");
            sb.append("x = " + x).append(", ");
            sb.append("y = " + y).append(", ");
            sb.append("dx = " + dx).append(", ");
            sb.append("dy = " + dy).append("] ");
            return sb.toString();
        }
    }

    /**
     * xAxisSize is the number of values; yAxisSize is the integer range max - min + 1; the drawing
     * area is divided into that many columns and rows.
     */
    private int xAxisSize;
    private int yAxisSize;

    private int pointerBackgroundColor;
    private int pointerStrokeColor;
    private int pointerRadius;
    private int pointerStrokeWidth;
    private boolean pointerEnableShadow;

    private int lineWidth;
    private int lineColor;
    private boolean isRound;

    /**
     * Normalized values: each entry is max minus the original integer value, so the largest input
     * maps to row 0 at the top.
     */
    private List<Number> values;
    private List<SimpleLineChartView.Point> points;
    private Paint graphLinePaint;
    private Paint pointerPaint;
    private Paint pointerBgColor;
    /**
     * Full-width chart cached between draws; only setValues recycles and clears it, so a change of
     * size alone does not rebuild it.
     */
    private Bitmap lineChartBitmap;
    /**
     * Visible fraction of the chart width, kept in [0, 1]; it starts at 0, so nothing is drawn
     * until setFillPercent raises it.
     */
    private float fillPercent;

    /**
     * Each constructor that takes attributes reads the styles before init, because init copies
     * lineColor, lineWidth and the pointer fields into the paints only once.
     */
    public SimpleLineChartView(Context context, AttributeSet att) {
        super(context, att);

        fillPercent = 0.0f;

        applyViewStyle(context, att);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleLineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        fillPercent = 0.0f;

        applyViewStyle(context, attrs);

        init();
    }

    public SimpleLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPercent = 0.0f;

        applyViewStyle(context, attrs);

        init();
    }

    /**
     * Without attributes, the style fields keep their zero defaults when init builds the paints.
     */
    public SimpleLineChartView(Context context) {
        super(context);
        fillPercent = 0.0f;
        init();
    }

    /**
     * Null is rejected with a log entry and the previous chart is kept; a non-null list must hold
     * at least one element, since findMaxMinValues seeds from index 0.
     */
    public void setValues(List<Number> values) {
        if(values == null) {
            LoggerProvider.getLogger().e(TAG, "setValues :: skipp, values can't be null, values = " + values);
            return;
        }
        initLineChart(values);
        invalidate();
    }

    /**
     * Clamps the fraction to [0, 1]: -0.3 becomes 0 and 1.4 becomes 1; postInvalidate lets this be
     * called off the UI thread.
     */
    public void setFillPercent(float fillPercent) {
        if(fillPercent < 0) {
            fillPercent = 0.0f;
        }
        this.fillPercent = fillPercent > 1.0f ? 1.0f : fillPercent;

        postInvalidate();
    }

    /**
     * Returns early when there are no values; the bitmap is built from the first canvas size seen,
     * and after that only the left outputWidth pixels are copied out.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(values == null || values.isEmpty()) {
            return;
        }
        if(lineChartBitmap == null) {
            int baseOffset = calcBaseOffset();
            lineChartBitmap = drawLineChartBitmap(canvas.getWidth(), canvas.getHeight(), baseOffset);
        }
        if(fillPercent > 0) {
            int outputWidth = (int)(canvas.getWidth() * fillPercent);
            if(outputWidth > 0) {
                // A full fill reuses the cached bitmap directly; otherwise a new cropped copy is
                // made on every draw, e.g. a width of 400 at 0.25 gives a 100-pixel strip.
                Bitmap newLineChartBitmap = fillPercent == 1.0f ? lineChartBitmap : croppBitmap(lineChartBitmap, outputWidth);
                if(newLineChartBitmap != null && !newLineChartBitmap.isRecycled()) {
                    canvas.drawBitmap(newLineChartBitmap, 0, 0, new Paint());
                }
            }
        }
    }

    /**
     * Walks only the attributes actually set, so the others keep their prior values; the
     * TypedArray is recycled in finally even if a read throws.
     */
    protected void applyViewStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleLineChartView, 0, 0);
        if(a != null) {
            try {
                int N = a.getIndexCount();
                for (int i = 0; i < N; ++i) {
                    int attr = a.getIndex(i);
                    // indices within the SimpleLineChartView styleable
                    if (attr == 0) {
                        lineColor = a.getInt(attr, 0);
                    } else if (attr == 1) {
                        lineWidth = a.getDimensionPixelSize(attr, -1);
                    } else if (attr == 2) {
                        isRound = a.getBoolean(attr, false);
                    } else if (attr == 7) {
                        pointerBackgroundColor = a.getInt(attr, 0);
                    } else if (attr == 3) {
                        pointerStrokeColor = a.getInt(attr, 0);
                    } else if (attr == 6) {
                        pointerRadius = a.getDimensionPixelSize(attr, -1);
                    } else if (attr == 4) {
                        pointerStrokeWidth = a.getDimensionPixelSize(attr, -1);
                    } else if (attr == 5) {
                        pointerEnableShadow = a.getBoolean(attr, false);
                    }
                }
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * True when every value has the same integer part (max equals min), in which case the chart is
     * a single horizontal line.
     */
    private boolean isSmoothLine() {
        return yAxisSize == 1;
    }

    /**
     * Margin kept on every side so the end marker and the line stroke are not clipped: the larger
     * of ring width plus radius and line width, e.g. a stroke of 2 and a radius of 6 give 8, which
     * beats a line width of 4.
     */
    private int calcBaseOffset() {
        int baseOffset = pointerStrokeWidth + pointerRadius;
        baseOffset = baseOffset > lineWidth ? baseOffset : lineWidth;
        return baseOffset;
    }

    /**
     * Rebuilds the points field as a side effect, then draws the path and, at the last point, a
     * filled marker topped by a stroked ring.
     */
    private Bitmap drawLineChartBitmap(int outputWidth, int outputHeight, int baseOffset) {
        Bitmap outputBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);

        float drawingAreaHeight = outputHeight - baseOffset * 2;
        float drawingAreaWidth = outputWidth - baseOffset * 2;

        // Cells divide the area by counts, not gaps, so the last point stops one cell short of the
        // right edge: a width of 400 with offset 8 leaves 384, four values give 96 per cell, and x
        // = 8, 104, 200, 296.
        float itemHeight = drawingAreaHeight / yAxisSize;
        float itemWidth  = drawingAreaWidth / xAxisSize;

        // For a flat chart all normalized values are 0, so the line sits at half the height
        // instead of on the top margin.
        int pointYOffset = isSmoothLine() ? outputHeight / 2 : baseOffset;
        points = fillPointsList(itemHeight, itemWidth, baseOffset, pointYOffset);
        Path path = isSmoothLine() ? createPathForSmoothChartLine() : createPathForChartLine();

        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawPath(path, graphLinePaint);
        Point point = points.get(points.size() - 1);
        canvas.drawCircle(point.x, point.y, pointerRadius, pointerPaint);
        canvas.drawCircle(point.x, point.y, pointerRadius, pointerBgColor);

        return outputBitmap;
    }

    /**
     * Joins consecutive points with cubic curves whose control points sit one handle after the
     * current point and one handle before the next; a single value yields only a moveTo.
     */
    private Path createPathForChartLine() {
        Path path = new Path();
        Point currentPoint = points.get(0);
        path.moveTo(currentPoint.x, currentPoint.y);
        Point nextPoint;
        for (int i = 1; i < points.size(); i++) {
            nextPoint      = points.get(i);
            currentPoint   = points.get(i - 1);
            path.cubicTo(currentPoint.x + currentPoint.dx, currentPoint.y + currentPoint.dy,
                    nextPoint.x - nextPoint.dx, nextPoint.y - nextPoint.dy,
                    nextPoint.x, nextPoint.y);
        }
        return path;
    }

    /**
     * Straight segment from the first point to the last, used only for flat data, where every
     * point shares the same y.
     */
    private Path createPathForSmoothChartLine() {
        Path path = new Path();
        Point currentPoint = points.get(0);
        path.moveTo(currentPoint.x, currentPoint.y);
        Point nextPoint = points.get(points.size() - 1);
        path.lineTo(nextPoint.x, nextPoint.y);
        return path;
    }

    /**
     * Returns a new bitmap holding the left width pixels of the source at full height, or null for
     * a missing or empty source or a non-positive width; widths beyond the source are clamped to
     * it.
     */
    private Bitmap croppBitmap(Bitmap bitmap, int width){
        if(bitmap == null || bitmap.getHeight() <=0 || bitmap.getWidth() <= 0 || width <= 0) {
            return null;
        }
        width = width >= bitmap.getWidth() ? bitmap.getWidth() : width;
        int newHeight = bitmap.getHeight();
        int newWidth = width;

        if(bitmap.getWidth() < newWidth || bitmap.getHeight() < newHeight) {
            throw new IllegalArgumentException("Destination size larger than source size. Cant crop that way.");
        }

        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Rect targetRect = new Rect(0, 0, newWidth, newHeight);
        Rect sourceRect = new Rect(0, 0, newWidth, bitmap.getHeight());

        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, sourceRect, targetRect, new Paint());
        return output;
    }

    /**
     * Builds the three paints from the current style fields; the marker gets a fill paint with an
     * optional shadow, and the ring gets a separate stroke paint.
     */
    private void init() {
        setDrawingCacheEnabled(false);

        graphLinePaint = new Paint();
        graphLinePaint.setAntiAlias(true);
        graphLinePaint.setColor(lineColor);
        graphLinePaint.setStrokeWidth(lineWidth);
        graphLinePaint.setStyle(Paint.Style.STROKE);

        pointerPaint = new Paint();
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(pointerBackgroundColor);
        pointerPaint.setStrokeWidth(pointerRadius);
        if(pointerEnableShadow) {
            pointerPaint.setShadowLayer(2, 1, 1, 0xFF000000);
        }

        pointerBgColor = new Paint();
        pointerBgColor.setColor(pointerStrokeColor);
        pointerBgColor.setStrokeWidth(pointerStrokeWidth);
        pointerBgColor.setStyle(Paint.Style.STROKE);
        pointerBgColor.setAntiAlias(true);
    }

    /**
     * Recycles the old bitmap first so that the next onDraw rebuilds it, then stores the
     * normalized values. Example: 3, 5, 4 gives max 5, min 3, yAxisSize 3, xAxisSize 3 and stored
     * values 2, 0, 1.
     */
    private void initLineChart(List<Number> values) {
        if(lineChartBitmap != null) {
            lineChartBitmap.recycle();
            lineChartBitmap = null;
        }
        Number[] maxMinValues = findMaxMinValues(values);
        yAxisSize = (maxMinValues[0].intValue() - maxMinValues[1].intValue()) + 1;
        xAxisSize = values.size();
        this.values = new ArrayList<Number>(values.size());
        Number value;
        for(Number tempVal : values) {
            // intValue truncates, so 3.2 and 3.9 land on the same row.
            value = maxMinValues[0].intValue() - tempVal.intValue();
            this.values.add(value);
        }
    }

    /**
     * First places each value at column i and at the row given by its value, then derives tangent
     * handles from its neighbours. Example with x 8, 104, 200 and y 8, 100, 50: the middle handle
     * is ((200-8)/7, (50-8)/7) ≈ (27.4, 6).
     */
    private List<Point> fillPointsList(float itemHeight, float itemWidth, int xOffset, int yOffset) {
        List<Point> points = new ArrayList<Point>();
        for (int i = 0; i < values.size(); i++) {
            Point point  = new Point();
            point.x = i * itemWidth + xOffset;
            point.y = values.get(i).floatValue() * itemHeight + yOffset;
            points.add(point);
        }
        Point currentPoint, nextPoint, prevPoint;
        for (int i = 0; i < values.size(); i++) {
            currentPoint = points.get(i);
            nextPoint = i == values.size() - 1 ? null : points.get(i + 1);
            // End points have only one neighbour, so they use the single adjacent segment; the
            // first branch needs a non-null nextPoint, so a lone point keeps zero handles.
            if (i == 0 && nextPoint != null) {
                currentPoint.dx = ((nextPoint.x - currentPoint.x) / DX_DIVIDER);
                currentPoint.dy = ((nextPoint.y - currentPoint.y) / DY_DIVIDER);
            } else if (i > 0) {
                prevPoint = points.get(i - 1);
                if (nextPoint != null) {
                    currentPoint.dx = ((nextPoint.x - prevPoint.x) / DX_DIVIDER);
                    currentPoint.dy = ((nextPoint.y - prevPoint.y) / DY_DIVIDER);
                } else {
                    currentPoint.dx = ((currentPoint.x - prevPoint.x) / DX_DIVIDER);
                    currentPoint.dy = ((currentPoint.y - prevPoint.y) / DY_DIVIDER);
                }
            }
        }
        LoggerProvider.getLogger().d(TAG, "fillPointsList :: points = " + points);
        return points;
    }

    /**
     * Seeds both bounds from the first element, which is why the else-if is enough and why the
     * list must not be empty.
     */
    private Number[] findMaxMinValues(List<Number> values) {
        LoggerProvider.getLogger().d(TAG, "findMaxMinValues :: values = " + values);
        int max = values.get(0).intValue();
        int min = values.get(0).intValue();
        for(Number tmp : values) {
            int value = tmp.intValue();
            if (value > max) {
                max = value;
            } else if (value < min) {
                min = value;
            }
        }
        LoggerProvider.getLogger().d(TAG, "findMaxMinValues :: max = " + max + ", min = " + min);
        return new Number[]{max, min};
    }
}
