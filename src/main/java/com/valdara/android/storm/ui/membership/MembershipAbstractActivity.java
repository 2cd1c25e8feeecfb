/*
 * Subclasses supply injection, the layout id and toolbar setup, and onCreate calls them in a fixed
 * order around the theme logic. prevTheme is the only state, and both the create-time and
 * post-resume theme checks share it.
 */
package com.valdara.android.storm.ui.membership;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * Base activity for membership screens. Applies the app theme on creation
 * and on resume, and recreates the activity when the theme has changed.
 */
public abstract class MembershipAbstractActivity extends AppCompatActivity {

    @Inject
    IAppThemeSettings appThemeSettings;

    protected final String tag = getClass().getSimpleName();

    /**
     * Null until a theme has been applied; each later check compares the current setting against
     * it.
     */
    private AppTheme prevTheme = null;

    /*---------------------- Public methods -----------------------------*/

    /**
     * Applies the theme the first time; recreates the activity if the theme differs from the applied one
     */
    public void applyTheme(AppTheme theme) {
        LoggerProvider.getLogger().d(tag, "applyTheme :: theme = " + theme);
        if (prevTheme == null) {
            theme.applyTheme(this);
            prevTheme = theme;
        } else if (!prevTheme.equals(theme)) {
            // prevTheme is left unchanged because recreate builds a new instance, whose prevTheme
            // starts null and which applies the new theme in its own onCreate. For example: theme
            // A is applied, the setting becomes B while the activity is paused, onPostResume sees
            // A differs from B and recreates, and the new activity applies B.
            recreate();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LoggerProvider.getLogger().d(tag, "onCreate :: savedInstanceState = " + savedInstanceState);

        // Injection must come first because applyThemeToViewIfPossible reads appThemeSettings. The
        // theme request runs before super.onCreate and setContentView, so it takes effect before
        // the layout is inflated.
        onInjectComponents((StormApp) getApplication());
        onAppThemeRequest();
        super.onCreate(savedInstanceState);

        final int layoutResId = getLayoutResId();
        LoggerProvider.getLogger().d(tag, "onCreate :: layoutResID = " + layoutResId);
        setContentView(getLayoutResId());

        // The bound fields can only be filled after setContentView, since the views exist only
        // from then on.
        bindViews();

        initToolbar(savedInstanceState);
    }

    private void applyThemeToViewIfPossible() {
        AppTheme appTheme = appThemeSettings.getTheme();
        // Skipping a null theme leaves prevTheme null, so the next check that finds a theme
        // applies it directly instead of recreating.
        if (appTheme == null) {
            LoggerProvider.getLogger().w(tag, "applyThemeToViewIfPossible :: skipping, app theme is null");
        } else {
            LoggerProvider.getLogger().d(tag, "applyThemeToViewIfPossible :: appTheme = " + appTheme);
            applyTheme(appTheme);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: outState = " + outState);
    }

    private void onAppThemeRequest() {
        LoggerProvider.getLogger().d(tag, "onAppThemeRequest");

        applyThemeToViewIfPossible();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LoggerProvider.getLogger().d(tag, "onPostResume");

        applyThemeToViewIfPossible();
    }

    /**
     * Binds views at current activity
     */
    protected void bindViews() {
        LoggerProvider.getLogger().d(tag, "bindViews");
        ButterKnife.bind(this);
    }

    /*---------------------- Abstract methods -----------------------------*/

    /**
     * @return current activity layout resource id
     */
    protected abstract int getLayoutResId();

    protected abstract void initToolbar(Bundle savedInstanceState);

    protected abstract void onInjectComponents(StormApp app);

}
