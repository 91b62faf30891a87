/*
 * Publishes drawable resource numbers under org.dalsano.webrtc by reading each one, name for name,
 * from org.jaltavia.R$drawable. Values flow one way only: nothing in this class computes, checks
 * or changes a number, and no field reads another field of this class. The only members are the
 * static final ints and a no-argument constructor, so there is no mutable state. The one order the
 * code needs is that org.jaltavia.R$drawable can be resolved before any value here is read. When
 * its fields are not constants, it must also be initialized first.
 */
package org.dalsano.webrtc;

/**
 * Each field copies the field with the same name in org.jaltavia.R$drawable, so code in either package
 * gets the same int for a given drawable. Every name on the right must exist in that class, or
 * this file fails to compile. Both lists therefore change together. Because the fields are final,
 * nothing can reassign them at run time.
 */
public final class R$drawable {
	/**
	 * These initializers are compile-time constants only when the org.jaltavia fields are constant
	 * variables themselves. In that case the compiler copies the number into every class that
	 * reads them, and those callers must be recompiled when the numbers change. Otherwise the
	 * values are read when this class is first initialized, and the fields cannot be used as
	 * switch case labels.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = org.jaltavia.R$drawable.abc_ab_share_pack_mtrl_alpha;
	/**
	 * No initializer here reads a field of this class, so the textual order of these lines decides
	 * nothing about their values. Moving, sorting or regrouping lines leaves every number as it
	 * was.
	 */
	public static final int abc_action_bar_item_background_material = org.jaltavia.R$drawable.abc_action_bar_item_background_material;
	public static final int abc_btn_borderless_material = org.jaltavia.R$drawable.abc_btn_borderless_material;
	/**
	 * The right-hand side uses the fully qualified name with no import. Because the access crosses
	 * packages, org.jaltavia.R$drawable and each field it names must be public for this line to
	 * compile.
	 */
	public static final int abc_btn_check_material = org.jaltavia.R$drawable.abc_btn_check_material;
	/**
	 * Names with numeric suffixes, such as _000 and _015, are separate entries. Each one must
	 * match the field with the identical suffix in org.jaltavia.R$drawable.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = org.jaltavia.R$drawable.abc_btn_check_to_on_mtrl_000;
	public static final int abc_btn_check_to_on_mtrl_015 = org.jaltavia.R$drawable.abc_btn_check_to_on_mtrl_015;
	public static final int abc_btn_colored_material = org.jaltavia.R$drawable.abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape = org.jaltavia.R$drawable.abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material = org.jaltavia.R$drawable.abc_btn_radio_material;
	public static final int abc_btn_radio_to_on_mtrl_000 = org.jaltavia.R$drawable.abc_btn_radio_to_on_mtrl_000;
	public static final int abc_btn_radio_to_on_mtrl_015 = org.jaltavia.R$drawable.abc_btn_radio_to_on_mtrl_015;
	/**
	 * The five-digit suffixes are part of the identifier, just as the three-digit ones above are.
	 * Leading zeros carry no numeric meaning in a name, so _00001 and _0001 would be two different
	 * fields.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = org.jaltavia.R$drawable.abc_btn_switch_to_on_mtrl_00001;
	public static final int abc_btn_switch_to_on_mtrl_00012 = org.jaltavia.R$drawable.abc_btn_switch_to_on_mtrl_00012;
	public static final int abc_cab_background_internal_bg = org.jaltavia.R$drawable.abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material = org.jaltavia.R$drawable.abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha = org.jaltavia.R$drawable.abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = org.jaltavia.R$drawable.abc_control_background_material;
	public static final int abc_dialog_material_background = org.jaltavia.R$drawable.abc_dialog_material_background;
	public static final int abc_edit_text_material = org.jaltavia.R$drawable.abc_edit_text_material;
	/**
	 * The field type is int. A source field of type byte, short or char would still be accepted by
	 * widening, while a long or any non-numeric type would make this line fail to compile.
	 */
	public static final int abc_ic_ab_back_material = org.jaltavia.R$drawable.abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = org.jaltavia.R$drawable.abc_ic_arrow_drop_right_black_24dp;
	public static final int abc_ic_clear_material = org.jaltavia.R$drawable.abc_ic_clear_material;
	public static final int abc_ic_commit_search_api_mtrl_alpha = org.jaltavia.R$drawable.abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = org.jaltavia.R$drawable.abc_ic_go_search_api_material;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = org.jaltavia.R$drawable.abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha = org.jaltavia.R$drawable.abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = org.jaltavia.R$drawable.abc_ic_menu_overflow_material;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = org.jaltavia.R$drawable.abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha = org.jaltavia.R$drawable.abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha = org.jaltavia.R$drawable.abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = org.jaltavia.R$drawable.abc_ic_search_api_material;
	/**
	 * The 16dp, 36dp and 48dp entries are three separate fields with three separate source fields.
	 * Changing one of them on either side leaves the other two untouched.
	 */
	public static final int abc_ic_star_black_16dp = org.jaltavia.R$drawable.abc_ic_star_black_16dp;
	public static final int abc_ic_star_black_36dp = org.jaltavia.R$drawable.abc_ic_star_black_36dp;
	public static final int abc_ic_star_black_48dp = org.jaltavia.R$drawable.abc_ic_star_black_48dp;
	public static final int abc_ic_star_half_black_16dp = org.jaltavia.R$drawable.abc_ic_star_half_black_16dp;
	public static final int abc_ic_star_half_black_36dp = org.jaltavia.R$drawable.abc_ic_star_half_black_36dp;
	public static final int abc_ic_star_half_black_48dp = org.jaltavia.R$drawable.abc_ic_star_half_black_48dp;
	public static final int abc_ic_voice_search_api_material = org.jaltavia.R$drawable.abc_ic_voice_search_api_material;
	/**
	 * The dark and light variants are independent fields. Each needs its own counterpart in
	 * org.jaltavia.R$drawable, and removing one does not affect the other.
	 */
	public static final int abc_item_background_holo_dark = org.jaltavia.R$drawable.abc_item_background_holo_dark;
	public static final int abc_item_background_holo_light = org.jaltavia.R$drawable.abc_item_background_holo_light;
	public static final int abc_list_divider_material = org.jaltavia.R$drawable.abc_list_divider_material;
	/**
	 * Nothing here checks that the numbers are distinct. If two source fields share a value, the
	 * matching fields here share it too: if both sources held 7, both fields here would read 7.
	 */
	public static final int abc_list_divider_mtrl_alpha = org.jaltavia.R$drawable.abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = org.jaltavia.R$drawable.abc_list_focused_holo;
	public static final int abc_list_longpressed_holo = org.jaltavia.R$drawable.abc_list_longpressed_holo;
	public static final int abc_list_pressed_holo_dark = org.jaltavia.R$drawable.abc_list_pressed_holo_dark;
	public static final int abc_list_pressed_holo_light = org.jaltavia.R$drawable.abc_list_pressed_holo_light;
	/**
	 * When the source fields are not constants, reading any one field here initializes the whole
	 * class. That assigns every field in source order and initializes org.jaltavia.R$drawable at
	 * most once along the way.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = org.jaltavia.R$drawable.abc_list_selector_background_transition_holo_dark;
	public static final int abc_list_selector_background_transition_holo_light = org.jaltavia.R$drawable.abc_list_selector_background_transition_holo_light;
	public static final int abc_list_selector_disabled_holo_dark = org.jaltavia.R$drawable.abc_list_selector_disabled_holo_dark;
	public static final int abc_list_selector_disabled_holo_light = org.jaltavia.R$drawable.abc_list_selector_disabled_holo_light;
	public static final int abc_list_selector_holo_dark = org.jaltavia.R$drawable.abc_list_selector_holo_dark;
	public static final int abc_list_selector_holo_light = org.jaltavia.R$drawable.abc_list_selector_holo_light;
	public static final int abc_menu_hardkey_panel_mtrl_mult = org.jaltavia.R$drawable.abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult = org.jaltavia.R$drawable.abc_popup_background_mtrl_mult;
	/**
	 * If initializing org.jaltavia.R$drawable throws, this class fails to initialize as well. The
	 * first read here raises ExceptionInInitializerError, and later reads raise
	 * NoClassDefFoundError instead of returning a number.
	 */
	public static final int abc_ratingbar_indicator_material = org.jaltavia.R$drawable.abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material = org.jaltavia.R$drawable.abc_ratingbar_material;
	public static final int abc_ratingbar_small_material = org.jaltavia.R$drawable.abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = org.jaltavia.R$drawable.abc_scrubber_control_off_mtrl_alpha;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = org.jaltavia.R$drawable.abc_scrubber_control_to_pressed_mtrl_000;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = org.jaltavia.R$drawable.abc_scrubber_control_to_pressed_mtrl_005;
	public static final int abc_scrubber_primary_mtrl_alpha = org.jaltavia.R$drawable.abc_scrubber_primary_mtrl_alpha;
	public static final int abc_scrubber_track_mtrl_alpha = org.jaltavia.R$drawable.abc_scrubber_track_mtrl_alpha;
	/**
	 * A class cannot declare two fields with one name. Pasting a line here twice therefore fails
	 * to compile rather than letting the second copy replace the first value.
	 */
	public static final int abc_seekbar_thumb_material = org.jaltavia.R$drawable.abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material = org.jaltavia.R$drawable.abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material = org.jaltavia.R$drawable.abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha = org.jaltavia.R$drawable.abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material = org.jaltavia.R$drawable.abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material = org.jaltavia.R$drawable.abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha = org.jaltavia.R$drawable.abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material = org.jaltavia.R$drawable.abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = org.jaltavia.R$drawable.abc_tab_indicator_mtrl_alpha;
	public static final int abc_text_cursor_material = org.jaltavia.R$drawable.abc_text_cursor_material;
	/**
	 * The left, middle and right handles each come in dark and light, giving six fields. Each of
	 * the six is read from its own source field.
	 */
	public static final int abc_text_select_handle_left_mtrl_dark = org.jaltavia.R$drawable.abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light = org.jaltavia.R$drawable.abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark = org.jaltavia.R$drawable.abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light = org.jaltavia.R$drawable.abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark = org.jaltavia.R$drawable.abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light = org.jaltavia.R$drawable.abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha = org.jaltavia.R$drawable.abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha = org.jaltavia.R$drawable.abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha = org.jaltavia.R$drawable.abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha = org.jaltavia.R$drawable.abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material = org.jaltavia.R$drawable.abc_textfield_search_material;
	/**
	 * Removing any field here breaks compilation of every class that reads it through this name.
	 * The field with the same name in org.jaltavia.R$drawable remains readable there.
	 */
	public static final int abc_vector_test = org.jaltavia.R$drawable.abc_vector_test;
	/**
	 * From here on the names have no abc_ prefix. They still map one-to-one onto
	 * org.jaltavia.R$drawable, so the prefix must not be added or removed on only one side.
	 */
	public static final int notification_action_background = org.jaltavia.R$drawable.notification_action_background;
	/**
	 * notification_bg and the longer names that start with it are unrelated fields. Each name is
	 * matched whole, never as a prefix of another.
	 */
	public static final int notification_bg = org.jaltavia.R$drawable.notification_bg;
	public static final int notification_bg_low = org.jaltavia.R$drawable.notification_bg_low;
	public static final int notification_bg_low_normal = org.jaltavia.R$drawable.notification_bg_low_normal;
	public static final int notification_bg_low_pressed = org.jaltavia.R$drawable.notification_bg_low_pressed;
	public static final int notification_bg_normal = org.jaltavia.R$drawable.notification_bg_normal;
	public static final int notification_bg_normal_pressed = org.jaltavia.R$drawable.notification_bg_normal_pressed;
	public static final int notification_icon_background = org.jaltavia.R$drawable.notification_icon_background;
	public static final int notification_template_icon_bg = org.jaltavia.R$drawable.notification_template_icon_bg;
	public static final int notification_template_icon_low_bg = org.jaltavia.R$drawable.notification_template_icon_low_bg;
	public static final int notification_tile_bg = org.jaltavia.R$drawable.notification_tile_bg;
	/**
	 * This name starts with notify_ rather than notification_. It is copied as spelled, and the
	 * source field must carry exactly the same spelling.
	 */
	public static final int notify_panel_notification_icon_bg = org.jaltavia.R$drawable.notify_panel_notification_icon_bg;
	public static final int tooltip_frame_dark = org.jaltavia.R$drawable.tooltip_frame_dark;
	/**
	 * This is the last assignment in source order. Once it runs during class initialization, every
	 * field above already holds its value.
	 */
	public static final int tooltip_frame_light = org.jaltavia.R$drawable.tooltip_frame_light;

	/**
	 * Every member is static, so an instance made through this constructor holds no values of its
	 * own; each value is reached through the class name, as in R$drawable.tooltip_frame_light. The
	 * dollar sign makes the class file R$drawable.class. That is the same file name a nested class
	 * drawable inside a class R of this package would produce, so the two cannot coexist.
	 */
	public R$drawable() {
	}
}
