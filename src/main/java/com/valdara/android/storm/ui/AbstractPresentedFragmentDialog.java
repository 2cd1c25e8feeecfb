/*
 * Base dialog fragment driven by a presenter, built like the plain presented fragment. It injects
 * its dependencies and registers itself as the presenter's view in onAttach, then forwards each
 * lifecycle callback to the presenter, skipping forwards when getPresenter returns null. Unlike
 * the plain fragment, it declares no layout and no view binding, so content and view lookup are
 * left to the subclass and DialogFragment's own handling.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valdara.android.storm.app.StormApp;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public abstract class AbstractPresentedFragmentDialog
        extends DialogFragment
        implements IFragmentView
{

    /**
     * Log tag taken from the concrete subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();

    // *********************************************************************************************
    //                                  Fragment overrides
    // *********************************************************************************************

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context)
    {
        LoggerProvider.getLogger().d(tag, "onAttach :: context = " + context);
        super.onAttach(context);
        // Injection must come before onInjectSelfIntoPresenter and the presenter lookup, since
        // getPresenter returns what this call provides. The cast needs the application to be a
        // StormApp.
        onInjectComponents((StormApp) context.getApplicationContext());

        onInjectSelfIntoPresenter();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onAttach :: presenter = " + presenter);

        // The presenter's onAttach comes after setView, so getView is already available to it.
        if (presenter != null)
        {
            presenter.onAttach(context);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetach()
    {
        LoggerProvider.getLogger().d(tag, "onDetach");
        // super.onDetach runs before the presenter is told, so the presenter's onDetach sees the
        // fragment already detached.
        super.onDetach();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onDetach :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onDetach();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        LoggerProvider.getLogger().d(tag, "onViewCreated :: view = "
                + view + ", savedInstanceState = " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onViewCreated :: presenter = " + presenter);
        if (presenter != null)
        {
            // The framework calls onViewCreated only when a content view was created, so this
            // forward may never run for a dialog built without one.
            presenter.onViewCreated(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // super runs first, so DialogFragment stores its own state before the presenter adds its
        // entries.
        super.onSaveInstanceState(outState);

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onSaveInstanceState(outState);
        }

        LoggerProvider.getLogger().d(tag, "onSaveInstanceState :: outState = " + outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart()
    {
        // Each forward follows the super call, so the presenter reacts to a state the framework
        // has already entered.
        super.onStart();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStart :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onStart();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume()
    {
        super.onResume();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onResume :: presenter = " + presenter);
        if (presenter != null)
        {
            presenter.onResume();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPause()
    {
        super.onPause();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onPause :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onPause();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStop()
    {
        super.onStop();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onStop :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onStop();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onDestroy :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onDestroy();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDestroyView()
    {
        LoggerProvider.getLogger().d(tag, "onDestroyView");

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onDestroyView :: presenter = " + presenter);

        if (presenter != null)
        {
            // The presenter hears of the view's teardown before super.onDestroyView runs.
            presenter.onDestroyView();
        }

        super.onDestroyView();
    }

    abstract protected void onInjectComponents(StormApp stormApp);

    /**
     * May return null; the dialog then still works but gets no presenter callbacks.
     */
    abstract protected IFragmentPresenter getPresenter();

    @SuppressWarnings("unchecked")
    protected void onInjectSelfIntoPresenter()
    {
        final IFragmentPresenter presenter = getPresenter();
        if (presenter == null)
        {
            LoggerProvider.getLogger().w(tag,
                    "onInjectSelfIntoPresenter :: skipping, presenter is null");
        }
        else
        {
            LoggerProvider.getLogger().d(tag, "onInjectSelfIntoPresenter :: " +
                    "presenter = " + presenter);

            // Makes this dialog the view that the presenter's getView returns, as an
            // IFragmentView.
            presenter.setView(this);
        }
    }
}
