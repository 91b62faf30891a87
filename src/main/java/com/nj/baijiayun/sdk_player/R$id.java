/*
 * Holds named int constants that code can use wherever it needs a fixed integer identifier; the
 * class stores values only and has no behaviour. Each field is public, static and final with a
 * literal initializer, so it is a compile-time constant. The Java compiler copies the number into
 * every class that reads it, so a changed value reaches those classes only when they are
 * recompiled, while a renamed field breaks their compilation outright. Names are sorted in
 * case-sensitive ASCII order (digits, then capitals, then underscore, then lower case), and the
 * values rise with that order, so no two fields share a value.
 */
package com.nj.baijiayun.sdk_player;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Every member is read through the class name; for example, R$id.content yields
 * 0x7f090152.
 */
public final class R$id {
  /**
   * Names that start with a capital sort ahead of every lower-case name, which is why ALT holds
   * the smallest value in the class, 0x7f090000. A debugger or log that prints ints in decimal
   * shows this value as 2131296256.
   */
  public static final int ALT = 0x7f090000;

  /**
   * The values run from 0x7f090000 to 0x7f0906d0, all below Integer.MAX_VALUE (0x7fffffff). Each
   * one is therefore positive as a Java int, so a sign check or a "greater than zero" test on any
   * of them holds.
   */
  public static final int CTRL = 0x7f090001;

  public static final int CommonFilterContentView = 0x7f090002;

  public static final int CommonFixedTabIndicator = 0x7f090003;

  public static final int CropOverlayView = 0x7f090004;

  public static final int FUNCTION = 0x7f090005;

  public static final int FixedBehind = 0x7f090006;

  public static final int FixedFront = 0x7f090007;

  public static final int Flip = 0x7f090008;

  public static final int Full = 0x7f090009;

  public static final int Half = 0x7f09000a;

  /**
   * ImageView_image (0x7f09000b) sits right after Half (0x7f09000a) because the comparison stops
   * at the first letter, and 'I' follows 'H'. The underscore later in the name plays no part in
   * placing it.
   */
  public static final int ImageView_image = 0x7f09000b;

  public static final int Jump = 0x7f09000c;

  public static final int META = 0x7f09000d;

  public static final int MatchLayout = 0x7f09000e;

  /**
   * None (0x7f09000f) and none (0x7f0903c0) are separate fields because Java names are
   * case-sensitive. A comparison against one never matches the other.
   */
  public static final int None = 0x7f09000f;

  public static final int Rotate = 0x7f090010;

  public static final int SHIFT = 0x7f090011;

  public static final int SYM = 0x7f090012;

  /**
   * Scale (0x7f090013) and Scale2 (0x7f090014) are distinct values. A name that is a prefix of
   * another sorts first, so the plain name gets the lower number.
   */
  public static final int Scale = 0x7f090013;

  public static final int Scale2 = 0x7f090014;

  public static final int Translate = 0x7f090015;

  /**
   * action0 (0x7f090016) follows Translate (0x7f090015) even though 'a' precedes 'T'
   * alphabetically. In ASCII every capital sorts below every lower-case letter, so all capitalised
   * names come first.
   */
  public static final int action0 = 0x7f090016;

  public static final int action_bar = 0x7f090017;

  public static final int action_bar_activity_content = 0x7f090018;

  public static final int action_bar_container = 0x7f090019;

  public static final int action_bar_root = 0x7f09001a;

  public static final int action_bar_spinner = 0x7f09001b;

  public static final int action_bar_subtitle = 0x7f09001c;

  public static final int action_bar_title = 0x7f09001d;

  public static final int action_container = 0x7f09001e;

  public static final int action_context_bar = 0x7f09001f;

  public static final int action_divider = 0x7f090020;

  public static final int action_image = 0x7f090021;

  public static final int action_menu_divider = 0x7f090022;

  public static final int action_menu_presenter = 0x7f090023;

  public static final int action_mode_bar = 0x7f090024;

  public static final int action_mode_bar_stub = 0x7f090025;

  public static final int action_mode_close_button = 0x7f090026;

  public static final int action_text = 0x7f090027;

  /**
   * actions (0x7f090029) comes after action_text (0x7f090027) because the underscore (0x5F) sorts
   * below 's' (0x73). Every action_ name therefore precedes actions.
   */
  public static final int actions = 0x7f090029;

  public static final int active_listview = 0x7f09002a;

  public static final int activit_photo_selected_folders_container_fl = 0x7f09002b;

  public static final int activity_bitmap_setting_bar = 0x7f09002c;

  public static final int activity_bitmap_setting_clear = 0x7f09002d;

  public static final int activity_bitmap_setting_down_layer = 0x7f09002e;

  public static final int activity_bitmap_setting_to_bottom = 0x7f09002f;

  public static final int activity_bitmap_setting_to_top = 0x7f090030;

  public static final int activity_bitmap_setting_up_layer = 0x7f090031;

  public static final int activity_chooser_view_content = 0x7f090032;

  public static final int activity_class_eye_care_layer = 0x7f090033;

  public static final int activity_dialog_question_tool_pad = 0x7f090034;

  public static final int activity_dialog_timer_pad = 0x7f090035;

  public static final int activity_group_class_courseware_container = 0x7f090036;

  public static final int activity_group_class_eye_care_layer = 0x7f090037;

  public static final int activity_group_class_full_container = 0x7f090038;

  public static final int activity_group_class_left_tool_container = 0x7f090039;

  public static final int activity_group_class_menu_container = 0x7f09003a;

  public static final int activity_group_class_popup_window_container = 0x7f09003b;

  public static final int activity_group_class_reminderlayer = 0x7f09003c;

  public static final int activity_group_class_room_background_container = 0x7f09003d;

  public static final int activity_group_class_room_real_container = 0x7f09003e;

  public static final int activity_group_class_room_root_container = 0x7f09003f;

  public static final int activity_group_class_root_layout = 0x7f090040;

  public static final int activity_group_class_status_bar_container = 0x7f090041;

  public static final int activity_group_class_sync_container = 0x7f090042;

  public static final int activity_group_class_tv_log = 0x7f090043;

  public static final int activity_group_class_user_window_container = 0x7f090044;

  public static final int activity_group_class_video_container = 0x7f090045;

  public static final int activity_group_class_video_drag_container = 0x7f090046;

  public static final int activity_group_class_video_menu_container = 0x7f090047;

  public static final int activity_group_study_room_container = 0x7f090048;

  public static final int activity_live_room_lottery_anim_pad = 0x7f090049;

  public static final int activity_live_room_lottery_pad = 0x7f09004a;

  public static final int activity_live_room_new_message_reminder_container = 0x7f09004b;

  public static final int activity_live_room_pad_background = 0x7f09004c;

  public static final int activity_live_room_pad_room_chat_container = 0x7f09004d;

  public static final int activity_live_room_pad_room_error_container = 0x7f09004e;

  public static final int activity_live_room_pad_room_full_screen_container = 0x7f09004f;

  public static final int activity_live_room_pad_room_interaction_container = 0x7f090050;

  public static final int activity_live_room_pad_room_loading_container = 0x7f090051;

  public static final int activity_live_room_pad_room_main_video_container = 0x7f090052;

  public static final int activity_live_room_pad_room_ppt_container = 0x7f090053;

  public static final int activity_live_room_pad_room_right_container = 0x7f090054;

  public static final int activity_live_room_pad_room_speaker_video_container = 0x7f090055;

  public static final int activity_live_room_pad_room_top_container = 0x7f090056;

  public static final int activity_live_room_pad_room_top_parent = 0x7f090057;

  public static final int activity_live_room_pad_room_videos_container = 0x7f090058;

  public static final int activity_live_room_red_packet_pad = 0x7f090059;

  public static final int activity_photo_edit_crop_photo = 0x7f09005a;

  public static final int activity_photo_selected_folders_list = 0x7f09005b;

  public static final int activity_photo_selected_photos_list = 0x7f09005c;

  public static final int activity_photo_selected_preview_tv = 0x7f09005d;

  public static final int activity_photo_selected_toggle_folders_tv = 0x7f09005e;

  public static final int activity_photo_selected_toggler_folder_container_ll = 0x7f09005f;

  public static final int activity_preview_bottom_bar = 0x7f090060;

  public static final int activity_preview_photos_checkbox = 0x7f090061;

  public static final int activity_toolbar_box_image = 0x7f090062;

  public static final int activity_toolbar_box_image_1 = 0x7f090063;

  public static final int activity_toolbar_brush_color = 0x7f090064;

  public static final int activity_toolbar_brush_image = 0x7f090065;

  public static final int activity_toolbar_courseware_image = 0x7f090066;

  public static final int activity_toolbar_eraser_image = 0x7f090067;

  public static final int activity_toolbar_graph_color = 0x7f090068;

  public static final int activity_toolbar_graph_image = 0x7f090069;

  public static final int activity_toolbar_laser_image = 0x7f09006a;

  public static final int activity_toolbar_marker_color = 0x7f09006b;

  public static final int activity_toolbar_marker_image = 0x7f09006c;

  public static final int activity_toolbar_selector_image = 0x7f09006d;

  public static final int activity_toolbar_split_line = 0x7f09006e;

  public static final int activity_toolbar_word_color = 0x7f09006f;

  public static final int activity_toolbar_word_image = 0x7f090070;

  public static final int add = 0x7f090071;

  public static final int agree_hand_up_iv = 0x7f090072;

  public static final int alertTitle = 0x7f090073;

  public static final int all = 0x7f090074;

  public static final int always = 0x7f090075;

  public static final int anim_ppt_error_description = 0x7f090076;

  public static final int anim_ppt_error_negative_btn = 0x7f090077;

  public static final int anim_ppt_error_positive_btn = 0x7f090078;

  public static final int anim_ppt_error_suggestion = 0x7f090079;

  public static final int appWebView = 0x7f09007a;

  public static final int async = 0x7f09007b;

  public static final int auto = 0x7f09007c;

  public static final int award_medal_iv = 0x7f09007d;

  public static final int award_medal_text = 0x7f09007e;

  public static final int award_start_iv = 0x7f09007f;

  public static final int award_view = 0x7f090080;

  /**
   * back_img (0x7f090081), ivBack (0x7f0902cd) and iv_back (0x7f0902ea) are three unrelated
   * values. Code that looks up one must use that exact field, since none of them aliases another.
   */
  public static final int back_img = 0x7f090081;

  public static final int bannerFrame = 0x7f090083;

  public static final int bannerTitle = 0x7f090084;

  public static final int barChart = 0x7f090085;

  public static final int base_common_toast_icon = 0x7f090087;

  public static final int base_common_toast_main_container = 0x7f090088;

  public static final int base_common_toast_shadow_container = 0x7f090089;

  public static final int base_common_toast_text = 0x7f09008a;

  public static final int base_course_file_item_cloud_container = 0x7f09008b;

  public static final int base_course_file_item_cloud_delete = 0x7f09008c;

  public static final int base_course_file_item_cloud_play = 0x7f09008d;

  public static final int base_course_file_item_cloud_size = 0x7f09008e;

  public static final int base_course_file_item_cloud_upload_time = 0x7f09008f;

  public static final int base_course_file_item_delete_homework = 0x7f090090;

  public static final int base_course_file_item_delete_uploading = 0x7f090091;

  public static final int base_course_file_item_doc_container = 0x7f090092;

  public static final int base_course_file_item_doc_delete = 0x7f090093;

  public static final int base_course_file_item_doc_is_relate = 0x7f090094;

  public static final int base_course_file_item_doc_play = 0x7f090095;

  public static final int base_course_file_item_doc_size = 0x7f090096;

  public static final int base_course_file_item_download = 0x7f090097;

  public static final int base_course_file_item_download_progress = 0x7f090098;

  public static final int base_course_file_item_fail_dir = 0x7f090099;

