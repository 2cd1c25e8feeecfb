package com.valdara.android.weather.dataproviderlibrary.gson.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Sunset implements Parcelable{


    @SerializedName("date")
    @Expose
    private Date date;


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
    // writeValue writes a type tag before the value, so a null date round-trips as null. A
    // non-null date must be a type writeValue accepts, or writing throws.
    dest.writeValue(date);
    }

    /**
    * Interface that must be implemented and provided as a public
    * {@code CREATOR} field
    * that generates instances of your Parcelable class from a Parcel.
    *
    */
    public static final Parcelable.Creator<Sunset> CREATOR = new Parcelable.Creator<Sunset> () {

    @SuppressWarnings({
    "unchecked"
    })
    public Sunset createFromParcel(Parcel in) {
        Sunset instance = new Sunset();
        // Must read the same number of values, in the same order, as writeToParcel writes.
        instance.date = ((Date) in.readValue((Date.class.getClassLoader())));
        return instance;
    }

    public Sunset[] newArray(int size) {
    return (new Sunset[size]);
    }

  };}
