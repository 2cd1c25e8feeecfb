/*
 * Base activity for screens driven by a presenter: it wires itself to the presenter, forwards each
 * lifecycle callback to it, applies the app theme, and relays activity and permission results to
 * fragments that ask for them. onCreate fixes the order everything depends on. Subclass injection
 * comes first so getPresenter can return a presenter, then this activity registers as the
 * presenter's view, then the theme is requested. Only after that come super.onCreate,
 * setContentView, view binding, the presenter's onCreate and toolbar setup. Each forwarded
 * callback skips the presenter when it is null.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.valdara.android.storm.app.AppTheme;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AbstractPresentedActivity
        extends AppCompatActivity
        implements IActivityView
{

    /**
     * Log tag taken from the concrete subclass's simple name, so each screen logs under its own
     * class.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Theme applied to this instance, or null until the first applyTheme. A recreated activity is
     * a new instance, so it starts with null again.
     */
    private AppTheme prevTheme;

    /**
     * Tint colour of the applied theme; it stays 0 until the first applyTheme.
     */
    private int tintColor;

    // *********************************************************************************************
    //                                  IActivityView implementation
    // *********************************************************************************************

    @Override
    public void applyTheme(AppTheme theme)
    {
        LoggerProvider.getLogger().d(tag, "applyTheme :: theme = " + theme);

        // The first call applies the theme in place. Later calls with an equal theme do nothing,
        // and a different one recreates the activity. For example, with prevTheme A and theme B,
        // recreate() builds a new instance whose onCreate requests the theme again, finds
        // prevTheme null and applies B.
        if (prevTheme == null)
        {
            theme.applyTheme(this);
            prevTheme = theme;
            tintColor = theme.getTintColor();
        }
        else if (!prevTheme.equals(theme))
        {
            recreate();
        }
    }

    // **********************************************************************************************
    //                                  AppCompatActivity overrides
    // **********************************************************************************************

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LoggerProvider.getLogger().d(tag, "onCreate :: savedInstanceState = " + savedInstanceState);
        // Subclasses inject their dependencies here. getPresenter is read right after this, so it
        // must return the injected presenter once this call returns.
        onInjectComponents((StormApp) getApplication());

        onInjectSelfIntoPresenter();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onCreate :: presenter = " + presenter);
        if (presenter != null)
        {
            // Requested before super.onCreate and setContentView, so whatever the theme applies to
            // the activity is in place before the layout is inflated.
            presenter.onAppThemeRequest();
        }

        super.onCreate(savedInstanceState);

        final int layoutResID = getLayoutResId();
        LoggerProvider.getLogger().d(tag, "onCreate :: layoutResID = " + layoutResID);
        setContentView(getLayoutResId());

        // Binding follows setContentView because ButterKnife looks up the views in the inflated
        // layout.
        bindViews();

        if (presenter != null)
        {
            // The presenter's onCreate runs only after the views are bound, so it can drive the
            // view straight away.
            presenter.onCreate(savedInstanceState);
        }

        initToolbar(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context with Calligraphy lets that library handle the fonts of views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // super runs first so the framework writes its own state into outState before the
        // presenter adds its entries.
        super.onSaveInstanceState(outState);

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onSaveInstanceState(outState);
        }

        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: outState = " + outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart()
    {
        super.onStart();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStart :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onStart();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume()
    {
        super.onResume();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onResume :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onResume();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onPostResume :: presenter = " + presenter);
        if (presenter != null)
        {
            // The presenter applies the theme again here, which can end in recreate() if the
            // setting has changed.
            presenter.onPostResume();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPause()
    {
        super.onPause();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onPause :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onPause();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStop()
    {
        super.onStop();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStop :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onStop();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        final IActivityPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStop :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the hardware menu key, so the default handling, such as opening the options
        // menu, never runs.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Forwards the result to the attached fragments that listen for activity results.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerProvider.getLogger().d(tag, "onActivityResult :: requestCode = " + requestCode +
                ", resultCode = " + resultCode + ", data = " + data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments can return null. Its entries can also be null, and instanceof is false for
        // null, so such slots are skipped.
        if (fragments != null)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof IActivityResultListeningFragment)
                {
                    LoggerProvider.getLogger().d(tag, "onActivityResult :: notify fragment "
                            + " = " + fragment);
                    ((IActivityResultListeningFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    // Forwards the permission result to the attached fragments that listen for it.
    @SuppressWarnings("unchecked")
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoggerProvider.getLogger().d(tag, "onRequestPermissionsResult :: requestCode = " + requestCode +
                ", permissions = " + permissions + ", grantResults = " + grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Every attached fragment that implements the listener interface gets the same request
        // code and arrays, whichever fragment made the request.
        if (fragments != null)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof IRequestPermissionsResultListeningFragment)
                {
                    LoggerProvider.getLogger().d(tag, "onRequestPermissionsResult :: notify fragment "
                            + " = " + fragment);
                    ((IRequestPermissionsResultListeningFragment) fragment)
                            .onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }


    // *********************************************************************************************
    //                                      Protected API
    // *********************************************************************************************

    protected int getTintColor()
    {
        // Returns 0 before any theme has been applied.
        return tintColor;
    }

    /**
     * Layout passed to setContentView during onCreate.
     */
    protected abstract int getLayoutResId();

    /**
     * Called last in onCreate, after the presenter's onCreate, with the same savedInstanceState.
     */
    abstract protected void initToolbar(Bundle savedInstanceState);

    abstract protected void onInjectComponents(StormApp stormApp);

    /**
     * Read on every forwarded callback. If it returns null, forwarding and view registration are
     * skipped.
     */
    abstract protected IActivityPresenter getPresenter();

    protected void bindViews()
    {
        LoggerProvider.getLogger().d(tag, "bindViews");
        // Binds this activity's annotated fields against its content view, so it must run after
        // setContentView.
        ButterKnife.bind(this);
    }

    @SuppressWarnings("unchecked")
    protected void onInjectSelfIntoPresenter()
    {
        final IPresenter presenter = getPresenter();
        if (presenter == null)
        {
            LoggerProvider.getLogger().w(tag,
                    "onInjectSelfIntoPresenter :: skipping, presenter is null");
        }
        else
        {
            LoggerProvider.getLogger().d(tag, "onInjectSelfIntoPresenter :: " +
                    "presenter = " + presenter);
            // Registers this activity as the view that the presenter's getView returns. Before
            // this, the presenter has no view to apply a theme to.
            presenter.setView(this);
        }
    }
}
