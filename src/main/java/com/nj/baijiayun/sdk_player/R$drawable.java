/*
 * Maps each drawable name to a fixed int resource id, in the form Android's generated R tables
 * use, so code can hand an id to calls such as setImageResource or ContextCompat.getDrawable
 * instead of loading the image itself. There is no behaviour here: the class is a namespace of
 * public static final int constants, declared in name order, with values that rise strictly from
 * the first entry to the last, so no two names share an id. Because every field is a compile-time
 * constant, javac copies the number into each class that reads it. An edited value only reaches
 * callers after they are recompiled, and it has to agree with the ids in the packaged resource
 * table, or a lookup fetches a different image or fails with Resources.NotFoundException.
 */
package com.nj.baijiayun.sdk_player;

/**
 * Marked final and given only a private constructor, so it cannot be subclassed or instantiated.
 * Callers only read its static fields, qualified with the class name as written here.
 */
public final class R$drawable {

    /**
     * Keeps the constant table from being instantiated; nothing else in the class runs.
     */
    private R$drawable() {}

    /**
     * The value is an opaque resource id and means nothing as a number: compare it with == or pass
     * it on, and don't do arithmetic on it. Steps between neighbours are usually 1 but not always:
     * common_toast_loading is 2131231125 while the next field, course_search_no_data, is
     * 2131231151. Offsets such as first id plus n therefore do not reliably reach the nth name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;

    public static final int abc_action_bar_item_background_material = 2131230730;

    public static final int abc_btn_borderless_material = 2131230731;

    public static final int abc_btn_check_material = 2131230732;

    /**
     * The _000 and _015 suffixes belong to the names and are not a range. Only these two
     * check_to_on ids are declared, 2131230733 and 2131230734, so code that loops over suffix
     * values will not find others.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /**
     * As with the check and radio pairs above, only _00001 and _00012 exist for the switch, and
     * their ids (2131230740 and 2131230741) are adjacent only because the names sort next to each
     * other.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    /**
     * The three sizes 16dp, 36dp and 48dp are separate constants, not one id scaled at runtime.
     * Picking a size means naming the matching field; the half-star variants that follow come in
     * the same three sizes.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;

    public static final int abc_ic_star_black_36dp = 2131230761;

    public static final int abc_ic_star_black_48dp = 2131230762;

    public static final int abc_ic_star_half_black_16dp = 2131230763;

    public static final int abc_ic_star_half_black_36dp = 2131230764;

    public static final int abc_ic_star_half_black_48dp = 2131230765;

    public static final int abc_ic_voice_search_api_material = 2131230766;

    /**
     * The holo entries come in dark/light pairs that sort together, for example
     * abc_item_background_holo_dark 2131230767 and _light 2131230768. A theme switch picks one
     * field of the pair by name. Adding 1 to the dark id happens to give the light one here, but
     * only because of sort order.
     */
    public static final int abc_item_background_holo_dark = 2131230767;

    public static final int abc_item_background_holo_light = 2131230768;

    public static final int abc_list_divider_material = 2131230769;

    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    public static final int abc_list_focused_holo = 2131230771;

    public static final int abc_list_longpressed_holo = 2131230772;

    public static final int abc_list_pressed_holo_dark = 2131230773;

    public static final int abc_list_pressed_holo_light = 2131230774;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    public static final int abc_list_selector_holo_dark = 2131230779;

    public static final int abc_list_selector_holo_light = 2131230780;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public static final int abc_popup_background_mtrl_mult = 2131230782;

    public static final int abc_ratingbar_indicator_material = 2131230783;

    public static final int abc_ratingbar_material = 2131230784;

    public static final int abc_ratingbar_small_material = 2131230785;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    public static final int abc_seekbar_thumb_material = 2131230791;

    public static final int abc_seekbar_tick_mark_material = 2131230792;

    public static final int abc_seekbar_track_material = 2131230793;

    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    public static final int abc_spinner_textfield_background_material = 2131230795;

    public static final int abc_switch_thumb_material = 2131230796;

    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    public static final int abc_tab_indicator_material = 2131230798;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    public static final int abc_text_cursor_material = 2131230800;

    /**
     * Six text-select-handle ids exist: left, middle and right, each in _dark and _light. Sorting
     * puts both shades of a side together, so the sequence goes left-dark, left-light, middle-dark
     * and so on, not all darks first.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    public static final int abc_vector_test = 2131230812;

    /**
     * avd_hide_password and avd_show_password are a pair with adjacent ids, 2131230813 and
     * 2131230814. A visibility toggle has to choose between the two explicitly, because neither id
     * can be derived from the other.
     */
    public static final int avd_hide_password = 2131230813;

    public static final int avd_show_password = 2131230814;

    public static final int award_medal = 2131230815;

    public static final int base_bg_round_white = 2131230816;

    /**
     * Many tools in this table come as _press / _unpress pairs: brush, laser, word and the graph
     * shapes. A pressed-state toggle reads one field or the other from a boolean. Since "press"
     * sorts before "unpress", the pressed id is always the lower of the two in each such pair, but
     * nothing should rely on that.
     */
    public static final int base_brush_press = 2131230817;

    public static final int base_brush_unpress = 2131230818;

    public static final int base_common_btn_checkbox_theme = 2131230819;

    public static final int base_common_negative_btn_bg = 2131230820;

    public static final int base_common_positive_btn_bg = 2131230821;

    public static final int base_course_manage_upload_bg = 2131230822;

    public static final int base_course_upload_homework_bt_bg = 2131230823;

    /**
     * The four course-ware image entries (anim, empty, loading, static) are separate ids. Showing
     * a loading state and then a result means swapping between two different constants.
     */
    public static final int base_course_ware_anim_image = 2131230824;

    public static final int base_course_ware_empty_image = 2131230825;

    public static final int base_course_ware_loading = 2131230826;

    public static final int base_course_ware_static_image = 2131230827;

    /**
     * One icon id per course-ware type: audio, directory, doc, error, h5, img, pdf, ppt_anim,
     * ppt_static, txt, video, xls, zip. Any mapping from a type to an icon has to list each case
     * by field. Because of the alphabetical layout, a new type would shift every later id when
     * resources are rebuilt, and code holding the numbers instead of the names would break.
     */
    public static final int base_course_ware_type_audio = 2131230828;

    public static final int base_course_ware_type_directory = 2131230829;

    public static final int base_course_ware_type_doc = 2131230830;

    public static final int base_course_ware_type_error = 2131230831;

    public static final int base_course_ware_type_h5 = 2131230832;

    public static final int base_course_ware_type_img = 2131230833;

    public static final int base_course_ware_type_pdf = 2131230834;

    public static final int base_course_ware_type_ppt_anim = 2131230835;

    public static final int base_course_ware_type_ppt_static = 2131230836;

    public static final int base_course_ware_type_txt = 2131230837;

    public static final int base_course_ware_type_video = 2131230838;

    public static final int base_course_ware_type_xls = 2131230839;

    public static final int base_course_ware_type_zip = 2131230840;

    public static final int base_courseware_icon_select = 2131230841;

    /**
     * Only widths 1 to 3 exist for base_draw_graph, each with press and unpress, which makes six
     * fields. The brush and marker width sets further down run 1 to 4. A width index shared across
     * tools can therefore go out of range for the graph set at 4.
     */
    public static final int base_draw_graph_width_1_press = 2131230842;

    public static final int base_draw_graph_width_1_unpress = 2131230843;

    public static final int base_draw_graph_width_2_press = 2131230844;

    public static final int base_draw_graph_width_2_unpress = 2131230845;

