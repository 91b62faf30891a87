/*
 * Gives each string resource name in this module a fixed int value, held in a public static final
 * int field that other code reads by name. Most fields are set inline from a literal, which makes
 * them compile-time constants. Compile-time constants are copied into any class compiled against
 * them, so those callers keep the old value until they are recompiled. The 31 fields declared
 * without a value are blank finals, set exactly once in the static initializer at the bottom, and
 * every read of them happens at run time after the class is initialized. There is no mutable state
 * and there are no methods.
 */
package com.nj.baijiayun.module_public;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated and exists
 * only as a holder of static int fields. All members are public, so any field can be read directly
 * as R$string.name from any package.
 */
public final class R$string {
    /**
     * Listed first, out of alphabetical order, but its value 2131755784 falls between
     * public_check_pwd_again (2131755783) and public_code (2131755785) further down. Position in
     * the file therefore says nothing about a field's value. Code that needs an ID must read it by
     * field name, never by counting lines or neighbours.
     */
    public static final int public_clear_cache = 2131755784;

    /**
     * Holds 2131755008, the smallest value in the class; the largest, on zxing_msg_default_status,
     * is 2131755992. Being a literal initializer, it is inlined wherever it is used, so editing it
     * here does not change classes already compiled against it.
     */
    public static final int a_cache = 2131755008;

    /**
     * The abc_ fields run from 2131755009 to 2131755047 with no value skipped, one per field in
     * alphabetical order. For example, abc_action_bar_up_description is 2131755010, exactly one
     * above abc_action_bar_home_description.
     */
    public static final int abc_action_bar_home_description = 2131755009;

    public static final int abc_action_bar_up_description = 2131755010;

    public static final int abc_action_menu_overflow_description = 2131755011;

    public static final int abc_action_mode_done = 2131755012;

    public static final int abc_activity_chooser_view_see_all = 2131755013;

    public static final int abc_activitychooserview_choose_application = 2131755014;

    public static final int abc_capital_off = 2131755015;

    public static final int abc_capital_on = 2131755016;

    /**
     * The eleven abc_font_family_ fields take 2131755017 through 2131755028 in name order. Note
     * that abc_font_family_display_1_material to display_4_material (2131755021 to 2131755024)
     * follow the digit in the name only because alphabetical and numeric order agree here.
     */
    public static final int abc_font_family_body_1_material = 2131755017;

    public static final int abc_font_family_body_2_material = 2131755018;

    public static final int abc_font_family_button_material = 2131755019;

    public static final int abc_font_family_caption_material = 2131755020;

    public static final int abc_font_family_display_1_material = 2131755021;

    public static final int abc_font_family_display_2_material = 2131755022;

    public static final int abc_font_family_display_3_material = 2131755023;

    public static final int abc_font_family_display_4_material = 2131755024;

    public static final int abc_font_family_headline_material = 2131755025;

    public static final int abc_font_family_menu_material = 2131755026;

    public static final int abc_font_family_subhead_material = 2131755027;

    public static final int abc_font_family_title_material = 2131755028;

    /**
     * The nine abc_menu_*_shortcut_label fields occupy 2131755029 to 2131755037 consecutively,
     * followed by abc_prepend_shortcut_label at 2131755038. Adding a label between them in the
     * alphabet would shift later values, so nothing outside should store these numbers literally.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755029;

    public static final int abc_menu_ctrl_shortcut_label = 2131755030;

    public static final int abc_menu_delete_shortcut_label = 2131755031;

    public static final int abc_menu_enter_shortcut_label = 2131755032;

    public static final int abc_menu_function_shortcut_label = 2131755033;

    public static final int abc_menu_meta_shortcut_label = 2131755034;

    public static final int abc_menu_shift_shortcut_label = 2131755035;

    public static final int abc_menu_space_shortcut_label = 2131755036;

    public static final int abc_menu_sym_shortcut_label = 2131755037;

    public static final int abc_prepend_shortcut_label = 2131755038;

    /**
     * The abc_search and abc_searchview_ entries take 2131755039 to 2131755044, then the share
     * provider pair 2131755045 and 2131755046, then abc_toolbar_collapse_description ends the abc_
     * run at 2131755047.
     */
    public static final int abc_search_hint = 2131755039;

    public static final int abc_searchview_description_clear = 2131755040;

    public static final int abc_searchview_description_query = 2131755041;

    public static final int abc_searchview_description_search = 2131755042;

    public static final int abc_searchview_description_submit = 2131755043;

    public static final int abc_searchview_description_voice = 2131755044;

    public static final int abc_shareactionprovider_share_with = 2131755045;

    public static final int abc_shareactionprovider_share_with_application = 2131755046;

    public static final int abc_toolbar_collapse_description = 2131755047;

    /**
     * Continues directly after the abc_ run: active_user is 2131755048, one past
     * abc_toolbar_collapse_description.
     */
    public static final int active_user = 2131755048;

    public static final int all_images = 2131755049;

    public static final int all_online_user = 2131755050;

    public static final int already_forbid_chat = 2131755051;

    /**
     * The three anim_ppt_error_ fields hold 2131755052, 2131755053 and 2131755054. The next value,
     * 2131755055, belongs to app_name, which is assigned in the static initializer rather than
     * here.
     */
    public static final int anim_ppt_error_reload = 2131755052;

    public static final int anim_ppt_error_skip_anim = 2131755053;

    public static final int anim_ppt_error_suggestion_over_time = 2131755054;

    /**
     * Blank final with no initializer: the static block sets it to 2131755055, the slot between
     * anim_ppt_error_suggestion_over_time (2131755054) and appbar_scrolling_view_behavior
     * (2131755056). Because it is not a constant expression, it cannot appear as a switch case
     * label or an annotation element value. Callers read its current value at run time instead of
     * inlining it. Reading it also triggers initialization of this class.
     */
    public static final int app_name;

    /**
     * Holds 2131755056, which resumes the inline-literal sequence right after the statically
     * assigned app_name value.
     */
    public static final int appbar_scrolling_view_behavior = 2131755056;

    /**
     * base_cancel (2131755057) opens the base_ run, which ends at base_ui_complete (2131755140)
     * with no skipped value.
     */
    public static final int base_cancel = 2131755057;

    /**
     * The base_course_manage_ fields form 37 consecutive values, 2131755058 through 2131755094.
     * The first is this field and the last is base_course_manage_upload_state_uploading.
     */
    public static final int base_course_manage_anim_file = 2131755058;

    public static final int base_course_manage_anim_file_des_hint = 2131755059;

    public static final int base_course_manage_cancel_download = 2131755060;

    public static final int base_course_manage_cancel_transfer_reminder = 2131755061;

    public static final int base_course_manage_cancel_upload = 2131755062;

    public static final int base_course_manage_class_tab = 2131755063;

    public static final int base_course_manage_cloud_tab = 2131755064;

    /**
     * The two delete-related base_course_manage_ entries keep alphabetical order:
     * base_course_manage_delete_confirm at 2131755065, then delete_doc_reminder at 2131755066 and
     * delete_homework_reminder at 2131755067.
     */
    public static final int base_course_manage_delete_confirm = 2131755065;

    public static final int base_course_manage_delete_doc_reminder = 2131755066;

    public static final int base_course_manage_delete_homework_reminder = 2131755067;

    public static final int base_course_manage_dir_record_root = 2131755068;

    public static final int base_course_manage_download_failed = 2131755069;

    public static final int base_course_manage_enable_student_upload = 2131755070;

    public static final int base_course_manage_error_description = 2131755071;

    public static final int base_course_manage_file_type_not_support_play = 2131755072;

    public static final int base_course_manage_has_open_doc = 2131755073;

    public static final int base_course_manage_homework_search_hint = 2131755074;

    public static final int base_course_manage_homework_support_remind_text = 2131755075;

    public static final int base_course_manage_homework_tab = 2131755076;

    public static final int base_course_manage_no_file = 2131755077;

    public static final int base_course_manage_no_homework_file = 2131755078;

    public static final int base_course_manage_no_search_file = 2131755079;

    public static final int base_course_manage_no_search_homework_file = 2131755080;

    public static final int base_course_manage_normal_file = 2131755081;

    public static final int base_course_manage_normal_file_des_hint = 2131755082;

    public static final int base_course_manage_relate_warning_hint = 2131755083;

    public static final int base_course_manage_search_hint = 2131755084;

    public static final int base_course_manage_select_file = 2131755085;

    public static final int base_course_manage_upload_fail_please_reupload = 2131755086;

    public static final int base_course_manage_upload_file = 2131755087;

    public static final int base_course_manage_upload_hint = 2131755088;

    public static final int base_course_manage_upload_homework_file = 2131755089;

    /**
     * The five base_course_manage_upload_state_ values run 2131755090 to 2131755094 in name order
     * (ok, translate_failed, translating, upload_failed, uploading). Their order follows spelling,
     * not any progression of an upload, so code must not compare these IDs to rank states.
     */
    public static final int base_course_manage_upload_state_ok = 2131755090;

    public static final int base_course_manage_upload_state_translate_failed = 2131755091;

    public static final int base_course_manage_upload_state_translating = 2131755092;

