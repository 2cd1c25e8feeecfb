/*
 * Row holder for a draggable tile that embeds a fragment. The constructor gives the content
 * container the subclass's resource id. displayData places the subclass's fragment in that
 * container through the activity's fragment manager, unless it is already there. Drag callbacks
 * fade the content while the row is held. displayData must run before notifyItemShown, which uses
 * the fragment cached there.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.AbstractDragAndDropViewHolder;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.ItemTouchHelperViewHolder;

/**
 * Abstract base view holder class for current conditions tile
 */
abstract class AbstractTileViewHolder extends AbstractDragAndDropViewHolder implements
        ItemTouchHelperViewHolder {

    private static final float ALPHA_IDLE = 1.0f;

    private static final float ALPHA_DRAG = 0.85f;

    @Bind (R.id.drag_area)
    View dragArea;

    @Bind (R.id.tab_content)
    ViewGroup tabContent;

    private AbstractCConditionsTileFragment fragment;

    protected FragmentActivity activity;

    AbstractTileViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // Fragment transactions find their container by id, so the container takes the id the
        // subclass supplies. Two tiles sharing an id would make findFragmentById see each other's
        // fragment.
        tabContent.setId(getTabResourceId());
    }


    protected abstract AbstractCConditionsTileFragment getTabFragment();

    protected abstract int getTabResourceId();

    protected void displayData(int tileType, boolean isDraggable) {

        // The fragment is created once per holder and reused on later binds.
        if (fragment == null) {
            fragment = getTabFragment();
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment tab = fragmentManager.findFragmentById(getTabResourceId());

        // Skipping the replace when the container already holds this fragment avoids rebuilding
        // the tile each time the row is rebound.
        if (!fragment.equals(tab)) {
            showFragment(fragment, tileType);
        }

        enableDragListening(dragArea, isDraggable);
    }

    protected void showFragment(Fragment fragment, int tileType) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tile type, as a string, becomes the fragment's tag.
        transaction.replace(getTabResourceId(), fragment, String.valueOf(tileType));
        // commitAllowingStateLoss lets a bind happen after the activity has saved its state, at
        // the cost of losing this change if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    protected void notifyItemShown() {
        fragment.onShown();
    }

    @Override public void onItemSelected() {
        // For example, content fades to 85% opacity while the row is held for dragging and returns
        // to full opacity in onItemClear.
        tabContent.setAlpha(ALPHA_DRAG);
    }

    @Override public void onItemClear() {
        tabContent.setAlpha(ALPHA_IDLE);
    }
}
