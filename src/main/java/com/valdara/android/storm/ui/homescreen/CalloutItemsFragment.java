/*
 * Hosts the callout popup that lists the map objects the user tapped. newInstance stores the
 * title, the items and the tapped bounds in the arguments. onViewCreated passes the items and
 * bounds to the injected presenter, and the presenter calls showItems back. showItems removes
 * earlier child fragments, then adds a legend view for the first item and one child fragment per
 * item, with divider fragments between them.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presented Fragment to show items in callout popup. Depending on its type delegates item to
 * other specific Fragment.
 *
 */

public class CalloutItemsFragment extends AbstractPresentedFragment implements
        ICalloutItemsView, ICalloutFragmentAdapter {

    /**
     * Argument keys written by newInstance and read by getCalloutTitle and onViewCreated.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_ITEMS = "KEY_ITEMS";
    private static final String KEY_CLICKED_BOUNDS = "KEY_CLICKED_BOUNDS";

    /**
     * Container that holds the legend view and all child item and divider fragments.
     */
    @Bind(R.id.callout_content) ViewGroup contentView;

    @Inject ICalloutItemsPresenter presenter;

    /**
     * The items go into the arguments as a Parcelable list together with the tapped bounds, so the
     * data is kept when the fragment is recreated.
     */
    public static CalloutItemsFragment newInstance(String title, ArrayList<GeoObject> items,
                                                   GEOBounds clickedBounds) {
        final Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putParcelableArrayList(KEY_ITEMS, items);
        args.putParcelable(KEY_CLICKED_BOUNDS, clickedBounds);
        final CalloutItemsFragment instance = new CalloutItemsFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getCalloutTitle() {
        // Null when the fragment has no arguments or no title was stored.
        String title = null;
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
        }
        return title;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Try to get list of items
        final Bundle args = getArguments();
        // Without an items argument the presenter is never asked, and the callout stays empty. The
        // bounds can come back null if none were stored.
        if ((args != null) && args.containsKey(KEY_ITEMS)) {
            final ArrayList<GeoObject> items = args.getParcelableArrayList(KEY_ITEMS);

            // Try to get clicked area and provide this data to presenter
            final GEOBounds clickedAreaBounds = args.getParcelable(KEY_CLICKED_BOUNDS);
            ((ICalloutItemsPresenter) getPresenter()).onItemsRequested(items, clickedAreaBounds);
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(CalloutItemsFragment.this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_fragment_layout;
    }

    @Override
    public void showItems(List<GeoObject> items, GEOBounds clickedAreaBounds) {
        // Old views are removed first, along with child fragments added or restored earlier.
        contentView.removeAllViews();
        // Child fragments added before, including those the fragment manager restored itself, are
        // removed in one transaction. The list and its entries are null-checked because either can
        // be null.
        final List<Fragment> oldFragments = getChildFragmentManager().getFragments();
        if (oldFragments != null) {
            final FragmentTransaction removal = getChildFragmentManager().beginTransaction();
            for (Fragment oldFragment : oldFragments) {
                if (oldFragment != null) {
                    removal.remove(oldFragment);
                }
            }
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, rather than throwing.
            removal.commitAllowingStateLoss();
        }
        if ((items != null) && !items.isEmpty()) {

            // The first item is used for item legend determination
            final View legend = CalloutViewFactory.getCalloutLegendView(getContext(), items.get(0));
            if (legend != null) {
                contentView.addView(legend);
            }

            // Each item gets its own transaction, so the fragments appear in list order. A divider
            // goes after every created fragment except the one at the last index; for three items,
            // the order is item, divider, item, divider, item.
            for(int i=0, size=items.size(); i<size; i++) {
                final Fragment itemFrag =
                        CalloutViewFactory.getCalloutItemView(items.get(i), clickedAreaBounds);
                if (itemFrag != null) {
                    getChildFragmentManager().
                            beginTransaction().
                            add(contentView.getId(), itemFrag).
                            commitAllowingStateLoss();

                    // If not last item - adding divider
                    if (i < (size-1)) {
                        final Fragment divider = new CalloutDividerFragment();
                        getChildFragmentManager().
                                beginTransaction().
                                add(contentView.getId(), divider).
                                commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * A plain fragment that only inflates the divider layout; it is public and static so the
     * fragment manager can create it again on restore.
     */
    public static class CalloutDividerFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            final View divider = inflater.inflate(
                    R.layout.callout_item_divider, container, false
            );

            return divider;
        }
    }
}
