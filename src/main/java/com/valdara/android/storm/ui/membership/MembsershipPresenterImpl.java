package com.valdara.android.storm.ui.membership;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;

/**
 * Presenter of the sign-in / sign-up screen; the work is in its fragments' presenters, this one
 * reports the screen view.
 */
public class MembsershipPresenterImpl extends AbstractActivityPresenter implements IMembershipScreenPresenter {

    /**
     * Used only for the screen analytics.
     */
    private final Bus bus;

    public MembsershipPresenterImpl(Context context, IAppThemeSettings appThemeSettings, Bus bus) {
        super(context, appThemeSettings);
        this.bus = bus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent each time onCreate runs, including when saved state is being restored, so every
        // recreation counts as another view of "Membership".
        AnalyticsHelper.sendScreenAnalytics(bus, "Membership");
    }
}
