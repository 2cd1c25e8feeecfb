/*
 * Fragment for the alerts tab summary. It shows the total alert count and a row of items: at most
 * one NWS alert, then lightning, then precipitation. displayAlerts rebuilds the row from scratch
 * on each call. addAlertView inflates one item, hides its divider when asked, and decides whether
 * the tab's shared top indicator shows the item's color. The presenter is injected through the app
 * component.
 */
package com.valdara.android.storm.ui.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import com.valdara.android.storm.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

public class AlertsTabFragment extends AbstractTabFragment implements IAlertsTabView {

    /**
     * Passed as the layout weight of each item, so items share the row width equally.
     */
    private static final int ALERT_ITEM_GRAVITY = 1;
    /**
     * Caps the NWS items that are drawn. The count text still shows the full total.
     */
    private static final int MAX_NUMBER_OF_SHOWING_NWS_ALERTS = 1;

    @Inject
    IAlertsTabPresenter presenter;

    @Bind(R.id.root)
    View root;
    @Bind(R.id.number_of_alerts)
    TextView numberOfAlerts;
    @Bind(R.id.alerts_container)
    LinearLayout alertsContainer;
    @Bind(R.id.first_alert_color_indicator_top)
    View alertColorIndicatorTop;

    @Override
    public void displayAlerts(AlertsData alertsData) {
        root.setVisibility(View.VISIBLE);
        int numberOfVisibleNWSAlerts;
        boolean alertColorIndicatorTopVisible;
        List<INWSAlertDTO> nwsAlerts = alertsData.getNwsAlerts();
        // Old items are removed so repeated calls do not stack rows.
        alertsContainer.removeAllViews();

        numberOfAlerts.setText(String.valueOf(alertsData.getAlertsCount()));

        // Example: 3 NWS alerts draw 1 item, while the count shows every alert.
        if(nwsAlerts.size() <= MAX_NUMBER_OF_SHOWING_NWS_ALERTS) {
            numberOfVisibleNWSAlerts = nwsAlerts.size();
        } else {
            numberOfVisibleNWSAlerts = MAX_NUMBER_OF_SHOWING_NWS_ALERTS;
        }
        for (int i = 0; i < numberOfVisibleNWSAlerts; i++) {
            // The first item has no divider. The top indicator is used only when this NWS alert is
            // the only item in the row.
            addAlertView(alertsContainer, nwsAlerts.get(i), i == 0,
                    numberOfVisibleNWSAlerts == 1 && !alertsData.hasPrecipAlert() && !alertsData.hasLightningAlert());
        }

        if (alertsData.hasLightningAlert()) {
            // Both flags are true only when lightning is the sole item, since no NWS alert comes
            // before it and no precipitation alert after.
            addAlertView(alertsContainer, alertsData.getLightningAlert(), nwsAlerts.isEmpty() && !alertsData.hasPrecipAlert(),
                        nwsAlerts.isEmpty() && !alertsData.hasPrecipAlert());
        }

        if (alertsData.hasPrecipAlert()) {
            // True only when precipitation is the sole item.
            alertColorIndicatorTopVisible = nwsAlerts.isEmpty() && !alertsData.hasLightningAlert();
            addAlertView(alertsContainer, alertsData.getPrecipAlert(), nwsAlerts.isEmpty() && !alertsData.hasLightningAlert(),
                    alertColorIndicatorTopVisible);
        }
    }

    /**
     * Each call sets the visibility of the shared top indicator, so the last item added decides
     * whether it shows.
     */
    private void addAlertView(ViewGroup container, IAlertDTO alert, boolean hideDivider, boolean showIndicatorOnTop) {
        final LinearLayout.LayoutParams alertViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, ALERT_ITEM_GRAVITY);
        RelativeLayout alertView = (RelativeLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.alerts_tab_item, null);
        View alertColorIndicator = alertView.findViewById(R.id.alert_color_indicator);
        ImageView alertIcon = (ImageView)alertView.findViewById(R.id.alert_icon);

        // The tint color and icon are applied only when the alert has a non-zero icon resource.
        if(alert.getAlertIconResId() != 0) {
            alertColorIndicator.setBackgroundColor(alert.getAlertIconTintColor());
            UiUtils.applyTintImageView(getContext(), alertIcon, alert.getAlertIconResId(), alert.getAlertIconTintColor());
        }
        alertView.setLayoutParams(alertViewLayoutParams);
        if(hideDivider) {
            View divider = alertView.findViewById(R.id.alert_divider);
            divider.setVisibility(View.GONE);
        }
        // With the top indicator showing, the item's own indicator is hidden so the color appears
        // only once.
        if(showIndicatorOnTop) {
            alertColorIndicator.setVisibility(View.GONE);

            alertColorIndicatorTop.setVisibility(View.VISIBLE);
            alertColorIndicatorTop.setBackgroundColor(alert.getAlertIconTintColor());
        } else {
            alertColorIndicatorTop.setVisibility(View.GONE);
        }
        container.addView(alertView);
    }

    @Override
    protected IAlertsTabPresenter getPresenter() { return presenter; }

    @Override
    protected int getLayoutResId() {
        return R.layout.alerts_tab_fragment;
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }
}
