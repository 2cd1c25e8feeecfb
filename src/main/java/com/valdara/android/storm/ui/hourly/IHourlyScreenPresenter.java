/*
 * Names a distinct presenter type and adds nothing to IFragmentPresenter.
 */
package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IHourlyScreenPresenter extends IFragmentPresenter {
}
