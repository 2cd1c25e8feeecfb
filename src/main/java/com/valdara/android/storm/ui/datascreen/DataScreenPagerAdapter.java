/*
 * Backs a ViewPager with one wrapper fragment per position, each showing the page whose integer
 * type sits at that position in an ordered list. Wrappers are cached by position. When the type
 * list changes, setPages records the type on screen, swaps the list, refreshes the pager, tells
 * each cached wrapper its new type, and moves back to the recorded type or to the first page.
 * getItemPosition reports only wrappers past the new count as gone, so wrappers that still fit are
 * reused rather than rebuilt.
 */
package com.valdara.android.storm.ui.datascreen;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DataScreenPagerAdapter extends FragmentStatePagerAdapter {
    private final ViewPager pager;
    private final List<Integer> pages = new ArrayList<>();
    /**
     * Keyed by pager position, not by page type; an entry lives from getItem until destroyItem.
     */
    private final HashMap<Integer, PageWrapperFragment> wrappersCache = new HashMap<>();
    /**
     * Page type that was on screen before the last list change; -1 until the first change.
     */
    private int currType = -1;

    private Context context;

    DataScreenPagerAdapter(Context context,
                           ViewPager pager,
                           FragmentManager fm,
                           List<Integer> pageTypes) {
        super(fm);

        this.context = context;
        this.pager = pager;
        pages.addAll(pageTypes);
        // The adapter registers itself here, so the page list must already be filled.
        pager.setAdapter(this);
    }

    void setPages(List<Integer> typesList) {
        if (!pages.equals(typesList)) {
            // Must run before the list is replaced, because the current item index is only
            // meaningful against the old list.
            saveCurrentShownPageWrapper();

            pages.clear();
            pages.addAll(typesList);

            // Refresh first so the pager drops wrappers past the new count, then retarget the
            // cached wrappers, then restore the selection.
            notifyDataSetChanged();
            updateFragmentsInWrappers();
            moveToShownPage();
        }
    }

    private void saveCurrentShownPageWrapper() {
        if (!pages.isEmpty()) {
            currType = pages.get(pager.getCurrentItem());
        }
    }

    private void updateFragmentsInWrappers() {
        for (int i = 0; i < pages.size(); i++) {
            if (wrappersCache.containsKey(i)) {
                int pageType = pages.get(i);
                wrappersCache.get(i).updateShownFragment(pageType);
            }
        }
    }

    private void moveToShownPage() {
        if (!pages.isEmpty()) {
            // Example: old list [0,1,2] showing index 1 (type 1); new list [2,1] moves to index 1,
            // while new list [0,2] has no type 1 and falls back to index 0.
            if (pages.indexOf(currType) != -1) {
                pager.setCurrentItem(pages.indexOf(currType));
            } else {
                pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getWrapperFromCache(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry makes a later getItem for this position build a fresh wrapper.
        wrappersCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A cached wrapper beyond the current page count is no longer shown
        for (Integer position : wrappersCache.keySet()) {
            // After shrinking, every old position at or beyond the new size may still hold a
            // wrapper, e.g. 5 pages down to 3 leaves wrappers at indexes 3 and 4.
            if (position >= pages.size() && wrappersCache.get(position) == object) {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    PageWrapperFragment getWrapperFromCache(int position) {
        // Read before the cache check, so an out-of-range position fails here even if it is
        // cached.
        final int pageType = pages.get(position);
        if (!wrappersCache.containsKey(position)) {
            // The type given at creation can later change through updateShownFragment when the
            // list is replaced.
            wrappersCache.put(position, PageWrapperFragment.getInstance(position, pageType));
        }
        return wrappersCache.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int pageType = pages.get(position);
        return DataScreenPagesFactory.getPageHeader(context, pageType);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
