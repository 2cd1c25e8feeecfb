/*
 * View contract that shows a set of legend pages and makes a given page current.
 */
package com.valdara.android.storm.ui.maplegends;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.Set;

public interface ILegendsView extends IFragmentView {

    void showLegends(Set<LegendInfo> legends, int currentPage);

}
