/*
 * Fills a current-conditions tile from `ConditionsTileData` and animates it. `onAttach` injects
 * the presenter and registers this fragment as its view; the presenter then drives the screen
 * through `showData` and the label setters. `showData` stores the data and decides whether the
 * wind arrow is shown, then calls `startAnimations`. That colours the ring and text from the base
 * temperature and rotates the arrow to the wind direction. When the rotation ends, an endless
 * bounce starts whose width and speed grow with gust speed. `data`, `displayWindArrow` and
 * `currentArrowDegrees` are shared between `showData`, `refreshWindDirection` and the animation
 * callbacks.
 */
package com.valdara.android.storm.ui.cconditions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.location.database.dao.WeatherStation;
import com.valdara.android.storm.ui.custom.animatedring.LinearGradientTopToBottomAnimatedRingView;
import com.valdara.android.storm.utils.ColorProvider;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class ConditionsTileFragment extends AbstractCConditionsTileFragment implements IConditionsTileView {

    @Bind(R.id.animated_gradient_ring) LinearGradientTopToBottomAnimatedRingView animatedRingView;
    @Bind(R.id.station_info_icon) View stationInfoIcon;
    @Bind(R.id.datasource_icon) ImageView datasourceIcon;
    @Bind(R.id.datasource_name) TextView datasourceName;
    @Bind(R.id.time) TextView date;
    @Bind(R.id.temperature_current) TextView currentTemperature;
    @Bind(R.id.current_temperature_units_label) TextView currentTemperatureUnitsLabel;
    @Bind(R.id.temperature_feels_like) TextView feelsLikeTemperature;
    @Bind(R.id.feels_like_temperature_units_label) TextView feelsLikeTemperatureUnitsLabel;
    @Bind(R.id.wind_direction_arrow) View windDirectionArrow;
    @Bind(R.id.wind_speed) TextView windSpeed;
    @Bind(R.id.wind_gusts) TextView windGusts;
    @Bind(R.id.wind_direction_units) TextView windDirectionUnitsLabel;
    @Bind(R.id.wind_gusts_speed_units) TextView windGustsSpeedUnitsLabel;
    @Bind(R.id.sky_conditions_icon) ImageView skyConditionsIcon;
    @Bind(R.id.sky_conditions) TextView skyConditions;

    /**
     * Written by `getWindDirectionAnimation` each time a rotation is built, then read later by the
     * bounce as the angle it swings around.
     */
    private int currentArrowDegrees = 0;
    /**
     * Bounce half-width in degrees: below 5 gust units it is 0.5, above 20 it is 2, and between it
     * is gust/10. For example, gust 12 gives 1.2°.
     */
    private static final float MIN_DEGREE_OFFSET = 0.5f;
    private static final float MAX_DEGREE_OFFSET = 2f;
    private static final int MIN_GUSTS_SPEED_FOR_MIN_BOUNCE_DEGREE_OFFSET = 5;
    private static final int MAX_GUSTS_SPEED_FOR_MAX_BOUNCE_DEGREE_OFFSET = 20;
    /**
     * Above 60 gust units the bounce lasts a fixed 1000/2 = 500 ms. Otherwise it lasts 1000 −
     * gust/30 × 200 ms: 920 ms for gust 12, 600 ms for gust 60.
     */
    private static final int GUSTS_SPEED_FOR_MAX_COMPASS_ARROW_BOUNCE = 60;
    private static final int COMPASS_ARROW_BOUNCE_TIME_MILLIS = 1000;
    /**
     * The ring's bottom colour is the colour the provider gives for a temperature 15 degrees below
     * the top one.
     */
    private static final int DOWNGRADE_DEGREE_FOR_GRADIENT = 15;
    private static final SimpleDateFormat DATASOURCE_DATEFORMAT = new SimpleDateFormat("hh:mm a z");
    private static final int ANGLE_360 = 360;
    private static final int ANGLE_180 = 180;

    @Inject IConditionsTilePresenter presenter;
    private ConditionsTileData data;
    private Animation windArrowBounceAnimation;
    /**
     * Starts true. `showData` recomputes it, and it is checked again when the rotation finishes,
     * so a bounce is not started for an arrow hidden in the meantime.
     */
    private boolean displayWindArrow = true;

    @Override
    public void onAttach(Context context) {
        // The presenter field is filled by the component's `inject` before `setView` is called on
        // it, so this order matters.
        super.onAttach(context);
        ((StormApp)context.getApplicationContext()).getMVPComponent().inject(this);
        presenter.setView(this);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IConditionsTilePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_conditions_tile_full_screen;
    }

    @Override
    public void showData(ConditionsTileData data) {
        // On null, the placeholder path runs and `this.data` keeps whatever the previous call
        // stored, which the wind-arrow methods still read.
        LoggerProvider.getLogger().d(tag, "showData:: data = " + data);
        if (data == null) {
            showNoData();
        } else {
            this.data = data;
            // Only the airport type name selects the airport icon; any other value, including a
            // null station type, falls to the personal-station icon.
            if(WeatherStation.Type.AIRPORT_WEATHER_STATION.getName().equals(data.getStationType())) {
                datasourceIcon.setImageResource(R.drawable.ic_airport_24dp);
            } else {
                datasourceIcon.setImageResource(R.drawable.ic_pws_24dp);
            }

            if(!TextUtils.isEmpty(data.getStationName())) {
                datasourceName.setText(data.getStationName());
            } else {
                datasourceName.setText(R.string.no_data_double_dash);
            }

            if(data.getDate() != null && data.getDate().getEpoch() != null) {
                // The epoch is in seconds and `Date` expects milliseconds. An epoch of
                // 1,500,000,000 becomes 1,500,000,000,000 ms, and the long literal keeps the
                // product from overflowing `int` arithmetic.
                Date datasourceDate = new Date(data.getDate().getEpoch() * 1000L);
                // `DateUtils.chooseFormat` picks between the 12-hour and 24-hour format strings,
                // both of which include a time zone.
                String pattern = DateUtils.chooseFormat(R.string.cc_datasource_date_format_12_with_tz,
                        R.string.cc_datasource_date_format_24_with_tz, getContext());
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                String formattedDate = sdf.format(datasourceDate);
                date.setText(formattedDate);
            } else {
                date.setText(R.string.no_data_double_dash);
            }

            // `%1$.0f` prints the value rounded to no decimals, so 72.6 shows as "73".
            currentTemperature.setText(String.format("%1$.0f", data.getCurrentTemperature()));
            feelsLikeTemperature.setText(String.format("%1$.0f", data.getFeelsLikeTemperature()));

            // Speeds are rounded for display, so 0.4 shows as 0.
            int windSpeedValue = (int)Math.round(data.getWindSpeed());
            int windGustsSpeed = (int) Math.round(data.getWindGustSpeed());
            windSpeed.setText(Integer.toString(windSpeedValue));
            windGusts.setText(Integer.toString(windGustsSpeed));

            skyConditions.setText(data.getSkyConditions());
            skyConditionsIcon.setImageResource(UiUtils.getSkyConditions(data.getSkyConditionsIconName()));

            // The arrow is shown only if either rounded speed is positive; with wind 0.4 and gusts
            // 0.3, both round to 0 and the arrow is hidden.
            displayWindArrow = (windSpeedValue > 0 || windGustsSpeed > 0);
            LoggerProvider.getLogger().d(tag, "displayWindArrow = " + displayWindArrow
                    + " windSpeed = " + windSpeed.getText() + " windGusts = " + windGusts.getText());
            startAnimations();
        }
    }

    @Override
    public void showTemperatureUnitsLabel(String label) {
        LoggerProvider.getLogger().d(tag, "showTemperatureUnitsLabel:: label = " + label);
        currentTemperatureUnitsLabel.setText(label);
        feelsLikeTemperatureUnitsLabel.setText(label);
    }

    @Override
    public void showWindSpeedUnitsLabel(String label) {
        LoggerProvider.getLogger().d(tag, "showWindSpeedUnitsLabel:: label = " + label);
        windGustsSpeedUnitsLabel.setText(label);
    }

    @Override
    public void showWindDirectionLabel(String label) {
        LoggerProvider.getLogger().d(tag, "showWindDirectionLabel:: label = " + label);
        windDirectionUnitsLabel.setText(label);
    }

    @Override
    public void showStationInfo() {
        LoggerProvider.getLogger().d(tag, "showStationInfo");
        // `overridePendingTransition` runs right after `startActivity` so the slide-from-top and
        // fade-out animations apply to this transition. It needs the fragment to be attached to an
        // activity.
        Intent intent = new Intent(getContext(), StationInfoActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.show_from_top, R.anim.fade_out);
    }

    @Override
    public void refreshWindDirection() {
        if(displayWindArrow) {
            windDirectionArrow.startAnimation(getWindDirectionAnimation((int)data.getWindGustSpeed(), (int)data.getWindDirectionDegrees(), 0));
        }
    }

    @Override
    public int getTileType() {
        return presenter.getTileType();
    }

    @Override
    public boolean isDraggable() {
        return presenter.isTileDraggable();
    }

    @OnClick(R.id.station_info_icon)
    public void onStationInfoClicked(View view) {
        LoggerProvider.getLogger().d(tag, "onStationInfoClicked:: view = " + view.toString());
        presenter.onStationInfoClick();
    }

    @OnClick({R.id.animated_gradient_ring, R.id.circle_container_image})
    void onAnimatedGradientRingClicked() {
        //TODO tILE ON CLICK TO BE IMPLEMENTED
    }

    @OnClick(R.id.datasource_icon)
    public void onDatasourceIconClicked(View view) {
        LoggerProvider.getLogger().d(tag, "onDatasourceIconClicked:: view = " + view.toString());
        presenter.onDatasourceNameClick();
    }

    /**
     * Resets every text to the double-dash placeholder, clears the unit labels to empty and shows
     * unknown icons. The ring colours and wind arrow are left as they were.
     */
    private void showNoData() {
        datasourceIcon.setImageResource(R.drawable.ic_nt_unknown_29dp);
        datasourceName.setText(R.string.no_data_double_dash);
        date.setText(R.string.no_data_double_dash);
        currentTemperature.setText(R.string.no_data_double_dash);
        currentTemperatureUnitsLabel.setText(null);
        feelsLikeTemperature.setText(R.string.no_data_double_dash);
        feelsLikeTemperatureUnitsLabel.setText(null);
        windSpeed.setText(R.string.no_data_double_dash);
        windGusts.setText(R.string.no_data_double_dash);
        windDirectionUnitsLabel.setText(null);
        windGustsSpeedUnitsLabel.setText(null);
        skyConditionsIcon.setImageResource(R.drawable.ic_nt_unknown_63dp);
        skyConditions.setText(R.string.no_data_double_dash);
    }

    /**
     * When the arrow is hidden, `clearAnimation` also stops a running endless bounce before the
     * view is removed from layout.
     */
    private void startAnimations() {
        if(data != null) {
            applyCircleColors((float)data.getBaseTemperature(), true);
            if(displayWindArrow) {
                showWindDirectionAnimated();
                windDirectionArrow.setVisibility(View.VISIBLE);
            } else {
                windDirectionArrow.clearAnimation();
                windDirectionArrow.setVisibility(View.GONE);
            }
        }
    }

    private void showWindDirectionAnimated() {
        if(displayWindArrow) {
            // The gust speed is truncated to `int` here, whereas `showData` rounds it for display,
            // so 12.7 displays as 13 but sizes the bounce as 12.
            windDirectionArrow.startAnimation(getWindDirectionAnimation((int)data.getWindGustSpeed(),
                    (int)data.getWindDirectionDegrees(), getResources().getInteger(R.integer.cc_wind_direction_rotation_duration)));
        }
    }

    /**
     * Rotates from 360° to the wind direction plus 180°, pivoting at the view's horizontal centre
     * and top edge. A direction of 90 ends at 270. Inputs up to 359 give end angles up to 539,
     * past a full turn. `setFillAfter` keeps the final angle after the rotation ends, and the end
     * callback hands over to the bounce.
     */
    private Animation getWindDirectionAnimation(final int gustsSpeed, int windDirDegree, int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        // Stored in the field so the bounce started from the end callback swings around the same
        // angle.
        currentArrowDegrees = windDirDegree + ANGLE_180;// we need to point arrow the way the wind blows so we add 180
        Animation rotateAnimation = new RotateAnimation(ANGLE_360, currentArrowDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(displayWindArrow) {
                    startWindArrowBounceAnimation(gustsSpeed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });
        return  animationSet;
    }

    /**
     * Swings between the stored angle minus and plus the offset, reversing endlessly with a
     * bouncing interpolator. For a 270° arrow with gust 12, it swings 268.8°–271.2° every 920 ms.
     * Starting it on the same view replaces the finished rotation.
     */
    private void startWindArrowBounceAnimation(int gustsSpeed) {
        float degreeOffset = calculateBounceDegreeOffset(gustsSpeed);
        windArrowBounceAnimation = new RotateAnimation(currentArrowDegrees - degreeOffset,
                currentArrowDegrees + degreeOffset,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        windArrowBounceAnimation.setRepeatCount(Animation.INFINITE);
        windArrowBounceAnimation.setRepeatMode(Animation.REVERSE);
        windArrowBounceAnimation.setInterpolator(new BounceInterpolator());
        windArrowBounceAnimation.setDuration(getBounceDuration(gustsSpeed));
        windDirectionArrow.startAnimation(windArrowBounceAnimation);
    }

    private static float calculateBounceDegreeOffset(int gustsSpeed) {
        float result;
        // Values above 20 and below 5 are clamped first, so the division only ever yields 0.5–2.0.
        if(gustsSpeed > MAX_GUSTS_SPEED_FOR_MAX_BOUNCE_DEGREE_OFFSET) {
            result = MAX_DEGREE_OFFSET;
        } else if(gustsSpeed < MIN_GUSTS_SPEED_FOR_MIN_BOUNCE_DEGREE_OFFSET) {
            result = MIN_DEGREE_OFFSET;
        } else {
            result = ((float)gustsSpeed) / 10;
        }
        return result;
    }

    private static int getBounceDuration(int gustsSpeed) {
        int result;
        if(gustsSpeed > GUSTS_SPEED_FOR_MAX_COMPASS_ARROW_BOUNCE) {
            result = COMPASS_ARROW_BOUNCE_TIME_MILLIS / 2;
        } else {
            // The float division keeps fractions: gust 45 gives 45/30 × 1000/5 = 300, for a 700 ms
            // bounce.
            result = (int) (COMPASS_ARROW_BOUNCE_TIME_MILLIS - (((float)gustsSpeed)/30) * COMPASS_ARROW_BOUNCE_TIME_MILLIS / 5);
        }
        return result;
    }

    private void showSkyConditionsBounced() {
        float noticeToCompassTransitionNormalizer = this.getResources().getDisplayMetrics().widthPixels/2;
        ObjectAnimator iconAnimation = ObjectAnimator.ofFloat(skyConditionsIcon, "translationX",
                -noticeToCompassTransitionNormalizer, 0);
        iconAnimation.setDuration(getResources().getInteger(R.integer.cc_sky_conditions_bounce_duration));

        ObjectAnimator labelAnimation = ObjectAnimator.ofFloat(skyConditions, "translationX",
                noticeToCompassTransitionNormalizer, 0);
        labelAnimation.setDuration(getResources().getInteger(R.integer.cc_sky_conditions_bounce_duration));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.play(iconAnimation).with(labelAnimation);
        animatorSet.start();
    }
    private void applyCircleColors(float temp, boolean redraw) {
        int topColorValue;
        int bottomColorValue;
            int colors[] = new int[2];
            // Each call gets the provider from the application context; `getActivity()` must be
            // non-null here.
            ColorProvider provider = ColorProvider.getInstance(getActivity().getApplicationContext());
            // For a base temperature of 70, the top colour comes from 70 and the bottom from 55.
            // The current temperature and its unit label use the top colour.
            topColorValue = colors[0] = provider.getAppColorFromFahrenheit(temp);
            bottomColorValue = colors[1] = provider.getAppColorFromFahrenheit(temp - DOWNGRADE_DEGREE_FOR_GRADIENT);

            currentTemperature.setTextColor(topColorValue);
            currentTemperatureUnitsLabel.setTextColor(topColorValue);
            animatedRingView.setGradientColors(topColorValue, bottomColorValue);
            // `setGradientColors` only supplies the two colours; `updateCircleColors` is the
            // separate call that applies them to the ring.
            animatedRingView.updateCircleColors();
    }
}
