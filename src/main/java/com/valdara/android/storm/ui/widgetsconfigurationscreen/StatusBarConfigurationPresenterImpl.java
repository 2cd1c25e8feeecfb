/*
 * Holds the status bar notification choices made on the configuration screen until they are saved
 * or discarded. initWidgetSettings loads the view type and background type from the external
 * settings, displayData shows them, and the popup and radio callbacks update the two selected
 * fields. onSaveActionSelected writes them back before the parent's save, storing view type 1
 * ("none") as a disabled notification rather than as a view type. onBackPressed compares the
 * selections with the stored values to choose between the saving dialog and the parent's back
 * handling.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IExternalsSettingsProvider;
import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.IWidgetLocationInfoHolderProvider;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.app.IWidgetsLocationInfoSettingsProvider;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of status bar notification configuration presenter
 */

public class StatusBarConfigurationPresenterImpl extends WidgetConfigurationPresenterImpl implements
        IStatusBarConfigurationPresenter {


    private static final String SELECTED_STATUS_BAR_NOTIFICATION_VIEW_TYPE_TAG = "StatusBarConfigurationPresenterImpl" +
            ".SELECTED_ZOOM_LEVEL_TAG";

    private static final String SELECTED_STATUS_BAR_NOTIFICATION_BG_TYPE_TAG = "StatusBarConfigurationPresenterImpl" +
            ".SELECTED_BG_TYPE_TAG";

    // 1 - none, 2 - temperature, 3 - conditions, 4 - both
    private int selectedNotificationViewType;

    // 1 - dark, 2 - light
    private int selectedStatusBarBgType;

    /**
     * Set in initWidgetSettings; notifyWidgetProviderCalled, onSaveActionSelected and
     * onBackPressed read it and expect that call to have run first.
     */
    private IStatusBarNotificationViewSettings statusBarSettings;

    private Context context;

    /**
     * Built on first use by getIconTypeSuggestions and kept for the presenter's lifetime, so the
     * titles are read from resources once.
     */
    private List<PopupMenuSuggestion> iconTypeSuggestions;


    public StatusBarConfigurationPresenterImpl(Context context, IAppThemeSettings appThemeSettings,
                                               IDataHolder<List<LocationInfo>> allLocationInfoDataHolder,
                                               IWidgetLocationInfoManagerProvider widgetLocationInfoManagerProvider,
                                               IWidgetLocationInfoHolderProvider widgetLocationInfoHolderProvider,
                                               IWidgetsLocationInfoSettingsProvider widgetsLocationInfoSettingsProvider,
                                               IExternalsSettingsProvider externalsSettingsProvider) {
        super(context, appThemeSettings, allLocationInfoDataHolder, widgetLocationInfoManagerProvider,
                widgetLocationInfoHolderProvider, widgetsLocationInfoSettingsProvider, externalsSettingsProvider);
        this.context = context;
    }

    @Override
    public void onSelectIconTypeClicked() {
        final IPopupMenuListener menuListener =
                new IPopupMenuListener() {
                    @Override
                    public void onItemSelected(final int itemID) {
                        // itemID is the id of the chosen suggestion; intToNotificationViewType
                        // keeps 1 to 4 and turns anything else into 1, and the row then shows that
                        // item's title.
                        selectedNotificationViewType = intToNotificationViewType(itemID);
                        getView().displaySelectedIconType(getSuggestionById(itemID));
                    }

                    @Override
                    public void onMenuDismissed() {
                        //do nothing
                    }
                };
        getView().displayPopUpMenu(IWidgetConfigurationPresenter.ICON_TYPE_POPUP,
                getIconTypeSuggestions(), menuListener);
    }

    @Override
    public void onStatusBarBackgroundTypeSelected(int backgroundType) {
        selectedStatusBarBgType = backgroundType;
    }

    @Override
    public void notifyWidgetProviderCalled() {
        // Passes the stored enable flag, not the current selection, so the broadcast shows or
        // hides the notification according to what was last saved.
        getView().sendUpdateNotification(statusBarSettings.isStatusBarNotificationEnable());
    }

    @Override
    public void onSaveActionSelected() {
        // The background type is saved in every case; view type 1 only clears the enable flag and
        // leaves the stored view type as it was, so with stored type 3 and "none" chosen the flag
        // becomes false and 3 remains. super.onSaveActionSelected runs last, after these writes.
        statusBarSettings.setStatusBarNotificationBackgroundType(selectedStatusBarBgType);
        if (selectedNotificationViewType != 1) {
            statusBarSettings.setStatusBarNotificationViewType(selectedNotificationViewType);
            statusBarSettings.setStatusBarNotificationEnable(true);
        } else {
            statusBarSettings.setStatusBarNotificationEnable(false);
        }
        super.onSaveActionSelected();
    }

    @Override
    protected void displayData() {
        super.displayData();
        // getSuggestionById returns an empty string for an id not in the list, so an unknown
        // stored type shows a blank name.
        getView().displaySelectedIconType(getSuggestionById(selectedNotificationViewType));
        getView().displayStatusBarBackground(selectedStatusBarBgType);
    }

    @Override
    protected void initWidgetSettings(int widgetId) {
        super.initWidgetSettings(widgetId);
        statusBarSettings = externalsSettingsProvider.getStatusBarNotificationViewSettings();
        // A disabled notification is shown as "none" whatever view type is stored; for example,
        // stored type 4 with the flag off gives selection 1.
        selectedNotificationViewType = statusBarSettings.getStatusBarNotificationViewType();
        if (!statusBarSettings.isStatusBarNotificationEnable()) {
            selectedNotificationViewType = 1;
        }
        selectedStatusBarBgType = statusBarSettings.getStatusBarNotificationBackgroundType();
    }

    @Override
    protected IStatusBarConfigurationView getView() {
        // The cast succeeds only when the attached view implements IStatusBarConfigurationView.
        return (IStatusBarConfigurationView) super.getView();
    }


    @Override
    public void onBackPressed() {
        boolean isNeedToOpenDialog = false;
        // Either selection differing from the stored value opens the saving dialog; for example,
        // stored background 1 with light chosen gives 2 against 1. Equal values let the parent
        // handle back.
        if (selectedNotificationViewType != statusBarSettings.getStatusBarNotificationViewType()) {
            isNeedToOpenDialog = true;
        }
        if (selectedStatusBarBgType != statusBarSettings.getStatusBarNotificationBackgroundType()) {
            isNeedToOpenDialog = true;
        }
        if (isNeedToOpenDialog) {
            getView().openSavingDialog();
        } else {
            super.onBackPressed();
        }
    }

    private List<PopupMenuSuggestion> getIconTypeSuggestions() {
        if (iconTypeSuggestions == null) {
            // The menu lists both, temperature, conditions and none in that order; each suggestion
            // id equals the view type it selects, so the chosen id can be stored directly.
            iconTypeSuggestions = new ArrayList<>(4);
            iconTypeSuggestions.add(new PopupMenuSuggestion(4,
                    context.getResources().getString(R.string.icon_type_both_item)));
            iconTypeSuggestions.add(new PopupMenuSuggestion(2,
                    context.getResources().getString(R.string.icon_type_temperature_item)));
            iconTypeSuggestions.add(new PopupMenuSuggestion(3,
                    context.getResources().getString(R.string.icon_type_conditions_item)));
            iconTypeSuggestions.add(new PopupMenuSuggestion(1,
                    context.getResources().getString(R.string.icon_type_none_item)));
        }
        return iconTypeSuggestions;
    }

    private String getSuggestionById(int id) {
        // A linear search over four items; the first match wins and an empty string is returned
        // when nothing matches, for example for id 0.
        String result = "";
        for (PopupMenuSuggestion suggestion : getIconTypeSuggestions()) {
            if (id == suggestion.getId()) {
                result = suggestion.getTitle();
                break;
            }
        }
        return result;
    }

    /**
     * Keeps 1, 2, 3 and 4 unchanged and maps any other value to 1, so the selection is always a
     * valid view type; 7 becomes 1.
     */
    private int intToNotificationViewType(int type) {
        final int result;
        if (type == 1) {
            result = 1;
        } else if (type == 4) {
            result = 4;
        } else if (type == 3) {
            result = 3;
        } else if (type == 2) {
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Keeps 1 and 2 and maps any other value to 1, the same fallback as the radio group listener.
     */
    private int intToNotificationBgType(int type) {
        final int result;
        if (type == 1) {
            result = 1;
        } else if (type == 2) {
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }
}
