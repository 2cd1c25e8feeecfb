/*
 * Static helpers shared across screens: they turn weather icon codes and storm codes into drawable
 * and string resources, tint drawables, image views and menus, and show or hide views. They also
 * show snackbars and centered toasts, convert between dp and px, and build a TimeZone from a
 * numeric hour offset. Icon lookups read two maps that the static initializer fills once when the
 * class loads, one for 63dp and one for 29dp drawables, both keyed by the same day codes and
 * nt_-prefixed night codes. Those two private maps are written only in that initializer. The dp
 * and px conversions read the application context from StormApp, and every other method works only
 * on its arguments.
 */
package com.valdara.android.storm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds only static members, and no shown code creates an instance of it.
 */
public class UiUtils {

    private static final String TAG = UiUtils.class.getSimpleName();

    /**
     * Day condition codes used as keys in both icon maps. Lookups compare them exactly, so case
     * and spelling must match the incoming code: "Clear" does not match "clear" and falls back to
     * the unknown icon.
     */
    public static final String SKY_CONDITION_ICON_CHANCE_FLURRIES = "chanceflurries";
    public static final String SKY_CONDITION_ICON_CHANCE_RAIN = "chancerain";
    public static final String SKY_CONDITION_ICON_CHANCE_SLEET = "chancesleet";
    public static final String SKY_CONDITION_ICON_CHANCE_SNOW = "chancesnow";
    public static final String SKY_CONDITION_ICON_CHANCE_STORMS = "chancetstorms";
    public static final String SKY_CONDITION_ICON_CLEAR = "clear";
    public static final String SKY_CONDITION_ICON_CLOUDY = "cloudy";
    public static final String SKY_CONDITION_ICON_FLURRIES = "flurries";
    public static final String SKY_CONDITION_ICON_FOG = "fog";
    public static final String SKY_CONDITION_ICON_HAZY = "hazy";
    public static final String SKY_CONDITION_ICON_MOSTLY_CLOUDY = "mostlycloudy";
    public static final String SKY_CONDITION_ICON_MOSTLY_SUNNY = "mostlysunny";
    public static final String SKY_CONDITION_ICON_PARTLY_CLOUDY = "partlycloudy";
    public static final String SKY_CONDITION_ICON_PARTLY_SUNNY = "partlysunny";
    public static final String SKY_CONDITION_ICON_RAIN = "rain";
    public static final String SKY_CONDITION_ICON_SLEET = "sleet";
    public static final String SKY_CONDITION_ICON_SNOW = "snow";
    public static final String SKY_CONDITION_ICON_SUNNY = "sunny";
    public static final String SKY_CONDITION_ICON_THUNDER_STORMS = "tstorms";
    public static final String SKY_CONDITION_ICON_UNKNOWN = "unkown";

    /**
     * Night variants are the day codes with an nt_ prefix, and they map to separate night
     * drawables in both maps.
     */
    public static final String SKY_CONDITION_ICON_NIGHT_CHANCE_FLURRIES = "nt_chanceflurries";
    public static final String SKY_CONDITION_ICON_NIGHT_CHANCE_RAIN = "nt_chancerain";
    public static final String SKY_CONDITION_ICON_NIGHT_CHANCE_SLEET = "nt_chancesleet";
    public static final String SKY_CONDITION_ICON_NIGHT_CHANCE_SNOW = "nt_chancesnow";
    public static final String SKY_CONDITION_ICON_NIGHT_CHANCE_STORMS = "nt_chancetstorms";
    public static final String SKY_CONDITION_ICON_NIGHT_CLEAR = "nt_clear";
    public static final String SKY_CONDITION_ICON_NIGHT_CLOUDY = "nt_cloudy";
    public static final String SKY_CONDITION_ICON_NIGHT_FLURRIES = "nt_flurries";
    public static final String SKY_CONDITION_ICON_NIGHT_FOG = "nt_fog";
    public static final String SKY_CONDITION_ICON_NIGHT_HAZY = "nt_hazy";
    public static final String SKY_CONDITION_ICON_NIGHT_MOSTLY_CLOUDY = "nt_mostlycloudy";
    public static final String SKY_CONDITION_ICON_NIGHT_MOSTLY_SUNNY = "nt_mostlysunny";
    public static final String SKY_CONDITION_ICON_NIGHT_PARTLY_CLOUDY = "nt_partlycloudy";
    public static final String SKY_CONDITION_ICON_NIGHT_PARTLY_SUNNY = "nt_partlysunny";
    public static final String SKY_CONDITION_ICON_NIGHT_RAIN = "nt_rain";
    public static final String SKY_CONDITION_ICON_NIGHT_SLEET = "nt_sleet";
    public static final String SKY_CONDITION_ICON_NIGHT_SNOW = "nt_snow";
    public static final String SKY_CONDITION_ICON_NIGHT_SUNNY = "nt_sunny";
    public static final String SKY_CONDITION_ICON_NIGHT_THUNDER_STORMS = "nt_tstorms";
    public static final String SKY_CONDITION_ICON_NIGHT_UNKNOWN = "nt_unkown";

