/*
 * Two-value theme enum where each constant supplies its own tint color and applies its own style
 * resource to an Activity; the numeric id lets a theme be stored as an int and turned back with
 * valueOf(int).
 */
package com.valdara.android.storm.app;

import android.app.Activity;
import android.graphics.Color;

import com.valdara.android.storm.R;

/**
 * Application's Theme
 */
public enum  AppTheme {

    LIGHT(0) {
        @Override
        public int getTintColor(int alpha) {
            // Black at the given alpha, e.g. getTintColor(128) gives half-transparent black.
            return Color.argb(alpha, 0, 0, 0);
        }

        @Override
        public void applyTheme(Activity activity) {
            activity.setTheme(R.style.Theme_MATERIAL_LIGHT);
        }
    },

    DARK(1) {
        @Override
        public int getTintColor(int alpha) {
            // White at the given alpha, so tints stay visible against the dark style.
            return Color.argb(alpha, 255, 255, 255);
        }

        @Override
        public void applyTheme(Activity activity) {
            activity.setTheme(R.style.Theme_MATERIAL_DARK);
        }
    };

    private final int id;

    AppTheme(int id) {
        this.id = id;
    }

    /**
     * Linear search over values(); an id with no match, such as 5, falls back to LIGHT instead of
     * failing.
     */
    public static AppTheme valueOf(int id) {
        for (AppTheme value : AppTheme.values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        return LIGHT;
    }

    public int getId() {
        return id;
    }

    abstract public int getTintColor(int alpha);

    /**
     * Uses OPAQUE_ALPHA (255), which gives a fully opaque tint.
     */
    public int getTintColor() {
        return getTintColor(Constants.OPAQUE_ALPHA);
    }

    /**
     * Implementations call Activity.setTheme, which Android expects before the activity's views
     * are created.
     */
    abstract public void applyTheme(Activity activity);

}