    public static final int base_course_manage_upload_state_upload_failed = 2131755093;

    public static final int base_course_manage_upload_state_uploading = 2131755094;

    /**
     * Back in the general base_ run at 2131755095, one past the last base_course_manage_ value.
     */
    public static final int base_do_not_remind = 2131755095;

    public static final int base_h5_play_mode_practice = 2131755096;

    public static final int base_has_know = 2131755097;

    /**
     * The base_live_ fields are another 37 consecutive values, 2131755098 (this field) through
     * 2131755134 (base_live_teacher_in).
     */
    public static final int base_live_ascamera_liveapp_enter = 2131755098;

    public static final int base_live_ascamera_media = 2131755099;

    public static final int base_live_ascamera_screen_share = 2131755100;

    public static final int base_live_cancel = 2131755101;

    public static final int base_live_chat_filtered = 2131755102;

    public static final int base_live_class_end_le = 2131755103;

    public static final int base_live_close = 2131755104;

    public static final int base_live_confirm = 2131755105;

    /**
     * The four base_live_definition_ values are 2131755106 (360p), 2131755107 (720p), 2131755108
     * (high) and 2131755109 (low). The order comes from the names' spelling, so a larger ID does
     * not mean a higher definition.
     */
    public static final int base_live_definition_360p = 2131755106;

    public static final int base_live_definition_720p = 2131755107;

    public static final int base_live_definition_high = 2131755108;

    public static final int base_live_definition_low = 2131755109;

    public static final int base_live_enter_deny = 2131755110;

    public static final int base_live_enter_room = 2131755111;

    public static final int base_live_host_unknow = 2131755112;

    public static final int base_live_i_know = 2131755113;

    public static final int base_live_loading = 2131755114;

    public static final int base_live_login_conflict_tip = 2131755115;

    public static final int base_live_mobile_network_confirm = 2131755116;

    public static final int base_live_mobile_network_hint = 2131755117;

    public static final int base_live_mobile_network_hint_less = 2131755118;

    public static final int base_live_no_camera_permission = 2131755119;

    public static final int base_live_open = 2131755120;

    public static final int base_live_open_main_camera = 2131755121;

    public static final int base_live_override_error = 2131755122;

    public static final int base_live_quit = 2131755123;

    public static final int base_live_reconnect_tip = 2131755124;

    public static final int base_live_retry = 2131755125;

    public static final int base_live_retry_suggestion = 2131755126;

    public static final int base_live_scanner_camera_confirm = 2131755127;

    public static final int base_live_scanner_camera_end = 2131755128;

    public static final int base_live_scanner_camera_liveapp_tip = 2131755129;

    public static final int base_live_scanner_camera_start = 2131755130;

    public static final int base_live_scanner_deny = 2131755131;

    public static final int base_live_scanner_ext_camera_end_tip = 2131755132;

    public static final int base_live_sweet_hint = 2131755133;

    public static final int base_live_teacher_in = 2131755134;

    /**
     * base_send through base_ui_complete finish the base_ run at 2131755135 to 2131755140. The
     * next field, basic_chronometer_negative_duration, continues at 2131755141.
     */
    public static final int base_send = 2131755135;

    public static final int base_tip_file_type_is_not_support = 2131755136;

    public static final int base_tip_please_upload_ppt_or_pptx = 2131755137;

    public static final int base_tip_upload_file_over_size = 2131755138;

    public static final int base_toolbar_text_size_default = 2131755139;

    public static final int base_ui_complete = 2131755140;

    /**
     * The seven basic_ fields take 2131755141 to 2131755147 in a single unbroken run.
     */
    public static final int basic_chronometer_negative_duration = 2131755141;

    public static final int basic_empty_view_hint = 2131755142;

    public static final int basic_error_view_hint = 2131755143;

    public static final int basic_loading = 2131755144;

    public static final int basic_network_error = 2131755145;

    public static final int basic_network_no = 2131755146;

    public static final int basic_no_network_view_hint = 2131755147;

    /**
     * Holds 2131755148, between the basic_ run and the bjplayer_ run.
     */
    public static final int bit_rate = 2131755148;

    /**
     * The bjplayer_ fields span 22 consecutive values, from this field at 2131755149 to
     * bjplayer_video_reload at 2131755170.
     */
    public static final int bjplayer_error_unknow = 2131755149;

    public static final int bjplayer_play_loading = 2131755150;

    public static final int bjplayer_play_no_wifi = 2131755151;

    public static final int bjplayer_still_play = 2131755152;

    /**
     * The five bjplayer_video_frame_ values are 2131755153 (1080p), 2131755154 (720p), 2131755155
     * (high), 2131755156 (low) and 2131755157 (super). As with the other definition groups, these
     * are ordered by spelling, not by quality.
     */
    public static final int bjplayer_video_frame_1080p = 2131755153;

    public static final int bjplayer_video_frame_720p = 2131755154;

    public static final int bjplayer_video_frame_high = 2131755155;

    public static final int bjplayer_video_frame_low = 2131755156;

    public static final int bjplayer_video_frame_super = 2131755157;

    public static final int bjplayer_video_functions_frame_normal = 2131755158;

    public static final int bjplayer_video_functions_rate = 2131755159;

    public static final int bjplayer_video_functions_segments = 2131755160;

    public static final int bjplayer_video_goon = 2131755161;

    public static final int bjplayer_video_info_init = 2131755162;

    public static final int bjplayer_video_info_init_failed = 2131755163;

    public static final int bjplayer_video_player_error_no_network = 2131755164;

    /**
     * The five bjplayer_video_rate_ fields sit at 2131755165 to 2131755169 for suffixes 0_7, 1,
     * 1_2, 1_5 and 2. Here the alphabetical order happens to match the numeric order of the
     * suffixes, but the IDs are still not the rates themselves.
     */
    public static final int bjplayer_video_rate_0_7 = 2131755165;

    public static final int bjplayer_video_rate_1 = 2131755166;

    public static final int bjplayer_video_rate_1_2 = 2131755167;

    public static final int bjplayer_video_rate_1_5 = 2131755168;

    public static final int bjplayer_video_rate_2 = 2131755169;

    public static final int bjplayer_video_reload = 2131755170;

    /**
     * The three bjy_live_logout_ fields hold 2131755171, 2131755172 and 2131755173, between the
     * bjplayer_ and bjysc_ runs.
     */
    public static final int bjy_live_logout_class_room_close = 2131755171;

    public static final int bjy_live_logout_kick_out = 2131755172;

    public static final int bjy_live_logout_presenter_leave = 2131755173;

    /**
     * The bjysc_ fields form the largest unbroken run: 203 values from this field at 2131755174 to
     * bjysc_video_resume at 2131755376.
     */
    public static final int bjysc_about_cancel = 2131755174;

    public static final int bjysc_all_lift = 2131755175;

    public static final int bjysc_answer_publish = 2131755176;

    /**
     * The bjysc_answerer_ fields take 26 consecutive values, 2131755177 through 2131755202.
     * bjysc_answerer_countdown (2131755179) and bjysc_answerer_countdown_suffix (2131755180) are
     * adjacent because the shorter name sorts first.
     */
    public static final int bjysc_answerer_choose_question = 2131755177;

    public static final int bjysc_answerer_count = 2131755178;

    public static final int bjysc_answerer_countdown = 2131755179;

    public static final int bjysc_answerer_countdown_suffix = 2131755180;

    public static final int bjysc_answerer_detail = 2131755181;

    public static final int bjysc_answerer_end = 2131755182;

    public static final int bjysc_answerer_endanswer = 2131755183;

    public static final int bjysc_answerer_endtime_close = 2131755184;

    public static final int bjysc_answerer_endtime_countdown = 2131755185;

    public static final int bjysc_answerer_judgement = 2131755186;

    public static final int bjysc_answerer_judgement_error = 2131755187;

    public static final int bjysc_answerer_modify = 2131755188;

    public static final int bjysc_answerer_myanswer = 2131755189;

    public static final int bjysc_answerer_publish_count = 2131755190;

    public static final int bjysc_answerer_publish_submit_count = 2131755191;

    public static final int bjysc_answerer_record = 2131755192;

    public static final int bjysc_answerer_remark_hint = 2131755193;

    public static final int bjysc_answerer_right = 2131755194;

    public static final int bjysc_answerer_right_rate = 2131755195;

    public static final int bjysc_answerer_setting_edit_tip = 2131755196;

    public static final int bjysc_answerer_show_answer = 2131755197;

    public static final int bjysc_answerer_submit = 2131755198;

    public static final int bjysc_answerer_submit_count = 2131755199;

    public static final int bjysc_answerer_submit_fail = 2131755200;

    public static final int bjysc_answerer_submit_success = 2131755201;

    public static final int bjysc_answerer_type = 2131755202;

    public static final int bjysc_back = 2131755203;

    public static final int bjysc_blocked_user_free_all = 2131755204;

    /**
     * Holds 2131755205, alphabetically between bjysc_blocked_user_free_all (2131755204) and the
     * bjysc_browser_ group, which starts at 2131755206.
     */
    public static final int bjysc_board_layout = 2131755205;

