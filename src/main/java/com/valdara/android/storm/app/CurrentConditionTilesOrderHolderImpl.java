/*
 * Keeps the user's order of current conditions tiles as a list of tile type ids, stored as JSON in
 * its own private preferences file. On construction it loads the saved order, or builds one from
 * the given default tile configs and saves it at once, so a stored order exists from then on.
 * getTilesOrder copies the order into a caller's list and setTilesOrder replaces and saves it
 * again. Both methods touch the in-memory list only while holding stateSyncObject, so a read never
 * sees a half-replaced list.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdara.android.storm.app.config.CurrentConditionTileConfig;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public class CurrentConditionTilesOrderHolderImpl
        implements ICurrentConditionTilesOrderHolder {

    private static final String TAG =
            CurrentConditionTilesOrderHolderImpl.class.getSimpleName();

    /**
     * Built from the fully qualified class name plus a suffix, which keeps this file separate from
     * the stores named in AppSettingsHolder.
     */
    private static final String PREFS_FILE_NAME =
            CurrentConditionTilesOrderHolderImpl.class.getName() + "_tiles_nav_state";

    private static final String TILES_ORDER_STATE_PREF_KEY = "tiles_order_state";

    /**
     * Guards the list inside tilesOrderStateHolder; new code that reads or changes that list
     * should hold this lock too.
     */
    private final Object stateSyncObject = new Object();

    private final Gson gson = new Gson();

    private final SharedPreferences prefs;

    /**
     * Assigned only in the constructor; after that its list is changed in place and never swapped.
     */
    private TilesOrderStateHolder tilesOrderStateHolder;

    CurrentConditionTilesOrderHolderImpl(Context context,
                                         List<CurrentConditionTileConfig> defaultTilesOrder) {

        this.prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

        LoggerProvider.getLogger().d(TAG, "ICurrentConditionTilesOrderHolder :: context = " +
                context + ", defaultTilesOrder = " + defaultTilesOrder);

        // loading user saved tabs order if exists
        String tilesOrderStateHolderJsonStr = prefs.getString(TILES_ORDER_STATE_PREF_KEY, null);

        LoggerProvider.getLogger().d(TAG, "ICurrentConditionTilesOrderHolder :: saved tabs order = " +
                tilesOrderStateHolderJsonStr);

        // Since there is no user saved tabs order, we start from the given default tabs order.
        // This order is saved and used as the user tabs order until the user
        // changes the order of the current conditions tiles.
        if (TextUtils.isEmpty(tilesOrderStateHolderJsonStr)) {
            LoggerProvider.getLogger().d(TAG,
                    "ICurrentConditionTilesOrderHolder :: using default configured tabs order");
            tilesOrderStateHolder = new TilesOrderStateHolder();

            // Example: default configs of CONDITIONS, DETAILS and HISTORY give [1, 2, 3], saved as
            // {"tiles_order":[1,2,3]} because of the @SerializedName on the field.
            tilesOrderStateHolder.setTilesOrder(new ArrayList<Integer>(defaultTilesOrder.size()));

            for (CurrentConditionTileConfig tileConfig : defaultTilesOrder) {
                tilesOrderStateHolder.getTilesOrder().add(tileConfig.getType());
            }

            // Saving right away means later launches take the stored branch, so changes to the
            // default config no longer affect the order once one has been saved.
            prefs.edit().putString(TILES_ORDER_STATE_PREF_KEY, gson.toJson(tilesOrderStateHolder)).apply();
        } else {
            // user custom tabs order use this order
            LoggerProvider.getLogger().d(TAG,
                    "CurrentConditionTilesOrderHolderImpl :: using user defined tabs order");
            // Gson fills the private field by reflection from the "tiles_order" key; a plain Gson
            // instance ignores @Expose, so the field is read and written either way.
            tilesOrderStateHolder = gson.fromJson(tilesOrderStateHolderJsonStr,
                    TilesOrderStateHolder.class);
        }
    }

    @Override
    public void getTilesOrder(List<Integer> tilesOrder) {
        if (tilesOrder == null) {
            LoggerProvider.getLogger().w(TAG,
                    "getTilesOrder :: skipping, given output tabs order list parameters is set to null");
        } else {
            if (!tilesOrder.isEmpty()) {
                LoggerProvider.getLogger().w(TAG,
                        "getTilesOrder :: tilesOrder = " + tilesOrder +
                                "; given output parameters is not empty, clearing output parameter before " +
                                "populating it with tabs order");
                // Clearing first keeps the caller's old entries out of the result.
                tilesOrder.clear();
            }

            synchronized (stateSyncObject) {
                LoggerProvider.getLogger().d(TAG,
                        "getTilesOrder :: populating output parameter tilesOrder = " + tilesOrder +
                                " with value = " + tilesOrderStateHolder.getTilesOrder());

                tilesOrder.addAll(tilesOrderStateHolder.getTilesOrder());
            }
        }
    }

    @Override
    public void setTilesOrder(List<Integer> tilesOrder) {
        // A null or empty order is ignored, so this method can never make the saved order empty.
        if (tilesOrder == null || tilesOrder.isEmpty()) {
            LoggerProvider.getLogger().w(TAG,
                    "setTilesOrder :: tilesOrder = " + tilesOrder +
                            "; skipping, given tabs order is null or empty");
        } else {
            LoggerProvider.getLogger().d(TAG,
                    "setTilesOrder :: tilesOrder = " + tilesOrder);

            synchronized (stateSyncObject) {
                // Clears and refills the existing list rather than keeping the caller's list, so
                // later changes the caller makes to its own list do not reach the saved state.
                tilesOrderStateHolder.getTilesOrder().clear();

                tilesOrderStateHolder.getTilesOrder().addAll(tilesOrder);

                // Saving inside the lock keeps the stored JSON in step with the in-memory list
                // when two threads set an order at the same time.
                prefs.edit().putString(TILES_ORDER_STATE_PREF_KEY,
                        gson.toJson(tilesOrderStateHolder)).apply();
            }
        }
    }

    private static final class TilesOrderStateHolder {

        @Expose
        @SerializedName("tiles_order")
        private List<Integer> tilesOrder;

        public List<Integer> getTilesOrder() {
            return tilesOrder;
        }

        public void setTilesOrder(List<Integer> tilesOrder) {
            this.tilesOrder = tilesOrder;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TilesOrderStateHolder)) return false;

            TilesOrderStateHolder that = (TilesOrderStateHolder) o;

            // Null-safe comparison: equal when both lists are null, or both are non-null and equal
            // element by element.
            return !(tilesOrder != null ? !tilesOrder.equals(that.tilesOrder) : that.tilesOrder != null);

        }

        @Override
        public int hashCode() {
            return tilesOrder != null ? tilesOrder.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "TilesOrderStateHolder{" +
                    "tilesOrder=" + tilesOrder +
                    '}';
        }
    }
}
