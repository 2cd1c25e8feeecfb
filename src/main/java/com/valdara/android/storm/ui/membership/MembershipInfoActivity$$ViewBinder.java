/*
 * Connects each view of the membership info screen to a field of MembershipInfoActivity and
 * attaches three click handlers, then clears those fields again in unbind. bind looks up every id
 * through the Finder with findRequiredView, casts the result to the field's type with castView and
 * stores it on the target. Three views also get a DebouncingOnClickListener that forwards the
 * click to a method on the target. unbind nulls every field that bind assigned, so the activity
 * keeps no view references afterwards.
 */
package com.valdara.android.storm.ui.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class MembershipInfoActivity$$ViewBinder<T extends com.valdara.android.storm.ui.membership.MembershipInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the activity or its root view. The
   * description strings are only used in the error message raised when an id is missing or its
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners below capture target, not view, so later
    // reassignments of view do not change which method they call.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.account_type_value, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.account_type_value, "field 'accountType'");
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
    // The description names both the field and the click method because this one view serves both.
    // The listener is then set on the uncast view.
    view = finder.findRequiredView(source, R.id.remove_ads_button, "field 'removeAdsButton' and method 'onRemoveAdsButtonClicked'");
    target.removeAdsButton = finder.castView(view, R.id.remove_ads_button, "field 'removeAdsButton'");
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted to the main
    // thread, so a quick double tap calls onRemoveAdsButtonClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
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
    // This field is typed as a plain View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.remove_ads_green_circle, "field 'removeAdsGreenCircle'");
    target.removeAdsGreenCircle = view;
    view = finder.findRequiredView(source, R.id.membership_no_content_container, "field 'noContentContainer'");
    target.noContentContainer = finder.castView(view, R.id.membership_no_content_container, "field 'noContentContainer'");
    view = finder.findRequiredView(source, R.id.membership_info_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.membership_info_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.membership_container, "field 'membershipContainer'");
    target.membershipContainer = finder.castView(view, R.id.membership_container, "field 'membershipContainer'");
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.loading_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.manage_account, "field 'manageAccountButton' and method 'onManageAccountClicked'");
    target.manageAccountButton = finder.castView(view, R.id.manage_account, "field 'manageAccountButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onManageAccountClicked();
        }
      });
    // help_container is looked up only to receive a click listener and is not kept in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.help_container, "method 'onHelpClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHelpClicked();
        }
      });
  }

  /**
   * Nulls the same 21 fields that bind assigned. The click listeners stay attached to their views
   * and still reference target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.handle = null;
    target.accountType = null;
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
    target.noContentContainer = null;
    target.contentContainer = null;
    target.membershipContainer = null;
    target.spinner = null;
    target.collapsingToolbarLayout = null;
    target.shadow = null;
    target.manageAccountButton = null;
  }
}