    /**
     * The nine bjysc_browser_ fields occupy 2131755206 through 2131755214.
     */
    public static final int bjysc_browser_class_not_start_tips = 2131755206;

    public static final int bjysc_browser_close_btn_close = 2131755207;

    public static final int bjysc_browser_close_center_tips = 2131755208;

    public static final int bjysc_browser_input_url_tips = 2131755209;

    public static final int bjysc_browser_not_open_tips = 2131755210;

    public static final int bjysc_browser_publish = 2131755211;

    public static final int bjysc_browser_publish_tips = 2131755212;

    public static final int bjysc_browser_take_back = 2131755213;

    public static final int bjysc_browser_title = 2131755214;

    public static final int bjysc_btn_cancel = 2131755215;

    public static final int bjysc_btn_set_down = 2131755216;

    public static final int bjysc_camera_class_not_start = 2131755217;

    public static final int bjysc_camera_not_up_seat = 2131755218;

    public static final int bjysc_cancel = 2131755219;

    public static final int bjysc_chat = 2131755220;

    public static final int bjysc_close = 2131755221;

    public static final int bjysc_close_room = 2131755222;

    public static final int bjysc_closed_by_server = 2131755223;

    public static final int bjysc_closed_class_not_start_error = 2131755224;

    public static final int bjysc_confirm = 2131755225;

    public static final int bjysc_current_seat_full_part2 = 2131755226;

    public static final int bjysc_disable_other_student_video_tint = 2131755227;

    public static final int bjysc_enable_other_student_video_tint = 2131755228;

    public static final int bjysc_end_class = 2131755229;

    public static final int bjysc_enter_room = 2131755230;

    public static final int bjysc_enter_room_success = 2131755231;

    public static final int bjysc_exit_room = 2131755232;

    public static final int bjysc_exit_student_label = 2131755233;

    public static final int bjysc_exit_teacher_label = 2131755234;

    public static final int bjysc_forbid_hands_up = 2131755235;

    public static final int bjysc_forbid_send_message = 2131755236;

    public static final int bjysc_gallery_layout = 2131755237;

    /**
     * The bjysc_group_ fields run from 2131755238 to 2131755245. bjysc_group_manage_add_group,
     * disjoint and join_group are 2131755240 to 2131755242 within that range.
     */
    public static final int bjysc_group_all_dissolve_tips = 2131755238;

    public static final int bjysc_group_count = 2131755239;

    public static final int bjysc_group_manage_add_group = 2131755240;

    public static final int bjysc_group_manage_disjoint = 2131755241;

    public static final int bjysc_group_manage_join_group = 2131755242;

    public static final int bjysc_group_rank = 2131755243;

    public static final int bjysc_group_set_count_tips = 2131755244;

    public static final int bjysc_group_settings = 2131755245;

    public static final int bjysc_hands_up_agree = 2131755246;

    public static final int bjysc_hands_up_disagree = 2131755247;

    public static final int bjysc_hands_up_pls = 2131755248;

    public static final int bjysc_hans_up_from_student = 2131755249;

    public static final int bjysc_i_know = 2131755250;

    public static final int bjysc_kickout = 2131755251;

    public static final int bjysc_kickout_room = 2131755252;

    public static final int bjysc_know = 2131755253;

    public static final int bjysc_live_finish = 2131755254;

    public static final int bjysc_live_menu_more = 2131755255;

    public static final int bjysc_loading_background_description = 2131755256;

    public static final int bjysc_local_preview = 2131755257;

    public static final int bjysc_login_conflict = 2131755258;

    public static final int bjysc_login_conflict_tip = 2131755259;

    public static final int bjysc_microphone_class_not_not_start = 2131755260;

    public static final int bjysc_microphone_not_up_seat = 2131755261;

    public static final int bjysc_mute_all_student = 2131755262;

    /**
     * The four bjysc_net_ values go bad, good, normal, terrible at 2131755263 to 2131755266. This
     * is spelling order, so the IDs carry no quality ranking.
     */
    public static final int bjysc_net_bad = 2131755263;

    public static final int bjysc_net_good = 2131755264;

    public static final int bjysc_net_normal = 2131755265;

    public static final int bjysc_net_terrible = 2131755266;

    public static final int bjysc_network_reminder = 2131755267;

    /**
     * The suffix in these names is not an index. bjysc_network_tips_level_1, 2, 3 and 5 take the
     * consecutive values 2131755268 to 2131755271, so level_5 is only one above level_3. Never
     * compute one of these IDs by adding the level number to a base.
     */
    public static final int bjysc_network_tips_level_1 = 2131755268;

    public static final int bjysc_network_tips_level_2 = 2131755269;

    public static final int bjysc_network_tips_level_3 = 2131755270;

    public static final int bjysc_network_tips_level_5 = 2131755271;

    public static final int bjysc_not_support_enter_room = 2131755272;

    public static final int bjysc_reconnect_continue = 2131755273;

    public static final int bjysc_reconnect_tip = 2131755274;

    /**
     * The nine bjysc_record fields run 2131755275 to 2131755283, starting with bjysc_record and
     * ending with bjysc_record_short_term.
     */
    public static final int bjysc_record = 2131755275;

    public static final int bjysc_record_continue = 2131755276;

    public static final int bjysc_record_hint = 2131755277;

    public static final int bjysc_record_new = 2131755278;

    public static final int bjysc_record_on = 2131755279;

    public static final int bjysc_record_paused = 2131755280;

    public static final int bjysc_record_recording = 2131755281;

    public static final int bjysc_record_restart_hint = 2131755282;

    public static final int bjysc_record_short_term = 2131755283;

    public static final int bjysc_reenter = 2131755284;

    public static final int bjysc_reminder_forbid_chat = 2131755285;

    public static final int bjysc_reminder_un_forbid_chat = 2131755286;

    public static final int bjysc_role_assistant = 2131755287;

    public static final int bjysc_seat_down = 2131755288;

    public static final int bjysc_seat_down_tips = 2131755289;

    public static final int bjysc_seat_up_tips = 2131755290;

    public static final int bjysc_speak_apply_agree = 2131755291;

    public static final int bjysc_speak_apply_deny_limit = 2131755292;

    public static final int bjysc_speak_apply_disagree = 2131755293;

    public static final int bjysc_speak_apply_res_result = 2131755294;

    public static final int bjysc_start_class = 2131755295;

    /**
     * The bjysc_status_bar_ fields take 2131755296 through 2131755303 in name order.
     */
    public static final int bjysc_status_bar_class_has_end = 2131755296;

    public static final int bjysc_status_bar_class_has_start = 2131755297;

    public static final int bjysc_status_bar_class_has_use = 2131755298;

    public static final int bjysc_status_bar_class_time = 2131755299;

    public static final int bjysc_status_bar_distance_from_class = 2131755300;

    public static final int bjysc_status_bar_loss_rate_des = 2131755301;

    public static final int bjysc_status_bar_net_status_des = 2131755302;

    public static final int bjysc_status_bar_overtime = 2131755303;

    /**
     * The bjysc_study_room_ fields take 25 consecutive values, 2131755304 through 2131755328
     * (bjysc_study_room_video_empty).
     */
    public static final int bjysc_study_room_grab_seat_fail_assistant_tip = 2131755304;

    public static final int bjysc_study_room_grab_seat_fail_main_tip = 2131755305;

    public static final int bjysc_study_room_mode_discuss = 2131755306;

    public static final int bjysc_study_room_mode_study = 2131755307;

    public static final int bjysc_study_room_mode_tutor = 2131755308;

    public static final int bjysc_study_room_status_leave = 2131755309;

    public static final int bjysc_study_room_status_study = 2131755310;

    public static final int bjysc_study_room_study_duration = 2131755311;

    public static final int bjysc_study_room_study_hang = 2131755312;

    public static final int bjysc_study_room_study_hang_tip = 2131755313;

    public static final int bjysc_study_room_study_rank = 2131755314;

    public static final int bjysc_study_room_study_rank_empty = 2131755315;

    public static final int bjysc_study_room_study_rank_update_tip = 2131755316;

    public static final int bjysc_study_room_study_seat_down = 2131755317;

    public static final int bjysc_study_room_study_seat_leave = 2131755318;

    public static final int bjysc_study_room_study_seat_up = 2131755319;

    public static final int bjysc_study_room_study_status = 2131755320;

    /**
     * The four bjysc_study_room_study_status_ variants sit at 2131755321 to 2131755324, right
     * after the plain bjysc_study_room_study_status at 2131755320.
     */
    public static final int bjysc_study_room_study_status_backstage = 2131755321;

    public static final int bjysc_study_room_study_status_camera_mute = 2131755322;

    public static final int bjysc_study_room_study_status_canot_use = 2131755323;

    public static final int bjysc_study_room_study_status_leave = 2131755324;

    public static final int bjysc_study_room_study_user = 2131755325;

    public static final int bjysc_study_room_switch_self_study_tip = 2131755326;

    public static final int bjysc_study_room_switch_tutor_tip = 2131755327;

    public static final int bjysc_study_room_video_empty = 2131755328;

    public static final int bjysc_teacher_in = 2131755329;

    public static final int bjysc_teacher_leave_tip = 2131755330;

    public static final int bjysc_timer_publish = 2131755331;

