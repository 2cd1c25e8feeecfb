package com.valdara.android.storm.ui.supporttab;

import com.valdara.android.storm.ui.homescreen.ITabPresenter;

/**
 * @see SupportTabPresenterImpl
 */
public interface ISupportTabPresenter extends ITabPresenter {

}
