/*
 * Stores three status bar notification settings in the preferences from getPrefs: background type
 * (default NOTIFICATION_BG_DARK), view type (default NOTIFICATION_TYPE_TEMPERATURE) and an enabled
 * flag (default false). Every setter writes its value with apply and then notifies all registered
 * listeners synchronously on the calling thread.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

class StatusBarNotificationSettingsImpl extends AbstractSettings
        implements IStatusBarNotificationViewSettings{

    private static final String NOTIFICATION_BG_PREF_KEY =
            "StatusBarNotificationSettingsImpl.NOTIFICATION_BG_PREF_KEY";
    private static final String NOTIFICATION_TYPE_PREF_KEY =
            "StatusBarNotificationSettingsImpl.NOTIFICATION_TYPE_PREF_KEY";
    private static final String NOTIFICATION_ENABLE_PREF_KEY =
            "StatusBarNotificationSettingsImpl.NOTIFICATION_ENABLE_PREF_KEY";

    /**
     * Insertion-ordered, so listeners are called in the order added; adding the same listener
     * twice keeps one entry, and add and remove ignore null.
     */
    private final Set<IStatusBarNotificationSettingsListener> listeners =
            new LinkedHashSet<>(2);

    /**
     * constructor
     * @param context application context
     * @param prefsFileName name of the underlying preferences file
     */
    public StatusBarNotificationSettingsImpl(final Context context,
                                       final String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public int getStatusBarNotificationBackgroundType() {
        int bg = getPrefs()
                .getInt(NOTIFICATION_BG_PREF_KEY,
                        getDefaultBackground());
        return bg;
    }

    @Override
    public void setStatusBarNotificationBackgroundType(int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getters called by the listeners already see the new value.
        getPrefs().edit().putInt(NOTIFICATION_BG_PREF_KEY, value).apply();
        notifyListenersWidgetUIChanged();
    }

    @Override
    public int getStatusBarNotificationViewType() {
        int type = getPrefs()
                .getInt(NOTIFICATION_TYPE_PREF_KEY,
                        NOTIFICATION_TYPE_TEMPERATURE);
        return type;
    }

    @Override
    public void setStatusBarNotificationViewType(int type) {
        getPrefs().edit().putInt(NOTIFICATION_TYPE_PREF_KEY, type).apply();
        notifyListenersWidgetUIChanged();
    }

    @Override
    public void addStatusBarNotificationSettingsListener(
            IStatusBarNotificationSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeStatusBarNotificationSettingsListener(
            IStatusBarNotificationSettingsListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void setStatusBarNotificationEnable(boolean value) {
        getPrefs().edit().putBoolean(NOTIFICATION_ENABLE_PREF_KEY, value).apply();
        notifyListenersWidgetUIChanged();
    }

    @Override
    public boolean isStatusBarNotificationEnable() {
        boolean value = getPrefs()
                .getBoolean(NOTIFICATION_ENABLE_PREF_KEY,
                        false);
        return value;
    }

    /**
     * The listeners are copied under the lock and called outside it, so a callback may add or
     * remove listeners without a ConcurrentModificationException; a listener removed during the
     * loop still gets this call.
     */
    private void notifyListenersWidgetUIChanged() {
        Set<IStatusBarNotificationSettingsListener>
                listenersSnapshot = new LinkedHashSet<>();
        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }
        for (IStatusBarNotificationSettingsListener listener : listenersSnapshot) {
            listener.onStatusBarNotificationSettingsChanged(this);
        }
    }

    private int getDefaultBackground() {
        return NOTIFICATION_BG_DARK;
    }
}
