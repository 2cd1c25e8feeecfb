package com.valdara.android.storm.ui;

/**
 * View of fragment, should be implemented and used by the fragment objects(for
 * example inner tabs or pop ups and so on).
 */
public interface IFragmentView extends IView {

}
