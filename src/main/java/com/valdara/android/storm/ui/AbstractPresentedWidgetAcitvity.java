/*
 * Base activity for configuring a home-screen widget through an injected presenter. onCreate runs
 * a fixed sequence. First come subclass injection, then reading the widget id from the launching
 * intent and handing it, with the view, to the presenter. After that come a theme request, layout
 * inflation and view binding, and finally the presenter's own onCreate and toolbar setup. Every
 * later lifecycle callback calls the superclass first and then the presenter, skipping it when
 * getPresenter returns null. Activity and permission results are passed on to attached fragments
 * that implement the matching listener interfaces.
 */
package com.valdara.android.storm.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WidgetType;
import com.valdara.android.storm.ui.widgetsconfigurationscreen.IWidgetActivityPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AbstractPresentedWidgetAcitvity extends AppCompatActivity
        implements IActivityView {

    /**
     * Computed per instance from the runtime class, so log lines carry the concrete subclass's
     * name.
     */
    protected final String tag = getClass().getSimpleName();

    protected int widgetId;
    protected WidgetType widgetType;

    /**
     * Null until the first applyTheme call; afterwards it holds the theme the current instance was
     * built with.
     */
    private AppTheme prevTheme;
    /**
     * Stays 0 until the first applyTheme call stores the theme's tint.
     */
    private int tintColor;

    @Override
    public void applyTheme(AppTheme theme) {
        LoggerProvider.getLogger().d(tag, "applyTheme :: theme = " + theme);
        // The first theme is applied in place and recorded. A later, different theme forces
        // recreate(), and the new instance starts with a null prevTheme, so it applies that theme
        // on its own first call. An equal theme is ignored.
        if (prevTheme == null) {
            //if it's first theme set it after activity created
            theme.applyTheme(this);
            prevTheme = theme;
            tintColor = theme.getTintColor();
        } else if (!prevTheme.equals(theme)) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoggerProvider.getLogger().d(tag, "onCreate :: savedInstanceState = " + savedInstanceState);
        // Runs before any getPresenter call in this method, so a presenter the subclass injects
        // here is visible to every step that follows.
        onInjectComponents((StormApp) getApplication());

        onInjectSelfIntoPresenter();

        IWidgetActivityPresenter presenter = getPresenter();

        LoggerProvider.getLogger().d(tag, "onCreate :: presenter = " + presenter);

        // Requested before super.onCreate and setContentView, so a theme the presenter hands back
        // synchronously through applyTheme is applied before the layout is inflated.
        if (presenter != null) {
            presenter.onAppThemeRequest();
        }

        super.onCreate(savedInstanceState);

        int layoutResId = getLayoutResId();
        LoggerProvider.getLogger().d(tag, "onCreate :: layoutResID = " + layoutResId);
        setContentView(getLayoutResId());

        // Must follow setContentView, since binding looks up views in the content that was just
        // set.
        bindViews();

        // Runs after binding, so the presenter's onCreate comes when the bound views already
        // exist.
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }

        initToolbar(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy's wrapper makes its font handling apply to
        // what this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }

        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: outState = " + outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStart :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onResume :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onPostResume :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onPostResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onPause :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStop :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        IWidgetActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStop :: presenter = " + presenter);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the menu key so the default menu handling never sees it;
            // every other key goes to the superclass.
            return true; //disable menu button
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerProvider.getLogger().d(tag, "onActivityResult :: requestCode = " + requestCode +
                ", resultCode = " + resultCode + ", data = " + data);

        // A null list is checked, and null entries inside it fail instanceof and are skipped.
        // Every fragment implementing the listener receives each result, whatever its request
        // code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IActivityResultListeningFragment) {
                    LoggerProvider.getLogger().d(tag, "onActivityResult :: notify fragment  = "
                            + fragment);
                    ((IActivityResultListeningFragment) fragment)
                            .onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoggerProvider.getLogger().d(tag, "onRequestPermissionsResult :: requestCode = " + requestCode +
                ", permissions = " + permissions + ", grantResults = " + grantResults);

        // Same broadcast as in onActivityResult, for fragments implementing the permissions
        // listener.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IRequestPermissionsResultListeningFragment) {
                    LoggerProvider.getLogger().d(tag, "onRequestPermissionsResult :: notify" +
                            " fragment  = " + fragment);
                    ((IRequestPermissionsResultListeningFragment) fragment)
                            .onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * May return null; every caller in this class checks for that before use.
     */
    protected abstract IWidgetActivityPresenter getPresenter();

    protected abstract void onInjectComponents(StormApp app);

    protected abstract void initToolbar(Bundle savedInstanceState);

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract WidgetType initWidgetType();

    /**
     * Reflects the tint of the theme applied on the first applyTheme call, or 0 before it.
     */
    protected int getTintColor() {
        return tintColor;
    }

    protected void bindViews() {
        LoggerProvider.getLogger().d(tag, "bindViews");
        ButterKnife.bind(this);
    }

    protected void onInjectSelfIntoPresenter() {

        IWidgetActivityPresenter presenter = getPresenter();

        // With no presenter, initWidget is skipped too, so the intent is never read and the
        // activity is not finished here.
        if (presenter == null) {
            LoggerProvider.getLogger().w(tag, "onInjectSelfIntoPresenter :: skipping, presenter is" +
                    " null");
            return;
        }

        LoggerProvider.getLogger().d(tag, "onInjectSelfIntoPresenter :: presenter = " + presenter);

        // initWidget runs first so widgetId and widgetType are filled before they are passed to
        // the presenter.
        initWidget();
        presenter.setView(this);
        presenter.setWidgetParams(widgetId, widgetType);
    }

    protected void initWidget() {
        // The id starts invalid and is replaced only by the value found in the extras.
        widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

        // Marking the result canceled up front means the caller gets RESULT_CANCELED unless a
        // subclass later sets another result.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            // widgetType is set only when extras exist; without them it keeps its previous value,
            // null on a fresh instance.
            widgetType = initWidgetType();
        }

        // Example: extras holding EXTRA_APPWIDGET_ID = 42 keep the activity open with widgetId 42,
        // while no extras, or no such key, leave the invalid id and close it. finish() only
        // schedules closing, so onCreate still continues and the presenter receives the invalid
        // id.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    protected WidgetType getWidgetType() {
        return widgetType;
    }

    protected int getWidgetId() {
        return widgetId;
    }
}
