/*
 * Stores an enabled flag for each overlay and, for category-based overlays, the chosen category
 * id, checking ids against a GeoOverlaysConfig. When the object is built, every configured overlay
 * that has no stored flag yet gets its config defaults. Changes reach listeners through a snapshot
 * list, outside the lock. A newly added listener is sent the stored state of every configured
 * overlay.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdara.android.storm.app.config.GeoOverlayCategoryConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.GeoOverlaysGroupConfig;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class GeoOverlaySettingsImpl extends AbstractSettings implements IGeoOverlaySettings {

    /**
     * The enabled key is this prefix plus the id, and the category key is the id plus the suffix.
     * An id "radar" therefore uses overlay_radar and radarcategory_.
     */
    private static final String KEY_OVERLAY_ENABLED_PREFIX = "overlay_";
    private static final String KEY_OVERLAY_CATEGORY_SUFFIX = "category_";

    private final Set<IGeoOverlaySettingsListener> listeners = new LinkedHashSet<> ();
    private final GeoOverlaysConfig geoOverlaysConfig;

    public GeoOverlaySettingsImpl(Context context, String fileName, GeoOverlaysConfig geoOverlaysConfig) {
        super(context, fileName);
        this.geoOverlaysConfig = geoOverlaysConfig;
        // The listener set is still empty at this point, so the notifications sent while seeding
        // defaults reach nobody.
        init(geoOverlaysConfig);
    }

    @Override
    public void setGeoOverlayEnabled(@NonNull String overlayId, String subcategoryId, boolean enabled) {
        LoggerProvider.getLogger().d(tag, "setGeoOverlayEnabled :: overlayId = " + overlayId
                + ", categoryId = " + subcategoryId
                + ", enabled = " + enabled);
        // An unknown overlay id is logged and ignored: nothing is written and no listener is
        // called.
        final GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayId);
        if (geoOverlayConfig == null) {
            LoggerProvider.getLogger().w(tag, "setGeoOverlayEnabled :: overlayId = " + overlayId
                    + ", categoryId = " + subcategoryId
                    + ", enabled = " + enabled + "; skipping, no config was found");
            return;
        }

        // The flag is written for every known overlay, but a category is saved only for
        // category-based ones.
        getPrefs().edit().putBoolean(getOverlayEnabledKey(overlayId), enabled).apply();
        String categoryToSave = null;
        if(geoOverlayConfig.isCategoryBased()) {
            // An empty or unknown subcategory falls back to the default category's id, so only
            // category ids known to the config get stored. This happens on disable too; asking for
            // "x" when it is not configured stores the default.
            if(TextUtils.isEmpty(subcategoryId) || geoOverlayConfig.getCategoryById(subcategoryId) == null) {
                categoryToSave = geoOverlayConfig.getDefaultCategory().getOverlayDefinitionId();
            } else {
                categoryToSave = subcategoryId;
            }

            getPrefs().edit().putString(getOverlayEnabledCategoryKey(overlayId), categoryToSave).apply();
        }
        // Non-category overlays report a null category. This notification runs even when the value
        // did not change.
        notifyOverlayCategoryChanged(overlayId, categoryToSave, enabled);
    }

    @Override
    public boolean isGeoOverlayEnabled(@NonNull String overlayId) {
        // An overlay with no stored flag reads as disabled.
        return getPrefs().getBoolean(getOverlayEnabledKey(overlayId), false);
    }

    @Nullable
    @Override
    public String getEnabledCategory(@NonNull String overlayId) {
        // Returns null when no category is stored, which is the case for overlays seeded with a
        // null category.
        return getPrefs().getString(getOverlayEnabledCategoryKey(overlayId), null);
    }

    @Override
    public void addListener(@NonNull IGeoOverlaySettingsListener listener) {
        boolean isAddedForAFirstTime;
        synchronized (listeners) {
            // The set decides whether this is a first-time add inside the lock. The replay of
            // current state then runs outside it, and only for a new listener.
            isAddedForAFirstTime = listeners.add(listener);
        }
        if(isAddedForAFirstTime) {
            notifyListenerAboutCurrentState(listener);
        }
    }

    @Override
    public void removeListener(@NonNull IGeoOverlaySettingsListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private String getOverlayEnabledKey(@NonNull String overlayId) {
        return KEY_OVERLAY_ENABLED_PREFIX + overlayId;
    }

    private String getOverlayEnabledCategoryKey(@NonNull String overlayId) {
        return overlayId + KEY_OVERLAY_CATEGORY_SUFFIX;
    }

    private void notifyOverlayCategoryChanged(String overlayId, String categoryId, boolean enabled) {
        final List<IGeoOverlaySettingsListener> listenersSnapshot = getListenersSnapshot();
        for (IGeoOverlaySettingsListener listener : listenersSnapshot) {
            listener.onGeoOverlayCategoryStateChanged(overlayId, categoryId, enabled);
        }
    }

    /**
     * For each group's overlays, an overlay that is on by default and category based is seeded as
     * enabled with its default category. Every other overlay is seeded with its default flag and a
     * null category.
     */
    private void init(GeoOverlaysConfig geoOverlaysConfig) {
        final List<GeoOverlaysGroupConfig> groups = new ArrayList<>();
        final List<GeoOverlayConfig> overlays = new ArrayList<>();
        geoOverlaysConfig.getGroups(groups);
        for (GeoOverlaysGroupConfig group : groups) {
            group.getOverlays(overlays);
            for (GeoOverlayConfig overlay : overlays) {
                if(overlay.isTurnOnByDefault() && overlay.isCategoryBased()) {
                    GeoOverlayCategoryConfig activeCategory = overlay.getDefaultCategory();
                    applyGeoOverlayDefaultsIfNecessary(overlay.getOverlayDefinitionId(),
                            activeCategory.getOverlayDefinitionId(),
                            true);
                } else {
                    applyGeoOverlayDefaultsIfNecessary(overlay.getOverlayDefinitionId(),
                            null,
                            overlay.isTurnOnByDefault());
                }
            }
        }
    }

    private void applyGeoOverlayDefaultsIfNecessary(@NonNull String overlayId, String categoryId, boolean enabled) {
        final String overlayEnabledKey = getOverlayEnabledKey(overlayId);
        // Only the flag key is checked, so values the user has chosen survive a restart. The flag
        // and the category are written in one edit.
        if(!getPrefs().contains(overlayEnabledKey)) {
            getPrefs().edit()
                    .putBoolean(overlayEnabledKey, enabled)
                    .putString(getOverlayEnabledCategoryKey(overlayId), categoryId)
                    .apply();
            notifyOverlayCategoryChanged(overlayId, categoryId, enabled);
        }
    }

    /**
     * Reads the stored flag and category per configured overlay, so the listener sees the same
     * state as isGeoOverlayEnabled and getEnabledCategory.
     */
    private void notifyListenerAboutCurrentState(IGeoOverlaySettingsListener listener) {
        final List<GeoOverlaysGroupConfig> groups = new ArrayList<>();
        final List<GeoOverlayConfig> overlays = new ArrayList<>();
        geoOverlaysConfig.getGroups(groups);
        for (GeoOverlaysGroupConfig group : groups) {
            group.getOverlays(overlays);
            for (GeoOverlayConfig overlay : overlays) {
                final String overlayId = overlay.getOverlayDefinitionId();
                listener.onGeoOverlayCategoryStateChanged(overlayId, getEnabledCategory(overlayId), isGeoOverlayEnabled(overlayId));
            }
        }
    }

    /**
     * The copy is made under the lock so callers can iterate and call listeners without holding
     * it.
     */
    private List<IGeoOverlaySettingsListener> getListenersSnapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

}
