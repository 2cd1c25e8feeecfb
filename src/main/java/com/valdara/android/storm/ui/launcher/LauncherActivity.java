package com.valdara.android.storm.ui.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * Entry screen: either shows the welcome flow or forwards straight to the home screen, depending
 * on what the presenter decides.
 */
public class LauncherActivity extends AbstractPresentedActivity implements
        ILauncherView {

    private static final String FRAGMENT_TAG_WELCOME = LauncherActivity.class
            .getName() + ".FRAGMENT_TAG_WELCOME";

    @Bind(R.id.first_tile)
    FrameLayout firstTile;

    @Bind(R.id.main_container)
    View mainContainer;

    @Bind(R.id.welcome_icon)
    ImageView welcomIcon;

    private int launchType;

    @Inject
    ILauncherPresenter presenter;

    private int dataTopPadding;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch type is read only on a fresh start; after recreation the presenter is not told
        // again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            launchType = Constants.APP_LAUNCH_TYPE_DEFAULT;
            if (extras != null) {
                launchType = extras.getInt("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_DEFAULT);
            }
            beginLaunch(launchType, getIntent().getExtras());

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected ILauncherPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    public void applyTheme(AppTheme theme) {

    }

    @Override
    public void displayWelcomeScreen() {
        mainContainer.setBackgroundResource(R.drawable.ic_stormapp_splashscreen);
        welcomIcon.setVisibility(View.VISIBLE);
        // Must run before the fragment is created so dataTopPadding holds the measured value, not
        // 0.
        initDialogPadding();

        Fragment fragment = WelcomeScreenFragment.newInstance(dataTopPadding);
        replaceFragment(fragment, FRAGMENT_TAG_WELCOME);
    }

    @Override
    public void launchApp(Bundle extras) {
        Intent transitionalIntent = new Intent(getApplicationContext(),
                HomeScreenActivity.class);
        // Clearing the top and starting a new task keeps the launcher out of the back stack.
        transitionalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // extras must not be null here; putExtras with a null bundle throws.
        transitionalIntent.putExtras(extras);
        launchApp(transitionalIntent);
    }

    private void beginLaunch(int launchType, Bundle data) {
        if (presenter instanceof ILaunchTypeHolder) {
            // Defaults to an empty message, so the presenter always gets a non-null string.
            String errorMsg = "";
            if (data != null) {
                // The key read here differs from the launch type key prefix; senders must use this
                // exact spelling.
                errorMsg = data.getString("LEY_APP_LAUNCH_ERROR", "");
            }
            ((ILaunchTypeHolder) presenter).setErrorMessage(errorMsg);
            ((ILaunchTypeHolder) presenter).setLaunchType(launchType);
        }
    }

    private void launchApp(Intent appIntent) {
        ActivityCompat.startActivity(this, appIntent, null);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing keeps back navigation from returning to the launcher.
        finish();
    }

    /**
     * Sizes the welcome layout from the welcome image: padding is half its height and the tile's
     * top margin is 45 percent, e.g. 400 px gives 200 and 180.
     */
    private void initDialogPadding() {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_welcomingbrutus);
            dataTopPadding = bmp.getHeight() / 2;
            // Height is read again after recycle, which still works because only the pixel data is
            // released.
            bmp.recycle();
            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) firstTile.getLayoutParams();
            lParams.setMargins(0, (int) (bmp.getHeight() * 0.45), 0, 0);
            firstTile.setLayoutParams(lParams);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(tag, " initDialogPadding:: issue while initialization welcome dialog padding", e);
        }
    }

    private void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Fades the fragment in and uses no exit animation.
            ft.setCustomAnimations(R.anim.fade_in, 0);
            ft.replace(R.id.first_tile, fragment, tag);
            ft.commit();
        } catch (IllegalArgumentException e) {
            // Here tag is the fragment tag parameter, not the class log tag, so it names the
            // fragment.
            LoggerProvider.getLogger().e(tag, " replaceFragment:: Invalid container ID", e);
        }
    }

    @Override
    public void showError(String errorMessage) {
        UiUtils.showToastCenter(this, errorMessage, Toast.LENGTH_LONG);
    }
}