    public static final int base_draw_graph_width_3_press = 2131230846;

    public static final int base_draw_graph_width_3_unpress = 2131230847;

    /**
     * The strength and tilt icons use a bare name for the normal state and _press for the pressed
     * one, unlike the _press/_unpress naming of the brush and laser pairs. A toggle for these two
     * needs this pairing.
     */
    public static final int base_draw_text_strength = 2131230848;

    public static final int base_draw_text_strength_press = 2131230849;

    public static final int base_draw_text_tilt = 2131230850;

    public static final int base_draw_text_tilt_press = 2131230851;

    public static final int base_ic_back_arrow = 2131230852;

    public static final int base_ic_baijiayun_logo = 2131230853;

    /**
     * The brush widths run 1 to 4, each with _press and _unpress, eight ids from 2131230854 to
     * 2131230861. In this block the ids happen to grow by one per field, so width 1 press is
     * 2131230854 and width 2 press is 2131230856. Reading the fields by name keeps code correct
     * when the block is regenerated.
     */
    public static final int base_ic_brush_width_1_press = 2131230854;

    public static final int base_ic_brush_width_1_unpress = 2131230855;

    public static final int base_ic_brush_width_2_press = 2131230856;

    public static final int base_ic_brush_width_2_unpress = 2131230857;

    public static final int base_ic_brush_width_3_press = 2131230858;

    public static final int base_ic_brush_width_3_unpress = 2131230859;

    public static final int base_ic_brush_width_4_press = 2131230860;

    public static final int base_ic_brush_width_4_unpress = 2131230861;

    /**
     * A checked/normal pair for the common checkbox; base_common_btn_checkbox_theme above is a
     * separate id, and setting one does not imply the other.
     */
    public static final int base_ic_common_checkbox_checked = 2131230862;

    public static final int base_ic_common_checkbox_normal = 2131230863;

    public static final int base_ic_course_file_clear_search = 2131230864;

    public static final int base_ic_course_file_item_delete = 2131230865;

    public static final int base_ic_course_file_item_play_with_round = 2131230866;

    public static final int base_ic_course_file_item_re_upload = 2131230867;

    public static final int base_ic_course_file_item_upload_by_normal = 2131230868;

    public static final int base_ic_course_file_open_in_file_system = 2131230869;

    public static final int base_ic_course_file_search = 2131230870;

    public static final int base_ic_course_ware_download = 2131230871;

    public static final int base_ic_course_ware_download_fail = 2131230872;

    public static final int base_ic_course_ware_download_with_round = 2131230873;

    public static final int base_ic_course_ware_fresh = 2131230874;

    public static final int base_ic_course_ware_is_relate = 2131230875;

    public static final int base_ic_forward_arrow = 2131230876;

    /**
     * Each graph shape (arrow, doublearrow, line, oval, rect, solid_oval, solid_rect,
     * solid_triangle, triangle) has a _press and an _unpress id. That makes 18 fields from
     * 2131230877 to 2131230894. A shape picker has to map every shape to both of its fields.
     */
    public static final int base_ic_graph_arrow_press = 2131230877;

    public static final int base_ic_graph_arrow_unpress = 2131230878;

    public static final int base_ic_graph_doublearrow_press = 2131230879;

    public static final int base_ic_graph_doublearrow_unpress = 2131230880;

    public static final int base_ic_graph_line_press = 2131230881;

    public static final int base_ic_graph_line_unpress = 2131230882;

    public static final int base_ic_graph_oval_press = 2131230883;

    public static final int base_ic_graph_oval_unpress = 2131230884;

    public static final int base_ic_graph_rect_press = 2131230885;

    public static final int base_ic_graph_rect_unpress = 2131230886;

    public static final int base_ic_graph_solid_oval_press = 2131230887;

    public static final int base_ic_graph_solid_oval_unpress = 2131230888;

    public static final int base_ic_graph_solid_rect_press = 2131230889;

    public static final int base_ic_graph_solid_rect_unpress = 2131230890;

    public static final int base_ic_graph_solid_triangle_press = 2131230891;

    public static final int base_ic_graph_solid_triangle_unpress = 2131230892;

    public static final int base_ic_graph_triangle_press = 2131230893;

    public static final int base_ic_graph_triangle_unpress = 2131230894;

    public static final int base_ic_homework_enter = 2131230895;

    /**
     * The marker widths mirror the brush widths: 1 to 4, each pressed and unpressed, from
     * 2131230896 to 2131230903. A shared width index of 1 to 4 fits both sets but not the
     * three-step graph set.
     */
    public static final int base_ic_marker_width_1_press = 2131230896;

    public static final int base_ic_marker_width_1_unpress = 2131230897;

    public static final int base_ic_marker_width_2_press = 2131230898;

    public static final int base_ic_marker_width_2_unpress = 2131230899;

    public static final int base_ic_marker_width_3_press = 2131230900;

    public static final int base_ic_marker_width_3_unpress = 2131230901;

    public static final int base_ic_marker_width_4_press = 2131230902;

    public static final int base_ic_marker_width_4_unpress = 2131230903;

    /**
     * The scanner set has a plain base_ic_scanner plus back, close, default and menu variants.
     * Each is its own id, so screens that show several at once reference several fields.
     */
    public static final int base_ic_scanner = 2131230904;

    public static final int base_ic_scanner_back = 2131230905;

    public static final int base_ic_scanner_close = 2131230906;

    public static final int base_ic_scanner_default = 2131230907;

    public static final int base_ic_scanner_menu = 2131230908;

    public static final int base_ic_small_warning = 2131230909;

    public static final int base_ic_switch_camera = 2131230910;

    /**
     * The video-state icons (backstage, camera_error, camera_mute, default_head, leave, occupied)
     * are separate ids. A view that shows one per video state must map each state to its own
     * field, with no fallback implied by the table.
     */
    public static final int base_ic_video_backstage = 2131230911;

    public static final int base_ic_video_camera_error = 2131230912;

    public static final int base_ic_video_camera_mute = 2131230913;

    public static final int base_ic_video_default_head = 2131230914;

    public static final int base_ic_video_leave = 2131230915;

    public static final int base_ic_video_occupied = 2131230916;

    public static final int base_ic_window_close = 2131230917;

    /**
     * The dotted graph-group image comes as _nor and _select, the only pair in the table that uses
     * these two suffixes.
     */
    public static final int base_iv_graph_group_dotted_nor = 2131230918;

    public static final int base_iv_graph_group_dotted_select = 2131230919;

    public static final int base_laser_press = 2131230920;

    public static final int base_laser_unpress = 2131230921;

    public static final int base_left_top_triangle_bg = 2131230922;

    /**
     * base_marker_normal/press, marker_normal/press further down and live_ic_marker_normal/press
     * are three distinct pairs with distinct ids. The same holds for brush, laser, word and
     * selector icons with and without the base_ or live_ prefix. Swapping one prefix for another
     * changes which image is drawn even though the names differ only in the prefix.
     */
    public static final int base_marker_normal = 2131230923;

    public static final int base_marker_press = 2131230924;

    public static final int base_selector_press = 2131230925;

    public static final int base_selector_unpress = 2131230926;

    public static final int base_shape_common_switch_thumb = 2131230927;

    public static final int base_shape_shadow_right2left = 2131230928;

    public static final int base_shape_shadow_top2bottom = 2131230929;

    public static final int base_toolbar_text_size_preview_bg = 2131230930;

    public static final int base_triangle_shape_down = 2131230931;

