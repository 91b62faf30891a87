/*
 * Holds a fixed table of named int constants, one per name, with no methods and no state beyond
 * them. The names are sorted by character code and the values climb by one in that order, from
 * 0x7f040000 for the first name to 0x7f040394 for the last. That makes 917 pairwise distinct
 * values, so any value maps back to exactly one name. Each field is a static final int with a
 * constant initializer, which makes it a compile-time constant: code compiled against this class
 * copies the literal in, can use it as a switch case label, and reads it without an instance.
 */
package com.nj.baijiayun.module_public;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated, and every member is reached statically as R$attr.NAME. The dollar sign is part of
 * this top-level class's own name and must be written as-is wherever the class is referred to.
 */
public final class R$attr {
  /**
   * First entry in the sequence, at offset zero from 0x7f040000. The low 16 bits of every later
   * value equal the number of names declared before it; for example, 0x7f040014 sits at offset 20.
   * Because callers hold copied literals, changing a value here does not reach code already
   * compiled against the old value until that code is recompiled too.
   */
  public static final int BadgeColor = 0x7f040000;

  public static final int BadgeHorizonalMargin = 0x7f040001;

  public static final int BadgePadding = 0x7f040002;

  public static final int BadgeTextSize = 0x7f040003;

  public static final int BadgeVerticalMargin = 0x7f040004;

  /**
   * The Tab-prefixed run starts at offset 5, directly after the five Badge-prefixed names, and
   * ends with TabTypeface at 0x13 (19). These names are matched case-sensitively, so they never
   * collide with the lowercase tab-prefixed names at 0x304 onward.
   */
  public static final int TabAnimate = 0x7f040005;

  public static final int TabGradientEnable = 0x7f040006;

  public static final int TabIconFilter = 0x7f040007;

  public static final int TabIconSize = 0x7f040008;

  public static final int TabMargin = 0x7f040009;

  public static final int TabMiddleBottomDis = 0x7f04000a;

  public static final int TabMiddleHMargin = 0x7f04000b;

  public static final int TabMiddleView = 0x7f04000c;

  public static final int TabNormalColor = 0x7f04000d;

  public static final int TabPageAnimateEnable = 0x7f04000e;

  public static final int TabPressAnimateEnable = 0x7f04000f;

  public static final int TabSelectBg = 0x7f040010;

  public static final int TabSelectColor = 0x7f040011;

  public static final int TabTextSize = 0x7f040012;

  public static final int TabTypeface = 0x7f040013;

  /**
   * Lowercase names begin here at offset 0x14 (20), exactly after the 20 capitalised names above.
   * Uppercase letters (codes 65 to 90) sort below lowercase ones (97 to 122), which is why those
   * 20 names open the table.
   */
  public static final int actionBarDivider = 0x7f040014;

  public static final int actionBarItemBackground = 0x7f040015;

  public static final int actionBarPopupTheme = 0x7f040016;

  public static final int actionBarSize = 0x7f040017;

  public static final int actionBarSplitStyle = 0x7f040018;

  public static final int actionBarStyle = 0x7f040019;

  public static final int actionBarTabBarStyle = 0x7f04001a;

  public static final int actionBarTabStyle = 0x7f04001b;

  public static final int actionBarTabTextStyle = 0x7f04001c;

  public static final int actionBarTheme = 0x7f04001d;

  public static final int actionBarWidgetTheme = 0x7f04001e;

  public static final int actionButtonStyle = 0x7f04001f;

  public static final int actionDropDownStyle = 0x7f040020;

  public static final int actionLayout = 0x7f040021;

  public static final int actionMenuTextAppearance = 0x7f040022;

  public static final int actionMenuTextColor = 0x7f040023;

  public static final int actionModeBackground = 0x7f040024;

  public static final int actionModeCloseButtonStyle = 0x7f040025;

  public static final int actionModeCloseDrawable = 0x7f040026;

  public static final int actionModeCopyDrawable = 0x7f040027;

  public static final int actionModeCutDrawable = 0x7f040028;

  public static final int actionModeFindDrawable = 0x7f040029;

  public static final int actionModePasteDrawable = 0x7f04002a;

  public static final int actionModePopupWindowStyle = 0x7f04002b;

  public static final int actionModeSelectAllDrawable = 0x7f04002c;

  public static final int actionModeShareDrawable = 0x7f04002d;

  public static final int actionModeSplitBackground = 0x7f04002e;

  public static final int actionModeStyle = 0x7f04002f;

  public static final int actionModeWebSearchDrawable = 0x7f040030;

  public static final int actionOverflowButtonStyle = 0x7f040031;

  public static final int actionOverflowMenuStyle = 0x7f040032;

  public static final int actionProviderClass = 0x7f040033;

  public static final int actionViewClass = 0x7f040034;

  public static final int activityChooserViewStyle = 0x7f040035;

  public static final int alertDialogButtonGroupStyle = 0x7f040036;

  public static final int alertDialogCenterButtons = 0x7f040037;

  public static final int alertDialogStyle = 0x7f040038;

  public static final int alertDialogTheme = 0x7f040039;

  public static final int allowStacking = 0x7f04003a;

  public static final int alpha = 0x7f04003b;

  public static final int alphabeticModifiers = 0x7f04003c;

  public static final int arrowHeadLength = 0x7f04003d;

  public static final int arrowShaftLength = 0x7f04003e;

  public static final int aspectRatioX = 0x7f04003f;

  public static final int aspectRatioY = 0x7f040040;

  /**
   * aspect_ratio (0x41) follows aspectRatioY (0x40) because the underscore (code 95) sorts above
   * every uppercase letter but below every lowercase one. The same rule later places
   * common_clickable after commonTvText and layout_anchor after layoutManager.
   */
  public static final int aspect_ratio = 0x7f040041;

  public static final int autoCompleteTextViewStyle = 0x7f040042;

  public static final int autoSizeMaxTextSize = 0x7f040043;

  public static final int autoSizeMinTextSize = 0x7f040044;

  public static final int autoSizePresetSizes = 0x7f040045;

  public static final int autoSizeStepGranularity = 0x7f040046;

  public static final int autoSizeTextType = 0x7f040047;

  public static final int background = 0x7f040048;

  public static final int backgroundSplit = 0x7f040049;

  public static final int backgroundStacked = 0x7f04004a;

  public static final int backgroundTint = 0x7f04004b;

  public static final int backgroundTintMode = 0x7f04004c;

  public static final int barLength = 0x7f04004d;

  public static final int barrierAllowsGoneWidgets = 0x7f04004e;

  public static final int barrierDirection = 0x7f04004f;

  /**
   * The base_theme_ run takes 11 consecutive values, 0x50 through 0x5a, and ends just before the
   * basic_ names.
   */
  public static final int base_theme_blackboard_color = 0x7f040050;

  public static final int base_theme_bottom_menu_text_color = 0x7f040051;

  public static final int base_theme_brand_container_color = 0x7f040052;

  public static final int base_theme_dialog_negative_bg_color = 0x7f040053;

  public static final int base_theme_dialog_negative_text_color = 0x7f040054;

  public static final int base_theme_dialog_positive_text_color = 0x7f040055;

  public static final int base_theme_live_product_color = 0x7f040056;

  public static final int base_theme_room_bg_color = 0x7f040057;

  public static final int base_theme_window_assistant_text_color = 0x7f040058;

  public static final int base_theme_window_bg_color = 0x7f040059;

  public static final int base_theme_window_main_text_color = 0x7f04005a;

  /**
   * The basic_ run spans 0x5b to 0x82, which is 40 entries. basic_bgRound comes before
   * basic_bottomLeftRadius because 'g' sorts below 'o' at the first differing character.
   */
  public static final int basic_bgRound = 0x7f04005b;

  public static final int basic_bottomLeftRadius = 0x7f04005c;

  public static final int basic_bottomRightRadius = 0x7f04005d;

