/*
 * Fragment placed in each data screen page that nests the real page content as a child fragment.
 * The factory method stores position and type in the arguments. onCreateView reads them back,
 * gives the inflated container a view id chosen from the position, and asks DataScreenPagesFactory
 * for the content fragment to put into it. updateShownFragment later changes the type, swapping
 * the content only while the fragment is started.
 */
package com.valdara.android.storm.ui.datascreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * Data screen page wrapper. Hosts the page content fragment in a container
 * whose id depends on the page position.
 */
public class PageWrapperFragment extends Fragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_POSITION = "position";

    @Bind(R.id.viewGroup) ViewGroup viewGroup;

    private int pagePosition;
    /**
     * Stays -1 until the arguments are read in onCreateView.
     */
    private int pageType = -1;
    private Fragment pageContentFragment;

    private boolean isStarted;

    /** Factory method. Creates fragment inserter instance */
    static PageWrapperFragment getInstance(int pagePosition, int pageType) {
        PageWrapperFragment fragment = new PageWrapperFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, pagePosition);
        args.putInt(ARG_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps positions 0 to 4 to their own container ids, so each page's child fragment lands in a
     * distinct container. Any other position yields 0.
     */
    private int getFrameId() {
        int frameId = 0;
        switch (pagePosition) {
            case 0:
                frameId = R.id.page_0;
                break;
            case 1:
                frameId = R.id.page_1;
                break;
            case 2:
                frameId = R.id.page_2;
                break;
            case 3:
                frameId = R.id.page_3;
                break;
            case 4:
                frameId = R.id.page_4;
                break;
        }
        return frameId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_wrapper_fragment, container, false);
        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            pagePosition = getArguments().getInt(ARG_POSITION);
            pageType = getArguments().getInt(ARG_TYPE);
        }
        // The container id must be set before showFragment, because the child transaction targets
        // the id returned by getFrameId.
        viewGroup.setId(getFrameId());
        showFragment();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    public Fragment getPageContentFragment() {
        return pageContentFragment;
    }

    private void showFragment() {
        // The factory may return null. The stored content fragment then becomes null and no
        // transaction runs, so the current child stays in the container.
        Fragment fragment = DataScreenPagesFactory.getFragmentToShow(getContext(), pageType);
        pageContentFragment = fragment;
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(getFrameId(), fragment);
            // commitAllowingStateLoss lets the swap go ahead even after the state was saved, but
            // the change is then not part of that saved state.
            ft.commitAllowingStateLoss();
        }
    }

    /** Update inner fragment when page type changed */
    void updateShownFragment(int pageType) {
        this.pageType = pageType;
        // While the fragment is stopped, only the stored type changes and no transaction runs.
        if (isStarted) {
            showFragment();
        }
    }

}