    /**
     * base_window_toolbar_delete and its _selected variant differ from the unprefixed
     * window_toolbar_delete pair near the end of the table: 2131230932 and 2131230933 here,
     * against 2131231703 and 2131231704 there.
     */
    public static final int base_window_toolbar_delete = 2131230932;

    public static final int base_window_toolbar_delete_selected = 2131230933;

    public static final int base_word_press = 2131230934;

    public static final int base_word_unpress = 2131230935;

    public static final int baseui_progress_bar = 2131230936;

    public static final int bg_answer_btn = 2131230937;

    public static final int bg_btn_control_hand_up = 2131230938;

    /**
     * The countdown button backgrounds come as left, middle and right pieces, three ids. A control
     * built from them needs all three; the responder_left_plus_bg, responder_middle_bg and
     * responder_right_reduce_bg trio below follows the same layout.
     */
    public static final int bg_btn_countdown_left = 2131230939;

    public static final int bg_btn_countdown_middle = 2131230940;

    public static final int bg_btn_countdown_right = 2131230941;

    public static final int bg_btn_timer_ui = 2131230942;

    public static final int bg_chat_send_img_selector = 2131230943;

    public static final int bg_check_answerer_option_checked = 2131230944;

    public static final int bg_check_answerer_right = 2131230945;

    public static final int bg_dialog_ppt_error = 2131230946;

    public static final int bg_dialog_question_body = 2131230947;

    public static final int bg_gc_share_user_list = 2131230948;

    public static final int bg_pad_qa_item = 2131230949;

    public static final int bg_round_red = 2131230950;

    public static final int bg_view_blackboard_page = 2131230951;

    public static final int bg_window_timer_count_ui = 2131230952;

    /**
     * The bitmap_setting entries cover the layer actions (down_layer, up_layer, to_bottom,
     * to_top), sizing (large, smaller), clear, and a seekbar background and thumb. Each action
     * that shows an icon reads its own field.
     */
    public static final int bitmap_setting_bg = 2131230953;

    public static final int bitmap_setting_clear = 2131230954;

    public static final int bitmap_setting_down_layer = 2131230955;

    public static final int bitmap_setting_large = 2131230956;

    public static final int bitmap_setting_seekbar_bg = 2131230957;

    public static final int bitmap_setting_seekbar_thumb = 2131230958;

    public static final int bitmap_setting_smaller = 2131230959;

    public static final int bitmap_setting_to_bottom = 2131230960;

    public static final int bitmap_setting_to_top = 2131230961;

    public static final int bitmap_setting_up_layer = 2131230962;

    /**
     * The bjplayer background names carry 12 or 8 in the name. Those are part of the name only;
     * nothing in the table turns them into sizes.
     */
    public static final int bjplayer_bg_primary_radius_12 = 2131230963;

    public static final int bjplayer_bg_radius_12 = 2131230964;

    public static final int bjplayer_bg_radius_8 = 2131230965;

    public static final int bjplayer_btn_bg = 2131230966;

    public static final int bjplayer_shape_ad_counter_bg = 2131230967;

    public static final int bjplayer_shape_ad_detail = 2131230968;

    public static final int bjy_bg_lottery_container = 2131230969;

    public static final int bjy_bg_lottery_content = 2131230970;

    public static final int bjy_bg_lottery_edit = 2131230971;

    /**
     * The bjy button and close icons come in _normal/_press pairs. sel_lottery_btn and
     * sel_lottery_close further down are separate ids, so using a pair directly is not the same as
     * using the sel_ entry.
     */
    public static final int bjy_ic_btn_normal = 2131230972;

    public static final int bjy_ic_btn_press = 2131230973;

    public static final int bjy_ic_bubble = 2131230974;

    public static final int bjy_ic_close_normal = 2131230975;

    public static final int bjy_ic_close_press = 2131230976;

    public static final int bjy_ic_command_lottery = 2131230977;

    public static final int bjy_ic_egg_boom = 2131230978;

    public static final int bjy_ic_egg_countdown = 2131230979;

    public static final int bjy_ic_egg_fall = 2131230980;

    /**
     * bjy_ic_extsreen_off and _on form an on/off pair, and bjy_sel_extscreen_status is a third,
     * separate id. Its name is spelled differently from the pair, so searching for one spelling
     * does not find the other.
     */
    public static final int bjy_ic_extsreen_off = 2131230981;

    public static final int bjy_ic_extsreen_on = 2131230982;

    public static final int bjy_ic_lottery_result = 2131230983;

    /**
     * The ppt-auth images appear under several names with different ids: bjy_ic_ppt_auth and
     * _select, bjy_ppt_auth and _selected, bjy_sel_ppt_auth, bjysc_sel_user_ppt_auth,
     * bjysc_user_ic_ppt_auth with _disable and _select, sel_ppt_auth and ppt_auth_on. Changing one
     * of them does not touch the others.
     */
    public static final int bjy_ic_ppt_auth = 2131230984;

    public static final int bjy_ic_ppt_auth_select = 2131230985;

    public static final int bjy_ic_question_empty = 2131230986;

    public static final int bjy_ic_sad = 2131230987;

    public static final int bjy_ic_so_sorry = 2131230988;

    public static final int bjy_ic_text_edit_info = 2131230989;

    public static final int bjy_ic_text_finish = 2131230990;

    public static final int bjy_ic_text_result = 2131230991;

    public static final int bjy_ic_text_submit = 2131230992;

    public static final int bjy_ic_win = 2131230993;

    public static final int bjy_live_bg_btn_retry = 2131230994;

    public static final int bjy_live_ic_close = 2131230995;

    public static final int bjy_live_ic_fork = 2131230996;

    public static final int bjy_ppt_auth = 2131230997;

    public static final int bjy_ppt_auth_selected = 2131230998;

    public static final int bjy_sel_extscreen_status = 2131230999;

    public static final int bjy_sel_ppt_auth = 2131231000;

    /**
     * The answer switch track comes as a trio of base, _selected and _selector. The
     * setting_switch_track trio later in the table has the same shape with different ids, so the
     * two switches can be restyled separately.
     */
    public static final int bjysc_answer_switch_track = 2131231001;

    public static final int bjysc_answer_switch_track_selected = 2131231002;

    public static final int bjysc_answer_switch_track_selector = 2131231003;

    public static final int bjysc_bottom_sel_eye_care = 2131231004;

    public static final int bjysc_btn_add = 2131231005;

    public static final int bjysc_btn_add_white = 2131231006;

    public static final int bjysc_btn_sub = 2131231007;

    public static final int bjysc_btn_sub_white = 2131231008;

    public static final int bjysc_common_stronger_layer_bg_with_corner = 2131231009;

    public static final int bjysc_common_stronger_layer_bg_with_stroke = 2131231010;

    public static final int bjysc_common_stronger_layer_bg_with_stroke_corner = 2131231011;

    public static final int bjysc_dialog_bg_positive_red = 2131231012;

    public static final int bjysc_h5_play_mode_bg = 2131231013;

    /**
     * agree_handup and disagree_handup are a pair with ids 2131231014 and 2131231024. They are not
     * adjacent, because other bjysc_ic names sort between them.
     */
    public static final int bjysc_ic_agree_handup = 2131231014;

    public static final int bjysc_ic_award_group_info = 2131231015;

    public static final int bjysc_ic_award_group_show = 2131231016;

    public static final int bjysc_ic_award_user = 2131231017;

    public static final int bjysc_ic_awrad_all = 2131231018;

    public static final int bjysc_ic_awrad_group = 2131231019;

    public static final int bjysc_ic_browser_close = 2131231020;

    public static final int bjysc_ic_browser_no_network = 2131231021;

