/*
 * Holds one weather station, with its database row id, station id, name, type and coordinates, and
 * is passed between Android components as a Parcelable. The id starts unpersisted and is set by
 * the DAO in the same package, which is why setId and the id-taking constructor are
 * package-private. writeToParcel and CREATOR handle the fields in the same order, and the type
 * crosses the parcel as its numeric id.
 */
package com.valdara.android.storm.location.database.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.storm.location.database.Constants;

public class WeatherStation implements Parcelable {

    private int id;
    private String stationId;
    private String name;
    private Type type;
    private double lat;
    private double lon;

    /**
     * Used only by CREATOR, which fills the fields directly.
     */
    private WeatherStation() {
    }

    /**
     * Used when a row is read back, so the station carries its existing database id.
     */
    WeatherStation(int id, String stationId, String name, Type type, double lat, double lon) {
        this.id = id;
        this.stationId = stationId;
        this.name = name;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
    }

    public WeatherStation(String stationId, String name, Type type, double lat, double lon) {
        // New stations start unpersisted so the DAO inserts them on the first save.
        this(Constants.UNPERSISTED_INSTANCE_ID, stationId, name, type, lat, lon);
    }

    /**
     * Package-private so only code in this package, such as the DAO after an insert, can assign
     * the row id.
     */
    void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeatherStation)) return false;

        WeatherStation that = (WeatherStation) o;

        // The id takes part in equality, so the same station compares unequal before and after its
        // first save. Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches doubleToLongBits in hashCode.
        if (id != that.id) return false;
        if (Double.compare(that.lat, lat) != 0) return false;
        if (Double.compare(that.lon, lon) != 0) return false;
        if (stationId != null ? !stationId.equals(that.stationId) : that.stationId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (stationId != null ? stationId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        temp = Double.doubleToLongBits(lat);
        // Each 64-bit double pattern is folded to 32 bits by XOR-ing its high and low halves
        // before it joins the 31-based hash.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "WeatherStation{" +
                "id=" + id +
                ", stationId='" + stationId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", lat=" + lat +
                ", lon=" + lon +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel field for field, or
        // values land in the wrong fields.
        dest.writeInt(id);
        dest.writeString(stationId);
        dest.writeString(name);
        // The type is sent as its numeric id and turned back into a constant by Type.valueOf.
        dest.writeInt(type.getId());
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public static final Parcelable.Creator<WeatherStation> CREATOR = new Parcelable.Creator<WeatherStation>() {

        @Override
        public WeatherStation createFromParcel(Parcel in) {
            WeatherStation instance = new WeatherStation();
            instance.id = in.readInt();
            instance.stationId = in.readString();
            instance.name =  in.readString();
            // An id with no matching Type gives a null type.
            instance.type = Type.valueOf(in.readInt());
            instance.lat = in.readDouble();
            instance.lon = in.readDouble();
            return instance;
        }

        @Override
        public WeatherStation[] newArray(int size) {
            return new WeatherStation[size];
        }
    };

    /**
     * Each constant carries a numeric id, used for the station_type column and for parcels, and a
     * short name string.
     */
    public static enum Type {

        PERSONAL_WEATHER_STATION(1, "pws:"),
        AIRPORT_WEATHER_STATION(2, "icao:");

        private int id;
        private String name;

        private Type(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
        /**
         * Scans all constants for the id, so 2 gives AIRPORT_WEATHER_STATION and an unknown id
         * such as 3 gives null.
         */
        public static Type valueOf(int id) {
            for (Type t : Type.values() ) {
                if (t.id == id) {
                    return t;
                }
            }
            return null;
        }
    }
}