    public static final int bjysc_timer_reset = 2131755332;

    public static final int bjysc_timer_revoke = 2131755333;

    public static final int bjysc_timer_setted_answer = 2131755334;

    public static final int bjysc_timer_setting_answer = 2131755335;

    public static final int bjysc_toast_hands_up_allowed = 2131755336;

    public static final int bjysc_toast_hands_up_forbidden = 2131755337;

    public static final int bjysc_tool_box_answerer = 2131755338;

    public static final int bjysc_tool_box_random_select = 2131755339;

    public static final int bjysc_tool_box_timer = 2131755340;

    public static final int bjysc_un_forbid_hands_up = 2131755341;

    public static final int bjysc_unmute_all_student = 2131755342;

    public static final int bjysc_user_award = 2131755343;

    public static final int bjysc_user_camera = 2131755344;

    public static final int bjysc_user_chat = 2131755345;

    public static final int bjysc_user_kickout = 2131755346;

    public static final int bjysc_user_list = 2131755347;

    public static final int bjysc_user_mic = 2131755348;

    public static final int bjysc_user_ppt_auth = 2131755349;

    public static final int bjysc_user_ppt_paint = 2131755350;

    public static final int bjysc_user_screen_share = 2131755351;

    public static final int bjysc_user_speak_status = 2131755352;

    /**
     * The bjysc_video_menu_more_ fields occupy 2131755353 to 2131755374, with the resolution
     * entries in the middle of that range.
     */
    public static final int bjysc_video_menu_more_assist_camera = 2131755353;

    public static final int bjysc_video_menu_more_assist_camera_back = 2131755354;

    public static final int bjysc_video_menu_more_auth_draw_back = 2131755355;

    public static final int bjysc_video_menu_more_close_camera = 2131755356;

    public static final int bjysc_video_menu_more_close_mic = 2131755357;

    public static final int bjysc_video_menu_more_draw_auth = 2131755358;

    public static final int bjysc_video_menu_more_move_to_blackboard = 2131755359;

    public static final int bjysc_video_menu_more_move_to_seat = 2131755360;

    public static final int bjysc_video_menu_more_only_audio = 2131755361;

    public static final int bjysc_video_menu_more_open_camera = 2131755362;

    public static final int bjysc_video_menu_more_open_mic = 2131755363;

    public static final int bjysc_video_menu_more_open_video = 2131755364;

    public static final int bjysc_video_menu_more_ppt_auth = 2131755365;

    public static final int bjysc_video_menu_more_ppt_auth_back = 2131755366;

    /**
     * The resolution entries are ordered 1080, 360p, 720, high, low at 2131755367 to 2131755371,
     * because "1080" sorts before "360p" as text. A larger ID therefore does not mean a larger
     * resolution.
     */
    public static final int bjysc_video_menu_more_resolution_1080 = 2131755367;

    public static final int bjysc_video_menu_more_resolution_360p = 2131755368;

    public static final int bjysc_video_menu_more_resolution_720 = 2131755369;

    public static final int bjysc_video_menu_more_resolution_high = 2131755370;

    public static final int bjysc_video_menu_more_resolution_low = 2131755371;

    public static final int bjysc_video_menu_more_srceen_share = 2131755372;

    public static final int bjysc_video_menu_more_srceen_share_back = 2131755373;

    public static final int bjysc_video_menu_more_switch_camera = 2131755374;

    /**
     * bjysc_video_resolution (2131755375) and bjysc_video_resume (2131755376) close the bjysc_
     * run.
     */
    public static final int bjysc_video_resolution = 2131755375;

    public static final int bjysc_video_resume = 2131755376;

    /**
     * Holds 2131755377. No field in this class holds 2131755378; the next field, cancel, is
     * 2131755379. Values are therefore not a dense range, and code must not treat an ID plus one
     * as the next field.
     */
    public static final int bottom_sheet_behavior = 2131755377;

    public static final int cancel = 2131755379;

    public static final int character_counter_content_description = 2131755380;

    public static final int character_counter_pattern = 2131755381;

    /**
     * The chat-related fields run 2131755382 to 2131755386, from chat to chat_user_count, after
     * the character_counter_ pair at 2131755380 and 2131755381.
     */
    public static final int chat = 2131755382;

    public static final int chat_enter_editText_hint = 2131755383;

    public static final int chat_forbidden = 2131755384;

    public static final int chat_input_text_beyond_tips = 2131755385;

    public static final int chat_user_count = 2131755386;

    public static final int class_expired = 2131755387;

    public static final int close = 2131755388;

    /**
     * The common_ fields span 2131755389 to 2131755422, but six of them are blank finals set in
     * the static initializer: common_confirm, common_login, common_sendcode and the three
     * common_share_ fields.
     */
    public static final int common_cancel = 2131755389;

    /**
     * Blank final, set to 2131755390 in the static block. That value lies between common_cancel
     * (2131755389) and common_crop_all_photo (2131755391). It is read at run time and cannot serve
     * as a constant expression.
     */
    public static final int common_confirm;

    /**
     * The common_crop_ fields take 21 consecutive values, 2131755391 to 2131755411, from this
     * field to common_crop_use_pic.
     */
    public static final int common_crop_all_photo = 2131755391;

    public static final int common_crop_choose = 2131755392;

    public static final int common_crop_completed = 2131755393;

    public static final int common_crop_permissions_tips_camera = 2131755394;

    public static final int common_crop_permissions_tips_gallery = 2131755395;

    public static final int common_crop_permissions_tips_write_file = 2131755396;

    public static final int common_crop_photo_list_empty = 2131755397;

    public static final int common_crop_pic_number = 2131755398;

    public static final int common_crop_picture = 2131755399;

    public static final int common_crop_please_reopen_gf = 2131755400;

    public static final int common_crop_preview = 2131755401;

    /**
     * common_crop_preview (2131755401) and common_crop_preview_p2 (2131755402) are adjacent
     * because the suffixed name sorts right after the shorter one.
     */
    public static final int common_crop_preview_p2 = 2131755402;

    public static final int common_crop_reselecte = 2131755403;

    public static final int common_crop_rotate = 2131755404;

    public static final int common_crop_take_photo = 2131755405;

    public static final int common_crop_take_photo_error = 2131755406;

    public static final int common_crop_take_photo_fail = 2131755407;

    public static final int common_crop_tips_max_count = 2131755408;

    public static final int common_crop_tips_saving = 2131755409;

    public static final int common_crop_tips_waiting = 2131755410;

    public static final int common_crop_use_pic = 2131755411;

    public static final int common_delete = 2131755412;

    public static final int common_edit = 2131755413;

    public static final int common_exit_login = 2131755414;

    /**
     * Blank final, assigned 2131755415 in the static block, the value between common_exit_login
     * (2131755414) and common_save (2131755416).
     */
    public static final int common_login;

    public static final int common_save = 2131755416;

    public static final int common_search = 2131755417;

    /**
     * Blank final, assigned 2131755418, between common_search (2131755417) and common_share_cancel
     * (2131755419).
     */
    public static final int common_sendcode;

    /**
     * The three common_share_ fields are blank finals assigned 2131755419, 2131755420 and
     * 2131755421 in the static block, in the same order as declared here. common_tip continues
     * inline at 2131755422.
     */
    public static final int common_share_cancel;

    public static final int common_share_fail;

    public static final int common_share_success;

    public static final int common_tip = 2131755422;

    /**
     * The three confirm fields take 2131755423 to 2131755425.
     */
    public static final int confirm = 2131755423;

    public static final int confirm_format = 2131755424;

    public static final int confirm_kick_out = 2131755425;

    /**
     * Holds 2131755427; no field here holds 2131755426, the value after confirm_kick_out
     * (2131755425).
     */
    public static final int course_app_name = 2131755427;

    /**
     * Holds 2131755446. The 18 values from 2131755428 to 2131755445 are not held by any field of
     * this class, so the gap between course_app_name and this field is wide.
     */
    public static final int cv_app_name = 2131755446;

    /**
     * Holds 2131755466, skipping the 19 values 2131755447 through 2131755465 after cv_app_name.
     * From here the run is unbroken again up to lp_recorder_hint.
     */
    public static final int error_description = 2131755466;

    public static final int fab_transformation_scrim_behavior = 2131755467;

    public static final int fab_transformation_sheet_behavior = 2131755468;

    public static final int fps = 2131755469;

    /**
     * The fields fri, mon, sat, sun, thu, tue and wed are spread across the table at 2131755470,
     * 2131755736, 2131755863, 2131755961, 2131755965, 2131755976 and 2131755988. Their IDs follow
     * only the alphabetical placement of each name, so any ordering among them must come from
     * code, not from these values.
     */
    public static final int fri = 2131755470;

    public static final int full_screen = 2131755471;

    /**
     * The three gravity_ fields are 2131755472 (center), 2131755473 (left) and 2131755474 (right).
     */
    public static final int gravity_center = 2131755472;

    public static final int gravity_left = 2131755473;

    public static final int gravity_right = 2131755474;

    /**
     * The hands_up_forbid, hands_up_user and handsup_user_list fields take 2131755475 to
     * 2131755477. The underscore in "hands_up" sorts before the "u" of "handsup", which puts
     * handsup_user_list last.
     */
    public static final int hands_up_forbid = 2131755475;

