/*
 * Lists the widget kinds, each with a numeric id and the broadcast receiver class that provides
 * it, and resolves the ids of the live instances of each. Home-screen widgets ask AppWidgetManager
 * for the ids bound to their provider, while the status-bar notification overrides that lookup
 * with its single fixed notification id.
 */
package com.valdara.android.storm.app;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;

import com.valdara.android.storm.widgets.AdaptiveWidgetTwoByTwo;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;

public enum WidgetType {
    WIDGET_2x2                                  (  5 , AdaptiveWidgetTwoByTwo.class),
    STATUS_BAR_NOTIFICATION                     (  7 , StatusBarNotificationProvider.class) {

        @Override
        public int[] getWidgetIds(Context context) {
            // No AppWidgetManager query is made here; the array holds exactly the one notification
            // id.
            return new int[]{
                    StatusBarNotificationProvider.NOTIFICATION_ID
            };
        }
    };

    public final int id;
    private final Class<? extends BroadcastReceiver> widgetProviderClass;

    WidgetType(int id, Class<? extends BroadcastReceiver> widgetProviderClass) {
        this.id = id;
        this.widgetProviderClass = widgetProviderClass;
    }

    public static WidgetType[] getHomeScreenWidgetType(){
        // Contains only WIDGET_2x2; STATUS_BAR_NOTIFICATION is left out.
        return new WidgetType[]{
                WIDGET_2x2
        };
    }

    public static WidgetType valueOf (int id) {
        for (WidgetType type : values()) {
            if (type.id == id) {
                return type;
            }
        }

        // An unknown id returns null rather than a default, so id 6 gives null; callers must check
        // for it.
        return null;
    }

    public Class<? extends BroadcastReceiver> getWidgetProviderClass() {
        return widgetProviderClass;
    }

    public int[] getWidgetIds(Context context) {
        ComponentName thisWidget = new ComponentName(context, getWidgetProviderClass());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Returns the ids of every placed instance of this provider, which can be an empty array
        // when none is placed.
        return appWidgetManager.getAppWidgetIds(thisWidget);
    }

}
