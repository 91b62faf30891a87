/*
 * Makes layout resource numbers available under org.dalsano.webrtc by reading each one from the
 * same-named field of org.jaltavia.R$layout. No value is computed or checked here, and no field
 * depends on another field of this class. The only members are static final ints and a no-argument
 * constructor.
 */
package org.dalsano.webrtc;

/**
 * Each layout ID mirrors the same-named field of org.jaltavia.R$layout, so inflating with either
 * class's field yields the same layout. A name missing from org.jaltavia.R$layout makes this file fail
 * to compile.
 */
public final class R$layout {
	/**
	 * These are compile-time constants only if the org.jaltavia fields are. In that case callers hold
	 * copies of the numbers and must be recompiled when the numbers change.
	 */
	public static final int abc_action_bar_title_item = org.jaltavia.R$layout.abc_action_bar_title_item;
	/**
	 * The int type accepts byte, short or char source fields by widening, but a long source field
	 * would fail to compile here.
	 */
	public static final int abc_action_bar_up_container = org.jaltavia.R$layout.abc_action_bar_up_container;
	public static final int abc_action_menu_item_layout = org.jaltavia.R$layout.abc_action_menu_item_layout;
	public static final int abc_action_menu_layout = org.jaltavia.R$layout.abc_action_menu_layout;
	public static final int abc_action_mode_bar = org.jaltavia.R$layout.abc_action_mode_bar;
	public static final int abc_action_mode_close_item_material = org.jaltavia.R$layout.abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view = org.jaltavia.R$layout.abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item = org.jaltavia.R$layout.abc_activity_chooser_view_list_item;
	public static final int abc_alert_dialog_button_bar_material = org.jaltavia.R$layout.abc_alert_dialog_button_bar_material;
	/**
	 * When the source fields are not constants, reading any field here initializes this class and,
	 * with it, org.jaltavia.R$layout. If that initialization throws, reads here raise an error
	 * instead of returning a number.
	 */
	public static final int abc_alert_dialog_material = org.jaltavia.R$layout.abc_alert_dialog_material;
	public static final int abc_alert_dialog_title_material = org.jaltavia.R$layout.abc_alert_dialog_title_material;
	public static final int abc_cascading_menu_item_layout = org.jaltavia.R$layout.abc_cascading_menu_item_layout;
	public static final int abc_dialog_title_material = org.jaltavia.R$layout.abc_dialog_title_material;
	public static final int abc_expanded_menu_layout = org.jaltavia.R$layout.abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox = org.jaltavia.R$layout.abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon = org.jaltavia.R$layout.abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout = org.jaltavia.R$layout.abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio = org.jaltavia.R$layout.abc_list_menu_item_radio;
	public static final int abc_popup_menu_header_item_layout = org.jaltavia.R$layout.abc_popup_menu_header_item_layout;
	public static final int abc_popup_menu_item_layout = org.jaltavia.R$layout.abc_popup_menu_item_layout;
	public static final int abc_screen_content_include = org.jaltavia.R$layout.abc_screen_content_include;
	public static final int abc_screen_simple = org.jaltavia.R$layout.abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode = org.jaltavia.R$layout.abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar = org.jaltavia.R$layout.abc_screen_toolbar;
	/**
	 * The digit in this name is legal because it is not the first character. The source field must
	 * be spelled identically.
	 */
	public static final int abc_search_dropdown_item_icons_2line = org.jaltavia.R$layout.abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view = org.jaltavia.R$layout.abc_search_view;
	public static final int abc_select_dialog_material = org.jaltavia.R$layout.abc_select_dialog_material;
	public static final int abc_tooltip = org.jaltavia.R$layout.abc_tooltip;
	/**
	 * The notification_ layouts drop the abc_ prefix but still pair one-to-one with
	 * org.jaltavia.R$layout. Changing the prefix on one side only makes this line fail to compile.
	 */
	public static final int notification_action = org.jaltavia.R$layout.notification_action;
	public static final int notification_action_tombstone = org.jaltavia.R$layout.notification_action_tombstone;
	public static final int notification_template_custom_big = org.jaltavia.R$layout.notification_template_custom_big;
	public static final int notification_template_icon_group = org.jaltavia.R$layout.notification_template_icon_group;
	public static final int notification_template_part_chronometer = org.jaltavia.R$layout.notification_template_part_chronometer;
	public static final int notification_template_part_time = org.jaltavia.R$layout.notification_template_part_time;
	public static final int select_dialog_item_material = org.jaltavia.R$layout.select_dialog_item_material;
	public static final int select_dialog_multichoice_material = org.jaltavia.R$layout.select_dialog_multichoice_material;
	public static final int select_dialog_singlechoice_material = org.jaltavia.R$layout.select_dialog_singlechoice_material;
	/**
	 * This is the last field in source order. When the source fields are not constants, all fields
	 * above have been assigned by the time this one is.
	 */
	public static final int support_simple_spinner_dropdown_item = org.jaltavia.R$layout.support_simple_spinner_dropdown_item;

	/**
	 * Every member is static, so an instance from this constructor holds no layout numbers of its
	 * own. Callers read them through the class name, as in R$layout.abc_tooltip.
	 */
	public R$layout() {
	}
}
