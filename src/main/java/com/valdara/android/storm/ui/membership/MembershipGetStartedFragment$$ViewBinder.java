/*
 * Wires the membership sign-up fragment to its layout. bind looks up each required view in the
 * source by id, casts it to the target field's type and stores it. For four of the views it also
 * attaches click listeners that forward to the fragment's handler methods, and unbind later drops
 * the field references again. A missing id makes the finder fail with the quoted description, so
 * the layout must contain every id listed here.
 */
package com.valdara.android.storm.ui.membership;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class MembershipGetStartedFragment$$ViewBinder<T extends com.valdara.android.storm.ui.membership.MembershipGetStartedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for every lookup, so each listener has to be attached before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
    view = finder.findRequiredView(source, R.id.user_email_error, "field 'userEmailError'");
    target.userEmailError = finder.castView(view, R.id.user_email_error, "field 'userEmailError'");
    view = finder.findRequiredView(source, R.id.user_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_username_error, "field 'userUsernameError'");
    target.userUsernameError = finder.castView(view, R.id.user_username_error, "field 'userUsernameError'");
    view = finder.findRequiredView(source, R.id.user_password, "field 'password'");
    target.password = finder.castView(view, R.id.user_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.user_password_error, "field 'userPasswordError'");
    target.userPasswordError = finder.castView(view, R.id.user_password_error, "field 'userPasswordError'");
    view = finder.findRequiredView(source, R.id.user_username_info, "field 'usernameInfo' and method 'onClickUsernameInfo'");
    target.usernameInfo = finder.castView(view, R.id.user_username_info, "field 'usernameInfo'");
    // Clicks go through a debouncing listener, which filters rapid repeated taps before calling
    // the handler. The handler is reached through the final target parameter, not through the
    // reused view variable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickUsernameInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_password, "field 'togglePassword' and method 'onTogglePassword'");
    target.togglePassword = finder.castView(view, R.id.toggle_password, "field 'togglePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTogglePassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nested_scrollview, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nested_scrollview, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.loading_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.term_and_condition, "field 'termsAndConditions' and method 'onTermsAndConditionsClicked'");
    target.termsAndConditions = finder.castView(view, R.id.term_and_condition, "field 'termsAndConditions'");
    // The terms handler takes no arguments, so the clicked view is dropped here, unlike the other
    // three handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTermsAndConditionsClicked();
      }
    });
    // The sign-up button is only looked up to attach its listener. The fragment keeps no field for
    // it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSignUpClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references held by the fragment; the click listeners
    // set in bind stay on the views.
    target.userEmail = null;
    target.userEmailError = null;
    target.userName = null;
    target.userUsernameError = null;
    target.password = null;
    target.userPasswordError = null;
    target.usernameInfo = null;
    target.togglePassword = null;
    target.nestedScrollView = null;
    target.spinner = null;
    target.termsAndConditions = null;
  }
}
