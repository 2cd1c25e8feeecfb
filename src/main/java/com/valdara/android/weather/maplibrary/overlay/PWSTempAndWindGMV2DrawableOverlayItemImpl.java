/*
 * Draws a weather station item: a filled circle colored by temperature, the rounded temperature in
 * the chosen units centered in it, and behind it a wind barb for the wind speed in knots rounded
 * to 5. draw converts the speed and has drawBarb draw the staff, pennants and barbs on a rotated
 * canvas. It then draws the circle and text without rotation. Values come from init on a pooled
 * instance; setTempUnits changes only the units shown, clone copies all values into another pooled
 * instance, and restore returns the object to the pool.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * A weather station: its temperature in a circle of the temperature's color, and a wind barb
 * pointing where the wind comes from (pennant 50 knots, barb 10, half barb 5).
 */
public class PWSTempAndWindGMV2DrawableOverlayItemImpl
        extends AbstractPointOverlayItem<PWSTempAndWindGMV2DrawableOverlayItemImpl> implements DrawableOverlayItem {

    private static final InstancesPool<PWSTempAndWindGMV2DrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(PWSTempAndWindGMV2DrawableOverlayItemImpl.class);

    /** Temperature units of setTempUnits. */
    private static final int TEMP_UNITS_FAHRENHEIT = 1;

    /**
     * Converts miles per hour to knots: 23 mph is 19.99 knots.
     */
    private static final double KNOTS_PER_MPH = 0.868976;

    private double tempF;
    private double windSpeedMph;
    private double windDirection;
    private int tempUnits;
    private int textColor;
    private int textSize;
    private Typeface typeface;
    private TemperatureColorAdapter temperatureColorAdapter;
    private float barbHeight;
    private float barbWidth;
    private float barbSpacing;
    private float pennantWidth;
    private float flagHeight;
    private float flagWidth;
    private float tempFCircleRadius;

    public static PWSTempAndWindGMV2DrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    /**
     * windDirection in degrees clockwise from north, where the wind comes from; tempUnits 1
     * Fahrenheit, else Celsius. barbHeight is the staff length, barbWidth its stroke; flags
     * (barbs) are flagHeight long, flagWidth thick and barbSpacing apart; pennants pennantWidth wide.
     */
    public PWSTempAndWindGMV2DrawableOverlayItemImpl init(GEOPoint position, float zIndex, double tempF,
                                                          double windSpeedMph, double windDirection, int tempUnits,
                                                          int textColor, int textSize, Typeface typeface,
                                                          TemperatureColorAdapter temperatureColorAdapter,
                                                          float barbHeight, float barbWidth, float barbSpacing,
                                                          float pennantWidth, float flagHeight, float flagWidth,
                                                          float tempFCircleRadius) {
        initPosition(position, zIndex);
        this.tempF = tempF;
        this.windSpeedMph = windSpeedMph;
        this.windDirection = windDirection;
        this.tempUnits = tempUnits;
        this.textColor = textColor;
        this.textSize = textSize;
        this.typeface = typeface;
        this.temperatureColorAdapter = temperatureColorAdapter;
        this.barbHeight = barbHeight;
        this.barbWidth = barbWidth;
        this.barbSpacing = barbSpacing;
        this.pennantWidth = pennantWidth;
        this.flagHeight = flagHeight;
        this.flagWidth = flagWidth;
        this.tempFCircleRadius = tempFCircleRadius;
        return this;
    }

    /**
     * Takes effect at the next draw; tempF itself is unchanged.
     */
    public void setTempUnits(int tempUnits) {
        this.tempUnits = tempUnits;
    }

    @Override
    protected float getWidth() {
        // The staff reaches tempFCircleRadius + barbHeight from the center in whatever direction
        // the wind sets, so the footprint is a square of twice that. Radius 10 and barbHeight 30
        // give 80.
        return 2 * (tempFCircleRadius + barbHeight);
    }

    @Override
    protected float getHeight() {
        return getWidth();
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        PointF at = toScreen(position.getLatitude(), position.getLongitude(), projection);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Rounds to the nearest 5 knots. 23 mph is 19.99 knots, or 3.998 fives, which rounds to 4
        // and gives 20 knots. 2 mph gives 0, and no barb is drawn.
        int knots = (int) (5 * Math.round(windSpeedMph * KNOTS_PER_MPH / 5));
        if (knots > 0) {
            // Drawn before the circle, which then covers anything that reaches into it.
            drawBarb(canvas, paint, at, knots);
        }
        paint.setStyle(Paint.Style.FILL);
        // The color is looked up from Fahrenheit whatever units are shown.
        paint.setColor(temperatureColorAdapter.getTempFColor(tempF));
        canvas.drawCircle(at.x, at.y, tempFCircleRadius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        // 50 F shows 50 in Fahrenheit and (50 - 32) * 5 / 9 = 10 in Celsius. Any tempUnits other
        // than 1 means Celsius.
        long temperature = Math.round(tempUnits == TEMP_UNITS_FAHRENHEIT ? tempF : (tempF - 32) * 5 / 9);
        // ascent is negative, so subtracting half of descent + ascent centers the glyphs
        // vertically. Ascent -20 and descent 5 put the baseline 7.5 below the center.
        canvas.drawText(String.valueOf(temperature), at.x, at.y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void drawBarb(Canvas canvas, Paint paint, PointF at, int knots) {
        // save and restore bracket the rotation, so the circle and text drawn afterwards are not
        // rotated.
        canvas.save();
        // Rotates so that the staff runs up (screen north) from the station toward the wind's origin.
        canvas.rotate((float) windDirection, at.x, at.y);
        // The staff starts at the circle's edge and runs barbHeight further up.
        float top = at.y - tempFCircleRadius - barbHeight;
        paint.setColor(0xff000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barbWidth);
        canvas.drawLine(at.x, at.y - tempFCircleRadius, at.x, top, paint);
        float y = top;
        // Each pennant takes 50 knots and is placed from the staff top downward: a triangle
        // pennantWidth tall pointing flagHeight out, followed by barbSpacing. 65 knots gives one
        // pennant and leaves 15.
        for (; knots >= 50; knots -= 50) {
            Path pennant = new Path();
            pennant.moveTo(at.x, y);
            pennant.lineTo(at.x + flagHeight, y + pennantWidth / 2);
            pennant.lineTo(at.x, y + pennantWidth);
            pennant.close();
            // Pennants are filled; the stroke style is set back afterwards for the barbs.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(pennant, paint);
            y += pennantWidth + barbSpacing;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(flagWidth);
        // Each step takes 10 knots: a full barb while 10 or more remain, a half barb for a
        // remaining 5. The 15 left after a pennant gives one full barb and one half barb. Since
        // knots is a multiple of 5, no other remainder occurs.
        for (; knots >= 5; knots -= 10) {
            float length = knots >= 10 ? flagHeight : flagHeight / 2;
            // Each barb slants from the staff outward and toward the staff top by half its length.
            canvas.drawLine(at.x, y, at.x + length, y - length / 2, paint);
            y += barbSpacing;
        }
        canvas.restore();
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Clears the object references; the primitives are rewritten by the next init.
        typeface = null;
        temperatureColorAdapter = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public PWSTempAndWindGMV2DrawableOverlayItemImpl clone() {
        // Passes every init argument into another pooled instance, then passes that instance
        // through copyBase.
        return copyBase(getInstance().init(position, zIndex, tempF, windSpeedMph, windDirection, tempUnits, textColor,
                textSize, typeface, temperatureColorAdapter, barbHeight, barbWidth, barbSpacing, pennantWidth,
                flagHeight, flagWidth, tempFCircleRadius));
    }
}
