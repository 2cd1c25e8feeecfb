/*
 * Maps an int refresh-type constant to a new strategy instance. The @IntDef annotation lets lint
 * restrict callers to the three constants declared here.
 */
package com.valdara.android.storm.widgets;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The class for creating manual refresh strategies
 */

class ManualWidgetsRefreshStrategiesFactory
{
	/**
	 * SOURCE retention keeps the annotation out of the class files; it only serves checks on the
	 * source.
	 */
	@IntDef({REFRESH_SINGLE_EXTERNAL, REFRESH_ALL_EXTERNALS, REFRESH_EXTERNALS_WITH_SAME_LOCATION})
	@Retention(RetentionPolicy.SOURCE)
	@interface RefreshType {}

	public static final int REFRESH_SINGLE_EXTERNAL = 1;
	public static final int REFRESH_ALL_EXTERNALS = 2;
	public static final int REFRESH_EXTERNALS_WITH_SAME_LOCATION = 3;

	/**
	 * Each call builds a new instance; a value outside the three constants matches no case and
	 * yields null.
	 */
	public static IManualWidgetRefreshStrategy createExternalRefreshStrategy(@RefreshType int refreshType)
	{
		IManualWidgetRefreshStrategy refreshWidgetsStrategy = null;
		switch (refreshType)
		{
			case REFRESH_SINGLE_EXTERNAL:
				refreshWidgetsStrategy = new SingleManualWidgetRefreshStrategyImpl();
				break;

			case REFRESH_ALL_EXTERNALS:
				refreshWidgetsStrategy = new AllExternalRefreshStrategyImpl();
				break;

			case REFRESH_EXTERNALS_WITH_SAME_LOCATION:
				refreshWidgetsStrategy = new ByLocationManualWidgetsRefreshStrategyImpl();
				break;
		}
		return refreshWidgetsStrategy;
	}
}
