/*
 * Base fragment for screens driven by a presenter: it injects its dependencies, registers itself
 * as the presenter's view, inflates and binds its layout, and forwards each lifecycle callback to
 * the presenter. The wiring happens on attach, in the order injection, setView, then the
 * presenter's onAttach, so the presenter has a view from its first callback. Views are bound in
 * onCreateView and unbound at the start of onDestroyView. Every forward is skipped when
 * getPresenter returns null.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valdara.android.storm.app.StormApp;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public abstract class AbstractPresentedFragment
        extends Fragment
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
        // The cast needs the application to be a StormApp; any other Application type throws
        // ClassCastException here.
        onInjectComponents((StormApp) context.getApplicationContext());

        onInjectSelfIntoPresenter();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onAttach :: presenter = " + presenter);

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
        super.onDetach();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onDetach :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onDetach();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LoggerProvider.getLogger().d(tag, "onCreateView :: " +
                "inflater = " + inflater + ", container = " + container
                + ", savedInstanceState = " + savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is still passed so the layout's root params are resolved
        // against it.
        final View resultView = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens here, before the view is returned, so annotated fields are set by the
        // time onViewCreated reaches the presenter.
        bindViews(resultView);

        return resultView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        LoggerProvider.getLogger().d(tag, "onViewCreated :: view = " +
                view + ", savedInstanceState = " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onViewCreated :: presenter = " + presenter);
        if (presenter != null)
        {
            // Only the bundle is forwarded; the presenter reaches the view through getView, not
            // through this argument.
            presenter.onViewCreated(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // super runs first, so the framework saves its own state into outState before the
        // presenter adds its entries.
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
        // Unbinding comes first, so by the time the presenter's onDestroyView runs, the bound view
        // fields are already cleared and must not be used.
        unbindViews();

        final IFragmentPresenter presenter = getPresenter();
        LoggerProvider.getLogger().d(tag, "onDestroyView :: presenter = " + presenter);

        if (presenter != null)
        {
            presenter.onDestroyView();
        }

        // super runs last, after both the unbinding and the presenter callback.
        super.onDestroyView();
    }


    // *********************************************************************************************
    //                                      Protected API
    // *********************************************************************************************

    abstract protected int getLayoutResId();

    abstract protected void onInjectComponents(StormApp stormApp);

    /**
     * Read in every callback; returning null skips setView and all forwarding.
     */
    abstract protected IFragmentPresenter getPresenter();

    protected void bindViews(View rootView)
    {
        LoggerProvider.getLogger().d(tag, "bindViews :: view = " + rootView);
        // Binds annotated fields against the given root and not the activity, since the fragment's
        // views live under its own inflated layout.
        ButterKnife.bind(this, rootView);
    }

    protected void unbindViews()
    {
        LoggerProvider.getLogger().d(tag, "unbindViews");
        // Releases the bindings made in bindViews, so the fragment keeps no references into a
        // destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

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

            // Makes this fragment the view that the presenter's getView returns. It runs on each
            // attach, so a fragment that is attached again registers again.
            presenter.setView(this);
        }
    }
}
