/*
 * Immutable storm cell record that holds an icon and a type on top of the common storm cell fields
 * from AbstractStormCellBase. Its compareTo puts cells with higher icon values first and falls
 * back to the base ordering on ties or when the other object is not an EWSD cell. Parcelling
 * writes the base fields and then icon and type, and the private Parcel constructor reads them
 * back in the same order through CREATOR.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

class EWSDStormCellImpl extends AbstractStormCellBase implements EWSDStormCell {
    private int mIcon;
    private int mType;

    EWSDStormCellImpl(GEOPoint position,
                      GeoDataType geoDataType,
                      String stormId,
                      Date validTime,
                      float direction,
                      float speed,
                      int coneAngle,
                      int arrowAngle,
                      int icon,
                      int type) {

        super(position, geoDataType, stormId, validTime, direction, speed,
                coneAngle, arrowAngle);
        mIcon = icon;
        mType = type;
    }

    @Override
    public int getIcon() {
        return mIcon;
    }

    @Override
    public int getType(){
        return mType;
    }

    @Override
    public boolean isEWSDStormCell() {
        return true;
    }

    @Override
    public EWSDStormCell asEWSDStormCell() {
        return this;
    }

    @Override
    public int compareTo(GeoObject anotherEWSDStormCell) {
        // The result starts at 1, which covers both a null argument and an EWSD cell with a higher
        // icon; this cell sorts after it. Example: icons 5 vs 3 give -1, 3 vs 5 keep 1, and 4 vs 4
        // defer to the base comparison.
        int result = 1;
        if (anotherEWSDStormCell != null) {
            if (anotherEWSDStormCell.isEWSDStormCell()) {
                EWSDStormCell another = anotherEWSDStormCell.asEWSDStormCell();
                int anotherIcon = another.getIcon();
                // higher icon values sort first
                if (mIcon > anotherIcon) {
                    result = -1;
                } else if (mIcon == anotherIcon) {
                    result = super.compareTo(anotherEWSDStormCell);
                }
            } else {
                // Objects of other kinds are ordered purely by the base class's rule.
                result = super.compareTo(anotherEWSDStormCell);
            }
        }
        return result;
    }


    /////////////////////////////////////////////////////////////
    /////                                                   /////
    /////             EWSDStormCellImpl                     /////
    ///// Parcelable Implementation Only Below This Comment /////
    /////                                                   /////
    /////////////////////////////////////////////////////////////


    private EWSDStormCellImpl(Parcel in) {
        super(in);
        // Must follow super(in) and read icon then type, mirroring writeToParcel; swapping the
        // order would silently exchange the two values.
        mIcon = in.readInt();
        mType = in.readInt();
    }

    /**
     * Typed to the interface, so parcel readers get an EWSDStormCell back.
     */
    public static final Parcelable.Creator<EWSDStormCell> CREATOR
            = new Parcelable.Creator<EWSDStormCell>() {
        public EWSDStormCell createFromParcel(Parcel in) {
            return new EWSDStormCellImpl(in);
        }

        public EWSDStormCell[] newArray(int size) {
            return new EWSDStormCell[size];
        }
    };


    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(mIcon);
        out.writeInt(mType);
    }
}
