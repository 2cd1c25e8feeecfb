package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

import java.util.List;

/**
 * A weather front: a line with tokens (triangles, semicircles) every ideal token length pixels,
 * each tokenSize pixels long, on the left of the line's direction unless a token says otherwise.
 */
public abstract class AbstractDrawableWeatherFrontPolylineOverlayItem<T extends AbstractDrawableWeatherFrontPolylineOverlayItem<T>>
        extends AbstractMultiPointOverlayItem<T> {

    protected static final int RED = 0xffe00000;
    protected static final int BLUE = 0xff0040e0;

    protected float idealTokenLength;
    protected float tokenSize;

    public T init(List<GEOPoint> points, float strokeWidth, float idealTokenLength, float tokenSize) {
        initPoints(points, strokeWidth);
        this.idealTokenLength = idealTokenLength;
        this.tokenSize = tokenSize;
        // An unchecked cast, correct when T is the subclass itself, as the type bound asks.
        return (T) this;
    }

    /** Color of the line around the token of the given index. */
    protected abstract int getLineColor(int tokenIndex);

    /** Draws the token of the given index at x, y; angle is the line's direction in degrees. */
    protected abstract void drawToken(Canvas canvas, Paint paint, float x, float y, float angle, int tokenIndex);

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        List<PointF> screen = toScreen(projection);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(strokeWidth);
        Paint token = new Paint(Paint.ANTI_ALIAS_FLAG);
        // At least one pixel, so a zero or negative length cannot loop forever below.
        float step = Math.max(1, idealTokenLength);
        // The first token sits half a step in. With step 40, tokens fall at 20, 60 and 100 px
        // along the whole line.
        float next = step / 2;
        // Distance covered by earlier segments, so token spacing runs on across corners.
        float walked = 0;
        int index = 0;
        for (int i = 1; i < screen.size(); i++) {
            PointF a = screen.get(i - 1);
            PointF b = screen.get(i);
            float length = (float) Math.hypot(b.x - a.x, b.y - a.y);
            float angle = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
            float from = 0;
            // Handles every token that falls in this segment. Each one first draws the line piece
            // before it in that token's color.
            while (next <= walked + length) {
                float to = next - walked;
                drawLine(canvas, line, a, b, length, from, to, index);
                float x = a.x + (b.x - a.x) * to / length;
                float y = a.y + (b.y - a.y) * to / length;
                token.setColor(getLineColor(index));
                drawToken(canvas, token, x, y, angle, index);
                from = to;
                next += step;
                index++;
            }
            // The rest of the segment after its last token, in the color of the next token index.
            drawLine(canvas, line, a, b, length, from, length, index);
            walked += length;
        }
    }

    private void drawLine(Canvas canvas, Paint paint, PointF a, PointF b, float length, float from, float to, int index) {
        // Skips repeated points, whose zero length would divide by zero.
        if (length > 0) {
            paint.setColor(getLineColor(index));
            canvas.drawLine(a.x + (b.x - a.x) * from / length, a.y + (b.y - a.y) * from / length,
                    a.x + (b.x - a.x) * to / length, a.y + (b.y - a.y) * to / length, paint);
        }
    }

    /** A triangle on the line, its tip tokenSize away on the given side (1 left, -1 right). */
    protected void drawTriangle(Canvas canvas, Paint paint, float x, float y, float angle, int side) {
        canvas.save();
        // Rotating makes x run along the line and y across it; canvas.restore() undoes this.
        canvas.rotate(angle, x, y);
        Path path = new Path();
        path.moveTo(x - tokenSize / 2, y);
        path.lineTo(x + tokenSize / 2, y);
        // Screen y grows downwards, so side 1 puts the tip at y - tokenSize, left of the direction
        // of travel.
        path.lineTo(x, y - side * tokenSize);
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /** A semicircle of diameter tokenSize on the line, on the given side (1 left, -1 right). */
    protected void drawSemicircle(Canvas canvas, Paint paint, float x, float y, float angle, int side) {
        canvas.save();
        canvas.rotate(angle, x, y);
        float r = tokenSize / 2;
        // Starting at 180 and sweeping 180 draws the upper half in rotated space, the left side. A
        // start of 0 draws the right side.
        canvas.drawArc(new RectF(x - r, y - r, x + r, y + r), side > 0 ? 180 : 0, 180, false, paint);
        canvas.restore();
    }

    @Override
    public T clone() {
        // initPoints clones the points again, so the copy owns its own.
        return copyBase(newInstance().init(points, strokeWidth, idealTokenLength, tokenSize));
    }

    protected abstract T newInstance();
}
