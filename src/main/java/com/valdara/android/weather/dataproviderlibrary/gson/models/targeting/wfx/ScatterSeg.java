package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx;

import java.util.List;

/**
 * A group of zip segments: the current (zcs), nearby (nzcs) and home (hzcs) segments of the zips.
 */
public class ScatterSeg {

    private List<Zc> zcs;
    private List<Nzc> nzcs;
    private List<Hzc> hzcs;

    public List<Zc> getZcs() {
        return zcs;
    }

    public List<Nzc> getNzcs() {
        return nzcs;
    }

    public List<Hzc> getHzcs() {
        return hzcs;
    }

    /**
     * Lists print through the item toString, e.g. zcs=[12345=[a]]; a missing list prints as null.
     */
    @Override
    public String toString() {
        return "ScatterSeg{zcs=" + zcs + ", nzcs=" + nzcs + ", hzcs=" + hzcs + "}";
    }
}
