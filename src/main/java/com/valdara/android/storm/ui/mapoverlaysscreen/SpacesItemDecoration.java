package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid: {@code horizontalSpacing} between columns and
 * {@code verticalSpacing} between rows, and around the grid too when {@code includeEdge} is set.
 * Items that span several columns are spaced as one cell.
 */
class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    SpacesItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing,
            boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only works in a GridLayoutManager grid. Other layout params throw ClassCastException
        // here.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        int end = column + params.getSpanSize();
        // The row comes from the span lookup, not position / spanCount, so items spanning several
        // columns are counted correctly. spanCount must match the grid's, and 0 divides by zero.
        boolean firstRow = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup()
                .getSpanGroupIndex(params.getViewLayoutPosition(), spanCount) == 0;
        if (includeEdge) {
            // With spanCount 3 and spacing 12, left/right are 12/4, 8/8 and 4/12, so every gap and
            // both edges get 12. Multiply before dividing: 3*10/4 is 7, but 10/4*3 is 6.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = end * horizontalSpacing / spanCount;
            outRect.top = firstRow ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // The same example gives 0/8, 4/4 and 8/0. Neighbouring offsets still add up to 12,
            // and the outer edges get 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - end * horizontalSpacing / spanCount;
            // Rows are separated only by the top offset of non-first rows. The bottom offset is
            // not set in this branch.
            outRect.top = firstRow ? 0 : verticalSpacing;
        }
    }
}
