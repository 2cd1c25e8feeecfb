/*
 * Fragment view contract that receives the hourly screen items to show.
 */
package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

public interface IHourlyScreenView  extends IFragmentView{

    void showHourlyForecast(List<AbstractHourlyScreenItem>  items);
}
