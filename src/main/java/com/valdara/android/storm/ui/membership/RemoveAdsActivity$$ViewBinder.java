/*
 * Binds a RemoveAdsActivity's views for ButterKnife. It looks up each required view by resource id
 * from the source, stores it in the matching field of the target, and attaches click listeners
 * that call three of the activity's handler methods. bind must run before the activity reads any
 * of these fields. unbind later clears the fields again.
 */
package com.valdara.android.storm.ui.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

/**
 * The type parameter lets one binder serve RemoveAdsActivity and any subclass. The target's fields
 * are assigned directly, so they must stay visible to this class in the same package.
 */
public class RemoveAdsActivity$$ViewBinder<T extends RemoveAdsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder abstracts where views come from, and source is the object it searches. Each id is
   * treated as required, and the description string names the field or method so a missing view
   * can be reported clearly. target is final because the anonymous listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. It must be set again before each listener
    // is attached so that the right view gets the listener.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.account_type_value, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.account_type_value, "field 'accountType'");
    view = finder.findRequiredView(source, R.id.account_type_label, "field 'accountLabel'");
    target.accountLabel = finder.castView(view, R.id.account_type_label, "field 'accountLabel'");
    view = finder.findRequiredView(source, R.id.expiration_label, "field 'expirationLabel'");
    target.expirationLabel = finder.castView(view, R.id.expiration_label, "field 'expirationLabel'");
    view = finder.findRequiredView(source, R.id.expiration_value, "field 'expirationValue'");
    target.expirationValue = finder.castView(view, R.id.expiration_value, "field 'expirationValue'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.remove_ads_icon, "field 'removeAdsImage'");
    target.removeAdsImage = finder.castView(view, R.id.remove_ads_icon, "field 'removeAdsImage'");
    view = finder.findRequiredView(source, R.id.help_icon, "field 'helpIcon'");
    target.helpIcon = finder.castView(view, R.id.help_icon, "field 'helpIcon'");
    // This id backs both a field and a click handler, so the description mentions both. The
    // listener is attached to the same view that was just cast into the field.
    view = finder.findRequiredView(source, R.id.remove_ads_button, "field 'removeAdsButton' and method 'onRemoveAdsButtonClicked'");
    target.removeAdsButton = finder.castView(view, R.id.remove_ads_button, "field 'removeAdsButton'");
    // DebouncingOnClickListener guards against rapid repeated taps, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onRemoveAdsButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.remove_ads_label, "field 'removeAdsLabel'");
    target.removeAdsLabel = finder.castView(view, R.id.remove_ads_label, "field 'removeAdsLabel'");
    view = finder.findRequiredView(source, R.id.subscribe_label, "field 'subscribeNowLabel'");
    target.subscribeNowLabel = finder.castView(view, R.id.subscribe_label, "field 'subscribeNowLabel'");
    view = finder.findRequiredView(source, R.id.status_label, "field 'statusLabel'");
    target.statusLabel = finder.castView(view, R.id.status_label, "field 'statusLabel'");
    view = finder.findRequiredView(source, R.id.status_value, "field 'statusValue'");
    target.statusValue = finder.castView(view, R.id.status_value, "field 'statusValue'");
    // The field is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.remove_ads_green_circle, "field 'removeAdsGreenCircle'");
    target.removeAdsGreenCircle = view;
    view = finder.findRequiredView(source, R.id.user_image_green_circle, "field 'userImageGreenCircle'");
    target.userImageGreenCircle = view;
    view = finder.findRequiredView(source, R.id.membership_no_content_container, "field 'noContentContainer'");
    target.noContentContainer = finder.castView(view, R.id.membership_no_content_container, "field 'noContentContainer'");
    view = finder.findRequiredView(source, R.id.membership_info_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.membership_info_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInButton'");
    target.signInButton = finder.castView(view, R.id.sign_in_button, "field 'signInButton'");
    view = finder.findRequiredView(source, R.id.manage_account, "field 'manageAccountButton' and method 'onManageAccountClicked'");
    target.manageAccountButton = finder.castView(view, R.id.manage_account, "field 'manageAccountButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onManageAccountClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.loading_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
    target.shadow = view;
    // help_container is bound only for its click handler. It has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.help_container, "method 'onHelpClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onHelpClicked();
        }
      });
  }

  /**
   * unbind nulls the 23 fields set in bind. It does not remove the click listeners, which stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.handle = null;
    target.accountType = null;
    target.accountLabel = null;
    target.expirationLabel = null;
    target.expirationValue = null;
    target.userImage = null;
    target.removeAdsImage = null;
    target.helpIcon = null;
    target.removeAdsButton = null;
    target.removeAdsLabel = null;
    target.subscribeNowLabel = null;
    target.statusLabel = null;
    target.statusValue = null;
    target.removeAdsGreenCircle = null;
    target.userImageGreenCircle = null;
    target.noContentContainer = null;
    target.contentContainer = null;
    target.signInButton = null;
    target.manageAccountButton = null;
    target.spinner = null;
    target.collapsingToolbarLayout = null;
    target.shadow = null;
  }
}
