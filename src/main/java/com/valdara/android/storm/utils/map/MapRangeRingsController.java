/*
 * Keeps Google Maps circles and bitmap ground-overlay labels matched to two kinds of ring
 * descriptions: plain range rings, and overlay rings that carry their own label text. Each public
 * setter, camera event or size event stores its input and then calls updateAllRings. That method
 * draws only once a camera position with a non-degenerate visible region and a positive visible
 * area size are both known. Label sizes in meters are derived from pixel sizes through a
 * projection of the current visible region, so a label has its intended on-screen size only at the
 * zoom it was drawn for. This is why a change of precise zoom triggers label rebuilding even when
 * the rings themselves are unchanged.
 */
package com.valdara.android.storm.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.graphics.RestorablePaint;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Controller with the logic of drawing and redrawing range rings on the map
 */

public class MapRangeRingsController {

    private static final String TAG = MapRangeRingsController.class.getSimpleName();

    /**
     * Immutable description of one ring: its center, radius and units, stroke and label styling,
     * and the zoom above which its label is shown. Instances serve as keys in the controller's
     * HashSet and HashMaps, so equals and hashCode decide whether a ring counts as already drawn.
     */
    static public class RangeRingInfo {
        private final double latitude;
        private final double longitude;
        private final float zIndex;
        private final float distance;
        private final DistanceUnits distanceUnits;
        private final int ringColor;
        private final float ringStrokeWidth;
        private final int ringLabelBackgroundColor;
        private final int ringLabelTextColor;
        private final float ringLabelBackgroundCornerRound;
        private final float ringLabelTextSize;
        private final float ringLabelTextPadding;
        /**
         * The label is visible only when the camera's precise zoom is strictly greater than this
         * value, so equal zooms hide it.
         */
        private final float labelVisibilityZoomLevel;

        public RangeRingInfo(double latitude,
                             double longitude,
                             float zIndex,
                             float distance,
                             DistanceUnits distanceUnits,
                             int ringColor,
                             float ringStrokeWidth,
                             int ringLabelBackgroundColor,
                             int ringLabelTextColor,
                             float ringLabelBackgroundCornerRound,
                             float ringLabelTextSize,
                             float ringLabelTextPadding,
                             float labelVisibilityZoomLevel) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.zIndex = zIndex;
            this.distance = distance;
            this.distanceUnits = distanceUnits;
            this.ringColor = ringColor;
            this.ringStrokeWidth = ringStrokeWidth;
            this.ringLabelBackgroundColor = ringLabelBackgroundColor;
            this.ringLabelTextColor = ringLabelTextColor;
            this.ringLabelBackgroundCornerRound = ringLabelBackgroundCornerRound;
            this.ringLabelTextSize = ringLabelTextSize;
            this.ringLabelTextPadding = ringLabelTextPadding;
            this.labelVisibilityZoomLevel = labelVisibilityZoomLevel;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getZIndex() {
            return zIndex;
        }

        public float getDistance() {
            return distance;
        }

        public DistanceUnits getDistanceUnits() {
            return distanceUnits;
        }

        public int getRingColor() {
            return ringColor;
        }

        public float getRingStrokeWidth() {
            return ringStrokeWidth;
        }

        public int getRingLabelBackgroundColor() {
            return ringLabelBackgroundColor;
        }

        public int getRingLabelTextColor() {
            return ringLabelTextColor;
        }

        public float getRingLabelBackgroundCornerRound() {
            return ringLabelBackgroundCornerRound;
        }

        public float getRingLabelTextSize() {
            return ringLabelTextSize;
        }

        public float getRingLabelTextPadding() {
            return ringLabelTextPadding;
        }

        public float getLabelVisibilityZoomLevel() {
            return labelVisibilityZoomLevel;
        }

