/*
 * Carries the inputs for a daily almanac lookup at one location: a start date, an optional end
 * date and a latitude/longitude pair, added to the scheme, authority, version, key, cache flag and
 * priority held by SunApiCriteria. The two shorter constructors delegate to the full one, so every
 * instance is built through it. Both shorter ones set caching off and Request.Priority.NORMAL, and
 * the shortest also leaves the end date null.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria.sun;

import com.android.volley.Request;

import java.util.Date;

public class DailyAlmanacLocationCriteria extends SunApiCriteria {

    private Date startDate;
    private Date endDate;
    private double longitude;
    private double latitude;

    /**
     * Latitude comes before longitude here, the reverse of the field order; both are doubles, so
     * swapped arguments compile without error and query another place.
     */
    public DailyAlmanacLocationCriteria(String urlScheme,
                                        String urlAuthority,
                                        String version,
                                        String apiKey,
                                        Date startDate,
                                        Date endDate,
                                        double latitude,
                                        double longitude,
                                        boolean isCache,
                                        Request.Priority priority) {

        super(urlScheme, urlAuthority, version, apiKey, isCache, priority);

        this.startDate = startDate;
        this.endDate = endDate;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public DailyAlmanacLocationCriteria(String urlScheme,
                                        String urlAuthority,
                                        String version,
                                        String apiKey,
                                        Date startDate,
                                        Date endDate,
                                        double latitude,
                                        double longitude) {

        this(urlScheme,
                urlAuthority,
                version,
                apiKey,
                startDate,
                endDate,
                latitude,
                longitude,
                false,
                Request.Priority.NORMAL);
    }

    public DailyAlmanacLocationCriteria(String urlScheme,
                                        String urlAuthority,
                                        String version,
                                        String apiKey,
                                        Date startDate,
                                        double latitude,
                                        double longitude) {

        // Passes null as the end date, so callers reading getEndDate on such an instance must
        // handle null.
        this(urlScheme,
                urlAuthority,
                version,
                apiKey,
                startDate,
                null,
                latitude,
                longitude,
                false,
                Request.Priority.NORMAL);
    }

    /**
     * Returns the same Date object that was passed in, so changing it afterwards also changes what
     * this criteria holds.
     */
    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

}
