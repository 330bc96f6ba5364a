package com.dorvonor.materialrefreshlayout;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f04000a;
        public static final int slide_in_from_top=0x7f04000b;
        public static final int slide_out_to_bottom=0x7f04000c;
        public static final int slide_out_to_top=0x7f04000d;
    }
    public static final class array {
        public static final int material_colors=0x7f0a0000;
    }
    public static final class attr {
        public static final int mlpb_arrow_height=0x7f01002c;
        public static final int mlpb_arrow_width=0x7f01002b;
        public static final int mlpb_background_color=0x7f010026;
        public static final int mlpb_inner_radius=0x7f010025;
        public static final int mlpb_progress_color=0x7f010027;
        public static final int mlpb_progress_stoke_width=0x7f010028;
        public static final int mlpb_show_arrow=0x7f010029;
        public static final int mlpb_enable_circle_background=0x7f01002a;
        public static final int mlpb_progress=0x7f01002d;
        public static final int mlpb_max=0x7f01002e;
        public static final int mlpb_progress_text_size=0x7f01002f;
        public static final int mlpb_progress_text_color=0x7f010030;
        public static final int mlpb_progress_text_visibility=0x7f010031;
        public static final int overlay=0x7f010013;
        public static final int wave_height_type=0x7f010014;
        public static final int wave_show=0x7f010016;
        public static final int wave_color=0x7f010015;
        public static final int progress_colors=0x7f010017;
        public static final int progress_stoke_width=0x7f010018;
        public static final int progress_backgroud_color=0x7f010019;
        public static final int progress_show_arrow=0x7f01001a;
        public static final int progress_arrow_width=0x7f01001b;
        public static final int progress_arrow_height=0x7f01001c;
        public static final int progress_show_circle_backgroud=0x7f01001d;
        public static final int progress_value=0x7f01001e;
        public static final int progress_max_value=0x7f01001f;
        public static final int progress_text_size=0x7f010020;
        public static final int progress_text_color=0x7f010021;
        public static final int progress_text_visibility=0x7f010022;
        public static final int progress_size_type=0x7f010023;
        public static final int isLoadMore=0x7f010024;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrDrawableBottom=0x7f010012;
    }
    public static final class color {
        public static final int material_blue=0x7f090002;
        public static final int material_green=0x7f090001;
        public static final int material_red=0x7f090000;
        public static final int material_yellow=0x7f090003;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
    }
    public static final class drawable {
        public static final int default_ptr_flip=0x7f02006f;
        public static final int default_ptr_rotate=0x7f020070;
        public static final int indicator_arrow=0x7f0200b3;
        public static final int indicator_bg_bottom=0x7f0200b4;
        public static final int indicator_bg_top=0x7f0200b5;
    }
    public static final class id {
        public static final int big=0x7f060010;
        public static final int both=0x7f060003;
        public static final int disabled=0x7f060000;
        public static final int fl_inner=0x7f0601d3;
        public static final int flip=0x7f060008;
        public static final int gridview=0x7f060009;
        public static final int higher=0x7f06000d;
        public static final int invisible=0x7f06000f;
        public static final int manualOnly=0x7f060004;
        public static final int normal=0x7f06000c;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_to_refresh_image=0x7f0601d4;
        public static final int pull_to_refresh_progress=0x7f0601d5;
        public static final int pull_to_refresh_sub_text=0x7f0601d7;
        public static final int pull_to_refresh_text=0x7f0601d6;
        public static final int rotate=0x7f060007;
        public static final int scrollview=0x7f06000b;
        public static final int visible=0x7f06000e;
        public static final int webview=0x7f06000a;
    }
    public static final class layout {
        public static final int pull_to_refresh_header_horizontal=0x7f030065;
        public static final int pull_to_refresh_header_vertical=0x7f030066;
    }
    public static final class string {
        public static final int app_name=0x7f080006;

        // Refresh Strings
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
    }
    public static final class styleable {
        public static final int[] CircleProgressBar = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031
        };
        public static final int CircleProgressBar_mlpb_arrow_height = 7;
        public static final int CircleProgressBar_mlpb_arrow_width = 6;
        public static final int CircleProgressBar_mlpb_background_color = 1;
        public static final int CircleProgressBar_mlpb_inner_radius = 0;
        public static final int CircleProgressBar_mlpb_progress_color = 2;
        public static final int CircleProgressBar_mlpb_progress_stoke_width = 3;
        public static final int CircleProgressBar_mlpb_progress_text_color = 11;
        public static final int CircleProgressBar_mlpb_progress_text_size = 10;
        public static final int CircleProgressBar_mlpb_progress_text_visibility = 12;
        public static final int CircleProgressBar_mlpb_show_arrow = 4;
        public static final int CircleProgressBar_mlpb_enable_circle_background = 5;
        public static final int CircleProgressBar_mlpb_max = 9;
        public static final int CircleProgressBar_mlpb_progress = 8;
        public static final int[] MaterialRefreshLayout = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024
        };
        public static final int MaterialRefreshLayout_isLoadMore = 17;
        public static final int MaterialRefreshLayout_overlay = 0;
        public static final int MaterialRefreshLayout_progress_arrow_height = 9;
        public static final int MaterialRefreshLayout_progress_arrow_width = 8;
        public static final int MaterialRefreshLayout_progress_backgroud_color = 6;
        public static final int MaterialRefreshLayout_progress_colors = 4;
        public static final int MaterialRefreshLayout_progress_max_value = 12;
        public static final int MaterialRefreshLayout_progress_show_arrow = 7;
        public static final int MaterialRefreshLayout_progress_show_circle_backgroud = 10;
        public static final int MaterialRefreshLayout_progress_size_type = 16;
        public static final int MaterialRefreshLayout_progress_stoke_width = 5;
        public static final int MaterialRefreshLayout_progress_text_color = 14;
        public static final int MaterialRefreshLayout_progress_text_size = 13;
        public static final int MaterialRefreshLayout_progress_text_visibility = 15;
        public static final int MaterialRefreshLayout_progress_value = 11;
        public static final int MaterialRefreshLayout_wave_color = 2;
        public static final int MaterialRefreshLayout_wave_height_type = 1;
        public static final int MaterialRefreshLayout_wave_show = 3;
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
