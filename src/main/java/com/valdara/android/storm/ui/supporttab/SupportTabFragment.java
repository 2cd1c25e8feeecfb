/*
 * Support tab screen: it gives the shared tab fragment base its layout and an injected presenter.
 * When attached, it takes the presenter from the application's MVP component and registers itself
 * with that presenter as the view.
 */
package com.valdara.android.storm.ui.supporttab;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;

import javax.inject.Inject;

public class SupportTabFragment extends AbstractTabFragment implements ISupportTabView {

    @Inject
    ISupportTabPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the application object is a StormApp.
        StormApp application = (StormApp) context.getApplicationContext();
        // Injection has to come before setView, because the presenter field is null until inject
        // fills it.
        application.getMVPComponent().inject(this);
        presenter.setView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_support_tab;
    }

    @Override
    protected ISupportTabPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onInjectComponents(StormApp application) {
        application.getMVPComponent().inject(this);
    }
}
