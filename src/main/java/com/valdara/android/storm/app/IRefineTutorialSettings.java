/*
 * Records whether the refine tutorial has already been shown.
 */
package com.valdara.android.storm.app;

public interface IRefineTutorialSettings {

    boolean isRefineTutorialShown();

    void setRefineTutorialShown(boolean isShown);
}