    public static final int hands_up_user = 2131755476;

    public static final int handsup_user_list = 2131755477;

    public static final int has_related_files = 2131755478;

    public static final int hide_bottom_view_on_scroll_behavior = 2131755479;

    public static final int ijkplayer_dummy = 2131755480;

    public static final int image = 2131755481;

    public static final int install_immediate = 2131755482;

    /**
     * install_immediate (2131755482) comes before install_title (2131755483) by spelling. The
     * kick_out_ and kicked_out_ fields then continue at 2131755484 to 2131755488.
     */
    public static final int install_title = 2131755483;

    public static final int kick_out_block_tips = 2131755484;

    public static final int kick_out_tips = 2131755485;

    public static final int kicked_out_assistant_block = 2131755486;

    public static final int kicked_out_assistant_without_block = 2131755487;

    public static final int kicked_out_tips = 2131755488;

    /**
     * The live_ fields form a single unbroken run of 206 values, from this field at 2131755489 to
     * live_waiting_speak_apply_agree at 2131755694.
     */
    public static final int live_acamera_backstage_cannot_control = 2131755489;

    public static final int live_agree = 2131755490;

    public static final int live_announcement = 2131755491;

    public static final int live_announcement_none = 2131755492;

    public static final int live_app_backstage = 2131755493;

    public static final int live_app_ext_camera_error_tip = 2131755494;

    public static final int live_app_occupied = 2131755495;

    public static final int live_app_screen_share_error_tip = 2131755496;

    public static final int live_app_unavailable = 2131755497;

    public static final int live_assistent = 2131755498;

    public static final int live_audio_room_error = 2131755499;

    public static final int live_award = 2131755500;

    public static final int live_camera_off = 2131755501;

    public static final int live_camera_on = 2131755502;

    public static final int live_cancel = 2131755503;

    public static final int live_cancel_private_chat = 2131755504;

    public static final int live_cant_draw = 2131755505;

    public static final int live_cant_draw_class_not_start = 2131755506;

    /**
     * The live_chat_ fields occupy 2131755507 to 2131755518. The four live_chat_sticky entries are
     * 2131755513 to 2131755516, and live_chat_sticky_out_of_3 is 2131755517.
     */
    public static final int live_chat_copy = 2131755507;

    public static final int live_chat_delete = 2131755508;

    public static final int live_chat_enter_forbid_tip = 2131755509;

    public static final int live_chat_enter_tip = 2131755510;

    public static final int live_chat_filter = 2131755511;

    public static final int live_chat_recall = 2131755512;

    public static final int live_chat_sticky = 2131755513;

    public static final int live_chat_sticky_cancel = 2131755514;

    public static final int live_chat_sticky_click_watch_pic = 2131755515;

    public static final int live_chat_sticky_icon = 2131755516;

    public static final int live_chat_sticky_out_of_3 = 2131755517;

    public static final int live_chat_translate = 2131755518;

    public static final int live_close_not_edit_warn = 2131755519;

    public static final int live_close_speaking = 2131755520;

    public static final int live_close_video = 2131755521;

    public static final int live_cloud_record_setting_end = 2131755522;

    public static final int live_cloud_recording_content = 2131755523;

    public static final int live_confirm = 2131755524;

    public static final int live_disagree = 2131755525;

    public static final int live_edit = 2131755526;

    public static final int live_edit_error_tip = 2131755527;

    public static final int live_end_timer = 2131755528;

    public static final int live_exit_hint_confirm = 2131755529;

    public static final int live_exit_hint_content = 2131755530;

    public static final int live_exit_hint_end_class_and_exit = 2131755531;

    public static final int live_exit_hint_title = 2131755532;

    public static final int live_file_not_exist = 2131755533;

    public static final int live_forbid_raise_hand = 2131755534;

    public static final int live_forbid_send_message = 2131755535;

    public static final int live_force_speak_closed_by_server = 2131755536;

    public static final int live_force_speak_tip_all = 2131755537;

    public static final int live_force_speak_tip_audio = 2131755538;

    public static final int live_force_speak_tip_video = 2131755539;

    /**
     * The seven live_frequent_error fields are 2131755540 (the plain name) through 2131755546
     * (switch_ppt), in name order.
     */
    public static final int live_frequent_error = 2131755540;

    public static final int live_frequent_error_camera = 2131755541;

    public static final int live_frequent_error_line = 2131755542;

    public static final int live_frequent_error_mirror = 2131755543;

    public static final int live_frequent_error_resolution = 2131755544;

    public static final int live_frequent_error_switch_camera = 2131755545;

    public static final int live_frequent_error_switch_ppt = 2131755546;

    public static final int live_full_screen = 2131755547;

    public static final int live_full_screen_exit = 2131755548;

    public static final int live_gift_name = 2131755549;

    /**
     * The six live_h5_ppt_auth fields take 2131755550 to 2131755555. The four cancel variants are
     * the middle four: 2131755551 to 2131755554.
     */
    public static final int live_h5_ppt_auth = 2131755550;

    public static final int live_h5_ppt_auth_cancel = 2131755551;

    public static final int live_h5_ppt_auth_cancel_content = 2131755552;

    public static final int live_h5_ppt_auth_cancel_tip = 2131755553;

    public static final int live_h5_ppt_auth_cancel_title = 2131755554;

    public static final int live_h5_ppt_auth_confirm_tip = 2131755555;

    public static final int live_hand_up_error = 2131755556;

    public static final int live_i_got_it = 2131755557;

    public static final int live_image_loading = 2131755558;

    public static final int live_image_loading_fail = 2131755559;

    public static final int live_image_save = 2131755560;

    public static final int live_image_uploading = 2131755561;

    public static final int live_invite_speak_tip = 2131755562;

    public static final int live_load_file_error = 2131755563;

    public static final int live_loading = 2131755564;

    public static final int live_loading_more = 2131755565;

    public static final int live_loading_support = 2131755566;

    /**
     * The live_lottery_ fields run 2131755567 to 2131755574, ending with live_lottery_win_list.
     */
    public static final int live_lottery_bless_edit_finish_tip = 2131755567;

    public static final int live_lottery_bless_edit_tip = 2131755568;

    public static final int live_lottery_command_enter = 2131755569;

    public static final int live_lottery_command_participated = 2131755570;

    public static final int live_lottery_command_start = 2131755571;

    public static final int live_lottery_no_result = 2131755572;

    public static final int live_lottery_not_hit_tip = 2131755573;

    public static final int live_lottery_win_list = 2131755574;

    public static final int live_max_screen = 2131755575;

    public static final int live_me = 2131755576;

    public static final int live_media_group_fail = 2131755577;

    /**
     * The live_media_ fields span 2131755577 to 2131755584. The four live_media_speak_apply_ and
     * applying entries are 2131755578 to 2131755581.
     */
    public static final int live_media_speak_apply_agree = 2131755578;

    public static final int live_media_speak_apply_disagree = 2131755579;

    public static final int live_media_speak_apply_timeout = 2131755580;

    public static final int live_media_speak_applying = 2131755581;

    public static final int live_media_speak_closed_by_server = 2131755582;

    public static final int live_media_student_fail = 2131755583;

    public static final int live_media_visitor_fail = 2131755584;

    public static final int live_message_le = 2131755585;

    public static final int live_mic_off = 2131755586;

    public static final int live_mic_on = 2131755587;

    public static final int live_my_qa_empty_student = 2131755588;

    public static final int live_name = 2131755589;

    public static final int live_name_edit_tip = 2131755590;

    public static final int live_network_tips_level_1 = 2131755591;

    public static final int live_new_msg_reminder = 2131755592;

    public static final int live_nickname = 2131755593;

    /**
     * The four live_no_*_permission fields sit at 2131755594 to 2131755597 by spelling:
     * camera_mic, camera, media, mic. live_no_write_permission is two later at 2131755599, after
     * live_no_online_chat.
     */
    public static final int live_no_camera_mic_permission = 2131755594;

    public static final int live_no_camera_permission = 2131755595;

    public static final int live_no_media_permission = 2131755596;

    public static final int live_no_mic_permission = 2131755597;

    public static final int live_no_online_chat = 2131755598;

    public static final int live_no_write_permission = 2131755599;

    public static final int live_not_support_beauty_filter = 2131755600;

    public static final int live_open_video = 2131755601;

    public static final int live_optional_input = 2131755602;

    public static final int live_overspread = 2131755603;

    /**
     * The live_pad_ fields take 2131755604 to 2131755608: kickout, kickout_tip, switch_local,
     * switch_sync, sync_video_ppt.
     */
    public static final int live_pad_kickout = 2131755604;

    public static final int live_pad_kickout_tip = 2131755605;

    public static final int live_pad_switch_local = 2131755606;

    public static final int live_pad_switch_sync = 2131755607;

    public static final int live_pad_sync_video_ppt = 2131755608;

    public static final int live_phone = 2131755609;

    public static final int live_phone_edit_tip = 2131755610;

    public static final int live_ppt = 2131755611;

    public static final int live_ppt_auth_cancel = 2131755612;

