/*
 * View contract for a hurricane callout. showHurricaneInfo takes the storm name, the track
 * forecast type and a list of per-position rows. HurricanePositionInfo is the row holder, carrying
 * display text for each value plus a drawable resource id for the icon.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;

import java.util.List;

public interface ICalloutHurricaneItemView extends IFragmentView {

    void showHurricaneInfo(String hurricaneName, HurricanePosition.Type trackForecastType,
                           List<HurricanePositionInfo> positionInfos);

    /**
     * All fields are final and package-private, so a row is fixed once built and is read directly
     * by classes in this package.
     */
    class HurricanePositionInfo {
        final String strengthStr;
        final String directionStr;
        final String maxSustainedWindsStr;
        final String gustsStr;
        final String dateStr;
        final String timeStr;
        final String distanceFromCurrentLocationStr;
        final int iconDrawableResId;
        final String locationNameStr;

        /**
         * Nine arguments, eight of them Strings in a fixed order, so callers must match the
         * parameter order exactly; the compiler catches only a misplaced int.
         */
        public HurricanePositionInfo(String strengthStr, String directionStr,
                                     String maxSustainedWindsStr, String gustsStr, String dateStr,
                                     String timeStr, String distanceFromCurrentLocationStr, int iconDrawableResId, String locationNameStr) {
            this.strengthStr = strengthStr;
            this.directionStr = directionStr;
            this.maxSustainedWindsStr = maxSustainedWindsStr;
            this.gustsStr = gustsStr;
            this.dateStr = dateStr;
            this.timeStr = timeStr;
            this.distanceFromCurrentLocationStr = distanceFromCurrentLocationStr;
            this.iconDrawableResId = iconDrawableResId;
            this.locationNameStr = locationNameStr;
        }
    }
}
