/*
 * Checks whether an int is one of the tab types in Constants.TAB_TYPES, copied once into a HashSet
 * when the class loads.
 */
package com.valdara.android.storm.utils;

import com.valdara.android.storm.app.Constants;

import java.util.HashSet;
import java.util.Set;

/**
 * Class contains utils methods for working with application tabs.
 */
public class TabsUtils {

	private static final Set<Integer> APP_TAB_TYPES;

	static {
		APP_TAB_TYPES = new HashSet<>();
		for (int i = 0; i < Constants.TAB_TYPES.length; i++) {
			APP_TAB_TYPES.add(Constants.TAB_TYPES[i]);
		}
	}

	private TabsUtils() {
	}

	/**
	 * The value is boxed and looked up in constant time; duplicate entries in TAB_TYPES collapse
	 * into one.
	 */
	public static boolean isAppTabType(int tabType) {
		return APP_TAB_TYPES.contains(tabType);
	}
}
