/*
 * ButterKnife view binder for StationInfoActivity. bind looks up each required view by id in the
 * source, casts it to the field's declared type and assigns it to the activity; unbind sets every
 * one of those fields back to null. The back-arrow view also receives a debounced click listener
 * that calls closeActivity. The quoted description strings are what ButterKnife reports if a
 * required view is missing from the layout.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class StationInfoActivity$$ViewBinder<T extends StationInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");

    view = (View) finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");

    // The description names both the field and the method because this one view serves both; the
    // listener is attached to the looked-up view after the cast.
    view = (View) finder.findRequiredView(source, R.id.toolbar_arrow_back_button, "field 'toolbarBackBtn' and method 'closeActivity'");
    target.toolbarBackBtn = finder.castView(view, R.id.toolbar_arrow_back_button, "field 'toolbarBackBtn'");
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap calls
    // closeActivity only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.closeActivity();
        }
      });

    view = (View) finder.findRequiredView(source, R.id.choose_location, "field 'chooseLocationView'");
    target.chooseLocationView = finder.castView(view, R.id.choose_location, "field 'chooseLocationView'");

    view = (View) finder.findRequiredView(source, R.id.text_intro, "field 'textIntro'");
    target.textIntro = finder.castView(view, R.id.text_intro, "field 'textIntro'");

    view = (View) finder.findRequiredView(source, R.id.loading_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.loading_spinner, "field 'spinner'");

    view = (View) finder.findRequiredView(source, R.id.station_details_info, "field 'stationDetailsContainer'");
    // stationDetailsContainer is declared as a plain View, so no cast is needed.
    target.stationDetailsContainer = view;

    view = (View) finder.findRequiredView(source, R.id.location_name, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.location_name, "field 'locationName'");

    view = (View) finder.findRequiredView(source, R.id.neighborhood_name, "field 'neighborhoodName'");
    target.neighborhoodName = finder.castView(view, R.id.neighborhood_name, "field 'neighborhoodName'");

    view = (View) finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");

    view = (View) finder.findRequiredView(source, R.id.coordinates, "field 'stationCoordinates'");
    target.stationCoordinates = finder.castView(view, R.id.coordinates, "field 'stationCoordinates'");

    view = (View) finder.findRequiredView(source, R.id.elevation, "field 'elevation'");
    target.elevation = finder.castView(view, R.id.elevation, "field 'elevation'");

    view = (View) finder.findRequiredView(source, R.id.hardware, "field 'hardware'");
    target.hardware = finder.castView(view, R.id.hardware, "field 'hardware'");

    view = (View) finder.findRequiredView(source, R.id.change_source_button, "field 'changeSourceBtn'");
    target.changeSourceBtn = finder.castView(view, R.id.change_source_button, "field 'changeSourceBtn'");
  }

  @Override
  public void unbind(final T target) {

    // Clearing every reference releases the views after unbinding; any later access to these
    // fields sees null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.toolbarBackBtn = null;
    target.chooseLocationView = null;
    target.textIntro = null;
    target.spinner = null;
    target.stationDetailsContainer = null;
    target.locationName = null;
    target.neighborhoodName = null;
    target.stationName = null;
    target.stationCoordinates = null;
    target.elevation = null;
    target.hardware = null;
    target.changeSourceBtn = null;

  }
}
