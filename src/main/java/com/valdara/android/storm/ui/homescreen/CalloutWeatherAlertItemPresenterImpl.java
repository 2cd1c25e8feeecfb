/*
 * Shows one weather alert (a watch/warning polygon) in a map callout and opens its details on
 * request. onItemRequested stores the item and pushes a title, description, details flag and
 * indicator color to the attached view. onShowWeatherAlertDetails reads that stored item, so it
 * only works after onItemRequested has run. The title is looked up as a string resource built from
 * the item's type and sub-type. The color comes from the polygon style config.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.config.PolygonStyleConfig;
import com.valdara.android.storm.app.config.WatchAndWarningPolygonStylesConfig;
import com.valdara.android.storm.app.config.WatchAndWarningTypeSelector;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.WatchWarningPolygon;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

public class CalloutWeatherAlertItemPresenterImpl
        extends AbstractCalloutItemPresenter
        implements ICalloutWeatherAlertItemPresenter {

    private static final String WEATHER_ALERT_PREFIX = "wa";
    private static final String NO_DETAILS_ROW_ID_SUFFIX = "xxxxx";

    private static final String WW_TYPE_PREFIX = "ww_type_";
    private static final String WW_SUBTYPE_PREFIX = "ww_subtype_";

    private WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig;
    private GeoObject item;

    public CalloutWeatherAlertItemPresenterImpl(Context context, Bus bus,
                                                WatchAndWarningPolygonStylesConfig watchAndWarningPolygonStylesConfig) {
        super(context, bus);
        this.watchAndWarningPolygonStylesConfig = watchAndWarningPolygonStylesConfig;
    }

    @Override
    public void onItemRequested(GeoObject item, GEOBounds bounds) {
        super.onItemRequested(item, bounds);

        this.item = item;

        WatchWarningPolygon watchWarningItem = item.asWatchWarningPolygon();

        if (hasView()) {
            ICalloutWeatherAlertItemView view = getView();
            view.showTitle(getRawTitle(watchWarningItem));
            view.showDescription(watchWarningItem.getDesc());
            view.showIsDetailsAvailable(shouldContainDetails(watchWarningItem));
            view.showIndicator(getIndicatorColor(watchWarningItem));
        }
    }

    /**
     * Builds a type/sub-type selector on the shared selector instance, then asks the style config
     * for a matching style; returns 0 when no style is configured.
     */
    private int getIndicatorColor(WatchWarningPolygon item) {
        WatchAndWarningTypeSelector typeSelector = WatchAndWarningTypeSelector
                .getInstance().init(item.getType(), item.getSubType());
        PolygonStyleConfig wwStyleConfig = watchAndWarningPolygonStylesConfig.getStyleConfig(typeSelector);

        return wwStyleConfig != null ? wwStyleConfig.getFillColor() : 0;
    }

    /**
     * Details are offered unless the row id contains "xxxxx" in any letter case. Lowercasing first
     * means "AB12XXXXX" also counts as having no details.
     */
    private boolean shouldContainDetails(final WatchWarningPolygon watchWarningItem) {
        return !watchWarningItem.getRowId().toLowerCase().contains(NO_DETAILS_ROW_ID_SUFFIX);
    }

    @Override
    protected ICalloutWeatherAlertItemView getView() {
        return (ICalloutWeatherAlertItemView) super.getView();
    }

    @Override
    public void onShowWeatherAlertDetails() {
        WatchWarningPolygon weatherAlertItem = item.asWatchWarningPolygon();
        if (shouldContainDetails(weatherAlertItem)) {
            getView().showWeatherAlertDetails(weatherAlertItem.getRowId());
        }
    }

    /**
     * The primary key is "wa_" + type + "_" + sub-type. For type T and sub-type S that is
     * "wa_T_S".
     */
    private String getRawTitle(WatchWarningPolygon item) {
        StringBuilder builder = new StringBuilder();
        builder.append(WEATHER_ALERT_PREFIX);
        builder.append('_');
        builder.append(item.getType());
        builder.append('_');
        builder.append(item.getSubType());

        String title = ResourceUtils.getString(builder.toString(), getContext());

        // Fallback in case of a missing combined type/sub-type title resource.
        if (title == null) {
            LoggerProvider.getLogger().e(tag, "getRowTitle: no title found for key = " + builder.toString());
            // The builder is cleared and reused. The fallback title is "<ww_subtype_S text>
            // <ww_type_T text>". If either lookup also returns null, StringBuilder appends the
            // text "null" in its place.
            builder.setLength(0);
            builder.append(ResourceUtils.getString(WW_SUBTYPE_PREFIX + item.getSubType(), getContext())).append(' ');
            builder.append(ResourceUtils.getString(WW_TYPE_PREFIX + item.getType(), getContext()));
            title = builder.toString();
        }

        return title;
    }
}
