package com.valdara.android.weather.datasource;

import android.net.Uri;
import android.os.Parcelable;

/** A part of a data source request URL. */
public interface IDataSourceUrlFragment extends Parcelable {

    /**
     * Changes the given builder in place; nothing is returned.
     */
    void append(Uri.Builder builder);
}
