/*
 * Base recycler view holder for home screen tabs. Each holder hosts one tab fragment in a
 * container whose view id comes from the subclass, dims that container while it is dragged, and
 * reports clicks with the adapter position. displayData creates the fragment once per holder and
 * reinstalls it only when the activity's fragment manager finds a different fragment in that
 * container. It then turns drag listening on the drag area on or off.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.AbstractDragAndDropViewHolder;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.ItemTouchHelperViewHolder;

/**
 * View holder for recycler view items. Base one
 */
abstract class AbstractTabViewHolder extends AbstractDragAndDropViewHolder
        implements ItemTouchHelperViewHolder {

    // The alpha depending on different states of the item
    private static final float ALPHA_IDLE = 1.0f;
    private static final float ALPHA_DRAG = 0.85f;

    @Bind(R.id.tab_content) ViewGroup tabContent;
    @Bind(R.id.drag_area) View dragArea;

    protected FragmentActivity activity;
    private Fragment fragment;

    // Click callback
    private OnItemClickListener onItemClickListener;
    /**
     * getAdapterPosition is read at click time, so the listener gets the holder's current position
     * rather than the one it had when bound.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    };

    AbstractTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // Views must be bound before this line, and the id must be set before any transaction,
        // since transactions and lookups use the same id.
        tabContent.setId(getTabResourceId());
        this.onItemClickListener = onClickListener;
        tabContent.setOnClickListener(this.onClickListener);
    }

    protected void displayData(int tabType, boolean isTabDraggable) {
        // The fragment is kept across rebinds, so each holder creates its tab fragment only once.
        if (fragment == null) {
            // Create fragment
            fragment = getTabFragment();
        }
        Fragment currentFragment =
                activity.getSupportFragmentManager().findFragmentById(getTabResourceId());
        // Update if needed
        if (!fragment.equals(currentFragment)) {
            showFragment(fragment, tabType);
        }
        enableDragListening(dragArea, isTabDraggable);
    }

    protected void showFragment(Fragment fragment, int tabType) {
        FragmentTransaction transaction =
                activity.getSupportFragmentManager().beginTransaction();
        // The tab type, as a string, becomes the fragment tag.
        transaction.replace(getTabResourceId(), fragment, String.valueOf(tabType));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemSelected() {
        tabContent.setAlpha(ALPHA_DRAG);
    }

    @Override
    public void onItemClear() {
        tabContent.setAlpha(ALPHA_IDLE);
    }

    protected abstract Fragment getTabFragment();

    protected abstract int getTabResourceId();

    // The callback interface
    interface OnItemClickListener {

        void onItemClick(View itemView, int position);
    }

}
