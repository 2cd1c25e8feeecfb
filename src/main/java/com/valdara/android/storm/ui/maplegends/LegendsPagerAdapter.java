/*
 * Turns a list of LegendInfo into pager pages, creating a fresh LegendPlaceholderFragmentImpl for
 * each position. setItems replaces the list in the collection's iteration order and notifies
 * observers. getItemPosition tells the pager which existing pages keep their place after a change;
 * the rest are destroyed and created again.
 */
package com.valdara.android.storm.ui.maplegends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class LegendsPagerAdapter extends FragmentStatePagerAdapter {

    private List<LegendInfo> items = new ArrayList<>();

    LegendsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The collection is copied, so later changes to the caller's set do not affect the pages.
     */
    public void setItems(Collection<LegendInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentStatePagerAdapter calls this only when it has no fragment for the position.
        // The new page is handed its LegendInfo before its view is created.
        return new LegendPlaceholderFragmentImpl().setLegendInfo(items.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        final LegendPlaceholderFragmentImpl legendPlaceholderFragment = ((LegendPlaceholderFragmentImpl)object);
        final LegendInfo legendInfo = legendPlaceholderFragment.getLegendInfo();
        if(items != null) {
            // Uses LegendInfo.equals. A fragment restored from state has a null LegendInfo, gets
            // -1 here and is replaced.
            final int indexOf = items.indexOf(legendInfo);
            // Only indexes above 0 are kept. A legend at index 0 yields POSITION_NONE, so its page
            // is rebuilt on every notify; for example, index 2 keeps that page at position 2.
            if(indexOf > 0) {
                return indexOf;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
