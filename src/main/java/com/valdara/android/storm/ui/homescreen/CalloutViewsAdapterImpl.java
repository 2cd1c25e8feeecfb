/*
 * Gives CalloutView one page per fragment adapter: onCreateView builds an empty FrameLayout
 * container, and onViewAttached then puts that position's fragment into it with a fragment
 * transaction. The container's id is what links the two steps.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Simple adapter for callout views.
 *
 */
class CalloutViewsAdapterImpl implements CalloutView.IAdapter {

    /**
     * Container ids are ID_OFFSET plus position, e.g. position 2 gives id 1002; replace() finds
     * the container by this id, so it must be in the view hierarchy when onViewAttached runs.
     */
    private static final int ID_OFFSET = 1000;
    private Context context;
    private FragmentManager fragmentManager;
    private List<ICalloutFragmentAdapter> fragmentAdapters;


    CalloutViewsAdapterImpl(Context ctx, FragmentManager fm, List<ICalloutFragmentAdapter> fragmentAdapters) {
        this.context = ctx;
        this.fragmentManager = fm;
        this.fragmentAdapters = fragmentAdapters;
    }

    @Override
    public View onCreateView(ViewGroup parent, int position) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.
                        LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout result = new FrameLayout(context);
        result.setId(ID_OFFSET + position);
        result.setLayoutParams(layoutParams);
        return result;
    }

    @Override
    public void onViewAttached(View view, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(view.getId(), fragmentAdapters.get(position).getFragment());
        // Lets the commit go ahead even after the activity has saved its state; in that case this
        // placement is not part of the saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragmentAdapters.size();
    }
}
