/*
 * Base screen for configuring a home-screen widget, acting as the view in a presenter/view pair.
 * Clicks, radio-group changes, back and up navigation, permission results and activity results are
 * all passed to the presenter that a subclass supplies. The presenter answers through the display
 * methods, which update labels and radio groups and open popups, colour pickers, snackbars and
 * dialogs. configureResult ends the flow: it reports the widget id back to the host and then calls
 * the subclass's notifyWidgetProvider hook.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.AbstractPresentedWidgetAcitvity;
import com.valdara.android.storm.ui.IPermissionsManager;
import com.valdara.android.storm.ui.LocationEnableDialogFragment;
import com.valdara.android.storm.ui.PermissionManagerImpl;
import com.valdara.android.storm.ui.locationscreen.WidgetLocationScreenActivity;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.view.ColorIndicatorView;

import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public abstract class ConfigurationActivity extends AbstractPresentedWidgetAcitvity
        implements IWidgetConfigurationView {

    /**
     * Custom snackbar duration of 7000 ms, passed to Snackbar.make in place of one of its LENGTH_
     * constants.
     */
    private static final int TIME_7_SEC_MILLIS = 7 * 1000;
    private static final String TAG = ConfigurationActivity.class.getSimpleName();
    private static final String LOCATION_DIALOG_TAG = "LOCATION_DIALOG_TAG";

    @Bind(R.id.snackbar_root_coordinator)
    ViewGroup snackBarRoot;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.widget_settings_screen_refresh_interval_title)
    TextView refreshIntervalTitle;
    @Bind(R.id.widget_settings_screen_refresh_interval_name)
    TextView refreshIntervalName;
    @Bind(R.id.widget_settings_screen_select_location_title)
    TextView selectLocationTitle;
    @Bind(R.id.widget_settings_screen_location_name)
    TextView selectedLocationName;
    @Bind(R.id.background_color_title)
    TextView backgroundColorTitle;
    @Bind(R.id.widget_settings_screen_background_group)
    RadioGroup backgroundGroup;
    @Bind(R.id.widget_settings_temp_units)
    RadioGroup tempUnitsGroup;
    @Bind(R.id.widget_settings_screen_text_color_selector_container)
    ViewGroup textColorSelector;
    @Bind(R.id.text_color_view)
    ColorIndicatorView textColorView;
    @Bind(R.id.temperature_background_item_divider)
    View temperatureBackgroundDivider;
    @Bind(R.id.background_color_divider)
    View backgroundColorDivider;
    @Bind(R.id.temperature_background_item)
    RadioButton temperatureBackground;

    /**
     * Created in bindViews; requestPermission relies on it, so a permission request made before
     * binding would throw a NullPointerException.
     */
    private IPermissionsManager permissionsManager;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        LoggerProvider.getLogger().d(TAG, " initToolbar:: Initializing the toolbar and navigation view");
        // Uses the bound toolbar, so it assumes the views are already bound. The built-in title is
        // hidden and the text goes into the layout's own toolbar_title TextView.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.toolbar_title_widget_settings));
    }


    @Override
    protected void bindViews() {
        // The super call comes first because it presumably binds the @Bind fields, and every init
        // step below uses them.
        super.bindViews();
        permissionsManager = new PermissionManagerImpl(this);
        initWidget();
        // The radio-group listeners are installed after initWidget, so any check made on these
        // groups before this point does not reach the presenter through them.
        initColorPicker();
        initTempUnitsRadioGroup();
    }

    @OnClick(R.id.save_btn)
    public void onSaveLocationsChangesClicked(View view) {
        LoggerProvider.getLogger().d(TAG, "onSaveLocationsChangesClicked :: view = " + view);
        getPresenter().onSaveActionSelected();
    }

    @OnClick(R.id.location_settings_container)
    public void onLocationSettingsClicked(View view) {
        LoggerProvider.getLogger().d(TAG, "onLocationSettingsClicked :: view = " + view);
        getPresenter().onSelectLocationClicked();
    }

    @OnClick(R.id.refresh_interval_settings_container)
    public void onRefreshIntervalClicked(View view) {
        LoggerProvider.getLogger().d(TAG, "onRefreshIntervalClicked :: view = " + view);
        getPresenter().onSelectRefreshIntervalClicked();
    }

    @OnClick(R.id.widget_settings_screen_text_color_selector_container)
    public void onTextColorSelectorClicked(View view) {
        LoggerProvider.getLogger().d(TAG, "onTextColorSelectorClicked :: view = " + view);
        getPresenter().onTextColorSelectorClicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow is handled exactly like the hardware back key, so both
                // routes go through the presenter.
                getPresenter().onBackPressed();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    @Override
    public void openSavingDialog() {
        Dialog dialog = createSaveChangesDialog();
        dialog.show();
    }

    @Override
    public void exitImmediately() {
        ConfigurationActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity on its own; the
        // screen closes through exitImmediately or configureResult.
        getPresenter().onBackPressed();
    }

    @Override
    public void displayPopUpMenu(int popupType, List<PopupMenuSuggestion> list,
                                 final IPopupMenuListener listener) {
        // The refresh-interval popup is anchored to its own title; every other popup type falls
        // back to the location title.
        View anchorView = selectLocationTitle;
        if(popupType == IWidgetConfigurationPresenter.REFRESH_INTERVAL_POPUP) {
            anchorView = refreshIntervalTitle;
        }
        this.displayPopUpMenu(anchorView, list, listener);
    }

    /**
     * Shows a popup built from the suggestions and reports the chosen suggestion id or the
     * dismissal to the listener.
     */
    protected void displayPopUpMenu(View anchorView, List<PopupMenuSuggestion> list,
                                    final IPopupMenuListener listener) {
        PopupMenu popup = new PopupMenu(this, anchorView);
        for (int i = 0; i < list.size(); i++) {
            PopupMenuSuggestion suggestion = list.get(i);
            // Group 0 with order i keeps the menu in list order. For example, a list [A, B] gives
            // A at order 0 and B at order 1, and selecting either one returns that suggestion's
            // own id.
            popup.getMenu().add(0, suggestion.getId(), i, suggestion.getTitle());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                listener.onItemSelected(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                listener.onMenuDismissed();
            }
        });
        popup.show();
    }

    @Override
    public void displaySelectedLocation(String location) {
        this.selectedLocationName.setText(location);
    }

    @Override
    public void displaySelectedRefreshInterval(String refreshInterval) {
        this.refreshIntervalName.setText(refreshInterval);
    }

    @Override
    public void displayTempUnits(TemperatureUnits tempUnits) {
        int radioButtonId;
        // Any value other than FAHRENHEIT checks Celsius, and a null argument throws on equals. If
        // the checked button changes, check also fires the listener from initTempUnitsRadioGroup,
        // which reports the units back to the presenter.
        if(tempUnits.equals(TemperatureUnits.FAHRENHEIT)) {
            radioButtonId = R.id.fahrenheit_item;
        } else {
            radioButtonId = R.id.celsius_item;
        }
        tempUnitsGroup.check(radioButtonId);
    }

    @Override
    public void displaySelectedBackgroundType(int backgroundType) {
        int radioButtonId;
        // background types: 2 - temperature, 3 - transparent, otherwise default
        switch (backgroundType) {
            case 2:
                // The text colour row is shown only for the transparent background, the same rule
                // that initColorPicker's listener applies.
                textColorSelector.setVisibility(View.GONE);
                radioButtonId = R.id.temperature_background_item;
                break;
            case 3:
                textColorSelector.setVisibility(View.VISIBLE);
                radioButtonId = R.id.trancparent_background_item;
                break;
            default:
                textColorSelector.setVisibility(View.GONE);
                radioButtonId = R.id.default_background_item;
                break;
        }
        // If the checked button changes, this also fires initColorPicker's listener, which calls
        // onBackgroundTypeSelected with the same type.
        backgroundGroup.check(radioButtonId);
    }

    @Override
    public void displaySelectedTextColor(@ColorInt int textColor) {
        textColorView.setBackgroundColor(textColor);
    }

    @Override
    public void displaySearchLocationScreen() {
        Intent searchAddressIntent = new Intent(this,
                WidgetLocationScreenActivity.class);
        // Passes this widget's id under a literal key; the target screen has to read that exact
        // string.
        searchAddressIntent.putExtra("WidgetLocationScreenActivity.WIDGET_ID_KEY",
                getWidgetId());
        // Request code 1; the result comes back through onActivityResult, which forwards it to the
        // presenter.
        ActivityCompat.startActivityForResult(this, searchAddressIntent,
                1, null);
        overridePendingTransition(R.anim.show_from_top, R.anim.fade_out);
    }

    @Override
    public void displayColorPicker(@ColorInt int initialColor) {
        // The dialog opens on the current colour. Only OK reports a colour to the presenter;
        // cancel calls nothing.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                getPresenter().onTextColorSelected(color);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Both result callbacks let the framework handle the event first and then pass it
        // unchanged to the presenter.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestPermission(int requestCode, String accessFineLocation) {
        permissionsManager.requestPermission(requestCode, accessFineLocation);
    }

    private void initTempUnitsRadioGroup() {
        // Translates the checked button id into units. Any other id, including -1 when the group
        // is cleared, falls back to FAHRENHEIT.
        tempUnitsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TemperatureUnits tempUnits;
                switch (checkedId) {
                    case R.id.fahrenheit_item:
                        tempUnits = TemperatureUnits.FAHRENHEIT;
                        break;
                    case R.id.celsius_item:
                        tempUnits = TemperatureUnits.CELSIUS;
                        break;
                    default:
                        tempUnits = TemperatureUnits.FAHRENHEIT;
                }
                getPresenter().onTemepratureUnitsSelected(tempUnits);
            }
        });
    }

    private void initColorPicker() {
        // Sets the indicator's stroke colour to black; the chosen text colour is applied
        // separately as its background.
        textColorView.setStrokeColor(Color.BLACK);
        // Maps the checked button to a background type and toggles the text colour row with the
        // same rule as displaySelectedBackgroundType. For example, checking the transparent button
        // sends 3 and shows the row, while any unmatched id sends 1 and hides it.
        backgroundGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int id) {
                        int backgroundType;
                        switch (id) {
                            case R.id.temperature_background_item:
                                backgroundType = 2;
                                textColorSelector.setVisibility(View.GONE);
                                break;
                            case R.id.trancparent_background_item:
                                backgroundType = 3;
                                textColorSelector.setVisibility(View.VISIBLE);
                                break;
                            default:
                                backgroundType = 1;
                                textColorSelector.setVisibility(View.GONE);
                                break;
                        }
                        getPresenter().onBackgroundTypeSelected(backgroundType);
                    }

                });
    }

    @Override
    public void configureResult() {
        Intent resultValue = new Intent();
        // The host expects RESULT_OK together with the widget id in EXTRA_APPWIDGET_ID as
        // confirmation that configuration succeeded.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetId());
        setResult(RESULT_OK, resultValue);
        // The subclass is notified before finish, while the activity is still running.
        notifyWidgetProvider();
        finish();
    }

    @Override
    public void displaySnackbarLocationServiceDisabled() {
        Snackbar snackbar = Snackbar.make(snackBarRoot,
                getString(R.string.current_condition_using_last_known_location),
                TIME_7_SEC_MILLIS);
        // Reaches into the snackbar's own text view by its id to recolour the message grey; the
        // same is done in displayLaunchErrorSnackbar.
        TextView snackBarText = (TextView) snackbar.getView()
                .findViewById(R.id.snackbar_text);
        snackBarText.setTextColor(getResources().getColor(R.color.grey));
        snackbar.show();
    }

    @Override
    public void displayEnableLocationServiceDialog(){
        LocationEnableDialogFragment dialog = new LocationEnableDialogFragment();
        dialog.show(getSupportFragmentManager(), LOCATION_DIALOG_TAG);
    }

    @Override
    public void displaySelectLocationDialog() {
        // Despite the method name, this shows a long snackbar with the location prompt rather than
        // a dialog.
        displayLaunchErrorSnackbar(getResources().getString(R.string.choose_location_for_alerts_notification));
    }

    private void displayLaunchErrorSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(snackBarRoot, text, Snackbar.LENGTH_LONG);
        TextView snackBarText = (TextView) snackbar.getView()
                    .findViewById(R.id.snackbar_text);
        snackBarText.setTextColor(getResources().getColor(R.color.grey));
        snackbar.show();
    }

    /**
     * Builds a new dialog on each call. Save goes down the same presenter path as the save button;
     * the other button calls onNoSaveClicked.
     */
    private Dialog createSaveChangesDialog() {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        confirmationDialog.setTitle(getResources().getString(
                R.string.widget_saving_changes_dialog_title));
        confirmationDialog.setPositiveButton(getResources().getString(
                R.string.widget_saving_changes_dialog_save_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPresenter().onSaveActionSelected();
                    }
                });

        confirmationDialog.setNegativeButton(getResources().getString(
                R.string.widget_saving_changes_dialog_do_not_save_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPresenter().onNoSaveClicked();
                    }
                });

        return confirmationDialog.create();
    }

    /**
     * Redeclared abstract so that every subclass returns the widget configuration presenter type
     * that the calls above need.
     */
    @Override
    protected abstract IWidgetConfigurationPresenter getPresenter();

    /**
     * Called from configureResult once the result has been set and before the activity finishes.
     */
    protected abstract void notifyWidgetProvider();
}