  public static final int base_course_file_item_homework_container = 0x7f09009a;

  public static final int base_course_file_item_homework_guide_view = 0x7f09009b;

  public static final int base_course_file_item_homework_upload_time = 0x7f09009c;

  public static final int base_course_file_item_homework_upload_user_name = 0x7f09009d;

  public static final int base_course_file_item_icon = 0x7f09009e;

  public static final int base_course_file_item_name = 0x7f09009f;

  public static final int base_course_file_item_name_container = 0x7f0900a0;

  public static final int base_course_file_item_open_file = 0x7f0900a1;

  public static final int base_course_file_item_play_homework = 0x7f0900a2;

  public static final int base_course_file_item_re_upload = 0x7f0900a3;

  public static final int base_course_file_item_size_homework = 0x7f0900a4;

  public static final int base_course_file_item_state = 0x7f0900a5;

  public static final int base_course_file_item_sticky_icon = 0x7f0900a6;

  public static final int base_course_file_item_upload_by_normal = 0x7f0900a7;

  public static final int base_course_file_item_upload_cancel = 0x7f0900a8;

  public static final int base_course_file_item_uploading_container = 0x7f0900a9;

  public static final int base_course_ware_title = 0x7f0900aa;

  public static final int base_courseware_container = 0x7f0900ab;

  public static final int base_courseware_header = 0x7f0900ac;

  public static final int base_courseware_upload_anim_container = 0x7f0900ad;

  public static final int base_courseware_upload_close_window = 0x7f0900ae;

  public static final int base_courseware_upload_content_divider_line = 0x7f0900af;

  public static final int base_courseware_upload_static_container = 0x7f0900b0;

  public static final int base_courseware_upload_title_divider_line = 0x7f0900b1;

  public static final int base_error_fragment_negative_btn = 0x7f0900b2;

  public static final int base_error_fragment_positive_btn = 0x7f0900b3;

  public static final int base_error_main_container = 0x7f0900b4;

  public static final int base_file_translate_error_container = 0x7f0900b5;

  public static final int base_file_translate_error_msg = 0x7f0900b6;

  public static final int base_message_send_btn = 0x7f0900b7;

  public static final int base_message_send_et = 0x7f0900b8;

  public static final int base_toolbar_text_setting_bold = 0x7f0900b9;

  public static final int base_toolbar_text_setting_color_container = 0x7f0900ba;

  public static final int base_toolbar_text_setting_container = 0x7f0900bb;

  public static final int base_toolbar_text_setting_divide_line = 0x7f0900bc;

  public static final int base_toolbar_text_setting_size_selector_preview = 0x7f0900bd;

  public static final int base_toolbar_text_setting_size_selector_sizes = 0x7f0900be;

  public static final int base_toolbar_text_setting_sizes = 0x7f0900bf;

  public static final int base_toolbar_text_setting_sizes_container = 0x7f0900c0;

  public static final int base_toolbar_text_setting_sizes_divider_line = 0x7f0900c1;

  public static final int base_toolbar_text_setting_text_size = 0x7f0900c2;

  public static final int base_toolbar_text_setting_tilt = 0x7f0900c3;

  public static final int beginning = 0x7f0900c4;

  public static final int bg_enable = 0x7f0900c5;

  public static final int bg_select = 0x7f0900c7;

  public static final int big = 0x7f0900c8;

  public static final int bjplayer_center_video_functions_frame_tv = 0x7f0900c9;

  public static final int bjplayer_center_video_functions_ll = 0x7f0900ca;

  public static final int bjplayer_center_video_functions_rate_tv = 0x7f0900cb;

  public static final int bjplayer_center_video_progress_dialog_loading_pb = 0x7f0900cc;

  public static final int bjplayer_layout_rate_btn = 0x7f0900cd;

  public static final int bjplayer_rv_ll = 0x7f0900ce;

  public static final int bjyplayerview = 0x7f0900cf;

  public static final int bjysc_active_user_button = 0x7f0900d0;

  public static final int bjysc_answer_divider_line = 0x7f0900d1;

  public static final int bjysc_answer_title_container = 0x7f0900d2;

  public static final int bjysc_auto_scroll_item_name = 0x7f0900d3;

  public static final int bjysc_base_dialog_icon = 0x7f0900d4;

  public static final int bjysc_base_dialog_main_display = 0x7f0900d5;

  public static final int bjysc_base_dialog_main_display_container = 0x7f0900d6;

  public static final int bjysc_base_dialog_negative = 0x7f0900d7;

  public static final int bjysc_base_dialog_positive_blue = 0x7f0900d8;

  public static final int bjysc_base_dialog_positive_red = 0x7f0900d9;

  public static final int bjysc_bottom_hands_up_main_container = 0x7f0900da;

  public static final int bjysc_bottom_hands_up_remind_icon = 0x7f0900db;

  public static final int bjysc_bottom_hands_up_remind_text = 0x7f0900dc;

  public static final int bjysc_bottom_hands_up_shadow_container = 0x7f0900dd;

  public static final int bjysc_btn_handUp = 0x7f0900de;

  public static final int bjysc_common_dialog_root_container = 0x7f0900df;

  public static final int bjysc_hands_up_list = 0x7f0900e0;

  public static final int bjysc_ic_expand_online_down = 0x7f0900e1;

  public static final int bjysc_ic_expand_online_kickout = 0x7f0900e2;

  public static final int bjysc_ic_expand_online_up = 0x7f0900e3;

  public static final int bjysc_iv_remove_block_list = 0x7f0900e4;

  public static final int bjysc_online_down_text = 0x7f0900e5;

  public static final int bjysc_online_up_text = 0x7f0900e6;

  public static final int bjysc_online_user_award_icon = 0x7f0900e7;

  public static final int bjysc_random_select_border_container = 0x7f0900e8;

  public static final int bjysc_random_select_content_container = 0x7f0900e9;

  public static final int bjysc_random_select_names_container = 0x7f0900ea;

  public static final int bjysc_random_select_operate_btn = 0x7f0900eb;

  public static final int bjysc_show_forbid_handsUp = 0x7f0900ec;

  public static final int bjysc_start_class = 0x7f0900ed;

  public static final int bjysc_toolbar_root_container = 0x7f0900ee;

  public static final int bjysc_un_active_user_button = 0x7f0900ef;

  public static final int bjysc_user_container_online_down = 0x7f0900f0;

  public static final int bjysc_user_container_online_up = 0x7f0900f1;

  public static final int bjyvideoview = 0x7f0900f2;

  public static final int blocking = 0x7f0900f3;

  public static final int both_month_week_view = 0x7f0900f4;

  public static final int bottom = 0x7f0900f5;

  public static final int brush_container = 0x7f0900f7;

  public static final int btnAlbumSelected = 0x7f0900f8;

  /**
   * btnConfirm (0x7f0900f9), tvConfirm (0x7f09051a) and tv_confirm (0x7f09055d) differ only in
   * prefix or spelling style, yet each holds its own number. Swapping one for another compiles
   * cleanly but yields a different id.
   */
  public static final int btnConfirm = 0x7f0900f9;

  /**
   * btnSubmit (0x7f0900fa) and btn_submit (0x7f090101) are two fields with two values. The
   * camel-case form sorts first because 'S' is below '_' in ASCII.
   */
  public static final int btnSubmit = 0x7f0900fa;

  public static final int btn_cancel = 0x7f0900fb;

  public static final int btn_dialog_ok = 0x7f0900fd;

  public static final int btn_reb_phb_close = 0x7f0900ff;

  public static final int btn_rotate = 0x7f090100;

  public static final int btn_submit = 0x7f090101;

  public static final int buttonPanel = 0x7f090102;

  public static final int cameraSwitchLl = 0x7f090104;

  public static final int cameraView = 0x7f090105;

  public static final int cancel_action = 0x7f090106;

  public static final int captureDefinitionLl = 0x7f090107;

  /**
   * center (0x7f09010b) comes first among the center-prefixed names, followed by centerCrop
   * (0x7f09010c) and center_crop (0x7f09010d). The last two differ only in spelling style, but a
   * lookup or comparison must use the exact field the other side used.
   */
  public static final int center = 0x7f09010b;

  public static final int centerCrop = 0x7f09010c;

  public static final int center_crop = 0x7f09010d;

  public static final int center_horizontal = 0x7f09010e;

  public static final int center_inside = 0x7f09010f;

  public static final int center_vertical = 0x7f090110;

  public static final int chat_client_iv = 0x7f090112;

  public static final int chat_close_iv = 0x7f090113;

  public static final int chat_container = 0x7f090114;

  public static final int chat_editText = 0x7f090115;

  public static final int chat_enter_rl = 0x7f090116;

  public static final int chat_forbidden_cb = 0x7f090117;

  public static final int chat_input_ll = 0x7f090118;

  public static final int chat_message_content = 0x7f090119;

  public static final int chat_message_view = 0x7f09011a;

  public static final int chat_no_message_tv = 0x7f09011b;

  public static final int chat_preview_viewpager = 0x7f09011c;

  public static final int chat_private_start = 0x7f09011d;

  public static final int chat_recycler_view = 0x7f09011e;

  public static final int chat_role_type = 0x7f09011f;

  public static final int chat_rv = 0x7f090120;

  public static final int chat_time_tv = 0x7f090121;

  public static final int chat_user_avatar = 0x7f090122;

  public static final int chat_user_count_tv = 0x7f090123;

  public static final int chat_user_name = 0x7f090124;

  public static final int chat_user_tv = 0x7f090125;

  public static final int chat_window_top_ll = 0x7f090126;

  public static final int checkbox = 0x7f090127;

  public static final int chronometer = 0x7f090128;

  public static final int ciGraph = 0x7f090129;

  public static final int ciGraphContainer = 0x7f09012a;

  public static final int ciGraphPreview = 0x7f09012b;

  public static final int ciLaser = 0x7f09012c;

  public static final int ciMark = 0x7f09012d;

  public static final int ciMarkContainer = 0x7f09012e;

  public static final int ciMarkPreview = 0x7f09012f;

  public static final int ciPen = 0x7f090130;

  public static final int ciPenClear = 0x7f090131;

  public static final int ciPenContainer = 0x7f090132;

  public static final int ciPenPreview = 0x7f090133;

  public static final int ciSelect = 0x7f090134;

  public static final int ciWord = 0x7f090135;

  public static final int ciWordContainer = 0x7f090136;

  public static final int ciWordPreview = 0x7f090137;

  public static final int circle = 0x7f090138;

  public static final int circular = 0x7f090139;

  public static final int cl_bottom = 0x7f09013a;

  public static final int cl_group_window_footer = 0x7f09013d;

  public static final int cl_top_left = 0x7f090140;

  public static final int cl_top_right = 0x7f090141;

  public static final int clear_history_img = 0x7f090142;

  public static final int clip_horizontal = 0x7f090143;

  public static final int clip_vertical = 0x7f090144;

  public static final int collapseActionView = 0x7f090145;

  public static final int common_crop_title_bar = 0x7f090146;

  public static final int container = 0x7f090147;

  public static final int container_layout = 0x7f090148;

  public static final int container_status_bar_class_name = 0x7f090149;

  public static final int container_status_bar_class_time = 0x7f09014a;

  public static final int container_status_bar_close = 0x7f09014b;

  public static final int container_status_bar_help = 0x7f09014c;

  public static final int container_status_bar_network_status = 0x7f09014d;

  public static final int container_status_bar_network_status_text = 0x7f09014e;

  public static final int container_status_bar_rate = 0x7f09014f;

  public static final int container_status_bar_rate_text = 0x7f090150;

  public static final int container_status_bar_setting = 0x7f090151;

  public static final int content = 0x7f090152;

  public static final int contentPanel = 0x7f090153;

  public static final int content_txt = 0x7f090154;

  public static final int coordinator = 0x7f090155;

  public static final int cover_player_controller_bottom_container = 0x7f090162;

