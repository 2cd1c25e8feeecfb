package com.valdara.android.storm.ui.supporttab;

import com.valdara.android.storm.ui.homescreen.ITabView;

/**
 * @see SupportTabFragment
 */
public interface ISupportTabView extends ITabView {
}
