package com.valdara.android.storm.ui.quickpicks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager that measures its items, so a list with wrap_content takes the size of
 * its quick picks.
 */
class WrapContentLayoutManager extends LinearLayoutManager {

    WrapContentLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Without auto-measure, a wrap_content RecyclerView does not take its size from its items.
        setAutoMeasureEnabled(true);
    }
}
