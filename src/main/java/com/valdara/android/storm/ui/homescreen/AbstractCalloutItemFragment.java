/*
 * Base for callout item fragments. Once the view is created, it reads a GeoObject and the clicked
 * area bounds from the arguments and hands both to the subclass's presenter.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

public abstract class AbstractCalloutItemFragment extends AbstractPresentedFragment {

    public static final String KEY_GEO_ITEM="KEY_GEO_ITEM";
    public static final String KEY_CLICKED_AREA_GEO_BOUNDS = "KEY_CLICKED_AREA_GEO_BOUNDS";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Only the geo item key is checked. If the bounds are absent, getParcelable returns null
        // and the presenter receives null bounds.
        if(args != null && args.containsKey(KEY_GEO_ITEM)) {
            ICalloutItemPresenter presenter = getPresenter();
            GeoObject geoObject = args.getParcelable(KEY_GEO_ITEM);
            GEOBounds geoBounds = args.getParcelable(KEY_CLICKED_AREA_GEO_BOUNDS);
            presenter.onItemRequested(geoObject, geoBounds);
        }
    }

    /**
     * Narrows the presenter type so onViewCreated can call onItemRequested on it.
     */
    @Override
    protected abstract ICalloutItemPresenter getPresenter();

}
