/*
 * Holds a tab's fixed properties: its type, whether it can be dragged, and its title string
 * resource. They are set once in the constructor and returned unchanged by the getters that
 * AbstractTabFragment reads.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.valdara.android.storm.ui.AbstractFragmentPresenter;

/**
 * Abstract class for the tabs presenters
 */
public abstract class AbstractTabPresenter extends AbstractFragmentPresenter implements ITabPresenter {

    private final int tabType;

    private final boolean isTabDraggable;

    /**
     * Passing -1 makes AbstractTabFragment skip setting the title.
     */
    private final int titleStringResId;

    public AbstractTabPresenter(Context context, int tabType, boolean isTabDraggable, int titleStringResId) {
        super(context);
        this.tabType = tabType;
        this.isTabDraggable = isTabDraggable;
        this.titleStringResId = titleStringResId;
    }

    @Override
    public boolean isTabDraggable() {
        return isTabDraggable;
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    @Override
    public int getTabHeaderResource() {
        return titleStringResId;
    }

    @Override
    protected ITabView getView() {
        // Casts the base view; this throws ClassCastException if the view is not an ITabView.
        return (ITabView)super.getView();
    }
}
