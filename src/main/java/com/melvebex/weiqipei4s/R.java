package com.melvebex.weiqipei4s;

/**
 * 自动生成的，不要修改。
 */
public final class R {
    public static final class anim {
        public static final int enter_left=0x7f040000;
        public static final int enter_right=0x7f040001;
        public static final int exit_left=0x7f040002;
        public static final int exit_right=0x7f040003;
        public static final int left_to_right=0x7f040004;
        public static final int loading_dialog_anim=0x7f040005;
        public static final int none=0x7f040006;
        public static final int pophidden_anim=0x7f040007;
        public static final int popshow_anim=0x7f040008;
        public static final int rotatable_imageview_anim=0x7f040009;
        public static final int slide_in_from_bottom=0x7f04000a;
        public static final int slide_in_from_top=0x7f04000b;
        public static final int slide_out_to_bottom=0x7f04000c;
        public static final int slide_out_to_top=0x7f04000d;
        public static final int umeng_socialize_fade_in=0x7f04000e;
        public static final int umeng_socialize_fade_out=0x7f04000f;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040010;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040011;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040012;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040013;
        public static final int voice_from_icon=0x7f040014;
        public static final int voice_to_icon=0x7f040015;
    }
    public static final class array {
        public static final int material_colors=0x7f0a0000;
    }
    public static final class attr {
        public static final int border_color=0x7f010033;
        public static final int border_width=0x7f010032;
        public static final int cpv_animAutostart=0x7f01003c;
        public static final int cpv_animDuration=0x7f010036;
        public static final int cpv_animSwoopDuration=0x7f010037;
        public static final int cpv_animSyncDuration=0x7f010038;
        public static final int cpv_color=0x7f010039;
        public static final int cpv_indeterminate=0x7f01003b;
        public static final int cpv_maxProgress=0x7f010035;
        public static final int cpv_progress=0x7f010034;
        public static final int cpv_animSteps=0x7f01003d;
        public static final int cpv_startAngle=0x7f01003e;
        public static final int cpv_thickness=0x7f01003a;
        public static final int isLoadMore=0x7f010024;
        public static final int mlpb_arrow_height=0x7f01002c;
        public static final int mlpb_arrow_width=0x7f01002b;
        public static final int mlpb_background_color=0x7f010026;
        public static final int mlpb_enable_circle_background=0x7f01002a;
        public static final int mlpb_inner_radius=0x7f010025;
        public static final int mlpb_max=0x7f01002e;
        public static final int mlpb_progress=0x7f01002d;
        public static final int mlpb_progress_color=0x7f010027;
        public static final int mlpb_progress_stoke_width=0x7f010028;
        public static final int mlpb_progress_text_color=0x7f010030;
        public static final int mlpb_progress_text_size=0x7f01002f;
        public static final int mlpb_progress_text_visibility=0x7f010031;
        public static final int mlpb_show_arrow=0x7f010029;
        public static final int overlay=0x7f010013;
        public static final int progress_arrow_height=0x7f01001c;
        public static final int progress_arrow_width=0x7f01001b;
        public static final int progress_backgroud_color=0x7f010019;
        public static final int progress_colors=0x7f010017;
        public static final int progress_max_value=0x7f01001f;
        public static final int progress_show_arrow=0x7f01001a;
        public static final int progress_show_circle_backgroud=0x7f01001d;
        public static final int progress_stoke_width=0x7f010018;
        public static final int progress_text_color=0x7f010021;
        public static final int progress_text_size=0x7f010020;
        public static final int progress_text_visibility=0x7f010022;
        public static final int progress_size_type=0x7f010023;
        public static final int progress_value=0x7f01001e;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int wave_color=0x7f010015;
        public static final int wave_height_type=0x7f010014;
        public static final int wave_show=0x7f010016;
    }
    public static final class bool {
        public static final int cpv_default_anim_autostart=0x7f0d0001;
        public static final int cpv_default_is_indeterminate=0x7f0d0000;
    }
    public static final class color {
        public static final int add_bg=0x7f090010;
        public static final int agree_color=0x7f090020;
        public static final int black=0x7f090007;
        public static final int blue=0x7f09000d;
        public static final int bottom_select_bg=0x7f090011;
        public static final int car_typ_color=0x7f090022;
        public static final int common_bg=0x7f090004;
        public static final int common_title_bg=0x7f090005;
        public static final int cpv_default_color=0x7f090038;
        public static final int find_et_color=0x7f090021;
        public static final int first_history_search_color=0x7f090026;
        public static final int first_hot_search_color=0x7f090025;
        public static final int gray=0x7f090009;
        public static final int gray_all_sel_color=0x7f09000a;
        public static final int green=0x7f09000c;
        public static final int line_gray=0x7f090006;
        public static final int login_forget_text=0x7f090014;
        public static final int login_text=0x7f090013;
        public static final int main_footer_bg=0x7f090019;
        public static final int main_tab_text_click_color=0x7f09001a;
        public static final int main_tab_text_color_selector=0x7f090039;
        public static final int main_tab_text_normal_color=0x7f09001b;
        public static final int material_blue=0x7f090002;
        public static final int material_green=0x7f090001;
        public static final int material_red=0x7f090000;
        public static final int material_yellow=0x7f090003;
        public static final int orange=0x7f09000e;
        public static final int personalcenter_order_item_text_price=0x7f090029;
        public static final int personalcenter_order_item_text_tip=0x7f09002a;
        public static final int personalcenter_tab_text_click_color=0x7f09001c;
        public static final int personalcenter_tab_text_normal_color=0x7f09001d;
        public static final int red=0x7f09000b;
        public static final int regist_btn_bg=0x7f090017;
        public static final int regist_btn_code_bg=0x7f090018;
        public static final int regist_edit_text=0x7f090015;
        public static final int regist_text=0x7f090016;
        public static final int select_pcc_color=0x7f09001f;
        public static final int select_province_bg=0x7f090024;
        public static final int select_province_ll_bg=0x7f090012;
        public static final int select_province_text_color=0x7f090023;
        public static final int setting_bg=0x7f090028;
        public static final int shop_list_store_color=0x7f090027;
        public static final int transparent=0x7f09000f;
        public static final int umeng_socialize_color_group=0x7f09002c;
        public static final int umeng_socialize_comments_bg=0x7f09002b;
        public static final int umeng_socialize_divider=0x7f09002f;
        public static final int umeng_socialize_edit_bg=0x7f090036;
        public static final int umeng_socialize_grid_divider_line=0x7f090037;
        public static final int umeng_socialize_list_item_bgcolor=0x7f09002e;
        public static final int umeng_socialize_list_item_textcolor=0x7f09002d;
        public static final int umeng_socialize_text_friends_list=0x7f090032;
        public static final int umeng_socialize_text_share_content=0x7f090033;
        public static final int umeng_socialize_text_time=0x7f090030;
        public static final int umeng_socialize_text_title=0x7f090031;
        public static final int umeng_socialize_text_ucenter=0x7f090035;
        public static final int umeng_socialize_ucenter_bg=0x7f090034;
        public static final int user_face_border_color=0x7f09001e;
        public static final int white=0x7f090008;
    }
    public static final class dimen {
        public static final int alphabet_size=0x7f070038;
        public static final int common_margin=0x7f070008;
        public static final int common_padding=0x7f07000f;
        public static final int common_text_big_size=0x7f07001a;
        public static final int common_text_size=0x7f07001c;
        public static final int common_text_small_size=0x7f07001b;
        public static final int common_text_title_big_size=0x7f070017;
        public static final int common_text_title_size=0x7f070019;
        public static final int common_text_title_small_size=0x7f070018;
        public static final int cpv_default_thickness=0x7f07003b;
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int header_height=0x7f070005;
        public static final int image_thumbnail_size=0x7f070021;
        public static final int image_thumbnail_spacing=0x7f070022;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
        public static final int main_footer_tab_height=0x7f070006;
        public static final int margin_10=0x7f07000a;
        public static final int margin_15=0x7f07000b;
        public static final int margin_20=0x7f07000c;
        public static final int margin_25=0x7f07000d;
        public static final int margin_35=0x7f07000e;
        public static final int margin_5=0x7f070009;
        public static final int margin_chat_activity=0x7f070020;
        public static final int padding_10=0x7f070011;
        public static final int padding_15=0x7f070012;
        public static final int padding_20=0x7f070013;
        public static final int padding_25=0x7f070014;
        public static final int padding_5=0x7f070010;
        public static final int padding_50=0x7f070015;
        public static final int padding_70=0x7f070016;
        public static final int pciture_view_pager_margin=0x7f070025;
        public static final int personalcenter_order_item_middle_height=0x7f070024;
        public static final int personalcenter_order_item_top_height=0x7f070023;
        public static final int personalcenter_order_tab_height=0x7f070007;
        public static final int picture_action_bar_button_margin=0x7f070026;
        public static final int picture_action_bar_height=0x7f070027;
        public static final int picture_action_bar_page_index_text_size=0x7f070031;
        public static final int picture_album_column_margin=0x7f07002e;
        public static final int picture_album_item_title_height=0x7f070030;
        public static final int picture_album_text_margin=0x7f07002d;
        public static final int picture_album_title_text_size=0x7f070029;
        public static final int picture_album_top_margin=0x7f07002f;
        public static final int picture_album_view_margin=0x7f07002b;
        public static final int picture_album_view_margin_bottom=0x7f07002c;
        public static final int picture_count_text_size=0x7f07002a;
        public static final int picture_loading_text_top_margin=0x7f070033;
        public static final int picture_pull_to_refresh_footer_height=0x7f070037;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f070035;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f070036;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f070034;
        public static final int picture_reload_text_size=0x7f070028;
        public static final int picture_user_guide_margin=0x7f070032;
        public static final int umeng_socialize_pad_window_height=0x7f070039;
        public static final int umeng_socialize_pad_window_width=0x7f07003a;
        public static final int user_face_border_width=0x7f07001d;
        public static final int xlistview_header_height=0x7f07001e;
        public static final int xxlistview_header_and_footer_size=0x7f07001f;
    }
    public static final class drawable {
        public static final int actionbar_camera_icon=0x7f020000;
        public static final int add=0x7f020001;
        public static final int add_contacts=0x7f020002;
        public static final int add_gray=0x7f020003;
        public static final int added=0x7f020004;
        public static final int address_bg=0x7f020005;
        public static final int address_choose_bg=0x7f020006;
        public static final int advertisement_placeholder=0x7f020007;
        public static final int all_hongse=0x7f020008;
        public static final int all_lvse=0x7f020009;
        public static final int app_logo=0x7f02000a;
        public static final int app_panel_video_icon=0x7f02000b;
        public static final int arrow_left_black_btn=0x7f02000c;
        public static final int arrow_left_gray_btn=0x7f02000d;
        public static final int arrow_right_black_btn=0x7f02000e;
        public static final int arrow_right_gray_btn=0x7f02000f;
        public static final int bandot_butouming=0x7f020010;
        public static final int bandot_touming=0x7f020011;
        public static final int base_fragment=0x7f020012;
        public static final int bepayment_nor=0x7f020013;
        public static final int bepayment_sel=0x7f020014;
        public static final int bereceive_nor=0x7f020015;
        public static final int bereceive_sel=0x7f020016;
        public static final int besend_nor=0x7f020017;
        public static final int besend_sel=0x7f020018;
        public static final int blue=0x7f020019;
        public static final int blue_btn=0x7f02001a;
        public static final int bodadianhua=0x7f02001b;
        public static final int bottom_line=0x7f02001c;
        public static final int btn_blue_normal_shape=0x7f02001d;
        public static final int btn_blue_pressed_shape=0x7f02001e;
        public static final int btn_blue_selector=0x7f02001f;
        public static final int btn_cancel_bj=0x7f020020;
        public static final int btn_cancel_normal_shape=0x7f020021;
        public static final int btn_cancel_pressed_shape=0x7f020022;
        public static final int call_answer_bg=0x7f020023;
        public static final int call_dialog=0x7f020024;
        public static final int call_dialog_bg=0x7f020025;
        public static final int call_hangup_bg=0x7f020026;
        public static final int camera_switch_normal=0x7f020027;
        public static final int camera_switch_pressed=0x7f020028;
        public static final int camera_switch_selector=0x7f020029;
        public static final int chat=0x7f02002a;
        public static final int chat_file_normal=0x7f02002b;
        public static final int chat_file_pressed=0x7f02002c;
        public static final int chat_file_selector=0x7f02002d;
        public static final int chat_image_normal=0x7f02002e;
        public static final int chat_image_pressed=0x7f02002f;
        public static final int chat_image_selector=0x7f020030;
        public static final int chat_item_file=0x7f020031;
        public static final int chat_location_normal=0x7f020032;
        public static final int chat_location_pressed=0x7f020033;
        public static final int chat_location_selector=0x7f020034;
        public static final int chat_popup_window_bg=0x7f020035;
        public static final int chat_popup_window_bg_small=0x7f020036;
        public static final int chat_press_speak_btn=0x7f020037;
        public static final int chat_press_speak_btn_normal=0x7f020038;
        public static final int chat_press_speak_btn_pressed=0x7f020039;
        public static final int chat_send_btn_normal=0x7f02003a;
        public static final int chat_send_btn_pressed=0x7f02003b;
        public static final int chat_send_btn_selector=0x7f02003c;
        public static final int chat_takepic_normal=0x7f02003d;
        public static final int chat_takepic_pressed=0x7f02003e;
        public static final int chat_takepic_selector=0x7f02003f;
        public static final int chat_video_call_normal=0x7f020040;
        public static final int chat_video_call_pressed=0x7f020041;
        public static final int chat_video_call_receive=0x7f020042;
        public static final int chat_video_call_selector=0x7f020043;
        public static final int chat_video_call_self=0x7f020044;
        public static final int chat_video_mask_to=0x7f020045;
        public static final int chat_video_normal=0x7f020046;
        public static final int chat_video_pressed=0x7f020047;
        public static final int chat_video_selector=0x7f020048;
        public static final int chat_voice_call_normal=0x7f020049;
        public static final int chat_voice_call_pressed=0x7f02004a;
        public static final int chat_voice_call_receive=0x7f02004b;
        public static final int chat_voice_call_selector=0x7f02004c;
        public static final int chat_voice_call_self=0x7f02004d;
        public static final int chatfrom_bg=0x7f02004e;
        public static final int chatfrom_bg_focused=0x7f02004f;
        public static final int chatfrom_bg_normal=0x7f020050;
        public static final int chatfrom_voice_playing=0x7f020051;
        public static final int chatfrom_voice_playing_f1=0x7f020052;
        public static final int chatfrom_voice_playing_f2=0x7f020053;
        public static final int chatfrom_voice_playing_f3=0x7f020054;
        public static final int chatting_biaoqing_btn_enable=0x7f020055;
        public static final int chatting_biaoqing_btn_normal=0x7f020056;
        public static final int chatting_setmode_keyboard_btn=0x7f020057;
        public static final int chatting_setmode_keyboard_btn_normal=0x7f020058;
        public static final int chatting_setmode_keyboard_btn_pressed=0x7f020059;
        public static final int chatting_setmode_voice_btn=0x7f02005a;
        public static final int chatting_setmode_voice_btn_normal=0x7f02005b;
        public static final int chatting_setmode_voice_btn_pressed=0x7f02005c;
        public static final int chatto_bg=0x7f02005d;
        public static final int chatto_bg_focused=0x7f02005e;
        public static final int chatto_bg_normal=0x7f02005f;
        public static final int chatto_voice_playing=0x7f020060;
        public static final int chatto_voice_playing_f1=0x7f020061;
        public static final int chatto_voice_playing_f2=0x7f020062;
        public static final int chatto_voice_playing_f3=0x7f020063;
        public static final int check=0x7f020064;
        public static final int check_box_selector=0x7f020065;
        public static final int checked=0x7f020066;
        public static final int common_tab_bg=0x7f020067;
        public static final int completed_nor=0x7f020068;
        public static final int completed_sel=0x7f020069;
        public static final int context_menu_item_bg=0x7f02006a;
        public static final int cut_off_line=0x7f02006b;
        public static final int daijinjuan=0x7f02006c;
        public static final int default_avatar=0x7f02006d;
        public static final int default_image=0x7f02006e;
        public static final int default_ptr_flip=0x7f02006f;
        public static final int default_ptr_rotate=0x7f020070;
        public static final int default_user_avatar=0x7f020071;
        public static final int degree=0x7f020072;
        public static final int delete_address=0x7f020073;
        public static final int dialog_stroke_bg=0x7f020074;
        public static final int dianpu=0x7f020075;
        public static final int ding_bg=0x7f020076;
        public static final int dot_focused=0x7f020077;
        public static final int dot_normal=0x7f020078;
        public static final int ee_1=0x7f020079;
        public static final int ee_10=0x7f02007a;
        public static final int ee_11=0x7f02007b;
        public static final int ee_12=0x7f02007c;
        public static final int ee_13=0x7f02007d;
        public static final int ee_14=0x7f02007e;
        public static final int ee_15=0x7f02007f;
        public static final int ee_16=0x7f020080;
        public static final int ee_17=0x7f020081;
        public static final int ee_18=0x7f020082;
        public static final int ee_19=0x7f020083;
        public static final int ee_2=0x7f020084;
        public static final int ee_20=0x7f020085;
        public static final int ee_21=0x7f020086;
        public static final int ee_22=0x7f020087;
        public static final int ee_23=0x7f020088;
        public static final int ee_24=0x7f020089;
        public static final int ee_25=0x7f02008a;
        public static final int ee_26=0x7f02008b;
        public static final int ee_27=0x7f02008c;
        public static final int ee_28=0x7f02008d;
        public static final int ee_29=0x7f02008e;
        public static final int ee_3=0x7f02008f;
        public static final int ee_30=0x7f020090;
        public static final int ee_31=0x7f020091;
        public static final int ee_32=0x7f020092;
        public static final int ee_33=0x7f020093;
        public static final int ee_34=0x7f020094;
        public static final int ee_35=0x7f020095;
        public static final int ee_4=0x7f020096;
        public static final int ee_5=0x7f020097;
        public static final int ee_6=0x7f020098;
        public static final int ee_7=0x7f020099;
        public static final int ee_8=0x7f02009a;
        public static final int ee_9=0x7f02009b;
        public static final int eidt_text_corners_stroke=0x7f02009c;
        public static final int empty_photo=0x7f02009d;
        public static final int fanhui=0x7f02009e;
        public static final int find_btn=0x7f02009f;
        public static final int find_edit_text_bg=0x7f0200a0;
        public static final int group_icon=0x7f0200a1;
        public static final int groups_icon=0x7f0200a2;
        public static final int guan_bg=0x7f0200a3;
        public static final int guanyu_btn_selector=0x7f0200a4;
        public static final int hdfk=0x7f0200a5;
        public static final int hdfk_128=0x7f0200a6;
        public static final int hdfk_64=0x7f0200a7;
        public static final int home_car_pro=0x7f0200a8;
        public static final int home_pull_down_btn=0x7f0200a9;
        public static final int ic_launcher=0x7f0200aa;
        public static final int ic_launcher_old=0x7f0200ab;
        public static final int ic_progress_one=0x7f0200ac;
        public static final int ic_richpush_actionbar_back=0x7f0200ad;
        public static final int ic_richpush_actionbar_divider=0x7f0200ae;
        public static final int icon_mute_normal=0x7f0200af;
        public static final int icon_mute_on=0x7f0200b0;
        public static final int icon_speaker_normal=0x7f0200b1;
        public static final int icon_speaker_on=0x7f0200b2;
        public static final int indicator_arrow=0x7f0200b3;
        public static final int indicator_bg_bottom=0x7f0200b4;
        public static final int indicator_bg_top=0x7f0200b5;
        public static final int input_bar_bg_active=0x7f0200b6;
        public static final int input_bar_bg_normal=0x7f0200b7;
        public static final int jifen=0x7f0200b8;
        public static final int juan_bg=0x7f0200b9;
        public static final int kjzf=0x7f0200ba;
        public static final int list_btn=0x7f0200bb;
        public static final int location_msg=0x7f0200bc;
        public static final int location_pic=0x7f0200bd;
        public static final int location_pic_defalt=0x7f0200be;
        public static final int login_btn_bg=0x7f0200bf;
        public static final int login_btn_bg_small=0x7f0200c0;
        public static final int login_password=0x7f0200c1;
        public static final int login_slant=0x7f0200c2;
        public static final int login_user=0x7f0200c3;
        public static final int main_footer_bg=0x7f0200c4;
        public static final int main_tab_chat=0x7f0200c5;
        public static final int main_tab_chat_nor=0x7f0200c6;
        public static final int main_tab_chat_sel=0x7f0200c7;
        public static final int main_tab_chat_selector=0x7f0200c8;
        public static final int main_tab_contacts=0x7f0200c9;
        public static final int main_tab_contacts_nor=0x7f0200ca;
        public static final int main_tab_contacts_sel=0x7f0200cb;
        public static final int main_tab_contacts_selector=0x7f0200cc;
        public static final int main_tab_home=0x7f0200cd;
        public static final int main_tab_home_nor=0x7f0200ce;
        public static final int main_tab_home_sel=0x7f0200cf;
        public static final int main_tab_home_selector=0x7f0200d0;
        public static final int main_tab_personalcenter=0x7f0200d1;
        public static final int main_tab_personalcenter_nor=0x7f0200d2;
        public static final int main_tab_personalcenter_sel=0x7f0200d3;
        public static final int main_tab_personalcenter_selector=0x7f0200d4;
        public static final int make_call=0x7f0200d5;
        public static final int menu_msg_text_color=0x7f0200d6;
        public static final int mini_avatar_shadow=0x7f0200d7;
        public static final int mm_listitem=0x7f0200d8;
        public static final int mm_listitem_disable=0x7f0200d9;
        public static final int mm_listitem_grey=0x7f0200da;
        public static final int mm_listitem_grey_normal=0x7f0200db;
        public static final int mm_listitem_pressed=0x7f0200dc;
        public static final int mm_listitem_simple=0x7f0200dd;
        public static final int mm_title_act_btn=0x7f0200de;
        public static final int mm_title_act_btn_normal=0x7f0200df;
        public static final int mm_title_act_btn_pressed=0x7f0200e0;
        public static final int mm_title_back=0x7f0200e1;
        public static final int morenbanner=0x7f0200e2;
        public static final int morentu=0x7f0200e3;
        public static final int msg_state_fail_resend=0x7f0200e4;
        public static final int msg_state_fail_resend_pressed=0x7f0200e5;
        public static final int msg_state_failed_resend=0x7f0200e6;
        public static final int multiple_choose=0x7f0200e7;
        public static final int my_order=0x7f0200e8;
        public static final int my_order_pic_show=0x7f0200e9;
        public static final int name=0x7f0200ea;
        public static final int name_defalt=0x7f0200eb;
        public static final int new_friends_icon=0x7f0200ec;
        public static final int new_message_count_bg=0x7f0200ed;
        public static final int orange=0x7f0200ee;
        public static final int personal_center_select_nor=0x7f0200ef;
        public static final int personal_center_select_sel=0x7f0200f0;
        public static final int personalcenter_bg=0x7f0200f1;
        public static final int personalcenter_order_bepay_item_button_1=0x7f0200f2;
        public static final int personalcenter_order_bepay_item_button_2=0x7f0200f3;
        public static final int personalcenter_order_bepayment_selector=0x7f0200f4;
        public static final int personalcenter_order_bereceive_btn_bg=0x7f0200f5;
        public static final int personalcenter_order_bereceive_selector=0x7f0200f6;
        public static final int personalcenter_order_besend_selector=0x7f0200f7;
        public static final int personalcenter_order_completed_selector=0x7f0200f8;
        public static final int personalcenter_order_refund_reason_bg=0x7f0200f9;
        public static final int personalcenter_order_refund_selector=0x7f0200fa;
        public static final int personalcenter_paytype_select_type_nor=0x7f0200fb;
        public static final int personalcenter_paytype_select_type_sel=0x7f0200fc;
        public static final int personalcenter_userinfo_bg=0x7f0200fd;
        public static final int phone=0x7f0200fe;
        public static final int phone_defalt=0x7f0200ff;
        public static final int photogrid_list_selector=0x7f020100;
        public static final int pingfen1=0x7f020101;
        public static final int pingfen2=0x7f020102;
        public static final int pingfen3=0x7f020103;
        public static final int popup_window_bg=0x7f020104;
        public static final int record_animate_01=0x7f020105;
        public static final int record_animate_02=0x7f020106;
        public static final int record_animate_03=0x7f020107;
        public static final int record_animate_04=0x7f020108;
        public static final int record_animate_05=0x7f020109;
        public static final int record_animate_06=0x7f02010a;
        public static final int record_animate_07=0x7f02010b;
        public static final int record_animate_08=0x7f02010c;
        public static final int record_animate_09=0x7f02010d;
        public static final int record_animate_10=0x7f02010e;
        public static final int record_animate_11=0x7f02010f;
        public static final int record_animate_12=0x7f020110;
        public static final int record_animate_13=0x7f020111;
        public static final int record_animate_14=0x7f020112;
        public static final int recording_hint_bg=0x7f020113;
        public static final int recording_text_hint_bg=0x7f020114;
        public static final int refund_nor=0x7f020115;
        public static final int refund_sel=0x7f020116;
        public static final int regist_address=0x7f020117;
        public static final int regist_deal_nor=0x7f020118;
        public static final int regist_deal_sel=0x7f020119;
        public static final int regist_deal_selector=0x7f02011a;
        public static final int regist_name=0x7f02011b;
        public static final int regist_pro_city_country=0x7f02011c;
        public static final int regist_stor=0x7f02011d;
        public static final int richpush_btn_selector=0x7f02011e;
        public static final int right_bottom_line=0x7f02011f;
        public static final int room_rating_bar=0x7f020120;
        public static final int search_background=0x7f020121;
        public static final int select_pcc_show_city_bg=0x7f020122;
        public static final int select_pcc_show_country_bg=0x7f020123;
        public static final int select_pcc_show_province_bg=0x7f020124;
        public static final int select_pcc_stroke=0x7f020125;
        public static final int selector_orange_corners_button=0x7f020126;
        public static final int setting=0x7f020127;
        public static final int shangjia_btn_selector=0x7f020128;
        public static final int shape_20_corners=0x7f020129;
        public static final int shape_30_corners_blue=0x7f02012a;
        public static final int shape_30_corners_blue_left=0x7f02012b;
        public static final int shape_30_corners_blue_right=0x7f02012c;
        public static final int shape_30_corners_white_left=0x7f02012d;
        public static final int shape_30_corners_white_right=0x7f02012e;
        public static final int shape_all_baise=0x7f02012f;
        public static final int shape_all_lvse=0x7f020130;
        public static final int shape_hongse_top=0x7f020131;
        public static final int shape_hongse_top_right=0x7f020132;
        public static final int shape_huise_yuanhu=0x7f020133;
        public static final int shape_huises_yuanhu=0x7f020134;
        public static final int shape_lvse_yuanhu=0x7f020135;
        public static final int shape_orange_corners_button=0x7f020136;
        public static final int shape_orange_corners_button_pressed=0x7f020137;
        public static final int shape_right_bottom=0x7f020138;
        public static final int shape_stroke=0x7f020139;
        public static final int share=0x7f02013a;
        public static final int share_white=0x7f02013b;
        public static final int shouye_btn_selector=0x7f02013c;
        public static final int show_head_toast_bg=0x7f02013d;
        public static final int sidebar_background_pressed=0x7f02013e;
        public static final int sign=0x7f02013f;
        public static final int signin_local_gallry=0x7f020140;
        public static final int sing_btn=0x7f020141;
        public static final int slidetab_bg_press=0x7f020142;
        public static final int store_detail=0x7f020143;
        public static final int subtract=0x7f020144;
        public static final int switch_button_bottom=0x7f020145;
        public static final int switch_button_frame=0x7f020146;
        public static final int switch_button_mask=0x7f020147;
        public static final int switch_button_normal=0x7f020148;
        public static final int switch_button_pressed=0x7f020149;
        public static final int timestampe_bg=0x7f02014a;
        public static final int to_group_details_normal=0x7f02014b;
        public static final int to_right=0x7f02014c;
        public static final int top_bottom_line=0x7f02014d;
        public static final int top_right_line=0x7f02014e;
        public static final int transparent_image=0x7f02014f;
        public static final int tuoyuan_red_bg=0x7f020150;
        public static final int tw=0x7f020151;
        public static final int type_select_btn=0x7f020152;
        public static final int type_select_btn_nor=0x7f020153;
        public static final int type_select_btn_pressed=0x7f020154;
        public static final int u7=0x7f020155;
        public static final int umeng_socialize_action_back=0x7f020156;
        public static final int umeng_socialize_action_back_normal=0x7f020157;
        public static final int umeng_socialize_action_back_selected=0x7f020158;
        public static final int umeng_socialize_at_button=0x7f020159;
        public static final int umeng_socialize_at_normal=0x7f02015a;
        public static final int umeng_socialize_at_selected=0x7f02015b;
        public static final int umeng_socialize_bind_bg=0x7f02015c;
        public static final int umeng_socialize_button_blue=0x7f02015d;
        public static final int umeng_socialize_button_grey=0x7f02015e;
        public static final int umeng_socialize_button_grey_blue=0x7f02015f;
        public static final int umeng_socialize_button_login=0x7f020160;
        public static final int umeng_socialize_button_login_normal=0x7f020161;
        public static final int umeng_socialize_button_login_pressed=0x7f020162;
        public static final int umeng_socialize_button_red=0x7f020163;
        public static final int umeng_socialize_button_red_blue=0x7f020164;
        public static final int umeng_socialize_button_white=0x7f020165;
        public static final int umeng_socialize_button_white_blue=0x7f020166;
        public static final int umeng_socialize_default_avatar=0x7f020167;
        public static final int umeng_socialize_douban_off=0x7f020168;
        public static final int umeng_socialize_douban_on=0x7f020169;
        public static final int umeng_socialize_facebook=0x7f02016a;
        public static final int umeng_socialize_fetch_image=0x7f02016b;
        public static final int umeng_socialize_follow_check=0x7f02016c;
        public static final int umeng_socialize_follow_off=0x7f02016d;
        public static final int umeng_socialize_follow_on=0x7f02016e;
        public static final int umeng_socialize_google=0x7f02016f;
        public static final int umeng_socialize_light_bar_bg=0x7f020170;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f020171;
        public static final int umeng_socialize_location_ic=0x7f020172;
        public static final int umeng_socialize_location_off=0x7f020173;
        public static final int umeng_socialize_location_on=0x7f020174;
        public static final int umeng_socialize_nav_bar_bg=0x7f020175;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020176;
        public static final int umeng_socialize_oauth_check=0x7f020177;
        public static final int umeng_socialize_oauth_check_off=0x7f020178;
        public static final int umeng_socialize_oauth_check_on=0x7f020179;
        public static final int umeng_socialize_qq_off=0x7f02017a;
        public static final int umeng_socialize_qq_on=0x7f02017b;
        public static final int umeng_socialize_qzone_off=0x7f02017c;
        public static final int umeng_socialize_qzone_on=0x7f02017d;
        public static final int umeng_socialize_refersh=0x7f02017e;
        public static final int umeng_socialize_renren_off=0x7f02017f;
        public static final int umeng_socialize_renren_on=0x7f020180;
        public static final int umeng_socialize_search_icon=0x7f020181;
        public static final int umeng_socialize_shape_solid_black=0x7f020182;
        public static final int umeng_socialize_shape_solid_grey=0x7f020183;
        public static final int umeng_socialize_share_music=0x7f020184;
        public static final int umeng_socialize_share_pic=0x7f020185;
        public static final int umeng_socialize_share_to_button=0x7f020186;
        public static final int umeng_socialize_share_transparent_corner=0x7f020187;
        public static final int umeng_socialize_share_video=0x7f020188;
        public static final int umeng_socialize_shareboard_item_background=0x7f020189;
        public static final int umeng_socialize_sidebar_normal=0x7f02018a;
        public static final int umeng_socialize_sidebar_selected=0x7f02018b;
        public static final int umeng_socialize_sidebar_selector=0x7f02018c;
        public static final int umeng_socialize_sina_off=0x7f02018d;
        public static final int umeng_socialize_sina_on=0x7f02018e;
        public static final int umeng_socialize_title_back_bt=0x7f02018f;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020190;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020191;
        public static final int umeng_socialize_title_right_bt=0x7f020192;
        public static final int umeng_socialize_title_right_bt_normal=0x7f020193;
        public static final int umeng_socialize_title_right_bt_selected=0x7f020194;
        public static final int umeng_socialize_title_tab_button_left=0x7f020195;
        public static final int umeng_socialize_title_tab_button_right=0x7f020196;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020197;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f020198;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020199;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f02019a;
        public static final int umeng_socialize_twitter=0x7f02019b;
        public static final int umeng_socialize_tx_off=0x7f02019c;
        public static final int umeng_socialize_tx_on=0x7f02019d;
        public static final int umeng_socialize_wechat=0x7f02019e;
        public static final int umeng_socialize_wechat_gray=0x7f02019f;
        public static final int umeng_socialize_window_shadow_pad=0x7f0201a0;
        public static final int umeng_socialize_wxcircle=0x7f0201a1;
        public static final int umeng_socialize_wxcircle_gray=0x7f0201a2;
        public static final int umeng_socialize_x_button=0x7f0201a3;
        public static final int unread_count_bg=0x7f0201a4;
        public static final int unread_dot=0x7f0201a5;
        public static final int video_download_btn_nor=0x7f0201a6;
        public static final int video_recorder_start_btn=0x7f0201a7;
        public static final int video_recorder_stop_btn=0x7f0201a8;
        public static final int vip_bg=0x7f0201a9;
        public static final int voice_unread=0x7f0201aa;
        public static final int voucher_orange=0x7f0201ab;
        public static final int waiting_view_alert_bg=0x7f0201ac;
        public static final int waiting_view_alert_failed_icon=0x7f0201ad;
        public static final int waiting_view_alert_success_icon=0x7f0201ae;
        public static final int waiting_view_loading_bg=0x7f0201af;
        public static final int waiting_view_loading_white=0x7f0201b0;
        public static final int waiting_view_progressbar=0x7f0201b1;
        public static final int welcom_bg_1103=0x7f0201b2;
        public static final int welcom_bg_new=0x7f0201b3;
        public static final int welcom_bottom_bg=0x7f0201b4;
        public static final int welcom_bottom_bg3=0x7f0201b5;
        public static final int welcom_version_bg=0x7f0201b6;
        public static final int wheel_bg=0x7f0201b7;
        public static final int wheel_val=0x7f0201b8;
        public static final int white=0x7f0201b9;
        public static final int white_holder=0x7f0201ba;
        public static final int wode_btn_selector=0x7f0201bb;
        public static final int wxzf=0x7f0201bc;
        public static final int xsearch_msg_pull_arrow_down=0x7f0201bd;
        public static final int yj=0x7f0201be;
        public static final int zan=0x7f0201bf;
        public static final int zan_has=0x7f0201c0;
        public static final int zfbzf=0x7f0201c1;
    }
    public static final class id {
        public static final int about_us=0x7f060077;
        public static final int actionbarLayoutId=0x7f06014b;
        public static final int add=0x7f0601ea;
        public static final int add_contacts=0x7f060049;
        public static final int add_friend=0x7f0600bb;
        public static final int add_new_address=0x7f060017;
        public static final int address_list=0x7f060016;
        public static final int address_notice=0x7f0600e8;
        public static final int address_tv=0x7f060146;
        public static final int affirm_password=0x7f060070;
        public static final int alert_message=0x7f0600a4;
        public static final int app_welcom_logo=0x7f060270;
        public static final int area_number=0x7f060085;
        public static final int avatar=0x7f0601df;
        public static final int avatar_container=0x7f0601de;
        public static final int back_rel=0x7f06013b;
        public static final int bar_bottom=0x7f06001d;
        public static final int big=0x7f060010;
        public static final int bodadianhua_img=0x7f06011b;
        public static final int both=0x7f060003;
        public static final int btn=0x7f0600c0;
        public static final int btn_answer_call=0x7f06009c;
        public static final int btn_cancel=0x7f0600a5;
        public static final int btn_confirm=0x7f0600df;
        public static final int btn_confirm_order=0x7f0601a0;
        public static final int btn_confirm_receive=0x7f06018d;
        public static final int btn_confirm_refund=0x7f0601c4;
        public static final int btn_file=0x7f060030;
        public static final int btn_find_password_get_verification_code=0x7f0600d7;
        public static final int btn_get_verification_code=0x7f0600ee;
        public static final int btn_hangup_call=0x7f060099;
        public static final int btn_location=0x7f06002e;
        public static final int btn_login=0x7f0600e1;
        public static final int btn_more=0x7f060026;
        public static final int btn_next_step=0x7f0600d8;
        public static final int btn_order_confirm=0x7f060195;
        public static final int btn_order_contact_merchant=0x7f060187;
        public static final int btn_order_delay=0x7f060193;
        public static final int btn_order_fh=0x7f0601c5;
        public static final int btn_order_refund=0x7f060194;
        public static final int btn_picture=0x7f06002c;
        public static final int btn_press_to_speak=0x7f060021;
        public static final int btn_refuse_call=0x7f06009b;
        public static final int btn_regist=0x7f0600db;
        public static final int btn_send=0x7f060027;
        public static final int btn_set_mode_keyboard=0x7f060020;
        public static final int btn_set_mode_voice=0x7f06001f;
        public static final int btn_show_version=0x7f060072;
        public static final int btn_take_picture=0x7f06002d;
        public static final int btn_video=0x7f06002f;
        public static final int btn_video_call=0x7f060034;
        public static final int btn_voice_call=0x7f060032;
        public static final int button_order_confirm=0x7f060182;
        public static final int button_order_contact_merchant=0x7f060181;
        public static final int button_order_delay=0x7f060190;
        public static final int button_order_refund=0x7f060191;
        public static final int camera_upload=0x7f060264;
        public static final int cancel_btn=0x7f060155;
        public static final int cancel_tv=0x7f0600b9;
        public static final int center_tv=0x7f06013c;
        public static final int chat_swipe_layout=0x7f060036;
        public static final int chatting_click_area=0x7f0601fd;
        public static final int chatting_content_iv=0x7f0601fe;
        public static final int chatting_length_iv=0x7f0600b6;
        public static final int chatting_size_iv=0x7f0600b5;
        public static final int chatting_status_btn=0x7f060201;
        public static final int chatting_video_data_area=0x7f0601ff;
        public static final int check_box=0x7f0601e6;
        public static final int chronometer=0x7f06008f;
        public static final int cishu=0x7f060127;
        public static final int city=0x7f060211;
        public static final int clean_cache=0x7f060075;
        public static final int condition=0x7f060064;
        public static final int contacts_list=0x7f0600a2;
        public static final int container_status_btn=0x7f060200;
        public static final int container_video_call=0x7f060033;
        public static final int container_voice_call=0x7f060031;
        public static final int content_tv=0x7f0600b8;
        public static final int country=0x7f060212;
        public static final int customer_service_phone=0x7f060074;
        public static final int date=0x7f060066;
        public static final int defu_id=0x7f060011;
        public static final int delete_address=0x7f0601aa;
        public static final int denomination=0x7f060061;
        public static final int desc_tv=0x7f0600fd;
        public static final int dialog_view=0x7f060152;
        public static final int dianjiguajiang_tv=0x7f0600f8;
        public static final int disabled=0x7f060000;
        public static final int dizhi_rel=0x7f060144;
        public static final int duihuan_tv=0x7f06014a;
        public static final int duihuanjilu_tv=0x7f060138;
        public static final int edit=0x7f060014;
        public static final int edittext_layout=0x7f060022;
        public static final int et_address=0x7f0600ce;
        public static final int et_confirm_password=0x7f0600f3;
        public static final int et_ex_name=0x7f060160;
        public static final int et_ex_num=0x7f060161;
        public static final int et_find_password_confirm=0x7f0600de;
        public static final int et_find_password_mobile=0x7f0600d4;
        public static final int et_find_password_new=0x7f0600dd;
        public static final int et_find_password_verification_code=0x7f0600d6;
        public static final int et_home_search=0x7f06006c;
        public static final int et_login_mobile=0x7f0600d9;
        public static final int et_login_password=0x7f0600da;
        public static final int et_order_msg=0x7f0601ab;
        public static final int et_order_refund_msg=0x7f0601c3;
        public static final int et_regist_mobile=0x7f0600ec;
        public static final int et_regist_password=0x7f0600f2;
        public static final int et_sendmessage=0x7f060023;
        public static final int et_stor_name=0x7f0600e4;
        public static final int et_user_name=0x7f0600e6;
        public static final int et_verification_code=0x7f0600ed;
        public static final int fenxiangyaoqinghaoyou_tv=0x7f06021d;
        public static final int find_password=0x7f06006d;
        public static final int fl_inner=0x7f0601d3;
        public static final int fl_main_tab_chat=0x7f06015a;
        public static final int fl_main_tab_contacts=0x7f06015b;
        public static final int fl_main_tab_home=0x7f060159;
        public static final int fl_main_tab_personalcenter=0x7f06015c;
        public static final int fl_personalcenter_order_tab_bepayment=0x7f060054;
        public static final int fl_personalcenter_order_tab_bereceive=0x7f060056;
        public static final int fl_personalcenter_order_tab_besend=0x7f060055;
        public static final int fl_personalcenter_order_tab_completed=0x7f060057;
        public static final int fl_personalcenter_order_tab_refund=0x7f060058;
        public static final int flip=0x7f060008;
        public static final int floating_header=0x7f060060;
        public static final int fragment_container=0x7f060048;
        public static final int gallery_image=0x7f060214;
        public static final int gerenzhongxin_new_count=0x7f060047;
        public static final int gouwuche_rel=0x7f060043;
        public static final int gridView=0x7f060136;
        public static final int gridview=0x7f060009;
        public static final int guajiang_rel=0x7f0600f7;
        public static final int guanyu_btn=0x7f060044;
        public static final int gv_cars=0x7f060106;
        public static final int header=0x7f0601e4;
        public static final int header_pic=0x7f06007f;
        public static final int higher=0x7f06000d;
        public static final int hsv_home_cars=0x7f060104;
        public static final int image=0x7f060079;
        public static final int imageView=0x7f0600b2;
        public static final int imageView2=0x7f06008a;
        public static final int imageView3=0x7f06016c;
        public static final int imageView4=0x7f060171;
        public static final int img=0x7f0600f5;
        public static final int imgRichpushBtnBack=0x7f06014c;
        public static final int imgView=0x7f06014d;
        public static final int img_ad=0x7f060272;
        public static final int invisible=0x7f06000f;
        public static final int iv_alert_result=0x7f060267;
        public static final int iv_call_icon=0x7f060202;
        public static final int iv_choose_pcc=0x7f0600ca;
        public static final int iv_cofirm_deal=0x7f0600f0;
        public static final int iv_degree=0x7f060125;
        public static final int iv_emoticons_checked=0x7f060025;
        public static final int iv_emoticons_normal=0x7f060024;
        public static final int iv_expression=0x7f0601e7;
        public static final int iv_footer_loading_image=0x7f060278;
        public static final int iv_handsfree=0x7f060098;
        public static final int iv_header_loading_image=0x7f06027a;
        public static final int iv_header_pic=0x7f060080;
        public static final int iv_home_car_pro=0x7f060107;
        public static final int iv_home_grid_carimg=0x7f060101;
        public static final int iv_home_position=0x7f060109;
        public static final int iv_loading_img=0x7f060153;
        public static final int iv_mute=0x7f060097;
        public static final int iv_name=0x7f0601a4;
        public static final int iv_name_default=0x7f0601a3;
        public static final int iv_order_pic=0x7f06017e;
        public static final int iv_order_select=0x7f06017d;
        public static final int iv_phone=0x7f0601a6;
        public static final int iv_phone_default=0x7f0601a5;
        public static final int iv_pic_points=0x7f06016e;
        public static final int iv_pic_set=0x7f060177;
        public static final int iv_pic_share=0x7f060173;
        public static final int iv_pic_voucher=0x7f060169;
        public static final int iv_power1=0x7f060118;
        public static final int iv_power2=0x7f060119;
        public static final int iv_power3=0x7f06011a;
        public static final int iv_pro_city_country=0x7f0600e7;
        public static final int iv_search=0x7f06004a;
        public static final int iv_sendPicture=0x7f0601fa;
        public static final int iv_sign=0x7f060164;
        public static final int iv_tab_icon=0x7f06015d;
        public static final int iv_unread_voice=0x7f060205;
        public static final int iv_user_face=0x7f060163;
        public static final int iv_userhead=0x7f0601ec;
        public static final int iv_voice=0x7f060203;
        public static final int iv_zan_count=0x7f06012b;
        public static final int iv_zan_count_has=0x7f06012c;
        public static final int jdsjla=0x7f06021a;
        public static final int jia_tv=0x7f060149;
        public static final int jian_tv=0x7f060148;
        public static final int jiangli_tv=0x7f060220;
        public static final int jiantou_img=0x7f060145;
        public static final int jifen_tv=0x7f0600c4;
        public static final int jifenchoujiang_tv=0x7f0600c1;
        public static final int line_view=0x7f060268;
        public static final int linearLayout=0x7f0601a2;
        public static final int linearLayout_dot=0x7f060151;
        public static final int list=0x7f060037;
        public static final int listView=0x7f060232;
        public static final int list_btn=0x7f06001b;
        public static final int list_item_layout=0x7f0601dd;
        public static final int ll_add_to_contacts=0x7f0600b0;
        public static final int ll_address_choose=0x7f0601dc;
        public static final int ll_back=0x7f060013;
        public static final int ll_bottom_container=0x7f060095;
        public static final int ll_bottom_position=0x7f0601b8;
        public static final int ll_btn_container=0x7f06002b;
        public static final int ll_btns=0x7f06008c;
        public static final int ll_chat=0x7f060133;
        public static final int ll_chatcontent=0x7f0601f5;
        public static final int ll_click_area=0x7f0601fc;
        public static final int ll_coming_call=0x7f06009a;
        public static final int ll_face_container=0x7f060029;
        public static final int ll_file_container=0x7f0601ee;
        public static final int ll_goods=0x7f060132;
        public static final int ll_goods_imgs=0x7f060122;
        public static final int ll_history_search=0x7f060113;
        public static final int ll_home_cars=0x7f060105;
        public static final int ll_hot_search=0x7f060112;
        public static final int ll_img=0x7f060198;
        public static final int ll_kj=0x7f0601b5;
        public static final int ll_layout=0x7f0601f7;
        public static final int ll_loading=0x7f0600bc;
        public static final int ll_location=0x7f060209;
        public static final int ll_main_tab_fragment_container=0x7f060158;
        public static final int ll_my_order=0x7f0600ac;
        public static final int ll_order_dianpu=0x7f060179;
        public static final int ll_order_type=0x7f06019c;
        public static final int ll_phones=0x7f060130;
        public static final int ll_popup=0x7f0600ab;
        public static final int ll_position_address=0x7f0600eb;
        public static final int ll_position_deal=0x7f0600ef;
        public static final int ll_position_name=0x7f0600e5;
        public static final int ll_position_phonenum=0x7f0600d3;
        public static final int ll_position_stor=0x7f0600e3;
        public static final int ll_position_verificationcode=0x7f0600d5;
        public static final int ll_share=0x7f0600be;
        public static final int ll_spinner=0x7f06004d;
        public static final int ll_store_detail=0x7f0600af;
        public static final int ll_surface_baseline=0x7f060094;
        public static final int ll_top_container=0x7f06008d;
        public static final int ll_total=0x7f060067;
        public static final int ll_voice_control=0x7f060096;
        public static final int ll_wuliu=0x7f06018a;
        public static final int ll_wx=0x7f0601af;
        public static final int ll_zfb=0x7f0601b2;
        public static final int loading_layout=0x7f06007b;
        public static final int local_surface=0x7f060093;
        public static final int local_upload=0x7f060265;
        public static final int location_pic=0x7f0601a9;
        public static final int location_pic_default=0x7f0601a8;
        public static final int logout=0x7f060078;
        public static final int logout_btn=0x7f060156;
        public static final int lv_car_type=0x7f06010a;
        public static final int lv_order_list=0x7f0601bc;
        public static final int lv_orderinfos=0x7f06019d;
        public static final int lv_shoplist=0x7f06011d;
        public static final int mScrollView=0x7f060219;
        public static final int mVideoView=0x7f0601d8;
        public static final int main=0x7f060157;
        public static final int mainLayout=0x7f06003c;
        public static final int main_bottom=0x7f06003d;
        public static final int make_call=0x7f060038;
        public static final int manualOnly=0x7f060004;
        public static final int message=0x7f0601e3;
        public static final int mic_image=0x7f06003a;
        public static final int modify_btn=0x7f0600d0;
        public static final int more=0x7f060028;
        public static final int msg_group_chat=0x7f0600a9;
        public static final int msg_list=0x7f0600aa;
        public static final int msg_state=0x7f0601e2;
        public static final int msg_status=0x7f060206;
        public static final int my_order_list=0x7f060059;
        public static final int my_points_counts=0x7f06005c;
        public static final int my_voucher_counts=0x7f06005e;
        public static final int my_voucher_list=0x7f06005d;
        public static final int mylinear=0x7f060128;
        public static final int mylistview=0x7f0600fc;
        public static final int myrel=0x7f060139;
        public static final int myscrollview=0x7f0600f4;
        public static final int nama_tv=0x7f06021c;
        public static final int name=0x7f06001a;
        public static final int name_tv=0x7f0600b7;
        public static final int new_password=0x7f06006f;
        public static final int nick_name=0x7f060082;
        public static final int none_notice=0x7f0600a1;
        public static final int normal=0x7f06000c;
        public static final int notice1=0x7f06006b;
        public static final int num_tv=0x7f0600c6;
        public static final int ok=0x7f060015;
        public static final int ok_exchange=0x7f06006a;
        public static final int old_password=0x7f06006e;
        public static final int opposite_surface=0x7f06008b;
        public static final int pb=0x7f06026a;
        public static final int pb_load_local=0x7f06007a;
        public static final int pb_load_more=0x7f060035;
        public static final int pb_sending=0x7f0601ef;
        public static final int percentage=0x7f0601fb;
        public static final int phone=0x7f0601a7;
        public static final int phone_contacts=0x7f0600a0;
        public static final int phone_et=0x7f06013f;
        public static final int phone_number=0x7f060086;
        public static final int phone_tv=0x7f0600c5;
        public static final int pieces=0x7f060062;
        public static final int points_rule=0x7f06005a;
        public static final int price_tv=0x7f06013a;
        public static final int progressBar=0x7f06007c;
        public static final int progress_bar_parent=0x7f06024a;
        public static final int province=0x7f060120;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_to_load_footer_content=0x7f0601c9;
        public static final int pull_to_load_footer_hint_textview=0x7f0601cb;
        public static final int pull_to_load_footer_progressbar=0x7f0601ca;
        public static final int pull_to_refresh_header_arrow=0x7f0601d1;
        public static final int pull_to_refresh_header_content=0x7f0601cc;
        public static final int pull_to_refresh_header_hint_textview=0x7f0601ce;
        public static final int pull_to_refresh_header_progressbar=0x7f0601d2;
        public static final int pull_to_refresh_header_text=0x7f0601cd;
        public static final int pull_to_refresh_header_time=0x7f0601d0;
        public static final int pull_to_refresh_image=0x7f0601d4;
        public static final int pull_to_refresh_last_update_time_text=0x7f0601cf;
        public static final int pull_to_refresh_progress=0x7f0601d5;
        public static final int pull_to_refresh_sub_text=0x7f0601d7;
        public static final int pull_to_refresh_text=0x7f0601d6;
        public static final int pull_webview=0x7f0601c8;
        public static final int rciv_order_img=0x7f060188;
        public static final int rciv_shop_img=0x7f060114;
        public static final int receive_address=0x7f060087;
        public static final int receive_people=0x7f0600cf;
        public static final int recorder_start=0x7f0601da;
        public static final int recorder_stop=0x7f0601db;
        public static final int recording_container=0x7f060039;
        public static final int recording_hint=0x7f06003b;
        public static final int relativeLayout_advertisement_container=0x7f06014f;
        public static final int require_points=0x7f060069;
        public static final int right_tv=0x7f06013d;
        public static final int rl_address_choose=0x7f0601a1;
        public static final int rl_background=0x7f06020b;
        public static final int rl_bepay_order=0x7f06019e;
        public static final int rl_bottom=0x7f06001e;
        public static final int rl_choose_ppc=0x7f0600c9;
        public static final int rl_contact_us=0x7f0600ff;
        public static final int rl_find_password_step=0x7f0600fe;
        public static final int rl_firm_choose=0x7f060050;
        public static final int rl_list=0x7f060052;
        public static final int rl_my_points=0x7f06016d;
        public static final int rl_my_set=0x7f060176;
        public static final int rl_my_share=0x7f060172;
        public static final int rl_my_voucher=0x7f060168;
        public static final int rl_order_detail=0x7f06017c;
        public static final int rl_other_about=0x7f060100;
        public static final int rl_picture=0x7f06020a;
        public static final int rl_position_title=0x7f0600d1;
        public static final int rl_series_choose=0x7f06004e;
        public static final int rl_title=0x7f06019a;
        public static final int rl_user_info=0x7f060162;
        public static final int rl_zan=0x7f06012a;
        public static final int room_ratingbar=0x7f06018c;
        public static final int root_layout=0x7f060018;
        public static final int rotate=0x7f060007;
        public static final int row_rec_location=0x7f0601f3;
        public static final int row_recv_pic=0x7f0601f9;
        public static final int rubberView1=0x7f0600f6;
        public static final int save=0x7f06007e;
        public static final int scrollview=0x7f06000b;
        public static final int sdtiv_order=0x7f060199;
        public static final int search_text=0x7f060231;
        public static final int section=0x7f06022f;
        public static final int series_list=0x7f060213;
        public static final int set_password=0x7f060076;
        public static final int shangjia_btn=0x7f060041;
        public static final int shangjia_rel=0x7f060040;
        public static final int shouhuodizhi_tv=0x7f0600c7;
        public static final int shouyeBannerView=0x7f06013e;
        public static final int shouye_btn=0x7f06003f;
        public static final int shouye_rel=0x7f06003e;
        public static final int shuliang_tv=0x7f060147;
        public static final int sidebar=0x7f06005f;
        public static final int sign=0x7f060165;
        public static final int signature=0x7f0601e5;
        public static final int signed=0x7f060166;
        public static final int slideBar=0x7f060233;
        public static final int statue=0x7f0600c3;
        public static final int stor_name=0x7f060083;
        public static final int store_list=0x7f060218;
        public static final int subtract=0x7f0601e9;
        public static final int sure_tv=0x7f0600ba;
        public static final int sv_html5_str=0x7f06026e;
        public static final int swing_card=0x7f06009f;
        public static final int switch_btn=0x7f0601d9;
        public static final int textView=0x7f06007d;
        public static final int textView1=0x7f06005b;
        public static final int textView2=0x7f060088;
        public static final int time=0x7f0601e1;
        public static final int time_tv=0x7f0600c2;
        public static final int timestamp=0x7f0601eb;
        public static final int tishi=0x7f060142;
        public static final int title=0x7f0600a3;
        public static final int title_str=0x7f0600c8;
        public static final int to_right=0x7f060081;
        public static final int topLayout=0x7f06009d;
        public static final int top_bar=0x7f060019;
        public static final int total=0x7f060065;
        public static final int total_money=0x7f060068;
        public static final int tvRichpushTitle=0x7f06014e;
        public static final int tvTitle=0x7f0601f6;
        public static final int tv_ack=0x7f060207;
        public static final int tv_add=0x7f0600b1;
        public static final int tv_address=0x7f060131;
        public static final int tv_address_title=0x7f060012;
        public static final int tv_all=0x7f060053;
        public static final int tv_call_dialog_num=0x7f0600a6;
        public static final int tv_call_monitor=0x7f060092;
        public static final int tv_call_state=0x7f06008e;
        public static final int tv_calling_duration=0x7f06009e;
        public static final int tv_car_type=0x7f060103;
        public static final int tv_chatcontent=0x7f0601f8;
        public static final int tv_city=0x7f0600cc;
        public static final int tv_city_name=0x7f06020f;
        public static final int tv_click_count=0x7f060129;
        public static final int tv_confirm=0x7f06020d;
        public static final int tv_country=0x7f0600cd;
        public static final int tv_country_name=0x7f060210;
        public static final int tv_days_remaining=0x7f060192;
        public static final int tv_deal_detail=0x7f0600f1;
        public static final int tv_degree=0x7f060126;
        public static final int tv_delivered=0x7f060208;
        public static final int tv_detail_coupon=0x7f060196;
        public static final int tv_detail_money=0x7f060189;
        public static final int tv_detail_pay=0x7f060197;
        public static final int tv_dialog_call=0x7f0600a8;
        public static final int tv_dialog_cancel=0x7f0600a7;
        public static final int tv_file_name=0x7f0601f0;
        public static final int tv_file_size=0x7f0601f1;
        public static final int tv_file_state=0x7f0601f2;
        public static final int tv_find_store=0x7f06004c;
        public static final int tv_firm_choose=0x7f060051;
        public static final int tv_footer_hint_text=0x7f060279;
        public static final int tv_goods_name=0x7f060121;
        public static final int tv_has_uh=0x7f0601ba;
        public static final int tv_hdfk_pay=0x7f0601b9;
        public static final int tv_help=0x7f0600d2;
        public static final int tv_history_search=0x7f06010b;
        public static final int tv_home_grid_carname=0x7f060102;
        public static final int tv_home_position=0x7f060108;
        public static final int tv_home_search=0x7f060111;
        public static final int tv_home_search_title=0x7f06011c;
        public static final int tv_home_shop_detail_title=0x7f060123;
        public static final int tv_hot_search_1=0x7f06010d;
        public static final int tv_hot_search_2=0x7f06010e;
        public static final int tv_hot_search_3=0x7f06010f;
        public static final int tv_hot_search_4=0x7f060110;
        public static final int tv_html5_str=0x7f06026f;
        public static final int tv_is_p2p=0x7f060090;
        public static final int tv_jingying=0x7f06012f;
        public static final int tv_juan=0x7f0601c0;
        public static final int tv_kj_pay=0x7f0601b6;
        public static final int tv_length=0x7f060204;
        public static final int tv_loading_text=0x7f060154;
        public static final int tv_loaing=0x7f0600bd;
        public static final int tv_location=0x7f0601f4;
        public static final int tv_login_forget_password=0x7f0600e2;
        public static final int tv_major=0x7f060117;
        public static final int tv_major_title=0x7f060116;
        public static final int tv_money=0x7f0601be;
        public static final int tv_my_contacts=0x7f06004b;
        public static final int tv_new=0x7f060073;
        public static final int tv_new_msg=0x7f06001c;
        public static final int tv_nick=0x7f060091;
        public static final int tv_operation=0x7f06026c;
        public static final int tv_order_daijinquan=0x7f0601ae;
        public static final int tv_order_delete=0x7f06017b;
        public static final int tv_order_dianpu_name=0x7f06017a;
        public static final int tv_order_id=0x7f06018b;
        public static final int tv_order_money=0x7f0601ad;
        public static final int tv_order_num=0x7f0601ac;
        public static final int tv_order_paytype=0x7f06018f;
        public static final int tv_order_price=0x7f06017f;
        public static final int tv_order_state=0x7f060180;
        public static final int tv_order_time=0x7f06018e;
        public static final int tv_order_title=0x7f06019b;
        public static final int tv_pay=0x7f0601c2;
        public static final int tv_phone=0x7f060167;
        public static final int tv_points_hint=0x7f060170;
        public static final int tv_pop_new_msg=0x7f0600ae;
        public static final int tv_position_addr=0x7f060186;
        public static final int tv_position_cust=0x7f060183;
        public static final int tv_position_myorder=0x7f0600ad;
        public static final int tv_position_phone=0x7f060185;
        public static final int tv_postion_juan=0x7f0601bf;
        public static final int tv_postion_money=0x7f0601bd;
        public static final int tv_postion_pay=0x7f0601c1;
        public static final int tv_pro=0x7f0600cb;
        public static final int tv_pro_city_country=0x7f0600e9;
        public static final int tv_pro_city_country_notice=0x7f0600ea;
        public static final int tv_province_name=0x7f06020e;
        public static final int tv_receive_address=0x7f060089;
        public static final int tv_regist=0x7f0600e0;
        public static final int tv_regist_4s_name=0x7f0600dc;
        public static final int tv_select_pcc_title=0x7f06020c;
        public static final int tv_select_province_cancel=0x7f06011e;
        public static final int tv_select_province_confirm=0x7f06011f;
        public static final int tv_series_choose=0x7f06004f;
        public static final int tv_setting=0x7f060178;
        public static final int tv_share_hint=0x7f060175;
        public static final int tv_shop_name=0x7f060184;
        public static final int tv_store_name=0x7f060115;
        public static final int tv_str_points=0x7f06016f;
        public static final int tv_str_share=0x7f060174;
        public static final int tv_str_voucher=0x7f06016a;
        public static final int tv_tab_name=0x7f06015e;
        public static final int tv_tab_new_count=0x7f06015f;
        public static final int tv_tel1=0x7f060134;
        public static final int tv_tel2=0x7f060135;
        public static final int tv_toast_str=0x7f060216;
        public static final int tv_toast_title=0x7f060215;
        public static final int tv_total_price=0x7f06019f;
        public static final int tv_type=0x7f0600bf;
        public static final int tv_userid=0x7f0601ed;
        public static final int tv_version=0x7f060271;
        public static final int tv_voucher_hint=0x7f06016b;
        public static final int tv_webview_title=0x7f06026b;
        public static final int tv_wx_pay=0x7f0601b0;
        public static final int tv_yq_str=0x7f060217;
        public static final int tv_zan_count=0x7f06012e;
        public static final int tv_zan_count1=0x7f06012d;
        public static final int tv_zfb_pay=0x7f0601b3;
        public static final int type=0x7f060063;
        public static final int umeng_socialize_alert_body=0x7f060236;
        public static final int umeng_socialize_alert_button=0x7f060238;
        public static final int umeng_socialize_alert_footer=0x7f060237;
        public static final int umeng_socialize_avatar_imv=0x7f060226;
        public static final int umeng_socialize_bind_cancel=0x7f06023f;
        public static final int umeng_socialize_bind_douban=0x7f06023d;
        public static final int umeng_socialize_bind_no_tip=0x7f06023e;
        public static final int umeng_socialize_bind_qzone=0x7f060239;
        public static final int umeng_socialize_bind_renren=0x7f06023c;
        public static final int umeng_socialize_bind_sina=0x7f06023b;
        public static final int umeng_socialize_bind_tel=0x7f06023a;
        public static final int umeng_socialize_first_area=0x7f060242;
        public static final int umeng_socialize_first_area_title=0x7f060241;
        public static final int umeng_socialize_follow=0x7f060247;
        public static final int umeng_socialize_follow_check=0x7f060248;
        public static final int umeng_socialize_follow_layout=0x7f06024e;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f060245;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f060228;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f06022a;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f060229;
        public static final int umeng_socialize_line_serach=0x7f060230;
        public static final int umeng_socialize_list_fds=0x7f060223;
        public static final int umeng_socialize_list_fds_root=0x7f060225;
        public static final int umeng_socialize_list_progress=0x7f060224;
        public static final int umeng_socialize_list_recently_fds_root=0x7f060222;
        public static final int umeng_socialize_location_ic=0x7f060250;
        public static final int umeng_socialize_location_progressbar=0x7f060251;
        public static final int umeng_socialize_platforms_lv=0x7f06022d;
        public static final int umeng_socialize_platforms_lv_second=0x7f06022e;
        public static final int umeng_socialize_post_fetch_image=0x7f060258;
        public static final int umeng_socialize_progress=0x7f060234;
        public static final int umeng_socialize_second_area=0x7f060244;
        public static final int umeng_socialize_second_area_title=0x7f060243;
        public static final int umeng_socialize_share_at=0x7f060252;
        public static final int umeng_socialize_share_bottom_area=0x7f06024d;
        public static final int umeng_socialize_share_edittext=0x7f060256;
        public static final int umeng_socialize_share_info=0x7f06022c;
        public static final int umeng_socialize_share_location=0x7f06024f;
        public static final int umeng_socialize_share_previewImg=0x7f060253;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f060255;
        public static final int umeng_socialize_share_previewImg_remove=0x7f060254;
        public static final int umeng_socialize_share_root=0x7f06024b;
        public static final int umeng_socialize_share_titlebar=0x7f06024c;
        public static final int umeng_socialize_share_word_num=0x7f060257;
        public static final int umeng_socialize_shareboard_image=0x7f060259;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f06025a;
        public static final int umeng_socialize_spinner_img=0x7f06025b;
        public static final int umeng_socialize_spinner_txt=0x7f06025c;
        public static final int umeng_socialize_switcher=0x7f060221;
        public static final int umeng_socialize_text_view=0x7f060227;
        public static final int umeng_socialize_tipinfo=0x7f060235;
        public static final int umeng_socialize_title=0x7f06022b;
        public static final int umeng_socialize_title_bar_leftBt=0x7f06025d;
        public static final int umeng_socialize_title_bar_middleTv=0x7f06025e;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f06025f;
        public static final int umeng_socialize_title_bar_rightBt=0x7f060262;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f060263;
        public static final int umeng_socialize_title_middle_left=0x7f060260;
        public static final int umeng_socialize_title_middle_right=0x7f060261;
        public static final int umeng_socialize_titlebar=0x7f060246;
        public static final int umeng_xp_ScrollView=0x7f060240;
        public static final int unit_price=0x7f0601e8;
        public static final int unread_msg_number=0x7f0601e0;
        public static final int update=0x7f060071;
        public static final int user_name=0x7f060084;
        public static final int vPager=0x7f06002a;
        public static final int v_bottom_line=0x7f06010c;
        public static final int v_bottom_postion=0x7f0601bb;
        public static final int v_cut_off=0x7f060124;
        public static final int v_kj=0x7f0601b7;
        public static final int v_wx=0x7f0601b1;
        public static final int v_zfb=0x7f0601b4;
        public static final int video_data_area=0x7f0600b4;
        public static final int video_icon=0x7f0600b3;
        public static final int viewPager=0x7f060150;
        public static final int visible=0x7f06000e;
        public static final int waiting_view=0x7f060266;
        public static final int webView=0x7f060249;
        public static final int webView1=0x7f060269;
        public static final int webview=0x7f06000a;
        public static final int wode_btn=0x7f060046;
        public static final int wode_rel=0x7f060045;
        public static final int wodejifen_tv=0x7f060137;
        public static final int wuliu_createtime=0x7f0601c7;
        public static final int wuliu_title=0x7f0601c6;
        public static final int wv_show=0x7f06026d;
        public static final int xiaohao_tv=0x7f0600fb;
        public static final int xiaoxi_new_count=0x7f060042;
        public static final int xlistview_footer_content=0x7f060273;
        public static final int xlistview_footer_hint_textview=0x7f060275;
        public static final int xlistview_footer_progressbar=0x7f060274;
        public static final int xlistview_header_content=0x7f060276;
        public static final int xlistview_header_image=0x7f060277;
        public static final int yanzhengma_et=0x7f060140;
        public static final int yanzhengma_tv=0x7f060141;
        public static final int yonghudangqianjifen_tv=0x7f060143;
        public static final int zailaiyici=0x7f0600f9;
        public static final int zailaiyici_tv=0x7f0600fa;
        public static final int zeng_jifen_tv=0x7f06021b;
        public static final int zhuangtai_tv=0x7f06021e;
        public static final int zhuceriqi_tv=0x7f06021f;
    }
    public static final class integer {
        public static final int cpv_default_anim_duration=0x7f0c0002;
        public static final int cpv_default_anim_steps=0x7f0c0005;
        public static final int cpv_default_anim_swoop_duration=0x7f0c0003;
        public static final int cpv_default_anim_sync_duration=0x7f0c0004;
        public static final int cpv_default_max_progress=0x7f0c0001;
        public static final int cpv_default_progress=0x7f0c0000;
        public static final int cpv_default_start_angle=0x7f0c0006;
    }
    public static final class layout {
        public static final int activity_address_choose=0x7f030000;
        public static final int activity_chat=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_my_contacts_layout=0x7f030003;
        public static final int activity_my_order=0x7f030004;
        public static final int activity_my_points=0x7f030005;
        public static final int activity_my_voucher=0x7f030006;
        public static final int activity_pick_contact_no_checkbox=0x7f030007;
        public static final int activity_points_exchange=0x7f030008;
        public static final int activity_send_mass_msg_layout=0x7f030009;
        public static final int activity_set_password=0x7f03000a;
        public static final int activity_setting=0x7f03000b;
        public static final int activity_show_big_image=0x7f03000c;
        public static final int activity_show_big_image2=0x7f03000d;
        public static final int activity_show_file=0x7f03000e;
        public static final int activity_update_info=0x7f03000f;
        public static final int activity_video_call=0x7f030010;
        public static final int activity_voice_call=0x7f030011;
        public static final int add_contacts_layout=0x7f030012;
        public static final int alert_dialog=0x7f030013;
        public static final int base_fragment=0x7f030014;
        public static final int call_dialog_layout=0x7f030015;
        public static final int chat_fragment_layout=0x7f030016;
        public static final int chat_popup_window_layout=0x7f030017;
        public static final int choose_griditem=0x7f030018;
        public static final int choujiang_listview_item=0x7f030019;
        public static final int clear_gouwuche_alertdialog=0x7f03001a;
        public static final int contacts_fragment_layout=0x7f03001b;
        public static final int context_menu_for_image=0x7f03001c;
        public static final int context_menu_for_location=0x7f03001d;
        public static final int context_menu_for_text=0x7f03001e;
        public static final int context_menu_for_video=0x7f03001f;
        public static final int context_menu_for_voice=0x7f030020;
        public static final int detail_popup_window_layout=0x7f030021;
        public static final int duihuanjilu_listview_item=0x7f030022;
        public static final int edit_address_layout=0x7f030023;
        public static final int entry_find_password_mobile_layout=0x7f030024;
        public static final int entry_find_password_password_layout=0x7f030025;
        public static final int entry_find_password_reset_layout=0x7f030026;
        public static final int entry_login_layout=0x7f030027;
        public static final int entry_regist_base_layout=0x7f030028;
        public static final int entry_regist_mobile_layout=0x7f030029;
        public static final int entry_regist_password_layout=0x7f03002a;
        public static final int expression_gridview=0x7f03002b;
        public static final int guajiang_activity=0x7f03002c;
        public static final int guajiangbottom=0x7f03002d;
        public static final int help_layout=0x7f03002e;
        public static final int home_banner_dot_layout=0x7f03002f;
        public static final int home_car_type_grid_item_layout=0x7f030030;
        public static final int home_car_type_item_layout=0x7f030031;
        public static final int home_fragment_layout=0x7f030032;
        public static final int home_search_history_item_layout=0x7f030033;
        public static final int home_search_hot_item_layout=0x7f030034;
        public static final int home_search_layout=0x7f030035;
        public static final int home_search_result_item_layout=0x7f030036;
        public static final int home_search_result_layout=0x7f030037;
        public static final int home_select_province_layout=0x7f030038;
        public static final int home_shop_detail_goods_img_item_layout=0x7f030039;
        public static final int home_shop_detail_goods_item_layout=0x7f03003a;
        public static final int home_shop_detail_layout=0x7f03003b;
        public static final int home_shop_detail_tel_item_layout=0x7f03003c;
        public static final int image_grid_fragment=0x7f03003d;
        public static final int jifenshangcheng_activity=0x7f03003e;
        public static final int jifenshangcheng_header=0x7f03003f;
        public static final int jifenshangcheng_listview_item=0x7f030040;
        public static final int jifenshangcheng_title=0x7f030041;
        public static final int jifenshangchengxiangqing_activity=0x7f030042;
        public static final int jpush_richpush_actionbar_layout=0x7f030043;
        public static final int layout_advertisement_list=0x7f030044;
        public static final int loading_dialog_layout=0x7f030045;
        public static final int logout_window=0x7f030046;
        public static final int main_fragmentact_layout=0x7f030047;
        public static final int main_tab_item_layout=0x7f030048;
        public static final int order_ex_dialog_layout=0x7f030049;
        public static final int personalcenter_fragment_layout=0x7f03004a;
        public static final int personalcenter_my_voucher_layout=0x7f03004b;
        public static final int personalcenter_order_bepay_item_layout=0x7f03004c;
        public static final int personalcenter_order_bepay_layout=0x7f03004d;
        public static final int personalcenter_order_bereceive_confirm_layout=0x7f03004e;
        public static final int personalcenter_order_bereceive_item_layout=0x7f03004f;
        public static final int personalcenter_order_bereceive_layout=0x7f030050;
        public static final int personalcenter_order_besend_item_layout=0x7f030051;
        public static final int personalcenter_order_besend_layout=0x7f030052;
        public static final int personalcenter_order_completed_item_layout=0x7f030053;
        public static final int personalcenter_order_completed_layout=0x7f030054;
        public static final int personalcenter_order_img_layout=0x7f030055;
        public static final int personalcenter_order_layout=0x7f030056;
        public static final int personalcenter_order_list_tab_item_layout=0x7f030057;
        public static final int personalcenter_order_pay_addr_layout=0x7f030058;
        public static final int personalcenter_order_paytype_select_item_layout=0x7f030059;
        public static final int personalcenter_order_paytype_select_layout=0x7f03005a;
        public static final int personalcenter_order_refund_confirm_layout=0x7f03005b;
        public static final int personalcenter_order_refund_item_layout=0x7f03005c;
        public static final int personalcenter_order_refund_layout=0x7f03005d;
        public static final int personalcenter_order_tab_item_layout=0x7f03005e;
        public static final int personalcenter_order_wuliu_item_layout=0x7f03005f;
        public static final int phone_contacts_layout=0x7f030060;
        public static final int pull_refresh_webview=0x7f030061;
        public static final int pull_to_load_footer=0x7f030062;
        public static final int pull_to_refresh_header=0x7f030063;
        public static final int pull_to_refresh_header2=0x7f030064;
        public static final int pull_to_refresh_header_horizontal=0x7f030065;
        public static final int pull_to_refresh_header_vertical=0x7f030066;
        public static final int recorder_activity=0x7f030067;
        public static final int row_address_choose=0x7f030068;
        public static final int row_chat_history=0x7f030069;
        public static final int row_contact=0x7f03006a;
        public static final int row_contact_button=0x7f03006b;
        public static final int row_contact_checkbox=0x7f03006c;
        public static final int row_expression=0x7f03006d;
        public static final int row_my_points=0x7f03006e;
        public static final int row_my_voucher=0x7f03006f;
        public static final int row_points=0x7f030070;
        public static final int row_received_file=0x7f030071;
        public static final int row_received_location=0x7f030072;
        public static final int row_received_menu=0x7f030073;
        public static final int row_received_message=0x7f030074;
        public static final int row_received_picture=0x7f030075;
        public static final int row_received_video=0x7f030076;
        public static final int row_received_video_call=0x7f030077;
        public static final int row_received_voice=0x7f030078;
        public static final int row_received_voice_call=0x7f030079;
        public static final int row_robots=0x7f03007a;
        public static final int row_sent_file=0x7f03007b;
        public static final int row_sent_location=0x7f03007c;
        public static final int row_sent_message=0x7f03007d;
        public static final int row_sent_picture=0x7f03007e;
        public static final int row_sent_video=0x7f03007f;
        public static final int row_sent_video_call=0x7f030080;
        public static final int row_sent_voice=0x7f030081;
        public static final int row_sent_voice_call=0x7f030082;
        public static final int row_text_choose=0x7f030083;
        public static final int row_voucher=0x7f030084;
        public static final int select_province_city_country_layout=0x7f030085;
        public static final int series_popup_window_layout=0x7f030086;
        public static final int shouye_banner_item=0x7f030087;
        public static final int show_toast_dialog_layout=0x7f030088;
        public static final int showvideo_activity=0x7f030089;
        public static final int store_popup_window_layout=0x7f03008a;
        public static final int tuijianyoujiang_activity=0x7f03008b;
        public static final int tuijianyoujiang_listview_item=0x7f03008c;
        public static final int umeng_bak_at_list=0x7f03008d;
        public static final int umeng_bak_at_list_item=0x7f03008e;
        public static final int umeng_bak_platform_item_simple=0x7f03008f;
        public static final int umeng_bak_platform_selector_dialog=0x7f030090;
        public static final int umeng_socialize_at_item=0x7f030091;
        public static final int umeng_socialize_at_overlay=0x7f030092;
        public static final int umeng_socialize_at_view=0x7f030093;
        public static final int umeng_socialize_base_alert_dialog=0x7f030094;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030095;
        public static final int umeng_socialize_bind_select_dialog=0x7f030096;
        public static final int umeng_socialize_composer_header=0x7f030097;
        public static final int umeng_socialize_failed_load_page=0x7f030098;
        public static final int umeng_socialize_full_alert_dialog=0x7f030099;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f03009a;
        public static final int umeng_socialize_full_curtain=0x7f03009b;
        public static final int umeng_socialize_oauth_dialog=0x7f03009c;
        public static final int umeng_socialize_post_share=0x7f03009d;
        public static final int umeng_socialize_shareboard_item=0x7f03009e;
        public static final int umeng_socialize_simple_spinner_item=0x7f03009f;
        public static final int umeng_socialize_titile_bar=0x7f0300a0;
        public static final int upload_header_pic_window=0x7f0300a1;
        public static final int waiting_view=0x7f0300a2;
        public static final int waiting_view_alert_layout=0x7f0300a3;
        public static final int waiting_view_loading_layout=0x7f0300a4;
        public static final int webview_activity=0x7f0300a5;
        public static final int webview_layout=0x7f0300a6;
        public static final int welcom_layout=0x7f0300a7;
        public static final int xlistview_footer=0x7f0300a8;
        public static final int xlistview_header=0x7f0300a9;
        public static final int xx_listview_footer_view=0x7f0300aa;
        public static final int xx_listview_header=0x7f0300ab;
        public static final int zhongjiangjilu_activity=0x7f0300ac;
        public static final int zhongjiangjilu_listview_item=0x7f0300ad;
    }
    public static final class raw {
        public static final int outgoing=0x7f050000;
    }
    public static final class string {
        public static final int _new=0x7f08006b;
        public static final int about_us=0x7f0800f9;
        public static final int add=0x7f0800f1;
        public static final int add_contacts=0x7f0800f0;
        public static final int add_new_address=0x7f08010b;
        public static final int add_to=0x7f080118;
        public static final int address=0x7f08001c;
        public static final int address_manager=0x7f080109;
        public static final int affirm_password=0x7f080102;
        public static final int agree=0x7f080009;
        public static final int agree_4s_deal=0x7f080018;
        public static final int all=0x7f080027;
        public static final int all_order=0x7f080046;
        public static final int all_sel=0x7f08000d;
        public static final int answer=0x7f0800d6;
        public static final int app_name=0x7f080006;
        public static final int are_connected_to_each_other=0x7f0800c3;
        public static final int attach_file=0x7f0800a3;
        public static final int attach_location=0x7f0800a1;
        public static final int attach_picture=0x7f08009f;
        public static final int attach_smile=0x7f08009e;
        public static final int attach_take_pic=0x7f0800a0;
        public static final int attach_video=0x7f0800a2;
        public static final int attach_video_call=0x7f0800a5;
        public static final int attach_voice_call=0x7f0800a4;
        public static final int back=0x7f080010;
        public static final int button_pushtotalk=0x7f08009c;
        public static final int button_send=0x7f08009d;
        public static final int call_duration=0x7f0800bb;
        public static final int call_number=0x7f080106;
        public static final int camera_upload=0x7f080111;
        public static final int cancel=0x7f0800de;
        public static final int cancel_refund=0x7f080060;
        public static final int cant_chat_with_yourself=0x7f0800ed;
        public static final int cant_find_pictures=0x7f0800af;
        public static final int chat_layout=0x7f0800a6;
        public static final int chat_stockist=0x7f080049;
        public static final int clean_cache=0x7f0800f8;
        public static final int confirm=0x7f080008;
        public static final int confirm_fh=0x7f080058;
        public static final int confirm_forward_to=0x7f0800e1;
        public static final int confirm_order=0x7f08000f;
        public static final int confirm_password=0x7f08001f;
        public static final int confirm_refund=0x7f080061;
        public static final int confirm_resend=0x7f0800e2;
        public static final int connect_failuer_toast=0x7f0800e5;
        public static final int connection_failure=0x7f0800ca;
        public static final int contact_us=0x7f080024;
        public static final int contacts=0x7f0800f2;
        public static final int copy=0x7f0800f5;
        public static final int customer_address_str=0x7f080055;
        public static final int customer_phone_str=0x7f080054;
        public static final int customer_service_phone=0x7f0800f7;
        public static final int customer_str=0x7f080053;
        public static final int del=0x7f08000c;
        public static final int did_not_answer=0x7f0800c1;
        public static final int did_not_download=0x7f0800d1;
        public static final int direct_call=0x7f0800c5;
        public static final int download_the_pictures=0x7f0800ea;
        public static final int download_the_pictures_new=0x7f0800eb;
        public static final int downwaiting=0x7f0800ec;
        public static final int edit=0x7f08010a;
        public static final int edit_address=0x7f08010f;
        public static final int error_send_invalid_content=0x7f0800e6;
        public static final int error_send_not_in_the_group=0x7f0800e7;
        public static final int evaluate=0x7f080062;
        public static final int ex_name=0x7f08005e;
        public static final int ex_num=0x7f08005f;
        public static final int exchange=0x7f0800fd;
        public static final int failed_to_download_file=0x7f0800e9;
        public static final int file=0x7f080096;
        public static final int file_does_not_exist=0x7f0800b0;
        public static final int find_password=0x7f080020;
        public static final int find_password_step=0x7f080023;
        public static final int find_store=0x7f080115;
        public static final int forget_password=0x7f080014;
        public static final int forward=0x7f0800f4;
        public static final int get_failed_please_check=0x7f0800ef;
        public static final int get_verification_code=0x7f080017;
        public static final int hands_free=0x7f0800d5;
        public static final int hang_up=0x7f0800d2;
        public static final int hanging_up=0x7f0800d3;
        public static final int has_been_cancelled=0x7f0800c2;
        public static final int has_uh=0x7f080051;
        public static final int have_connected_with=0x7f0800c8;
        public static final int have_downloaded=0x7f0800d0;
        public static final int hdfk=0x7f080050;
        public static final int header_pic=0x7f080104;
        public static final int help=0x7f080022;
        public static final int home_find_hint=0x7f080032;
        public static final int home_search=0x7f08000a;
        public static final int home_shop_detail_address=0x7f080039;
        public static final int home_shop_detail_chat=0x7f080036;
        public static final int home_shop_detail_click=0x7f080034;
        public static final int home_shop_detail_jingying=0x7f080037;
        public static final int home_shop_detail_phones=0x7f080038;
        public static final int home_shop_detail_zan=0x7f080035;
        public static final int home_shop_list_major=0x7f080033;
        public static final int in_the_call=0x7f0800c7;
        public static final int input_password=0x7f08001d;
        public static final int into_the_blacklist=0x7f0800cf;
        public static final int is_down_please_wait=0x7f0800e8;
        public static final int is_download_voice_click_later=0x7f0800ba;
        public static final int is_moved_into_blacklist=0x7f0800b7;
        public static final int is_not_yet_connected_to_the_server=0x7f0800c4;
        public static final int juan_price=0x7f08005b;
        public static final int kjzf=0x7f08004f;
        public static final int local_upload=0x7f080110;
        public static final int location_message=0x7f080090;
        public static final int location_prefix=0x7f080092;
        public static final int location_recv=0x7f08008f;
        public static final int login=0x7f080012;
        public static final int logout=0x7f0800fa;
        public static final int main_tab_chat=0x7f08002f;
        public static final int main_tab_contacts=0x7f080030;
        public static final int main_tab_home=0x7f08002e;
        public static final int main_tab_personalcenter=0x7f080031;
        public static final int make_call=0x7f0800a7;
        public static final int make_call_str=0x7f08003a;
        public static final int modify=0x7f08010e;
        public static final int money_price=0x7f08005a;
        public static final int more=0x7f08000b;
        public static final int move_into_blacklist_failure=0x7f0800b9;
        public static final int move_into_blacklist_success=0x7f0800b8;
        public static final int move_up_to_cancel=0x7f08009a;
        public static final int msg_account_invalid=0x7f080087;
        public static final int msg_choose_deal=0x7f080089;
        public static final int msg_empty_address=0x7f080085;
        public static final int msg_empty_mobile=0x7f080080;
        public static final int msg_empty_mobile_regist=0x7f080086;
        public static final int msg_empty_password=0x7f080081;
        public static final int msg_empty_ppc=0x7f080084;
        public static final int msg_empty_regist_confirm=0x7f08008b;
        public static final int msg_empty_regist_password=0x7f08008a;
        public static final int msg_empty_storname=0x7f080082;
        public static final int msg_empty_username=0x7f080083;
        public static final int msg_empty_verification_code=0x7f080088;
        public static final int msg_file_download_failure=0x7f08003e;
        public static final int msg_file_may_be_deleted=0x7f08003d;
        public static final int msg_file_transfer_exception=0x7f08003b;
        public static final int msg_file_transfer_failure=0x7f08003c;
        public static final int msg_group_chat=0x7f08008e;
        public static final int msg_invalid_url=0x7f08008d;
        public static final int msg_live_apk_detect_exception=0x7f08003f;
        public static final int msg_new_version_detect_exception=0x7f080040;
        public static final int msg_no_data=0x7f08002d;
        public static final int msg_no_same=0x7f08008c;
        public static final int msg_operation_timeout=0x7f08007f;
        public static final int mute=0x7f0800d4;
        public static final int my_contacts=0x7f080114;
        public static final int my_order=0x7f080116;
        public static final int my_points=0x7f080066;
        public static final int my_points_hint=0x7f080067;
        public static final int my_voucher=0x7f080064;
        public static final int my_voucher_hint=0x7f080065;
        public static final int network_not_available=0x7f08007d;
        public static final int new_password=0x7f080101;
        public static final int next_step=0x7f080011;
        public static final int nick_name=0x7f080105;
        public static final int no_more_messages=0x7f0800ab;
        public static final int not_connect_to_server=0x7f0800ad;
        public static final int not_download=0x7f0800a8;
        public static final int now_refresh_list=0x7f0800ee;
        public static final int ok=0x7f0800dd;
        public static final int old_password=0x7f080100;
        public static final int open_the_equipment_failure=0x7f0800e0;
        public static final int opreation_failure=0x7f08007e;
        public static final int order_be_payment=0x7f080041;
        public static final int order_be_receive=0x7f080043;
        public static final int order_be_send=0x7f080042;
        public static final int order_completed=0x7f080044;
        public static final int order_detail_title=0x7f080052;
        public static final int order_refund=0x7f080045;
        public static final int orderinfo_str=0x7f080059;
        public static final int other_about=0x7f080025;
        public static final int password=0x7f08001e;
        public static final int pay_price=0x7f08005c;
        public static final int personalcenter_order_pay_addr=0x7f08004a;
        public static final int personalcenter_order_pay_msg=0x7f08004c;
        public static final int personalcenter_order_pay_type=0x7f08004b;
        public static final int phone=0x7f08010d;
        public static final int phone_contacts=0x7f0800f3;
        public static final int phone_num=0x7f080015;
        public static final int picture=0x7f080093;
        public static final int picture_image_loading=0x7f080074;
        public static final int picture_load_image_failed=0x7f080073;
        public static final int pingfen=0x7f080047;
        public static final int pingfen_no_dot=0x7f080063;
        public static final int points_rule=0x7f0800fc;
        public static final int pri_refund=0x7f080048;
        public static final int pro_city_country=0x7f08001b;
        public static final int prompt=0x7f0800df;
        public static final int pull_to_refresh_footer_hint_ready=0x7f08007a;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_header_hint_loading=0x7f080078;
        public static final int pull_to_refresh_header_hint_normal=0x7f080075;
        public static final int pull_to_refresh_header_hint_normal2=0x7f080076;
        public static final int pull_to_refresh_header_hint_ready=0x7f080077;
        public static final int pull_to_refresh_header_last_time=0x7f080079;
        public static final int pull_to_refresh_network_error=0x7f08007c;
        public static final int pull_to_refresh_no_more_data=0x7f08007b;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pull_to_refresh_tap_label=0x7f080119;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f080071;
        public static final int pushmsg_center_no_more_msg=0x7f08006c;
        public static final int pushmsg_center_pull_down_text=0x7f08006e;
        public static final int pushmsg_center_pull_down_update_time=0x7f080070;
        public static final int pushmsg_center_pull_release_text=0x7f08006f;
        public static final int pushmsg_center_pull_up_text=0x7f08006d;
        public static final int qrsh=0x7f080057;
        public static final int receive_address=0x7f080107;
        public static final int receive_people=0x7f08010c;
        public static final int receive_the_passthrough=0x7f080098;
        public static final int recoding_fail=0x7f0800b3;
        public static final int recording_video=0x7f080091;
        public static final int recording_without_permission=0x7f0800b4;
        public static final int refused=0x7f0800bc;
        public static final int regist=0x7f080013;
        public static final int relay_call=0x7f0800c6;
        public static final int release_to_cancel=0x7f08009b;
        public static final int resend=0x7f0800e3;
        public static final int reset_password=0x7f080021;
        public static final int save=0x7f080103;
        public static final int sd_card_does_not_exist=0x7f0800ae;
        public static final int search_header=0x7f0800d8;
        public static final int search_new=0x7f0800d7;
        public static final int send_fail=0x7f0800e4;
        public static final int send_failure_please=0x7f0800b6;
        public static final int send_mass_notice1=0x7f080112;
        public static final int send_mass_notice2=0x7f080113;
        public static final int send_the_following_pictures=0x7f080099;
        public static final int send_voice_need_sdcard_support=0x7f0800b2;
        public static final int set=0x7f08006a;
        public static final int set_password=0x7f0800fb;
        public static final int share=0x7f080068;
        public static final int share_hint=0x7f080069;
        public static final int sign=0x7f0800fe;
        public static final int signed=0x7f0800ff;
        public static final int ssss_name=0x7f080007;
        public static final int stor_name=0x7f080019;
        public static final int store_detail=0x7f080117;
        public static final int temporary_does_not=0x7f0800d9;
        public static final int text_ack_msg=0x7f0800a9;
        public static final int text_delivered_msg=0x7f0800aa;
        public static final int the_file_is_not_greater_than_10_m=0x7f0800b1;
        public static final int the_other_is_hang_up=0x7f0800cd;
        public static final int the_other_is_not_online=0x7f0800be;
        public static final int the_other_is_on_the_phone=0x7f0800bf;
        public static final int the_other_is_on_the_phone_please=0x7f0800cc;
        public static final int the_other_party_did_not_answer=0x7f0800c0;
        public static final int the_other_party_did_not_answer_new=0x7f0800ce;
        public static final int the_other_party_has_refused_to=0x7f0800bd;
        public static final int the_other_party_is_not_online=0x7f0800cb;
        public static final int the_other_party_refused_to_accept=0x7f0800c9;
        public static final int the_recording_time_is_too_short=0x7f0800b5;
        public static final int the_video_to_start=0x7f0800db;
        public static final int total_price=0x7f08000e;
        public static final int umeng_example_home_btn_plus=0x7f08014a;
        public static final int umeng_socialize_back=0x7f08011d;
        public static final int umeng_socialize_cancel_btn_str=0x7f08014d;
        public static final int umeng_socialize_comment=0x7f08011b;
        public static final int umeng_socialize_comment_detail=0x7f08011c;
        public static final int umeng_socialize_content_hint=0x7f08014c;
        public static final int umeng_socialize_friends=0x7f08011f;
        public static final int umeng_socialize_img_des=0x7f08014f;
        public static final int umeng_socialize_login=0x7f08012a;
        public static final int umeng_socialize_login_qq=0x7f080129;
        public static final int umeng_socialize_msg_hor=0x7f080125;
        public static final int umeng_socialize_msg_min=0x7f080124;
        public static final int umeng_socialize_msg_sec=0x7f080123;
        public static final int umeng_socialize_near_At=0x7f08011e;
        public static final int umeng_socialize_network_break_alert=0x7f08011a;
        public static final int umeng_socialize_send=0x7f080120;
        public static final int umeng_socialize_send_btn_str=0x7f08014e;
        public static final int umeng_socialize_share=0x7f080150;
        public static final int umeng_socialize_share_content=0x7f080128;
        public static final int umeng_socialize_text_add_custom_platform=0x7f080149;
        public static final int umeng_socialize_text_authorize=0x7f08012c;
        public static final int umeng_socialize_text_choose_account=0x7f08012b;
        public static final int umeng_socialize_text_comment_hint=0x7f080130;
        public static final int umeng_socialize_text_douban_key=0x7f080146;
        public static final int umeng_socialize_text_friend_list=0x7f080131;
        public static final int umeng_socialize_text_loading_message=0x7f080140;
        public static final int umeng_socialize_text_login_fail=0x7f08012f;
        public static final int umeng_socialize_text_qq_key=0x7f080143;
        public static final int umeng_socialize_text_qq_zone_key=0x7f080144;
        public static final int umeng_socialize_text_renren_key=0x7f080145;
        public static final int umeng_socialize_text_sina_key=0x7f080142;
        public static final int umeng_socialize_text_tencent_key=0x7f080141;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f080133;
        public static final int umeng_socialize_text_tencent_no_install=0x7f080136;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080134;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f080135;
        public static final int umeng_socialize_text_ucenter=0x7f08012e;
        public static final int umeng_socialize_text_unauthorize=0x7f08012d;
        public static final int umeng_socialize_text_visitor=0x7f080132;
        public static final int umeng_socialize_text_waitting=0x7f080137;
        public static final int umeng_socialize_text_waitting_message=0x7f08013f;
        public static final int umeng_socialize_text_waitting_qq=0x7f08013c;
        public static final int umeng_socialize_text_waitting_qzone=0x7f08013d;
        public static final int umeng_socialize_text_waitting_redirect=0x7f08013e;
        public static final int umeng_socialize_text_waitting_share=0x7f08014b;
        public static final int umeng_socialize_text_waitting_weixin=0x7f080138;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f080139;
        public static final int umeng_socialize_text_waitting_yixin=0x7f08013a;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f08013b;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f080148;
        public static final int umeng_socialize_text_weixin_key=0x7f080147;
        public static final int umeng_socialize_tip_blacklist=0x7f080121;
        public static final int umeng_socialize_tip_loginfailed=0x7f080122;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f080126;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f080127;
        public static final int unable_to_get_loaction=0x7f0800ac;
        public static final int update=0x7f0800f6;
        public static final int update_info=0x7f080108;
        public static final int user_name=0x7f08001a;
        public static final int verification_code=0x7f080016;
        public static final int video=0x7f080094;
        public static final int video_footage=0x7f0800da;
        public static final int voice=0x7f080095;
        public static final int voice_call=0x7f080097;
        public static final int whether_to_send=0x7f0800dc;
        public static final int write_reason=0x7f08005d;
        public static final int wxzf=0x7f08004d;
        public static final int xlistview_footer_hint_normal=0x7f08002b;
        public static final int xlistview_footer_hint_ready=0x7f08002c;
        public static final int xlistview_header_hint_loading=0x7f080029;
        public static final int xlistview_header_hint_normal=0x7f080026;
        public static final int xlistview_header_hint_ready=0x7f080028;
        public static final int xlistview_header_last_time=0x7f08002a;
        public static final int xsearch_loading=0x7f080072;
        public static final int yqsh=0x7f080056;
        public static final int zfbzf=0x7f08004e;
    }
    public static final class style {
        public static final int AnimationActTheme=0x7f0b0002;
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int CustomCheckboxTheme=0x7f0b0012;
        public static final int Dialog_Fullscreen=0x7f0b000e;
        public static final int MyDialogStyle=0x7f0b0003;
        public static final int Theme_UMDefault=0x7f0b001c;
        public static final int Theme_UMDialog=0x7f0b001b;
        public static final int chat_content_date_style=0x7f0b000d;
        public static final int chat_text_date_style=0x7f0b000b;
        public static final int chat_text_name_style=0x7f0b000c;
        public static final int common_button_style=0x7f0b000a;
        public static final int common_header_style=0x7f0b0005;
        public static final int dot_style=0x7f0b0009;
        public static final int header_center_text_style=0x7f0b0006;
        public static final int header_left_text_style=0x7f0b0008;
        public static final int header_right_text_style=0x7f0b0007;
        public static final int header_style=0x7f0b0004;
        public static final int loading_dialog=0x7f0b000f;
        public static final int mypopwindow_anim_style=0x7f0b0010;
        public static final int roomRatingBar=0x7f0b0011;
        public static final int umeng_socialize_action_bar_item_im=0x7f0b0014;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0b0015;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0b0013;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0b0019;
        public static final int umeng_socialize_dialog_animations=0x7f0b0018;
        public static final int umeng_socialize_divider=0x7f0b001d;
        public static final int umeng_socialize_edit_padding=0x7f0b001f;
        public static final int umeng_socialize_list_item=0x7f0b001e;
        public static final int umeng_socialize_popup_dialog=0x7f0b0017;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0b0016;
        public static final int umeng_socialize_shareboard_animation=0x7f0b001a;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010032, 0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.melvebex.weiqipei4s:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.melvebex.weiqipei4s:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a CircleProgressBar.
           @see #CircleProgressBar_mlpb_arrow_height
           @see #CircleProgressBar_mlpb_arrow_width
           @see #CircleProgressBar_mlpb_background_color
           @see #CircleProgressBar_mlpb_enable_circle_background
           @see #CircleProgressBar_mlpb_inner_radius
           @see #CircleProgressBar_mlpb_max
           @see #CircleProgressBar_mlpb_progress
           @see #CircleProgressBar_mlpb_progress_color
           @see #CircleProgressBar_mlpb_progress_stoke_width
           @see #CircleProgressBar_mlpb_progress_text_color
           @see #CircleProgressBar_mlpb_progress_text_size
           @see #CircleProgressBar_mlpb_progress_text_visibility
           @see #CircleProgressBar_mlpb_show_arrow
         */
        public static final int[] CircleProgressBar = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031
        };
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_arrow_height}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_arrow_height
        */
        public static final int CircleProgressBar_mlpb_arrow_height = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_arrow_width}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_arrow_width
        */
        public static final int CircleProgressBar_mlpb_arrow_width = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_background_color}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_background_color
        */
        public static final int CircleProgressBar_mlpb_background_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_enable_circle_background}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_enable_circle_background
        */
        public static final int CircleProgressBar_mlpb_enable_circle_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_inner_radius}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_inner_radius
        */
        public static final int CircleProgressBar_mlpb_inner_radius = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_max}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_max
        */
        public static final int CircleProgressBar_mlpb_max = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress
        */
        public static final int CircleProgressBar_mlpb_progress = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress_color}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress_color
        */
        public static final int CircleProgressBar_mlpb_progress_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress_stoke_width}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress_stoke_width
        */
        public static final int CircleProgressBar_mlpb_progress_stoke_width = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress_text_color}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress_text_color
        */
        public static final int CircleProgressBar_mlpb_progress_text_color = 11;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress_text_size}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress_text_size
        */
        public static final int CircleProgressBar_mlpb_progress_text_size = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_progress_text_visibility}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_progress_text_visibility
        */
        public static final int CircleProgressBar_mlpb_progress_text_visibility = 12;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#mlpb_show_arrow}
          attribute's value can be found in the {@link #CircleProgressBar} array.
          @attr name com.melvebex.weiqipei4s:mlpb_show_arrow
        */
        public static final int CircleProgressBar_mlpb_show_arrow = 4;
        /** Attributes that can be used with a CircularProgressView.
           @see #CircularProgressView_cpv_animAutostart
           @see #CircularProgressView_cpv_animDuration
           @see #CircularProgressView_cpv_animSteps
           @see #CircularProgressView_cpv_animSwoopDuration
           @see #CircularProgressView_cpv_animSyncDuration
           @see #CircularProgressView_cpv_color
           @see #CircularProgressView_cpv_indeterminate
           @see #CircularProgressView_cpv_maxProgress
           @see #CircularProgressView_cpv_progress
           @see #CircularProgressView_cpv_startAngle
           @see #CircularProgressView_cpv_thickness
         */
        public static final int[] CircularProgressView = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e
        };
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_animAutostart}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_animAutostart
        */
        public static final int CircularProgressView_cpv_animAutostart = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_animDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_animDuration
        */
        public static final int CircularProgressView_cpv_animDuration = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_animSteps}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_animSteps
        */
        public static final int CircularProgressView_cpv_animSteps = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_animSwoopDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_animSwoopDuration
        */
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_animSyncDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_animSyncDuration
        */
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_color}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_color
        */
        public static final int CircularProgressView_cpv_color = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_indeterminate}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_indeterminate
        */
        public static final int CircularProgressView_cpv_indeterminate = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_maxProgress}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_maxProgress
        */
        public static final int CircularProgressView_cpv_maxProgress = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_progress}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_progress
        */
        public static final int CircularProgressView_cpv_progress = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_startAngle}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_startAngle
        */
        public static final int CircularProgressView_cpv_startAngle = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#cpv_thickness}
          attribute's value can be found in the {@link #CircularProgressView} array.
          @attr name com.melvebex.weiqipei4s:cpv_thickness
        */
        public static final int CircularProgressView_cpv_thickness = 6;
        /** Attributes that can be used with a MaterialRefreshLayout.
           @see #MaterialRefreshLayout_isLoadMore
           @see #MaterialRefreshLayout_overlay
           @see #MaterialRefreshLayout_progress_arrow_height
           @see #MaterialRefreshLayout_progress_arrow_width
           @see #MaterialRefreshLayout_progress_backgroud_color
           @see #MaterialRefreshLayout_progress_colors
           @see #MaterialRefreshLayout_progress_max_value
           @see #MaterialRefreshLayout_progress_show_arrow
           @see #MaterialRefreshLayout_progress_show_circle_backgroud
           @see #MaterialRefreshLayout_progress_size_type
           @see #MaterialRefreshLayout_progress_stoke_width
           @see #MaterialRefreshLayout_progress_text_color
           @see #MaterialRefreshLayout_progress_text_size
           @see #MaterialRefreshLayout_progress_text_visibility
           @see #MaterialRefreshLayout_progress_value
           @see #MaterialRefreshLayout_wave_color
           @see #MaterialRefreshLayout_wave_height_type
           @see #MaterialRefreshLayout_wave_show
         */
        public static final int[] MaterialRefreshLayout = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024
        };
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#isLoadMore}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:isLoadMore
        */
        public static final int MaterialRefreshLayout_isLoadMore = 17;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#overlay}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:overlay
        */
        public static final int MaterialRefreshLayout_overlay = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_arrow_height}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_arrow_height
        */
        public static final int MaterialRefreshLayout_progress_arrow_height = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_arrow_width}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_arrow_width
        */
        public static final int MaterialRefreshLayout_progress_arrow_width = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_backgroud_color}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_backgroud_color
        */
        public static final int MaterialRefreshLayout_progress_backgroud_color = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_colors}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_colors
        */
        public static final int MaterialRefreshLayout_progress_colors = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_max_value}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_max_value
        */
        public static final int MaterialRefreshLayout_progress_max_value = 12;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_show_arrow}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_show_arrow
        */
        public static final int MaterialRefreshLayout_progress_show_arrow = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_show_circle_backgroud}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_show_circle_backgroud
        */
        public static final int MaterialRefreshLayout_progress_show_circle_backgroud = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_size_type}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_size_type
        */
        public static final int MaterialRefreshLayout_progress_size_type = 16;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_stoke_width}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_stoke_width
        */
        public static final int MaterialRefreshLayout_progress_stoke_width = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_text_color}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_text_color
        */
        public static final int MaterialRefreshLayout_progress_text_color = 14;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_text_size}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_text_size
        */
        public static final int MaterialRefreshLayout_progress_text_size = 13;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_text_visibility}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_text_visibility
        */
        public static final int MaterialRefreshLayout_progress_text_visibility = 15;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#progress_value}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:progress_value
        */
        public static final int MaterialRefreshLayout_progress_value = 11;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#wave_color}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:wave_color
        */
        public static final int MaterialRefreshLayout_wave_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#wave_height_type}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:wave_height_type
        */
        public static final int MaterialRefreshLayout_wave_height_type = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#wave_show}
          attribute's value can be found in the {@link #MaterialRefreshLayout} array.
          @attr name com.melvebex.weiqipei4s:wave_show
        */
        public static final int MaterialRefreshLayout_wave_show = 3;
        /** Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvebex.weiqipei4s.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.melvebex.weiqipei4s:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