  public static final int basic_circle_background_color = 0x7f04005e;

  public static final int basic_circle_circle_starting_degree = 0x7f04005f;

  public static final int basic_circle_finished_color = 0x7f040060;

  public static final int basic_circle_finished_stroke_width = 0x7f040061;

  public static final int basic_circle_inner_bottom_text = 0x7f040062;

  public static final int basic_circle_inner_bottom_text_color = 0x7f040063;

  public static final int basic_circle_inner_bottom_text_size = 0x7f040064;

  public static final int basic_circle_inner_drawable = 0x7f040065;

  public static final int basic_circle_max = 0x7f040066;

  public static final int basic_circle_multiple_color = 0x7f040067;

  public static final int basic_circle_multiple_direction = 0x7f040068;

  public static final int basic_circle_multiple_is_fill = 0x7f040069;

  public static final int basic_circle_multiple_max = 0x7f04006a;

  public static final int basic_circle_multiple_progress = 0x7f04006b;

  public static final int basic_circle_multiple_round_is_need = 0x7f04006c;

  public static final int basic_circle_multiple_starting_degree = 0x7f04006d;

  public static final int basic_circle_multiple_stroke_width = 0x7f04006e;

  public static final int basic_circle_prefix_text = 0x7f04006f;

  public static final int basic_circle_progress = 0x7f040070;

  public static final int basic_circle_show_text = 0x7f040071;

  public static final int basic_circle_suffix_text = 0x7f040072;

  public static final int basic_circle_text = 0x7f040073;

  public static final int basic_circle_text_color = 0x7f040074;

  public static final int basic_circle_text_size = 0x7f040075;

  public static final int basic_circle_unfinished_color = 0x7f040076;

  public static final int basic_circle_unfinished_stroke_width = 0x7f040077;

  public static final int basic_contentView = 0x7f040078;

  public static final int basic_divider_column = 0x7f040079;

  public static final int basic_divider_row = 0x7f04007a;

  public static final int basic_emptyView = 0x7f04007b;

  public static final int basic_errorView = 0x7f04007c;

  public static final int basic_loadingView = 0x7f04007d;

  public static final int basic_noLoginView = 0x7f04007e;

  public static final int basic_noNetworkView = 0x7f04007f;

  public static final int basic_radiusRound = 0x7f040080;

  public static final int basic_topLeftRadius = 0x7f040081;

  public static final int basic_topRightRadius = 0x7f040082;

  /**
   * The six behavior_ names occupy 0x83 to 0x88.
   */
  public static final int behavior_autoHide = 0x7f040083;

  public static final int behavior_fitToContents = 0x7f040084;

  public static final int behavior_hideable = 0x7f040085;

  public static final int behavior_overlapTop = 0x7f040086;

  public static final int behavior_peekHeight = 0x7f040087;

  public static final int behavior_skipCollapsed = 0x7f040088;

  /**
   * The bjlive_ run spans 0x89 to 0xa7: 0xa7 − 0x89 = 0x1e (30), plus one, gives 31 entries.
   */
  public static final int bjlive_check_img = 0x7f040089;

  public static final int bjlive_isLoadMore = 0x7f04008a;

  public static final int bjlive_is_checked = 0x7f04008b;

  public static final int bjlive_overlay = 0x7f04008c;

  public static final int bjlive_progressBgColor = 0x7f04008d;

  public static final int bjlive_progressColor = 0x7f04008e;

  public static final int bjlive_progress_arrow_height = 0x7f04008f;

  public static final int bjlive_progress_arrow_width = 0x7f040090;

  public static final int bjlive_progress_backgroud_color = 0x7f040091;

  public static final int bjlive_progress_colors = 0x7f040092;

  public static final int bjlive_progress_max_value = 0x7f040093;

  public static final int bjlive_progress_show_arrow = 0x7f040094;

  public static final int bjlive_progress_show_circle_backgroud = 0x7f040095;

  public static final int bjlive_progress_size_type = 0x7f040096;

  public static final int bjlive_progress_stoke_width = 0x7f040097;

  public static final int bjlive_progress_text_color = 0x7f040098;

  public static final int bjlive_progress_text_size = 0x7f040099;

  public static final int bjlive_progress_text_visibility = 0x7f04009a;

  public static final int bjlive_progress_value = 0x7f04009b;

  public static final int bjlive_ringRadius = 0x7f04009c;

  public static final int bjlive_ringWidth = 0x7f04009d;

  public static final int bjlive_stateBgSrc = 0x7f04009e;

  public static final int bjlive_stateTextColor = 0x7f04009f;

  public static final int bjlive_stateType = 0x7f0400a0;

  public static final int bjlive_state_checked_img = 0x7f0400a1;

  public static final int bjlive_unStateBgSrc = 0x7f0400a2;

  public static final int bjlive_unStateTextColor = 0x7f0400a3;

  public static final int bjlive_uncheck_img = 0x7f0400a4;

  public static final int bjlive_viewportSize = 0x7f0400a5;

  public static final int bjlive_wave_color = 0x7f0400a6;

  public static final int bjlive_wave_height_type = 0x7f0400a7;

  public static final int borderWidth = 0x7f0400a8;

  public static final int borderlessButtonStyle = 0x7f0400a9;

  public static final int bottomAppBarStyle = 0x7f0400aa;

  public static final int bottomNavigationStyle = 0x7f0400ab;

  public static final int bottomSheetDialogTheme = 0x7f0400ac;

  public static final int bottomSheetStyle = 0x7f0400ad;

  /**
   * The box-prefixed names run from 0xae to 0xb6, nine values in a row.
   */
  public static final int boxBackgroundColor = 0x7f0400ae;

  public static final int boxBackgroundMode = 0x7f0400af;

  public static final int boxCollapsedPaddingTop = 0x7f0400b0;

  public static final int boxCornerRadiusBottomEnd = 0x7f0400b1;

  public static final int boxCornerRadiusBottomStart = 0x7f0400b2;

  public static final int boxCornerRadiusTopEnd = 0x7f0400b3;

  public static final int boxCornerRadiusTopStart = 0x7f0400b4;

  public static final int boxStrokeColor = 0x7f0400b5;

  public static final int boxStrokeWidth = 0x7f0400b6;

  public static final int btnBgType = 0x7f0400b7;

  public static final int btnStateColor = 0x7f0400b8;

  public static final int btnStateType = 0x7f0400b9;

  public static final int btnUnStateColor = 0x7f0400ba;

  public static final int buttonBarButtonStyle = 0x7f0400bb;

  public static final int buttonBarNegativeButtonStyle = 0x7f0400bc;

  public static final int buttonBarNeutralButtonStyle = 0x7f0400bd;

  public static final int buttonBarPositiveButtonStyle = 0x7f0400be;

  public static final int buttonBarStyle = 0x7f0400bf;

  public static final int buttonGravity = 0x7f0400c0;

  public static final int buttonIconDimen = 0x7f0400c1;

  public static final int buttonPanelSideLayout = 0x7f0400c2;

  public static final int buttonStyle = 0x7f0400c3;

  public static final int buttonStyleSmall = 0x7f0400c4;

  public static final int buttonTint = 0x7f0400c5;

  public static final int buttonTintMode = 0x7f0400c6;

  /**
   * The five calendar_ names take 0xc7 through 0xcb.
   */
  public static final int calendar_content_view_id = 0x7f0400c7;

  public static final int calendar_height = 0x7f0400c8;

  public static final int calendar_match_parent = 0x7f0400c9;

  public static final int calendar_padding = 0x7f0400ca;

  public static final int calendar_show_mode = 0x7f0400cb;

  public static final int cardBackgroundColor = 0x7f0400cc;

  public static final int cardCornerRadius = 0x7f0400cd;

  public static final int cardElevation = 0x7f0400ce;

  public static final int cardMaxElevation = 0x7f0400cf;