    public static final int bjysc_ic_chat_img = 2131231022;

    public static final int bjysc_ic_chat_img_selected = 2131231023;

    public static final int bjysc_ic_disagree_handup = 2131231024;

    public static final int bjysc_ic_grab_seat = 2131231025;

    public static final int bjysc_ic_grab_seat_press = 2131231026;

    /**
     * The three mode icons (discuss, study, tutor) are separate ids. A mode switch maps each mode
     * value to one field, and the table offers no default for an unlisted mode.
     */
    public static final int bjysc_ic_mode_discuss = 2131231027;

    public static final int bjysc_ic_mode_study = 2131231028;

    public static final int bjysc_ic_mode_tutor = 2131231029;

    public static final int bjysc_ic_mouse = 2131231030;

    public static final int bjysc_ic_refresh = 2131231031;

    public static final int bjysc_ic_study_hang = 2131231032;

    public static final int bjysc_ic_study_hang_big = 2131231033;

    /**
     * The rank set is a plain bjysc_ic_study_rank, the places _1, _2 and _3, and _empty. Ranks
     * past 3 have no icon of their own here, so code showing a place above 3 has to choose one of
     * the other fields.
     */
    public static final int bjysc_ic_study_rank = 2131231034;

    public static final int bjysc_ic_study_rank_1 = 2131231035;

    public static final int bjysc_ic_study_rank_2 = 2131231036;

    public static final int bjysc_ic_study_rank_3 = 2131231037;

    public static final int bjysc_ic_study_rank_empty = 2131231038;

    public static final int bjysc_ic_user_list_award_default = 2131231039;

    public static final int bjysc_ic_user_list_award_default_disable = 2131231040;

    public static final int bjysc_ic_video_award_default = 2131231041;

    public static final int bjysc_progress_bar = 2131231042;

    public static final int bjysc_random_select_content_bg = 2131231043;

    /**
     * The bjysc_sel_user entries (camera, chat, expand, mic, ppt_auth, ppt_paint, share,
     * speak_status) are separate ids from the bjysc_user_ic icons that follow, which carry the
     * individual states.
     */
    public static final int bjysc_sel_user_camera = 2131231044;

    public static final int bjysc_sel_user_chat = 2131231045;

    public static final int bjysc_sel_user_expand = 2131231046;

    public static final int bjysc_sel_user_mic = 2131231047;

    public static final int bjysc_sel_user_ppt_auth = 2131231048;

    public static final int bjysc_sel_user_ppt_paint = 2131231049;

    public static final int bjysc_sel_user_share = 2131231050;

    public static final int bjysc_sel_user_speak_status = 2131231051;

    public static final int bjysc_user_bg_circle_tip = 2131231052;

    public static final int bjysc_user_ic_assistant = 2131231053;

    public static final int bjysc_user_ic_award = 2131231054;

    public static final int bjysc_user_ic_award_disable = 2131231055;

    /**
     * Most user action icons come as a normal and a _disable id: award, camera, chat, mic,
     * seat_up. ppt_auth, ppt_paint and share add a _select third. A state that has no field, such
     * as selected camera, cannot be shown from this table.
     */
    public static final int bjysc_user_ic_camera = 2131231056;

    public static final int bjysc_user_ic_camera_disable = 2131231057;

    public static final int bjysc_user_ic_chat = 2131231058;

    public static final int bjysc_user_ic_chat_disable = 2131231059;

    public static final int bjysc_user_ic_close_group = 2131231060;

    public static final int bjysc_user_ic_expand = 2131231061;

    public static final int bjysc_user_ic_expand_group = 2131231062;

    public static final int bjysc_user_ic_group_award = 2131231063;

    public static final int bjysc_user_ic_kickout = 2131231064;

    public static final int bjysc_user_ic_mic = 2131231065;

    public static final int bjysc_user_ic_mic_disable = 2131231066;

    public static final int bjysc_user_ic_ppt_auth = 2131231067;

    public static final int bjysc_user_ic_ppt_auth_disable = 2131231068;

    public static final int bjysc_user_ic_ppt_auth_select = 2131231069;

    public static final int bjysc_user_ic_ppt_paint = 2131231070;

    public static final int bjysc_user_ic_ppt_paint_disable = 2131231071;

    public static final int bjysc_user_ic_ppt_paint_select = 2131231072;

    public static final int bjysc_user_ic_presenter = 2131231073;

    public static final int bjysc_user_ic_seat_down = 2131231074;

    public static final int bjysc_user_ic_seat_up = 2131231075;

    public static final int bjysc_user_ic_seat_up_disable = 2131231076;

    public static final int bjysc_user_ic_share = 2131231077;

    public static final int bjysc_user_ic_share_disable = 2131231078;

    public static final int bjysc_user_ic_share_select = 2131231079;

    public static final int bjysc_user_iv_lock = 2131231080;

    public static final int bjysc_video_ic_mic_error = 2131231081;

    public static final int black_background = 2131231082;

    public static final int brush_press = 2131231083;

    public static final int brush_unpress = 2131231084;

    /**
     * The btn_rectangle_use entry has _normal and _pressed companions, and here "pressed" is the
     * suffix, not "press". Code that builds names by string would miss these fields with the wrong
     * suffix.
     */
    public static final int btn_pad_red = 2131231085;

    public static final int btn_rect_chat_single = 2131231086;

    public static final int btn_rectangle_use = 2131231087;

    public static final int btn_rectangle_use_normal = 2131231088;

    public static final int btn_rectangle_use_pressed = 2131231089;

    public static final int button_filter_again = 2131231090;

    public static final int chat_edit_text_bg = 2131231091;

    public static final int chat_emoji_send_btn_bg = 2131231092;

    public static final int common_arrow_right = 2131231093;

    public static final int common_back_icon = 2131231094;

    public static final int common_btn_default = 2131231095;

    public static final int common_btn_default_material = 2131231096;

    public static final int common_btn_default_no_round = 2131231097;

    public static final int common_btn_shape = 2131231098;

    public static final int common_btn_stroke = 2131231099;

    public static final int common_crop_ic_back = 2131231100;

    public static final int common_crop_ic_camera = 2131231101;

    public static final int common_crop_ic_checkbox_checked = 2131231102;

    public static final int common_crop_ic_checkbox_unchecked = 2131231103;

    public static final int common_crop_ic_photo_folder_bg = 2131231104;

    public static final int common_crop_ic_trangle = 2131231105;

    public static final int common_crop_image_placeholder = 2131231106;

    public static final int common_crop_selector_checkbox_bg = 2131231107;

    public static final int common_dialog_md_button_bg = 2131231108;

    public static final int common_dialog_title_bg = 2131231109;

    public static final int common_ic_filter_down = 2131231110;

    public static final int common_ic_filter_up = 2131231111;

    public static final int common_ios_loading = 2131231112;

    public static final int common_level_filter = 2131231113;

    public static final int common_logo = 2131231114;

    public static final int common_progress_webview_load = 2131231115;

    public static final int common_search_bg = 2131231116;

    public static final int common_selector_filter = 2131231117;

    public static final int common_shap_gradient = 2131231118;

    public static final int common_shap_share_dialog = 2131231119;

    public static final int common_share_code = 2131231120;

    /**
     * Five share ids: code, qq, qq_space, wx and wx_space. A share sheet lists each target's
     * field; the table places them in name order, not in any display order.
     */
    public static final int common_share_qq = 2131231121;

    public static final int common_share_qq_space = 2131231122;

    public static final int common_share_wx = 2131231123;

    public static final int common_share_wx_space = 2131231124;

    public static final int common_toast_loading = 2131231125;

