/*
 * Connects an AlertsScreenFragment to the views of its inflated layout. bind looks up each view by
 * resource id in the given source and stores it in the matching package-visible field of the
 * target. unbind sets every one of those fields back to null. Fields typed as ScrollView,
 * TextView, RecyclerView or ImageView go through castView, so a mismatch between layout and field
 * is reported with the field's name. The two legend views also get touch listeners that forward to
 * the fragment's showLegendsClicked, so bind must run once the layout exists and before the
 * fragment reads any of these fields.
 */
package com.valdara.android.storm.ui.alerts;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * The type parameter lets one binder fill any AlertsScreenFragment subclass, since it only touches
 * fields declared on that class.
 */
public class AlertsScreenFragment$$ViewBinder<T extends AlertsScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids stops binding with
   * an error quoting the description string instead of leaving a null field. Fields of plain View
   * type are assigned directly; the typed ones are cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alerts_list_layout, "field 'listLayout'");
    target.listLayout = view;
    view = finder.findRequiredView(source, R.id.details_scroll_alert, "field 'nwsAlertDetailsScrollView'");
    target.nwsAlertDetailsScrollView = finder.castView(view, R.id.details_scroll_alert, "field 'nwsAlertDetailsScrollView'");
    view = finder.findRequiredView(source, R.id.nws_alert_details_layout, "field 'nwsAlertDetailLayout'");
    target.nwsAlertDetailLayout = view;
    view = finder.findRequiredView(source, R.id.map_alert_details_layout, "field 'mapAlertDetailsLayout'");
    target.mapAlertDetailsLayout = view;
    view = finder.findRequiredView(source, R.id.nws_alerts_root_layout, "field 'nwsAlertsRootView'");
    target.nwsAlertsRootView = view;
    view = finder.findRequiredView(source, R.id.precip_alerts_root_layout, "field 'precipAlertsRootView'");
    target.precipAlertsRootView = view;
    view = finder.findRequiredView(source, R.id.nws_alert_header_subtype, "field 'nwsAlertHeaderSubtype'");
    target.nwsAlertHeaderSubtype = finder.castView(view, R.id.nws_alert_header_subtype, "field 'nwsAlertHeaderSubtype'");
    view = finder.findRequiredView(source, R.id.nws_alerts_bar, "field 'nwsAlertsRecycleView'");
    target.nwsAlertsRecycleView = finder.castView(view, R.id.nws_alerts_bar, "field 'nwsAlertsRecycleView'");
    view = finder.findRequiredView(source, R.id.nws_alerts_empty_view, "field 'nwsAlertsEmptyView'");
    target.nwsAlertsEmptyView = view;
    view = finder.findRequiredView(source, R.id.precip_alerts_bar, "field 'precipAlertsRecycleView'");
    target.precipAlertsRecycleView = finder.castView(view, R.id.precip_alerts_bar, "field 'precipAlertsRecycleView'");
    view = finder.findRequiredView(source, R.id.alert_color_indicator, "field 'alertColorIndicatorView'");
    target.alertColorIndicatorView = view;
    view = finder.findRequiredView(source, R.id.alert_icon, "field 'alertImageIcon'");
    target.alertImageIcon = finder.castView(view, R.id.alert_icon, "field 'alertImageIcon'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRightView'");
    target.arrowRightView = view;
    view = finder.findRequiredView(source, R.id.valid_from, "field 'nwsAlertValidFromTextView'");
    target.nwsAlertValidFromTextView = finder.castView(view, R.id.valid_from, "field 'nwsAlertValidFromTextView'");
    view = finder.findRequiredView(source, R.id.valid_until, "field 'nwsAlertValidUntilTextView'");
    target.nwsAlertValidUntilTextView = finder.castView(view, R.id.valid_until, "field 'nwsAlertValidUntilTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'nwsAlertDescriptionTextView'");
    target.nwsAlertDescriptionTextView = finder.castView(view, R.id.description, "field 'nwsAlertDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.formatted_message, "field 'nwsAlertFormattedMessageTextView'");
    target.nwsAlertFormattedMessageTextView = finder.castView(view, R.id.formatted_message, "field 'nwsAlertFormattedMessageTextView'");
    view = finder.findRequiredView(source, R.id.alert_status, "field 'alertDetailsStatusTextView'");
    target.alertDetailsStatusTextView = finder.castView(view, R.id.alert_status, "field 'alertDetailsStatusTextView'");
    view = finder.findRequiredView(source, R.id.legends_container, "field 'legendsContainer'");
    target.legendsContainer = view;
    // This touch area and the button below route to the same handler, so a touch on either one
    // toggles the legends the same way.
    view = finder.findRequiredView(source, R.id.show_legends_btn_touchable_area, "field 'showLegendsTouchableArea' and method 'showLegendsClicked'");
    target.showLegendsTouchableArea = view;
    ((View) view).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The listener returns whatever showLegendsClicked returns, and that decides whether this
        // view keeps receiving the rest of the touch gesture.
        return target.showLegendsClicked(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.show_legends_btn, "field 'showLogendsButton' and method 'showLegendsClicked'");
    target.showLogendsButton = view;
    ((View) view).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.showLegendsClicked(p0, p1);
      }
    });
  }

  /**
   * Clears the same twenty-one fields that bind set. The touch listeners are not removed from the
   * views, and since they capture target they keep a reference to the fragment for as long as
   * those views live.
   */
  @Override public void unbind(T target) {
    target.listLayout = null;
    target.nwsAlertDetailsScrollView = null;
    target.nwsAlertDetailLayout = null;
    target.mapAlertDetailsLayout = null;
    target.nwsAlertsRootView = null;
    target.precipAlertsRootView = null;
    target.nwsAlertHeaderSubtype = null;
    target.nwsAlertsRecycleView = null;
    target.nwsAlertsEmptyView = null;
    target.precipAlertsRecycleView = null;
    target.alertColorIndicatorView = null;
    target.alertImageIcon = null;
    target.arrowRightView = null;
    target.nwsAlertValidFromTextView = null;
    target.nwsAlertValidUntilTextView = null;
    target.nwsAlertDescriptionTextView = null;
    target.nwsAlertFormattedMessageTextView = null;
    target.alertDetailsStatusTextView = null;
    target.legendsContainer = null;
    target.showLegendsTouchableArea = null;
    target.showLogendsButton = null;
  }
}