  public static final int cardPreventCornerOverlap = 0x7f0400d0;

  public static final int cardUseCompatPadding = 0x7f0400d1;

  public static final int cardViewStyle = 0x7f0400d2;

  public static final int chainUseRtl = 0x7f0400d3;

  public static final int checkboxStyle = 0x7f0400d4;

  public static final int checkedChip = 0x7f0400d5;

  public static final int checkedIcon = 0x7f0400d6;

  public static final int checkedIconEnabled = 0x7f0400d7;

  public static final int checkedIconVisible = 0x7f0400d8;

  public static final int checkedTextViewStyle = 0x7f0400d9;

  /**
   * The chip-prefixed run (chipBackgroundColor through chipStyle) covers 0xda to 0xeb: 0x11 (17)
   * plus one, giving 18 entries.
   */
  public static final int chipBackgroundColor = 0x7f0400da;

  public static final int chipCornerRadius = 0x7f0400db;

  public static final int chipEndPadding = 0x7f0400dc;

  public static final int chipGroupStyle = 0x7f0400dd;

  public static final int chipIcon = 0x7f0400de;

  public static final int chipIconEnabled = 0x7f0400df;

  public static final int chipIconSize = 0x7f0400e0;

  public static final int chipIconTint = 0x7f0400e1;

  public static final int chipIconVisible = 0x7f0400e2;

  public static final int chipMinHeight = 0x7f0400e3;

  public static final int chipSpacing = 0x7f0400e4;

  public static final int chipSpacingHorizontal = 0x7f0400e5;

  public static final int chipSpacingVertical = 0x7f0400e6;

  public static final int chipStandaloneStyle = 0x7f0400e7;

  public static final int chipStartPadding = 0x7f0400e8;

  public static final int chipStrokeColor = 0x7f0400e9;

  public static final int chipStrokeWidth = 0x7f0400ea;

  public static final int chipStyle = 0x7f0400eb;

  /**
   * The ci_ run holds nine values, 0xec to 0xf4. cicleColor_fillColor then follows at 0xf5
   * because, at the third character, '_' (95) sorts below 'c' (99).
   */
  public static final int ci_animator = 0x7f0400ec;

  public static final int ci_animator_reverse = 0x7f0400ed;

  public static final int ci_drawable = 0x7f0400ee;

  public static final int ci_drawable_unselected = 0x7f0400ef;

  public static final int ci_gravity = 0x7f0400f0;

  public static final int ci_height = 0x7f0400f1;

  public static final int ci_margin = 0x7f0400f2;

  public static final int ci_orientation = 0x7f0400f3;

  public static final int ci_width = 0x7f0400f4;

  public static final int cicleColor_fillColor = 0x7f0400f5;

  public static final int cicleColor_intervalColor = 0x7f0400f6;

  /**
   * The five civ_ names take 0xf7 to 0xfb. The seven closeIcon-prefixed names follow at 0xfc to
   * 0x102.
   */
  public static final int civ_border_color = 0x7f0400f7;

  public static final int civ_border_overlay = 0x7f0400f8;

  public static final int civ_border_width = 0x7f0400f9;

  public static final int civ_circle_background_color = 0x7f0400fa;

  public static final int civ_fill_color = 0x7f0400fb;

  public static final int closeIcon = 0x7f0400fc;

  public static final int closeIconEnabled = 0x7f0400fd;

  public static final int closeIconEndPadding = 0x7f0400fe;

  public static final int closeIconSize = 0x7f0400ff;

  public static final int closeIconStartPadding = 0x7f040100;

  public static final int closeIconTint = 0x7f040101;

  public static final int closeIconVisible = 0x7f040102;

  public static final int closeItemLayout = 0x7f040103;

  public static final int collapseContentDescription = 0x7f040104;

  public static final int collapseIcon = 0x7f040105;

  public static final int collapsedTitleGravity = 0x7f040106;

  public static final int collapsedTitleTextAppearance = 0x7f040107;

  /**
   * color (0x108) comes before colorAccent because a name that is a whole prefix of another sorts
   * first. The same holds for content and contentDescription, layout and layoutManager, and title
   * and titleEnabled.
   */
  public static final int color = 0x7f040108;

  public static final int colorAccent = 0x7f040109;

  public static final int colorBackgroundFloating = 0x7f04010a;

  public static final int colorButtonNormal = 0x7f04010b;

  public static final int colorControlActivated = 0x7f04010c;

  public static final int colorControlHighlight = 0x7f04010d;

  public static final int colorControlNormal = 0x7f04010e;

  public static final int colorError = 0x7f04010f;

  public static final int colorPrimary = 0x7f040110;

  public static final int colorPrimaryDark = 0x7f040111;

  public static final int colorSecondary = 0x7f040112;

  public static final int colorSwitchThumbNormal = 0x7f040113;

  public static final int commitIcon = 0x7f040114;

  public static final int commonBgColor = 0x7f040115;

  public static final int commonLayoutDirectionIsLeft = 0x7f040116;

  public static final int commonLayoutDirectionIsTop = 0x7f040117;

  public static final int commonTvColor = 0x7f040118;

  public static final int commonTvSize = 0x7f040119;

  public static final int commonTvText = 0x7f04011a;

  /**
   * The common_ run spans 0x11b to 0x12e: 0x13 (19) plus one, giving 20 entries. Among them,
   * common_user_item_rightContentImage_visible precedes common_user_item_right_Icon_visible
   * because 'C' (67) sorts below '_' (95).
   */
  public static final int common_clickable = 0x7f04011b;

  public static final int common_pwd_eye_close = 0x7f04011c;

  public static final int common_pwd_eye_open = 0x7f04011d;

  public static final int common_starCount = 0x7f04011e;

  public static final int common_starEmpty = 0x7f04011f;

  public static final int common_starFill = 0x7f040120;

  public static final int common_starHalf = 0x7f040121;

  public static final int common_starImageSize = 0x7f040122;

  public static final int common_starPadding = 0x7f040123;

  public static final int common_starStep = 0x7f040124;

  public static final int common_stepSize = 0x7f040125;

  public static final int common_user_item_content = 0x7f040126;

  public static final int common_user_item_icon = 0x7f040127;

  public static final int common_user_item_icon_visible = 0x7f040128;

  public static final int common_user_item_line_visible = 0x7f040129;

  public static final int common_user_item_rightContentImage_visible = 0x7f04012a;

  public static final int common_user_item_right_Icon_visible = 0x7f04012b;

  public static final int common_user_item_route_path = 0x7f04012c;

  public static final int common_user_item_title = 0x7f04012d;

  public static final int common_user_item_url = 0x7f04012e;

  public static final int constraintSet = 0x7f04012f;

  public static final int constraint_referenced_ids = 0x7f040130;

  public static final int content = 0x7f040131;

  public static final int contentDescription = 0x7f040132;

  public static final int contentInsetEnd = 0x7f040133;

  public static final int contentInsetEndWithActions = 0x7f040134;

  public static final int contentInsetLeft = 0x7f040135;

  public static final int contentInsetRight = 0x7f040136;

  public static final int contentInsetStart = 0x7f040137;

  public static final int contentInsetStartWithNavigation = 0x7f040138;

  public static final int contentPadding = 0x7f040139;

  public static final int contentPaddingBottom = 0x7f04013a;

  public static final int contentPaddingLeft = 0x7f04013b;

  public static final int contentPaddingRight = 0x7f04013c;

  public static final int contentPaddingTop = 0x7f04013d;

  public static final int contentScrim = 0x7f04013e;

  public static final int controlBackground = 0x7f04013f;

  public static final int coordinatorLayoutStyle = 0x7f040140;

  public static final int cornerRadius = 0x7f040141;

  public static final int counterEnabled = 0x7f040142;

  public static final int counterMaxLength = 0x7f040143;

