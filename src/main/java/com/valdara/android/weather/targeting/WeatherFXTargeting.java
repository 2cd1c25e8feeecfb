package com.valdara.android.weather.targeting;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.ScatterSeg;

import java.util.List;

/**
 * WeatherFX targeting: the current weather segments (wfxtg), all segments by zip, the segments of
 * the location in view (zcs, nzcs) and of the GPS location (hzcs), and when they were fetched.
 */
public class WeatherFXTargeting {

    private String wfxtag;
    /**
     * The list is stored as passed, not copied, so later changes by the caller show here.
     */
    private List<ScatterSeg> allSegments;
    private String zcs;
    private String nzcs;
    private String hzcs;
    /**
     * Null until setLastUpdated is called; unlike TargetingLocation, nothing stamps it on
     * creation.
     */
    private Long lastUpdated;

    public String getWfxtag() {
        return wfxtag;
    }

    public void setWfxtag(String wfxtag) {
        this.wfxtag = wfxtag;
    }

    public List<ScatterSeg> getAllSegments() {
        return allSegments;
    }

    public void setAllSegments(List<ScatterSeg> allSegments) {
        this.allSegments = allSegments;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getNzcs() {
        return nzcs;
    }

    public void setNzcs(String nzcs) {
        this.nzcs = nzcs;
    }

    public String getHzcs() {
        return hzcs;
    }

    public void setHzcs(String hzcs) {
        this.hzcs = hzcs;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
