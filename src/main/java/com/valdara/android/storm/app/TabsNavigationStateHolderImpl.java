/*
 * Keeps tab navigation state in a private shared preferences file: the current tab type, the
 * current tab index and an ordered list of tab type ids. The list is stored as JSON through Gson.
 * The constructor loads the saved order, or builds one from the default tab configs when none is
 * saved or the saved set of types no longer matches those configs. After that, the in-memory
 * holder is what getTabsOrder returns and what setCurrentTabIndex checks indexes against.
 * setTabsOrder changes the holder and writes it back while holding stateSyncObject. The current
 * type and index are read from and written to preferences directly, and out-of-range values are
 * stored as undefined markers.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdara.android.storm.app.config.TabConfig;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of tabs navigation state holder using shared preferences
 */

class TabsNavigationStateHolderImpl implements ITabsNavigationStateHolder {

    /**
     * The file name is built from the class's fully qualified name plus a suffix, so this state
     * lives in its own preferences file, apart from other settings.
     */
    private static final String PREFS_FILE_NAME =
            TabsNavigationStateHolderImpl.class.getName() + "_tabs_nav_state";
    private static final String CURRENT_TAB_TYPE_PREF_KEY = "current_tab_type";
    private static final String CURRENT_TAB_INDEX_PREF_KEY = "current_tab_index";
    private static final String TABS_ORDER_STATE_PREF_KEY = "tabs_order_state";

    private static final String TAG = TabsNavigationStateHolderImpl.class.getSimpleName();

    /**
     * Guards every access to tabsOrderStateHolder.tabsOrder after construction: the size read in
     * setCurrentTabIndex, the copy in getTabsOrder and the in-place rewrite in setTabsOrder. The
     * constructor runs before any of these and does not take it.
     */
    private final Object stateSyncObject = new Object();
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    /**
     * Assigned only in the constructor; setTabsOrder clears and refills its tabsOrder list in
     * place, so that list has to be non-null by the time construction ends.
     */
    private TabsOrderStateHolder tabsOrderStateHolder;

    TabsNavigationStateHolderImpl(Context context, List<TabConfig> defaultTabsOrder) {
        prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        LoggerProvider.getLogger().d(TAG, "TabsNavigationStateHolderImpl :: context = " + context
                + ", defaultTabsOrder = " + defaultTabsOrder);
        // Null when nothing was ever saved; the empty check below treats null and "" alike.
        final String tabsOrderStateHolderJsonStr = prefs.getString(TABS_ORDER_STATE_PREF_KEY, null);
        LoggerProvider.getLogger().d(TAG, "TabsNavigationStateHolderImpl :: saved tabs order = "
                + tabsOrderStateHolderJsonStr);
        if (TextUtils.isEmpty(tabsOrderStateHolderJsonStr)) {
            LoggerProvider.getLogger().d(TAG, "TabsNavigationStateHolderImpl :: " +
                    "using default configured tabs order");
            tabsOrderStateHolder = new TabsOrderStateHolder();
            tabsOrderStateHolder.tabsOrder = new ArrayList<>(defaultTabsOrder.size());
            for (TabConfig tabConfig : defaultTabsOrder) {
                tabsOrderStateHolder.tabsOrder.add(tabConfig.getType());
            }
            // Saves the default order at once, so the next start finds a saved order and goes to
            // the comparison branch.
            prefs.edit().putString(TABS_ORDER_STATE_PREF_KEY, gson.toJson(tabsOrderStateHolder)).apply();
        } else {
            LoggerProvider.getLogger().d(TAG, "TabsNavigationStateHolderImpl :: " +
                    "checking if tabs configuration was changed");
            // The saved order is compared with the defaults as sets, so a reordering of the same
            // types survives. Example: saved [2,0,1] with defaults [0,1,2] gives equal sets and is
            // kept. Defaults [0,1,3] differ, so the saved order is replaced by [0,1,3]. Repeated
            // ids collapse, so [0,0,1] matches defaults [0,1].
            tabsOrderStateHolder = gson.fromJson(tabsOrderStateHolderJsonStr, TabsOrderStateHolder.class);
            final List<Integer> defaultTabsOrderAsList = new ArrayList<>(defaultTabsOrder.size());
            for (TabConfig tabConfig : defaultTabsOrder) {
                defaultTabsOrderAsList.add(tabConfig.getType());
            }
            if (tabsOrderStateHolder.tabsOrder != null) {
                final Set<Integer> currentTabsOrderAsSet =
                        new HashSet<>(tabsOrderStateHolder.tabsOrder);
                final Set<Integer> defaultTabsOrderAsSet = new HashSet<>(defaultTabsOrderAsList);
                if (defaultTabsOrderAsSet.equals(currentTabsOrderAsSet)) {
                    LoggerProvider.getLogger().d(TAG, "TabsNavigationStateHolderImpl :: last saved" +
                            " tabs order does not conflict with configuration");
                    // Keeps the saved order as loaded and skips rewriting preferences.
                    return;
                }
            } else {
                LoggerProvider.getLogger().w(TAG, "TabsNavigationStateHolderImpl :: last saved" +
                        " tabs order is null, applying configured tabs order");
                // Gives setTabsOrder an empty list to clear and fill. If the defaults are empty
                // too, setTabsOrder skips, and the list stays empty.
                tabsOrderStateHolder.tabsOrder = new ArrayList<>(defaultTabsOrderAsList.size());
            }
            // Overwrites the in-memory order with the configured defaults and persists it.
            setTabsOrder(defaultTabsOrderAsList);
        }
    }