  public static final int counterOverflowTextAppearance = 0x7f040144;

  public static final int counterTextAppearance = 0x7f040145;

  public static final int current_day_lunar_text_color = 0x7f040146;

  public static final int current_day_text_color = 0x7f040147;

  public static final int current_month_lunar_text_color = 0x7f040148;

  public static final int current_month_text_color = 0x7f040149;

  public static final int customNavigationLayout = 0x7f04014a;

  public static final int day_text_size = 0x7f04014b;

  public static final int defaultQueryHint = 0x7f04014c;

  public static final int default_status = 0x7f04014d;

  public static final int delay_time = 0x7f04014e;

  public static final int dialogCornerRadius = 0x7f04014f;

  public static final int dialogPreferredPadding = 0x7f040150;

  public static final int dialogTheme = 0x7f040151;

  public static final int displayOptions = 0x7f040152;

  public static final int divider = 0x7f040153;

  public static final int dividerHorizontal = 0x7f040154;

  public static final int dividerPadding = 0x7f040155;

  public static final int dividerVertical = 0x7f040156;

  public static final int drag_frame_layout_width = 0x7f040157;

  public static final int drawableSize = 0x7f040158;

  public static final int drawerArrowStyle = 0x7f040159;

  public static final int dropDownListViewStyle = 0x7f04015a;

  public static final int dropdownListPreferredItemHeight = 0x7f04015b;

  public static final int editTextBackground = 0x7f04015c;

  public static final int editTextColor = 0x7f04015d;

  public static final int editTextStyle = 0x7f04015e;

  public static final int elevation = 0x7f04015f;

  public static final int emptyVisibility = 0x7f040160;

  public static final int enforceMaterialTheme = 0x7f040161;

  public static final int enforceTextAppearance = 0x7f040162;

  public static final int errorEnabled = 0x7f040163;

  public static final int errorTextAppearance = 0x7f040164;

  public static final int expandActivityOverflowButtonDrawable = 0x7f040165;

  public static final int expanded = 0x7f040166;

  /**
   * The seven expandedTitle-prefixed names sit at 0x167 to 0x16d. The six fab-prefixed names
   * follow directly at 0x16e to 0x173.
   */
  public static final int expandedTitleGravity = 0x7f040167;

  public static final int expandedTitleMargin = 0x7f040168;

  public static final int expandedTitleMarginBottom = 0x7f040169;

  public static final int expandedTitleMarginEnd = 0x7f04016a;

  public static final int expandedTitleMarginStart = 0x7f04016b;

  public static final int expandedTitleMarginTop = 0x7f04016c;

  public static final int expandedTitleTextAppearance = 0x7f04016d;

  public static final int fabAlignmentMode = 0x7f04016e;

  public static final int fabCradleMargin = 0x7f04016f;

  public static final int fabCradleRoundedCornerRadius = 0x7f040170;

  public static final int fabCradleVerticalOffset = 0x7f040171;

  public static final int fabCustomSize = 0x7f040172;

  public static final int fabSize = 0x7f040173;

  public static final int fastScrollEnabled = 0x7f040174;

  public static final int fastScrollHorizontalThumbDrawable = 0x7f040175;

  public static final int fastScrollHorizontalTrackDrawable = 0x7f040176;

  public static final int fastScrollVerticalThumbDrawable = 0x7f040177;

  public static final int fastScrollVerticalTrackDrawable = 0x7f040178;

  public static final int firstBaselineToTopHeight = 0x7f040179;

  public static final int fixAspectRatio = 0x7f04017a;

  public static final int floatingActionButtonStyle = 0x7f04017b;

  public static final int font = 0x7f04017c;

  public static final int fontFamily = 0x7f04017d;

  /**
   * The six fontProvider-prefixed names take 0x17e through 0x183, ordered by the character after
   * the shared prefix.
   */
  public static final int fontProviderAuthority = 0x7f04017e;

  public static final int fontProviderCerts = 0x7f04017f;

  public static final int fontProviderFetchStrategy = 0x7f040180;

  public static final int fontProviderFetchTimeout = 0x7f040181;

  public static final int fontProviderPackage = 0x7f040182;

  public static final int fontProviderQuery = 0x7f040183;

  public static final int fontStyle = 0x7f040184;

  public static final int fontVariationSettings = 0x7f040185;

  public static final int fontWeight = 0x7f040186;

  public static final int foregroundInsidePadding = 0x7f040187;

  public static final int gapBetweenBars = 0x7f040188;

  public static final int gesture_mode = 0x7f040189;

  public static final int goIcon = 0x7f04018a;

  public static final int guidelines = 0x7f04018b;

  public static final int headerLayout = 0x7f04018c;

  public static final int height = 0x7f04018d;

  public static final int helperText = 0x7f04018e;

  public static final int helperTextEnabled = 0x7f04018f;

  public static final int helperTextTextAppearance = 0x7f040190;

  public static final int hideMotionSpec = 0x7f040191;

  public static final int hideOnContentScroll = 0x7f040192;

  public static final int hideOnScroll = 0x7f040193;

  public static final int hintAnimationEnabled = 0x7f040194;

  public static final int hintEnabled = 0x7f040195;

  public static final int hintTextAppearance = 0x7f040196;

  /**
   * The hl_ run holds ten values, 0x197 to 0x1a0, and ends just before homeAsUpIndicator.
   */
  public static final int hl_bottomShow = 0x7f040197;

  public static final int hl_cornerRadius = 0x7f040198;

  public static final int hl_dx = 0x7f040199;

  public static final int hl_dy = 0x7f04019a;

  public static final int hl_leftShow = 0x7f04019b;

  public static final int hl_rightShow = 0x7f04019c;

  public static final int hl_shadowBackColor = 0x7f04019d;

  public static final int hl_shadowColor = 0x7f04019e;

  public static final int hl_shadowLimit = 0x7f04019f;

  public static final int hl_topShow = 0x7f0401a0;

  public static final int homeAsUpIndicator = 0x7f0401a1;

  public static final int homeLayout = 0x7f0401a2;

  public static final int hoveredFocusedTranslationZ = 0x7f0401a3;

  public static final int icon = 0x7f0401a4;

  public static final int iconEndPadding = 0x7f0401a5;

  public static final int iconGravity = 0x7f0401a6;

  public static final int iconPadding = 0x7f0401a7;

  public static final int iconSize = 0x7f0401a8;

  public static final int iconStartPadding = 0x7f0401a9;

  public static final int iconTint = 0x7f0401aa;

  public static final int iconTintMode = 0x7f0401ab;

  public static final int iconifiedByDefault = 0x7f0401ac;

  public static final int imageButtonStyle = 0x7f0401ad;

  public static final int imageResource = 0x7f0401ae;

  public static final int image_scale_type = 0x7f0401af;

  public static final int imgGap = 0x7f0401b0;

  public static final int indeterminateProgressStyle = 0x7f0401b1;

  public static final int indicator_drawable_selected = 0x7f0401b2;

  public static final int indicator_drawable_unselected = 0x7f0401b3;

  public static final int indicator_height = 0x7f0401b4;

  public static final int indicator_margin = 0x7f0401b5;

  public static final int indicator_width = 0x7f0401b6;

  public static final int initialActivityCount = 0x7f0401b7;

  public static final int insetForeground = 0x7f0401b8;

  public static final int isLightTheme = 0x7f0401b9;

  public static final int is_auto_play = 0x7f0401ba;

  public static final int itemBackground = 0x7f0401bb;

  public static final int itemHorizontalPadding = 0x7f0401bc;

  public static final int itemHorizontalTranslationEnabled = 0x7f0401bd;

  public static final int itemIconPadding = 0x7f0401be;

  public static final int itemIconSize = 0x7f0401bf;

  public static final int itemIconTint = 0x7f0401c0;

  public static final int itemPadding = 0x7f0401c1;

  public static final int itemSpacing = 0x7f0401c2;