    public static final int live_ppt_auth_confirm = 2131755613;

    public static final int live_ppt_empty = 2131755614;

    public static final int live_presenter = 2131755615;

    public static final int live_presenter_hint = 2131755616;

    public static final int live_qa_empty_teacher = 2131755617;

    public static final int live_qa_forbid_tip = 2131755618;

    public static final int live_qa_my_answer = 2131755619;

    public static final int live_qa_new_reminder = 2131755620;

    public static final int live_qa_published_empty_student = 2131755621;

    public static final int live_qa_student_published = 2131755622;

    public static final int live_qa_tip = 2131755623;

    public static final int live_queueing = 2131755624;

    public static final int live_quiz_close = 2131755625;

    public static final int live_quiz_dialog_cancel = 2131755626;

    public static final int live_quiz_dialog_confirm = 2131755627;

    public static final int live_quiz_dialog_tip = 2131755628;

    public static final int live_quiz_title = 2131755629;

    public static final int live_recorder_pretty_filter_off = 2131755630;

    public static final int live_recorder_pretty_filter_on = 2131755631;

    public static final int live_recorder_switch_camera = 2131755632;

    public static final int live_red_pocket_bubble_tip = 2131755633;

    public static final int live_remove = 2131755634;

    public static final int live_roll_call_answer = 2131755635;

    public static final int live_roll_call_count_down = 2131755636;

    /**
     * The live_room_ fields run 2131755637 to 2131755650. The five *_permission_forbid entries are
     * spread among them by spelling rather than grouped.
     */
    public static final int live_room_document_control_permission_forbid = 2131755637;

    public static final int live_room_document_upload_permission_forbid = 2131755638;

    public static final int live_room_forbid_and_kick_permission_forbid = 2131755639;

    public static final int live_room_not_support_beautify = 2131755640;

    public static final int live_room_notice_permission_forbid = 2131755641;

    public static final int live_room_paint_permission_forbid = 2131755642;

    public static final int live_room_private_chat_cancel = 2131755643;

    public static final int live_room_private_chat_with_name = 2131755644;

    public static final int live_room_question_answer_text = 2131755645;

    public static final int live_room_question_tool_countDown = 2131755646;

    public static final int live_room_question_tool_submit = 2131755647;

    public static final int live_room_switch = 2131755648;

    public static final int live_room_teacher_absent = 2131755649;

    public static final int live_room_x86_not_supported = 2131755650;

    public static final int live_save = 2131755651;

    public static final int live_set_auth_drawing = 2131755652;

    public static final int live_set_to_presenter = 2131755653;

    public static final int live_setting = 2131755654;

    public static final int live_setting_camera_switch = 2131755655;

    public static final int live_setting_camera_switch_back = 2131755656;

    public static final int live_setting_camera_switch_front = 2131755657;

    /**
     * The four live_setting_definition_ suffixes 1080, 720, high and low take 2131755659 to
     * 2131755662. As in the other definition groups, the numbers are not a quality scale.
     */
    public static final int live_setting_definition = 2131755658;

    public static final int live_setting_definition_1080 = 2131755659;

    public static final int live_setting_definition_720 = 2131755660;

    public static final int live_setting_definition_high = 2131755661;

    public static final int live_setting_definition_low = 2131755662;

    public static final int live_setting_link_down = 2131755663;

    /**
     * The link type pair is tcp at 2131755664 and udp at 2131755665, placed between
     * live_setting_link_down (2131755663) and live_setting_link_up (2131755666).
     */
    public static final int live_setting_link_type_tcp = 2131755664;

    public static final int live_setting_link_type_udp = 2131755665;

    public static final int live_setting_link_up = 2131755666;

    public static final int live_setting_ppt = 2131755667;

    /**
     * The three live_setting_ppt_view_type_ fields are 2131755668 (anim), 2131755669 (static) and
     * 2131755670 (switch).
     */
    public static final int live_setting_ppt_view_type_anim = 2131755668;

    public static final int live_setting_ppt_view_type_static = 2131755669;

    public static final int live_setting_ppt_view_type_switch = 2131755670;

    public static final int live_student_auth_drawing = 2131755671;

    public static final int live_student_no_auth_drawing = 2131755672;

    public static final int live_sweet_hint = 2131755673;

    public static final int live_switch_definitions = 2131755674;

    public static final int live_switch_link_type_error = 2131755675;

    public static final int live_teacher = 2131755676;

    public static final int live_teacher_hint = 2131755677;

    public static final int live_transfer = 2131755678;

    public static final int live_ui_audio = 2131755679;

    public static final int live_ui_beauty = 2131755680;

    public static final int live_ui_camera = 2131755681;

    /**
     * The four live_ui_forbid_ fields take 2131755682 to 2131755685 by spelling: all_audio,
     * all_speak, group_speak, raise_hand.
     */
    public static final int live_ui_forbid_all_audio = 2131755682;

    public static final int live_ui_forbid_all_speak = 2131755683;

    public static final int live_ui_forbid_group_speak = 2131755684;

    public static final int live_ui_forbid_raise_hand = 2131755685;

    public static final int live_ui_mic = 2131755686;

    public static final int live_ui_mirror = 2131755687;

    public static final int live_ui_ppt_remark = 2131755688;

    public static final int live_unset_auth_drawing = 2131755689;

    public static final int live_unset_presenter = 2131755690;

    public static final int live_upload_fail = 2131755691;

    public static final int live_upload_new_file = 2131755692;

    public static final int live_uploading = 2131755693;

    public static final int live_waiting_speak_apply_agree = 2131755694;

    /**
     * Holds 2131755695, one past live_waiting_speak_apply_agree, which closes the live_ run.
     */
    public static final int load_cost = 2131755695;

    /**
     * The lp_ fields take 14 consecutive values, this field at 2131755696 through lp_recorder_hint
     * at 2131755709.
     */
    public static final int lp_class_already_start_hint = 2131755696;

    public static final int lp_class_assistant_permission_update = 2131755697;

    public static final int lp_class_end_hint = 2131755698;

    public static final int lp_class_start_deny = 2131755699;

    public static final int lp_class_start_hint = 2131755700;

    public static final int lp_forbid_chat_hint = 2131755701;

    /**
     * The six lp_override_ fields are 2131755702 to 2131755707, the three role entries at
     * 2131755706 to 2131755708 included. lp_override_role_teacher_or_assistant_has_permission
     * (2131755708) sorts after its shorter prefix.
     */
    public static final int lp_override_class_end = 2131755702;

    public static final int lp_override_class_start = 2131755703;

    public static final int lp_override_classroom = 2131755704;

    public static final int lp_override_cloud_record = 2131755705;

    public static final int lp_override_role_teacher = 2131755706;

    public static final int lp_override_role_teacher_or_assistant = 2131755707;

    public static final int lp_override_role_teacher_or_assistant_has_permission = 2131755708;

    public static final int lp_recorder_hint = 2131755709;

    /**
     * Holds 2131755726. No field in this class holds any of the 16 values 2131755710 to 2131755725
     * after lp_recorder_hint.
     */
    public static final int maxnum = 2131755726;

    /**
     * The eight md_ fields take 2131755727 to 2131755734, then minnum continues at 2131755735.
     */
    public static final int md_back_label = 2131755727;

    public static final int md_cancel_label = 2131755728;

    public static final int md_choose_label = 2131755729;

    public static final int md_custom_label = 2131755730;

    public static final int md_done_label = 2131755731;

    public static final int md_error_label = 2131755732;

    public static final int md_presets_label = 2131755733;

    public static final int md_storage_perm_error = 2131755734;

    public static final int minnum = 2131755735;

    public static final int mon = 2131755736;

    public static final int mtrl_chip_close_icon_content_description = 2131755737;

    public static final int my_files = 2131755738;

    public static final int new_chat_message = 2131755739;

    public static final int new_folder = 2131755740;

    public static final int online_user_count = 2131755741;

    public static final int open_camera_failure = 2131755742;

    /**
     * The pad_ fields are 12 consecutive values, 2131755743 to 2131755754. The five pad_camera_
     * entries come first, at 2131755743 to 2131755747.
     */
    public static final int pad_camera_backstage = 2131755743;

    public static final int pad_camera_closed = 2131755744;

    public static final int pad_camera_occupied = 2131755745;

    public static final int pad_camera_permissiondeny = 2131755746;

    public static final int pad_camera_unavailable = 2131755747;

    public static final int pad_class_answer_time_out = 2131755748;

    public static final int pad_class_net_desc_default = 2131755749;

    public static final int pad_class_start_tip = 2131755750;

    public static final int pad_leave_room_single_speaker = 2131755751;

    public static final int pad_leave_room_teacher = 2131755752;

    public static final int pad_no_history_msg = 2131755753;

    public static final int pad_not_onseat = 2131755754;

    public static final int password_toggle_content_description = 2131755755;

    /**
     * The four path_password_ fields take 2131755756 to 2131755759, after
     * password_toggle_content_description at 2131755755.
     */
    public static final int path_password_eye = 2131755756;

    public static final int path_password_eye_mask_strike_through = 2131755757;

    public static final int path_password_eye_mask_visible = 2131755758;

    public static final int path_password_strike_through = 2131755759;

