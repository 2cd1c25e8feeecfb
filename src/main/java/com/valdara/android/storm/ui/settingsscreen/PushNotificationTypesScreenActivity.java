/*
 * Shows and edits which push alert types (NWS, precipitation, lightning) are on for a chosen
 * location, acting as the view side of a presenter pair. User actions go straight to the injected
 * presenter: switch changes, the location tap, save, back, dialog buttons and returned activity
 * results. The presenter calls back the show and exit methods to fill the label and switches, open
 * the location picker, ask whether to save, or close. The presenter must already be set when
 * onCreate reads the launch extra.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class PushNotificationTypesScreenActivity extends AbstractPresentedActivity implements IPushNotificationTypesScreenView
{
    /**
     * Boolean launch extra read in onCreate. A missing key counts as false.
     */
    static final String ENABLE_TYPES_KEY = "PushNotificationTypesScreenActivity.ENABLE_TYPES_KEY";

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    @Bind(R.id.selected_location_label) TextView selectedLocationLabel;
    @Bind(R.id.nws_alerts_toggle) SwitchCompat nwsAlertsToggle;
    @Bind(R.id.precip_alerts_toggle) SwitchCompat precipAlertsToggle;
    @Bind(R.id.lightning_alerts_toggle) SwitchCompat lightningAlertsToggle;

    @Inject IPushNotificationTypesScreenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The presenter is read only after super.onCreate. A null presenter, or one that does not
        // implement IAlertingTypesEnablingManager, fails the instanceof check, and the extra is
        // then ignored.
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A launch without extras leaves the presenter's starting state untouched.
        if (extras != null)
        {
            boolean enableAlertingTypes =
                    extras.getBoolean(ENABLE_TYPES_KEY, false);

            if (presenter instanceof IAlertingTypesEnablingManager)
            {
                IAlertingTypesEnablingManager alertingTypesEnablingManager
                        = (IAlertingTypesEnablingManager) presenter;

                alertingTypesEnablingManager.setAllAlertingTypesEnabledFromStart(enableAlertingTypes);
            }
        }
    }

    @Override
    protected void onInjectComponents(StormApp app)
    {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IPushNotificationTypesScreenPresenter getPresenter()
    {
        return presenter;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.push_notification_types_screen;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState)
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.push_notifications_title));
    }

    @Override
    public void showSelectedLocation(String locationName)
    {
        selectedLocationLabel.setText(locationName);
    }

    /**
     * setChecked fires the switch's checked-change listener when the state actually changes. So
     * this call also reaches onCheckChangedNwsAlertToggle and then the presenter's
     * onNWSAlertsEnableChanged, and the other two show methods behave the same way.
     */
    @Override
    public void showNWSNotificationsSettings(boolean enable)
    {
        nwsAlertsToggle.setChecked(enable);
    }

    @Override
    public void showPricipNotificationsSettings(boolean enable)
    {
        precipAlertsToggle.setChecked(enable);
    }

    @Override
    public void showLightningNotificationsSettings(boolean enabled)
    {
        lightningAlertsToggle.setChecked(enabled);
    }

    @Override
    public void showSaveDialog()
    {
        Dialog dialog = createSaveChangesDialog();
        dialog.show();
    }

    @Override
    public void exitImmediately()
    {
        finish();
        // Called right after finish so that closing uses the fade-in and slide-right animations.
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_right_anim);
    }

    @Override
    public void showLocationScreen()
    {
        Intent intent = new Intent(PushNotificationTypesScreenActivity.this,
                NotificationLocationScreenActivity.class);

        // Passes 1 under the saving-strategy key and starts the picker for a result. Its reply
        // returns through onActivityResult with REQUEST_CODE_LOCATION.
        intent.putExtra("ILocationScreenView.LOCATION_SAVING_STRATEGY_KEY", 1);
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
        overridePendingTransition(R.anim.show_from_top_anim, R.anim.fade_out);
    }

    @OnCheckedChanged(R.id.nws_alerts_toggle)
    public void onCheckChangedNwsAlertToggle(boolean currentToggleStateChecked)
    {
        getPresenter().onNWSAlertsEnableChanged(currentToggleStateChecked);
    }

    @OnCheckedChanged(R.id.precip_alerts_toggle)
    public void onCheckChangedPrecipAlertToggle(boolean currentToggleStateChecked)
    {
        getPresenter().onPrecipAlertsEnableChanged(currentToggleStateChecked);
    }

    @OnCheckedChanged(R.id.lightning_alerts_toggle)
    public void onCheckChangedLightningAlertToggle(boolean currentToggleStateChecked)
    {
        getPresenter().onLightningAlertsEnableChanged(currentToggleStateChecked);
    }

    @OnClick(R.id.selected_location_label)
    public void onSelectedLocationClicked()
    {
        LoggerProvider.getLogger().d(tag, "onSelectedLocationClicked");
        getPresenter().onLocationClicked();
    }

    @OnClick(R.id.toolbar_icon_touchable_area)
    public void onToolbarBackButtonClicked()
    {
        LoggerProvider.getLogger().d(tag, "onToolbarBackButtonClicked");
        // Sends the toolbar back area through the same onBackPressed path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back does not close the screen by itself. The presenter decides
        // what happens, for example by showing the save dialog or by calling exitImmediately.
        getPresenter().onBackPressed();
    }

    @OnClick(R.id.save_btn)
    public void onSaveButtonClicked()
    {
        LoggerProvider.getLogger().d(tag, "onSaveButtonClicked");
        getPresenter().onSaveActionSelected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, so the presenter has to pick out
        // REQUEST_CODE_LOCATION itself.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a two-button dialog. The save button runs the same onSaveActionSelected as the
     * screen's save button, and "do not save" calls onNoSaveClicked. Neither button closes the
     * screen here, which is left to the presenter.
     */
    private Dialog createSaveChangesDialog()
    {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        confirmationDialog.setTitle(getResources().getString(R.string.widget_saving_changes_dialog_title));
        confirmationDialog.setPositiveButton(
                getResources().getString(R.string.widget_saving_changes_dialog_save_button),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getPresenter().onSaveActionSelected();
                    }
                });
        confirmationDialog.setNegativeButton(
                getResources().getString(R.string.widget_saving_changes_dialog_do_not_save_button),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getPresenter().onNoSaveClicked();
                    }
                });
        return confirmationDialog.create();
    }
}