  public static final int itemTextAppearance = 0x7f0401c3;

  public static final int itemTextAppearanceActive = 0x7f0401c4;

  public static final int itemTextAppearanceInactive = 0x7f0401c5;

  public static final int itemTextColor = 0x7f0401c6;

  public static final int keylines = 0x7f0401c7;

  public static final int labelVisibilityMode = 0x7f0401c8;

  public static final int lastBaselineToBottomHeight = 0x7f0401c9;

  /**
   * layout at 0x1ca opens the layout-prefixed block, followed by layoutManager at 0x1cb and then
   * the underscore forms from layout_anchor at 0x1cc.
   */
  public static final int layout = 0x7f0401ca;

  public static final int layoutManager = 0x7f0401cb;

  public static final int layout_anchor = 0x7f0401cc;

  public static final int layout_anchorGravity = 0x7f0401cd;

  public static final int layout_behavior = 0x7f0401ce;

  public static final int layout_collapseMode = 0x7f0401cf;

  public static final int layout_collapseParallaxMultiplier = 0x7f0401d0;

  public static final int layout_constrainedHeight = 0x7f0401d1;

  public static final int layout_constrainedWidth = 0x7f0401d2;

  /**
   * The layout_constraint run spans 0x1d3 to 0x1f9: 0x26 (38) plus one, giving 39 entries. Its
   * Baseline, Bottom, Circle, and later suffixes are ordered by character code.
   */
  public static final int layout_constraintBaseline_creator = 0x7f0401d3;

  public static final int layout_constraintBaseline_toBaselineOf = 0x7f0401d4;

  public static final int layout_constraintBottom_creator = 0x7f0401d5;

  public static final int layout_constraintBottom_toBottomOf = 0x7f0401d6;

  public static final int layout_constraintBottom_toTopOf = 0x7f0401d7;

  public static final int layout_constraintCircle = 0x7f0401d8;

  public static final int layout_constraintCircleAngle = 0x7f0401d9;

  public static final int layout_constraintCircleRadius = 0x7f0401da;

  public static final int layout_constraintDimensionRatio = 0x7f0401db;

  public static final int layout_constraintEnd_toEndOf = 0x7f0401dc;

  public static final int layout_constraintEnd_toStartOf = 0x7f0401dd;

  public static final int layout_constraintGuide_begin = 0x7f0401de;

  public static final int layout_constraintGuide_end = 0x7f0401df;

  public static final int layout_constraintGuide_percent = 0x7f0401e0;

  public static final int layout_constraintHeight_default = 0x7f0401e1;

  public static final int layout_constraintHeight_max = 0x7f0401e2;

  public static final int layout_constraintHeight_min = 0x7f0401e3;

  public static final int layout_constraintHeight_percent = 0x7f0401e4;

  public static final int layout_constraintHorizontal_bias = 0x7f0401e5;

  public static final int layout_constraintHorizontal_chainStyle = 0x7f0401e6;

  public static final int layout_constraintHorizontal_weight = 0x7f0401e7;

  public static final int layout_constraintLeft_creator = 0x7f0401e8;

  public static final int layout_constraintLeft_toLeftOf = 0x7f0401e9;

  public static final int layout_constraintLeft_toRightOf = 0x7f0401ea;

  public static final int layout_constraintRight_creator = 0x7f0401eb;

  public static final int layout_constraintRight_toLeftOf = 0x7f0401ec;

  public static final int layout_constraintRight_toRightOf = 0x7f0401ed;

  public static final int layout_constraintStart_toEndOf = 0x7f0401ee;

  public static final int layout_constraintStart_toStartOf = 0x7f0401ef;

  public static final int layout_constraintTop_creator = 0x7f0401f0;

  public static final int layout_constraintTop_toBottomOf = 0x7f0401f1;

  public static final int layout_constraintTop_toTopOf = 0x7f0401f2;

  public static final int layout_constraintVertical_bias = 0x7f0401f3;

  public static final int layout_constraintVertical_chainStyle = 0x7f0401f4;

  public static final int layout_constraintVertical_weight = 0x7f0401f5;

  public static final int layout_constraintWidth_default = 0x7f0401f6;

  public static final int layout_constraintWidth_max = 0x7f0401f7;

  public static final int layout_constraintWidth_min = 0x7f0401f8;

  public static final int layout_constraintWidth_percent = 0x7f0401f9;

  public static final int layout_dodgeInsetEdges = 0x7f0401fa;

  public static final int layout_editor_absoluteX = 0x7f0401fb;

  public static final int layout_editor_absoluteY = 0x7f0401fc;

  public static final int layout_goneMarginBottom = 0x7f0401fd;

  public static final int layout_goneMarginEnd = 0x7f0401fe;

  public static final int layout_goneMarginLeft = 0x7f0401ff;

  public static final int layout_goneMarginRight = 0x7f040200;

  public static final int layout_goneMarginStart = 0x7f040201;

  public static final int layout_goneMarginTop = 0x7f040202;

  public static final int layout_insetEdge = 0x7f040203;

  public static final int layout_keyline = 0x7f040204;

  public static final int layout_optimizationLevel = 0x7f040205;

  public static final int layout_scrollFlags = 0x7f040206;

  public static final int layout_scrollInterpolator = 0x7f040207;

  /**
   * Only two srl-containing names sort here, at 0x208 and 0x209. The full name decides position,
   * and their layout_ prefix keeps them with the layout names, far from the main srl run that
   * starts at 0x2b7.
   */
  public static final int layout_srlBackgroundColor = 0x7f040208;

  public static final int layout_srlSpinnerStyle = 0x7f040209;

  public static final int liftOnScroll = 0x7f04020a;

  public static final int lineHeight = 0x7f04020b;

  public static final int lineSpacing = 0x7f04020c;

  public static final int listChoiceBackgroundIndicator = 0x7f04020d;

  public static final int listDividerAlertDialog = 0x7f04020e;

  public static final int listItemLayout = 0x7f04020f;

  public static final int listLayout = 0x7f040210;

  public static final int listMenuViewStyle = 0x7f040211;

  public static final int listPopupWindowStyle = 0x7f040212;

  public static final int listPreferredItemHeight = 0x7f040213;

  public static final int listPreferredItemHeightLarge = 0x7f040214;

  public static final int listPreferredItemHeightSmall = 0x7f040215;

  public static final int listPreferredItemPaddingLeft = 0x7f040216;

  public static final int listPreferredItemPaddingRight = 0x7f040217;

  public static final int logo = 0x7f040218;

  public static final int logoDescription = 0x7f040219;

  public static final int lunar_text_size = 0x7f04021a;

  public static final int materialButtonStyle = 0x7f04021b;

  public static final int materialCardViewStyle = 0x7f04021c;

  public static final int maxActionInlineWidth = 0x7f04021d;

  public static final int maxButtonHeight = 0x7f04021e;

  public static final int maxImageSize = 0x7f04021f;

  public static final int maxSize = 0x7f040220;

  public static final int max_multi_select_size = 0x7f040221;

  public static final int max_select = 0x7f040222;

  public static final int max_select_range = 0x7f040223;

  /**
   * max_year, max_year_day and max_year_month occupy 0x224 to 0x226. The matching min_year names
   * later take 0x249 to 0x24b.
   */
  public static final int max_year = 0x7f040224;

  public static final int max_year_day = 0x7f040225;

  public static final int max_year_month = 0x7f040226;

  /**
   * The md_ run spans 0x227 to 0x243, 29 entries. md_btn_stacked_selector precedes
   * md_btnstacked_gravity because '_' sorts below 's'.
   */
  public static final int md_background_color = 0x7f040227;

  public static final int md_btn_negative_selector = 0x7f040228;

  public static final int md_btn_neutral_selector = 0x7f040229;

  public static final int md_btn_positive_selector = 0x7f04022a;

