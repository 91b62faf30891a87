/*
 * Exposes view ID numbers under org.dalsano.webrtc, each read by name from org.jaltavia.R$id and
 * never altered. The class holds only static final ints and a no-argument constructor, so there is
 * no shared mutable state and no call order to keep. The one requirement is that org.jaltavia.R$id
 * is available before a value here is read, and initialized first when its fields are not
 * constants.
 */
package org.dalsano.webrtc;

/**
 * Every view ID here takes the value of the same-named field in org.jaltavia.R$id. An ID set on a view
 * through one class is therefore found by a lookup through the other. Each name on the right must
 * exist in org.jaltavia.R$id, or this file fails to compile.
 */
public final class R$id {
	/**
	 * If the org.jaltavia fields are constant variables, these numbers are copied into callers at
	 * compile time, and callers must be recompiled when the numbers change. If not, they are
	 * loaded when this class initializes and cannot serve as switch case labels.
	 */
	public static final int action_bar = org.jaltavia.R$id.action_bar;
	/**
	 * Names are matched whole, so action_bar and action_bar_container are unrelated fields even
	 * though one name begins with the other.
	 */
	public static final int action_bar_activity_content = org.jaltavia.R$id.action_bar_activity_content;
	public static final int action_bar_container = org.jaltavia.R$id.action_bar_container;
	public static final int action_bar_root = org.jaltavia.R$id.action_bar_root;
	public static final int action_bar_spinner = org.jaltavia.R$id.action_bar_spinner;
	public static final int action_bar_subtitle = org.jaltavia.R$id.action_bar_subtitle;
	public static final int action_bar_title = org.jaltavia.R$id.action_bar_title;
	public static final int action_container = org.jaltavia.R$id.action_container;
	public static final int action_context_bar = org.jaltavia.R$id.action_context_bar;
	public static final int action_divider = org.jaltavia.R$id.action_divider;
	public static final int action_image = org.jaltavia.R$id.action_image;
	public static final int action_menu_divider = org.jaltavia.R$id.action_menu_divider;
	public static final int action_menu_presenter = org.jaltavia.R$id.action_menu_presenter;
	public static final int action_mode_bar = org.jaltavia.R$id.action_mode_bar;
	public static final int action_mode_bar_stub = org.jaltavia.R$id.action_mode_bar_stub;
	public static final int action_mode_close_button = org.jaltavia.R$id.action_mode_close_button;
	public static final int action_text = org.jaltavia.R$id.action_text;
	/**
	 * actions and action_text differ only in spelling. Java resolves each right-hand name exactly,
	 * so a misspelling on either side is a compile error rather than a silent wrong value.
	 */
	public static final int actions = org.jaltavia.R$id.actions;
	public static final int activity_chooser_view_content = org.jaltavia.R$id.activity_chooser_view_content;
	/**
	 * Short, generic names such as add, none, normal and up are ordinary IDs copied as they stand.
	 * Their spelling must match org.jaltavia.R$id exactly.
	 */
	public static final int add = org.jaltavia.R$id.add;
	/**
	 * Identifiers are case-sensitive, so camelCase names such as alertTitle must keep their
	 * capitals. Writing alerttitle would name a different field that does not exist and fail to
	 * compile.
	 */
	public static final int alertTitle = org.jaltavia.R$id.alertTitle;
	public static final int async = org.jaltavia.R$id.async;
	public static final int blocking = org.jaltavia.R$id.blocking;
	public static final int buttonPanel = org.jaltavia.R$id.buttonPanel;
	public static final int checkbox = org.jaltavia.R$id.checkbox;
	public static final int chronometer = org.jaltavia.R$id.chronometer;
	public static final int content = org.jaltavia.R$id.content;
	public static final int contentPanel = org.jaltavia.R$id.contentPanel;
	public static final int custom = org.jaltavia.R$id.custom;
	public static final int customPanel = org.jaltavia.R$id.customPanel;
	/**
	 * Snake case and camel case are mixed in this list, with decor_content_parent next to
	 * contentPanel. Each keeps the form of its source field, with no conversion between the two
	 * styles.
	 */
	public static final int decor_content_parent = org.jaltavia.R$id.decor_content_parent;
	public static final int default_activity_button = org.jaltavia.R$id.default_activity_button;
	public static final int edit_query = org.jaltavia.R$id.edit_query;
	public static final int expand_activities_button = org.jaltavia.R$id.expand_activities_button;
	public static final int expanded_menu = org.jaltavia.R$id.expanded_menu;
	public static final int forever = org.jaltavia.R$id.forever;
	public static final int group_divider = org.jaltavia.R$id.group_divider;
	public static final int home = org.jaltavia.R$id.home;
	public static final int icon = org.jaltavia.R$id.icon;
	public static final int icon_group = org.jaltavia.R$id.icon_group;
	public static final int image = org.jaltavia.R$id.image;
	public static final int info = org.jaltavia.R$id.info;
	public static final int italic = org.jaltavia.R$id.italic;
	/**
	 * line1 and line3 take whatever numbers their source fields hold. The digit in a name says
	 * nothing about its value, so line1 need not be smaller than line3.
	 */
	public static final int line1 = org.jaltavia.R$id.line1;
	public static final int line3 = org.jaltavia.R$id.line3;
	public static final int listMode = org.jaltavia.R$id.listMode;
	public static final int list_item = org.jaltavia.R$id.list_item;
	public static final int message = org.jaltavia.R$id.message;
	public static final int multiply = org.jaltavia.R$id.multiply;
	/**
	 * none, normal and up are ordinary identifiers in Java, not reserved words, so they compile as
	 * field names. A name such as default could not be used here.
	 */
	public static final int none = org.jaltavia.R$id.none;
	public static final int normal = org.jaltavia.R$id.normal;
	public static final int notification_background = org.jaltavia.R$id.notification_background;
	public static final int notification_main_column = org.jaltavia.R$id.notification_main_column;
	public static final int notification_main_column_container = org.jaltavia.R$id.notification_main_column_container;
	public static final int parentPanel = org.jaltavia.R$id.parentPanel;
	public static final int progress_circular = org.jaltavia.R$id.progress_circular;
	public static final int progress_horizontal = org.jaltavia.R$id.progress_horizontal;
	public static final int radio = org.jaltavia.R$id.radio;
	public static final int right_icon = org.jaltavia.R$id.right_icon;
	/**
	 * A class cannot declare two fields with one name. Entering right_icon twice here fails to
	 * compile instead of replacing the first value.
	 */
	public static final int right_side = org.jaltavia.R$id.right_side;
	public static final int screen = org.jaltavia.R$id.screen;
	public static final int scrollIndicatorDown = org.jaltavia.R$id.scrollIndicatorDown;
	public static final int scrollIndicatorUp = org.jaltavia.R$id.scrollIndicatorUp;
	public static final int scrollView = org.jaltavia.R$id.scrollView;
	public static final int search_badge = org.jaltavia.R$id.search_badge;
	public static final int search_bar = org.jaltavia.R$id.search_bar;
	public static final int search_button = org.jaltavia.R$id.search_button;
	public static final int search_close_btn = org.jaltavia.R$id.search_close_btn;
	public static final int search_edit_frame = org.jaltavia.R$id.search_edit_frame;
	public static final int search_go_btn = org.jaltavia.R$id.search_go_btn;
	public static final int search_mag_icon = org.jaltavia.R$id.search_mag_icon;
	public static final int search_plate = org.jaltavia.R$id.search_plate;
	public static final int search_src_text = org.jaltavia.R$id.search_src_text;
	public static final int search_voice_btn = org.jaltavia.R$id.search_voice_btn;
	public static final int select_dialog_listview = org.jaltavia.R$id.select_dialog_listview;
	public static final int shortcut = org.jaltavia.R$id.shortcut;
	public static final int spacer = org.jaltavia.R$id.spacer;
	public static final int split_action_bar = org.jaltavia.R$id.split_action_bar;
	/**
	 * src_atop, src_in and src_over are three separate IDs with three separate source fields.
	 * Nothing here relates their numbers to one another.
	 */
	public static final int src_atop = org.jaltavia.R$id.src_atop;
	public static final int src_in = org.jaltavia.R$id.src_in;
	public static final int src_over = org.jaltavia.R$id.src_over;
	public static final int submenuarrow = org.jaltavia.R$id.submenuarrow;
	public static final int submit_area = org.jaltavia.R$id.submit_area;
	public static final int tabMode = org.jaltavia.R$id.tabMode;
	/**
	 * The tag_ fields are IDs like the rest and alias the same-named org.jaltavia values.
	 */
	public static final int tag_transition_group = org.jaltavia.R$id.tag_transition_group;
	public static final int tag_unhandled_key_event_manager = org.jaltavia.R$id.tag_unhandled_key_event_manager;
	public static final int tag_unhandled_key_listeners = org.jaltavia.R$id.tag_unhandled_key_listeners;
	/**
	 * text and text2 are distinct fields. A digit may follow letters in a name but may not begin
	 * one, so a source name starting with a digit could not be mirrored here.
	 */
	public static final int text = org.jaltavia.R$id.text;
	public static final int text2 = org.jaltavia.R$id.text2;
	public static final int textSpacerNoButtons = org.jaltavia.R$id.textSpacerNoButtons;
	public static final int textSpacerNoTitle = org.jaltavia.R$id.textSpacerNoTitle;
	public static final int time = org.jaltavia.R$id.time;
	public static final int title = org.jaltavia.R$id.title;
	public static final int titleDividerNoCustom = org.jaltavia.R$id.titleDividerNoCustom;
	public static final int title_template = org.jaltavia.R$id.title_template;
	public static final int topPanel = org.jaltavia.R$id.topPanel;
	public static final int uniform = org.jaltavia.R$id.uniform;
	public static final int up = org.jaltavia.R$id.up;
	/**
	 * This is the last assignment in source order. Once it runs during class initialization, every
	 * field above already holds its value.
	 */
	public static final int wrap_content = org.jaltavia.R$id.wrap_content;

	/**
	 * All members are static, so an instance made through this constructor carries no data. Values
	 * are read through the class name, for example R$id.title.
	 */
	public R$id() {
	}
}