  public static final int cover_player_controller_image_view_back_icon = 0x7f090163;

  public static final int cover_player_controller_image_view_play_state = 0x7f090164;

  public static final int cover_player_controller_image_view_switch_screen = 0x7f090165;

  public static final int cover_player_controller_seek_bar = 0x7f090166;

  public static final int cover_player_controller_text_view_curr_time = 0x7f090167;

  public static final int cover_player_controller_text_view_total_time = 0x7f090168;

  public static final int cover_player_controller_text_view_video_title = 0x7f090169;

  public static final int cover_player_controller_top_container = 0x7f09016a;

  public static final int cover_player_gesture_operation_brightness_box = 0x7f09016b;

  public static final int cover_player_gesture_operation_brightness_icon = 0x7f09016c;

  public static final int cover_player_gesture_operation_brightness_text = 0x7f09016d;

  public static final int cover_player_gesture_operation_fast_forward_box = 0x7f09016e;

  public static final int cover_player_gesture_operation_fast_forward_text_view_progress_time = 0x7f09016f;

  public static final int cover_player_gesture_operation_fast_forward_text_view_step_time = 0x7f090170;

  public static final int cover_player_gesture_operation_volume_box = 0x7f090171;

  public static final int cover_player_gesture_operation_volume_icon = 0x7f090172;

  public static final int cover_player_gesture_operation_volume_text = 0x7f090173;

  public static final int crop_image = 0x7f090174;

  public static final int ct_eye_care = 0x7f090175;

  public static final int ctv_item_online_partent = 0x7f090176;

  public static final int custom = 0x7f090177;

  public static final int customPanel = 0x7f090178;

  public static final int dataBinding = 0x7f090179;

  public static final int dbarcode_view = 0x7f09017a;

  public static final int decor_content_parent = 0x7f09017b;

  public static final int default_activity_button = 0x7f09017c;

  public static final int default_mode = 0x7f09017d;

  public static final int design_bottom_sheet = 0x7f09017e;

  public static final int design_menu_item_action_area = 0x7f09017f;

  public static final int design_menu_item_action_area_stub = 0x7f090180;

  public static final int design_menu_item_text = 0x7f090181;

  public static final int design_navigation_view = 0x7f090182;

  public static final int dev_view_stub = 0x7f090183;

  public static final int dialog_base_content = 0x7f090184;

  public static final int dialog_base_edit = 0x7f090185;

  public static final int dialog_base_title = 0x7f090186;

  public static final int dialog_base_title_container = 0x7f090187;

  public static final int dialog_btn_submit = 0x7f090188;

  public static final int dialog_chat_user_recycler_view = 0x7f090189;

  public static final int dialog_close = 0x7f09018a;

  public static final int dialog_end = 0x7f09018b;

  public static final int dialog_interval_line = 0x7f09018c;

  public static final int dialog_message_emoji = 0x7f09018d;

  public static final int dialog_message_send_btn = 0x7f09018e;

  public static final int dialog_message_send_container = 0x7f09018f;

  public static final int dialog_message_send_emoji = 0x7f090190;

  public static final int dialog_message_send_et = 0x7f090191;

  public static final int dialog_message_send_pic = 0x7f090192;

  public static final int dialog_ppt_manage_btn = 0x7f090193;

  public static final int dialog_ppt_manage_empty_container = 0x7f090194;

  public static final int dialog_ppt_manage_rv = 0x7f090195;

  public static final int dialog_private_chat_btn = 0x7f090196;

  public static final int dialog_private_chat_container = 0x7f090197;

  public static final int dialog_private_chat_status_content = 0x7f090198;

  public static final int dialog_private_chat_users = 0x7f090199;

  public static final int dialog_question_tool_countDown = 0x7f09019a;

  public static final int dialog_question_tool_desc = 0x7f09019b;

  public static final int dialog_question_tool_options = 0x7f09019c;

  public static final int dialog_save_pic = 0x7f09019d;

  public static final int dialog_save_pic_cancel = 0x7f09019e;

  public static final int dialog_setting_audio = 0x7f09019f;

  public static final int dialog_setting_beauty_filter = 0x7f0901a0;

  public static final int dialog_setting_camera = 0x7f0901a1;

  public static final int dialog_setting_forbid_all_audio = 0x7f0901a2;

  public static final int dialog_setting_forbid_all_speak = 0x7f0901a3;

  public static final int dialog_setting_forbid_raise_hand = 0x7f0901a4;

  public static final int dialog_setting_mic = 0x7f0901a5;

  public static final int dialog_setting_mirror = 0x7f0901a6;

  public static final int dialog_setting_ppt_remark_button = 0x7f0901a7;

  public static final int dialog_setting_ppt_view_type_anim = 0x7f0901a8;

  public static final int dialog_setting_ppt_view_type_static = 0x7f0901a9;

  public static final int dialog_setting_radio_camera_back = 0x7f0901aa;

  public static final int dialog_setting_radio_camera_front = 0x7f0901ab;

  public static final int dialog_setting_radio_definition_1080 = 0x7f0901ac;

  public static final int dialog_setting_radio_definition_720 = 0x7f0901ad;

  public static final int dialog_setting_radio_definition_high = 0x7f0901ae;

  public static final int dialog_setting_radio_definition_low = 0x7f0901af;

  public static final int dialog_setting_radio_link_down_1 = 0x7f0901b0;

  public static final int dialog_setting_radio_link_down_2 = 0x7f0901b1;

  public static final int dialog_setting_radio_link_up_1 = 0x7f0901b2;

  public static final int dialog_setting_radio_link_up_2 = 0x7f0901b3;

  public static final int dialog_setting_radio_ppt_fs = 0x7f0901b4;

  public static final int dialog_setting_radio_ppt_os = 0x7f0901b5;

  public static final int dialog_switch_ppt = 0x7f0901b6;

  public static final int dialog_switch_ppt_rv = 0x7f0901b7;

  public static final int dialog_timer_et_min = 0x7f0901b8;

  public static final int dialog_timer_et_second = 0x7f0901b9;

  public static final int dialog_timer_logo = 0x7f0901ba;

  public static final int dialog_timer_showy_bg = 0x7f0901bb;

  public static final int dialog_timer_showy_logo = 0x7f0901bc;

  public static final int dialog_timer_showy_time = 0x7f0901bd;

  public static final int dialog_timer_tv_count_down = 0x7f0901be;

  public static final int dialog_timer_tv_count_up = 0x7f0901bf;

  public static final int dialog_timer_tv_risk = 0x7f0901c0;

  public static final int disableHome = 0x7f0901c3;

  public static final int disabled = 0x7f0901c4;

  public static final int disagree_hand_up_iv = 0x7f0901c5;

  /**
   * div1 (0x7f0901c6) and div2 (0x7f0901c7) sort ahead of divider (0x7f0901c8) because the digits
   * 0x31 and 0x32 are below the letter 'i'.
   */
  public static final int div1 = 0x7f0901c6;

  public static final int div2 = 0x7f0901c7;

  public static final int divider = 0x7f0901c8;

  public static final int divider_view = 0x7f0901c9;

  public static final int dl_pb_chat = 0x7f0901ca;

  public static final int drag_framelayout = 0x7f0901cb;

  public static final int dynamic = 0x7f0901cd;

  public static final int edit_query = 0x7f0901d4;

  public static final int elv_online_group = 0x7f0901d5;

  public static final int empty_retry_view = 0x7f0901d6;

  public static final int enable = 0x7f0901d7;

  public static final int end = 0x7f0901d8;

  public static final int end_padder = 0x7f0901d9;

  public static final int end_private_chat_btn = 0x7f0901da;

  public static final int errorContainer = 0x7f0901dd;

  public static final int error_code_tv = 0x7f0901de;

  public static final int error_msg_tv = 0x7f0901df;

  public static final int error_retry_view = 0x7f0901e0;

  public static final int etPhone = 0x7f0901e1;

  public static final int etUserName = 0x7f0901e2;

  public static final int et_announcement_edit_info = 0x7f0901e3;

  public static final int et_announcement_edit_url = 0x7f0901e4;

  public static final int et_countdown = 0x7f0901e5;

  public static final int et_min_high = 0x7f0901e6;

  public static final int et_min_low = 0x7f0901e7;

  public static final int et_option_right = 0x7f0901e8;

  public static final int et_option_wrong = 0x7f0901e9;

  public static final int et_remark = 0x7f0901ea;

  public static final int et_second_high = 0x7f0901eb;

  public static final int et_second_low = 0x7f0901ec;

  public static final int expand = 0x7f0901ef;

  public static final int expand_activities_button = 0x7f0901f0;

  public static final int expanded_menu = 0x7f0901f1;

  public static final int fill = 0x7f0901f2;

  public static final int fill_horizontal = 0x7f0901f3;

  /**
   * fill_parent here is an identifier constant with the value 0x7f0901f4, like its neighbours. It
   * is a positive number, not a size value, so it cannot stand in for one.
   */
  public static final int fill_parent = 0x7f0901f4;

  public static final int fill_vertical = 0x7f0901f5;

  public static final int filled = 0x7f0901f6;

  public static final int first_day_of_month = 0x7f0901f8;

  /**
   * fitCenter (0x7f0901f9) and fit_center (0x7f0901fb) hold different values, with fitXY
   * (0x7f0901fa) between them. This is because capitals sort before the underscore.
   */
  public static final int fitCenter = 0x7f0901f9;

  public static final int fitXY = 0x7f0901fa;

  public static final int fit_center = 0x7f0901fb;

  public static final int fit_end = 0x7f0901fc;

  public static final int fit_parent = 0x7f0901fd;

  /**
   * fit_parent (0x7f0901fd) precedes fit_parent_16_9 (0x7f0901fe), which precedes fit_parent_4_3
   * (0x7f0901ff). The digit '1' sorts below '4', so the order is by character and not by numeric
   * size.
   */
  public static final int fit_parent_16_9 = 0x7f0901fe;

  public static final int fit_parent_4_3 = 0x7f0901ff;

  public static final int fit_start = 0x7f090200;

  /**
   * fit_xy (0x7f090201) and fitXY (0x7f0901fa) are separate fields. Only the one whose exact name
   * matches the using code gives the expected number.
   */
  public static final int fit_xy = 0x7f090201;

  public static final int fixed = 0x7f090202;

  public static final int fl_announcement = 0x7f090203;

  public static final int fl_content = 0x7f090204;

  public static final int fl_group_window_header = 0x7f090205;

  public static final int fl_pb_chat_content_container = 0x7f090206;

  public static final int fl_pb_container_big = 0x7f090207;

  public static final int fl_speak_wrapper = 0x7f090208;

  public static final int fl_user = 0x7f090209;

  public static final int floatingView = 0x7f09020a;

  public static final int flow_layout = 0x7f09020b;

  public static final int fmImageList = 0x7f09020c;

  public static final int forever = 0x7f09020d;

  public static final int fragment_chat_cancel_sticky = 0x7f09020e;

  public static final int fragment_chat_command_bubble_container = 0x7f09020f;

  public static final int fragment_chat_command_countdown_container = 0x7f090210;

  public static final int fragment_chat_command_countdown_tv = 0x7f090211;

  public static final int fragment_chat_filter = 0x7f090212;

  public static final int fragment_chat_filter_close = 0x7f090213;

  public static final int fragment_chat_private_end_btn = 0x7f090214;

  public static final int fragment_chat_private_status_container = 0x7f090215;

  public static final int fragment_chat_private_user = 0x7f090216;

  public static final int fragment_chat_sticky_container = 0x7f090217;

  public static final int fragment_chat_sticky_content = 0x7f090218;

  public static final int fragment_chat_sticky_count = 0x7f090219;

  public static final int fragment_chat_sticky_image = 0x7f09021a;

  public static final int fragment_chat_sticky_item_container = 0x7f09021b;

