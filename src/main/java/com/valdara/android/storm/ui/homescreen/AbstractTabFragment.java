/*
 * Base for home screen tab fragments. After the view is created, it shows the title resource and
 * drag handle visibility supplied by the subclass's presenter. It also forwards tab type and
 * draggable queries to that presenter.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.AbstractPresentedFragment;

/**
 * Abstract class for the tab fragments
 */
public abstract class AbstractTabFragment extends AbstractPresentedFragment implements ITabView {

    @Bind(R.id.drag_widget_icon) ImageView dragWidgetIcon;
    @Bind(R.id.tab_title) TextView tabTitle;

    @Override
    protected abstract ITabPresenter getPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set title
        ITabPresenter tabPresenter = getPresenter();
        int titleResourceId = tabPresenter.getTabHeaderResource();
        // A value of -1 means no title; the text view then keeps whatever text the layout set.
        if (titleResourceId != -1) {
            tabTitle.setText(titleResourceId);
        }
        // Set visibility of drag widget
        if (isDraggable()) {
            dragWidgetIcon.setVisibility(View.VISIBLE);
        } else {
            dragWidgetIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDraggable() {
        return getPresenter().isTabDraggable();
    }

    @Override
    public int getTabType() {
        return getPresenter().getTabType();
    }
}
