/*
 * Adds a gap before every item but the first, by setting only the offset on the side that faces
 * the previous item.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts {@code space} pixels between neighbouring items of a list laid out in {@code orientation}
 * (0 horizontal, 1 vertical, as in LinearLayoutManager).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    private final int space;
    private final int orientation;

    public SpaceItemDecoration(int space, int orientation)
    {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Position 0 and NO_POSITION (-1) get no gap, so n items have n-1 gaps; the other sides of
        // outRect are left untouched.
        if (parent.getChildAdapterPosition(view) > 0)
        {
            if (orientation == LinearLayoutManager.VERTICAL)
            {
                outRect.top = space;
            }
            else
            {
                // Any orientation other than VERTICAL is treated as horizontal.
                outRect.left = space;
            }
        }
    }
}
