/*
 * Base presenter for activity screens: it gets the activity's lifecycle callbacks, logs them, and
 * keeps the screen's theme in line with the stored app theme setting. The theme is pushed to the
 * view at two points: when the activity asks during creation, and again after each resume. Both go
 * through one helper that reads the settings and calls applyTheme on the view. The activity must
 * have set itself as this presenter's view before either request, or the theme step is skipped
 * with a warning.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.os.Bundle;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public abstract class AbstractActivityPresenter
        extends AbstractPresenter
        implements IActivityPresenter
{

    /**
     * Source of the current app theme. It is read on every theme request and never cached, so a
     * changed setting is picked up on the next resume.
     */
    private final IAppThemeSettings appThemeSettings;

    // *********************************************************************************************
    //                                      Constructor(s)
    // *********************************************************************************************

    public AbstractActivityPresenter(
            Context context,
            IAppThemeSettings appThemeSettings)
    {
        super(context);
        this.appThemeSettings = appThemeSettings;
    }

    // *********************************************************************************************
    //                                  IActivityPresenter impl
    // *********************************************************************************************

    @Override
    public void onAppThemeRequest()
    {
        LoggerProvider.getLogger().d(tag, "onAppThemeRequest");
        // The activity calls this before super.onCreate and setContentView, so the theme is in
        // place when the content view inflates.
        applyThemeToViewIfPossible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LoggerProvider.getLogger().d(tag,
                "onCreate :: savedInstanceState = " + savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: " +
                "outState = " + outState);
    }

    @Override
    public void onStart()
    {
        LoggerProvider.getLogger().d(tag, "onStart");
    }

    @Override
    public void onResume()
    {
        LoggerProvider.getLogger().d(tag, "onResume");
    }

    @Override
    public void onPostResume()
    {
        LoggerProvider.getLogger().d(tag, "onPostResume");
        // Applying the theme again after resume lets a theme chosen while this screen was in the
        // background reach the view. The activity compares it with the theme it already has and
        // recreates itself when the two differ.
        applyThemeToViewIfPossible();
    }

    @Override
    public void onPause()
    {
        LoggerProvider.getLogger().d(tag, "onPause");
    }

    @Override
    public void onStop()
    {
        LoggerProvider.getLogger().d(tag, "onStop");
    }

    @Override
    public void onDestroy()
    {
        LoggerProvider.getLogger().d(tag, "onDestroy");
    }

    @Override
    protected IActivityView getView()
    {
        // Narrows the base view type; throws ClassCastException if the view that was set is not an
        // IActivityView.
        return (IActivityView) super.getView();
    }


    // *********************************************************************************************
    //                                      Protected API
    // *********************************************************************************************

    protected IAppThemeSettings getAppThemeSettings()
    {
        return appThemeSettings;
    }

    // *********************************************************************************************
    //                                     Private helpers
    // *********************************************************************************************

    private void applyThemeToViewIfPossible()
    {
        final IActivityView view = getView();
        // A null view or a null theme ends the call with only a warning, so the request is dropped
        // and is not retried until the next resume.
        if (view == null)
        {
            LoggerProvider.getLogger().w(tag,
                    "applyThemeToViewIfPossible :: skipping, view is null");
        }
        else
        {
            final AppTheme appTheme = appThemeSettings.getTheme();
            if (appTheme == null)
            {
                LoggerProvider.getLogger().w(tag,
                        "applyThemeToViewIfPossible :: skipping, app theme is null");
            }
            else
            {
                LoggerProvider.getLogger().d(tag, "applyThemeToViewIfPossible :: " +
                        "view = " + view + ", appTheme = " + appTheme);
                view.applyTheme(appTheme);
            }
        }
    }
}