    @Override
    public int getCurrentTabType() {
        return prefs.getInt(CURRENT_TAB_TYPE_PREF_KEY, Constants.TAB_TYPE_UNDEFINED);
    }

    @Override
    public void setCurrentTabType(int tabType) {
        final int savedTabType;
        // Only types 0 to 10 inclusive are stored. Anything else, such as 11 or -5, is saved as
        // TAB_TYPE_UNDEFINED, the same value getCurrentTabType returns when nothing is set.
        if (0 <= tabType
                && 10 >= tabType) {
            savedTabType = tabType;
        } else {
            savedTabType = Constants.TAB_TYPE_UNDEFINED;
        }

        LoggerProvider.getLogger().d(TAG, "setCurrentTabType :: tabType = " + tabType +
                "; saving value = " + savedTabType);
        prefs.edit().putInt(CURRENT_TAB_TYPE_PREF_KEY, savedTabType).apply();
    }

    @Override
    public int getCurrentTabIndex() {
        return prefs.getInt(CURRENT_TAB_INDEX_PREF_KEY, TAB_INDEX_UNDEFINED);
    }

    @Override
    public void setCurrentTabIndex(int tabIndex) {
        int tabsOrderSize;
        // Only the size is taken under the lock; the bounds check and the save below run on that
        // value.
        synchronized (stateSyncObject) {
            tabsOrderSize = tabsOrderStateHolder.tabsOrder.size();
        }

        final int savedTabIndex;
        // A valid index is 0 to size-1. With 4 tabs, 4 is saved as TAB_INDEX_UNDEFINED.
        if (0 <= tabIndex
                && tabsOrderSize > tabIndex) {
            savedTabIndex = tabIndex;
        } else {
            savedTabIndex = TAB_INDEX_UNDEFINED;
        }
        LoggerProvider.getLogger().d(TAG, "setCurrentTabIndex :: tabIndex = " + tabIndex +
                "; saving value = " + savedTabIndex);
        prefs.edit().putInt(CURRENT_TAB_INDEX_PREF_KEY, savedTabIndex).apply();
    }

    @Override
    public void getTabsOrder(List<Integer> tabsOrder) {
        // A null output list leaves nothing to fill, so the call does nothing.
        if (tabsOrder == null) {
            LoggerProvider.getLogger().w(TAG, "getTilesOrder :: " +
                    "skipping, given output tabs order list parameters is set to null");
            return;
        }
        if (!tabsOrder.isEmpty()) {
            LoggerProvider.getLogger().w(TAG, "getTilesOrder :: tabsOrder = " + tabsOrder +
                    "; given output parameters is not empty, clearing output parameter before " +
                    "populating it with tabs order");
            // Clearing first means the caller's list ends up holding exactly the stored order,
            // with no leftover entries before it.
            tabsOrder.clear();
        }
        synchronized (stateSyncObject) {
            LoggerProvider.getLogger().d(TAG, "getTilesOrder :: populating output parameter " +
                    "tabsOrder = " + tabsOrder + " with value = "
                    + String.valueOf(tabsOrderStateHolder.tabsOrder));
            // Copies the elements into the caller's list, so later changes to that list do not
            // touch the stored order.
            tabsOrder.addAll(tabsOrderStateHolder.tabsOrder);
        }
    }

    @Override
    public void setTabsOrder(List<Integer> tabsOrder) {
        // A null or empty order is ignored, which leaves the current order and the saved JSON
        // unchanged.
        if (tabsOrder == null || tabsOrder.isEmpty()) {
            LoggerProvider.getLogger().w(TAG, "setTilesOrder :: " +
                    "tabsOrder = " + tabsOrder + "; skipping, given tabs order is null or empty");
            return;
        }
        LoggerProvider.getLogger().d(TAG, "setTilesOrder :: tabsOrder = " + tabsOrder);
        synchronized (stateSyncObject) {
            // The clear, the refill and the serialization all happen under one lock hold, so the
            // JSON always matches the list it was written from. The saved current tab index is not
            // rechecked against the new size.
            tabsOrderStateHolder.tabsOrder.clear();
            tabsOrderStateHolder.tabsOrder.addAll(tabsOrder);
            prefs.edit().putString(TABS_ORDER_STATE_PREF_KEY,
                    gson.toJson(tabsOrderStateHolder)).apply();
        }
    }

    /**
     * Wrapper written to preferences as JSON, with the list under the name "tabs_order".
     */
    private static final class TabsOrderStateHolder {

        @Expose
        @SerializedName("tabs_order")
        private List<Integer> tabsOrder;

        public List<Integer> getTabsOrder() {
            return tabsOrder;
        }

        public void setTabsOrder(List<Integer> tabsOrder) {
            this.tabsOrder = tabsOrder;
        }

        @Override
        public boolean equals(Object o) {
            boolean equal = true;
            if (this != o) {
                if (!(o instanceof TabsOrderStateHolder)) {
                    equal = false;
                } else {
                    TabsOrderStateHolder that = (TabsOrderStateHolder) o;

                    // Two holders are equal when their lists are equal element by element in
                    // order, or when both lists are null.
                    if (tabsOrder != null ? !tabsOrder.equals(that.tabsOrder) :
                            that.tabsOrder != null) {
                        equal = false;
                    }
                }
            }

            return equal;
        }

        @Override
        public int hashCode() {
            return tabsOrder != null ? tabsOrder.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "TabsOrderStateHolder{" +
                    "tabsOrder=" + tabsOrder +
                    '}';
        }
    }
}
