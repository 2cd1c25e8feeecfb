package com.valdara.android.weather.dataproviderlibrary;

public final class R {
    public static final class attr {
        public static final int canExpand = 2130772215;
        public static final int color_filter = 2130772216;
        public static final int layoutManager = 2130772292;
        public static final int reverseLayout = 2130772294;
        public static final int spanCount = 2130772293;
        public static final int stackFromEnd = 2130772295;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362183;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362184;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362185;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131689486;
    }

    public static final class string {
        public static final int app_name = 2131230948;
    }

    public static final class styleable {
        public static final int[] ExpandableLayout = {2130772215};
        public static final int ExpandableLayout_canExpand = 0;
        public static final int[] FilteredImageView = {2130772216};
        public static final int FilteredImageView_color_filter = 0;
        public static final int[] RecyclerView = {16842948, 2130772292, 2130772293, 2130772294, 2130772295};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
