package com.valdara.android.weather.dataproviderlibrary.gson.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Gson model for a history summary: one date, single readings, max/min pairs, snow depth,
 * precipitation and its source. Every number is a boxed Double, so a key missing from the JSON
 * leaves the field null rather than 0.
 */
public class HistorySummary implements Parcelable{


    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    @SerializedName("dewpoint")
    @Expose
    private Double dewpoint;
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    @SerializedName("wind_speed")
    @Expose
    private Double windSpeed;
    @SerializedName("wind_dir")
    @Expose
    private Double windDir;
    @SerializedName("wind_dir_degrees")
    @Expose
    private Double windDirDegrees;
    @SerializedName("visibility")
    @Expose
    private Double visibility;
    @SerializedName("humidity")
    @Expose
    private Double humidity;
    /**
     * Each max/min pair is two independent fields. Nothing here checks that max is not below min,
     * or that both halves are present.
     */
    @SerializedName("max_temperature")
    @Expose
    private Double maxTemperature;
    @SerializedName("min_temperature")
    @Expose
    private Double minTemperature;
    @SerializedName("max_humidity")
    @Expose
    private Double maxHumidity;
    @SerializedName("min_humidity")
    @Expose
    private Double minHumidity;
    @SerializedName("max_dewpoint")
    @Expose
    private Double maxDewpoint;
    @SerializedName("min_dewpoint")
    @Expose
    private Double minDewpoint;
    @SerializedName("max_pressure")
    @Expose
    private Double maxPressure;
    @SerializedName("min_pressure")
    @Expose
    private Double minPressure;
    @SerializedName("max_wind_speed")
    @Expose
    private Double maxWindSpeed;
    @SerializedName("min_wind_speed")
    @Expose
    private Double minWindSpeed;
    @SerializedName("max_visibility")
    @Expose
    private Double maxVisibility;
    @SerializedName("min_visibility")
    @Expose
    private Double minVisibility;
    @SerializedName("snowdepth")
    @Expose
    private Double snowdepth;
    @SerializedName("precip")
    @Expose
    private Double precip;
    /**
     * The only String field; it is written last and read last.
     */
    @SerializedName("precipsource")
    @Expose
    private String precipsource;


    /**
     *
     * @return
     *     The date
     */
    public Date getDate() {
        return date;
    }


    /**
     *
     * @param date
     *     The date
     */
    public void setDate(Date date) {
        this.date = date;
    }


    /**
     *
     * @return
     *     The temperature
     */
    public Double getTemperature() {
        return temperature;
    }