  public static final int md_btn_ripple_color = 0x7f04022b;

  public static final int md_btn_stacked_selector = 0x7f04022c;

  public static final int md_btnstacked_gravity = 0x7f04022d;

  public static final int md_buttons_gravity = 0x7f04022e;

  public static final int md_content_color = 0x7f04022f;

  public static final int md_content_gravity = 0x7f040230;

  public static final int md_dark_theme = 0x7f040231;

  public static final int md_divider = 0x7f040232;

  public static final int md_divider_color = 0x7f040233;

  public static final int md_icon = 0x7f040234;

  public static final int md_icon_limit_icon_to_default_size = 0x7f040235;

  public static final int md_icon_max_size = 0x7f040236;

  public static final int md_item_color = 0x7f040237;

  public static final int md_items_gravity = 0x7f040238;

  public static final int md_link_color = 0x7f040239;

  public static final int md_list_selector = 0x7f04023a;

  public static final int md_medium_font = 0x7f04023b;

  public static final int md_negative_color = 0x7f04023c;

  public static final int md_neutral_color = 0x7f04023d;

  public static final int md_positive_color = 0x7f04023e;

  public static final int md_reduce_padding_no_title_no_buttons = 0x7f04023f;

  public static final int md_regular_font = 0x7f040240;

  public static final int md_title_color = 0x7f040241;

  public static final int md_title_gravity = 0x7f040242;

  public static final int md_widget_color = 0x7f040243;

  public static final int measureWithLargestChild = 0x7f040244;

  public static final int menu = 0x7f040245;

  public static final int metaButtonBarButtonStyle = 0x7f040246;

  public static final int metaButtonBarStyle = 0x7f040247;

  public static final int min_select_range = 0x7f040248;

  public static final int min_year = 0x7f040249;

  public static final int min_year_day = 0x7f04024a;

  public static final int min_year_month = 0x7f04024b;

  /**
   * The thirteen mlpb_ names take 0x24c through 0x258, ending just before month_view.
   */
  public static final int mlpb_arrow_height = 0x7f04024c;

  public static final int mlpb_arrow_width = 0x7f04024d;

  public static final int mlpb_background_color = 0x7f04024e;

  public static final int mlpb_enable_circle_background = 0x7f04024f;

  public static final int mlpb_inner_radius = 0x7f040250;

  public static final int mlpb_max = 0x7f040251;

  public static final int mlpb_progress = 0x7f040252;

  public static final int mlpb_progress_color = 0x7f040253;

  public static final int mlpb_progress_stoke_width = 0x7f040254;

  public static final int mlpb_progress_text_color = 0x7f040255;

  public static final int mlpb_progress_text_size = 0x7f040256;

  public static final int mlpb_progress_text_visibility = 0x7f040257;

  public static final int mlpb_show_arrow = 0x7f040258;

  public static final int month_view = 0x7f040259;

  public static final int month_view_auto_select_day = 0x7f04025a;

  public static final int month_view_scrollable = 0x7f04025b;

  public static final int month_view_show_mode = 0x7f04025c;

  /**
   * The thirteen mpb_ names take 0x25d through 0x269. mpb sorts after month because 'p' (112) is
   * above 'o' (111) at the second character.
   */
  public static final int mpb_determinateCircularProgressStyle = 0x7f04025d;

  public static final int mpb_indeterminateTint = 0x7f04025e;

  public static final int mpb_indeterminateTintMode = 0x7f04025f;

  public static final int mpb_progressBackgroundTint = 0x7f040260;

  public static final int mpb_progressBackgroundTintMode = 0x7f040261;

  public static final int mpb_progressStyle = 0x7f040262;

  public static final int mpb_progressTint = 0x7f040263;

  public static final int mpb_progressTintMode = 0x7f040264;

  public static final int mpb_secondaryProgressTint = 0x7f040265;

  public static final int mpb_secondaryProgressTintMode = 0x7f040266;

  public static final int mpb_setBothDrawables = 0x7f040267;

  public static final int mpb_showProgressBackground = 0x7f040268;

  public static final int mpb_useIntrinsicPadding = 0x7f040269;

  public static final int multiChoiceItemLayout = 0x7f04026a;

  public static final int navigationContentDescription = 0x7f04026b;

  public static final int navigationIcon = 0x7f04026c;

  public static final int navigationMode = 0x7f04026d;

  public static final int navigationViewStyle = 0x7f04026e;

  public static final int numericModifiers = 0x7f04026f;

  public static final int other_month_lunar_text_color = 0x7f040270;

  public static final int other_month_text_color = 0x7f040271;

  public static final int overlapAnchor = 0x7f040272;

  public static final int paddingBottomNoButtons = 0x7f040273;

  public static final int paddingEnd = 0x7f040274;

  public static final int paddingStart = 0x7f040275;

  public static final int paddingTopNoTitle = 0x7f040276;

  public static final int panelBackground = 0x7f040277;

  public static final int panelMenuListTheme = 0x7f040278;

  public static final int panelMenuListWidth = 0x7f040279;

  public static final int passwordToggleContentDescription = 0x7f04027a;

  public static final int passwordToggleDrawable = 0x7f04027b;

  public static final int passwordToggleEnabled = 0x7f04027c;

  public static final int passwordToggleTint = 0x7f04027d;

  public static final int passwordToggleTintMode = 0x7f04027e;

  public static final int popupMenuStyle = 0x7f04027f;

  public static final int popupTheme = 0x7f040280;

  public static final int popupWindowStyle = 0x7f040281;

  public static final int position = 0x7f040282;

  public static final int preserveIconSpacing = 0x7f040283;

  public static final int pressedTranslationZ = 0x7f040284;

  public static final int progressBarPadding = 0x7f040285;

  public static final int progressBarStyle = 0x7f040286;

  public static final int queryBackground = 0x7f040287;

  public static final int queryHint = 0x7f040288;

  public static final int radioButtonStyle = 0x7f040289;

  public static final int ratingBarStyle = 0x7f04028a;

  public static final int ratingBarStyleIndicator = 0x7f04028b;

  public static final int ratingBarStyleSmall = 0x7f04028c;

  public static final int render_type = 0x7f04028d;

  public static final int reverseLayout = 0x7f04028e;

  public static final int rippleColor = 0x7f04028f;

  public static final int round_radius = 0x7f040290;

  public static final int round_type = 0x7f040291;

  public static final int scheme_lunar_text_color = 0x7f040292;

  public static final int scheme_month_text_color = 0x7f040293;

  public static final int scheme_text = 0x7f040294;

  public static final int scheme_text_color = 0x7f040295;

  public static final int scheme_theme_color = 0x7f040296;

  public static final int scrimAnimationDuration = 0x7f040297;

  public static final int scrimBackground = 0x7f040298;

  public static final int scrimVisibleHeightTrigger = 0x7f040299;

  public static final int scroll_time = 0x7f04029a;

  public static final int searchHintIcon = 0x7f04029b;

  public static final int searchIcon = 0x7f04029c;

  public static final int searchViewStyle = 0x7f04029d;

  public static final int seekBarStyle = 0x7f04029e;

  public static final int select_mode = 0x7f04029f;

  public static final int selectableItemBackground = 0x7f0402a0;

  public static final int selectableItemBackgroundBorderless = 0x7f0402a1;

  public static final int selected_lunar_text_color = 0x7f0402a2;

  public static final int selected_text_color = 0x7f0402a3;

  public static final int selected_theme_color = 0x7f0402a4;

  public static final int showAsAction = 0x7f0402a5;

  public static final int showDividers = 0x7f0402a6;

  public static final int showMotionSpec = 0x7f0402a7;

  public static final int showStyle = 0x7f0402a8;

  public static final int showText = 0x7f0402a9;

  public static final int showTitle = 0x7f0402aa;

  public static final int singleChoiceItemLayout = 0x7f0402ab;

