/*
 * Presenter that passes a list of map geo objects and the bounds of the tapped map area straight
 * to its items view, with no filtering and no state of its own.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.List;

public class CalloutItemsPresenterImpl extends AbstractFragmentPresenter implements ICalloutItemsPresenter
{

    public CalloutItemsPresenterImpl(Context context)
    {
        super(context);
    }

    @Override
    protected ICalloutItemsView getView()
    {
        // Narrows the base view to the items view, so a view of any other type attached to this
        // presenter fails here with a ClassCastException.
        return (ICalloutItemsView) super.getView();
    }

    @Override
    public void onItemsRequested(List<GeoObject> geoObjectList, GEOBounds clickedAreaBounds)
    {
        // The list and bounds are forwarded unchanged, including when they are null or empty.
        getView().showItems(geoObjectList, clickedAreaBounds);
    }

}