        /**
         * Compares every field. Double.compare and Float.compare are used instead of ==, so NaN
         * equals NaN and 0.0 differs from -0.0. The units are compared by reference only after all
         * numeric and color fields match.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;

            if (this == o) {
                result = true;
            } else if (o instanceof RangeRingInfo) {
                RangeRingInfo that = (RangeRingInfo) o;

                if (Double.compare(that.latitude, latitude) == 0
                        && Double.compare(that.longitude, longitude) == 0
                        && Float.compare(that.zIndex, zIndex) == 0
                        && Float.compare(that.distance, distance) == 0
                        && ringColor == that.ringColor
                        && Float.compare(that.ringStrokeWidth, ringStrokeWidth) == 0
                        && ringLabelBackgroundColor == that.ringLabelBackgroundColor
                        && ringLabelTextColor == that.ringLabelTextColor
                        && Float.compare(that.ringLabelBackgroundCornerRound, ringLabelBackgroundCornerRound) == 0
                        && Float.compare(that.ringLabelTextSize, ringLabelTextSize) == 0
                        && Float.compare(that.ringLabelTextPadding, ringLabelTextPadding) == 0
                        && Float.compare(that.labelVisibilityZoomLevel, labelVisibilityZoomLevel) == 0) {

                    result = distanceUnits == that.distanceUnits;
                }
            }

            return result;
        }

        /**
         * Combines the fields with the usual multiply-by-31 scheme. Each double is folded into an
         * int by XOR-ing its high and low 32 bits. A float equal to +0.0f or -0.0f contributes 0,
         * because -0.0f != +0.0f is false. Values that equals treats as different may therefore
         * collide, which the hash contract allows.
         */
        @Override
        public int hashCode() {
            int result;
            long temp;
            temp = Double.doubleToLongBits(latitude);
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(longitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (zIndex != +0.0f ? Float.floatToIntBits(zIndex) : 0);
            result = 31 * result + (distance != +0.0f ? Float.floatToIntBits(distance) : 0);
            result = 31 * result + (distanceUnits != null ? distanceUnits.hashCode() : 0);
            result = 31 * result + ringColor;
            result = 31 * result + (ringStrokeWidth != +0.0f ? Float.floatToIntBits(ringStrokeWidth) : 0);
            result = 31 * result + ringLabelBackgroundColor;
            result = 31 * result + ringLabelTextColor;
            result = 31 * result + (ringLabelBackgroundCornerRound != +0.0f
                    ? Float.floatToIntBits(ringLabelBackgroundCornerRound) : 0);
            result = 31 * result + (ringLabelTextSize != +0.0f ? Float.floatToIntBits(ringLabelTextSize) : 0);
            result = 31 * result + (ringLabelTextPadding != +0.0f ? Float.floatToIntBits(ringLabelTextPadding) : 0);
            result = 31 * result + (labelVisibilityZoomLevel != +0.0f ? Float.floatToIntBits(labelVisibilityZoomLevel) : 0);

            return result;
        }

        @Override
        public String toString() {
            return "RangeRingInfo{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", zIndex=" + zIndex +
                    ", distance=" + distance +
                    ", distanceUnits=" + distanceUnits +
                    ", ringColor=" + ringColor +
                    ", ringStrokeWidth=" + ringStrokeWidth +
                    ", ringLabelBackgroundColor=" + ringLabelBackgroundColor +
                    ", ringLabelTextColor=" + ringLabelTextColor +
                    ", ringLabelBackgroundCornerRound=" + ringLabelBackgroundCornerRound +
                    ", ringLabelTextSize=" + ringLabelTextSize +
                    ", ringLabelTextPadding=" + ringLabelTextPadding +
                    ", labelVisibilityZoomLevel=" + labelVisibilityZoomLevel +
                    '}';
        }
    }

    /**
     * Adds caller-supplied label text to a ring. equals and hashCode are inherited, so two overlay
     * rings that differ only in text compare equal and hash alike.
     */
    static public class OverlayRingInfo extends RangeRingInfo {

        private final String overlayLabelText;

