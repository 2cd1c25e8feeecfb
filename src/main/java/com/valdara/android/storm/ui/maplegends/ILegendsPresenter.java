/*
 * Presenter for the legends pager, told whenever a different page becomes current.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface ILegendsPresenter extends IFragmentPresenter {

    void onPageChanged(int page);

}