  public static final int fragment_chat_sticky_logo = 0x7f09021c;

  public static final int fragment_chat_sticky_out_of_3 = 0x7f09021d;

  public static final int fragment_chat_sticky_pack_up = 0x7f09021e;

  public static final int fragment_chat_sticky_scroll_container = 0x7f09021f;

  public static final int fragment_chat_sticky_user = 0x7f090220;

  public static final int fragment_emoji_container_viewpager = 0x7f090221;

  public static final int fragment_error_back = 0x7f090222;

  public static final int fragment_error_reason = 0x7f090223;

  public static final int fragment_error_retry = 0x7f090224;

  public static final int fragment_error_suggestion = 0x7f090225;

  public static final int fragment_error_title = 0x7f090226;

  public static final int fragment_loading_back = 0x7f090227;

  public static final int fragment_loading_pb = 0x7f090228;

  public static final int fragment_pad_top_menu_downlossrate = 0x7f090229;

  public static final int fragment_pad_top_menu_exit = 0x7f09022a;

  public static final int fragment_pad_top_menu_icon_container = 0x7f09022b;

  public static final int fragment_pad_top_menu_record = 0x7f09022c;

  public static final int fragment_pad_top_menu_setting = 0x7f09022d;

  public static final int fragment_pad_top_menu_share = 0x7f09022e;

  public static final int fragment_pad_top_menu_time = 0x7f09022f;

  public static final int fragment_pad_top_menu_title = 0x7f090230;

  public static final int fragment_pad_top_menu_uplossrate = 0x7f090231;

  public static final int fragment_speakers_container = 0x7f090232;

  public static final int fragment_speakers_scroll_view = 0x7f090233;

  public static final int frameContent = 0x7f090234;

  public static final int frameLayout = 0x7f090235;

  public static final int ghost_view = 0x7f090238;

  public static final int glide_custom_view_target_tag = 0x7f090239;

  public static final int golden_light_iv = 0x7f09023a;

  public static final int gone = 0x7f09023b;

  public static final int grid = 0x7f09023c;

  public static final int group_divider = 0x7f090240;

  public static final int group_manage_window_btn_create_group = 0x7f090242;

  public static final int group_manage_window_item_btn = 0x7f090243;

  public static final int group_manage_window_item_cl_border = 0x7f090244;

  public static final int group_manage_window_item_et = 0x7f090245;

  public static final int group_manage_window_item_indicator = 0x7f090246;

  public static final int group_manage_window_item_iv_close = 0x7f090247;

  public static final int group_manage_window_item_vp = 0x7f090248;

  public static final int group_manage_window_rv_grouped = 0x7f090249;

  public static final int group_window_iv_close = 0x7f09024d;

  public static final int group_window_root_container = 0x7f09024e;

  public static final int group_window_rv_user = 0x7f09024f;

  public static final int group_window_tv_all_dissolve = 0x7f090250;

  public static final int group_window_tv_cancel = 0x7f090251;

  public static final int group_window_tv_confirm = 0x7f090252;

  public static final int group_window_vertical_divider = 0x7f090253;

  public static final int guideline = 0x7f090255;

  public static final int hierarchy = 0x7f090256;

  public static final int higher = 0x7f090257;

  public static final int history_txt = 0x7f090258;

  public static final int home = 0x7f090259;

  public static final int homeAsUp = 0x7f09025a;

  public static final int horizontal = 0x7f09025b;

  public static final int icon = 0x7f09025c;

  public static final int icon_group = 0x7f09025d;

  public static final int id_photo_avatar = 0x7f09025e;

  public static final int ifRoom = 0x7f09025f;

  public static final int image = 0x7f090260;

  public static final int img_content = 0x7f090268;

  public static final int img_msg_iv = 0x7f090271;

  public static final int img_right = 0x7f090272;

  public static final int indicator = 0x7f090273;

  public static final int indicatorInside = 0x7f090274;

  public static final int indicator_container = 0x7f090275;

  public static final int info = 0x7f090276;

  public static final int interactive_container = 0x7f090277;

  public static final int invisible = 0x7f090278;

  public static final int isexpand = 0x7f090279;

  public static final int italic = 0x7f09027a;

  public static final int item_chat_emoji = 0x7f09027b;

  public static final int item_chat_image = 0x7f09027c;

  public static final int item_chat_image_exclamation = 0x7f09027d;

  public static final int item_chat_image_mask = 0x7f09027e;

  public static final int item_chat_image_name = 0x7f09027f;

  public static final int item_chat_tv = 0x7f090280;

  public static final int item_chat_user_assist_tag = 0x7f090281;

  public static final int item_chat_user_avatar = 0x7f090282;

  public static final int item_chat_user_name = 0x7f090283;

  public static final int item_chat_user_progress = 0x7f090284;

  public static final int item_chat_user_teacher_tag = 0x7f090285;

  public static final int item_courseware_preview_checked_iv = 0x7f090286;

  public static final int item_courseware_preview_iv = 0x7f090287;

  public static final int item_courseware_preview_tv = 0x7f090288;

  public static final int item_emoji_iv = 0x7f090289;

  public static final int item_gc_online_user_progress = 0x7f09028a;

  public static final int item_group_manage_window_viewpager_ll = 0x7f09028b;

  public static final int item_group_user_root_container = 0x7f09028c;

  public static final int item_group_window_iv_head = 0x7f09028d;

  public static final int item_group_window_tv_name = 0x7f09028e;

  public static final int item_local_speaker_avatar_container = 0x7f09028f;

  public static final int item_local_speaker_award_count_tv = 0x7f090290;

  public static final int item_local_speaker_name = 0x7f090291;

  public static final int item_online_user_assist_tag = 0x7f090292;

  public static final int item_online_user_avatar = 0x7f090293;

  public static final int item_online_user_name = 0x7f090294;

  public static final int item_online_user_presenter_tag = 0x7f090295;

  public static final int item_online_user_progress = 0x7f090296;

  public static final int item_online_user_role = 0x7f090297;

  public static final int item_online_user_teacher_tag = 0x7f090298;

  public static final int item_photo_folder_checked_cc = 0x7f090299;

  public static final int item_photo_folder_img_ci = 0x7f09029a;

  public static final int item_photo_folder_name_tv = 0x7f09029b;

  public static final int item_photo_folder_num_tv = 0x7f09029c;

  public static final int item_photo_list_photo_checkbox = 0x7f09029d;

  public static final int item_photo_list_photo_ci = 0x7f09029e;

  public static final int item_ppt_manage_normal_check_box = 0x7f09029f;

  public static final int item_ppt_manage_normal_icon = 0x7f0902a0;

  public static final int item_ppt_manage_normal_title = 0x7f0902a1;

  public static final int item_ppt_manage_uploading_icon = 0x7f0902a2;

  public static final int item_ppt_manage_uploading_progress = 0x7f0902a3;

  public static final int item_ppt_manage_uploading_status = 0x7f0902a4;

  public static final int item_ppt_manage_uploading_title = 0x7f0902a5;

  public static final int item_ppt_order = 0x7f0902a6;

  public static final int item_ppt_rl = 0x7f0902a7;

  public static final int item_ppt_view = 0x7f0902a8;

  public static final int item_private_chat_user = 0x7f0902a9;

  public static final int item_red_tip_tv = 0x7f0902aa;

  public static final int item_speak_apply_agree = 0x7f0902ab;

  public static final int item_speak_apply_avatar = 0x7f0902ac;

  public static final int item_speak_apply_disagree = 0x7f0902ad;

  public static final int item_speak_apply_name = 0x7f0902ae;

  public static final int item_speak_speaker_avatar_container = 0x7f0902af;

  public static final int item_speak_speaker_award_count_tv = 0x7f0902b0;

  public static final int item_speak_speaker_loading_container = 0x7f0902b1;

  public static final int item_speak_speaker_loading_img = 0x7f0902b2;

  public static final int item_speak_speaker_loading_img1 = 0x7f0902b3;

  public static final int item_speak_speaker_loading_img2 = 0x7f0902b4;

  public static final int item_speak_speaker_loading_img3 = 0x7f0902b5;

  public static final int item_speak_speaker_loading_img4 = 0x7f0902b6;

  public static final int item_speak_speaker_loading_img5 = 0x7f0902b7;

  public static final int item_speak_speaker_name = 0x7f0902b8;

  public static final int item_speak_speaker_network = 0x7f0902b9;

  public static final int item_speak_speaker_video_label = 0x7f0902ba;

  public static final int item_status_placeholder_iv = 0x7f0902bb;

  public static final int item_status_placeholder_ll = 0x7f0902bc;

  public static final int item_status_placeholder_tv = 0x7f0902bd;

  public static final int item_touch_helper_previous_elevation = 0x7f0902be;

  /**
   * iv (0x7f0902ca) sorts before every longer iv-prefixed name. All the camel-case ivX names, from
   * ivAsCameraStatus (0x7f0902cb) to ivTakePhoto (0x7f0902e2), then precede the iv_x names
   * starting at iv_add (0x7f0902e6).
   */
  public static final int iv = 0x7f0902ca;

  public static final int ivAsCameraStatus = 0x7f0902cb;

  public static final int ivAward = 0x7f0902cc;

  public static final int ivBack = 0x7f0902cd;

  /**
   * ivClose (0x7f0902ce) and iv_close (0x7f0902f3) are different values despite naming the same
   * word. Code matching on one ignores the other.
   */
  public static final int ivClose = 0x7f0902ce;

  public static final int ivEgg = 0x7f0902cf;

  public static final int ivEggBoom = 0x7f0902d0;

  public static final int ivEyeCare = 0x7f0902d1;

  public static final int ivFolder = 0x7f0902d2;

  public static final int ivFullScreen = 0x7f0902d3;

  public static final int ivHandsUpImg = 0x7f0902d4;

  public static final int ivHang = 0x7f0902d5;

  public static final int ivImage = 0x7f0902d6;

  public static final int ivLotteryHeader = 0x7f0902d7;

  public static final int ivMode = 0x7f0902d8;

  public static final int ivNotice = 0x7f0902d9;

  public static final int ivOperatePPT = 0x7f0902da;

  public static final int ivPPTAuth = 0x7f0902db;

  public static final int ivPhotoCheaked = 0x7f0902dc;

  public static final int ivPlaceholder = 0x7f0902dd;

  public static final int ivQRcode = 0x7f0902de;

  public static final int ivQa = 0x7f0902df;

  public static final int ivSubmit = 0x7f0902e0;

  public static final int ivSwitchCamera = 0x7f0902e1;

  public static final int ivTakePhoto = 0x7f0902e2;

  public static final int iv_add = 0x7f0902e6;

  public static final int iv_announcement_blank_title_icon = 0x7f0902e7;

  public static final int iv_announcement_not_image = 0x7f0902e8;

  public static final int iv_attr_icon = 0x7f0902e9;

  public static final int iv_back = 0x7f0902ea;

  public static final int iv_board_add = 0x7f0902eb;

  public static final int iv_camera = 0x7f0902ec;

  public static final int iv_chat = 0x7f0902ed;

  public static final int iv_chat_single = 0x7f0902ee;

  public static final int iv_check = 0x7f0902ef;

  public static final int iv_check_right = 0x7f0902f0;

  public static final int iv_check_wrong = 0x7f0902f1;

  public static final int iv_close = 0x7f0902f3;

  public static final int iv_courseware = 0x7f0902f7;

  public static final int iv_double_ann_down = 0x7f0902fa;

  public static final int iv_exp_close = 0x7f0902fc;

  public static final int iv_exp_left = 0x7f0902fd;

  public static final int iv_exp_right = 0x7f0902fe;

  public static final int iv_exp_share = 0x7f0902ff;

  public static final int iv_gc_item_user_list_state = 0x7f090301;

  public static final int iv_gc_user_list_cancle = 0x7f090302;

  public static final int iv_group_award = 0x7f090303;