    public static final int course_search_no_data = 2131231151;

    public static final int cv_bg_material = 2131231155;

    public static final int design_bottom_navigation_item_background = 2131231156;

    public static final int design_fab_background = 2131231157;

    public static final int design_ic_visibility = 2131231158;

    public static final int design_ic_visibility_off = 2131231159;

    public static final int design_password_eye = 2131231160;

    public static final int design_snackbar_background = 2131231161;

    public static final int dialog_big_pic_cancel_bg = 2131231162;

    public static final int dot_select = 2131231163;

    public static final int dot_unselect = 2131231164;

    public static final int filter_button_again_normal = 2131231172;

    /**
     * filter_button_again_normal and the following entry form a normal/selected pair.
     * button_filter_again, declared earlier, is a different id.
     */
    public static final int filter_button_again_seleced = 2131231173;

    public static final int fragment_chat_sticky_less = 2131231174;

    public static final int fragmentation_help = 2131231175;

    public static final int fragmentation_ic_expandable = 2131231176;

    public static final int fragmentation_ic_right = 2131231177;

    public static final int fragmentation_ic_stack = 2131231178;

    public static final int gray_circle = 2131231179;

    public static final int gray_radius = 2131231180;

    public static final int ic_album = 2131231181;

    public static final int ic_answer_judgement_right = 2131231182;

    public static final int ic_answer_judgement_wrong = 2131231183;

    public static final int ic_answerer = 2131231184;

    public static final int ic_arrow_drop_down_gray = 2131231185;

    public static final int ic_audio_close_pad = 2131231186;

    public static final int ic_audio_only = 2131231187;

    public static final int ic_audio_pad = 2131231188;

    public static final int ic_award = 2131231189;

    public static final int ic_back = 2131231190;

    public static final int ic_back_black = 2131231191;

    public static final int ic_browser = 2131231192;

    public static final int ic_btn_next_page = 2131231193;

    public static final int ic_btn_ppt_next_page = 2131231194;

    public static final int ic_btn_ppt_prev_page = 2131231195;

    public static final int ic_btn_prev_page = 2131231196;

    /**
     * One icon per chat client: android, ios, mac, pc, pc_web, phone_h5 and the final catch-all
     * entry. Mapping a client type to an icon should fall back to that last field for any value
     * outside the listed six.
     */
    public static final int ic_chat_client_android = 2131231197;

    public static final int ic_chat_client_ios = 2131231198;

    public static final int ic_chat_client_mac = 2131231199;

    public static final int ic_chat_client_pc = 2131231200;

    public static final int ic_chat_client_pc_web = 2131231201;

    public static final int ic_chat_client_phone_h5 = 2131231202;

    public static final int ic_chat_client_unkown = 2131231203;

    public static final int ic_chat_send = 2131231204;

    public static final int ic_chat_single = 2131231205;

    public static final int ic_check_white = 2131231206;

    public static final int ic_checked = 2131231207;

    public static final int ic_close_all_stu_mic = 2131231208;

    public static final int ic_close_white = 2131231209;

    public static final int ic_crop_rotate = 2131231210;

    public static final int ic_default_image = 2131231211;

    public static final int ic_downlink_pad = 2131231212;

    public static final int ic_error = 2131231213;

    public static final int ic_folder_selected = 2131231214;

    public static final int ic_forbid_hand_up = 2131231215;

    public static final int ic_fork = 2131231216;

    /**
     * ic_full_reset_to_sync_layer, ic_full_to_full_layer, ic_max_in_sync_layer and
     * ic_max_reset_to_sync_layer each have an ic_title_ counterpart with its own id. A title-bar
     * button and a body button showing the same action read different fields.
     */
    public static final int ic_full_reset_to_sync_layer = 2131231217;

    public static final int ic_full_screen = 2131231218;

    public static final int ic_full_screen_exit = 2131231219;

    public static final int ic_full_to_full_layer = 2131231220;

    public static final int ic_group_manage_close = 2131231221;

    public static final int ic_hands_up_remind_logo = 2131231222;

    /**
     * The hands-up icons include ic_handsup with _forbid and _on, ic_forbid_hand_up,
     * ic_not_forbid_hand_up, icon_show_handup_forbid and the interactive forbid_handsup _off/_on
     * pair. Each is a separate resource, so picking one by state has to name the exact field.
     */
    public static final int ic_handsup = 2131231223;

    public static final int ic_handsup_forbid = 2131231224;

    public static final int ic_handsup_on = 2131231225;

    public static final int ic_interactive_auth = 2131231226;

    public static final int ic_interactive_board = 2131231227;

    public static final int ic_interactive_bottom_menu_off = 2131231228;

    public static final int ic_interactive_bottom_menu_on = 2131231229;

    /**
     * The interactive camera and mic icons come as _normal/_pressed pairs, plus
     * ic_interactive_selector_camera_normal and _mic_normal as separate ids.
     */
    public static final int ic_interactive_camera_normal = 2131231230;

    public static final int ic_interactive_camera_pressed = 2131231231;

    public static final int ic_interactive_chat_off = 2131231232;

    public static final int ic_interactive_chat_on = 2131231233;

    public static final int ic_interactive_close = 2131231234;

    public static final int ic_interactive_cloud_record_normal = 2131231235;

    public static final int ic_interactive_cloud_record_recording = 2131231236;

    public static final int ic_interactive_forbid_handsup_off = 2131231237;

    public static final int ic_interactive_forbid_handsup_on = 2131231238;

    public static final int ic_interactive_gallery = 2131231239;

    public static final int ic_interactive_hand_up = 2131231240;

    public static final int ic_interactive_help = 2131231241;

    public static final int ic_interactive_mic_normal = 2131231242;

    public static final int ic_interactive_mic_pressed = 2131231243;

    public static final int ic_interactive_only_audio_bg_circle = 2131231244;

    /**
     * The four only-audio levels sort by name (high, low, middle, none), not by loudness. Their
     * ids rise in that order: high is 2131231245 and none is 2131231248. A volume-to-icon mapping
     * cannot index from the first field and must pick each level by name.
     */
    public static final int ic_interactive_only_audio_high = 2131231245;

    public static final int ic_interactive_only_audio_low = 2131231246;

    public static final int ic_interactive_only_audio_middle = 2131231247;

    public static final int ic_interactive_only_audio_none = 2131231248;

    public static final int ic_interactive_selector_camera_normal = 2131231249;

    public static final int ic_interactive_selector_mic_normal = 2131231250;

    public static final int ic_interactive_setting = 2131231251;

    /**
     * Speaker levels _0 to _3 sort in numeric order because each is one digit, giving consecutive
     * ids 2131231252 to 2131231255. Level 3 is 2131231252 + 3 only under this layout, and a fifth
     * level would sort elsewhere.
     */
    public static final int ic_interactive_speaker_normal_0 = 2131231252;

    public static final int ic_interactive_speaker_normal_1 = 2131231253;

    public static final int ic_interactive_speaker_normal_2 = 2131231254;

    public static final int ic_interactive_speaker_normal_3 = 2131231255;

    public static final int ic_interactive_user_list_off = 2131231256;

    public static final int ic_interactive_user_list_on = 2131231257;

    public static final int ic_interactive_window_scale = 2131231258;

    public static final int ic_interactive_window_video_hands_up = 2131231259;

    public static final int ic_kick_out = 2131231260;

    public static final int ic_launcher_background = 2131231261;

    public static final int ic_live_loading = 2131231263;

    public static final int ic_live_loading_pro = 2131231264;

    public static final int ic_max_in_sync_layer = 2131231265;

