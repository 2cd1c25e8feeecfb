/*
 * Holds one stored place as a mutable value object that can be passed through a Parcel. Instances
 * come only from the Builder or from CREATOR, because the constructor is private. On an existing
 * instance setId can be called only from this package, while the Builder can set any id.
 * writeToParcel and createFromParcel must keep the same field order, and equals treats the id as
 * part of identity.
 */
package com.valdara.android.storm.location.database.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.storm.location.database.Constants;

/**
 * A place stored in the locations table; id -1 means the location has no row yet.
 */
public class Location implements Parcelable {

    private int id = Constants.UNPERSISTED_INSTANCE_ID;
    private String name;
    private String country;
    private double latitude;
    private double longitude;
    private String zipCode;
    private Type type;

    private Location() {
    }

    void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;
        Location that = (Location) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==. Two instances
        // with the same values but different ids are not equal, so an unsaved copy never equals
        // its stored row.
        return id == that.id
                && Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && (name != null ? name.equals(that.name) : that.name == null)
                && (country != null ? country.equals(that.country) : that.country == null)
                && (zipCode != null ? zipCode.equals(that.zipCode) : that.zipCode == null)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, name, coordinates and type. Country and zip code are left out, which
        // still gives equal objects equal hashes. Double's hashCode agrees with Double.compare, so
        // NaN and signed zeros hash in line with equals.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + Double.valueOf(latitude).hashCode();
        result = 31 * result + Double.valueOf(longitude).hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Location{id=" + id + ", name='" + name + "', country='" + country + "', latitude=" + latitude
                + ", longitude=" + longitude + ", zipCode='" + zipCode + "', type=" + type + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order createFromParcel reads them, so adding a field
        // means changing both methods in step.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(zipCode);
        // A null type is written as -1, otherwise its ordinal is written. Reordering or inserting
        // Type constants therefore changes how parcels written earlier are read back.
        dest.writeInt(type != null ? type.ordinal() : -1);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {

        @Override
        public Location createFromParcel(Parcel in) {
            Location location = new Location();
            location.id = in.readInt();
            location.name = in.readString();
            location.country = in.readString();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.zipCode = in.readString();
            int type = in.readInt();
            // Any negative value reads back as null; an ordinal beyond Type.values() throws
            // ArrayIndexOutOfBoundsException.
            location.type = type >= 0 ? Type.values()[type] : null;
            return location;
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public enum Type {
        GPS, SEARCH
    }

    public static class Builder {

        /**
         * Each Builder has one instance, and build() returns that object rather than a copy.
         * Setters called after build() change the object already handed out, and repeated builds
         * return the same object.
         */
        private final Location location = new Location();

        public Builder setId(int id) {
            location.id = id;
            return this;
        }

        public Builder setName(String name) {
            location.name = name;
            return this;
        }

        public Builder setCountry(String country) {
            location.country = country;
            return this;
        }

        public Builder setLatitude(double latitude) {
            location.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            location.longitude = longitude;
            return this;
        }

        public Builder setZipCode(String zipCode) {
            location.zipCode = zipCode;
            return this;
        }

        public Builder setType(Type type) {
            location.type = type;
            return this;
        }

        public Location build() {
            return location;
        }
    }
}