    /**
     *
     * @param temperature
     *     The temperature
     */
    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }


    /**
     *
     * @return
     *     The dewpoint
     */
    public Double getDewpoint() {
        return dewpoint;
    }


    /**
     *
     * @param dewpoint
     *     The dewpoint
     */
    public void setDewpoint(Double dewpoint) {
        this.dewpoint = dewpoint;
    }


    /**
     *
     * @return
     *     The pressure
     */
    public Double getPressure() {
        return pressure;
    }


    /**
     *
     * @param pressure
     *     The pressure
     */
    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }


    /**
     *
     * @return
     *     The windSpeed
     */
    public Double getWindSpeed() {
        return windSpeed;
    }


    /**
     *
     * @param windSpeed
     *     The wind_speed
     */
    public void setWindSpeed(Double windSpeed) {
        this.windSpeed = windSpeed;
    }


    /**
     *
     * @return
     *     The windDir
     */
    public Double getWindDir() {
        return windDir;
    }


    /**
     *
     * @param windDir
     *     The wind_dir
     */
    public void setWindDir(Double windDir) {
        this.windDir = windDir;
    }


    /**
     *
     * @return
     *     The windDirDegrees
     */
    public Double getWindDirDegrees() {
        return windDirDegrees;
    }


    /**
     *
     * @param windDirDegrees
     *     The wind_dir_degrees
     */
    public void setWindDirDegrees(Double windDirDegrees) {
        this.windDirDegrees = windDirDegrees;
    }


    /**
     *
     * @return
     *     The visibility
     */
    public Double getVisibility() {
        return visibility;
    }


    /**
     *
     * @param visibility
     *     The visibility
     */
    public void setVisibility(Double visibility) {
        this.visibility = visibility;
    }


    /**
     *
     * @return
     *     The humidity
     */
    public Double getHumidity() {
        return humidity;
    }


    /**
     *
     * @param humidity
     *     The humidity
     */
    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }


    /**
     *
     * @return
     *     The maxTemperature
     */
    public Double getMaxTemperature() {
        return maxTemperature;
    }


    /**
     *
     * @param maxTemperature
     *     The max_temperature
     */
    public void setMaxTemperature(Double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }


    /**
     *
     * @return
     *     The minTemperature
     */
    public Double getMinTemperature() {
        return minTemperature;
    }


    /**
     *
     * @param minTemperature
     *     The min_temperature
     */
    public void setMinTemperature(Double minTemperature) {
        this.minTemperature = minTemperature;
    }


    /**
     *
     * @return
     *     The maxHumidity
     */
    public Double getMaxHumidity() {
        return maxHumidity;
    }


    /**
     *
     * @param maxHumidity
     *     The max_humidity
     */
    public void setMaxHumidity(Double maxHumidity) {
        this.maxHumidity = maxHumidity;
    }


    /**
     *
     * @return
     *     The minHumidity
     */
    public Double getMinHumidity() {
        return minHumidity;
    }


    /**
     *
     * @param minHumidity
     *     The min_humidity
     */
    public void setMinHumidity(Double minHumidity) {
        this.minHumidity = minHumidity;
    }


    /**
     *
     * @return
     *     The maxDewpoint
     */
    public Double getMaxDewpoint() {
        return maxDewpoint;
    }


    /**
     *
     * @param maxDewpoint
     *     The max_dewpoint
     */
    public void setMaxDewpoint(Double maxDewpoint) {
        this.maxDewpoint = maxDewpoint;
    }


    /**
     *
     * @return
     *     The minDewpoint
     */
    public Double getMinDewpoint() {
        return minDewpoint;
    }


    /**
     *
     * @param minDewpoint
     *     The min_dewpoint
     */
    public void setMinDewpoint(Double minDewpoint) {
        this.minDewpoint = minDewpoint;
    }


    /**
     *
     * @return
     *     The maxPressure
     */
    public Double getMaxPressure() {
        return maxPressure;
    }


    /**
     *
     * @param maxPressure
     *     The max_pressure
     */
    public void setMaxPressure(Double maxPressure) {
        this.maxPressure = maxPressure;
    }


    /**
     *
     * @return
     *     The minPressure
     */
    public Double getMinPressure() {
        return minPressure;
    }


    /**
     *
     * @param minPressure
     *     The min_pressure
     */
    public void setMinPressure(Double minPressure) {
        this.minPressure = minPressure;
    }


    /**
     *
     * @return
     *     The maxWindSpeed
     */
    public Double getMaxWindSpeed() {
        return maxWindSpeed;
    }


    /**
     *
     * @param maxWindSpeed
     *     The max_wind_speed
     */
    public void setMaxWindSpeed(Double maxWindSpeed) {
        this.maxWindSpeed = maxWindSpeed;
    }


    /**
     *
     * @return
     *     The minWindSpeed
     */
    public Double getMinWindSpeed() {
        return minWindSpeed;
    }


    /**
     *
     * @param minWindSpeed
     *     The min_wind_speed
     */
    public void setMinWindSpeed(Double minWindSpeed) {
        this.minWindSpeed = minWindSpeed;
    }


    /**
     *
     * @return
     *     The maxVisibility
     */
    public Double getMaxVisibility() {
        return maxVisibility;
    }


    /**
     *
     * @param maxVisibility
     *     The max_visibility
     */
    public void setMaxVisibility(Double maxVisibility) {
        this.maxVisibility = maxVisibility;
    }


    /**
     *
     * @return
     *     The minVisibility
     */
    public Double getMinVisibility() {
        return minVisibility;
    }


    /**
     *
     * @param minVisibility
     *     The min_visibility
     */
    public void setMinVisibility(Double minVisibility) {
        this.minVisibility = minVisibility;
    }


    /**
     *
     * @return
     *     The snowdepth
     */
    public Double getSnowdepth() {
        return snowdepth;
    }


    /**
     *
     * @param snowdepth
     *     The snowdepth
     */
    public void setSnowdepth(Double snowdepth) {
        this.snowdepth = snowdepth;
    }


    /**
     *
     * @return
     *     The precip
     */
    public Double getPrecip() {
        return precip;
    }


    /**
     *
     * @param precip
     *     The precip
     */
    public void setPrecip(Double precip) {
        this.precip = precip;
    }


    /**
     *
     * @return
     *     The precipsource
     */
    public String getPrecipsource() {
        return precipsource;
    }


    /**
     *
     * @param precipsource
     *     The precipsource
     */
    public void setPrecipsource(String precipsource) {
        this.precipsource = precipsource;
    }



    /**
    * Retrieve the bit mask of special object type this object represent
    * used during unmarshalling from the Parcel stream
    * by the framework in order to optimize reading of the Parcel stream.
    *
    * @return bit mask describing the set of special object types in the
    * marshaled representation.
    * if not filled returns {@code 0}
    */
    public int describeContents() {
    return 0;
    }

    /**
    *Flatten this object in to a Parcel.
    * This function is called on by the writer of a Parcelable in order
    * to write out its state to the
    * requested Parcel. The parcelable returns
    * {@link #describeContents()}} bitmask indicating the set of
    * special object types marshaled by the Parcelable.
    * @param dest  parcel into which the state of this object should be
    * written
    * @param flags flags the additional flags about how the object should be
    * written
    * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
    */
    public void writeToParcel(Parcel dest, int flags) {
    // Writes 24 values in fixed field order. createFromParcel reads them back by position, with no
    // field names. Adding, removing or reordering a field means changing both methods in step, or
    // every later value lands in the wrong field.
    dest.writeValue(date);
    // Each Double carries its own type tag, so a null reading comes back as null instead of 0.
    dest.writeValue(temperature);
    dest.writeValue(dewpoint);
    dest.writeValue(pressure);
    dest.writeValue(windSpeed);
    dest.writeValue(windDir);
    dest.writeValue(windDirDegrees);
    dest.writeValue(visibility);
    dest.writeValue(humidity);
    dest.writeValue(maxTemperature);
    dest.writeValue(minTemperature);
    dest.writeValue(maxHumidity);
    dest.writeValue(minHumidity);
    dest.writeValue(maxDewpoint);
    dest.writeValue(minDewpoint);
    dest.writeValue(maxPressure);
    dest.writeValue(minPressure);
    dest.writeValue(maxWindSpeed);
    dest.writeValue(minWindSpeed);
    dest.writeValue(maxVisibility);
    dest.writeValue(minVisibility);
    dest.writeValue(snowdepth);
    dest.writeValue(precip);
    dest.writeValue(precipsource);
    }

    /**
    * Interface that must be implemented and provided as a public
    * {@code CREATOR} field
    * that generates instances of your Parcelable class from a Parcel.
    *
    */
    public static final Parcelable.Creator<HistorySummary> CREATOR = new Parcelable.Creator<HistorySummary> () {

    @SuppressWarnings({
    "unchecked"
    })
    public HistorySummary createFromParcel(Parcel in) {
    // These reads mirror the writes one for one. If the order drifts, Double values swap fields
    // silently. A Double meeting the Date or String slot throws ClassCastException.
    HistorySummary instance = new HistorySummary();
    instance.date = ((Date) in.readValue((Date.class.getClassLoader())));
    // Double.class.getClassLoader() is the bootstrap loader and returns null. readValue then uses
    // its default loader, which is enough for Double and String.
    instance.temperature = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.dewpoint = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.pressure = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.windSpeed = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.windDir = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.windDirDegrees = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.visibility = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.humidity = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxTemperature = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minTemperature = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxHumidity = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minHumidity = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxDewpoint = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minDewpoint = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxPressure = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minPressure = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxWindSpeed = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minWindSpeed = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.maxVisibility = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.minVisibility = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.snowdepth = ((Double) in.readValue((Double.class.getClassLoader())));
    instance.precip = ((Double) in.readValue((Double.class.getClassLoader())));
    // Last value read, matching the final write of precipsource.
    instance.precipsource = ((String) in.readValue((String.class.getClassLoader())));
    return instance;
    }

    // Required by Parcelable.Creator; the array's elements start out null.
    public HistorySummary[] newArray(int size) {
    return (new HistorySummary[size]);
    }

  };}