    public static final int permission_camera_denied = 2131755760;

    public static final int permission_storage_denied = 2131755761;

    public static final int private_chat = 2131755762;

    /**
     * First of the public_ fields, which run from 2131755763 to 2131755838 (public_wechat). This
     * one is a blank final assigned 2131755763 in the static block. In all, 24 public_ fields are
     * assigned there, and one more, public_clear_cache, is declared at the top of the class.
     */
    public static final int public_activity_account_verify;

    public static final int public_activity_privacy_protocol = 2131755764;

    public static final int public_activity_register_protocol = 2131755765;

    /**
     * Blank final, assigned 2131755766, between public_activity_register_protocol (2131755765) and
     * public_activity_title_certifie (2131755767).
     */
    public static final int public_activity_title_about;

    public static final int public_activity_title_certifie = 2131755767;

    public static final int public_activity_title_current_version = 2131755768;

    public static final int public_activity_title_feedback = 2131755769;

    /**
     * public_activity_title_forget_pwd, logoff and logoff_confirm are blank finals assigned
     * 2131755770, 2131755771 and 2131755772. public_activity_title_set_pwd then continues inline
     * at 2131755773.
     */
    public static final int public_activity_title_forget_pwd;

    public static final int public_activity_title_logoff;

    public static final int public_activity_title_logoff_confirm;

    public static final int public_activity_title_set_pwd = 2131755773;

    /**
     * Blank final, assigned 2131755774, so it sits between public_activity_title_set_pwd
     * (2131755773) and public_activity_title_supervision (2131755775).
     */
    public static final int public_activity_title_settings;

    public static final int public_activity_title_supervision = 2131755775;

    public static final int public_agree_logoff = 2131755776;

    public static final int public_app_name = 2131755777;

    /**
     * public_bind_phone through public_check_pwd are five blank finals in a row, assigned
     * 2131755778 to 2131755782 in the static block. public_check_pwd_again (2131755783) is inline,
     * and 2131755784 belongs to public_clear_cache at the top of the class.
     */
    public static final int public_bind_phone;

    public static final int public_bind_phone_success;

    public static final int public_check_code;

    public static final int public_check_phone;

    public static final int public_check_pwd;

    public static final int public_check_pwd_again = 2131755783;

    public static final int public_code = 2131755785;

    public static final int public_code_hint = 2131755786;

    public static final int public_code_login = 2131755787;

    public static final int public_company = 2131755788;

    public static final int public_date = 2131755789;

    public static final int public_date_range = 2131755790;

    public static final int public_end_time = 2131755791;

    /**
     * Blank final, assigned 2131755792, between public_end_time (2131755791) and public_follow
     * (2131755793).
     */
    public static final int public_fmt_bind_phone;

    public static final int public_follow = 2131755793;

    public static final int public_forget_pwd = 2131755794;

    public static final int public_forget_pwd_btn = 2131755795;

    /**
     * The two public_format_coupon_ fields are blank finals assigned 2131755796 and 2131755797,
     * right after public_forget_pwd_btn at 2131755795.
     */
    public static final int public_format_coupon_date_range;

    public static final int public_format_coupon_fixed_days;

    public static final int public_get = 2131755798;

    /**
     * Blank final, assigned 2131755799, between public_get (2131755798) and public_login
     * (2131755800).
     */
    public static final int public_get_code_fmt;

    public static final int public_login = 2131755800;

    public static final int public_login_by_pwd = 2131755801;

    /**
     * public_login_protect_protocol, public_login_protocol, public_login_register_protocol and
     * public_login_success are four blank finals assigned 2131755802 to 2131755805.
     * public_login_wx resumes the inline literals at 2131755806.
     */
    public static final int public_login_protect_protocol;

    public static final int public_login_protocol;

    public static final int public_login_register_protocol;

    public static final int public_login_success;

    public static final int public_login_wx = 2131755806;

    /**
     * The five public_logoff fields take 2131755807 to 2131755811 inline, unlike the logoff
     * activity titles above, which are set in the static block.
     */
    public static final int public_logoff = 2131755807;

    public static final int public_logoff_confirm = 2131755808;

    public static final int public_logoff_giveup = 2131755809;

    public static final int public_logoff_hint = 2131755810;

    public static final int public_logoff_title = 2131755811;

    public static final int public_long_press_save = 2131755812;

    public static final int public_mobile = 2131755813;

    public static final int public_new_pwd = 2131755814;

    public static final int public_new_pwd_again_hint = 2131755815;

    public static final int public_new_pwd_confirm = 2131755816;

    public static final int public_new_pwd_hint = 2131755817;

    public static final int public_oauth_login = 2131755818;

    public static final int public_opening = 2131755819;

    public static final int public_phone = 2131755820;

    public static final int public_phone_hint = 2131755821;

    public static final int public_pwd = 2131755822;

    public static final int public_pwd_again_hint = 2131755823;

    public static final int public_pwd_hint = 2131755824;

    public static final int public_pwd_input_text_hint = 2131755825;

    public static final int public_qq = 2131755826;

    public static final int public_register_auto = 2131755827;

    public static final int public_renew = 2131755828;

    public static final int public_reset = 2131755829;

    /**
     * public_send_sms_code_success, public_set_pwd and public_skip are blank finals assigned
     * 2131755830, 2131755831 and 2131755832. public_start_time continues inline at 2131755833.
     */
    public static final int public_send_sms_code_success;

    public static final int public_set_pwd;

    public static final int public_skip;

    public static final int public_start_time = 2131755833;

    /**
     * Blank final, assigned 2131755834, between public_start_time (2131755833) and
     * public_take_from_album (2131755835).
     */
    public static final int public_submit;

    public static final int public_take_from_album = 2131755835;

    /**
     * Blank final, assigned 2131755836, just before public_vip (2131755837). It is the last field
     * that the static block sets.
     */
    public static final int public_today;

    public static final int public_vip = 2131755837;

    public static final int public_wechat = 2131755838;

    /**
     * The ten qa_ fields take 2131755839 to 2131755848, one past public_wechat at 2131755838.
     */
    public static final int qa_append_apply = 2131755839;

    public static final int qa_cancel_publish = 2131755840;

    public static final int qa_copy_question = 2131755841;

    public static final int qa_input_answer = 2131755842;

    public static final int qa_input_question = 2131755843;

    public static final int qa_publish = 2131755844;

    public static final int qa_published = 2131755845;

    public static final int qa_replay = 2131755846;

    public static final int qa_to_answer = 2131755847;

    public static final int qa_to_publish = 2131755848;

    public static final int quiz_dialog_close_tip = 2131755849;

    public static final int remove_from_class = 2131755850;

    /**
     * The responder fields are 12 consecutive values, 2131755851 (responder) through 2131755862
     * (responder_student_prepare_tip).
     */
    public static final int responder = 2131755851;

    public static final int responder_cancel = 2131755852;

    public static final int responder_count_down = 2131755853;

    public static final int responder_count_down_tip = 2131755854;

    public static final int responder_finish = 2131755855;

    public static final int responder_nobody_rob = 2131755856;

    public static final int responder_nobody_rob_student = 2131755857;

    public static final int responder_publish_success = 2131755858;

    public static final int responder_publish_tip = 2131755859;

    public static final int responder_reset = 2131755860;

    public static final int responder_review_record = 2131755861;

    public static final int responder_student_prepare_tip = 2131755862;

    public static final int sat = 2131755863;

    /**
     * The sbb_ fields take 23 consecutive values, 2131755864 to 2131755886, from this field to
     * sbb_unactive_group.
     */
    public static final int sbb_active_group = 2131755864;

    public static final int sbb_all_take_back = 2131755865;

    public static final int sbb_capture_tip = 2131755866;

    public static final int sbb_clear_all_shape_tip = 2131755867;

    public static final int sbb_close = 2131755868;

    public static final int sbb_close_all_window_in_publish_status = 2131755869;

    public static final int sbb_close_confirm = 2131755870;

    public static final int sbb_commit = 2131755871;

    public static final int sbb_count_down = 2131755872;

    public static final int sbb_count_down_tip = 2131755873;

    public static final int sbb_counting_down_sec_time = 2131755874;

    public static final int sbb_edit_again = 2131755875;

    public static final int sbb_input_count_down_tip = 2131755876;

    public static final int sbb_owner_name = 2131755877;

    public static final int sbb_publish = 2131755878;

    public static final int sbb_republish = 2131755879;

    public static final int sbb_revoke = 2131755880;

    public static final int sbb_revoke_hint = 2131755881;

    public static final int sbb_show_nickname = 2131755882;

    public static final int sbb_student_revoke_tip = 2131755883;

    public static final int sbb_submit_close_tip = 2131755884;

    public static final int sbb_take_back = 2131755885;

    public static final int sbb_unactive_group = 2131755886;

    public static final int screen_type = 2131755887;

    /**
     * sd_disable (2131755888) and sdk_ijkplayer_default_date (2131755889) are adjacent, because
     * "sd_" sorts before "sdk".
     */
    public static final int sd_disable = 2131755888;

    public static final int sdk_ijkplayer_default_date = 2131755889;

    public static final int search_menu_title = 2131755890;

