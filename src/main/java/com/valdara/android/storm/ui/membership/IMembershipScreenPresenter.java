/*
 * An activity presenter contract that adds no methods of its own.
 */
package com.valdara.android.storm.ui.membership;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IMembershipScreenPresenter extends IActivityPresenter {
}