        public OverlayRingInfo(String overlayLabelText,
                               double latitude,
                               double longitude,
                               float zIndex,
                               float distance,
                               DistanceUnits distanceUnits,
                               int ringColor,
                               float ringStrokeWidth,
                               int ringLabelBackgroundColor,
                               int ringLabelTextColor,
                               float ringLabelBackgroundCornerRound,
                               float ringLabelTextSize,
                               float ringLabelTextPadding,
                               float labelVisibilityZoomLevel) {
            super(latitude,
                    longitude,
                    zIndex,
                    distance,
                    distanceUnits,
                    ringColor,
                    ringStrokeWidth,
                    ringLabelBackgroundColor,
                    ringLabelTextColor,
                    ringLabelBackgroundCornerRound,
                    ringLabelTextSize,
                    ringLabelTextPadding,
                    labelVisibilityZoomLevel);
            this.overlayLabelText = overlayLabelText;
        }

        public String getOverlayLabelText() {
            return overlayLabelText;
        }
    }

    /**
     * The requested range rings. Duplicates collapse through equals, and the set is compared
     * against the drawn keys to detect any change.
     */
    private final Set<RangeRingInfo> rangeRings = new HashSet<>();
    /**
     * Circles currently on the map, keyed by the ring that produced them. Entries are always added
     * together with the label entry for the same ring.
     */
    private final Map<RangeRingInfo, Circle> rangeRingsOnMap = new HashMap<>();
    private final Map<RangeRingInfo, GroundOverlay> rangeRingLabelsOnMap = new HashMap<>();

    /**
     * Each overlay ring is drawn as two circles, an outer one and an inner one, stored in that
     * order.
     */
    private final Map<OverlayRingInfo, ArrayList<Circle>> overlayRingsOnMap = new HashMap<>();
    private final Map<OverlayRingInfo, GroundOverlay> overlayRingLabelsOnMap = new HashMap<>();
    /**
     * Requested overlay rings in insertion order; the list itself does not reject duplicates.
     */
    private ArrayList<OverlayRingInfo> overlayRings = new ArrayList<>();

    /**
     * Last camera position received, null until the first camera event, and until then nothing is
     * drawn.
     */
    private MapCameraPosition mapCameraPosition;
    /**
     * Visible area in pixels; stays 0 until the first size event, and drawing is skipped while
     * either dimension is not positive.
     */
    private int mapVisibleAreaWidth;
    private int mapVisibleAreaHeight;
    /**
     * Precise zoom recorded after the last successful update, starting at 0. Label rebuilding
     * compares the current zoom against it.
     */
    private float ringLabelsZoomLevel;

    private final GoogleMap map;
    private final Context context;

    /**
     * Only stores the map and context; nothing is drawn until both a camera position and a visible
     * area size arrive.
     */
    public MapRangeRingsController(GoogleMap map, Context context) {
        super();

        this.map = map;
        this.context = context;
    }

    /**
     * Replaces the whole range ring set; passing null or no arguments clears it. Returns this for
     * chaining.
     */
    public MapRangeRingsController setRangeRings(RangeRingInfo... rangeRings) {
        this.rangeRings.clear();
        if (null != rangeRings && rangeRings.length > 0) {
            Collections.addAll(this.rangeRings, rangeRings);
        }
        updateAllRings();
        return this;
    }

    /**
     * Appends one overlay ring, ignoring null. An update still runs either way, so a null call can
     * still redraw after a zoom change.
     */
    public MapRangeRingsController addOverlayRing(OverlayRingInfo overlayRingInfo) {
        if (null != overlayRingInfo) {
            overlayRings.add(overlayRingInfo);
        }
        updateAllRings();
        return this;
    }

    /**
     * Empties the requested overlays; the following update removes their circles and labels from
     * the map once drawing is possible.
     */
    public MapRangeRingsController clearOverlayRings() {
        overlayRings.clear();
        updateAllRings();
        return this;
    }

