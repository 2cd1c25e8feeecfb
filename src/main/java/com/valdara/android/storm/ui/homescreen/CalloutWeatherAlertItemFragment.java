/*
 * The map callout card for a weather alert polygon. The injected presenter fills the title, the
 * description and the color indicator, and decides whether the details button is visible. A tap on
 * the title, the description or the button asks the presenter for details and sends a tapped
 * event. The presenter then calls showWeatherAlertDetails with the alert id, which starts the
 * details activity.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;

public class CalloutWeatherAlertItemFragment
        extends AbstractCalloutItemFragment
        implements ICalloutWeatherAlertItemView {

    @Inject
    ICalloutWeatherAlertItemPresenter presenter;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.show_details_btn)
    View showDetailsBtn;
    @Bind(R.id.alert_color_indicator)
    View colorIndicator;


    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ICalloutWeatherAlertItemPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_weather_alert_item;
    }


    @Override
    public void showTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void showIsDetailsAvailable(boolean available) {
        // GONE takes the button out of the layout, but the title and description still respond to
        // taps.
        showDetailsBtn.setVisibility((available) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIndicator(int color) {
        colorIndicator.setBackgroundColor(color);
    }

    @Override
    public void showWeatherAlertDetails(String id) {
        Intent i = new Intent(getContext(), CalloutWeatherAlertItemDetailsActivity.class);
        // The id goes under the activity's own key; the activity only requests data when the id is
        // non-empty.
        i.putExtra(CalloutWeatherAlertItemDetailsActivity.KEY_ITEM_ROW_ID, id);
        startActivity(i);
        // Paired with the fade_in and hide_to_top animations the details activity uses when it
        // closes.
        getActivity().overridePendingTransition(R.anim.show_from_top, R.anim.fade_out);
    }

    @OnClick({ R.id.show_details_btn, R.id.title, R.id.description })
    void onShowWeatherAlertsClicked(View view) {
        // The details request is made before the tap event is sent.
        getPresenter().onShowWeatherAlertDetails();
        getPresenter().sendCalloutTappedEvent();
    }

}