  public static final int iv_homework = 0x7f090305;

  public static final int iv_item_online_partent_state = 0x7f090308;

  public static final int iv_judgement_type = 0x7f090309;

  public static final int iv_mic = 0x7f09030a;

  public static final int iv_option = 0x7f09030d;

  public static final int iv_option_right = 0x7f09030e;

  public static final int iv_option_wrong = 0x7f09030f;

  public static final int iv_pb_chat_switch = 0x7f090310;

  public static final int iv_phb_bg = 0x7f090311;

  public static final int iv_ppt_delete = 0x7f090313;

  public static final int iv_ppt_switch = 0x7f090314;

  public static final int iv_record = 0x7f090318;

  public static final int iv_red_none_icon = 0x7f090319;

  public static final int iv_red_not_icon = 0x7f09031a;

  public static final int iv_red_packet_bg_start = 0x7f09031b;

  public static final int iv_red_packet_bg_start_bubble = 0x7f09031c;

  public static final int iv_remove_blocklist = 0x7f09031d;

  public static final int iv_responder_crown = 0x7f09031e;

  public static final int iv_share = 0x7f09031f;

  public static final int iv_share_item_icon = 0x7f090320;

  public static final int iv_speak_apply = 0x7f090322;

  public static final int iv_speaker = 0x7f090323;

  public static final int iv_sub = 0x7f090324;

  public static final int iv_user_camera = 0x7f090326;

  public static final int iv_user_chat = 0x7f090327;

  public static final int iv_user_kickout = 0x7f090329;

  public static final int iv_user_label = 0x7f09032a;

  public static final int iv_user_mic = 0x7f09032b;

  public static final int iv_user_ppt_auth = 0x7f09032c;

  public static final int iv_user_ppt_paint = 0x7f09032d;

  public static final int iv_user_screen_share = 0x7f09032e;

  public static final int iv_user_speak_status = 0x7f09032f;

  public static final int iv_user_tip = 0x7f090330;

  public static final int iv_userlist = 0x7f090331;

  public static final int iv_video_placeholder = 0x7f090332;

  public static final int iv_video_placeholder_only_audio = 0x7f090333;

  public static final int labeled = 0x7f090336;

  public static final int largeLabel = 0x7f090337;

  public static final int laserContainer = 0x7f090338;

  public static final int last_select_day = 0x7f090339;

  public static final int last_select_day_ignore_current = 0x7f09033a;

  public static final int layoutContainer = 0x7f09033b;

  public static final int layoutEmpty = 0x7f09033c;

  public static final int layout_group_container = 0x7f09033d;

  public static final int left = 0x7f09033e;

  public static final int left_tab_tv = 0x7f09033f;

  public static final int line = 0x7f090340;

  /**
   * line (0x7f090340), line1 (0x7f090341) and line3 (0x7f090342) are consecutive. The bare name
   * comes first because it is a prefix of the other two.
   */
  public static final int line1 = 0x7f090341;

  public static final int line3 = 0x7f090342;

  public static final int listMode = 0x7f090343;

  public static final int listView = 0x7f090344;

  public static final int list_item = 0x7f090345;

  public static final int llAVideo = 0x7f090346;

  public static final int llContainer = 0x7f090347;

  public static final int llPenMenu = 0x7f090348;

  public static final int ll_add_page = 0x7f090349;

  public static final int ll_answer_container = 0x7f09034a;

  public static final int ll_award_container = 0x7f09034b;

  public static final int ll_bottom = 0x7f09034c;

  public static final int ll_bottom2 = 0x7f09034d;

  public static final int ll_bottom3 = 0x7f09034e;

  public static final int ll_bottom_container = 0x7f09034f;

  public static final int ll_container = 0x7f090350;

  public static final int ll_error = 0x7f090352;

  public static final int ll_flow_contailner = 0x7f090353;

  public static final int ll_fragment_red_title = 0x7f090354;

  public static final int ll_group_container = 0x7f090355;

  public static final int ll_interactive_class_blacklist = 0x7f090356;

  public static final int ll_item_jingxi_red_packet_top = 0x7f090357;

  public static final int ll_judgement_container = 0x7f090358;

  public static final int ll_judgement_type = 0x7f090359;

  public static final int ll_media_container = 0x7f09035a;

  public static final int ll_name_container = 0x7f09035b;

  public static final int ll_options_container = 0x7f09035c;

  public static final int ll_ppt = 0x7f09035d;

  public static final int ll_ppt_ok = 0x7f09035e;

  public static final int ll_preview_container = 0x7f09035f;

  public static final int ll_red_credit = 0x7f090360;

  public static final int ll_search_histroy = 0x7f090362;

  public static final int ll_show_container = 0x7f090364;

  public static final int ll_tab = 0x7f090365;

  public static final int ll_user_container = 0x7f090367;

  public static final int ll_week = 0x7f090369;

  public static final int loadingContainer = 0x7f09036a;

  public static final int loading_msg = 0x7f09036b;

  public static final int loading_tips_tv = 0x7f09036c;

  public static final int loading_view = 0x7f09036d;

  public static final int lotteryContentLayout = 0x7f09036e;

  public static final int lp_dialog_big_picture_cancel_sticky = 0x7f09036f;

  public static final int lp_dialog_big_picture_img = 0x7f090370;

  public static final int lp_dialog_big_picture_loading_label = 0x7f090371;

  public static final int lp_dialog_big_picture_save = 0x7f090372;

  public static final int lp_dialog_share_recycler = 0x7f090373;

  public static final int lp_item_click_support = 0x7f090374;

  public static final int lp_item_share_corner = 0x7f090375;

  public static final int lp_item_share_icon = 0x7f090376;

  public static final int lp_item_share_title = 0x7f090377;

  public static final int lp_sbb_tip_content_tv = 0x7f090378;

  public static final int lp_speaker_audio_type_tag = 0x7f090379;

  public static final int lv_fragment_top = 0x7f09037a;

  public static final int magic_indicator = 0x7f09037b;

  public static final int main_vp = 0x7f090383;

  public static final int masked = 0x7f090384;

  /**
   * match_parent holds 0x7f090385, a positive identifier like the fields around it. It carries no
   * layout-size meaning and is not interchangeable with a size value of the same name.
   */
  public static final int match_parent = 0x7f090385;

  public static final int matrix = 0x7f090386;

  public static final int md_buttonDefaultNegative = 0x7f090387;

  public static final int md_buttonDefaultNeutral = 0x7f090388;

  public static final int md_buttonDefaultPositive = 0x7f090389;

  public static final int md_colorA = 0x7f09038a;

  public static final int md_colorALabel = 0x7f09038b;

  public static final int md_colorAValue = 0x7f09038c;

  public static final int md_colorB = 0x7f09038d;

  public static final int md_colorBLabel = 0x7f09038e;

  public static final int md_colorBValue = 0x7f09038f;

  public static final int md_colorChooserCustomFrame = 0x7f090390;

  public static final int md_colorG = 0x7f090391;

  public static final int md_colorGLabel = 0x7f090392;

  public static final int md_colorGValue = 0x7f090393;

  public static final int md_colorIndicator = 0x7f090394;

  public static final int md_colorR = 0x7f090395;

  public static final int md_colorRLabel = 0x7f090396;

  public static final int md_colorRValue = 0x7f090397;

  public static final int md_content = 0x7f090398;

  public static final int md_contentListViewFrame = 0x7f090399;

  public static final int md_contentRecyclerView = 0x7f09039a;

  public static final int md_contentScrollView = 0x7f09039b;

  public static final int md_control = 0x7f09039c;

  public static final int md_customViewFrame = 0x7f09039d;

  public static final int md_grid = 0x7f09039e;

  public static final int md_hexInput = 0x7f09039f;

  public static final int md_icon = 0x7f0903a0;

  public static final int md_label = 0x7f0903a1;

  public static final int md_minMax = 0x7f0903a2;

  public static final int md_promptCheckbox = 0x7f0903a3;

  public static final int md_root = 0x7f0903a4;

  public static final int md_title = 0x7f0903a5;

  public static final int md_titleFrame = 0x7f0903a6;

  public static final int media_actions = 0x7f0903a7;

  public static final int menuContainer = 0x7f0903a8;

  public static final int message = 0x7f0903aa;

  public static final int middle = 0x7f0903ab;

  public static final int mini = 0x7f0903ac;

  public static final int mode_all = 0x7f0903ad;

  public static final int mode_fix = 0x7f0903ae;

  public static final int mode_only_current = 0x7f0903af;

  public static final int mon = 0x7f0903b0;

  public static final int mtrl_child_content_container = 0x7f0903b2;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0903b3;

  public static final int multi_mode = 0x7f0903b4;

  public static final int multiple_status_view = 0x7f0903b5;

  public static final int multiply = 0x7f0903b6;

  public static final int name = 0x7f0903b7;

  public static final int navigation_header_container = 0x7f0903b8;

  public static final int negative = 0x7f0903b9;

  public static final int negative_txt = 0x7f0903ba;

  public static final int never = 0x7f0903bb;

  public static final int new_message_tips_tv = 0x7f0903bc;

  public static final int no_network_retry_view = 0x7f0903bd;

  public static final int no_online_chat = 0x7f0903be;

  public static final int nologin = 0x7f0903bf;

  public static final int none = 0x7f0903c0;

  public static final int normal = 0x7f0903c1;

  public static final int notification_background = 0x7f0903c2;

  public static final int notification_main_column = 0x7f0903c6;

  public static final int notification_main_column_container = 0x7f0903c7;

  public static final int numIndicator = 0x7f0903cb;

  public static final int numIndicatorInside = 0x7f0903cc;

  public static final int off = 0x7f0903cd;

  public static final int on = 0x7f0903ce;

  public static final int onAttachStateChangeListener = 0x7f0903cf;

  public static final int onDateChanged = 0x7f0903d0;

  public static final int onTouch = 0x7f0903d1;

  public static final int one_window_video_resume_button = 0x7f0903d2;

  public static final int online_user_close_iv = 0x7f0903d3;

  public static final int online_user_viewpager = 0x7f0903d4;

  public static final int only_month_view = 0x7f0903d5;

  public static final int only_week_view = 0x7f0903d6;

  public static final int outline = 0x7f0903d7;

  public static final int packed = 0x7f0903d8;

  public static final int parallax = 0x7f0903d9;

  public static final int parent = 0x7f0903da;

  public static final int parentPanel = 0x7f0903db;

  public static final int parent_matrix = 0x7f0903dc;

  public static final int pb_bjy_videoview = 0x7f0903dd;

  public static final int pb_item_chat_emoji = 0x7f0903df;

  public static final int pb_item_chat_emoji_group = 0x7f0903e0;

  public static final int pb_item_chat_emoji_name = 0x7f0903e1;

  public static final int pb_item_chat_group = 0x7f0903e2;

  public static final int pb_item_chat_image = 0x7f0903e3;

  public static final int pb_item_chat_image_exclamation = 0x7f0903e4;

  public static final int pb_item_chat_image_group = 0x7f0903e5;

  public static final int pb_item_chat_image_name = 0x7f0903e6;

  public static final int pb_item_chat_text = 0x7f0903e7;

  public static final int pb_web_view_eva = 0x7f0903e8;

  public static final int pb_web_view_quiz = 0x7f0903e9;

  public static final int pb_web_view_root = 0x7f0903ea;

  public static final int percent = 0x7f0903eb;

  public static final int pgr = 0x7f0903ed;

  public static final int picture_download_btn = 0x7f0903ee;

  public static final int pin = 0x7f0903ef;

  public static final int placeHolderContainer = 0x7f0903f0;

  public static final int playerview = 0x7f0903f1;

  public static final int plv_video = 0x7f0903f2;

  public static final int positive = 0x7f0903f4;

  public static final int positive_txt = 0x7f0903f5;

  public static final int pptContainer = 0x7f0903f6;

