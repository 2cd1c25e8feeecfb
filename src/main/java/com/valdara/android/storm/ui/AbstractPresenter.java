/*
 * Base presenter holding the Android context given at construction and the view attached later
 * through setView. The view is null until setView runs, so subclasses check hasView before relying
 * on getView.
 */
package com.valdara.android.storm.ui;

import android.content.Context;

import com.valdara.android.weather.commons.logging.LoggerProvider;

public abstract class AbstractPresenter implements IPresenter {

    protected final String tag = getClass().getSimpleName();
    private final Context context;
    private IView view;

    public AbstractPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(IView view) {
        LoggerProvider.getLogger().d(tag, "setView :: view = " + view);
        this.view = view;
    }

    protected boolean hasView() {
        return view != null;
    }

    protected IView getView() {
        return view;
    }

    protected Context getContext() {
        return context;
    }
}
