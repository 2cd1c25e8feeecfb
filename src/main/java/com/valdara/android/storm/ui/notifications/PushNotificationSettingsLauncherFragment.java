/*
 * Shows the push-notification location label and opens the app settings screen on its
 * notifications tab. The presenter is injected from the application's MVP component and handed to
 * the base class through getPresenter. Clicks on the launch area go to the presenter, which calls
 * back launchPushNotificationSettings. The presenter's location updates arrive through
 * showLocationLabel.
 */
package com.valdara.android.storm.ui.notifications;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.storm.ui.settingsscreen.AppSettingsActivity;

import javax.inject.Inject;

public class PushNotificationSettingsLauncherFragment
        extends AbstractPresentedFragment
        implements IPushNotificationSettingsLauncherView {

    @Bind(R.id.push_notifications_location_label)
    TextView locationLabel;

    @Inject
    IPushNotificationSettingsLauncherPresenter presenter;

    @Override
    protected void onInjectComponents(StormApp application) {
        application.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.push_notifications_title_layout;
    }

    @Override
    public void showLocationLabel(final String pushNotificationLocationLabel) {
        // A null or empty label falls back to the default location string, so an empty location
        // name still shows text.
        final String labelText = TextUtils.isEmpty(pushNotificationLocationLabel) ?
                getContext().getString(R.string.push_notifications_location_default) :
                pushNotificationLocationLabel;
        locationLabel.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later on the UI thread, and by then unbind may have set
                // locationLabel to null, so it is checked again here.
                if (locationLabel != null) {
                    locationLabel.setText(labelText);
                }
            }
        });
    }

    @Override
    public void launchPushNotificationSettings() {
        Intent intent = new Intent(getContext(), AppSettingsActivity.class);
        intent.putExtra("AppSettingsActivity.CLOSE_ANIMATION_TAG", R.anim.hide_to_right_anim);
        intent.putExtra("IAppSettingsView.INITIALLY_SELECTED_TAB_TAG", 1);
        startActivity(intent);
        // Called right after startActivity so the settings screen slides in from the right while
        // this one fades out.
        getActivity().overridePendingTransition(R.anim.show_from_right_anim, R.anim.fade_out);
    }

    @OnClick(R.id.push_notification_settings_launch_area)
    public void onLunchPressed(View view) {
        presenter.onLaunchPushNotificationSettingsClick();
    }
}
