/*
 * Activity view that a presenter can ask to switch to a given theme.
 */
package com.valdara.android.storm.ui;

import com.valdara.android.storm.app.AppTheme;

public interface IActivityView extends IView {
    void applyTheme(AppTheme theme);
}
