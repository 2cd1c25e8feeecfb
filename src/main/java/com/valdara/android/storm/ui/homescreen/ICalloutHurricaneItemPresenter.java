/*
 * Marker type for hurricane callout presenters, with no members beyond ICalloutItemPresenter.
 */
package com.valdara.android.storm.ui.homescreen;

public interface ICalloutHurricaneItemPresenter extends ICalloutItemPresenter {
}
