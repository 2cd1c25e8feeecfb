/*
 * Renders a text label into a marker icon bitmap in three passes at the same spot: a wide halo
 * stroke, a narrower outline stroke, then the filled text. getWidth and getHeight add a margin of
 * strokeWidth plus haloWidth on each side of the text. getIconKey joins every visual setting, so
 * two labels get different keys whenever any setting differs. Items are pooled, set up through
 * init, and restoreInstanceState drops the text and typeface references.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Marker of a text with an outline and a halo around it.
 */
public class TextGMV2MarkerOverlayItemImpl extends AbstractGMV2MarkerOverlayItem<TextGMV2MarkerOverlayItemImpl> {

    private static final InstancesPool<TextGMV2MarkerOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(TextGMV2MarkerOverlayItemImpl.class);

    private String text;
    private int textSize;
    private int textColor;
    private Typeface typeface;
    private float strokeWidth;
    private int outlineColor;
    private float haloWidth;
    private int haloColor;

    public static TextGMV2MarkerOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    public TextGMV2MarkerOverlayItemImpl init(GEOPoint position, float zIndex, String text, int textSize,
                                              int textColor, Typeface typeface, float strokeWidth,
                                              int outlineColor, float haloWidth, int haloColor) {
        initPosition(position, zIndex);
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
        this.strokeWidth = strokeWidth;
        this.outlineColor = outlineColor;
        this.haloWidth = haloWidth;
        this.haloColor = haloColor;
        return this;
    }

    /**
     * Centered alignment makes the x passed to drawText the middle of the text; sizing and drawing
     * both use this paint, so they measure the same way.
     */
    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * A stroke of width w reaches w/2 past each glyph edge; the strokes below use twice these
     * widths, so each side grows by strokeWidth + haloWidth. Example: strokeWidth 2 and haloWidth
     * 3 give a margin of 5.
     */
    private float getMargin() {
        return strokeWidth + haloWidth;
    }

    @Override
    protected float getWidth() {
        // Example: text that measures 40 px with a margin of 5 gives a width of 50.
        return createPaint().measureText(text) + 2 * getMargin();
    }

    @Override
    protected float getHeight() {
        // Uses the nominal text size; the bitmap in createIcon instead takes its height from the
        // measured glyph bounds, so the two can differ.
        return textSize + 2 * getMargin();
    }

    @Override
    public String getIconKey() {
        // The typeface enters the key through its string form.
        return "text:" + text + ":" + textSize + ":" + textColor + ":" + typeface + ":" + strokeWidth + ":"
                + outlineColor + ":" + haloWidth + ":" + haloColor;
    }

    @Override
    public Bitmap createIcon(Context context) {
        Paint paint = createPaint();
        Rect bounds = new Rect();
        // Bounds are the tight box of the glyphs relative to the baseline, so bounds.top is
        // negative for text above the baseline.
        paint.getTextBounds(text, 0, text.length(), bounds);
        float margin = getMargin();
        // Math.max(1, ...) keeps both sizes at least 1, since Bitmap.createBitmap rejects a zero
        // width or height, for example for empty text with no margin.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(getWidth())),
                Math.max(1, Math.round(bounds.height() + 2 * margin)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float x = bitmap.getWidth() / 2f;
        // Puts the top of the glyphs one margin below the bitmap's top edge. Example: bounds.top =
        // -18 and margin 5 give a baseline at y = 23.
        float y = margin - bounds.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The halo pass uses the widest stroke and goes first, so the outline and the fill drawn
        // later cover its inner part.
        paint.setStrokeWidth(2 * (strokeWidth + haloWidth));
        paint.setColor(haloColor);
        canvas.drawText(text, x, y, paint);
        // The outline is narrower than the halo, so a band of halo color stays visible around it.
        paint.setStrokeWidth(2 * strokeWidth);
        paint.setColor(outlineColor);
        canvas.drawText(text, x, y, paint);
        // The fill goes last so the glyph faces sit on top of both strokes.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Drops the object references so a pooled item does not hold them; the primitive fields
        // are overwritten by the next init.
        text = null;
        typeface = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public TextGMV2MarkerOverlayItemImpl clone() {
        // The copy shares the same text and Typeface objects with this item.
        return copyBase(getInstance().init(position, zIndex, text, textSize, textColor, typeface, strokeWidth,
                outlineColor, haloWidth, haloColor));
    }
}
