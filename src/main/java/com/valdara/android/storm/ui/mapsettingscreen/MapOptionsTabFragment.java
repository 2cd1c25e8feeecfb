/*
 * Displays the map options tab and relays its input to an injected presenter. Map type button
 * clicks become `onNewMapTypeSelected` calls with the view's map type constants, and switch
 * changes pass the switch's current checked state. The presenter drives the tab back through
 * `setRangeRingsOptionChecked` and `setCurrentMapTypeButtonActivated`. The presenter receives this
 * fragment as its view when the fragment attaches.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * The map options tab of the Map Settings screen is presented by this class.
 */
public class MapOptionsTabFragment extends AbstractPresentedFragment implements IMapOptionsTabView {

    /**
     * Bound views
     */
    @Bind(R.id.map_types_radio_group)
    RadioGroup mapTypesRadioGroup;

    @Bind(R.id.standard_map_type_button)
    View standardMapTypeButton;

    @Bind(R.id.hybrid_map_type_button)
    View hybridMapTypeButton;

    @Bind(R.id.range_rings_switch)
    SwitchCompat rangeRingsSwitch;

    @Inject
    IMapOptionsTabPresenter presenter;

    public MapOptionsTabFragment() {
        /* Nothing here */
    }

    /**
     * Creates a new instance of the fragment.
     *
     * @return a new created instance of a fragment
     */
    public static MapOptionsTabFragment newInstance() {
        MapOptionsTabFragment mapOptionsFragment = new MapOptionsTabFragment();
        return mapOptionsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter must already be injected here. Registering the view on attach lets
        // presenter callbacks reach this fragment.
        presenter.setView(this);
    }

    @Override
    protected IMapOptionsTabPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_options_tab_layout;
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    public void setRangeRingsOptionChecked(boolean isChecked) {
        rangeRingsSwitch.setChecked(isChecked);
    }

    @Override
    public void setCurrentMapTypeButtonActivated(@MapTypes int mapType) {
        // Only the standard and hybrid types have buttons; any other value, such as
        // `BLACK_MAP_TYPE`, leaves the current radio selection unchanged.
        if (mapType == STANDARD_MAP_TYPE) {
            mapTypesRadioGroup.check(standardMapTypeButton.getId());
        } else if (mapType == HYBRID_MAP_TYPE) {
            mapTypesRadioGroup.check(hybridMapTypeButton.getId());
        }
    }

    @OnCheckedChanged(R.id.range_rings_switch)
    public void onRangeRingsSwitchClicked() {
        LoggerProvider.getLogger().d(tag, "onRangeRingsSwitchClicked");
        // Reads `isChecked()` rather than a parameter, so it reports the state after the change.
        // This also runs when `setRangeRingsOptionChecked` flips the switch.
        presenter.onRangeRingsSwitchClicked(rangeRingsSwitch.isChecked());
    }

    @OnClick(R.id.standard_map_type_button)
    public void onStandardMapTypeButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onStandardMapTypeButtonClicked");
        // Passes the tab's own constant (0); the presenter translates it into the map settings
        // value.
        presenter.onNewMapTypeSelected(STANDARD_MAP_TYPE);
    }

    @OnClick(R.id.hybrid_map_type_button)
    public void onHybridMapTypeButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onHybridMapTypeButtonClicked");
        presenter.onNewMapTypeSelected(HYBRID_MAP_TYPE);
    }

}
