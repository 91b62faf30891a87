/*
 * Maps drawable names to fixed int identifiers so code in this package can refer to each image or
 * shape by a symbolic name rather than a literal. Nearly every field gets its value inline. Three
 * download_type fields are instead set in a static block, so their values exist only once the
 * class is initialised. The class holds no mutable state and needs no call order: callers only
 * read the static fields.
 */
package com.nj.baijiayun.module_download;

/**
 * Final with a private constructor and only static fields, so it acts as a namespace of constants
 * and cannot be subclassed or instantiated.
 */
public final class R$drawable {

  /**
   * Each identifier is a positive int just above two billion and fits in a Java int. Code should
   * treat it as an opaque key, comparing it only for equality and passing it to lookups, never
   * doing arithmetic on it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;

  public static final int abc_action_bar_item_background_material = 2131230730;

  public static final int abc_btn_borderless_material = 2131230731;

  public static final int abc_btn_check_material = 2131230732;

  /**
   * Neighbouring names often get neighbouring values, as with these two, which differ by one
   * (2131230733 and 2131230734). That pattern does not hold across the class, so one identifier
   * can never be derived from another by an offset.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

  public static final int abc_btn_colored_material = 2131230735;

  public static final int abc_btn_default_mtrl_shape = 2131230736;

  public static final int abc_btn_radio_material = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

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

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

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
   * The two password animations end one run of values at 2131230814. The next field, on the
   * following line, jumps to 2131230967, a gap of 153, so the values here are not a dense range
   * starting at any base.
   */
  public static final int avd_hide_password = 2131230813;

  public static final int avd_show_password = 2131230814;

  /**
   * From here the inline values keep rising in declaration order down to white_radius, but the
   * steps between them vary, such as 2131230968 to 2131231082 for the next field.
   */
  public static final int bjplayer_shape_ad_counter_bg = 2131230967;

  public static final int bjplayer_shape_ad_detail = 2131230968;

  public static final int black_background = 2131231082;

  public static final int common_arrow_right = 2131231093;

  public static final int common_back_icon = 2131231094;

  public static final int common_btn_default = 2131231095;

  public static final int common_btn_default_material = 2131231096;

  public static final int common_btn_default_no_round = 2131231097;

  public static final int common_btn_shape = 2131231098;

  public static final int common_btn_stroke = 2131231099;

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

  /**
   * The three download_type fields have no initializer here and are assigned once in the static
   * block at the end. Java still forbids any other assignment and requires exactly one before
   * initialisation completes, but these fields are not constant variables. Other code reads them
   * when this class is loaded, not as values fixed when that code is built. It also means they
   * cannot serve as switch case labels.
   */
  public static final int download_type_audio;

  public static final int download_type_file;

  public static final int download_type_video;

  /**
   * Although declared after the download_type fields, these four take the smaller values
   * 2131231165 to 2131231168. The download_type values continue that sequence at 2131231169 to
   * 2131231171. Declaration order therefore matches value order only among the inline fields.
   */
  public static final int down_folder = 2131231165;

  public static final int downing_folder = 2131231166;

  public static final int download_ic_down_folder = 2131231167;

  public static final int download_pb = 2131231168;

  /**
   * The fragmentation entries run 2131231175 to 2131231178 with no other field in between, each
   * one above the last.
   */
  public static final int fragmentation_help = 2131231175;

  public static final int fragmentation_ic_expandable = 2131231176;

  public static final int fragmentation_ic_right = 2131231177;

  public static final int fragmentation_ic_stack = 2131231178;

  public static final int gray_radius = 2131231180;

  public static final int ic_album = 2131231181;

  public static final int ic_back = 2131231190;

  public static final int ic_checked = 2131231207;

  public static final int ic_default_image = 2131231211;

  public static final int ic_error = 2131231213;

  public static final int ic_folder_selected = 2131231214;

  public static final int ic_mtrl_chip_checked_black = 2131231267;

  public static final int ic_mtrl_chip_checked_circle = 2131231268;

  public static final int ic_mtrl_chip_close_circle = 2131231269;

  public static final int ic_nodata_img = 2131231271;

  public static final int ic_nonet_img = 2131231272;

  public static final int ic_status_empty = 2131231307;

  public static final int ic_status_no_network = 2131231308;

  public static final int ic_take_photo = 2131231310;

  public static final int ic_uncheck = 2131231318;

  /**
   * Identifiers are unique within this class: no two fields share a value, so any of them can
   * serve as a map key or as a case in an equality check without clashing with another field here.
   */
  public static final int mtrl_snackbar_background = 2131231504;

  public static final int mtrl_tabs_default_indicator = 2131231505;

  public static final int navigation_empty_icon = 2131231506;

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

  public static final int public_delete = 2131231565;

  public static final int public_search = 2131231601;

  public static final int tooltip_frame_dark = 2131231700;

  public static final int tooltip_frame_light = 2131231701;

  /**
   * white_radius holds 2131231702, the largest value here, one above tooltip_frame_light at
   * 2131231701.
   */
  public static final int white_radius = 2131231702;

  static {
    // The three assignments give audio, file and video consecutive values, 2131231169, 2131231170
    // and 2131231171, in that order. If any of them were removed, the class would no longer
    // compile, because a blank final static must be definitely assigned here.
    download_type_audio = 2131231169;
    download_type_file = 2131231170;
    download_type_video = 2131231171;
  }

  /**
   * Takes no arguments and does nothing. Being private, it stops code outside the class from
   * creating instances. Nothing inside the class calls it, so no instance ever exists.
   */
  private R$drawable() {}
}