    public void onMapCameraPositionChanged(MapCameraPosition mapCameraPosition) {
        LoggerProvider.getLogger().d(TAG, "onMapCameraPositionChanged :: mapCameraPosition = " + mapCameraPosition);

        this.mapCameraPosition = mapCameraPosition;

        updateAllRings();
    }

    /**
     * Width feeds the projection used to convert label pixel sizes into meters, so it must be the
     * map's visible pixel width.
     */
    public void onMapVisibleAreaSizeChanged(
            int width,
            int height) {
        LoggerProvider.getLogger().d(TAG, "onMapVisibleAreaSizeChanged :: width = " + width
                + ", height = " + height);
        mapVisibleAreaWidth = width;
        mapVisibleAreaHeight = height;
        updateAllRings();
    }

    /**
     * True only when a camera position and its visible region exist and neither reports
     * isRestored(). The region must also have non-zero width and height. For example, left ==
     * right would give a zero-width region that cannot map pixels to meters.
     */
    private boolean isCameraPositionVisibleRegionValid() {
        boolean result = null != mapCameraPosition
                && !mapCameraPosition.isRestored()
                && null != mapCameraPosition.getVisibleRegion()
                && !mapCameraPosition.getVisibleRegion().isRestored();

        if (result) {
            GEOBounds bounds = mapCameraPosition.getVisibleRegion();
            result = bounds.getLeft() != bounds.getRight() && bounds.getTop() != bounds.getBottom();
        }

        return result;
    }

    /**
     * Range rings are updated before overlays, and the zoom is recorded only after both. Recording
     * it earlier would make the overlay update see an unchanged zoom and skip rebuilding its
     * labels.
     */
    private void updateAllRings() {
        if (isCameraPositionVisibleRegionValid()
                && mapVisibleAreaHeight > 0
                && mapVisibleAreaWidth > 0) {
            updateRangeRingsOnMap();
            updateOverlayRingOnMap();
            ringLabelsZoomLevel = mapCameraPosition.getPreciseZoom();
        } else {
            // When data is missing, whatever was drawn before stays on the map untouched.
            LoggerProvider.getLogger().w(TAG, "renderRingsIfPossible :: mapCameraPosition = "
                    + mapCameraPosition + ", mapVisibleAreaWidth = " + mapVisibleAreaWidth
                    + ", mapVisibleAreaHeight = " + mapVisibleAreaHeight
                    + "; skipping, some (all) necessary data is missing");
        }
    }

    /**
     * If the drawn keys equal the requested set, the circles are kept, since their radius in
     * meters does not depend on zoom. Only the labels are rebuilt, and only when the zoom changed,
     * because their meter size was computed for the old zoom. For example, moving from zoom 10 to
     * 11 replaces every label but no circle. Any change to the set instead tears down and redraws
     * everything.
     */
    private void updateRangeRingsOnMap() {
        LoggerProvider.getLogger().d(TAG, "updateRangeRingsOnMap :: rangeRings = " + rangeRings);

        if (rangeRingsOnMap.keySet().equals(rangeRings)) {
            float mapPreciseZoomLevel = mapCameraPosition.getPreciseZoom();
            if (mapPreciseZoomLevel != ringLabelsZoomLevel) {
                for (RangeRingInfo ringInfo : rangeRings) {
                    // Map.remove hands back the stored overlay, which is then taken off the map
                    // before its replacement is put under the same key.
                    rangeRingLabelsOnMap.remove(ringInfo).remove();
                    rangeRingLabelsOnMap.put(ringInfo, addRingLabelToMap(ringInfo));
                }
            }
        } else {
            // Removal from the map comes before clearing the maps. Once cleared, the old circles
            // and labels would no longer be reachable and would stay drawn.
            for (Circle circle : rangeRingsOnMap.values()) {
                circle.remove();
            }
            rangeRingsOnMap.clear();

            for (GroundOverlay label : rangeRingLabelsOnMap.values()) {
                label.remove();
            }
            rangeRingLabelsOnMap.clear();

            for (RangeRingInfo rangeRingInfo : rangeRings) {
                rangeRingsOnMap.put(rangeRingInfo, addRingCircleToMap(rangeRingInfo));
                rangeRingLabelsOnMap.put(rangeRingInfo, addRingLabelToMap(rangeRingInfo));
            }
        }
    }

