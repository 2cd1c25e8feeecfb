/*
 * Hosts the home-screen quick-pick list and its down arrow, passing item taps to an injected
 * presenter and receiving items back through displayQuickPicks. Views are bound in bindViews,
 * where the current screen orientation picks a vertical or horizontal layout manager.
 * createAdapter reads the orientation again so the row layout matches. The fragment keeps its own
 * copy of the displayed items, which updateQuickPickArrowDownStatus reads to enable the arrow.
 * State changes are forwarded to the host activity when it implements IHomeScreenView.
 */
package com.valdara.android.storm.ui.quickpicks;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.homescreen.IHomeScreenView;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuickPicksFragment extends AbstractPresentedFragment implements IQuickPicksView {

    private static final String ARG_ARROW_SHOWN = "arg_arrow_shown";
    /**
     * Toast duration for displayErrorMessage, in milliseconds.
     */
    private static final int TIME_5_SEC_MILLIS = 5000;

    @Bind(R.id.quick_pics_container)
    RecyclerView quickPicksList;

    @Bind(R.id.quick_pick_arrow_down)
    ImageView quickPickArrowDownIndicator;

    @Inject
    IQuickPicksPresenter presenter;

    private QuickPickRecyclerViewAdapter adapter;
    /**
     * Copy of the last displayed list. It holds the same item objects as the adapter, so toggles
     * made by the adapter are visible here.
     */
    private final ArrayList<HomeScreenQuickPickItem> quickPicks = new ArrayList<>();

    private final QuickPickRecyclerViewAdapter.IQuickPickItemClickListener quickPickItemClickListener =
            new QuickPickRecyclerViewAdapter.IQuickPickItemClickListener() {
                @Override
                public void onItemClick(String mapOverlayId, int mapOverlayType, boolean enable) {
                    presenter.onQuickPickStateChanged(mapOverlayId, mapOverlayType, enable);
                }

                @Override
                public void onNotifyItemIsForbidden(String mapOverlayId) {
                    presenter.onNotifyQuickPickIsForbidden(mapOverlayId);
                }
            };

    /**
     * A null argument sets no arguments bundle, which leaves the arrow's visibility as the layout
     * defines it. A true or false value is applied in bindViews.
     */
    public static QuickPicksFragment getInstance(Boolean isArrowShown) {
        QuickPicksFragment fragment = new QuickPicksFragment();

        if (isArrowShown != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_ARROW_SHOWN, isArrowShown);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onQuickPickStateChanged() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof IHomeScreenView) {
            ((IHomeScreenView) activity).onQuickPickStateChanged();
        }
    }

    @Override
    public void updateQuickPickArrowDownStatus() {
        // The arrow is enabled only when an adapter exists and the last item is enabled and not
        // forbidden. For example, items [enabled, disabled] give false and [disabled, enabled]
        // give true.
        boolean isArrowEnabled = adapter != null
                && !quickPicks.isEmpty()
                && quickPicks.get(quickPicks.size() - 1).isEnable()
                && !quickPicks.get(quickPicks.size() - 1).isForbidden();

        quickPickArrowDownIndicator.setEnabled(isArrowEnabled);
    }

    @Override
    protected void onInjectComponents(final StormApp application) {
        application.getMVPComponent().inject(this);
    }

    @Override
    public void displayQuickPicks(List<HomeScreenQuickPickItem> quickPicks) {
        LoggerProvider.getLogger().d(tag, "displayQuickPicks ::" +
                " quickPicks = " + quickPicks);
        // If the adapter already holds the same item instances, only a redraw is needed. Otherwise
        // a new adapter wraps the incoming list and replaces the old one.
        if (adapter != null && adapter.isDateSetSame(quickPicks)) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = createAdapter(quickPicks);
            quickPicksList.setAdapter(adapter);
        }
        // The copy is refreshed before the arrow check, which reads this list rather than the
        // adapter's.
        this.quickPicks.clear();
        this.quickPicks.addAll(quickPicks);

        updateQuickPickArrowDownStatus();
    }

    @Override
    public void setQuickPicksArrowVisible(boolean isVisible) {
        quickPickArrowDownIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected IQuickPicksPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void displayErrorMessage(String errorMessage) {
        UiUtils.showToastCenterCustomDuration(
                getContext().getApplicationContext(), errorMessage, TIME_5_SEC_MILLIS);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.quick_picks_layout_port;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // Portrait gives a vertical list; landscape, or any other orientation value, gives a
        // horizontal one.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            quickPicksList.setLayoutManager(
                    new WrapContentLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            quickPicksList.setLayoutManager(
                    new WrapContentLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        if (getArguments() != null) {
            // The arrow is hidden when the bundle lacks the key.
            setQuickPicksArrowVisible(getArguments().getBoolean(ARG_ARROW_SHOWN, false));
        }
    }

    private QuickPickRecyclerViewAdapter createAdapter(List<HomeScreenQuickPickItem> quickPicks) {
        QuickPickRecyclerViewAdapter adapter;
        // Reads the orientation the same way bindViews does, so the row layout agrees with the
        // layout manager's direction.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter = new QuickPickRecyclerViewAdapter(getContext(), quickPicks,
                    quickPickItemClickListener, QuickPickRecyclerViewAdapter.ORIENTATION_VERTICAL);
        } else {
            adapter = new QuickPickRecyclerViewAdapter(getContext(), quickPicks,
                    quickPickItemClickListener, QuickPickRecyclerViewAdapter.ORIENTATION_HORIZONTAL);
        }

        return adapter;
    }
}
