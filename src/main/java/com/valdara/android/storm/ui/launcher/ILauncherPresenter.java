package com.valdara.android.storm.ui.launcher;

import com.valdara.android.storm.ui.IActivityPresenter;

/**
 * Marker type so the launcher presenter can be injected by its own interface.
 */
public interface ILauncherPresenter extends IActivityPresenter {
}
