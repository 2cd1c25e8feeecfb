package com.valdara.android.storm.ui;

/**
 * All presenters should implement this interface.
 */
public interface IPresenter {

    /**
     * Attaches the view, which the presenter may later see as null.
     */
    void setView(IView view);
}