  public static final int singleImgSize = 0x7f0402ac;

  public static final int singleLine = 0x7f0402ad;

  public static final int singleSelection = 0x7f0402ae;

  public static final int snackbarButtonStyle = 0x7f0402af;

  public static final int snackbarStyle = 0x7f0402b0;

  public static final int spanCount = 0x7f0402b1;

  public static final int spinBars = 0x7f0402b2;

  public static final int spinnerDropDownItemStyle = 0x7f0402b3;

  public static final int spinnerStyle = 0x7f0402b4;

  public static final int splitTrack = 0x7f0402b5;

  public static final int srcCompat = 0x7f0402b6;

  /**
   * The srl run is the longest prefixed block: 0x2b7 to 0x2ed, which is 0x36 (54) plus one, giving
   * 55 entries. srlFloorRage comes before srlFooterHeight because 'l' sorts below 'o'.
   */
  public static final int srlAccentColor = 0x7f0402b7;

  public static final int srlAnimatingColor = 0x7f0402b8;

  public static final int srlClassicsSpinnerStyle = 0x7f0402b9;

  public static final int srlDisableContentWhenLoading = 0x7f0402ba;

  public static final int srlDisableContentWhenRefresh = 0x7f0402bb;

  public static final int srlDragRate = 0x7f0402bc;

  public static final int srlDrawableArrow = 0x7f0402bd;

  public static final int srlDrawableArrowSize = 0x7f0402be;

  public static final int srlDrawableMarginRight = 0x7f0402bf;

  public static final int srlDrawableProgress = 0x7f0402c0;

  public static final int srlDrawableProgressSize = 0x7f0402c1;

  public static final int srlDrawableSize = 0x7f0402c2;

  public static final int srlEnableAutoLoadMore = 0x7f0402c3;

  public static final int srlEnableClipFooterWhenFixedBehind = 0x7f0402c4;

  public static final int srlEnableClipHeaderWhenFixedBehind = 0x7f0402c5;

  public static final int srlEnableFooterFollowWhenLoadFinished = 0x7f0402c6;

  public static final int srlEnableFooterTranslationContent = 0x7f0402c7;

  public static final int srlEnableHeaderTranslationContent = 0x7f0402c8;

  public static final int srlEnableHorizontalDrag = 0x7f0402c9;

  public static final int srlEnableLastTime = 0x7f0402ca;

  public static final int srlEnableLoadMore = 0x7f0402cb;

  public static final int srlEnableLoadMoreWhenContentNotFull = 0x7f0402cc;

  public static final int srlEnableNestedScrolling = 0x7f0402cd;

  public static final int srlEnableOverScrollBounce = 0x7f0402ce;

  public static final int srlEnableOverScrollDrag = 0x7f0402cf;

  public static final int srlEnablePreviewInEditMode = 0x7f0402d0;

  public static final int srlEnablePullToCloseTwoLevel = 0x7f0402d1;

  public static final int srlEnablePureScrollMode = 0x7f0402d2;

  public static final int srlEnableRefresh = 0x7f0402d3;

  public static final int srlEnableScrollContentWhenLoaded = 0x7f0402d4;

  public static final int srlEnableScrollContentWhenRefreshed = 0x7f0402d5;

  public static final int srlEnableTwoLevel = 0x7f0402d6;

  public static final int srlFinishDuration = 0x7f0402d7;

  public static final int srlFixedFooterViewId = 0x7f0402d8;

  public static final int srlFixedHeaderViewId = 0x7f0402d9;

  public static final int srlFloorDuration = 0x7f0402da;

  public static final int srlFloorRage = 0x7f0402db;

  public static final int srlFooterHeight = 0x7f0402dc;

  public static final int srlFooterInsetStart = 0x7f0402dd;

  public static final int srlFooterMaxDragRate = 0x7f0402de;

  public static final int srlFooterTranslationViewId = 0x7f0402df;

  public static final int srlFooterTriggerRate = 0x7f0402e0;

  public static final int srlHeaderHeight = 0x7f0402e1;

  public static final int srlHeaderInsetStart = 0x7f0402e2;

  public static final int srlHeaderMaxDragRate = 0x7f0402e3;

  public static final int srlHeaderTranslationViewId = 0x7f0402e4;

  public static final int srlHeaderTriggerRate = 0x7f0402e5;

  public static final int srlMaxRage = 0x7f0402e6;

  public static final int srlNormalColor = 0x7f0402e7;

  public static final int srlPrimaryColor = 0x7f0402e8;

  public static final int srlReboundDuration = 0x7f0402e9;

  public static final int srlRefreshRage = 0x7f0402ea;

  public static final int srlTextSizeTime = 0x7f0402eb;

  public static final int srlTextSizeTitle = 0x7f0402ec;

  public static final int srlTextTimeMarginTop = 0x7f0402ed;

  public static final int stackFromEnd = 0x7f0402ee;

  public static final int state_above_anchor = 0x7f0402ef;

  public static final int state_checked = 0x7f0402f0;

  public static final int state_collapsed = 0x7f0402f1;

  public static final int state_collapsible = 0x7f0402f2;

  public static final int state_liftable = 0x7f0402f3;

  public static final int state_lifted = 0x7f0402f4;

  public static final int statusBarBackground = 0x7f0402f5;

  public static final int statusBarScrim = 0x7f0402f6;

  public static final int strokeColor = 0x7f0402f7;

  public static final int strokeWidth = 0x7f0402f8;

  public static final int subMenuArrow = 0x7f0402f9;

  public static final int submitBackground = 0x7f0402fa;

  public static final int subtitle = 0x7f0402fb;

  public static final int subtitleTextAppearance = 0x7f0402fc;

  public static final int subtitleTextColor = 0x7f0402fd;

  public static final int subtitleTextStyle = 0x7f0402fe;

  public static final int suggestionRowLayout = 0x7f0402ff;

  public static final int switchMinWidth = 0x7f040300;

  public static final int switchPadding = 0x7f040301;

  public static final int switchStyle = 0x7f040302;

  public static final int switchTextAppearance = 0x7f040303;

  /**
   * The lowercase tab-prefixed run covers 0x304 to 0x31d, 26 entries. These are distinct from the
   * capitalised Tab names at 0x5 to 0x13, even where the rest of the name overlaps.
   */
  public static final int tabBackground = 0x7f040304;

  public static final int tabContentStart = 0x7f040305;

  public static final int tabGravity = 0x7f040306;

  public static final int tabIconTint = 0x7f040307;

  public static final int tabIconTintMode = 0x7f040308;

  public static final int tabIndicator = 0x7f040309;

  public static final int tabIndicatorAnimationDuration = 0x7f04030a;

  public static final int tabIndicatorColor = 0x7f04030b;

  public static final int tabIndicatorFullWidth = 0x7f04030c;

  public static final int tabIndicatorGravity = 0x7f04030d;

  public static final int tabIndicatorHeight = 0x7f04030e;

  public static final int tabInlineLabel = 0x7f04030f;

  public static final int tabMaxWidth = 0x7f040310;

  public static final int tabMinWidth = 0x7f040311;

  public static final int tabMode = 0x7f040312;

  public static final int tabPadding = 0x7f040313;

  public static final int tabPaddingBottom = 0x7f040314;

  public static final int tabPaddingEnd = 0x7f040315;

  public static final int tabPaddingStart = 0x7f040316;

  public static final int tabPaddingTop = 0x7f040317;

  public static final int tabRippleColor = 0x7f040318;

  public static final int tabSelectedTextColor = 0x7f040319;

  public static final int tabStyle = 0x7f04031a;

  public static final int tabTextAppearance = 0x7f04031b;

  public static final int tabTextColor = 0x7f04031c;

  public static final int tabUnboundedRipple = 0x7f04031d;

  public static final int tag_gravity = 0x7f04031e;

  public static final int textAllCaps = 0x7f04031f;