    public static final int seat_full = 2131755891;

    public static final int seek_cost = 2131755892;

    public static final int seek_load_cost = 2131755893;

    public static final int select_file = 2131755894;

    public static final int set_time = 2131755895;

    public static final int setting_all_mirror_mode = 2131755896;

    /**
     * The six setting_ppt_definition fields occupy 2131755897 to 2131755902, with the plain name
     * first and _tip last.
     */
    public static final int setting_ppt_definition = 2131755897;

    public static final int setting_ppt_definition_original = 2131755898;

    public static final int setting_ppt_definition_smooth = 2131755899;

    public static final int setting_ppt_definition_switch_to_original_tip = 2131755900;

    public static final int setting_ppt_definition_switch_to_smooth_tip = 2131755901;

    public static final int setting_ppt_definition_tip = 2131755902;

    public static final int setting_room_control = 2131755903;

    public static final int small_blackboard = 2131755904;

    /**
     * The srl_ fields are 17 consecutive values, 2131755905 to 2131755921. The footer entries
     * (2131755907 to 2131755913) all precede the header entries (2131755914 to 2131755921) by
     * spelling.
     */
    public static final int srl_component_falsify = 2131755905;

    public static final int srl_content_empty = 2131755906;

    public static final int srl_footer_failed = 2131755907;

    public static final int srl_footer_finish = 2131755908;

    public static final int srl_footer_loading = 2131755909;

    public static final int srl_footer_nothing = 2131755910;

    public static final int srl_footer_pulling = 2131755911;

    public static final int srl_footer_refreshing = 2131755912;

    public static final int srl_footer_release = 2131755913;

    public static final int srl_header_failed = 2131755914;

    public static final int srl_header_finish = 2131755915;

    public static final int srl_header_loading = 2131755916;

    public static final int srl_header_pulling = 2131755917;

    public static final int srl_header_refreshing = 2131755918;

    public static final int srl_header_release = 2131755919;

    public static final int srl_header_secondary = 2131755920;

    public static final int srl_header_update = 2131755921;

    public static final int status_bar_notification_info_overflow = 2131755922;

    /**
     * The string_ fields are 38 consecutive values, from this field at 2131755923 to
     * string_standard_answer at 2131755960.
     */
    public static final int string_blacklist = 2131755923;

    public static final int string_board_del_info = 2131755924;

    public static final int string_board_title = 2131755925;

    public static final int string_button_tips = 2131755926;

    public static final int string_code_ppt_whiteboard_error_add = 2131755927;

    public static final int string_code_ppt_whiteboard_error_delete = 2131755928;

    public static final int string_complete = 2131755929;

    public static final int string_core_ppt_whiteboard_limit_add = 2131755930;

    public static final int string_core_ppt_whiteboard_limit_delete = 2131755931;

    public static final int string_core_ppt_whiteboard_not_support = 2131755932;

    public static final int string_expression_report_me_title = 2131755933;

    public static final int string_expression_report_title = 2131755934;

    public static final int string_expression_share_select_student = 2131755935;

    public static final int string_expression_share_title = 2131755936;

    public static final int string_gc_user_loading = 2131755937;

    public static final int string_group = 2131755938;

    /**
     * The four string_live_uisdk_forbid_ fields are 2131755939 (all_false), 2131755940 (all_true),
     * 2131755941 (group_false) and 2131755942 (group_true). A code path that picks between the
     * true and false variants must pick by field, since the offset between a pair is one only by
     * spelling.
     */
    public static final int string_live_uisdk_forbid_all_false = 2131755939;

    public static final int string_live_uisdk_forbid_all_true = 2131755940;

    public static final int string_live_uisdk_forbid_group_false = 2131755941;

    public static final int string_live_uisdk_forbid_group_true = 2131755942;

    public static final int string_notice_cancel_edit = 2131755943;

    public static final int string_notice_edit_info = 2131755944;

    public static final int string_notice_group = 2131755945;

    public static final int string_notice_group_none = 2131755946;

    public static final int string_notice_group_title = 2131755947;

    public static final int string_notice_link_tips = 2131755948;

    public static final int string_notice_save_send = 2131755949;

    public static final int string_notice_url_hint = 2131755950;

    /**
     * The nine string_red_ fields take 2131755951 to 2131755959, ending with string_red_ranking.
     */
    public static final int string_red_credit = 2131755951;

    public static final int string_red_have = 2131755952;

    public static final int string_red_jb = 2131755953;

    public static final int string_red_ms = 2131755954;

    public static final int string_red_name = 2131755955;

    public static final int string_red_none = 2131755956;

    public static final int string_red_not = 2131755957;

    public static final int string_red_not_bottom = 2131755958;

    public static final int string_red_ranking = 2131755959;

    public static final int string_standard_answer = 2131755960;

    public static final int sun = 2131755961;

    public static final int switch_webrtc_type = 2131755962;

    public static final int takephoto = 2131755963;

    public static final int tcp_speed = 2131755964;

    public static final int thu = 2131755965;

    /**
     * timer holds 2131755966, and the nine timer_ variants follow at 2131755967 to 2131755975,
     * ending with timer_type.
     */
    public static final int timer = 2131755966;

    public static final int timer_continue = 2131755967;

    public static final int timer_countdown = 2131755968;

    public static final int timer_countup = 2131755969;

    public static final int timer_error_tip = 2131755970;

    public static final int timer_pause = 2131755971;

    public static final int timer_pause_tip = 2131755972;

    public static final int timer_restart = 2131755973;

    public static final int timer_start = 2131755974;

    public static final int timer_type = 2131755975;

    public static final int tue = 2131755976;

    public static final int un_active_user = 2131755977;

    /**
     * The five update_ fields take 2131755978 to 2131755982, after un_active_user at 2131755977.
     */
    public static final int update_cancel = 2131755978;

    public static final int update_ignore = 2131755979;

    public static final int update_immediate = 2131755980;

    public static final int update_title = 2131755981;

    public static final int update_version_name = 2131755982;

    public static final int user = 2131755983;

    public static final int v_cache = 2131755984;

    public static final int vdec = 2131755985;

    public static final int video_data_loading = 2131755986;

    public static final int video_is_loading = 2131755987;

    public static final int wed = 2131755988;

    /**
     * The four zxing_ fields close the table at 2131755989 to 2131755992. zxing_msg_default_status
     * (2131755992) is the largest value in the class.
     */
    public static final int zxing_app_name = 2131755989;

    public static final int zxing_button_ok = 2131755990;

    public static final int zxing_msg_camera_framework_bug = 2131755991;

    public static final int zxing_msg_default_status = 2131755992;

    static {
        // Runs once during class initialization and assigns each of the 31 blank finals exactly
        // once; Java rejects the class if any blank final is left unassigned or assigned twice.
        // Reading a constant field elsewhere in the class does not trigger this block, but reading
        // any field assigned here does, so those reads always see the values below.
        app_name = 2131755055;
        // The six common_ assignments fill the slots 2131755390, 2131755415 and 2131755418 to
        // 2131755421. The inline literals skip exactly those values, so there is no overlap with
        // fields like common_cancel (2131755389) or common_tip (2131755422).
        common_confirm = 2131755390;
        common_login = 2131755415;
        common_sendcode = 2131755418;
        common_share_cancel = 2131755419;
        common_share_fail = 2131755420;
        common_share_success = 2131755421;
        // The 24 public_ assignments start here and fill the values the inline public_ literals
        // skip, for example 2131755763 next to public_activity_privacy_protocol at 2131755764.
        // Changing a value here takes effect for callers without recompiling them, unlike an
        // inline literal.
        public_activity_account_verify = 2131755763;
        public_activity_title_about = 2131755766;
        public_activity_title_forget_pwd = 2131755770;
        public_activity_title_logoff = 2131755771;
        public_activity_title_logoff_confirm = 2131755772;
        public_activity_title_settings = 2131755774;
        public_bind_phone = 2131755778;
        public_bind_phone_success = 2131755779;
        public_check_code = 2131755780;
        public_check_phone = 2131755781;
        public_check_pwd = 2131755782;
        public_fmt_bind_phone = 2131755792;
        // These two coupon format assignments use 2131755796 and 2131755797, so together with
        // public_forget_pwd_btn (2131755795) and public_get (2131755798) they form an unbroken
        // stretch.
        public_format_coupon_date_range = 2131755796;
        public_format_coupon_fixed_days = 2131755797;
        public_get_code_fmt = 2131755799;
        public_login_protect_protocol = 2131755802;
        public_login_protocol = 2131755803;
        public_login_register_protocol = 2131755804;
        public_login_success = 2131755805;
        // public_send_sms_code_success, public_set_pwd and public_skip take 2131755830 to
        // 2131755832 in declaration order. The assignments to public_submit (2131755834) and
        // public_today (2131755836) fill the single gaps left around public_start_time and
        // public_vip.
        public_send_sms_code_success = 2131755830;
        public_set_pwd = 2131755831;
        public_skip = 2131755832;
        public_submit = 2131755834;
        public_today = 2131755836;
    }

    /**
     * Private and empty, so no instance can be created; with the class final, the fields are
     * reached only statically.
     */
    private R$string() {}
}
