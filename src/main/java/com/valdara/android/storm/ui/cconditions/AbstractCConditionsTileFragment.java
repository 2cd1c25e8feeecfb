/*
 * Base fragment for a current-conditions tile. Once its view exists, it asks the subclass's
 * presenter for a header string resource and sets the drag icon's visibility. It also passes the
 * shown event on to that presenter. Both annotated views must already be bound when onViewCreated
 * runs, because it uses them directly.
 */
package com.valdara.android.storm.ui.cconditions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Abstract class for Current conditions  UI tile fragment.
 */
public abstract class AbstractCConditionsTileFragment extends AbstractPresentedFragment
                                                          implements ICConditionsTileView {

    @Bind (R.id.drag_widget_icon)
    ImageView dragWidgetIcon;

    @Bind (R.id.tab_title)
    TextView title;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter comes from the abstract getPresenter, so each subclass decides the header
        // text and shown-event handling.
        ICConditionsTilePresenter presenter = getPresenter();
        int tileTitle = presenter.getTileHeaderStringResId();
        // -1 means the tile has no header title
        if (tileTitle != -1) {
            title.setText(tileTitle);
        }
        // GONE also removes the icon's layout space, unlike INVISIBLE, so a non-draggable tile's
        // header has no empty gap.
        if (isDraggable()) {
            dragWidgetIcon.setVisibility(View.VISIBLE);
        } else {
            dragWidgetIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected abstract ICConditionsTilePresenter getPresenter();

    @Override
    public void onShown() {
        LoggerProvider.getLogger().d(tag, "onShown");
        getPresenter().onShown();
    }
}