    /**
     * Maps each of the 40 day and night codes to its 63dp drawable, and is read only by
     * getSkyConditions.
     */
    private static final Map<String, Integer> SKY_CONDITIONS_LIST = new HashMap<>();
    /**
     * Maps codes to 29dp drawables and is read only by getMediumSkyConditions. It holds 38 codes
     * because chancesleet and nt_chancesleet have no entry, so those two resolve to the unknown
     * 29dp icon.
     */
    private static final Map<String, Integer> MEDIUM_SKY_CONDITIONS_LIST = new HashMap<>();

    static {
        // Runs once when the class loads, so both maps are complete before any lookup. The
        // SKY_CONDITION_ICON_UNKNOWN entry must stay in each map, because both getters unbox it as
        // their fallback and would throw a NullPointerException if it were missing.
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_FLURRIES, R.drawable.ic_chanceflurries_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_RAIN, R.drawable.ic_chancerain_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_SNOW, R.drawable.ic_chancesnow_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_STORMS, R.drawable.ic_chancetstorms_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_SLEET, R.drawable.ic_chancesleet_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CLEAR, R.drawable.ic_clear_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CLOUDY, R.drawable.ic_cloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_FLURRIES, R.drawable.ic_flurries_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_FOG, R.drawable.ic_fog_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_HAZY, R.drawable.ic_hazy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_MOSTLY_CLOUDY, R.drawable.ic_mostlycloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_MOSTLY_SUNNY, R.drawable.ic_mostlysunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_PARTLY_CLOUDY, R.drawable.ic_partlycloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_PARTLY_SUNNY, R.drawable.ic_partlysunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_RAIN, R.drawable.ic_rain_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SLEET, R.drawable.ic_sleet_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SNOW, R.drawable.ic_snow_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SUNNY, R.drawable.ic_sunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_THUNDER_STORMS, R.drawable.ic_tstorms_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_UNKNOWN, R.drawable.ic_unknown_63dp);

        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_FLURRIES, R.drawable.ic_nt_chanceflurries_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_RAIN, R.drawable.ic_nt_chancerain_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_SNOW, R.drawable.ic_nt_chancesnow_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_STORMS, R.drawable.ic_nt_chancetstorms_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_SLEET, R.drawable.ic_nt_chancesleet_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CLEAR, R.drawable.ic_nt_clear_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CLOUDY, R.drawable.ic_nt_cloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_FLURRIES, R.drawable.ic_nt_flurries_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_FOG, R.drawable.ic_nt_fog_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_HAZY, R.drawable.ic_nt_hazy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_MOSTLY_CLOUDY, R.drawable.ic_nt_mostlycloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_MOSTLY_SUNNY, R.drawable.ic_nt_mostlysunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_PARTLY_CLOUDY, R.drawable.ic_nt_partlycloudy_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_PARTLY_SUNNY, R.drawable.ic_nt_partlysunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_RAIN, R.drawable.ic_nt_rain_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SLEET, R.drawable.ic_nt_sleet_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SNOW, R.drawable.ic_nt_snow_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SUNNY, R.drawable.ic_nt_sunny_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_THUNDER_STORMS, R.drawable.ic_nt_tstorms_63dp);
        SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_UNKNOWN, R.drawable.ic_nt_unknown_63dp);

        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_FLURRIES, R.drawable.ic_chanceflurries_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_RAIN, R.drawable.ic_chancerain_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_SNOW, R.drawable.ic_chancesnow_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CHANCE_STORMS, R.drawable.ic_chancetstorms_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CLEAR, R.drawable.ic_clear_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_CLOUDY, R.drawable.ic_cloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_FLURRIES, R.drawable.ic_flurries_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_FOG, R.drawable.ic_fog_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_HAZY, R.drawable.ic_hazy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_MOSTLY_CLOUDY, R.drawable.ic_mostlycloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_MOSTLY_SUNNY, R.drawable.ic_mostlysunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_PARTLY_CLOUDY, R.drawable.ic_partlycloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_PARTLY_SUNNY, R.drawable.ic_partlysunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_RAIN, R.drawable.ic_rain_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SLEET, R.drawable.ic_sleet_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SNOW, R.drawable.ic_snow_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_SUNNY, R.drawable.ic_sunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_THUNDER_STORMS, R.drawable.ic_tstorms_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_UNKNOWN, R.drawable.ic_unknown_29dp);

        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_FLURRIES, R.drawable.ic_nt_chanceflurries_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_RAIN, R.drawable.ic_nt_chancerain_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_SNOW, R.drawable.ic_nt_chancesnow_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CHANCE_STORMS, R.drawable.ic_nt_chancetstorms_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CLEAR, R.drawable.ic_nt_clear_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_CLOUDY, R.drawable.ic_nt_cloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_FLURRIES, R.drawable.ic_nt_flurries_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_FOG, R.drawable.ic_nt_fog_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_HAZY, R.drawable.ic_nt_hazy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_MOSTLY_CLOUDY, R.drawable.ic_nt_mostlycloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_MOSTLY_SUNNY, R.drawable.ic_nt_mostlysunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_PARTLY_CLOUDY, R.drawable.ic_nt_partlycloudy_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_PARTLY_SUNNY, R.drawable.ic_nt_partlysunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_RAIN, R.drawable.ic_nt_rain_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SLEET, R.drawable.ic_nt_sleet_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SNOW, R.drawable.ic_nt_snow_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_SUNNY, R.drawable.ic_nt_sunny_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_THUNDER_STORMS, R.drawable.ic_nt_tstorms_29dp);
        MEDIUM_SKY_CONDITIONS_LIST.put(SKY_CONDITION_ICON_NIGHT_UNKNOWN, R.drawable.ic_nt_unknown_29dp);


    }


    /**
     * Returns a 63dp drawable id. A null or empty code goes straight to the unknown icon without
     * touching the map.
     */
    public static int getSkyConditions(String skyConditionIcon) {
        if (TextUtils.isEmpty(skyConditionIcon)) {
            return SKY_CONDITIONS_LIST.get(SKY_CONDITION_ICON_UNKNOWN);
        }
        // A code missing from the map, such as "windy" or an upper-case variant, gets a null here,
        // and the ternary below swaps in the unknown icon, so callers always receive a usable id.
        Integer skyConditionIconResId = SKY_CONDITIONS_LIST.get(skyConditionIcon);
        return skyConditionIconResId != null
                ? skyConditionIconResId
                : SKY_CONDITIONS_LIST.get(SKY_CONDITION_ICON_UNKNOWN);
    }


    /**
     * Does the same lookup as getSkyConditions against the 29dp map. The fallback rules are
     * identical, but "chancesleet" lands on the fallback here while it has its own 63dp icon.
     */
    public static int getMediumSkyConditions(String skyConditionIcon) {
        if (TextUtils.isEmpty(skyConditionIcon)) {
            return MEDIUM_SKY_CONDITIONS_LIST.get(SKY_CONDITION_ICON_UNKNOWN);
        }
        Integer skyConditionIconResId = MEDIUM_SKY_CONDITIONS_LIST.get(skyConditionIcon);
        return skyConditionIconResId != null
                ? skyConditionIconResId
                : MEDIUM_SKY_CONDITIONS_LIST.get(SKY_CONDITION_ICON_UNKNOWN);
    }

    /**
     * Passes a null color, so the states keep the drawables' own colors.
     */
    public static StateListDrawable getPaginatorViewPagerState(Context context) {
        return getPaginatorViewPagerState(context, null);
    }

    /**
     * Checked and focused states both show pagination_current, and every other state shows
     * pagination. A non-null color tints all three the same way.
     */
    public static StateListDrawable getPaginatorViewPagerState(Context context, Integer color) {

        return getCheckedStateFromDrawables(context,
                                            color,
                                            R.drawable.pagination_current,
                                            R.drawable.pagination_current,
                                            R.drawable.pagination);

    }

    private static StateListDrawable getCheckedStateFromDrawables(Context context,
                                                                  Integer color,
                                                                  int checkedResId,
                                                                  int focusedResId,
                                                                  int defaultResId) {
        // StateListDrawable uses the first added state set that matches the view's current state,
        // so the order of the addState calls decides which image wins.
        StateListDrawable states = new StateListDrawable();
        // Checked comes first, so a view that is both checked and focused shows the checked
        // drawable.
        states.addState(new int[]{android.R.attr.state_checked}, getTintDrawable(context, checkedResId, color));
        states.addState(new int[]{android.R.attr.state_focused}, getTintDrawable(context, focusedResId, color));
        // The empty state set matches any state, so it must be added last. Placed earlier, it
        // would hide the checked and focused entries.
        states.addState(new int[]{}, getTintDrawable(context, defaultResId, color));

        return states;

    }

    /**
     * Loads the drawable and wraps it with DrawableCompat so tinting also works below API 21. A
     * null tintColor returns the wrapped drawable unchanged.
     */
    public static Drawable getTintDrawable(Context context, int drawableId, Integer tintColor) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));

        if (tintColor != null) {
            // mutate() gives this instance its own state, so the tint does not spread to other
            // users of the same resource. SRC_ATOP paints the color only over the drawable's
            // opaque pixels, which keeps its shape and alpha.
            DrawableCompat.setTintMode(drawable.mutate(), PorterDuff.Mode.SRC_ATOP);
            DrawableCompat.setTint(drawable, tintColor);
        }

        return drawable;
    }

    /**
     * Tints the drawable with the same mutate and SRC_ATOP steps as getTintDrawable, but the color
     * is required here.
     */
    public static void applyTintCompoundDrawable(Context context,
                                                 TextView textView,
                                                 @DrawableRes int drawableId,
                                                 @ColorInt int color) {
        Drawable img = ContextCompat.getDrawable(context, drawableId);
        img = DrawableCompat.wrap(img);
        DrawableCompat.setTintMode(img.mutate(), PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(img.mutate(), color);
        // Sets the icon in the left slot at its intrinsic size. Passing null for top, right and
        // bottom also clears any compound drawables already in those slots.
        textView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    /**
     * Tints the resource and sets it as the image.
     */
    public static void applyTintImageView(Context context,
                                          ImageView imgView,
                                          @DrawableRes int drawableId,
                                          @ColorInt int color) {
        // A null image view makes this a no-op, and the drawable is not loaded at all.
        if (imgView != null) {
            Drawable img = ContextCompat.getDrawable(context, drawableId);
            img = DrawableCompat.wrap(img);
            DrawableCompat.setTintMode(img.mutate(), PorterDuff.Mode.SRC_ATOP);
            DrawableCompat.setTint(img.mutate(), color);
            imgView.setImageDrawable(img);
        }

    }

    /**
     * Recolors the icons of the menu's top-level items only, because items inside submenus are not
     * visited. Items without an icon are skipped.
     */
    public static void applyTintMenu(Context context,
                                     Menu menu,
                                     @ColorInt int color) {

        MenuItem item;
        Drawable icon;
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            item = menu.getItem(i);
            icon = item.getIcon();
            if (icon != null) {
                // Mutating first keeps the color filter from reaching other menus or views that
                // share the same icon drawable.
                icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Calls AnimationUtils.fadeOut on each non-null view and skips a null array or null elements.
     */
    public static void makeViewsGoneWithFadeOut(View... views) {
        if (views != null) {
            int count = views.length;
            View currView;
            for (int i = 0; i < count; i++) {
                currView = views[i];
                if (currView != null) {
                    // The duration comes from the default_fade_animation_duration integer resource
                    // and is read through each view's own resources. The third argument is null.
                    AnimationUtils.fadeOut(currView,
                                           currView.getResources()
                                                   .getInteger(R.integer.default_fade_animation_duration),
                                           null);
                }
            }
        }
    }

    /**
     * Mirrors makeViewsGoneWithFadeOut but calls AnimationUtils.fadeIn, with the same duration
     * resource and null handling.
     */
    public static void makeViewsVisibleWithFadeIn(View... views) {
        if (views != null) {
            int count = views.length;
            View currView;
            for (int i = 0; i < count; i++) {
                currView = views[i];
                if (currView != null) {
                    AnimationUtils.fadeIn(currView,
                                          currView.getResources()
                    .getInteger(R.integer.default_fade_animation_duration),
                                          null);
                }
            }
        }
    }

    /**
     * INVISIBLE hides the views but keeps their layout space. Null arrays and null elements are
     * ignored.
     */
    public static void makeViewsInvisible(View... views) {
        if (views != null) {
            for (View currView : views) {
                if (currView != null) {
                    currView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * GONE hides the views and also removes them from layout, so the views around them can move
     * into the freed space.
     */
    public static void makeViewsGone(View... views) {
        if (views != null) {
            for (View currView : views) {
                if (currView != null) {
                    currView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets each non-null view to VISIBLE. This undoes both makeViewsInvisible and makeViewsGone.
     */
    public static void makeViewsVisible(View... views) {
        if (views != null) {
            for (View currView : views) {
                if (currView != null) {
                    currView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a custom "GMT+hhmm" zone ID from an hour offset that may have a fraction.
     */
    public static TimeZone createTimeZoneFromOffset(Double tzOffset) {
        String tz = "";
        if (tzOffset != null) {

            // Worked example: an offset of -5.5 becomes "-05" + "30", giving GMT-0530, because the
            // fraction is kept as minutes. An offset of 9 becomes
            // GMT+0900, and null becomes plain "GMT", which is UTC.
            long totalMinutes = Math.round(Math.abs(tzOffset) * 60);
            // Whole hours come from integer division of the total minutes. Rounding to minutes
            // happens first, so an offset of 5.999 gives 360 minutes and reads as exactly 6 hours.
            String zoneOffset = Integer.toString(Long.valueOf(totalMinutes / 60)
                                                         .intValue());

            // The sign is taken from the original offset, while the digits use its absolute value.
            // This stops the minutes from carrying a sign of their own.
            StringBuilder sb = new StringBuilder(tzOffset < 0 ? "-" : "+");
            // Pads single-digit hours to two digits, for example 9 becomes "09". Offsets of 10
            // hours or more already have two digits.
            if (zoneOffset.length() < 2) {
                zoneOffset = "0" + zoneOffset;
            }
            sb.append(zoneOffset);
            // Minutes are formatted with Locale.US so the digits stay ASCII, which the GMT ID
            // parser needs, whatever the device locale.
            sb.append(String.format(Locale.US, "%02d", totalMinutes % 60));
            tz = sb.toString();
        }
        // With no offset, tz stays empty and the ID is just "GMT".
        return TimeZone.getTimeZone("GMT" + tz);
    }

    /**
     * Makes the given view visible only before API 21. On newer versions its visibility is left
     * exactly as the layout set it.
     */
    public static void showShadowBelowApi21(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the wind direction by half a turn. For example, 270 gives 90, and 90 gives 270. Java's
     * % keeps the sign, so inputs below -180 return a negative angle, such as -200 giving -20.
     */
    public static float getWindIconRotation(float windDegree) {
        return (windDegree + 180) % 360;
    }

    /**
     * Creates a snackbar without an action and shows it through the shared showSnackBar step. The
     * instance is returned so the caller can dismiss it or add callbacks.
     */
    public static Snackbar showErrorSnackBar(CoordinatorLayout layout, String text, @Snackbar.Duration int duration) {
        Snackbar snackbar = Snackbar.make(layout, text, duration);
        showSnackBar(snackbar);
        return snackbar;
    }

    /**
     * Same as the overload above, but adds an action button whose click runs onClickListener.
     */
    public static Snackbar showErrorSnackBar(CoordinatorLayout layout,
                                             String text,
                                             String actionText,
                                             @Snackbar.Duration int duration,
                                             View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(layout, text, duration).setAction(actionText, onClickListener);
        showSnackBar(snackbar);
        return snackbar;
    }

    /**
     * Builds the same snackbar as the first showErrorSnackBar overload. Both route through the
     * private showSnackBar, so the text styling is identical.
     */
    public static Snackbar showSnackBar(CoordinatorLayout layout, String text, @Snackbar.Duration int duration) {
        Snackbar snackbar = Snackbar.make(layout, text, duration);
        showSnackBar(snackbar);
        return snackbar;
    }

    /**
     * Every public snackbar helper ends here. The message text is set to white before show(), so
     * the style is applied before the snackbar appears.
     */
    private static void showSnackBar(Snackbar snackbar) {
        TextView snackBarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackBarTextView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Converts dp to px using the application's display metrics rather than a view's.
     */
    public static int getPxFromDp(int dp) {
        Resources r = StormApp.getAppContext().getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // The cast truncates toward zero. At density 1.5, 15dp is 22.5px and returns 22.
        return (int) px;
    }

    /**
     * Divides by the display density and truncates the result. At density 1.5, 22px is 14.67dp and
     * returns 14, so a round trip from 15dp can lose a unit.
     */
    public static int getDpFromPx(int px) {
        Resources r = StormApp.getAppContext().getResources();
        float dp = px / r.getDisplayMetrics().density;
        return (int) dp;
    }


    /**
     * Picks the background setter that the running API level supports.
     */
    public static void setBackground(View view, int drawableId){
        final int sdk = Build.VERSION.SDK_INT;
        // Before API 16, only setBackgroundDrawable exists.
        if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(view.getResources().getDrawable(drawableId) );
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the drawable is resolved against the view's context theme, so theme
            // attributes inside it take effect.
            view.setBackground(view.getResources().getDrawable(drawableId, view.getContext().getTheme()));
        } else {
            // API 16 to 20 has setBackground but not the theme-taking getDrawable overload.
            view.setBackground(view.getResources().getDrawable(drawableId));
        }
    }

    /**
     * Puts a "--" placeholder into every text view passed in.
     */
    public static void resetToDoubleDash(TextView... textViews){
        if(textViews!=null){
            // Only a null array is skipped, so each element passed must be non-null.
            for(TextView textView : textViews){
                textView.setText("--");
            }
        }
    }

    /**
     * Scrolls so that the bottom of view lines up with the bottom of rootView when view extends
     * below it.
     */
    public static void nestedScrollToView(NestedScrollView nestedScrollView, View view, View rootView){
        // Starts a vertical nested scroll first, because the dispatch calls below only reach a
        // nested-scrolling parent once a nested scroll has begun.
        nestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        final int[] scrolledBy = new int[2];
        int rootBottom = getBottomOnScreen(rootView);

        int viewBottom = getBottomOnScreen(view);
        // This is how far view's bottom lies below rootView's bottom, in screen pixels. For
        // example, a view bottom of 1900 and a root bottom of 1800 gives 100. Zero or negative
        // means view is already inside, and nothing scrolls.
        int toScrollBy = viewBottom - rootBottom;
        if(toScrollBy>0) {
            // Offers the whole distance to the parent first. The parent writes what it consumed
            // into scrolledBy[1].
            boolean preScrollSuccess = nestedScrollView.dispatchNestedPreScroll(0, toScrollBy, scrolledBy, null);
            if(preScrollSuccess){
                // If the parent took part in the pre-scroll, it is also told about the scroll,
                // with the full distance reported as unconsumed.
                nestedScrollView.dispatchNestedScroll(0, 0, 0, toScrollBy, null);
            }
            // Scrolls itself by whatever the parent did not take. If the parent consumed 40 of
            // 100, this scrolls by 60.
            nestedScrollView.scrollBy(0, toScrollBy - scrolledBy[1]);

        }
    }

    /**
     * Returns the screen y of the view's bottom edge: the top from getLocationOnScreen plus the
     * height. A top of 300 with a height of 200 gives 500.
     */
    public static int getBottomOnScreen(View view){
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }

    /**
     * Resolves a color resource to an ARGB value. From API 23, it goes through the context theme
     * so themed color state lists resolve.
     */
    public static int getColor(@ColorRes int res, Context c){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return c.getResources().getColor(res, c.getTheme());
        } else {
            return c.getResources().getColor(res);
        }

    }

    /**
     * Shows a toast centered on screen with no offset, and returns it so the caller can cancel it
     * early.
     */
    public static Toast showToastCenter(Context context, String text, int duration){
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }
    /**
     * Here duration is a length in milliseconds. It drives a countdown that ticks every 1000 ms,
     * and the same value is also passed to makeText.
     */
    public static Toast showToastCenterCustomDuration(Context context, final String text, final int duration){
        final Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Re-shows the toast every second until the requested duration has passed
        new CountDownTimer(duration, 1000) {
            // Each tick shows the same toast again, so it stays on screen past the normal toast
            // length.
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            // At the end of the countdown the toast is cancelled. For example, a duration of 5000
            // keeps it up for about five seconds.
            public void onFinish() {
                toast.cancel();
            }
        }.start();
        return toast;
    }

    /**
     * x and y shift the toast from the screen center, in pixels.
     */
    public static Toast showToastCenter(Context context, String text, int duration, int x, int y){
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, x, y);
        toast.show();
        return toast;
    }

    /**
     * Returns the placeholder for a null or empty string. A whitespace-only string such as " " is
     * not empty, so it is returned as is.
     */
    public static String safeString(String string, String placeholder){
        return !TextUtils.isEmpty(string) ? string : placeholder;
    }

    /**
     * Maps storm codes 0 to 5 to map overlay icons, with codes 1 and 2 sharing the hail icon. Any
     * other value, including a negative one, gets the generic 29dp unknown icon.
     */
    public static @DrawableRes int getStormDrawableResource(int value){
        int res;
        switch(value){
            case 0:
                res = R.drawable.ic_mapoverlay_stormtracks_strong_24dp;
                break;
            case 1:
            case 2:
                res = R.drawable.ic_mapoverlay_stormtracks_hail_24dp;
                break;
            case 3:
                res = R.drawable.ic_mapoverlay_stormtracks_highwinds_24dp;
                break;
            case 4:
                res = R.drawable.ic_mapoverlay_stormtracks_tornadic_24dp;
                break;
            case 5:
                res = R.drawable.ic_mapoverlay_stormtracks_debris_24dp;
                break;
            default:
                res = R.drawable.ic_unknown_29dp;
                break;
        }
        return res;
    }

    /**
     * Uses the same 0 to 5 codes as getStormDrawableResource, but codes 1 and 2 get separate hail
     * labels here. Any other value gives the no-data double-dash string.
     */
    public static @StringRes int getStormNameId(int value){
        int res;
        switch(value){
            case 0:
                res = R.string.geo_callout_storm_strong;
                break;
            case 1:
                res = R.string.geo_callout_storm_hail;
                break;
            case 2:
                res = R.string.geo_callout_storm_severe_hail;
                break;
            case 3:
                res = R.string.geo_callout_storm_mesocyclone;
                break;
            case 4:
                res = R.string.geo_callout_storm_tornadic_signature;
                break;
            case 5:
                res = R.string.geo_callout_storm_tornadic_debris;
                break;
            default:
                res = R.string.no_data_double_dash;
                break;
        }
        return res;
    }

    /**
     * Adds color to text color of menu item
     *
     * @param context          context
     * @param menu             Menu containing items
     * @param menuItemId       Index of item in the menu
     * @param menuItemColorRes Resource holding color value
     */
    public static void addPopupColor(Context context, Menu menu, int menuItemId, @ColorRes int menuItemColorRes) {

        // getItem takes a position, so this picks the item at that position in the menu's order,
        // not by the item's id.
        MenuItem popItem = menu.getItem(menuItemId);

        // Copies the current title into a spannable so a color span can be attached to it.
        SpannableString s = new SpannableString(popItem.getTitle());

        // Resolves the color resource to an ARGB value through ContextCompat, which works on every
        // API level.
        final int delete_color = ContextCompat.getColor(context, menuItemColorRes);

        // The span runs from 0 to the title length, so the whole title is recolored. Flags 0 means
        // no special span behavior is requested.
        s.setSpan(new ForegroundColorSpan(delete_color), 0, s.length(), 0);

        // The item shows the color only after the spanned title replaces its plain title.
        popItem.setTitle(s);
    }
}