    public static final int ic_max_reset_to_sync_layer = 2131231266;

    public static final int ic_mtrl_chip_checked_black = 2131231267;

    public static final int ic_mtrl_chip_checked_circle = 2131231268;

    public static final int ic_mtrl_chip_close_circle = 2131231269;

    public static final int ic_music_play = 2131231270;

    public static final int ic_nodata_img = 2131231271;

    public static final int ic_nonet_img = 2131231272;

    public static final int ic_not_forbid_hand_up = 2131231273;

    public static final int ic_open_all_stu_mic = 2131231274;

    public static final int ic_pad_chat_notice = 2131231275;

    public static final int ic_pad_qa_answer = 2131231276;

    public static final int ic_pad_qa_hint_pencil = 2131231277;

    public static final int ic_pad_qa_question = 2131231278;

    public static final int ic_pad_qa_send = 2131231279;

    public static final int ic_pad_qa_send_question = 2131231280;

    public static final int ic_pad_qa_title = 2131231281;

    public static final int ic_pad_record = 2131231282;

    public static final int ic_pad_record_on = 2131231283;

    public static final int ic_pad_setting = 2131231284;

    public static final int ic_pad_share = 2131231285;

    public static final int ic_responder = 2131231286;

    public static final int ic_responder_crown = 2131231287;

    /**
     * The responder rob states lose, normal, submit and win are four ids. A rob-result view maps
     * each state to one of them; ic_responder and ic_responder_crown are separate.
     */
    public static final int ic_responder_rob_lose = 2131231288;

    public static final int ic_responder_rob_normal = 2131231289;

    public static final int ic_responder_rob_submit = 2131231290;

    public static final int ic_responder_rob_win = 2131231291;

    public static final int ic_sbb_capture = 2131231292;

    public static final int ic_sbb_close = 2131231293;

    public static final int ic_sbb_delete = 2131231294;

    /**
     * ic_sbb_delete has a plain, a _selected and a _selector variant, and ic_sbb_upload_img
     * repeats the pattern. Using the plain id gives one fixed image, while the _selector name is a
     * different resource.
     */
    public static final int ic_sbb_delete_selected = 2131231295;

    public static final int ic_sbb_delete_selector = 2131231296;

    public static final int ic_sbb_open = 2131231297;

    public static final int ic_sbb_publish = 2131231298;

    public static final int ic_sbb_submitted = 2131231299;

    public static final int ic_sbb_upload_img = 2131231300;

    public static final int ic_sbb_upload_img_selected = 2131231301;

    public static final int ic_sbb_upload_img_selector = 2131231302;

    public static final int ic_show_answer_right_checked = 2131231303;

    public static final int ic_show_answer_wrong_checked = 2131231304;

    public static final int ic_small_blackboard = 2131231305;

    public static final int ic_start_pad = 2131231306;

    public static final int ic_status_empty = 2131231307;

    public static final int ic_status_no_network = 2131231308;

    public static final int ic_student_draw_auth = 2131231309;

    public static final int ic_take_photo = 2131231310;

    public static final int ic_timer = 2131231311;

    public static final int ic_timer_pad = 2131231312;

    public static final int ic_title_full_reset_to_sync_layer = 2131231313;

    public static final int ic_title_full_to_full_layer = 2131231314;

    public static final int ic_title_max_in_sync_layer = 2131231315;

    public static final int ic_title_max_reset_to_sync_layer = 2131231316;

    public static final int ic_title_window_close = 2131231317;

    public static final int ic_uncheck = 2131231318;

    public static final int ic_uplink_pad = 2131231319;

    public static final int ic_vector_help_phone = 2131231320;

    public static final int ic_vector_logo_blue = 2131231321;

    public static final int ic_video_awards = 2131231322;

    /**
     * The ic_video_back set covers actions such as fullscreen, pause, play, ppt and stopvideo,
     * plus sentmsg_no with an _on variant. Pause and play are adjacent here (2131231326,
     * 2131231327) but are still chosen by name. The player_ic_pause and player_ic_play pair below
     * is a separate resource.
     */
    public static final int ic_video_back_fullscreen = 2131231323;

    public static final int ic_video_back_huanyuan = 2131231324;

    public static final int ic_video_back_namemask = 2131231325;

    public static final int ic_video_back_pause = 2131231326;

    public static final int ic_video_back_play = 2131231327;

    public static final int ic_video_back_ppt = 2131231328;

    public static final int ic_video_back_sentmsg_no = 2131231329;

    public static final int ic_video_back_sentmsg_no_on = 2131231330;

    public static final int ic_video_back_stopvideo = 2131231331;

    public static final int ic_video_back_zhanwei = 2131231332;

    public static final int ic_video_close_pad = 2131231333;

    public static final int ic_video_menu = 2131231334;

    public static final int ic_video_menu_selected = 2131231335;

    /**
     * Mic levels _0 to _3 plus _disable give five ids from 2131231336 to 2131231340. A level
     * outside 0 to 3 has no field, so code mapping a raw level must clamp it or use _disable.
     */
    public static final int ic_video_mic_level_0 = 2131231336;

    public static final int ic_video_mic_level_1 = 2131231337;

    public static final int ic_video_mic_level_2 = 2131231338;

    public static final int ic_video_mic_level_3 = 2131231339;

    public static final int ic_video_mic_level_disable = 2131231340;

    public static final int ic_video_pad = 2131231341;

    /**
     * The signal icons sort as high, low, middle, which is not strength order. A signal mapping
     * must name each field and cannot treat them as an ascending series.
     */
    public static final int ic_video_signal_high = 2131231342;

    public static final int ic_video_signal_low = 2131231343;

    public static final int ic_video_signal_middle = 2131231344;

    public static final int ic_warning = 2131231347;

    public static final int ic_window_close = 2131231348;

    public static final int ic_window_reminder_red_bg = 2131231349;

    public static final int icon_chat_image_download = 2131231350;

    public static final int icon_courseware_selector = 2131231351;

    /**
     * The eye-care icons come as checked/normal pairs, with a second pair under icon_group_.
     * bjysc_bottom_sel_eye_care is a third, separate id.
     */
    public static final int icon_eye_care_checked = 2131231352;

    public static final int icon_eye_care_normal = 2131231353;

    public static final int icon_group_eye_care_checked = 2131231354;

    public static final int icon_group_eye_care_normal = 2131231355;

    public static final int icon_show_handup_forbid = 2131231356;

    public static final int icon_start_class = 2131231357;

    public static final int icon_toolbox_selector = 2131231358;

    public static final int indicator_white_radius = 2131231359;

    public static final int item_online_user_assistant_bg = 2131231360;

    public static final int item_pad_chat_text_gray_bg = 2131231361;

    public static final int iv_add_board = 2131231362;

    public static final int iv_back_left = 2131231363;

    public static final int iv_back_right = 2131231364;

    public static final int iv_board_delete = 2131231365;

    /**
     * The group-class expand arrows come as left/right, each with a _non variant, plus a close
     * icon. An arrow that cannot move further would use the _non field of its side.
     */
    public static final int iv_group_class_check_mark = 2131231366;

    public static final int iv_group_class_exp_close = 2131231367;

    public static final int iv_group_class_exp_left = 2131231368;

    public static final int iv_group_class_exp_left_non = 2131231369;

    public static final int iv_group_class_exp_right = 2131231370;

    public static final int iv_group_class_exp_right_non = 2131231371;

    public static final int iv_group_class_share = 2131231372;

    public static final int iv_group_ui_close = 2131231373;

    public static final int iv_lp_ui_down = 2131231374;

