/*
 * Shows and edits push notification settings: a location label, an enable toggle, a precipitation
 * alerting level and two radius seekbars. Listeners and click handlers pass user actions to the
 * injected presenter, which drives the screen back through the show and update methods. The toggle
 * listener is detached while the toggle is set in code, and seekbars report only when a touch
 * ends, which setProgress does not trigger; RadioGroup.check, however, does reach the level
 * listener. Results of the location and alert-type screens flow back through onActivityResult to
 * the presenter.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.PrecipitationAlertingLevel;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IActivityResultListeningFragment;
import com.valdara.android.storm.ui.SeekbarWithIntervals;
import com.valdara.android.storm.ui.locationscreen.NotificationLocationScreenActivity;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;

import javax.inject.Inject;

/** This class provides push notifications UI functionality. */
public class PushNotificationsSettingsTabFragment extends AbstractPresentedFragment
        implements
            IActivityResultListeningFragment,
            IPushNotificationsSettingsTabView {

    @Bind(R.id.selected_location_area)
    ViewGroup selectedLocationArea;

    @Bind(R.id.selected_location_label)
    TextView selectedLocationLabel;

    @Bind(R.id.enable_alert_types)
    TextView enableAlertTypes;

    @Bind(R.id.severe_alert_toggle)
    SwitchCompat severeAlertToggle;

    @Bind(R.id.precip_radius_seekbar)
    SeekbarWithIntervals precipRadiusSeekbar;

    @Bind(R.id.lightning_radius_seekbar)
    SeekbarWithIntervals lightningRadiusSeekbar;

    @Bind(R.id.alerting_level_group)
    RadioGroup alertingLevelGroup;

    /**
     * Filled by onInjectComponents, so the handlers that use it only work once injection has run.
     */
    @Inject
    IPushNotificationsSettingsTabPresenter presenter;

    private final RadioGroup.OnCheckedChangeListener onAlertingLevelChangedListener =
            new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
            // Any other id, such as the -1 a RadioGroup reports when its selection is cleared, is
            // ignored and nothing reaches the presenter. Because RadioGroup.check also triggers
            // this listener when it changes the checked button, showAlertingLevel reports the
            // level it sets back to the presenter.
            if (id == R.id.light_level_button) {
                getPresenter().onPrecipAlertingLevelChange(PrecipitationAlertingLevel.LIGHT);
            } else if (id == R.id.moderate_level_button) {
                getPresenter().onPrecipAlertingLevelChange(PrecipitationAlertingLevel.MODERATE);
            } else if (id == R.id.heavy_level_button) {
                getPresenter().onPrecipAlertingLevelChange(PrecipitationAlertingLevel.HEAVY);
            }
        }
    };

    /**
     * Shared by both radius seekbars; progress and touch-start events are only logged, and the
     * presenter hears of a change once, when the touch ends.
     */
    private final SeekBar.OnSeekBarChangeListener onAlertSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean byUser) {
            LoggerProvider.getLogger().d(tag, "onProgressChanged :: seekBar = " + seekBar
                    + ", progress = " + progress + ", byUser = " + byUser);
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            LoggerProvider.getLogger().d(tag, "onStartTrackingTouch :: seekBar = " + seekBar);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // The alert type is recovered from which wrapper owns the touched SeekBar and then
            // mapped back to that wrapper, so a SeekBar belonging to neither throws
            // IllegalArgumentException here.
            final int alertType = getAlertTypeBySeekbar(seekBar);
            final SeekbarWithIntervals radiusSeekbar = getAlertingRadiusSeekbarByType(alertType);

            final int progress = radiusSeekbar.getProgress();
            LoggerProvider.getLogger().d(tag, "onStopTrackingTouch :: alertType = " + alertType
                    + ", seekBar = " + seekBar + ", progress = " + progress + ", "
                    + seekBar.getMax());

            // Progress 0 to 4 is passed on unchanged and anything else leaves the distance at 0:
            // progress 3 sends 3, but progress 7 sends 0.
            int alertingDistance = 0;
            if (progress == 0) {
                alertingDistance = 0;
            } else if (progress == 1) {
                alertingDistance = 1;
            } else if (progress == 2) {
                alertingDistance = 2;
            } else if (progress == 3) {
                alertingDistance = 3;
            } else if (progress == 4) {
                alertingDistance = 4;
            }

            getPresenter().onAlertingDistanceChanged(alertType, alertingDistance);
        }
    };

    /**
     * Attached only inside showNotificationsEnabled, so toggle changes reach the presenter only
     * after that method's posted runnable has run at least once.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton,
                final boolean currentToggleStateChecked) {
            getPresenter().onEnableNotificationsSelected(currentToggleStateChecked);
        }
    };

    @Override
    protected IPushNotificationsSettingsTabPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.push_notifications_tab_layout;
    }

    @Override
    protected void onInjectComponents(final StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @OnClick(R.id.selected_location_area)
    public void specificLocationClick(final View view) {
        presenter.onSpecificLocationClicked();
    }

    @OnClick(R.id.push_notification_settings_launch_area)
    public void puchNotificationAreaClick(final View view) {
        presenter.onSpecificLocationClicked();
    }

    @Override
    protected void bindViews(final View view) {
        super.bindViews(view);

        // The toggle gets no listener here; it is attached in showNotificationsEnabled.
        precipRadiusSeekbar.setOnSeekBarChangeListener(onAlertSeekBarChangeListener);
        lightningRadiusSeekbar.setOnSeekBarChangeListener(onAlertSeekBarChangeListener);
        alertingLevelGroup.setOnCheckedChangeListener(onAlertingLevelChangedListener);
    }

    @Override
    public void showSpecificLocation(final String locationName) {
        // Null or empty hides the whole area; the label keeps whatever text it had, which is not
        // visible while hidden.
        if (TextUtils.isEmpty(locationName)) {
            selectedLocationArea.setVisibility(View.GONE);
        } else {
            selectedLocationArea.setVisibility(View.VISIBLE);
            selectedLocationLabel.setText(locationName);
        }
    }

    @Override
    public void showEnableAlertTypes(final String enableAlerts) {
        enableAlertTypes.setText(enableAlerts);
    }

    @Override
    public void showNotificationsEnabled(final boolean enabled) {
        // The change is posted to the toggle's message queue rather than applied now, and the null
        // check covers the case where unbind has cleared the field before the runnable runs.
        severeAlertToggle.post(new Runnable() {
            @Override
            public void run() {
                if (severeAlertToggle != null) {
                    // detach the listener so the programmatic change is not reported to the presenter
                    severeAlertToggle.setOnCheckedChangeListener(null);
                    severeAlertToggle.setChecked(enabled);
                    severeAlertToggle.setOnCheckedChangeListener(onCheckedChangeListener);
                }
            }
        });
    }

    @Override
    public void updateAllIntervals(final ArrayList<SeekbarWithIntervals.Interval> intervals) {
        LoggerProvider.getLogger().d(tag, "updateAllIntervals :: intervals = " +
                intervals);

        // Both seekbars receive the same list instance, so they share one set of steps.
        precipRadiusSeekbar.setIntervals(intervals);
        lightningRadiusSeekbar.setIntervals(intervals);

        LoggerProvider.getLogger().d(tag, "updateAllIntervals :: radiusSeekbar = " +
                precipRadiusSeekbar.getMax());
    }

    /**
     * Maps the two alert type codes to their seekbars, the inverse of getAlertTypeBySeekbar: 3
     * gives the lightning seekbar and 5 the precipitation one. Any other value throws
     * IllegalArgumentException, including when showAlertingDistance is called with an unknown
     * type.
     */
    private SeekbarWithIntervals getAlertingRadiusSeekbarByType(
            final int alertType) {
        SeekbarWithIntervals radiusSeekbar;
        switch (alertType) {
            case 3:
                radiusSeekbar = lightningRadiusSeekbar;
                break;
            case 5:
                radiusSeekbar = precipRadiusSeekbar;
                break;
            default:
                throw new IllegalArgumentException("Undefined alert type = " + alertType);
        }
        return radiusSeekbar;
    }

    private int getAlertTypeBySeekbar(final SeekBar seekBar) {
        int alertType;
        // hasSeekBarView matches the raw SeekBar handed to listener callbacks against each
        // wrapper; precipitation is checked first.
        if (precipRadiusSeekbar.hasSeekBarView(seekBar)) {
            alertType = 5;
        } else if (lightningRadiusSeekbar.hasSeekBarView(seekBar)) {
            alertType = 3;
        } else {
            throw new IllegalArgumentException("Undefined view = " + seekBar);
        }
        return alertType;
    }

    @Override
    public void showAlertingDistance(final int alertType, final int alertingDistance) {
        LoggerProvider.getLogger().d(tag, "showAlertingDistance :: alertType = " + alertType +
                "; alertingDistance = " + alertingDistance);

        final SeekbarWithIntervals seekbar = getAlertingRadiusSeekbarByType(alertType);
        // Only distances 0 to 4 move the seekbar, each to the same progress value; others are
        // logged as errors and leave it where it was. setProgress does not fire
        // onStopTrackingTouch, so this does not report back to the presenter.
        switch (alertingDistance) {
            case 0:
                seekbar.setProgress(0);
                break;
            case 1:
                seekbar.setProgress(1);
                break;
            case 2:
                seekbar.setProgress(2);
                break;
            case 3:
                seekbar.setProgress(3);
                break;
            case 4:
                seekbar.setProgress(4);
                break;
            default:
                LoggerProvider.getLogger().e(tag, "showAlertingDistance :: undefined alertDistance = " +
                                alertingDistance);
        }
    }

    @Override
    public void showAlertingLevel(final PrecipitationAlertingLevel precipitationAlertingLevel) {
        // Calling equals on the constant keeps a null argument from throwing; null or an unmatched
        // level leaves the group unchanged.
        if (PrecipitationAlertingLevel.LIGHT.equals(precipitationAlertingLevel)) {
            alertingLevelGroup.check(R.id.light_level_button);
        } else if (PrecipitationAlertingLevel.MODERATE.equals(precipitationAlertingLevel)) {
            alertingLevelGroup.check(R.id.moderate_level_button);
        } else if (PrecipitationAlertingLevel.HEAVY.equals(precipitationAlertingLevel)) {
            alertingLevelGroup.check(R.id.heavy_level_button);
        }
    }

    @Override
    public void showLocationScreen() {
        final Intent intent = new Intent(getContext(), NotificationLocationScreenActivity.class);
        // overridePendingTransition is called right after starting the activity so that the given
        // animations apply to that transition.
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
        getActivity().overridePendingTransition(R.anim.show_from_top_anim, R.anim.fade_out);
    }

    @Override
    public void showAlertingTypesScreen(final boolean enableAlertingTypes) {
        final Intent intent = new Intent(getContext(), PushNotificationTypesScreenActivity.class);
        // The flag travels under a literal key string, which the receiving activity must read with
        // the same key.
        intent.putExtra("PushNotificationTypesScreenActivity.ENABLE_TYPES_KEY", enableAlertingTypes);
        startActivityForResult(intent, REQUEST_CODE_ALERTING_TYPES);
        getActivity().overridePendingTransition(R.anim.show_from_right_anim, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // super runs first, then the presenter gets every result, whatever its request code, and
        // decides what to handle.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