  /**
   * The textAppearance-prefixed run spans 0x320 to 0x334, 21 entries. Digits sort by their own
   * codes, so Headline1 through Headline6 fall in numeric order at 0x324 to 0x329.
   */
  public static final int textAppearanceBody1 = 0x7f040320;

  public static final int textAppearanceBody2 = 0x7f040321;

  public static final int textAppearanceButton = 0x7f040322;

  public static final int textAppearanceCaption = 0x7f040323;

  public static final int textAppearanceHeadline1 = 0x7f040324;

  public static final int textAppearanceHeadline2 = 0x7f040325;

  public static final int textAppearanceHeadline3 = 0x7f040326;

  public static final int textAppearanceHeadline4 = 0x7f040327;

  public static final int textAppearanceHeadline5 = 0x7f040328;

  public static final int textAppearanceHeadline6 = 0x7f040329;

  public static final int textAppearanceLargePopupMenu = 0x7f04032a;

  public static final int textAppearanceListItem = 0x7f04032b;

  public static final int textAppearanceListItemSecondary = 0x7f04032c;

  public static final int textAppearanceListItemSmall = 0x7f04032d;

  public static final int textAppearanceOverline = 0x7f04032e;

  public static final int textAppearancePopupMenuHeader = 0x7f04032f;

  public static final int textAppearanceSearchResultSubtitle = 0x7f040330;

  public static final int textAppearanceSearchResultTitle = 0x7f040331;

  public static final int textAppearanceSmallPopupMenu = 0x7f040332;

  public static final int textAppearanceSubtitle1 = 0x7f040333;

  public static final int textAppearanceSubtitle2 = 0x7f040334;

  public static final int textColorAlertDialogListItem = 0x7f040335;

  public static final int textColorSearchUrl = 0x7f040336;

  public static final int textEndPadding = 0x7f040337;

  public static final int textInputStyle = 0x7f040338;

  public static final int textStartPadding = 0x7f040339;

  public static final int theme = 0x7f04033a;

  public static final int thickness = 0x7f04033b;

  public static final int thumbTextPadding = 0x7f04033c;

  public static final int thumbTint = 0x7f04033d;

  public static final int thumbTintMode = 0x7f04033e;

  public static final int tickMark = 0x7f04033f;

  public static final int tickMarkTint = 0x7f040340;

  public static final int tickMarkTintMode = 0x7f040341;

  public static final int tint = 0x7f040342;

  public static final int tintMode = 0x7f040343;

  public static final int title = 0x7f040344;

  public static final int titleEnabled = 0x7f040345;

  public static final int titleMargin = 0x7f040346;

  public static final int titleMarginBottom = 0x7f040347;

  public static final int titleMarginEnd = 0x7f040348;

  public static final int titleMarginStart = 0x7f040349;

  public static final int titleMarginTop = 0x7f04034a;

  public static final int titleMargins = 0x7f04034b;

  public static final int titleTextAppearance = 0x7f04034c;

  public static final int titleTextColor = 0x7f04034d;

  public static final int titleTextStyle = 0x7f04034e;

  public static final int title_background = 0x7f04034f;

  public static final int title_height = 0x7f040350;

  public static final int title_textcolor = 0x7f040351;

  public static final int title_textsize = 0x7f040352;

  public static final int toolbarId = 0x7f040353;

  public static final int toolbarNavigationButtonStyle = 0x7f040354;

  public static final int toolbarStyle = 0x7f040355;

  public static final int tooltipForegroundColor = 0x7f040356;

  public static final int tooltipFrameBackground = 0x7f040357;

  public static final int tooltipText = 0x7f040358;

  public static final int track = 0x7f040359;

  public static final int trackTint = 0x7f04035a;

  public static final int trackTintMode = 0x7f04035b;

  public static final int ttcIndex = 0x7f04035c;

  /**
   * The four tv-prefixed names take 0x35d to 0x360. tvBgType leads because 'B' sorts below 'S' and
   * 'U'.
   */
  public static final int tvBgType = 0x7f04035d;

  public static final int tvStateColor = 0x7f04035e;

  public static final int tvStateType = 0x7f04035f;

  public static final int tvUnStateColor = 0x7f040360;

  public static final int useCompatPadding = 0x7f040361;

  public static final int useStockLayout = 0x7f040362;

  public static final int userParentContainer = 0x7f040363;

  public static final int viewInflaterClass = 0x7f040364;

  public static final int voiceIcon = 0x7f040365;

  public static final int wave_show = 0x7f040366;

  /**
   * The week_ run holds ten values, 0x367 to 0x370. week_view (0x36f) comes just before
   * week_view_scrollable as a whole-name prefix.
   */
  public static final int week_background = 0x7f040367;

  public static final int week_bar_height = 0x7f040368;

  public static final int week_bar_view = 0x7f040369;

  public static final int week_line_background = 0x7f04036a;

  public static final int week_line_margin = 0x7f04036b;

  public static final int week_start_with = 0x7f04036c;

  public static final int week_text_color = 0x7f04036d;

  public static final int week_text_size = 0x7f04036e;

  public static final int week_view = 0x7f04036f;

  public static final int week_view_scrollable = 0x7f040370;

  public static final int windowActionBar = 0x7f040371;

  public static final int windowActionBarOverlay = 0x7f040372;

  public static final int windowActionModeOverlay = 0x7f040373;

  public static final int windowFixedHeightMajor = 0x7f040374;

  public static final int windowFixedHeightMinor = 0x7f040375;

  public static final int windowFixedWidthMajor = 0x7f040376;

  public static final int windowFixedWidthMinor = 0x7f040377;

  public static final int windowMinWidthMajor = 0x7f040378;

  public static final int windowMinWidthMinor = 0x7f040379;

  public static final int windowNoTitle = 0x7f04037a;

  /**
   * year_view at 0x37b opens a run of 17 names that ends with year_view_week_text_size at 0x38b.
   * The shorter name sorts first because it is a prefix of all the others.
   */
  public static final int year_view = 0x7f04037b;

  public static final int year_view_background = 0x7f04037c;

  public static final int year_view_current_day_text_color = 0x7f04037d;

  public static final int year_view_day_text_color = 0x7f04037e;

  public static final int year_view_day_text_size = 0x7f04037f;

  public static final int year_view_month_height = 0x7f040380;

  public static final int year_view_month_margin_bottom = 0x7f040381;

  public static final int year_view_month_margin_top = 0x7f040382;

  public static final int year_view_month_text_color = 0x7f040383;

  public static final int year_view_month_text_size = 0x7f040384;

  public static final int year_view_padding = 0x7f040385;

  public static final int year_view_scheme_color = 0x7f040386;

  public static final int year_view_scrollable = 0x7f040387;

  public static final int year_view_select_text_color = 0x7f040388;

  public static final int year_view_week_height = 0x7f040389;

  public static final int year_view_week_text_color = 0x7f04038a;

  public static final int year_view_week_text_size = 0x7f04038b;

  /**
   * The nine zxing_ names close the table at 0x38c through 0x394. The final offset 0x394 (916)
   * means 917 constants in total, counting from offset zero.
   */
  public static final int zxing_framing_rect_height = 0x7f04038c;

  public static final int zxing_framing_rect_width = 0x7f04038d;

  public static final int zxing_possible_result_points = 0x7f04038e;

  public static final int zxing_preview_scaling_strategy = 0x7f04038f;

  public static final int zxing_result_view = 0x7f040390;

  public static final int zxing_scanner_layout = 0x7f040391;

  public static final int zxing_use_texture_view = 0x7f040392;

  public static final int zxing_viewfinder_laser = 0x7f040393;

  public static final int zxing_viewfinder_mask = 0x7f040394;

  /**
   * The empty private constructor blocks construction from outside the class. With no instance
   * fields, an instance would carry nothing beyond the static table.
   */
  private R$attr() {}
}
