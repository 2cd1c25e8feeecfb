/*
 * Base presenter for fragment and dialog-fragment screens: each lifecycle method only logs the
 * callback, and subclasses override the ones they need. The hosting fragment forwards its
 * callbacks here, having first set itself as the view in onAttach, and getView narrows that view
 * to IFragmentView.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.os.Bundle;

import com.valdara.android.weather.commons.logging.LoggerProvider;

public abstract class AbstractFragmentPresenter
        extends AbstractPresenter
        implements IFragmentPresenter
{

    // *********************************************************************************************
    //                                  Constructor(s)
    // *********************************************************************************************

    public AbstractFragmentPresenter(Context context)
    {
        super(context);
    }

    // *********************************************************************************************
    //                              IFragmentPresenter implementation
    // *********************************************************************************************

    @Override
    public void onAttach(Context context)
    {
        // Runs after the fragment has injected its components and set itself as this presenter's
        // view, so getView can be used from here on.
        LoggerProvider.getLogger().d(tag, "onAttach :: context = " + context);
    }

    @Override
    public void onDetach()
    {
        LoggerProvider.getLogger().d(tag, "onDetach");
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState)
    {
        // savedInstanceState is null on a first creation and holds what onSaveInstanceState wrote
        // when the screen is re-created.
        LoggerProvider.getLogger().d(tag, "onViewCreated :: " +
                "savedInstanceState = " + savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        LoggerProvider.getLogger().d(tag, "onDestroyView");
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
    protected IFragmentView getView()
    {
        // Throws ClassCastException if the view that was set is not an IFragmentView.
        return (IFragmentView) super.getView();
    }
}
