/*
 * Draws a storm cell at its map position and, when zoom and speed allow, the area it may reach
 * within one hour. draw projects the position and the point one hour of travel away along
 * direction. It then strokes a white wedge spanning coneAngle around that screen direction and an
 * arrow to that point, and places the icon over them. All settings arrive through init on a pooled
 * instance; clone copies them into another pooled instance, and restore returns the object to the
 * pool.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

/**
 * A storm cell icon; from TRACK_MIN_ZOOM_LEVEL on also its track for the next hour: a cone of the
 * cone angle around the moving direction and an arrow to where the cell will be.
 */
public class EWSDStormTrackDrawableOverlayItemImpl
        extends AbstractDrawableStormTrackOverlayItem<EWSDStormTrackDrawableOverlayItemImpl> {

    private static final InstancesPool<EWSDStormTrackDrawableOverlayItemImpl> INSTANCES_POOL =
            InstancesPoolFactory.createDefaultGrowableInstancePool(EWSDStormTrackDrawableOverlayItemImpl.class);

    /**
     * At zoom 7 or closer the track is drawn as well; at 6.9 only the icon is drawn.
     */
    static final float TRACK_MIN_ZOOM_LEVEL = 7f;

    /**
     * Turns a speed in mph into the meters covered in one hour.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * Compared in equals together with icon; cleared in restoreInstanceState.
     */
    private String stormId;
    private int coneAngle;
    private int drawableResId;
    private int width;
    private int height;
    private float arrowSize;
    private float strokeWidth;
    private int arrowAngle;
    private float speed;
    private float direction;
    /**
     * Used only in equals; the drawn image comes from drawableResId.
     */
    private int icon;

    public static EWSDStormTrackDrawableOverlayItemImpl getInstance() {
        return INSTANCES_POOL.get();
    }

    /** speed in miles per hour; direction and angles in degrees (direction clockwise from north). */
    public EWSDStormTrackDrawableOverlayItemImpl init(GEOPoint position, float zIndex, String stormId, int coneAngle,
                                                      int drawableResId, int width, int height, float mapZoomLevel,
                                                      float arrowSize, float strokeWidth, int arrowAngle,
                                                      float speed, float direction, int icon) {
        // init rewrites every field, so a reused pooled instance keeps nothing from its previous
        // use.
        initPosition(position, zIndex);
        this.stormId = stormId;
        this.coneAngle = coneAngle;
        this.drawableResId = drawableResId;
        this.width = width;
        this.height = height;
        this.mapZoomLevel = mapZoomLevel;
        this.arrowSize = arrowSize;
        this.strokeWidth = strokeWidth;
        this.arrowAngle = arrowAngle;
        this.speed = speed;
        this.direction = direction;
        this.icon = icon;
        return this;
    }

    @Override
    protected float getWidth() {
        return width;
    }

    @Override
    protected float getHeight() {
        return height;
    }

    @Override
    public void draw(Context context, Canvas canvas, MapProjection projection) {
        PointF at = toScreen(position.getLatitude(), position.getLongitude(), projection);
        // A speed of 0 or less skips the track, so no wedge of zero length is drawn.
        if (mapZoomLevel >= TRACK_MIN_ZOOM_LEVEL && speed > 0) {
            // A pooled point that receives the computed end position; it is restored as soon as
            // its screen position is taken.
            GEOPoint end = GEOPoint.getInstance();
            // One hour at the given speed: 10 mph gives 16093.44 m.
            double meters = speed * METERS_PER_MILE;
            double radians = Math.toRadians(direction);
            // With direction clockwise from north, meters*cos is the northward part and meters*sin
            // the eastward part. Direction 90 puts all 16093.44 m into the second offset.
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(position.getLatitude(),
                    position.getLongitude(), meters * Math.cos(radians), meters * Math.sin(radians), end);
            PointF to = toScreen(end.getLatitude(), end.getLongitude(), projection);
            end.restore();
            // Screen distance and angle from the cell to the end point. atan2 on y-down screen
            // coordinates gives angles clockwise from the x axis, the same convention arcTo uses,
            // so the wedge is centered on the arrow.
            float length = (float) Math.hypot(to.x - at.x, to.y - at.y);
            float screenAngle = (float) Math.toDegrees(Math.atan2(to.y - at.y, to.x - at.x));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(0xffffffff);
            Path cone = new Path();
            cone.moveTo(at.x, at.y);
            // The oval is a circle of radius length around the cell. arcTo adds a line from the
            // center to the arc start, and close returns to the center, which makes a wedge. With
            // screenAngle 0 and coneAngle 60 the arc runs from -30 to 30 degrees; the float
            // division keeps an odd angle such as 45 at 22.5 per side.
            cone.arcTo(new RectF(at.x - length, at.y - length, at.x + length, at.y + length),
                    screenAngle - coneAngle / 2f, coneAngle);
            cone.close();
            canvas.drawPath(cone, paint);
            Path arrow = new Path();
            arrow.moveTo(at.x, at.y);
            arrow.lineTo(to.x, to.y);
            for (int side = -1; side <= 1; side += 2) {
                // Each wing points back from the tip toward the cell (screenAngle + 180), opened
                // by arrowAngle to either side. With arrowAngle 30 the wings sit at screenAngle +
                // 150 and + 210.
                double wing = Math.toRadians(screenAngle + 180 + side * arrowAngle);
                arrow.moveTo(to.x, to.y);
                arrow.lineTo(to.x + (float) (arrowSize * Math.cos(wing)), to.y + (float) (arrowSize * Math.sin(wing)));
            }
            canvas.drawPath(arrow, paint);
        }
        // The icon is drawn last, so it covers the start of the wedge and the arrow.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            // Centers the icon on the cell: width 24 at x 100.3 gives left 88 and right 112.
            int left = Math.round(at.x - width / 2f);
            int top = Math.round(at.y - height / 2f);
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf maps a null id to "null", so ids compare without a null check and two
        // null ids count as equal.
        return super.equals(o) && icon == ((EWSDStormTrackDrawableOverlayItemImpl) o).icon
                && String.valueOf(stormId).equals(String.valueOf(((EWSDStormTrackDrawableOverlayItemImpl) o).stormId));
    }

    @Override
    public void restoreInstanceState() {
        super.restoreInstanceState();
        // Only the reference field is cleared; the primitives stay until the next init rewrites
        // them.
        stormId = null;
    }

    @Override
    public void restore() {
        INSTANCES_POOL.restore(this);
    }

    @Override
    public EWSDStormTrackDrawableOverlayItemImpl clone() {
        // Passes every init argument into another pooled instance, then passes that instance
        // through copyBase.
        return copyBase(getInstance().init(position, zIndex, stormId, coneAngle, drawableResId, width, height,
                mapZoomLevel, arrowSize, strokeWidth, arrowAngle, speed, direction, icon));
    }
}