    public static final int iv_lp_ui_group_close = 2131231375;

    public static final int iv_lp_ui_not_notice = 2131231376;

    public static final int iv_lp_ui_notice = 2131231377;

    public static final int iv_lp_ui_notice_group = 2131231378;

    public static final int iv_lp_ui_phb_close = 2131231379;

    /**
     * Frames _1 to _14 sort as text, so the declaration order is 1, 10, 11, 12, 13, 14, 2, ..., 9.
     * Frame 1 is 2131231380, frame 10 is 2131231381 and frame 2 is 2131231386. Neither declaration
     * order nor first id plus (n − 1) gives frame n: code stepping through the animation must list
     * the frames by name in numeric order.
     */
    public static final int iv_lp_ui_red_open_1 = 2131231380;

    public static final int iv_lp_ui_red_open_10 = 2131231381;

    public static final int iv_lp_ui_red_open_11 = 2131231382;

    public static final int iv_lp_ui_red_open_12 = 2131231383;

    public static final int iv_lp_ui_red_open_13 = 2131231384;

    public static final int iv_lp_ui_red_open_14 = 2131231385;

    public static final int iv_lp_ui_red_open_2 = 2131231386;

    public static final int iv_lp_ui_red_open_3 = 2131231387;

    public static final int iv_lp_ui_red_open_4 = 2131231388;

    public static final int iv_lp_ui_red_open_5 = 2131231389;

    public static final int iv_lp_ui_red_open_6 = 2131231390;

    public static final int iv_lp_ui_red_open_7 = 2131231391;

    public static final int iv_lp_ui_red_open_8 = 2131231392;

    public static final int iv_lp_ui_red_open_9 = 2131231393;

    public static final int iv_lp_ui_red_packet_bg_none = 2131231394;

    public static final int iv_lp_ui_red_packet_bg_tips = 2131231395;

    public static final int iv_lp_ui_red_packet_down = 2131231396;

    public static final int iv_lp_ui_red_packet_not_icon = 2131231397;

    public static final int iv_lp_ui_red_phb = 2131231398;

    /**
     * Three top places, _1 to _3, with consecutive ids 2131231399 to 2131231401. There are no
     * fields beyond 3 in this set.
     */
    public static final int iv_lp_ui_red_top_1 = 2131231399;

    public static final int iv_lp_ui_red_top_2 = 2131231400;

    public static final int iv_lp_ui_red_top_3 = 2131231401;

    public static final int iv_ppt_remarks = 2131231402;

    public static final int laser_press = 2131231407;

    public static final int laser_unpress = 2131231408;

    public static final int layer_ffffff_5 = 2131231409;

    public static final int layer_lp_ui_red_button = 2131231410;

    public static final int layer_notice_bg = 2131231411;

    public static final int layer_red_list_bg = 2131231412;

    /**
     * These three level_ names are separate ids from the per-level icons above
     * (ic_video_mic_level_*, ic_video_signal_*, ic_interactive_only_audio_*). Setting one does not
     * change the others.
     */
    public static final int level_ic_video_mic = 2131231413;

    public static final int level_ic_video_signal = 2131231414;

    public static final int level_list_window_video_only_audio = 2131231415;

    public static final int live_award_tv_bg = 2131231416;

    public static final int live_bg_ppt_page_title = 2131231417;

    public static final int live_bg_ppt_place_holder = 2131231418;

    public static final int live_bg_w_c4 = 2131231419;

    public static final int live_ic_back = 2131231420;

    public static final int live_ic_brush_normal = 2131231421;

    public static final int live_ic_brush_press = 2131231422;

    public static final int live_ic_courseware_selector = 2131231423;

    public static final int live_ic_delete_normal = 2131231424;

    public static final int live_ic_delete_select = 2131231425;

    public static final int live_ic_emoji_holder = 2131231426;

    public static final int live_ic_emotion = 2131231427;

    /**
     * The live file icons cover doc, jpg, pdf and ppt only. A file type outside these four has no
     * icon in this set, so a lookup needs its own fallback field.
     */
    public static final int live_ic_file_doc = 2131231428;

    public static final int live_ic_file_jpg = 2131231429;

    public static final int live_ic_file_pdf = 2131231430;

    public static final int live_ic_file_ppt = 2131231431;

    public static final int live_ic_laser_press = 2131231432;

    public static final int live_ic_laser_unpress = 2131231433;

    public static final int live_ic_marker_normal = 2131231434;

    public static final int live_ic_marker_press = 2131231435;

    public static final int live_ic_ppt_empty = 2131231436;

    public static final int live_ic_red_pocket_start = 2131231437;

    public static final int live_ic_red_pocket_start_bubble = 2131231438;

    public static final int live_ic_selector_normal = 2131231439;

    public static final int live_ic_selector_press = 2131231440;

    public static final int live_ic_send_img = 2131231441;

    /**
     * The erase icon pairs _normal with _select, unlike the delete icons just above, which pair
     * _normal with _select under live_ic_delete, and the window_toolbar_erase pair at the end,
     * which uses _selected.
     */
    public static final int live_ic_toolbar_erase_normal = 2131231442;

    public static final int live_ic_toolbar_erase_select = 2131231443;

    public static final int live_ic_video_opening = 2131231444;

    public static final int live_ic_word_press = 2131231445;

    public static final int live_ic_word_unpress = 2131231446;

    public static final int live_shape_share_corner = 2131231447;

    public static final int live_tool_bar_check_layer_bg = 2131231448;

    public static final int livecore_whiteboard_bg = 2131231449;

    public static final int lp_h5_ppt_cover = 2131231450;

    public static final int lp_ic_next_action = 2131231451;

    public static final int lp_ic_previous_action = 2131231452;

    public static final int marker_normal = 2131231489;

    public static final int marker_press = 2131231490;

    /**
     * The md_ entries mostly come as light/dark pairs (btn_selected, btn_selector,
     * btn_selector_ripple, item_selected, selector). A theme switch must swap each pair's fields
     * together.
     */
    public static final int md_btn_selected = 2131231491;

    public static final int md_btn_selected_dark = 2131231492;

    public static final int md_btn_selector = 2131231493;

    public static final int md_btn_selector_dark = 2131231494;

    public static final int md_btn_selector_ripple = 2131231495;

    public static final int md_btn_selector_ripple_dark = 2131231496;

    public static final int md_btn_shape = 2131231497;

    public static final int md_item_selected = 2131231498;

    public static final int md_item_selected_dark = 2131231499;

    public static final int md_nav_back = 2131231500;

    public static final int md_selector = 2131231501;

    public static final int md_selector_dark = 2131231502;

    public static final int md_transparent = 2131231503;

    public static final int mtrl_snackbar_background = 2131231504;

    public static final int mtrl_tabs_default_indicator = 2131231505;

    public static final int navigation_empty_icon = 2131231506;

    /**
     * Notification backgrounds come as bg, bg_low with _normal/_pressed, and bg_normal with
     * _pressed. The low and normal sets are not symmetric: there is no
     * notification_bg_low_normal_pressed field.
     */
    public static final int notification_action_background = 2131231507;

    public static final int notification_bg = 2131231508;

    public static final int notification_bg_low = 2131231509;

    public static final int notification_bg_low_normal = 2131231510;

    public static final int notification_bg_low_pressed = 2131231511;

    public static final int notification_bg_normal = 2131231512;

    public static final int notification_bg_normal_pressed = 2131231513;

    public static final int notification_icon_background = 2131231514;

    public static final int notification_template_icon_bg = 2131231515;

    public static final int notification_template_icon_low_bg = 2131231516;