    /**
     * Follows the same pattern as the range rings, checking whether the label map's keys equal the
     * requested overlay list. When they do, only labels are refreshed on a zoom change; otherwise
     * all overlay labels and circles are removed and recreated.
     */
    private void updateOverlayRingOnMap() {
        LoggerProvider.getLogger().d(TAG, "updateOverlayRingOnMap :: overlayRings = " + overlayRings);

        if (overlayRingLabelsOnMap.keySet().equals(overlayRings)) {
            float mapPreciseZoomLevel = mapCameraPosition.getPreciseZoom();
            if (mapPreciseZoomLevel != ringLabelsZoomLevel) {
                for (OverlayRingInfo ringInfo : overlayRings) {
                    overlayRingLabelsOnMap.remove(ringInfo).remove();
                    overlayRingLabelsOnMap.put(ringInfo, addOverlayLabelToMap(ringInfo));
                }
            }
        } else {
            for (GroundOverlay label : overlayRingLabelsOnMap.values()) {
                label.remove();
            }
            overlayRingLabelsOnMap.clear();

            // Every circle in each pair is removed from the map, then the list is emptied before
            // the map entry itself is dropped.
            for (ArrayList<Circle> circles : overlayRingsOnMap.values()) {
                for (Circle circle : circles) {
                    circle.remove();
                }
                circles.clear();
            }
            overlayRingsOnMap.clear();

            for (OverlayRingInfo rangeRingInfo : overlayRings) {
                overlayRingLabelsOnMap.put(rangeRingInfo, addOverlayLabelToMap(rangeRingInfo));
                overlayRingsOnMap.put(rangeRingInfo, addOverlayCirclesToMap(rangeRingInfo));
            }
        }
    }

    /**
     * Treats the ring distance as miles regardless of its distanceUnits. It measures how many
     * meters the stroke width in pixels covers near the ring edge at the current zoom. The inner
     * circle's radius is the outer radius minus that, so the two strokes sit side by side. For
     * example, with an outer radius of about 1609 m and a stroke covering 200 m, the inner radius
     * is about 1409 m. If the stroke covers more than the radius, the inner circle gets the outer
     * radius.
     */
    private ArrayList<Circle> addOverlayCirclesToMap(OverlayRingInfo ringInfo) {
        float outerCircleRadius = MeasurementUnitsConverter.convertMilesToMeters(
                ringInfo.getDistance());
        ArrayList<Circle> circles = new ArrayList<>();
        GEOPoint geoPoint = GEOPoint.getInstance();
        MapProjection mapProjection = MapProjection.getInstance();
        try {
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    ringInfo.getLatitude(),
                    ringInfo.getLongitude(),
                    -Math.round(outerCircleRadius),
                    0,
                    geoPoint);
            // The projection must be initialised from the current visible width and region before
            // any pixel-to-meter conversion.
            mapProjection.init(mapVisibleAreaWidth, mapCameraPosition.getVisibleRegion());
            float innerCircleRadius = outerCircleRadius - MercatorProjectionUtils.getMetersFromPixels(
                    Math.round(ringInfo.getRingStrokeWidth()),
                    mapProjection,
                    geoPoint);
            if (innerCircleRadius < 0) {
                innerCircleRadius = outerCircleRadius;
            }

            // The outer circle is stroked with the label text color, and the inner circle below it
            // with the ring color.
            circles.add(map.addCircle(new CircleOptions()
                    .center(new LatLng(ringInfo.getLatitude(), ringInfo.getLongitude()))
                    .radius(outerCircleRadius)
                    .strokeWidth(ringInfo.getRingStrokeWidth())
                    .strokeColor(ringInfo.getRingLabelTextColor())
                    .zIndex(ringInfo.getZIndex())));

            circles.add(map.addCircle(new CircleOptions()
                    .center(new LatLng(ringInfo.getLatitude(), ringInfo.getLongitude()))
                    .radius(innerCircleRadius)
                    .strokeWidth(ringInfo.getRingStrokeWidth())
                    .strokeColor(ringInfo.getRingColor())
                    .zIndex(ringInfo.getZIndex())));
        } finally {
            // The restore calls sit in finally so they run even when adding a circle throws.
            geoPoint.restore();
            mapProjection.restore();
        }

