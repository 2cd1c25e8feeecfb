/*
 * Shows the status bar notification settings screen and turns the presenter's decisions into UI
 * state and broadcasts. It reuses the shared configuration activity, hides the generic background
 * colour controls and uses its own dark/light radio group instead, whose listener reports type 1
 * or 2 to the presenter. A click on the icon type row goes to the presenter, which calls back
 * displayPopUpMenu with ICON_TYPE_POPUP, anchored here at the icon type title. When the parent
 * calls notifyWidgetProvider, the presenter picks show or hide and calls sendUpdateNotification,
 * which broadcasts to StatusBarNotificationProvider.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.widgets.StatusBarNotificationProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity for status bar configuration screen
 */

public class StatusBarConfigurationActivity extends ConfigurationActivity implements IStatusBarConfigurationView {

    private static final String TAG = StatusBarConfigurationActivity.class.getSimpleName();

    @Bind(R.id.status_bar_settings_screen_icon_type_title)
    TextView iconTypeTitle;

    @Bind(R.id.status_bar_settings_screen_icon_type_name)
    TextView iconTypeName;

    @Bind(R.id.status_bar_settings_screen_background_group)
    RadioGroup statusBarBackgroundGroup;

    /**
     * Filled by onInjectComponents through the widgets component, and returned by getPresenter so
     * the parent's calls reach the status bar presenter.
     */
    @Inject
    IStatusBarConfigurationPresenter presenter;

    @Override
    protected void bindViews() {
        super.bindViews();
        // The listener is attached here, so every later check() from displayStatusBarBackground
        // also fires it and reports the same type back; displayStatusBarBackground(2) checks the
        // light item and the listener sends 2 to the presenter.
        initBackgroundRadioGroup();
        // The inherited background title, divider and group are hidden; on this screen the
        // background choice goes through statusBarBackgroundGroup.
        backgroundColorTitle.setVisibility(View.GONE);
        backgroundColorDivider.setVisibility(View.GONE);
        backgroundGroup.setVisibility(View.GONE);
    }

    @Override
    protected void onInjectComponents(StormApp stormApp) {
        stormApp.getWidgetsComponent().inject(this);
    }

    @Override
    protected WidgetType initWidgetType() {
        return WidgetType.STATUS_BAR_NOTIFICATION;
    }

    @Override
    public void displaySelectedIconType(String type) {
        iconTypeName.setText(type);
    }

    @Override
    public void displayStatusBarBackground(int type) {
        // Type 1 selects the dark item, type 2 the light item, and any other value, such as 0 or
        // 3, falls back to dark, so one button is always checked.
        int resId;
        // 1 - dark background, 2 - light background
        switch (type) {
            case 1:
                resId = R.id.dark_background_item;
                break;
            case 2:
                resId = R.id.light_background_item;
                break;
            default:
                resId = R.id.dark_background_item;
                break;
        }
        statusBarBackgroundGroup.check(resId);
    }

    @Override
    public void sendUpdateNotification(boolean isShow) {
        // A single fixed id is used for the notification instead of an id from the launching
        // intent, so every show or hide request targets the same provider entry.
        final int appWidgetId = StatusBarNotificationProvider.NOTIFICATION_ID;
        final Intent intent;
        if (isShow) {
            // Showing sends an explicit APPWIDGET_UPDATE to the provider with update type 100 and
            // the reschedule flag, the same extras the 2x2 widget sends.
            intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, getApplicationContext(),
                    StatusBarNotificationProvider.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            intent.putExtra("WidgetDataLoadingIntentService.KEY_UPDATE_TYPE", 100);
            intent.putExtra("WidgetDataLoadingIntentService.KEY_RESCHEDULE_UPDATE", true);
        } else {
            // Hiding sends the provider's notification-deleted action with the same id and no
            // update extras.
            intent = new Intent("com.valdara.android.weather.widgets.ACTION_NOTIFICATION_DELETED", null,
                    getApplicationContext(), StatusBarNotificationProvider.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        }
        sendBroadcast(intent);
    }

    @Override
    protected void notifyWidgetProvider() {
        // The presenter reads the stored enable flag and calls back sendUpdateNotification with
        // it.
        getPresenter().notifyWidgetProviderCalled();
    }

    @Override
    protected IStatusBarConfigurationPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_status_bar_settings;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The title view is looked up inside the toolbar after super.initToolbar, so the toolbar
        // is set up before its text is replaced.
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.toolbar_title_status_bar_settings));
    }

    @Override
    protected void initWidget() {
        // The widget id is fixed here rather than taken from the launching intent, and the type
        // comes from initWidgetType, which always returns STATUS_BAR_NOTIFICATION.
        widgetId = StatusBarNotificationProvider.NOTIFICATION_ID;
        widgetType = initWidgetType();
    }

    @OnClick(R.id.icon_type_settings_container)
    public void onIconTypeClicked(final View view) {
        LoggerProvider.getLogger().d(TAG, "onRefreshIntervalClicked :: view = " + view);
        // The presenter builds the icon type choices and asks this activity to show them through
        // displayPopUpMenu.
        presenter.onSelectIconTypeClicked();
    }

    @Override
    public void displayPopUpMenu(@IWidgetConfigurationPresenter.IPopupType int popupType,
                                 List<PopupMenuSuggestion> suggestionList,
                                 IPopupMenuListener listener) {
        // Only ICON_TYPE_POPUP is handled here, anchored at iconTypeTitle through the overload
        // that takes a view; location and refresh interval popups go to the parent's handling.
        switch (popupType) {
            case IWidgetConfigurationPresenter.ICON_TYPE_POPUP:
                displayPopUpMenu(iconTypeTitle, suggestionList, listener);
                break;
            default:
                super.displayPopUpMenu(popupType, suggestionList, listener);
        }
    }

    @Override
    public void finish() {
        LoggerProvider.getLogger().d(TAG, "finish");
        super.finish();
        // overridePendingTransition takes effect only when called right after finish, so this call
        // must stay after super.finish for the fade and slide-down animation to apply.
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_botton_anim);
    }

    private void initBackgroundRadioGroup() {
        statusBarBackgroundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                final int type;
                // Maps the checked button back to the type number: light gives 2, dark or any
                // other id gives 1, the reverse of displayStatusBarBackground.
                switch (checkedId) {
                    case R.id.light_background_item:
                        type = 2;
                        break;
                    case R.id.dark_background_item:
                        type = 1;
                        break;
                    default:
                        type = 1;
                        break;
                }
                presenter.onStatusBarBackgroundTypeSelected(type);
            }
        });
    }

}
