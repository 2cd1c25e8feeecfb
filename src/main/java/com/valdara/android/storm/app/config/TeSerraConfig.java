/*
 * Supplies the TeSerra interface with domain, release, culture, member id and map id values read
 * from JSON through Gson, plus a version string. Each getter returns its field as deserialized,
 * which is null when the JSON lacks that key.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdara.android.weather.maplibrary.dataprovider.config.TeSerra;

public class TeSerraConfig implements TeSerra {

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("domain")
    @Expose
    private String domain;

    @SerializedName("release")
    @Expose
    private String release;

    @SerializedName("culture")
    @Expose
    private String culture;

    @SerializedName("memberId")
    @Expose
    private String memberId;

    @SerializedName("mapId")
    @Expose
    private String mapId;

    public String getVersion() {
        return version;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getRelease() {
        return release;
    }

    @Override
    public String getCulture() {
        return culture;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getMapId() {
        return mapId;
    }
}