        return circles;
    }

    /**
     * Single circle whose radius comes from the ring's own units through metersValueOf, unlike
     * overlay circles.
     */
    private Circle addRingCircleToMap(RangeRingInfo ringInfo) {
        return map.addCircle(new CircleOptions()
                .center(new LatLng(ringInfo.getLatitude(), ringInfo.getLongitude()))
                .radius(ringInfo.getDistanceUnits().metersValueOf(ringInfo.getDistance()))
                .strokeWidth(ringInfo.getRingStrokeWidth())
                .strokeColor(ringInfo.getRingColor())
                .zIndex(ringInfo.getZIndex()));
    }

    /**
     * Renders the overlay text onto a bitmap and places it as a ground overlay next to the ring.
     * Anchored at bottom center (0.5, 1), the label sits just beyond the ring's edge. The typeface
     * is loaded from assets on every call.
     */
    private GroundOverlay addOverlayLabelToMap(OverlayRingInfo ringInfo) {
        RestorablePaint labelTextPaint = RestorablePaint.getInstance();
        GEOPoint labelPositionGeoPoint = GEOPoint.getInstance();
        MapProjection mapProjection = MapProjection.getInstance();
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/VerbMedium.otf");

            labelTextPaint.setTypeface(typeface);
            labelTextPaint.setAntiAlias(true);
            labelTextPaint.setStrokeWidth(ringInfo.getRingStrokeWidth());
            labelTextPaint.setTextSize(ringInfo.getRingLabelTextSize());
            labelTextPaint.setTextAlign(Paint.Align.CENTER);
            String labelText = ringInfo.getOverlayLabelText();

            Rect textRect = new Rect();
            labelTextPaint.getTextBounds(labelText, 0, labelText.length(), textRect);

            float ringLabelTextPadding = ringInfo.getRingLabelTextPadding();
            // Padding is rounded, then doubled to cover both sides. For example, text bounds of
            // 80x20 with padding 6.4 give 6*2 = 12, so the bitmap is 92x32.
            int labelBitmapWidthHeightPadding = Math.round(ringLabelTextPadding) * 2;
            int labelBitmapWidth = textRect.width() + labelBitmapWidthHeightPadding;
            int labelBitmapHeight = textRect.height() + labelBitmapWidthHeightPadding;

            Bitmap labelBitmap = Bitmap.createBitmap(labelBitmapWidth,
                    labelBitmapHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas labelBitmapCanvas = new Canvas(labelBitmap);
            // The bitmap is cleared to transparent so areas outside the rounded corners stay
            // see-through.
            labelBitmap.eraseColor(Color.TRANSPARENT);

            float labelBackgroundCornerRound = ringInfo.getRingLabelBackgroundCornerRound();

            labelTextPaint.setColor(ringInfo.getRingLabelBackgroundColor());
            // Unlike range ring labels, the background fills the whole bitmap with no inset.
            labelBitmapCanvas.drawRoundRect(
                    new RectF(0, 0, labelBitmapWidth, labelBitmapHeight),
                    labelBackgroundCornerRound,
                    labelBackgroundCornerRound,
                    labelTextPaint);

            labelTextPaint.setColor(ringInfo.getRingLabelTextColor());
            float drawTextPointX = labelBitmapWidth / 2f;
            // Centers the text vertically using font metrics, where ascent is negative. For
            // example, height 32, ascent -18 and descent 5 give 16 - (-13)/2 = 22.5 as the
            // baseline.
            float drawTextPointY = labelBitmapHeight / 2f
                    - (labelTextPaint.descent() + labelTextPaint.ascent()) / 2f;
            labelBitmapCanvas.drawText(
                    labelText,
                    drawTextPointX,
                    drawTextPointY,
                    labelTextPaint);
            // Distance is again taken as miles, matching addOverlayCirclesToMap.
            float latOffsetMeters = MeasurementUnitsConverter.convertMilesToMeters(
                    ringInfo.getDistance());

            mapProjection.init(mapVisibleAreaWidth, mapCameraPosition.getVisibleRegion());
            // One stroke width in meters is added to the radius offset, so the label stands off
            // the ring line by about the stroke's thickness.
            float labelPaddingBottomMeters = MercatorProjectionUtils.getMetersFromPixels(
                    (int) ringInfo.getRingStrokeWidth(),
                    mapProjection,
                    labelPositionGeoPoint);
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    ringInfo.getLatitude(),
                    ringInfo.getLongitude(),
                    Math.round(latOffsetMeters + labelPaddingBottomMeters),
                    0,
                    labelPositionGeoPoint);
            // Converting the bitmap's pixel size to meters at the label point gives the overlay
            // its pixel size on screen at this zoom only. Zooming changes its apparent size until
            // labels are rebuilt.
            float widthMeters = MercatorProjectionUtils.getMetersFromPixels(
                    labelBitmapWidth,
                    mapProjection,
                    labelPositionGeoPoint);
            float heightMeters = MercatorProjectionUtils.getMetersFromPixels(
                    labelBitmapHeight,
                    mapProjection,
                    labelPositionGeoPoint);

            // Shown only above the ring's zoom threshold and when the label point lies inside the
            // projection's visible region.
            boolean isInVisibleRegion = mapCameraPosition.getPreciseZoom()
                    > ringInfo.getLabelVisibilityZoomLevel()
                    && mapProjection.getMapVisibleRegion().contains(labelPositionGeoPoint);

            // transparency(0) draws the label fully opaque.
            return map.addGroundOverlay(new GroundOverlayOptions()
                    .position(new LatLng(labelPositionGeoPoint.getLatitude(),
                                    labelPositionGeoPoint.getLongitude()),
                            widthMeters, heightMeters)
                    .anchor(0.5f, 1f)
                    .zIndex(ringInfo.getZIndex())
                    .transparency(0)
                    .visible(isInVisibleRegion)
                    .image(BitmapDescriptorFactory.fromBitmap(labelBitmap)));
        } finally {
            labelTextPaint.restore();
            labelPositionGeoPoint.restore();
            mapProjection.restore();
        }
    }

    /**
     * Builds the distance label for a range ring and centers it on the ring line with anchor (0.5,
     * 0.5). The text is the distance rounded to a whole number followed by the units' label, so
     * 24.6 becomes "25" plus that label.
     */
    private GroundOverlay addRingLabelToMap(RangeRingInfo ringInfo) {
        RestorablePaint labelTextPaint = RestorablePaint.getInstance();
        GEOPoint labelPositionGeoPoint = GEOPoint.getInstance();
        MapProjection mapProjection = MapProjection.getInstance();
        try {
            labelTextPaint.setStyle(Paint.Style.FILL);
            labelTextPaint.setAntiAlias(true);
            labelTextPaint.setStrokeWidth(ringInfo.getRingStrokeWidth());
            labelTextPaint.setTextSize(ringInfo.getRingLabelTextSize());
            labelTextPaint.setTextAlign(Paint.Align.CENTER);
            String labelText = String.valueOf(Math.round(ringInfo.getDistance()))
                    + ringInfo.getDistanceUnits().getLabel();

            Rect textRect = new Rect();
            labelTextPaint.getTextBounds(labelText, 0, labelText.length(), textRect);

            float ringLabelTextPadding = ringInfo.getRingLabelTextPadding();
            // Each dimension gets twice the rounded padding. For example, padding 6 with 60x18
            // text bounds gives a 72x30 bitmap.
            int labelBitmapWidthHeightPadding = Math.round(ringLabelTextPadding) * 2;
            int labelBitmapWidth = textRect.width() + labelBitmapWidthHeightPadding;
            int labelBitmapHeight = textRect.height() + labelBitmapWidthHeightPadding;
            Bitmap labelBitmap = Bitmap.createBitmap(labelBitmapWidth,
                    labelBitmapHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas labelBitmapCanvas = new Canvas(labelBitmap);
            labelBitmap.eraseColor(Color.TRANSPARENT);

            // The background rectangle is inset by half the padding on each side, leaving a
            // transparent margin. With padding 6, it spans 3..69 by 3..27 in a 72x30 bitmap.
            float halfLabelTextPadding = ringLabelTextPadding / 2f;
            float labelBackgroundCornerRound = ringInfo.getRingLabelBackgroundCornerRound();

            labelTextPaint.setColor(ringInfo.getRingLabelBackgroundColor());

            labelBitmapCanvas.drawRoundRect(
                    new RectF(halfLabelTextPadding,
                            halfLabelTextPadding,
                            labelBitmapWidth - halfLabelTextPadding,
                            labelBitmapHeight - halfLabelTextPadding),
                    labelBackgroundCornerRound,
                    labelBackgroundCornerRound,
                    labelTextPaint);

            labelTextPaint.setColor(ringInfo.getRingLabelTextColor());
            float drawTextPointX = labelBitmapWidth / 2f;
            // The baseline is half the bitmap height plus half the text bounds height. For a
            // 30-pixel bitmap and 18-pixel text that is 15 + 9 = 24.
            float drawTextPointY = labelBitmapHeight / 2f + textRect.height() / (float) 2;
            labelBitmapCanvas.drawText(
                    labelText,
                    drawTextPointX,
                    drawTextPointY,
                    labelTextPaint);

            // Radius in meters from the ring's own units, the same value addRingCircleToMap uses,
            // so the label lands on the drawn circle.
            float circleRadiusMeters = ringInfo.getDistanceUnits()
                    .metersValueOf(ringInfo.getDistance());

            // Offsets the center by minus the radius on the first offset argument and writes the
            // result into labelPositionGeoPoint. That point is where the label is anchored and
            // where the pixel-to-meter scale is measured.
            MercatorProjectionUtils.getDistancedGeoPointByMetersOffset(
                    ringInfo.getLatitude(),
                    ringInfo.getLongitude(),
                    -Math.round(circleRadiusMeters),
                    0,
                    labelPositionGeoPoint);

            mapProjection.init(mapVisibleAreaWidth, mapCameraPosition.getVisibleRegion());
            float widthMeters = MercatorProjectionUtils.getMetersFromPixels(
                    labelBitmapWidth,
                    mapProjection,
                    labelPositionGeoPoint);
            float heightMeters = MercatorProjectionUtils.getMetersFromPixels(
                    labelBitmapHeight,
                    mapProjection,
                    labelPositionGeoPoint);

            // Visibility here depends only on the zoom threshold, not on whether the label point
            // is inside the visible region.
            return map.addGroundOverlay(new GroundOverlayOptions()
                    .position(new LatLng(labelPositionGeoPoint.getLatitude(),
                                    labelPositionGeoPoint.getLongitude()),
                            widthMeters, heightMeters)
                    .anchor(0.5f, 0.5f)
                    .visible(mapCameraPosition.getPreciseZoom()
                            > ringInfo.getLabelVisibilityZoomLevel())
                    .zIndex(ringInfo.getZIndex())
                    .image(BitmapDescriptorFactory.fromBitmap(labelBitmap)));
        } finally {
            // All three borrowed objects get restore() in finally, so it runs even if bitmap
            // creation or adding the overlay throws.
            labelTextPaint.restore();
            labelPositionGeoPoint.restore();
            mapProjection.restore();
        }
    }
}