  public static final int ppt_definition = 0x7f0903f7;

  public static final int ppt_tip = 0x7f0903f8;

  public static final int press = 0x7f0903f9;

  public static final int progressBar = 0x7f0903fb;

  public static final int progress_circular = 0x7f0903fc;

  public static final int progress_horizontal = 0x7f0903fd;

  public static final int pv_zoom_item = 0x7f090420;

  public static final int qaContainer = 0x7f090421;

  public static final int qa_ask_container = 0x7f090422;

  public static final int qa_ask_from_me = 0x7f090423;

  public static final int qa_ask_from_name = 0x7f090424;

  public static final int qa_ask_time = 0x7f090425;

  public static final int qa_cancel_btn = 0x7f090426;

  public static final int qa_content_container = 0x7f090427;

  public static final int qa_copy_text = 0x7f090428;

  public static final int qa_empty_container = 0x7f090429;

  public static final int qa_empty_tv = 0x7f09042a;

  public static final int qa_input_text = 0x7f09042b;

  public static final int qa_iv = 0x7f09042c;

  public static final int qa_new_reminder_container = 0x7f09042d;

  public static final int qa_recyclerview = 0x7f09042e;

  public static final int qa_save_btn = 0x7f09042f;

  public static final int qa_send_btn = 0x7f090430;

  public static final int qa_send_et = 0x7f090431;

  public static final int qa_tab_tip = 0x7f090432;

  public static final int qa_tab_tv = 0x7f090433;

  public static final int qa_tablayout = 0x7f090434;

  public static final int qa_viewpager = 0x7f090435;

  public static final int radio = 0x7f090436;

  public static final int range_mode = 0x7f090437;

  public static final int recyclerView = 0x7f090439;

  public static final int red_pocket_go_tv = 0x7f09043b;

  public static final int red_point_iv = 0x7f09043c;

  public static final int refreshLayout = 0x7f09043d;

  public static final int responder_bingo_user_tv = 0x7f090442;

  public static final int responder_countdown_time_tv = 0x7f090443;

  public static final int responder_edit_again_btn = 0x7f090444;

  public static final int responder_finish_btn = 0x7f090445;

  public static final int responder_plus_btn = 0x7f090446;

  public static final int responder_publish_btn = 0x7f090447;

  public static final int responder_publish_success = 0x7f090448;

  public static final int responder_publishing_rl = 0x7f090449;

  public static final int responder_record_listview = 0x7f09044a;

  public static final int responder_record_tv = 0x7f09044b;

  public static final int responder_reduce_btn = 0x7f09044c;

  public static final int responder_reset_btn = 0x7f09044d;

  public static final int responder_revoke_btn = 0x7f09044e;

  public static final int responder_student_counting_down = 0x7f09044f;

  public static final int responder_to_publish_content_ll = 0x7f090450;

  public static final int responder_to_publish_ll = 0x7f090451;

  public static final int retry_btn = 0x7f090452;

  public static final int right = 0x7f090453;

  public static final int right_icon = 0x7f090454;

  public static final int right_side = 0x7f090455;

  public static final int right_tab_tv = 0x7f090456;

  public static final int rlBottom = 0x7f090457;

  public static final int rlContainer = 0x7f090458;

  public static final int rlPhoneContainer = 0x7f090459;

  public static final int rlSpeakWrapper = 0x7f09045b;

  public static final int rlSubTitleContainer = 0x7f09045c;

  public static final int rlTitleBar = 0x7f09045d;

  public static final int rlTitleContainer = 0x7f09045e;

  public static final int rlUserNameContainer = 0x7f09045f;

  public static final int rl_close = 0x7f090460;

  public static final int rl_exp_bottom = 0x7f090461;

  public static final int rl_fragment_redpacket_phb = 0x7f090462;

  public static final int rl_fragment_redpacket_time = 0x7f090463;

  public static final int rl_gc_item_user_list = 0x7f090464;

  public static final int rl_gc_user_list = 0x7f090465;

  public static final int rl_gc_user_list_title = 0x7f090466;

  public static final int rl_interactive_class_blacklist = 0x7f090467;

  public static final int rl_layout_group = 0x7f090468;

  public static final int rl_lp_ui_redpack_none = 0x7f090469;

  public static final int rl_not_red = 0x7f09046a;

  public static final int rl_placeholder_bottom = 0x7f09046b;

  public static final int rl_placeholder_top = 0x7f09046c;

  public static final int rl_ppt_switch = 0x7f09046e;

  public static final int rl_red_packet = 0x7f09046f;

  public static final int rl_red_rob = 0x7f090470;

  public static final int rl_refresh = 0x7f090471;

  public static final int rl_resolution = 0x7f090472;

  public static final int rl_setting_definition_webrtc = 0x7f090473;

  public static final int rl_top = 0x7f090474;

  public static final int rlv_interactive_class_blacklist = 0x7f090475;

  public static final int rlv_shape_list = 0x7f090476;

  public static final int root = 0x7f090477;

  public static final int round = 0x7f090478;

  public static final int rvImageList = 0x7f09047c;

  public static final int rv_bjplayer = 0x7f09047d;

  public static final int rv_pb_fragment_chat = 0x7f09047f;

  public static final int rv_relative_search = 0x7f090480;

  public static final int sat = 0x7f090481;

  public static final int save_image_matrix = 0x7f090482;

  public static final int save_non_transition_alpha = 0x7f090483;

  public static final int save_scale_type = 0x7f090484;

  public static final int sbb_capture_iv = 0x7f090485;

  public static final int sbb_commit_btn = 0x7f090486;

  public static final int sbb_commit_item_check_iv = 0x7f090487;

  public static final int sbb_commit_student_name = 0x7f090488;

  public static final int sbb_count_down_ll = 0x7f090489;

  public static final int sbb_counting_down_iv = 0x7f09048a;

  public static final int sbb_current_page_owner_tv = 0x7f09048b;

  public static final int sbb_group_state_iv = 0x7f09048c;

  public static final int sbb_group_title_tv = 0x7f09048d;

  public static final int sbb_page_tip_ll = 0x7f09048e;

  public static final int sbb_publish_btn = 0x7f09048f;

  public static final int sbb_publish_iv = 0x7f090490;

  public static final int sbb_red_dot = 0x7f090491;

  public static final int sbb_revoke_btn = 0x7f090492;

  public static final int sbb_show_nickname_cb = 0x7f090493;

  public static final int sbb_student_counting_down_tv = 0x7f090494;

  public static final int sbb_take_back_btn = 0x7f090495;

  public static final int sbb_window_commit_status_icon = 0x7f090496;

  public static final int sbb_window_commit_status_rl = 0x7f090497;

  public static final int sbb_window_commit_status_root_ll = 0x7f090498;

  public static final int sbb_window_commit_status_toggle_fl = 0x7f090499;

  public static final int sbb_window_content_container = 0x7f09049a;

  public static final int sbb_window_content_top_rl = 0x7f09049b;

  public static final int sbb_window_owner_tv = 0x7f09049c;

  public static final int screen = 0x7f09049d;

  public static final int scrollIndicatorDown = 0x7f09049f;

  public static final int scrollIndicatorUp = 0x7f0904a0;

  /**
   * scrollView (0x7f0904a1) and scroll_view (0x7f0904a2) differ by one, yet they are independent.
   * Reading the wrong field gives a valid but different number, and nothing fails at compile time.
   */
  public static final int scrollView = 0x7f0904a1;

  public static final int scroll_view = 0x7f0904a2;

  public static final int scrollable = 0x7f0904a3;

  public static final int se_img = 0x7f0904a4;

  public static final int search_badge = 0x7f0904a5;

  public static final int search_bar = 0x7f0904a6;

  public static final int search_button = 0x7f0904a7;

  public static final int search_close_btn = 0x7f0904a8;

  public static final int search_edit = 0x7f0904a9;

  public static final int search_edit_frame = 0x7f0904aa;

  public static final int search_go_btn = 0x7f0904ab;

  public static final int search_mag_icon = 0x7f0904ac;

  public static final int search_plate = 0x7f0904ad;

  public static final int search_src_text = 0x7f0904ae;

  public static final int search_txt = 0x7f0904af;

  public static final int search_voice_btn = 0x7f0904b0;

  public static final int select = 0x7f0904b1;

  public static final int selectLayout = 0x7f0904b2;

  public static final int select_dialog_listview = 0x7f0904b3;

  public static final int selected = 0x7f0904b4;

  public static final int send_message_btn = 0x7f0904b5;

  public static final int send_message_btn_back = 0x7f0904b6;

  public static final int send_qa_btn = 0x7f0904b7;

  public static final int setting_close_iv = 0x7f0904b8;

  public static final int setting_mirror = 0x7f0904b9;

  public static final int setting_mirror_switch = 0x7f0904ba;

  public static final int setting_ppt = 0x7f0904bb;

  public static final int setting_ppt_definition = 0x7f0904bc;

  public static final int setting_ppt_definition_original = 0x7f0904bd;

  public static final int setting_ppt_definition_smooth = 0x7f0904be;

  public static final int setting_room = 0x7f0904bf;

  public static final int setting_switches_container = 0x7f0904c0;

  public static final int setting_title = 0x7f0904c1;

  public static final int shortcut = 0x7f0904c2;

  public static final int showCustom = 0x7f0904c3;

  public static final int showHome = 0x7f0904c4;

  public static final int showTitle = 0x7f0904c5;

  public static final int shrink = 0x7f0904c6;

  public static final int single_mode = 0x7f0904c8;

  public static final int smallLabel = 0x7f0904c9;

  public static final int snackbar_action = 0x7f0904ca;

  public static final int snackbar_text = 0x7f0904cb;

  public static final int spacer = 0x7f0904ce;

  public static final int split_action_bar = 0x7f0904cf;

  public static final int spread = 0x7f0904d1;

  public static final int spread_inside = 0x7f0904d2;

  public static final int src_atop = 0x7f0904d3;

  public static final int src_in = 0x7f0904d4;

  public static final int src_over = 0x7f0904d5;

  public static final int ssb_count_down_et = 0x7f0904d6;

  public static final int standard = 0x7f0904d7;

  public static final int start = 0x7f0904d8;

  public static final int status_bar_class_time_container = 0x7f0904d9;

  public static final int status_bar_latest_event_content = 0x7f0904da;

  public static final int statusbarutil_fake_status_bar_view = 0x7f0904db;

  public static final int statusbarutil_translucent_view = 0x7f0904dc;

  public static final int stretch = 0x7f0904dd;

  public static final int student_timer_main_text = 0x7f0904de;

  public static final int submenuarrow = 0x7f0904df;

  public static final int submit_area = 0x7f0904e0;

  public static final int sun = 0x7f0904e1;

  public static final int surface_view = 0x7f0904e2;

  public static final int sw_show_answer = 0x7f0904e3;

  public static final int switch_iv = 0x7f0904e4;

  public static final int switch_view = 0x7f0904e5;

  public static final int tabLayout = 0x7f0904e6;

  public static final int tabMode = 0x7f0904e7;

  public static final int tabbar = 0x7f0904e9;

  public static final int table = 0x7f0904ea;

  public static final int tag_first = 0x7f0904eb;

  public static final int tag_transition_group = 0x7f0904ec;

  public static final int tag_unhandled_key_event_manager = 0x7f0904ed;

  public static final int tag_unhandled_key_listeners = 0x7f0904ee;

  /**
   * text (0x7f0904ef), text2 (0x7f0904f0) and textEditContainer (0x7f0904f1) sit in that order.
   * This is because '2' is below 'E', and the bare prefix sorts before both.
   */
  public static final int text = 0x7f0904ef;

  public static final int text2 = 0x7f0904f0;

  public static final int textEditContainer = 0x7f0904f1;

  public static final int textSpacerNoButtons = 0x7f0904f2;

  public static final int textSpacerNoTitle = 0x7f0904f3;

