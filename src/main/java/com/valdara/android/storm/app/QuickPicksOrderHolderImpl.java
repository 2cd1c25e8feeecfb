/*
 * Stores the user's order of quick-pick slots as a list of string keys, saved as Gson JSON under
 * one key in a private preferences file. The constructor loads the saved order. When there is
 * none, it builds one from the config defaults, pads it with empty strings to the expected count
 * and saves it at once. Reads copy the list into a caller-supplied list, and writes replace its
 * contents and save again, both under one lock.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdara.android.storm.app.config.QuickPicksConfig;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Quick picks order holder</p>
 */

public class QuickPicksOrderHolderImpl implements IQuickPicksOrderHolder {

	private final static String TAG = QuickPicksOrderHolderImpl.class.getSimpleName();

	private static final String PREFS_FILE_NAME
			= QuickPicksOrderHolderImpl.class.getName() + "_quick_picks_order";

	private static final String QUICK_PICKS_ORDER_STATE_PREF_KEY
			= "quick_picks_order_state";

	private final SharedPreferences prefs;

	/**
	 * Guards quickPicksOrderStateHolder.quickPicksOrder so a read never sees a write half-done.
	 */
	private final Object stateSyncObject = new Object();

	private final Gson gson = new Gson();

	private QuickPicksOrderStateHolder quickPicksOrderStateHolder;

	QuickPicksOrderHolderImpl(final Context context, final QuickPicksConfig defaultQuickPicksConfig) {

		prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		LoggerProvider.getLogger().d(TAG, "QuickPicksOrderHolderImpl :: context = " + context
				+ ", defaultQuickPicksOrder = " + defaultQuickPicksConfig);

		// A stored empty string counts as no saved order, because TextUtils.isEmpty is true for
		// both null and "".
		String quickPicksOrderStateHolderJsonStr = prefs.getString(QUICK_PICKS_ORDER_STATE_PREF_KEY, null);

		LoggerProvider.getLogger().d(TAG, "QuickPicksOrderHolderImpl :: saved quickPicks order = "
				+ quickPicksOrderStateHolderJsonStr);

		if (TextUtils.isEmpty(quickPicksOrderStateHolderJsonStr)) {
			LoggerProvider.getLogger().d(TAG, "QuickPicksOrderHolderImpl :: using default configured quickPicks order");
			quickPicksOrderStateHolder = new QuickPicksOrderStateHolder();
			quickPicksOrderStateHolder.quickPicksOrder = new ArrayList<>(defaultQuickPicksConfig
					.getExpectedQuickPicksNumber());
			for (String layerKey : defaultQuickPicksConfig.getDefaultQuickPicksList()) {
				quickPicksOrderStateHolder.quickPicksOrder.add(layerKey);
			}

			// pad with empty slots up to the expected number of quick picks
			if (quickPicksOrderStateHolder.quickPicksOrder.size() <
					defaultQuickPicksConfig.getExpectedQuickPicksNumber()) {
				// For example, an expected count of 6 with 4 defaults adds 2 "" entries. Defaults
				// beyond the expected count are kept, not trimmed.
				int emptyQuickPicksNumber = defaultQuickPicksConfig.getExpectedQuickPicksNumber()
						- quickPicksOrderStateHolder.quickPicksOrder.size();
				for (int i = 0; i < emptyQuickPicksNumber; i++) {
					quickPicksOrderStateHolder.quickPicksOrder.add("");
				}
			}

			// Saving right away makes every later start take the saved branch, so later changes to
			// the configured defaults no longer apply.
			prefs.edit().putString(QUICK_PICKS_ORDER_STATE_PREF_KEY, gson.toJson(quickPicksOrderStateHolder)).apply();
		} else {
			LoggerProvider.getLogger().d(TAG, "QuickPicksOrderHolderImpl :: using user defined quick picks order");
			// The saved JSON is used as it stands; it is not padded or checked against the
			// configured expected count.
			quickPicksOrderStateHolder = gson.fromJson(quickPicksOrderStateHolderJsonStr, QuickPicksOrderStateHolder
					.class);
		}
	}

	@Override
	public void getQuickPicksOrder(List<String> quickPicksOrder) {

		if (null == quickPicksOrder) {
			LoggerProvider.getLogger().w(TAG, "getQuickPicksOrder :: skipping, given output quick picks " +
					"order list parameters is set to null");
			return;
		}


		if (!quickPicksOrder.isEmpty()) {
			LoggerProvider.getLogger().w(TAG, "getQuickPicksOrder :: quickPicksOrder = " + quickPicksOrder
					+ "; given output parameters is not empty, clearing output parameter before " +
					"populating it with quick picks order");
			quickPicksOrder.clear();
		}

		synchronized (stateSyncObject) {

			LoggerProvider.getLogger().d(TAG, "getQuickPicksOrder :: populating output parameter " +
					"quickPicksOrder = " + quickPicksOrder + " with value = "
					+ String.valueOf(quickPicksOrderStateHolder.quickPicksOrder));
			quickPicksOrder.addAll(quickPicksOrderStateHolder.quickPicksOrder);
		}
	}

	@Override
	public void setQuickPicksOrder(List<String> quickPicksOrder) {
		// A null or empty order is ignored, so the stored order can never be emptied this way; a
		// list of "" slots is still accepted.
		if (null == quickPicksOrder || quickPicksOrder.isEmpty()) {
			LoggerProvider.getLogger().w(TAG, "setQuickPicksOrder :: quickPicksOrder = " + quickPicksOrder +
					"; skipping, given quick picks order is null or empty");
			return;
		}

		LoggerProvider.getLogger().d(TAG, "setQuickPicksOrder :: quickPicksOrder = " + quickPicksOrder);

		synchronized (stateSyncObject) {
			// The stored list is refilled in place with copied elements, so later changes to the
			// argument do not touch the state. Saving inside the lock keeps the writes in call
			// order.
			quickPicksOrderStateHolder.quickPicksOrder.clear();
			quickPicksOrderStateHolder.quickPicksOrder.addAll(quickPicksOrder);
			prefs.edit()
					.putString(QUICK_PICKS_ORDER_STATE_PREF_KEY,
							gson.toJson(quickPicksOrderStateHolder))
					.apply();
		}
	}

	/**
	 * Gson reads and writes the field under the JSON name quick_picks_order.
	 */
	private static final class QuickPicksOrderStateHolder {
		@SerializedName("quick_picks_order")
		@Expose
		private List<String> quickPicksOrder;

		public List<String> getQuickPicksOrder() {
			return quickPicksOrder;
		}

		public void setQuickPicksOrder(List<String> quickPicksOrder) {
			this.quickPicksOrder = quickPicksOrder;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof QuickPicksOrderStateHolder)) return false;

			QuickPicksOrderStateHolder that = (QuickPicksOrderStateHolder) o;

			// Two holders are equal when both lists are null or the lists are equal element by
			// element.
			return !(quickPicksOrder != null ? !quickPicksOrder.equals(that.quickPicksOrder) : that.quickPicksOrder
					!= null);

		}

		@Override
		public int hashCode() {
			return quickPicksOrder != null ? quickPicksOrder.hashCode() : 0;
		}

		@Override
		public String toString() {
			return "QuickPicksOrderStateHolder{" +
					"quickPicksOrder = " + quickPicksOrder +
					'}';
		}
	}
}
