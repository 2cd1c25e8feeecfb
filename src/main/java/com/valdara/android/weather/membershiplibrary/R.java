package com.valdara.android.weather.membershiplibrary;

public final class R {

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0f000e;
    }

    public static final class string {
        public static final int app_name = 0x7f0800e4;
    }

    public static final class attr {
        public static final int canExpand = 0x7f0100f7;
        public static final int color_filter = 0x7f0100f8;
        public static final int layoutManager = 0x7f010144;
        public static final int reverseLayout = 0x7f010146;
        public static final int spanCount = 0x7f010145;
        public static final int stackFromEnd = 0x7f010147;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a0187;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0a0188;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0a0189;
    }

    public static final class styleable {
        public static final int[] ExpandableLayout = new int[]{
                0x7f0100f7
        };
        public static final int ExpandableLayout_canExpand = 0;
        public static final int[] FilteredImageView = new int[]{
                0x7f0100f8
        };
        public static final int FilteredImageView_color_filter = 0;
        public static final int[] RecyclerView = new int[]{
                android.R.attr.orientation,
                R.attr.layoutManager,
                R.attr.spanCount,
                R.attr.reverseLayout,
                R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