  public static final int textView = 0x7f0904f5;

  public static final int textWatcher = 0x7f0904f9;

  public static final int text_input_password_toggle = 0x7f0904fa;

  public static final int text_send_iv = 0x7f0904fb;

  public static final int textinput_counter = 0x7f0904fc;

  public static final int textinput_error = 0x7f0904fd;

  public static final int textinput_helper_text = 0x7f0904fe;

  public static final int texture_view = 0x7f0904ff;

  public static final int time = 0x7f090501;

  public static final int title = 0x7f090502;

  public static final int titleDividerNoCustom = 0x7f090503;

  public static final int titleView = 0x7f090504;

  public static final int title_bar_back_button_ib = 0x7f090505;

  public static final int title_bar_right_button_cb = 0x7f090506;

  public static final int title_bar_title_tv = 0x7f090507;

  public static final int title_container = 0x7f090508;

  public static final int title_template = 0x7f090509;

  public static final int toolbar_ppt_auth = 0x7f09050b;

  public static final int toolbar_ppt_auth_img = 0x7f09050c;

  public static final int top = 0x7f09050d;

  public static final int topPanel = 0x7f09050e;

  public static final int touch_outside = 0x7f09050f;

  public static final int transition_current_scene = 0x7f090510;

  public static final int transition_layout_save = 0x7f090511;

  public static final int transition_position = 0x7f090512;

  public static final int transition_scene_layoutid_cache = 0x7f090513;

  public static final int transition_transform = 0x7f090514;

  public static final int tsf_red_packet = 0x7f090515;

  /**
   * tv (0x7f090516) and the camel-case tvX names that follow it, starting with tvAudio
   * (0x7f090517), all come before the first tv_ name, tv_announcement_double_group_icon1
   * (0x7f090546). The underscore sorts above every capital.
   */
  public static final int tv = 0x7f090516;

  public static final int tvAudio = 0x7f090517;

  public static final int tvAwardCount = 0x7f090518;

  public static final int tvCommand = 0x7f090519;

  public static final int tvConfirm = 0x7f09051a;

  public static final int tvContent = 0x7f09051b;

  /**
   * tvCountDown (0x7f09051c) and tv_countdown (0x7f090562) are separate constants. A comparison
   * written against one will not match a value taken from the other.
   */
  public static final int tvCountDown = 0x7f09051c;

  public static final int tvEndHang = 0x7f09051d;

  public static final int tvFolderName = 0x7f09051e;

  public static final int tvGiftName = 0x7f09051f;

  public static final int tvHandsUpCount = 0x7f090520;

  public static final int tvHangDruation = 0x7f090521;

  public static final int tvImageNum = 0x7f090522;

  public static final int tvLeave = 0x7f090523;

  public static final int tvLotteryTip = 0x7f090524;

  public static final int tvMainText = 0x7f090525;

  /**
   * tvMenu (0x7f090526) and tv_menu (0x7f0905a1) hold distinct values. Both are public, so either
   * may be referenced from outside and must not be mixed up.
   */
  public static final int tvMenu = 0x7f090526;

  public static final int tvMode = 0x7f090527;

  public static final int tvNegative = 0x7f090528;

  public static final int tvNickname = 0x7f090529;

  public static final int tvPPTFiles = 0x7f09052a;

  public static final int tvPhoneWarn = 0x7f09052b;

  public static final int tvPlaceholder = 0x7f09052c;

  public static final int tvPositive = 0x7f09052d;

  public static final int tvProgress = 0x7f09052e;

  public static final int tvQaTip = 0x7f09052f;

  public static final int tvRank = 0x7f090530;

  public static final int tvSpeakApply = 0x7f090532;

  public static final int tvStudyDuration = 0x7f090533;

  public static final int tvStudyStatus = 0x7f090534;

  public static final int tvStudyStatusDec = 0x7f090535;

  public static final int tvStudyUserName = 0x7f090536;

  public static final int tvTimerEntrance = 0x7f090537;

  /**
   * tvTitle (0x7f090538), title (0x7f090502) and tv_title (0x7f0905e6) are three independent
   * fields. Choosing among them is a matter of which exact name the matching code uses.
   */
  public static final int tvTitle = 0x7f090538;

  public static final int tvUserName = 0x7f090539;

  public static final int tvUserNameWarn = 0x7f09053a;

  public static final int tvVideo = 0x7f09053b;

  public static final int tvWinList = 0x7f09053c;

  public static final int tv_announcement_double_group_icon1 = 0x7f090546;

  public static final int tv_announcement_double_group_icon2 = 0x7f090547;

  public static final int tv_announcement_double_group_title1 = 0x7f090548;

  public static final int tv_announcement_double_group_title2 = 0x7f090549;

  public static final int tv_announcement_double_info_tips = 0x7f09054a;

  public static final int tv_announcement_edit_button = 0x7f09054b;

  public static final int tv_announcement_edit_cancel = 0x7f09054c;

  public static final int tv_announcement_edit_info_count = 0x7f09054d;

  public static final int tv_announcement_edit_title = 0x7f09054e;

  public static final int tv_announcement_notice_group_info = 0x7f09054f;

  public static final int tv_announcement_notice_info = 0x7f090550;

  public static final int tv_announcement_notice_info_tips = 0x7f090551;

  public static final int tv_bjplayer_item_center_definition = 0x7f090554;

  public static final int tv_cancel = 0x7f090558;

  public static final int tv_close_tip = 0x7f09055a;

  public static final int tv_conetnt = 0x7f09055c;

  public static final int tv_confirm = 0x7f09055d;

  public static final int tv_count = 0x7f09055f;

  public static final int tv_count_right = 0x7f090560;

  public static final int tv_count_wrong = 0x7f090561;

  public static final int tv_countdown = 0x7f090562;

  public static final int tv_course_screen_title = 0x7f09056b;

  public static final int tv_detail = 0x7f090575;

  public static final int tv_dialog_info = 0x7f090576;

  public static final int tv_dialog_title = 0x7f090577;

  public static final int tv_disagree = 0x7f090578;

  public static final int tv_double_ann_info = 0x7f090579;

  public static final int tv_empty = 0x7f09057f;

  public static final int tv_end = 0x7f090580;

  public static final int tv_endtime_tip = 0x7f090581;

  public static final int tv_exp_name = 0x7f090582;

  public static final int tv_exp_title = 0x7f090583;

  public static final int tv_fragment_loading_tech_support = 0x7f090585;

  public static final int tv_gc_cancle = 0x7f090586;

  public static final int tv_gc_item_user_list_title = 0x7f090587;

  public static final int tv_group_award_count = 0x7f09058b;

  public static final int tv_group_count = 0x7f09058c;

  public static final int tv_group_expand = 0x7f09058d;

  public static final int tv_group_name = 0x7f09058e;

  public static final int tv_group_rank = 0x7f09058f;

  public static final int tv_interactive_online_title = 0x7f090591;

  public static final int tv_item_online_partent_number = 0x7f090592;

  public static final int tv_item_online_partent_title = 0x7f090593;

  public static final int tv_jingxi_rp_icon = 0x7f090594;

  public static final int tv_jingxi_rp_top_coin = 0x7f090595;

  public static final int tv_jingxi_rp_top_name = 0x7f090596;

  public static final int tv_judgement = 0x7f090597;

  public static final int tv_judgement_type = 0x7f090598;

  public static final int tv_logo = 0x7f0905a0;

  public static final int tv_menu = 0x7f0905a1;

  public static final int tv_name = 0x7f0905a3;

  public static final int tv_no_answer = 0x7f0905a7;

  public static final int tv_option = 0x7f0905a9;

  public static final int tv_option_right = 0x7f0905aa;

  public static final int tv_option_wrong = 0x7f0905ab;

  public static final int tv_options = 0x7f0905ac;

  public static final int tv_ppt_ok = 0x7f0905b0;

  public static final int tv_publish = 0x7f0905b5;

  public static final int tv_publish_count = 0x7f0905b6;

  public static final int tv_red_have_button = 0x7f0905b8;

  public static final int tv_red_not_next = 0x7f0905b9;

  public static final int tv_red_packet_time_start = 0x7f0905ba;

  public static final int tv_red_rob_credit = 0x7f0905bb;

  public static final int tv_red_tip = 0x7f0905bc;

  public static final int tv_reedit = 0x7f0905bd;

  public static final int tv_remark = 0x7f0905be;

  public static final int tv_remark_count = 0x7f0905bf;

  public static final int tv_reset = 0x7f0905c0;

  public static final int tv_resolution_1080 = 0x7f0905c1;

  public static final int tv_resolution_360 = 0x7f0905c2;

  public static final int tv_resolution_720 = 0x7f0905c3;

  public static final int tv_resolution_high = 0x7f0905c4;

  public static final int tv_resolution_low = 0x7f0905c5;

  public static final int tv_responder_count = 0x7f0905c6;

  public static final int tv_responder_username = 0x7f0905c7;

  public static final int tv_return = 0x7f0905c8;

  public static final int tv_revoke = 0x7f0905c9;

  public static final int tv_right_answer = 0x7f0905ca;

  public static final int tv_risk = 0x7f0905cb;

  public static final int tv_roll_call_answer = 0x7f0905cc;

  public static final int tv_roll_call_container = 0x7f0905cd;

  public static final int tv_roll_call_tip = 0x7f0905ce;

  public static final int tv_scanner = 0x7f0905d0;

  public static final int tv_selected = 0x7f0905d5;

  public static final int tv_setting_answer = 0x7f0905d7;

  public static final int tv_share = 0x7f0905d8;

  public static final int tv_share_item_title = 0x7f0905d9;

  public static final int tv_share_tip = 0x7f0905da;

  public static final int tv_show_answer = 0x7f0905db;

  public static final int tv_standard_answer = 0x7f0905dd;

  public static final int tv_submit = 0x7f0905e0;

  public static final int tv_submit_count = 0x7f0905e1;

  public static final int tv_time = 0x7f0905e3;

  public static final int tv_title = 0x7f0905e6;

  public static final int tv_use_time = 0x7f0905eb;

  public static final int tv_user_award = 0x7f0905ec;

  public static final int tv_user_camera = 0x7f0905ed;

  public static final int tv_user_mic = 0x7f0905ee;

  public static final int tv_user_name = 0x7f0905ef;

  public static final int tv_user_ppt_auth = 0x7f0905f0;

  public static final int tv_user_ppt_paint = 0x7f0905f1;

  public static final int tv_user_screen_share = 0x7f0905f2;

  public static final int tv_video_placeholder = 0x7f0905f4;

  public static final int uibase_controller_webview_complete = 0x7f0905fa;

  public static final int uibase_controller_webview_main = 0x7f0905fb;

  public static final int uibase_controller_webview_opt_back = 0x7f0905fc;

  public static final int uibase_controller_webview_opt_container = 0x7f0905fd;

  public static final int uibase_controller_webview_opt_forward = 0x7f0905fe;

  public static final int uibase_controller_webview_refresh = 0x7f0905ff;

  public static final int uibase_controller_webview_title_container = 0x7f090600;

  public static final int uibase_controller_webview_url = 0x7f090601;

  public static final int unactive_listview = 0x7f090602;

  public static final int uniform = 0x7f090603;

  public static final int unlabeled = 0x7f090604;

  public static final int up = 0x7f090605;

  public static final int upLinkLL = 0x7f090606;

  public static final int useLogo = 0x7f090609;

  public static final int userAvatar = 0x7f09060a;

  public static final int userName = 0x7f09060b;

  public static final int userRole = 0x7f09060c;

  public static final int user_avatar_iv = 0x7f09060d;

  public static final int user_chat_tablayout = 0x7f09060e;

  public static final int user_chat_viewpager = 0x7f09060f;

  public static final int user_in_time = 0x7f090610;

  public static final int user_tab = 0x7f090612;