    public static final int notification_tile_bg = 2131231517;

    public static final int notify_panel_notification_icon_bg = 2131231518;

    public static final int pb_bg_ppt_place_holder = 2131231524;

    public static final int pb_circular_reveal = 2131231525;

    public static final int pb_ic_exit = 2131231526;

    public static final int pb_layer_webview = 2131231527;

    /**
     * player_ic_pause and player_ic_play are adjacent ids (2131231529, 2131231530). A play-state
     * toggle chooses by name; selector_play_state further down is a separate resource.
     */
    public static final int player_ic_close = 2131231528;

    public static final int player_ic_pause = 2131231529;

    public static final int player_ic_play = 2131231530;

    public static final int player_ic_switch_screen = 2131231531;

    public static final int ppt_auth_on = 2131231532;

    public static final int public_delete = 2131231565;

    public static final int public_search = 2131231601;

    public static final int red_dot = 2131231609;

    public static final int responder_left_plus_bg = 2131231610;

    public static final int responder_middle_bg = 2131231611;

    public static final int responder_right_reduce_bg = 2131231612;

    public static final int roate_golden_light = 2131231613;

    /**
     * The sel_ entries are separate ids from the ic_ icons they relate to, such as sel_audio_pad
     * against ic_audio_pad and ic_audio_close_pad.
     */
    public static final int sel_audio_pad = 2131231614;

    public static final int sel_btn_textcolor_submit = 2131231615;

    public static final int sel_btn_timer_tab_ui = 2131231616;

    public static final int sel_full_screen = 2131231617;

    public static final int sel_grab_seat = 2131231618;

    public static final int sel_handsup = 2131231619;

    public static final int sel_lottery_btn = 2131231620;

    public static final int sel_lottery_close = 2131231621;

    public static final int sel_ppt_auth = 2131231622;

    public static final int sel_record_pad = 2131231623;

    public static final int sel_timer_end_bg = 2131231624;

    public static final int sel_video_pad = 2131231625;

    public static final int selector_btn_private_chat = 2131231626;

    public static final int selector_dialog_radius_6dp = 2131231627;

    public static final int selector_play_state = 2131231628;

    public static final int selector_ppt_remark_bg = 2131231629;

    public static final int selector_press = 2131231630;

    public static final int selector_seek_bar_thumb = 2131231631;

    public static final int selector_unpress = 2131231632;

    public static final int selector_window_video_menu = 2131231633;

    public static final int send_btn = 2131231634;

    /**
     * The switch thumb and the three track entries (plain, _selected, _selector) are four ids. A
     * switch styled from them needs the thumb and one track field.
     */
    public static final int setting_switch_thumb = 2131231635;

    public static final int setting_switch_track = 2131231636;

    public static final int setting_switch_track_selected = 2131231637;

    public static final int setting_switch_track_selector = 2131231638;

    public static final int shape_announcement_edit_etbg = 2131231639;

    public static final int shape_answer_result_detail_bg = 2131231640;

    public static final int shape_bg_radius_6dp = 2131231641;

    public static final int shape_btn_blue_round = 2131231643;

    public static final int shape_button_resume = 2131231644;

    public static final int shape_c4_bg_none_s1_half_w = 2131231645;

    public static final int shape_circle_red = 2131231646;

    public static final int shape_controller_bottom_gradient = 2131231647;

    public static final int shape_controller_top_gradient = 2131231648;

    public static final int shape_corner_stroke = 2131231649;

    public static final int shape_course_ware_manage_header_bg = 2131231650;

    public static final int shape_gradient_window_titile = 2131231651;

    public static final int shape_group_manage_window_btn_join_group = 2131231652;

    public static final int shape_group_window_cancel = 2131231653;

    public static final int shape_group_window_et_group_name = 2131231654;

    public static final int shape_group_window_footer_bg = 2131231655;

    public static final int shape_pb_live_item_chat_bg = 2131231656;

    public static final int shape_pb_live_item_chat_blue_bg = 2131231657;

    public static final int shape_pb_live_progress = 2131231658;

    public static final int shape_pb_live_red_exlamation = 2131231659;

    public static final int shape_pb_small_container_options = 2131231660;

    public static final int shape_ppt_error_btn_left = 2131231661;

    public static final int shape_ppt_error_btn_right = 2131231662;

    public static final int shape_ppt_ok_line = 2131231663;

    public static final int shape_red_exclamation = 2131231664;

    public static final int shape_remote_name_bg = 2131231665;

    public static final int shape_rinfo_bg = 2131231666;

    public static final int shape_shadow_v = 2131231667;

    public static final int shape_ssb_name_bg = 2131231668;

    public static final int shape_sticky_out_of_3_bg = 2131231669;

    /**
     * The end state and the normal state of the showy timer background are two ids, 2131231670 and
     * 2131231671. The "end" entry sorts first, so the normal state is not the lower id.
     */
    public static final int shape_timer_showy_bg_end = 2131231670;

    public static final int shape_timer_showy_bg_nomal = 2131231671;

    public static final int shape_video_awards_bg = 2131231672;

    public static final int shape_video_name_bg = 2131231673;

    public static final int shape_window_video_btn_disagree = 2131231674;

    /**
     * Twenty star frames, 0001 to 0020. Zero padding keeps text order and numeric order the same,
     * and the ids run without a step from 2131231675 to 2131231694. Frame 20 is star0001 + 19
     * under this layout, but stepping through the frames by field name keeps working if the table
     * is regenerated.
     */
    public static final int star0001 = 2131231675;

    public static final int star0002 = 2131231676;

    public static final int star0003 = 2131231677;

    public static final int star0004 = 2131231678;

    public static final int star0005 = 2131231679;

    public static final int star0006 = 2131231680;

    public static final int star0007 = 2131231681;

    public static final int star0008 = 2131231682;

    public static final int star0009 = 2131231683;

    public static final int star0010 = 2131231684;

    public static final int star0011 = 2131231685;

    public static final int star0012 = 2131231686;

    public static final int star0013 = 2131231687;

    public static final int star0014 = 2131231688;

    public static final int star0015 = 2131231689;

    public static final int star0016 = 2131231690;

    public static final int star0017 = 2131231691;

    public static final int star0018 = 2131231692;

    public static final int star0019 = 2131231693;

    public static final int star0020 = 2131231694;

    /**
     * Two seekbar styles, with and without _no_radius, have adjacent ids. selector_seek_bar_thumb
     * is a separate resource used alongside either.
     */
    public static final int style_video_player_video_seekbar = 2131231695;

    public static final int style_video_player_video_seekbar_no_radius = 2131231696;

    public static final int timer_showy_logo = 2131231697;

    public static final int tool_bar_check_layer_bg = 2131231698;

    public static final int tool_bar_second_check_layer_bg = 2131231699;

    public static final int tooltip_frame_dark = 2131231700;

    public static final int tooltip_frame_light = 2131231701;

    public static final int white_radius = 2131231702;

    /**
     * The window_toolbar delete and erase entries each pair a base id with a _selected one. These
     * are distinct from the base_window_toolbar_delete pair earlier in the table.
     */
    public static final int window_toolbar_delete = 2131231703;

    public static final int window_toolbar_delete_selected = 2131231704;

    public static final int window_toolbar_erase = 2131231705;

    public static final int window_toolbar_erase_selected = 2131231706;

    /**
     * The table ends with word_press and word_unpress (2131231707, 2131231708), the highest ids
     * declared. They are distinct from base_word_press/unpress and live_ic_word_press/unpress.
     */
    public static final int word_press = 2131231707;

    public static final int word_unpress = 2131231708;
}
