/*
 * Turns a query name and an image or data format into one URL path segment of the form
 * name.extension and carries that pair across Android parcels. The Parcel constructor must read
 * the name and then the format id, in the same order that writeToParcel writes them. The format
 * travels as its numeric id and is mapped back through QueryFormat.valueOf(int). equals and
 * hashCode both use the name and the format, so two fragments that append the same segment compare
 * equal.
 */
package com.valdara.android.weather.datasource;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FormattedStringDataSourceQueryUrlFragmentImpl implements IDataSourceUrlFragment {

    public static final Parcelable.Creator<FormattedStringDataSourceQueryUrlFragmentImpl> CREATOR =
            new Parcelable.Creator<FormattedStringDataSourceQueryUrlFragmentImpl>() {
                @Override
                public FormattedStringDataSourceQueryUrlFragmentImpl createFromParcel(Parcel source) {
                    return new FormattedStringDataSourceQueryUrlFragmentImpl(source);
                }

                @Override
                public FormattedStringDataSourceQueryUrlFragmentImpl[] newArray(int size) {
                    return new FormattedStringDataSourceQueryUrlFragmentImpl[size];
                }
            };

    /**
     * Each format has an id, which is the value written to a Parcel, and a key, which toString
     * returns and which becomes the path extension.
     */
    public enum QueryFormat {
        PNG(0, "png"),
        GIF(1, "gif"),
        JSON(2,"json");

        public final int id;
        public final String key;

        QueryFormat(int id, String key) {
            this.id = id;
            this.key = key;
        }

        /**
         * Looks up a format by its parcel id and falls back to PNG for any unknown id: 2 gives
         * JSON, while 7 gives PNG.
         */
        public static QueryFormat valueOf(int id) {
            for (QueryFormat q : values()) {
                if (q.id == id) {
                    return q;
                }
            }
            return PNG;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    private String queryName;
    private QueryFormat queryFormat;

    public FormattedStringDataSourceQueryUrlFragmentImpl(String queryName, QueryFormat queryFormat) {
        this.queryName = queryName;
        this.queryFormat = queryFormat;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: the name string first,
     * then the format id.
     */
    public FormattedStringDataSourceQueryUrlFragmentImpl(Parcel source) {
        queryName = source.readString();
        queryFormat = QueryFormat.valueOf(source.readInt());
    }

    public String getQueryName() {
        return queryName;
    }

    public QueryFormat getQueryFormat() {
        return queryFormat;
    }

    /**
     * Changes this instance in place and returns it, so calls can be chained. Because equals and
     * hashCode depend on both fields, an instance already held as a key in a hash set or map
     * should not be changed this way.
     */
    public FormattedStringDataSourceQueryUrlFragmentImpl setQuery(String queryName,
                                                                  QueryFormat queryFormat) {
        this.queryName = queryName;
        this.queryFormat = queryFormat;
        return this;
    }

    @Override
    public void append(Uri.Builder builder) {
        builder.appendEncodedPath(new StringBuffer(queryName).append(".").append(queryFormat).toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(queryName);
        dest.writeInt(queryFormat.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FormattedStringDataSourceQueryUrlFragmentImpl that = (FormattedStringDataSourceQueryUrlFragmentImpl) o;

        if (queryName != null ? !queryName.equals(that.queryName) : that.queryName != null) {
            return false;
        }
        return queryFormat == that.queryFormat;

    }

    @Override
    public int hashCode() {
        int result = queryName != null ? queryName.hashCode() : 0;
        result = 31 * result + (queryFormat != null ? queryFormat.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "FormattedStringDataSourceQueryUrlFragmentImpl{");
        sb.append("query='").append(queryName).append(".").append(queryFormat).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