  public static final int v_bjplayer_item_divider = 0x7f090613;

  public static final int value = 0x7f090614;

  public static final int vertical = 0x7f090615;

  public static final int videoContainer = 0x7f090616;

  /**
   * viewDiv (0x7f090619) and view_div (0x7f090620) name the same words in two styles but carry
   * different numbers.
   */
  public static final int viewDiv = 0x7f090619;

  /**
   * viewPager (0x7f09061a), viewpager (0x7f090630) and vp (0x7f090632) are distinct values. The
   * capital 'P' sorts before lower-case 'p', so viewPager comes first.
   */
  public static final int viewPager = 0x7f09061a;

  public static final int view_div = 0x7f090620;

  public static final int view_group_color = 0x7f090623;

  public static final int view_hand_countdown = 0x7f090624;

  public static final int view_line = 0x7f090625;

  public static final int view_no_data = 0x7f090627;

  public static final int view_offset_helper = 0x7f090628;

  public static final int view_placeholder_top = 0x7f090629;

  public static final int view_root = 0x7f09062a;

  public static final int view_space_active = 0x7f09062b;

  public static final int view_space_kick_out = 0x7f09062c;

  public static final int view_space_unactive = 0x7f09062d;

  public static final int view_tip = 0x7f09062e;

  public static final int viewpager = 0x7f090630;

  public static final int visible = 0x7f090631;

  public static final int vp = 0x7f090632;

  public static final int vp_month = 0x7f090633;

  public static final int vp_pager = 0x7f090634;

  public static final int vp_week = 0x7f090635;

  public static final int water_mark_iv_id = 0x7f090636;

  /**
   * webView (0x7f090637) and appWebView (0x7f09007a) are unrelated values far apart in the list,
   * because their first letters decide their position.
   */
  public static final int webView = 0x7f090637;

  public static final int window_bottom_camera = 0x7f090638;

  public static final int window_bottom_hand_countdown = 0x7f090639;

  public static final int window_bottom_menu_btn = 0x7f09063a;

  public static final int window_bottom_menu_btn_copy = 0x7f09063b;

  public static final int window_bottom_menu_container = 0x7f09063c;

  public static final int window_bottom_menu_container_copy = 0x7f09063d;

  public static final int window_bottom_menu_forbid_hands_up = 0x7f09063e;

  public static final int window_bottom_menu_gallery = 0x7f09063f;

  public static final int window_bottom_menu_homework_enter = 0x7f090640;

  public static final int window_bottom_menu_mute_all_student = 0x7f090641;

  public static final int window_bottom_menu_record = 0x7f090642;

  public static final int window_bottom_menu_study_hang = 0x7f090643;

  public static final int window_bottom_menu_study_rank = 0x7f090644;

  public static final int window_bottom_menu_unmute_all_student = 0x7f090645;

  public static final int window_bottom_menu_user_chat = 0x7f090646;

  public static final int window_bottom_menu_user_container = 0x7f090647;

  public static final int window_bottom_menu_user_count = 0x7f090648;

  public static final int window_bottom_menu_user_list = 0x7f090649;

  public static final int window_bottom_mic = 0x7f09064a;

  public static final int window_bottom_speak_apply = 0x7f09064b;

  public static final int window_bottom_speak_wrapper = 0x7f09064c;

  public static final int window_bottom_speaker = 0x7f09064d;

  public static final int window_center_anchor = 0x7f09064e;

  public static final int window_center_pageNumber = 0x7f09064f;

  public static final int window_course_ware_add_anim_upload_icon = 0x7f090650;

  public static final int window_course_ware_add_static_upload_icon = 0x7f090651;

  public static final int window_course_ware_class_files_tab = 0x7f090652;

  public static final int window_course_ware_close = 0x7f090653;

  public static final int window_course_ware_cloud_files_tab = 0x7f090654;

  public static final int window_course_ware_doc_operate_container = 0x7f090655;

  public static final int window_course_ware_empty_file_container = 0x7f090656;

  public static final int window_course_ware_empty_file_des = 0x7f090657;

  public static final int window_course_ware_enable_student_upload_check_box = 0x7f090658;

  public static final int window_course_ware_enable_student_upload_tv = 0x7f090659;

  public static final int window_course_ware_file_list_rl = 0x7f09065a;

  public static final int window_course_ware_homework_tab = 0x7f09065b;

  public static final int window_course_ware_loading = 0x7f09065c;

  public static final int window_course_ware_record_dir_more = 0x7f09065d;

  public static final int window_course_ware_record_dir_root = 0x7f09065e;

  public static final int window_course_ware_refresh = 0x7f09065f;

  public static final int window_course_ware_search_base = 0x7f090660;

  public static final int window_course_ware_search_clear = 0x7f090661;

  public static final int window_course_ware_search_container = 0x7f090662;

  public static final int window_course_ware_search_icon = 0x7f090663;

  public static final int window_course_ware_searcher = 0x7f090664;

  public static final int window_course_ware_tab_container = 0x7f090665;

  public static final int window_course_ware_tab_hint = 0x7f090666;

  public static final int window_course_ware_tab_hint_icon = 0x7f090667;

  public static final int window_course_ware_upload = 0x7f090668;

  public static final int window_course_ware_upload_name = 0x7f090669;

  public static final int window_h5_play_mode = 0x7f09066a;

  public static final int window_loading_bg_iv = 0x7f09066b;

  public static final int window_loading_logo_iv = 0x7f09066c;

  public static final int window_loading_progressbar = 0x7f09066d;

  public static final int window_message_send_btn = 0x7f09066e;

  public static final int window_message_send_et = 0x7f09066f;

  public static final int window_ppt_preview = 0x7f090670;

  public static final int window_ppt_remarks = 0x7f090671;

  public static final int window_publish_browser_btn_publish = 0x7f090672;

  public static final int window_publish_browser_clear = 0x7f090673;

  public static final int window_publish_browser_et_url = 0x7f090674;

  public static final int window_publish_browser_iv_refresh = 0x7f090675;

  public static final int window_publish_browser_layout_search = 0x7f090676;

  public static final int window_publish_browser_tv_tips = 0x7f090677;

  public static final int window_publish_browser_web_view = 0x7f090678;

  public static final int window_reminder_content = 0x7f090679;

  public static final int window_sbb_student_delete_iv = 0x7f09067a;

  public static final int window_sbb_student_upload_image_iv = 0x7f09067b;

  public static final int window_sbb_teacher_delete_iv = 0x7f09067c;

  public static final int window_sbb_teacher_upload_image_iv = 0x7f09067d;

  public static final int window_set_group_guideline = 0x7f09067e;

  public static final int window_set_group_root_container = 0x7f09067f;

  public static final int window_set_group_spinner = 0x7f090680;

  public static final int window_set_group_spinner_tv = 0x7f090681;

  public static final int window_set_group_tv_cancel = 0x7f090682;

  public static final int window_set_group_tv_curr_count = 0x7f090683;

  public static final int window_set_group_tv_next_step = 0x7f090684;

  public static final int window_study_druation = 0x7f090685;

  public static final int window_study_kickout = 0x7f090686;

  public static final int window_study_rank = 0x7f090687;

  public static final int window_study_seat_down = 0x7f090688;

  public static final int window_study_status = 0x7f090689;

  public static final int window_titled_close = 0x7f09068a;

  public static final int window_titled_content = 0x7f09068b;

  public static final int window_titled_content_container = 0x7f09068c;

  public static final int window_titled_content_layer = 0x7f09068d;

  public static final int window_titled_footer_container = 0x7f09068e;

  public static final int window_titled_max_in_full_layer = 0x7f09068f;

  public static final int window_titled_max_in_sync_layer = 0x7f090690;

  public static final int window_titled_next_page = 0x7f090691;

  public static final int window_titled_prev_page = 0x7f090692;

  public static final int window_titled_scale_icon = 0x7f090693;

  public static final int window_titled_title = 0x7f090694;

  public static final int window_titled_top_container = 0x7f090695;

  public static final int window_video_agree = 0x7f090696;

  public static final int window_video_awards = 0x7f090697;

  public static final int window_video_awards_count = 0x7f090698;

  public static final int window_video_awards_icon = 0x7f090699;

  public static final int window_video_camera_view = 0x7f09069a;

  public static final int window_video_container_back_to_seat = 0x7f09069b;

  public static final int window_video_container_fl = 0x7f09069c;

  public static final int window_video_container_seat_name = 0x7f09069d;

  public static final int window_video_container_to_seat_placeholder = 0x7f09069e;

  public static final int window_video_disagree = 0x7f09069f;

  public static final int window_video_draw_auth = 0x7f0906a0;

  public static final int window_video_hands_up = 0x7f0906a1;

  public static final int window_video_hands_up_control = 0x7f0906a2;

  public static final int window_video_menu = 0x7f0906a3;

  public static final int window_video_menu_more = 0x7f0906a4;

  public static final int window_video_menu_more_assist_camera = 0x7f0906a5;

  public static final int window_video_menu_more_bg_container = 0x7f0906a6;

  public static final int window_video_menu_more_close_camera = 0x7f0906a7;

  public static final int window_video_menu_more_close_mic = 0x7f0906a8;

  public static final int window_video_menu_more_draw_auth = 0x7f0906a9;

  public static final int window_video_menu_more_kickout = 0x7f0906aa;

  public static final int window_video_menu_more_ll = 0x7f0906ab;

  public static final int window_video_menu_more_move = 0x7f0906ac;

  public static final int window_video_menu_more_only_audio = 0x7f0906ad;

  public static final int window_video_menu_more_ppt_auth = 0x7f0906ae;

  public static final int window_video_menu_more_scanner_camera = 0x7f0906af;

  public static final int window_video_menu_more_screen_share = 0x7f0906b0;

  public static final int window_video_menu_more_seat_down = 0x7f0906b1;

  public static final int window_video_menu_more_switch_camera = 0x7f0906b2;

  public static final int window_video_mic = 0x7f0906b3;

  public static final int window_video_name = 0x7f0906b4;

  public static final int window_video_network_tips = 0x7f0906b5;

  public static final int window_video_placerHolder_container = 0x7f0906b6;

  public static final int window_video_ppt_auth = 0x7f0906b7;

  public static final int window_video_resume_button = 0x7f0906b8;

  public static final int window_video_signal = 0x7f0906b9;

  public static final int window_video_video_view = 0x7f0906ba;

  public static final int window_video_view_group = 0x7f0906bb;

  public static final int withText = 0x7f0906bc;

  public static final int wrap = 0x7f0906bd;

  public static final int wrap_content = 0x7f0906be;

  public static final int wv_eva_main = 0x7f0906c0;

  public static final int wv_quiz_main = 0x7f0906c1;

  public static final int zhanwei = 0x7f0906c2;

  public static final int zxing_back_button = 0x7f0906c4;

  public static final int zxing_barcode_scanner = 0x7f0906c5;

  public static final int zxing_barcode_surface = 0x7f0906c6;

  public static final int zxing_camera_closed = 0x7f0906c7;

  public static final int zxing_camera_error = 0x7f0906c8;

  public static final int zxing_decode = 0x7f0906c9;

  public static final int zxing_decode_failed = 0x7f0906ca;

  public static final int zxing_decode_succeeded = 0x7f0906cb;

  public static final int zxing_possible_result_points = 0x7f0906cc;

  public static final int zxing_preview_failed = 0x7f0906cd;

  public static final int zxing_prewiew_size_ready = 0x7f0906ce;

  public static final int zxing_status_view = 0x7f0906cf;

  /**
   * zxing_viewfinder_view is the last name in sort order, so it holds the largest value,
   * 0x7f0906d0.
   */
  public static final int zxing_viewfinder_view = 0x7f0906d0;

  /**
   * Private and empty, so no code outside the class can create an instance. Nothing inside the
   * class calls it either, which leaves the static fields as the only way to use it.
   */
  private R$id() {}
}
