/*
 * Builds the TeSerra request URLs from a config and loads a raster layer's frame times. Every URL
 * starts from the same base path of domain, release, culture, member id and map id, and the
 * series, tile and geo paths are appended after it. Only loadFrameTimes does network I/O: it
 * downloads the series JSON, maps it with Gson and returns the newest frame times.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.net.Uri;

import com.google.gson.Gson;
import com.valdara.android.weather.maplibrary.commons.ServerConnectivityUtils;
import com.valdara.android.weather.maplibrary.dataprovider.config.TeSerra;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Requests to the TeSerra service, all under http://domain/release/culture/memberId/mapId/.
 */
public final class TeSerraServer {

    private TeSerraServer() {
    }

    /**
     * Returns a new Builder on each call because appendPath mutates it; Uri.Builder encodes each
     * segment it is given.
     */
    private static Uri.Builder base(TeSerra config) {
        return new Uri.Builder().scheme("http").authority(config.getDomain())
                .appendPath(config.getRelease()).appendPath(config.getCulture())
                .appendPath(config.getMemberId()).appendPath(config.getMapId());
    }

    /** The JSON series (frame times) of a raster layer. */
    private static String getSeriesUrl(TeSerra config, String layerId) {
        return base(config).appendPath("series").appendPath(layerId + ".json").build().toString();
    }

    /**
     * The times of the last frames (at most maxFrames) of a raster layer's series, latest first.
     */
    public static long[] loadFrameTimes(TeSerra config, String layerId, int maxFrames) throws ConnectionException {
        String url = getSeriesUrl(config, layerId);
        SeriesInfo seriesInfo;
        try {
            // Gson failures are RuntimeExceptions, so malformed JSON is reported the same way as
            // an unknown charset: as a ConnectionException that carries the URL.
            seriesInfo = new Gson().fromJson(new String(ServerConnectivityUtils.loadBytes(url), "UTF-8"),
                    SeriesInfo.class);
        } catch (RuntimeException | UnsupportedEncodingException e) {
            throw new ConnectionException("bad series from " + url, e);
        }
        // Gson returns null for empty input, so an empty body or a missing series array gives an
        // empty array rather than an error.
        List<Series> series = seriesInfo == null || seriesInfo.getSeries() == null
                ? Collections.<Series>emptyList() : seriesInfo.getSeries();
        // For example, 10 entries with maxFrames 4 give a count of 4; maxFrames must not be
        // negative, or the array allocation throws.
        int count = Math.min(series.size(), maxFrames);
        long[] times = new long[count];
        for (int i = 0; i < count; i++) {
            // Reads from the end of the list, so entries t1..t10 with a count of 4 give t10, t9,
            // t8, t7; this is latest first only if the JSON lists frames oldest first.
            times[i] = series.get(series.size() - 1 - i).getT();
        }
        return times;
    }

    /** A PNG tile of a raster layer at the frame time of the series. */
    public static String getTileUrl(TeSerra config, String layerId, long frameTime, int x, int y, int zoom) {
        // Path order is layer, frame time, zoom, x, then y with .png; for example, x 9, y 12, zoom
        // 5 ends in /tile/L/1700/5/9/12.png.
        return base(config).appendPath("tile").appendPath(layerId).appendPath(String.valueOf(frameTime))
                .appendPath(String.valueOf(zoom)).appendPath(String.valueOf(x))
                .appendPath(y + ".png").build().toString();
    }

    /** The XML objects of a GEO feature inside the bounds. */
    public static String getGeoDataUrl(TeSerra config, String geoFeatureId, GEOBounds bounds, int zoom) {
        // Locale.US keeps a dot as the decimal separator. The bbox order is left, top, right,
        // bottom with four decimals, so -80.5 becomes -80.5000.
        return base(config).appendPath("geo").appendPath(geoFeatureId + ".xml")
                .appendQueryParameter("bbox", String.format(Locale.US, "%.4f,%.4f,%.4f,%.4f",
                        bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom()))
                .appendQueryParameter("zoom", String.valueOf(zoom)).build().toString();
    }
}
