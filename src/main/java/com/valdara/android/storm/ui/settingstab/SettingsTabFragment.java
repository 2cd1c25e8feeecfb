/*
 * Settings tab screen: it gives the shared tab fragment base its layout and an injected presenter,
 * and fills the presenter field from the application's MVP component when the base class asks for
 * injection.
 */
package com.valdara.android.storm.ui.settingstab;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;

import javax.inject.Inject;

public class SettingsTabFragment extends AbstractTabFragment implements ISettingsTabView {

    @Inject
    ISettingsTabPresenter presenter;

    @Override
    protected ISettingsTabPresenter getPresenter() {
        // Stays null until onInjectComponents has run the inject call.
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.settings_tab_fragment;
    }

    @Override
    protected void onInjectComponents(StormApp application) {
        application.getMVPComponent().inject(this);
    }
}
