/*
 * Maps drawable names to fixed int identifiers held in static final constants, with nothing to
 * compute or call. Other code reads the fields directly; since each is a constant variable, its
 * value is copied into any class that uses it when that class is compiled, so a changed value here
 * reaches those callers only after they are recompiled. Names appear in alphabetical order and
 * values rise strictly with them, so no two fields share a value and any of them can serve as a
 * distinct switch case label.
 */
package com.nj.baijiayun.module_common;

/**
 * Declared final, with only static constants and a private constructor, so it can be neither
 * subclassed nor instantiated and acts purely as a namespace for the fields below.
 */
public final class R$drawable {
  /**
   * Starts a run of 86 consecutive values, 0x7f080009 through 0x7f08005e, that ends at
   * avd_show_password; each field in the run is exactly one more than the one before it, so
   * abc_btn_check_material, the fourth name, sits at 0x7f08000c, three past this field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080009;
  public static final int abc_action_bar_item_background_material=0x7f08000a;
  public static final int abc_btn_borderless_material=0x7f08000b;
  public static final int abc_btn_check_material=0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000d;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000e;
  public static final int abc_btn_colored_material=0x7f08000f;
  public static final int abc_btn_default_mtrl_shape=0x7f080010;
  public static final int abc_btn_radio_material=0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;
  public static final int abc_cab_background_internal_bg=0x7f080016;
  public static final int abc_cab_background_top_material=0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;
  public static final int abc_control_background_material=0x7f080019;
  public static final int abc_dialog_material_background=0x7f08001a;
  public static final int abc_edit_text_material=0x7f08001b;
  public static final int abc_ic_ab_back_material=0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;
  public static final int abc_ic_clear_material=0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;
  public static final int abc_ic_go_search_api_material=0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;
  public static final int abc_ic_menu_overflow_material=0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;
  public static final int abc_ic_search_api_material=0x7f080027;
  public static final int abc_ic_star_black_16dp=0x7f080028;
  public static final int abc_ic_star_black_36dp=0x7f080029;
  public static final int abc_ic_star_black_48dp=0x7f08002a;
  public static final int abc_ic_star_half_black_16dp=0x7f08002b;
  public static final int abc_ic_star_half_black_36dp=0x7f08002c;
  public static final int abc_ic_star_half_black_48dp=0x7f08002d;
  public static final int abc_ic_voice_search_api_material=0x7f08002e;
  public static final int abc_item_background_holo_dark=0x7f08002f;
  public static final int abc_item_background_holo_light=0x7f080030;
  public static final int abc_list_divider_material=0x7f080031;
  public static final int abc_list_divider_mtrl_alpha=0x7f080032;
  public static final int abc_list_focused_holo=0x7f080033;
  public static final int abc_list_longpressed_holo=0x7f080034;
  public static final int abc_list_pressed_holo_dark=0x7f080035;
  public static final int abc_list_pressed_holo_light=0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
  public static final int abc_list_selector_holo_dark=0x7f08003b;
  public static final int abc_list_selector_holo_light=0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
  public static final int abc_popup_background_mtrl_mult=0x7f08003e;
  public static final int abc_ratingbar_indicator_material=0x7f08003f;
  public static final int abc_ratingbar_material=0x7f080040;
  public static final int abc_ratingbar_small_material=0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
  public static final int abc_seekbar_thumb_material=0x7f080047;
  public static final int abc_seekbar_tick_mark_material=0x7f080048;
  public static final int abc_seekbar_track_material=0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
  public static final int abc_spinner_textfield_background_material=0x7f08004b;
  public static final int abc_switch_thumb_material=0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;
  public static final int abc_tab_indicator_material=0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;
  public static final int abc_text_cursor_material=0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;
  public static final int abc_textfield_search_material=0x7f08005b;
  public static final int abc_vector_test=0x7f08005c;
  /**
   * These two names end the unbroken run: avd_show_password at 0x7f08005e is 85 past its start.
   */
  public static final int avd_hide_password=0x7f08005d;
  public static final int avd_show_password=0x7f08005e;
  /**
   * The sequence jumps here from 0x7f08005e to 0x7f08016a, a difference of 0x10c (268), so the 267
   * values in between belong to no field in this class; identifiers cannot be assumed dense or
   * derived from one another by a fixed offset.
   */
  public static final int black_background=0x7f08016a;
  /**
   * Ordering holds across prefixes: common_arrow_right at 0x7f080175 follows black_background at
   * 0x7f08016a, just as its name follows alphabetically, and starts a run of seven consecutive
   * values through common_btn_stroke at 0x7f08017b.
   */
  public static final int common_arrow_right=0x7f080175;
  public static final int common_back_icon=0x7f080176;
  public static final int common_btn_default=0x7f080177;
  public static final int common_btn_default_material=0x7f080178;
  public static final int common_btn_default_no_round=0x7f080179;
  public static final int common_btn_shape=0x7f08017a;
  public static final int common_btn_stroke=0x7f08017b;
  /**
   * Resumes after eight unused values, 0x7f08017c through 0x7f080183, then runs unbroken to
   * common_toast_loading at 0x7f080195.
   */
  public static final int common_dialog_md_button_bg=0x7f080184;
  public static final int common_dialog_title_bg=0x7f080185;
  public static final int common_ic_filter_down=0x7f080186;
  public static final int common_ic_filter_up=0x7f080187;
  public static final int common_ios_loading=0x7f080188;
  public static final int common_level_filter=0x7f080189;
  public static final int common_logo=0x7f08018a;
  public static final int common_progress_webview_load=0x7f08018b;
  public static final int common_search_bg=0x7f08018c;
  public static final int common_selector_filter=0x7f08018d;
  public static final int common_shap_gradient=0x7f08018e;
  public static final int common_shap_share_dialog=0x7f08018f;
  public static final int common_share_code=0x7f080190;
  public static final int common_share_qq=0x7f080191;
  public static final int common_share_qq_space=0x7f080192;
  public static final int common_share_wx=0x7f080193;
  public static final int common_share_wx_space=0x7f080194;
  public static final int common_toast_loading=0x7f080195;
  /**
   * Sits 26 above common_toast_loading (0x7f0801af minus 0x7f080195 is 0x1a), leaving 25 values
   * unused between the two.
   */
  public static final int course_search_no_data=0x7f0801af;
  /**
   * Opens a run of seven consecutive values that ends at design_snackbar_background, 0x7f0801b9.
   */
  public static final int cv_bg_material=0x7f0801b3;
  public static final int design_bottom_navigation_item_background=0x7f0801b4;
  public static final int design_fab_background=0x7f0801b5;
  public static final int design_ic_visibility=0x7f0801b6;
  public static final int design_ic_visibility_off=0x7f0801b7;
  public static final int design_password_eye=0x7f0801b8;
  public static final int design_snackbar_background=0x7f0801b9;
  /**
   * Four consecutive values, 0x7f0801c7 through 0x7f0801ca; gray_radius then skips one value and
   * takes 0x7f0801cc.
   */
  public static final int fragmentation_help=0x7f0801c7;
  public static final int fragmentation_ic_expandable=0x7f0801c8;
  public static final int fragmentation_ic_right=0x7f0801c9;
  public static final int fragmentation_ic_stack=0x7f0801ca;
  public static final int gray_radius=0x7f0801cc;
  /**
   * The ic_ names are spread with uneven gaps, for example ic_album at 0x7f0801cd and ic_back at
   * 0x7f0801d6 are nine apart, so their relative positions say nothing about how many values lie
   * between them.
   */
  public static final int ic_album=0x7f0801cd;
  public static final int ic_back=0x7f0801d6;
  public static final int ic_checked=0x7f0801e7;
  public static final int ic_default_image=0x7f0801eb;
  public static final int ic_error=0x7f0801ed;
  public static final int ic_folder_selected=0x7f0801ee;
  /**
   * These three chip names take consecutive values 0x7f080223 to 0x7f080225, and ic_nodata_img
   * skips one to 0x7f080227.
   */
  public static final int ic_mtrl_chip_checked_black=0x7f080223;
  public static final int ic_mtrl_chip_checked_circle=0x7f080224;
  public static final int ic_mtrl_chip_close_circle=0x7f080225;
  public static final int ic_nodata_img=0x7f080227;
  public static final int ic_nonet_img=0x7f080228;
  public static final int ic_status_empty=0x7f08024b;
  public static final int ic_status_no_network=0x7f08024c;
  public static final int ic_take_photo=0x7f08024e;
  public static final int ic_uncheck=0x7f080256;
  /**
   * Opens the longest run after the first: fifteen consecutive values, 0x7f080310 through
   * 0x7f08031e, ending at notify_panel_notification_icon_bg.
   */
  public static final int mtrl_snackbar_background=0x7f080310;
  public static final int mtrl_tabs_default_indicator=0x7f080311;
  public static final int navigation_empty_icon=0x7f080312;
  /**
   * The notification_ names alone fill eleven of those fifteen values, 0x7f080313 through
   * 0x7f08031d, in name order.
   */
  public static final int notification_action_background=0x7f080313;
  public static final int notification_bg=0x7f080314;
  public static final int notification_bg_low=0x7f080315;
  public static final int notification_bg_low_normal=0x7f080316;
  public static final int notification_bg_low_pressed=0x7f080317;
  public static final int notification_bg_normal=0x7f080318;
  public static final int notification_bg_normal_pressed=0x7f080319;
  public static final int notification_icon_background=0x7f08031a;
  public static final int notification_template_icon_bg=0x7f08031b;
  public static final int notification_template_icon_low_bg=0x7f08031c;
  public static final int notification_tile_bg=0x7f08031d;
  public static final int notify_panel_notification_icon_bg=0x7f08031e;
  /**
   * public_delete and public_search are 0x24 (36) apart, 0x7f08034d against 0x7f080371, so 35
   * values between them are unused here.
   */
  public static final int public_delete=0x7f08034d;
  public static final int public_search=0x7f080371;
  /**
   * The three fields from here to the end take consecutive values 0x7f0803d4, 0x7f0803d5 and
   * 0x7f0803d6.
   */
  public static final int tooltip_frame_dark=0x7f0803d4;
  public static final int tooltip_frame_light=0x7f0803d5;
  /**
   * Holds the largest value in the class, 0x7f0803d6, matching its place as the last name
   * alphabetically.
   */
  public static final int white_radius=0x7f0803d6;

  /**
   * Private and empty, it replaces the public no-argument constructor the language would otherwise
   * supply, so no instance can be created from outside the class.
   */
  private R$drawable() {
  }
}
