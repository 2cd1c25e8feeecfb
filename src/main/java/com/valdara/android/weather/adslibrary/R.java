package com.valdara.android.weather.adslibrary;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772038;
        public static final int adSizes = 2130772039;
        public static final int adUnitId = 2130772040;
        public static final int canExpand = 2130772215;
        public static final int color_filter = 2130772216;
        public static final int imageAspectRatioAdjust = 2130772247;
        public static final int imageAspectRatio = 2130772248;
        public static final int circleCrop = 2130772249;
        public static final int layoutManager = 2130772292;
        public static final int spanCount = 2130772293;
        public static final int reverseLayout = 2130772294;
        public static final int stackFromEnd = 2130772295;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362183;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362184;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362185;
    }
    public static final class id {
        public static final int none = 2131689515;
        public static final int item_touch_helper_previous_elevation = 2131689486;
        public static final int adjust_height = 2131689550;
        public static final int adjust_width = 2131689551;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131492877;
    }
    public static final class string {
        public static final int store_picture_title = 2131231440;
        public static final int store_picture_message = 2131231439;
        public static final int accept = 2131230852;
        public static final int decline = 2131231014;
        public static final int create_calendar_title = 2131230996;
        public static final int create_calendar_message = 2131230995;
        public static final int auth_google_play_services_client_facebook_display_name = 2131230954;
        public static final int app_name = 2131230948;
        public static final int auth_google_play_services_client_google_display_name = 2131230955;
        public static final int common_google_play_services_unknown_issue = 2131230756;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131427694;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 2130772292, 2130772293, 2130772294, 2130772295 };
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] LoadingImageView = { 2130772247, 2130772248, 2130772249 };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int[] FilteredImageView = { 2130772216 };
        public static final int FilteredImageView_color_filter = 0;
        public static final int[] AdsAttrs = { 2130772038, 2130772039, 2130772040 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] ExpandableLayout = { 2130772215 };
        public static final int ExpandableLayout_canExpand = 0;
    }
}
