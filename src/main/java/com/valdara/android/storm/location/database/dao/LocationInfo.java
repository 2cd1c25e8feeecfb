package com.valdara.android.storm.location.database.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.storm.location.database.Constants;

/**
 * Basic representation of database entry which provides information of saved in database location data and some extra
 * information such as nickname, station, and others.
 */
public class LocationInfo implements Parcelable, Comparable<LocationInfo> {

    /**
     * Values for type: quick, saved, or push-notification location.
     */
    public static final int QUICK_LOCATION = 1;
    public static final int SAVED_LOCATION = 2;
    public static final int PUSH_NOTIFICATION_LOCATION = 3;

    /**
     * Values for stationStrategy: use the nearest station or a station the user chose.
     */
    public static final int NEAREST_STATION = 1;
    public static final int SPECIFIED_STATION = 2;

    /**
     * location id
     */
    private int id;

    /**
     * location which is used as basic information for current entry
     */
    private Location location;

    /**
     * station related to the location
     */
    private WeatherStation weatherStation;

    /**
     * user defined nickname for location
     */
    private String nickname;

    /**
     * location type constant
     */
    private int type;

    /**
     * station strategy constant
     */
    private int stationStrategy;

    /**
     * position inside ordered collection
     */
    private int position;

    /**
     * Class constructor which needed for recreating from Parcel
     */
    private LocationInfo() {
        // needed for serialization
    }

    /**
     * Class constructor. Creates new instance with provided location info object. All unspecified fields are defaulted
     * to special values:
     * <lu>
     * <li>{@code id} = {@code -1}</li>
     * <li>{@code stationStrategy} = {@code NEAREST_STATION}</li>
     * <li>{@code type} = {@code SAVED_LOCATION}</li>
     * </lu>
     *
     * @param location object of {@link Location} which provides basic location information
     */
    public LocationInfo(Location location) {
        this.id = Constants.UNPERSISTED_INSTANCE_ID;
        this.stationStrategy = NEAREST_STATION;
        this.location = location;
        this.type = SAVED_LOCATION;
    }

    /**
     * Class constructor.
     *
     * @param location   object of {@link Location} which provides basic location information
     * @param station object of {@link WeatherStation} which provides information about station whose weather data will fetch from server
     */
    public LocationInfo(Location location, WeatherStation station) {
        this.id = Constants.UNPERSISTED_INSTANCE_ID;
        // A non-null station implies SPECIFIED_STATION; a null one falls back to NEAREST_STATION.
        this.stationStrategy = station != null ? LocationInfo.SPECIFIED_STATION : LocationInfo.NEAREST_STATION;
        this.weatherStation = station;
        this.location = location;
        this.type = SAVED_LOCATION;
    }

    /**
     * Class constructor.
     *
     * @param id        location unique id
     * @param location  object of {@link Location} which provides basic location information
     * @param station   object of {@link WeatherStation} which provides information about station whose weather data will fetch from server
     * @param nickname  nickname provided by user for defining location
     * @param type      location type constant
     * @param stationStrategy strategy type constant
     * @param position  position inside ordered collection
     */
    LocationInfo(final int id, final Location location, final WeatherStation station, final String nickname,
                 final int type, final int stationStrategy, final int position) {
        // Runs the defaults first, then overwrites every field, so those defaults never survive
        // here.
        this(location);
        this.id = id;
        this.weatherStation = station;
        this.nickname = nickname;
        this.type = type;
        this.stationStrategy = stationStrategy;
        this.position = position;
    }

    /**
     * Sets location.
     *
     * @param location object of {@link Location} which provides basic location information
     */
    public void setLocation(Location location) {
        this.location = location;
    }


    /**
     * Sets user provided nickname for current location.
     *
     * @param nickname user defined name for the location
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return basic information about location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Sets station information.
     *
     * @param stationStrategy station selection strategy constant
     * @param station object of {@link WeatherStation} which provides information about station whose weather data will fetch from server
     */
    public void setWeatherStation(int stationStrategy, WeatherStation station) {
        this.stationStrategy = stationStrategy;
        this.weatherStation = station;
    }

    /**
     * @return object of {@link WeatherStation} whch provides information about station whose weather data will fetch from server.
     */
    public WeatherStation getWeatherStation() {
        return weatherStation;
    }

    /**
     * @return user provided nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets unique id for the entity
     *
     * @param id unique id
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return location stations strategy constant
     */
    public int getStationStrategy() {
        return stationStrategy;
    }

    /**
     * Sets location type constant
     *
     * @param type  location type constant
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return location type constant
     */
    public int getType() {
        return type;
    }

    /**
     * Sets position in ordered collection
     *
     * @param index an integer which represents position of entry
     */
    public void setPosition(int index) {
        this.position = index;
    }

    /**
     * @return position inside ordered collection
     */
    public int getPosition() {
        return position;
    }

    /**
     * position is left out, so entries differing only in order still compare equal; compareTo uses
     * position alone and so does not agree with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationInfo that = (LocationInfo) o;

        return id == that.id
                && type == that.type
                && stationStrategy == that.stationStrategy
                && !(location != null ? !location.equals(that.location) : that.location != null)
                && !(weatherStation != null ? !weatherStation.equals(that.weatherStation) : that.weatherStation != null)
                && !(nickname != null ? !nickname.equals(that.nickname) : that.nickname != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping equal objects' hashes equal.
        int result = id;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (weatherStation != null ? weatherStation.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + stationStrategy;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LocationInfo {");
        sb.append("id = ").append(id);
        // Adds the identity string from Object.toString, which helps tell instances apart in logs.
        sb.append("this = ").append(super.toString());
        sb.append(", nickname = ").append(nickname);
        sb.append(", location = ").append(location);
        sb.append(", type = ").append(type);
        sb.append(", station = ").append(weatherStation);
        sb.append(", position = ").append(position);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Updates station data
     *
     * @param station object of {@link WeatherStation} which provides information about station whose weather data will fetch from server
     */
    public void updateWeatherStation(WeatherStation station) {
        // An existing station is updated in place, so other holders of that object see the change;
        // the strategy stays as it was.
        if(weatherStation != null) {
            // station must not be null on this branch.
            weatherStation.setStationId(station.getStationId());
            weatherStation.setName(station.getName());
            weatherStation.setType(station.getType());
        } else {
            // With no station yet, the given one is adopted under NEAREST_STATION even if it is
            // null.
            setWeatherStation(NEAREST_STATION, station);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly. position is not written, so it
        // comes back as 0 after unparceling.
        dest.writeInt(this.id);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.weatherStation, flags);
        dest.writeString(this.nickname);
        dest.writeInt(this.type);
        dest.writeInt(this.stationStrategy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        public LocationInfo createFromParcel(Parcel source) {
            // Uses the private no-argument constructor, so fields not read back keep Java defaults
            // rather than the -1 and NEAREST_STATION defaults.
            LocationInfo info = new LocationInfo();
            info.id = source.readInt();
            info.location = source.readParcelable(Location.class.getClassLoader());
            info.weatherStation = source.readParcelable(WeatherStation.class.getClassLoader());
            info.nickname = source.readString();
            info.type = source.readInt();
            info.stationStrategy = source.readInt();
            return info;
        }

        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    @Override
    public int compareTo(LocationInfo another) {
        // Explicit comparisons avoid the overflow that subtracting two positions could cause.
        if(this.position < another.position) {
            return -1;
        } else if(this.position > another.position) {
            return 1;
        }
        return 0;
    }
}
