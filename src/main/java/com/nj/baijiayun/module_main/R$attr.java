/*
 * Maps 917 names to distinct int constants that run without a gap from 0x7f030000 to 0x7f030394,
 * in character-code order of the names. The class holds no state besides these constants and has
 * no methods. Its private constructor stops instances from being made, so the values are read only
 * as static fields. Each field is a static final int with a constant initializer, so Java copies
 * its value into any class compiled against it. A changed value therefore reaches that code only
 * after it is recompiled.
 */
package com.nj.baijiayun.module_main;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated. Each value
 * is the start value 0x7f030000 plus the field's zero-based position in declaration order, so no
 * two fields share a value. A value found at run time maps back to exactly one name here.
 */
public final class R$attr {

    /**
     * First of the run, at position zero, so its value is the base itself. Names that begin with
     * an uppercase letter come first because uppercase character codes are lower than lowercase
     * ones.
     */
    public static final int BadgeColor = 0x7f030000;

    public static final int BadgeHorizonalMargin = 0x7f030001;

    public static final int BadgePadding = 0x7f030002;

    public static final int BadgeTextSize = 0x7f030003;

    /**
     * The five Badge names sit at positions 0 to 4, so their values end in 0x0000 through 0x0004.
     */
    public static final int BadgeVerticalMargin = 0x7f030004;

    /**
     * Position 5 gives 0x7f030000 + 5 = 0x7f030005. The capitalized Tab names fill positions 5 to
     * 19 (0x05 to 0x13), 15 fields, and all of them sit ahead of every lowercase name.
     */
    public static final int TabAnimate = 0x7f030005;

    public static final int TabGradientEnable = 0x7f030006;

    public static final int TabIconFilter = 0x7f030007;

    public static final int TabIconSize = 0x7f030008;

    public static final int TabMargin = 0x7f030009;

    public static final int TabMiddleBottomDis = 0x7f03000a;

    public static final int TabMiddleHMargin = 0x7f03000b;

    public static final int TabMiddleView = 0x7f03000c;

    public static final int TabNormalColor = 0x7f03000d;

    public static final int TabPageAnimateEnable = 0x7f03000e;

    public static final int TabPressAnimateEnable = 0x7f03000f;

    public static final int TabSelectBg = 0x7f030010;

    public static final int TabSelectColor = 0x7f030011;

    public static final int TabTextSize = 0x7f030012;

    /**
     * Last capitalized name, at position 19 (0x13), so every lowercase name starts at 0x14 or
     * later.
     */
    public static final int TabTypeface = 0x7f030013;

    /**
     * First lowercase name, at position 20 (0x14). The action names run from here to
     * actionViewClass at 0x34, 33 fields in alphabetical order.
     */
    public static final int actionBarDivider = 0x7f030014;

    public static final int actionBarItemBackground = 0x7f030015;

    public static final int actionBarPopupTheme = 0x7f030016;

    public static final int actionBarSize = 0x7f030017;

    public static final int actionBarSplitStyle = 0x7f030018;

    public static final int actionBarStyle = 0x7f030019;

    public static final int actionBarTabBarStyle = 0x7f03001a;

    public static final int actionBarTabStyle = 0x7f03001b;

    public static final int actionBarTabTextStyle = 0x7f03001c;

    public static final int actionBarTheme = 0x7f03001d;

    public static final int actionBarWidgetTheme = 0x7f03001e;

    public static final int actionButtonStyle = 0x7f03001f;

    public static final int actionDropDownStyle = 0x7f030020;

    public static final int actionLayout = 0x7f030021;

    public static final int actionMenuTextAppearance = 0x7f030022;

    public static final int actionMenuTextColor = 0x7f030023;

    public static final int actionModeBackground = 0x7f030024;

    public static final int actionModeCloseButtonStyle = 0x7f030025;

    public static final int actionModeCloseDrawable = 0x7f030026;

    public static final int actionModeCopyDrawable = 0x7f030027;

    public static final int actionModeCutDrawable = 0x7f030028;

    public static final int actionModeFindDrawable = 0x7f030029;

    public static final int actionModePasteDrawable = 0x7f03002a;

    public static final int actionModePopupWindowStyle = 0x7f03002b;

    public static final int actionModeSelectAllDrawable = 0x7f03002c;

    public static final int actionModeShareDrawable = 0x7f03002d;

    public static final int actionModeSplitBackground = 0x7f03002e;

    public static final int actionModeStyle = 0x7f03002f;

    public static final int actionModeWebSearchDrawable = 0x7f030030;

    public static final int actionOverflowButtonStyle = 0x7f030031;

    public static final int actionOverflowMenuStyle = 0x7f030032;

    public static final int actionProviderClass = 0x7f030033;

    /**
     * Position 52 = 0x34, which closes the action block that began at 0x14.
     */
    public static final int actionViewClass = 0x7f030034;

    public static final int activityChooserViewStyle = 0x7f030035;

    public static final int alertDialogButtonGroupStyle = 0x7f030036;

    public static final int alertDialogCenterButtons = 0x7f030037;

    public static final int alertDialogStyle = 0x7f030038;

    public static final int alertDialogTheme = 0x7f030039;

    public static final int allowStacking = 0x7f03003a;

    public static final int alpha = 0x7f03003b;

    public static final int alphabeticModifiers = 0x7f03003c;

    public static final int arrowHeadLength = 0x7f03003d;

    public static final int arrowShaftLength = 0x7f03003e;

    /**
     * aspectRatioX and aspectRatioY come before aspect_ratio because 'R' (0x52) has a lower
     * character code than '_' (0x5f). The three values are 0x3f, 0x40 and 0x41.
     */
    public static final int aspectRatioX = 0x7f03003f;

    public static final int aspectRatioY = 0x7f030040;

    /**
     * Follows aspectRatioY at 0x40, since the comparison at the seventh character puts '_' after
     * 'R'.
     */
    public static final int aspect_ratio = 0x7f030041;

    public static final int autoCompleteTextViewStyle = 0x7f030042;

    public static final int autoSizeMaxTextSize = 0x7f030043;

    public static final int autoSizeMinTextSize = 0x7f030044;

    public static final int autoSizePresetSizes = 0x7f030045;

    public static final int autoSizeStepGranularity = 0x7f030046;

    public static final int autoSizeTextType = 0x7f030047;

    public static final int background = 0x7f030048;

    public static final int backgroundSplit = 0x7f030049;

    public static final int backgroundStacked = 0x7f03004a;

    public static final int backgroundTint = 0x7f03004b;

    public static final int backgroundTintMode = 0x7f03004c;

    public static final int barLength = 0x7f03004d;

    public static final int barrierAllowsGoneWidgets = 0x7f03004e;

    public static final int barrierDirection = 0x7f03004f;

    /**
     * The base_theme_ names run from 0x50 to 0x5a, 11 consecutive fields with no other name
     * between them.
     */
    public static final int base_theme_blackboard_color = 0x7f030050;

    public static final int base_theme_bottom_menu_text_color = 0x7f030051;

    public static final int base_theme_brand_container_color = 0x7f030052;

    public static final int base_theme_dialog_negative_bg_color = 0x7f030053;

    public static final int base_theme_dialog_negative_text_color = 0x7f030054;

    public static final int base_theme_dialog_positive_text_color = 0x7f030055;

    public static final int base_theme_live_product_color = 0x7f030056;

    public static final int base_theme_room_bg_color = 0x7f030057;

    public static final int base_theme_window_assistant_text_color = 0x7f030058;

    public static final int base_theme_window_bg_color = 0x7f030059;

    public static final int base_theme_window_main_text_color = 0x7f03005a;

    /**
     * The basic_ names run from 0x5b to 0x82, 40 fields. The 26 basic_circle_ names within them
     * take 0x5e to 0x77.
     */
    public static final int basic_bgRound = 0x7f03005b;

    public static final int basic_bottomLeftRadius = 0x7f03005c;

    public static final int basic_bottomRightRadius = 0x7f03005d;

    /**
     * basic_bottomRightRadius (0x5d) comes before this name because 'b' sorts before 'c'. The
     * circle block starts here at 0x5e.
     */
    public static final int basic_circle_background_color = 0x7f03005e;

    public static final int basic_circle_circle_starting_degree = 0x7f03005f;

    public static final int basic_circle_finished_color = 0x7f030060;

    public static final int basic_circle_finished_stroke_width = 0x7f030061;

    public static final int basic_circle_inner_bottom_text = 0x7f030062;

    public static final int basic_circle_inner_bottom_text_color = 0x7f030063;

    public static final int basic_circle_inner_bottom_text_size = 0x7f030064;

    public static final int basic_circle_inner_drawable = 0x7f030065;

    public static final int basic_circle_max = 0x7f030066;

    public static final int basic_circle_multiple_color = 0x7f030067;

    public static final int basic_circle_multiple_direction = 0x7f030068;

    public static final int basic_circle_multiple_is_fill = 0x7f030069;

    public static final int basic_circle_multiple_max = 0x7f03006a;

    public static final int basic_circle_multiple_progress = 0x7f03006b;

    public static final int basic_circle_multiple_round_is_need = 0x7f03006c;

    public static final int basic_circle_multiple_starting_degree = 0x7f03006d;

    public static final int basic_circle_multiple_stroke_width = 0x7f03006e;

    public static final int basic_circle_prefix_text = 0x7f03006f;

    public static final int basic_circle_progress = 0x7f030070;

    public static final int basic_circle_show_text = 0x7f030071;

    public static final int basic_circle_suffix_text = 0x7f030072;

    public static final int basic_circle_text = 0x7f030073;

    public static final int basic_circle_text_color = 0x7f030074;

    public static final int basic_circle_text_size = 0x7f030075;

    public static final int basic_circle_unfinished_color = 0x7f030076;

    /**
     * Last basic_circle_ name, at 0x77: 0x77 - 0x5e + 1 = 26 fields.
     */
    public static final int basic_circle_unfinished_stroke_width = 0x7f030077;

    public static final int basic_contentView = 0x7f030078;

    public static final int basic_divider_column = 0x7f030079;

    public static final int basic_divider_row = 0x7f03007a;

    public static final int basic_emptyView = 0x7f03007b;

    public static final int basic_errorView = 0x7f03007c;

    public static final int basic_loadingView = 0x7f03007d;

    public static final int basic_noLoginView = 0x7f03007e;

    public static final int basic_noNetworkView = 0x7f03007f;

    public static final int basic_radiusRound = 0x7f030080;

    public static final int basic_topLeftRadius = 0x7f030081;

    public static final int basic_topRightRadius = 0x7f030082;

    public static final int behavior_autoHide = 0x7f030083;

    public static final int behavior_fitToContents = 0x7f030084;

    public static final int behavior_hideable = 0x7f030085;

    public static final int behavior_overlapTop = 0x7f030086;

    public static final int behavior_peekHeight = 0x7f030087;

    public static final int behavior_skipCollapsed = 0x7f030088;

    /**
     * The bjlive_ names take 0x89 to 0xa7, 31 fields. Here mixed case is sorted by character code,
     * so ringRadius (0x9c) comes before stateBgSrc (0x9e).
     */
    public static final int bjlive_check_img = 0x7f030089;

    public static final int bjlive_isLoadMore = 0x7f03008a;

    public static final int bjlive_is_checked = 0x7f03008b;

    public static final int bjlive_overlay = 0x7f03008c;

    public static final int bjlive_progressBgColor = 0x7f03008d;

    public static final int bjlive_progressColor = 0x7f03008e;

    public static final int bjlive_progress_arrow_height = 0x7f03008f;

    public static final int bjlive_progress_arrow_width = 0x7f030090;

    public static final int bjlive_progress_backgroud_color = 0x7f030091;

    public static final int bjlive_progress_colors = 0x7f030092;

    public static final int bjlive_progress_max_value = 0x7f030093;

    public static final int bjlive_progress_show_arrow = 0x7f030094;

    public static final int bjlive_progress_show_circle_backgroud = 0x7f030095;

    public static final int bjlive_progress_size_type = 0x7f030096;

    public static final int bjlive_progress_stoke_width = 0x7f030097;

    public static final int bjlive_progress_text_color = 0x7f030098;

    public static final int bjlive_progress_text_size = 0x7f030099;

    public static final int bjlive_progress_text_visibility = 0x7f03009a;

    public static final int bjlive_progress_value = 0x7f03009b;

    public static final int bjlive_ringRadius = 0x7f03009c;

    public static final int bjlive_ringWidth = 0x7f03009d;

    public static final int bjlive_stateBgSrc = 0x7f03009e;

    public static final int bjlive_stateTextColor = 0x7f03009f;

    public static final int bjlive_stateType = 0x7f0300a0;

    public static final int bjlive_state_checked_img = 0x7f0300a1;

    public static final int bjlive_unStateBgSrc = 0x7f0300a2;

    public static final int bjlive_unStateTextColor = 0x7f0300a3;

    public static final int bjlive_uncheck_img = 0x7f0300a4;

    public static final int bjlive_viewportSize = 0x7f0300a5;

    public static final int bjlive_wave_color = 0x7f0300a6;

    /**
     * Closes the bjlive_ run at position 167 = 0xa7.
     */
    public static final int bjlive_wave_height_type = 0x7f0300a7;

    public static final int borderWidth = 0x7f0300a8;

    public static final int borderlessButtonStyle = 0x7f0300a9;

    public static final int bottomAppBarStyle = 0x7f0300aa;

    public static final int bottomNavigationStyle = 0x7f0300ab;

    public static final int bottomSheetDialogTheme = 0x7f0300ac;

    public static final int bottomSheetStyle = 0x7f0300ad;

    public static final int boxBackgroundColor = 0x7f0300ae;

    public static final int boxBackgroundMode = 0x7f0300af;

    public static final int boxCollapsedPaddingTop = 0x7f0300b0;

    public static final int boxCornerRadiusBottomEnd = 0x7f0300b1;

    public static final int boxCornerRadiusBottomStart = 0x7f0300b2;

    public static final int boxCornerRadiusTopEnd = 0x7f0300b3;

    public static final int boxCornerRadiusTopStart = 0x7f0300b4;

    public static final int boxStrokeColor = 0x7f0300b5;

    public static final int boxStrokeWidth = 0x7f0300b6;

    public static final int btnBgType = 0x7f0300b7;

    public static final int btnStateColor = 0x7f0300b8;

    public static final int btnStateType = 0x7f0300b9;

    public static final int btnUnStateColor = 0x7f0300ba;

    public static final int buttonBarButtonStyle = 0x7f0300bb;

    public static final int buttonBarNegativeButtonStyle = 0x7f0300bc;

    public static final int buttonBarNeutralButtonStyle = 0x7f0300bd;

    public static final int buttonBarPositiveButtonStyle = 0x7f0300be;

    public static final int buttonBarStyle = 0x7f0300bf;

    public static final int buttonGravity = 0x7f0300c0;

    public static final int buttonIconDimen = 0x7f0300c1;

    public static final int buttonPanelSideLayout = 0x7f0300c2;

    public static final int buttonStyle = 0x7f0300c3;

    public static final int buttonStyleSmall = 0x7f0300c4;

    public static final int buttonTint = 0x7f0300c5;

    public static final int buttonTintMode = 0x7f0300c6;

    /**
     * The calendar_ names take 0xc7 to 0xcb, five fields.
     */
    public static final int calendar_content_view_id = 0x7f0300c7;

    public static final int calendar_height = 0x7f0300c8;

    public static final int calendar_match_parent = 0x7f0300c9;

    public static final int calendar_padding = 0x7f0300ca;

    public static final int calendar_show_mode = 0x7f0300cb;

    public static final int cardBackgroundColor = 0x7f0300cc;

    public static final int cardCornerRadius = 0x7f0300cd;

    public static final int cardElevation = 0x7f0300ce;

    public static final int cardMaxElevation = 0x7f0300cf;

    public static final int cardPreventCornerOverlap = 0x7f0300d0;

    public static final int cardUseCompatPadding = 0x7f0300d1;

    public static final int cardViewStyle = 0x7f0300d2;

    public static final int chainUseRtl = 0x7f0300d3;

    public static final int checkboxStyle = 0x7f0300d4;

    public static final int checkedChip = 0x7f0300d5;

    public static final int checkedIcon = 0x7f0300d6;

    public static final int checkedIconEnabled = 0x7f0300d7;

    public static final int checkedIconVisible = 0x7f0300d8;

    public static final int checkedTextViewStyle = 0x7f0300d9;

    public static final int chipBackgroundColor = 0x7f0300da;

    public static final int chipCornerRadius = 0x7f0300db;

    public static final int chipEndPadding = 0x7f0300dc;

    public static final int chipGroupStyle = 0x7f0300dd;

    public static final int chipIcon = 0x7f0300de;

    public static final int chipIconEnabled = 0x7f0300df;

    public static final int chipIconSize = 0x7f0300e0;

    public static final int chipIconTint = 0x7f0300e1;

    public static final int chipIconVisible = 0x7f0300e2;

    public static final int chipMinHeight = 0x7f0300e3;

    public static final int chipSpacing = 0x7f0300e4;

    public static final int chipSpacingHorizontal = 0x7f0300e5;

    public static final int chipSpacingVertical = 0x7f0300e6;

    public static final int chipStandaloneStyle = 0x7f0300e7;

    public static final int chipStartPadding = 0x7f0300e8;

    public static final int chipStrokeColor = 0x7f0300e9;

    public static final int chipStrokeWidth = 0x7f0300ea;

    public static final int chipStyle = 0x7f0300eb;

    /**
     * The ci_ names take 0xec to 0xf4, nine fields. cicleColor_ and civ_ follow because "ci_"
     * sorts before "cic" and "civ": '_' (0x5f) is lower than any lowercase letter.
     */
    public static final int ci_animator = 0x7f0300ec;

    public static final int ci_animator_reverse = 0x7f0300ed;

    public static final int ci_drawable = 0x7f0300ee;

    public static final int ci_drawable_unselected = 0x7f0300ef;

    public static final int ci_gravity = 0x7f0300f0;

    public static final int ci_height = 0x7f0300f1;

    public static final int ci_margin = 0x7f0300f2;

    public static final int ci_orientation = 0x7f0300f3;

    public static final int ci_width = 0x7f0300f4;

    public static final int cicleColor_fillColor = 0x7f0300f5;

    public static final int cicleColor_intervalColor = 0x7f0300f6;

    /**
     * The civ_ names take 0xf7 to 0xfb, five fields.
     */
    public static final int civ_border_color = 0x7f0300f7;

    public static final int civ_border_overlay = 0x7f0300f8;

    public static final int civ_border_width = 0x7f0300f9;

    public static final int civ_circle_background_color = 0x7f0300fa;

    public static final int civ_fill_color = 0x7f0300fb;

    public static final int closeIcon = 0x7f0300fc;

    public static final int closeIconEnabled = 0x7f0300fd;

    public static final int closeIconEndPadding = 0x7f0300fe;

    public static final int closeIconSize = 0x7f0300ff;

    public static final int closeIconStartPadding = 0x7f030100;

    public static final int closeIconTint = 0x7f030101;

    public static final int closeIconVisible = 0x7f030102;

    public static final int closeItemLayout = 0x7f030103;

    public static final int collapseContentDescription = 0x7f030104;

    public static final int collapseIcon = 0x7f030105;

    public static final int collapsedTitleGravity = 0x7f030106;

    public static final int collapsedTitleTextAppearance = 0x7f030107;

    /**
     * A single short name sorts before every longer name that starts with it, so color (0x108)
     * comes ahead of colorAccent (0x109).
     */
    public static final int color = 0x7f030108;

    public static final int colorAccent = 0x7f030109;

    public static final int colorBackgroundFloating = 0x7f03010a;

    public static final int colorButtonNormal = 0x7f03010b;

    public static final int colorControlActivated = 0x7f03010c;

    public static final int colorControlHighlight = 0x7f03010d;

    public static final int colorControlNormal = 0x7f03010e;

    public static final int colorError = 0x7f03010f;

    public static final int colorPrimary = 0x7f030110;

    public static final int colorPrimaryDark = 0x7f030111;

    public static final int colorSecondary = 0x7f030112;

    public static final int colorSwitchThumbNormal = 0x7f030113;

    public static final int commitIcon = 0x7f030114;

    /**
     * The six commonXxx names take 0x115 to 0x11a. The twenty common_ names follow at 0x11b to
     * 0x12e, because 'B', 'L' and 'T' all sort before '_'.
     */
    public static final int commonBgColor = 0x7f030115;

    public static final int commonLayoutDirectionIsLeft = 0x7f030116;

    public static final int commonLayoutDirectionIsTop = 0x7f030117;

    public static final int commonTvColor = 0x7f030118;

    public static final int commonTvSize = 0x7f030119;

    public static final int commonTvText = 0x7f03011a;

    public static final int common_clickable = 0x7f03011b;

    public static final int common_pwd_eye_close = 0x7f03011c;

    public static final int common_pwd_eye_open = 0x7f03011d;

    public static final int common_starCount = 0x7f03011e;

    public static final int common_starEmpty = 0x7f03011f;

    public static final int common_starFill = 0x7f030120;

    public static final int common_starHalf = 0x7f030121;

    public static final int common_starImageSize = 0x7f030122;

    public static final int common_starPadding = 0x7f030123;

    public static final int common_starStep = 0x7f030124;

    public static final int common_stepSize = 0x7f030125;

    public static final int common_user_item_content = 0x7f030126;

    public static final int common_user_item_icon = 0x7f030127;

    public static final int common_user_item_icon_visible = 0x7f030128;

    public static final int common_user_item_line_visible = 0x7f030129;

    public static final int common_user_item_rightContentImage_visible = 0x7f03012a;

    public static final int common_user_item_right_Icon_visible = 0x7f03012b;

    public static final int common_user_item_route_path = 0x7f03012c;

    public static final int common_user_item_title = 0x7f03012d;

    /**
     * Last common_ name, at 0x12e, which is position 302 in decimal.
     */
    public static final int common_user_item_url = 0x7f03012e;

    /**
     * constraintSet (0x12f) comes before constraint_referenced_ids (0x130) because 'S' sorts
     * before '_'.
     */
    public static final int constraintSet = 0x7f03012f;

    public static final int constraint_referenced_ids = 0x7f030130;

    public static final int content = 0x7f030131;

    public static final int contentDescription = 0x7f030132;

    public static final int contentInsetEnd = 0x7f030133;

    public static final int contentInsetEndWithActions = 0x7f030134;

    public static final int contentInsetLeft = 0x7f030135;

    public static final int contentInsetRight = 0x7f030136;

    public static final int contentInsetStart = 0x7f030137;

    public static final int contentInsetStartWithNavigation = 0x7f030138;

    public static final int contentPadding = 0x7f030139;

    public static final int contentPaddingBottom = 0x7f03013a;

    public static final int contentPaddingLeft = 0x7f03013b;

    public static final int contentPaddingRight = 0x7f03013c;

    public static final int contentPaddingTop = 0x7f03013d;

    public static final int contentScrim = 0x7f03013e;

    public static final int controlBackground = 0x7f03013f;

    public static final int coordinatorLayoutStyle = 0x7f030140;

    public static final int cornerRadius = 0x7f030141;

    public static final int counterEnabled = 0x7f030142;

    public static final int counterMaxLength = 0x7f030143;

    public static final int counterOverflowTextAppearance = 0x7f030144;

    public static final int counterTextAppearance = 0x7f030145;

    /**
     * The current_ names (0x146 to 0x149) sort after counterTextAppearance because 'r' follows 'n'
     * at the third character.
     */
    public static final int current_day_lunar_text_color = 0x7f030146;

    public static final int current_day_text_color = 0x7f030147;

    public static final int current_month_lunar_text_color = 0x7f030148;

    public static final int current_month_text_color = 0x7f030149;

    public static final int customNavigationLayout = 0x7f03014a;

    public static final int day_text_size = 0x7f03014b;

    public static final int defaultQueryHint = 0x7f03014c;

    public static final int default_status = 0x7f03014d;

    public static final int delay_time = 0x7f03014e;

    public static final int dialogCornerRadius = 0x7f03014f;

    public static final int dialogPreferredPadding = 0x7f030150;

    public static final int dialogTheme = 0x7f030151;

    public static final int displayOptions = 0x7f030152;

    public static final int divider = 0x7f030153;

    public static final int dividerHorizontal = 0x7f030154;

    public static final int dividerPadding = 0x7f030155;

    public static final int dividerVertical = 0x7f030156;

    public static final int drag_frame_layout_width = 0x7f030157;

    public static final int drawableSize = 0x7f030158;

    public static final int drawerArrowStyle = 0x7f030159;

    public static final int dropDownListViewStyle = 0x7f03015a;

    public static final int dropdownListPreferredItemHeight = 0x7f03015b;

    public static final int editTextBackground = 0x7f03015c;

    public static final int editTextColor = 0x7f03015d;

    public static final int editTextStyle = 0x7f03015e;

    public static final int elevation = 0x7f03015f;

    public static final int emptyVisibility = 0x7f030160;

    public static final int enforceMaterialTheme = 0x7f030161;

    public static final int enforceTextAppearance = 0x7f030162;

    public static final int errorEnabled = 0x7f030163;

    public static final int errorTextAppearance = 0x7f030164;

    public static final int expandActivityOverflowButtonDrawable = 0x7f030165;

    public static final int expanded = 0x7f030166;

    public static final int expandedTitleGravity = 0x7f030167;

    public static final int expandedTitleMargin = 0x7f030168;

    public static final int expandedTitleMarginBottom = 0x7f030169;

    public static final int expandedTitleMarginEnd = 0x7f03016a;

    public static final int expandedTitleMarginStart = 0x7f03016b;

    public static final int expandedTitleMarginTop = 0x7f03016c;

    public static final int expandedTitleTextAppearance = 0x7f03016d;

    public static final int fabAlignmentMode = 0x7f03016e;

    public static final int fabCradleMargin = 0x7f03016f;

    public static final int fabCradleRoundedCornerRadius = 0x7f030170;

    public static final int fabCradleVerticalOffset = 0x7f030171;

    public static final int fabCustomSize = 0x7f030172;

    public static final int fabSize = 0x7f030173;

    public static final int fastScrollEnabled = 0x7f030174;

    public static final int fastScrollHorizontalThumbDrawable = 0x7f030175;

    public static final int fastScrollHorizontalTrackDrawable = 0x7f030176;

    public static final int fastScrollVerticalThumbDrawable = 0x7f030177;

    public static final int fastScrollVerticalTrackDrawable = 0x7f030178;

    public static final int firstBaselineToTopHeight = 0x7f030179;

    public static final int fixAspectRatio = 0x7f03017a;

    public static final int floatingActionButtonStyle = 0x7f03017b;

    public static final int font = 0x7f03017c;

    public static final int fontFamily = 0x7f03017d;

    public static final int fontProviderAuthority = 0x7f03017e;

    public static final int fontProviderCerts = 0x7f03017f;

    public static final int fontProviderFetchStrategy = 0x7f030180;

    public static final int fontProviderFetchTimeout = 0x7f030181;

    public static final int fontProviderPackage = 0x7f030182;

    public static final int fontProviderQuery = 0x7f030183;

    public static final int fontStyle = 0x7f030184;

    public static final int fontVariationSettings = 0x7f030185;

    public static final int fontWeight = 0x7f030186;

    public static final int foregroundInsidePadding = 0x7f030187;

    public static final int gapBetweenBars = 0x7f030188;

    public static final int gesture_mode = 0x7f030189;

    public static final int goIcon = 0x7f03018a;

    public static final int guidelines = 0x7f03018b;

    public static final int headerLayout = 0x7f03018c;

    /**
     * height (0x18d) falls between headerLayout and helperText, since "hei" sorts between "hea"
     * and "hel".
     */
    public static final int height = 0x7f03018d;

    public static final int helperText = 0x7f03018e;

    public static final int helperTextEnabled = 0x7f03018f;

    public static final int helperTextTextAppearance = 0x7f030190;

    public static final int hideMotionSpec = 0x7f030191;

    public static final int hideOnContentScroll = 0x7f030192;

    public static final int hideOnScroll = 0x7f030193;

    public static final int hintAnimationEnabled = 0x7f030194;

    public static final int hintEnabled = 0x7f030195;

    public static final int hintTextAppearance = 0x7f030196;

    /**
     * The ten hl_ names take 0x197 to 0x1a0. They come before homeAsUpIndicator because 'l' sorts
     * before 'o'.
     */
    public static final int hl_bottomShow = 0x7f030197;

    public static final int hl_cornerRadius = 0x7f030198;

    public static final int hl_dx = 0x7f030199;

    public static final int hl_dy = 0x7f03019a;

    public static final int hl_leftShow = 0x7f03019b;

    public static final int hl_rightShow = 0x7f03019c;

    public static final int hl_shadowBackColor = 0x7f03019d;

    public static final int hl_shadowColor = 0x7f03019e;

    public static final int hl_shadowLimit = 0x7f03019f;

    public static final int hl_topShow = 0x7f0301a0;

    public static final int homeAsUpIndicator = 0x7f0301a1;

    public static final int homeLayout = 0x7f0301a2;

    public static final int hoveredFocusedTranslationZ = 0x7f0301a3;

    public static final int icon = 0x7f0301a4;

    public static final int iconEndPadding = 0x7f0301a5;

    public static final int iconGravity = 0x7f0301a6;

    public static final int iconPadding = 0x7f0301a7;

    public static final int iconSize = 0x7f0301a8;

    public static final int iconStartPadding = 0x7f0301a9;

    public static final int iconTint = 0x7f0301aa;

    public static final int iconTintMode = 0x7f0301ab;

    public static final int iconifiedByDefault = 0x7f0301ac;

    public static final int imageButtonStyle = 0x7f0301ad;

    public static final int imageResource = 0x7f0301ae;

    public static final int image_scale_type = 0x7f0301af;

    public static final int imgGap = 0x7f0301b0;

    public static final int indeterminateProgressStyle = 0x7f0301b1;

    public static final int indicator_drawable_selected = 0x7f0301b2;

    public static final int indicator_drawable_unselected = 0x7f0301b3;

    public static final int indicator_height = 0x7f0301b4;

    public static final int indicator_margin = 0x7f0301b5;

    public static final int indicator_width = 0x7f0301b6;

    public static final int initialActivityCount = 0x7f0301b7;

    public static final int insetForeground = 0x7f0301b8;

    public static final int isLightTheme = 0x7f0301b9;

    public static final int is_auto_play = 0x7f0301ba;

    public static final int itemBackground = 0x7f0301bb;

    public static final int itemHorizontalPadding = 0x7f0301bc;

    public static final int itemHorizontalTranslationEnabled = 0x7f0301bd;

    public static final int itemIconPadding = 0x7f0301be;

    public static final int itemIconSize = 0x7f0301bf;

    public static final int itemIconTint = 0x7f0301c0;

    public static final int itemPadding = 0x7f0301c1;

    public static final int itemSpacing = 0x7f0301c2;

    public static final int itemTextAppearance = 0x7f0301c3;

    public static final int itemTextAppearanceActive = 0x7f0301c4;

    public static final int itemTextAppearanceInactive = 0x7f0301c5;

    public static final int itemTextColor = 0x7f0301c6;

    public static final int keylines = 0x7f0301c7;

    public static final int labelVisibilityMode = 0x7f0301c8;

    public static final int lastBaselineToBottomHeight = 0x7f0301c9;

    /**
     * layout (0x1ca) comes before layoutManager (0x1cb), and both come before every layout_ name,
     * because a prefix sorts first and 'M' sorts before '_'.
     */
    public static final int layout = 0x7f0301ca;

    public static final int layoutManager = 0x7f0301cb;

    public static final int layout_anchor = 0x7f0301cc;

    public static final int layout_anchorGravity = 0x7f0301cd;

    public static final int layout_behavior = 0x7f0301ce;

    public static final int layout_collapseMode = 0x7f0301cf;

    public static final int layout_collapseParallaxMultiplier = 0x7f0301d0;

    public static final int layout_constrainedHeight = 0x7f0301d1;

    public static final int layout_constrainedWidth = 0x7f0301d2;

    /**
     * The layout_constraint names take 0x1d3 to 0x1f9: 0x1f9 - 0x1d3 + 1 = 39 fields.
     */
    public static final int layout_constraintBaseline_creator = 0x7f0301d3;

    public static final int layout_constraintBaseline_toBaselineOf = 0x7f0301d4;

    public static final int layout_constraintBottom_creator = 0x7f0301d5;

    public static final int layout_constraintBottom_toBottomOf = 0x7f0301d6;

    public static final int layout_constraintBottom_toTopOf = 0x7f0301d7;

    public static final int layout_constraintCircle = 0x7f0301d8;

    public static final int layout_constraintCircleAngle = 0x7f0301d9;

    public static final int layout_constraintCircleRadius = 0x7f0301da;

    public static final int layout_constraintDimensionRatio = 0x7f0301db;

    public static final int layout_constraintEnd_toEndOf = 0x7f0301dc;

    public static final int layout_constraintEnd_toStartOf = 0x7f0301dd;

    public static final int layout_constraintGuide_begin = 0x7f0301de;

    public static final int layout_constraintGuide_end = 0x7f0301df;

    public static final int layout_constraintGuide_percent = 0x7f0301e0;

    public static final int layout_constraintHeight_default = 0x7f0301e1;

    public static final int layout_constraintHeight_max = 0x7f0301e2;

    public static final int layout_constraintHeight_min = 0x7f0301e3;

    public static final int layout_constraintHeight_percent = 0x7f0301e4;

    public static final int layout_constraintHorizontal_bias = 0x7f0301e5;

    public static final int layout_constraintHorizontal_chainStyle = 0x7f0301e6;

    public static final int layout_constraintHorizontal_weight = 0x7f0301e7;

    public static final int layout_constraintLeft_creator = 0x7f0301e8;

    public static final int layout_constraintLeft_toLeftOf = 0x7f0301e9;

    public static final int layout_constraintLeft_toRightOf = 0x7f0301ea;

    public static final int layout_constraintRight_creator = 0x7f0301eb;

    public static final int layout_constraintRight_toLeftOf = 0x7f0301ec;

    public static final int layout_constraintRight_toRightOf = 0x7f0301ed;

    public static final int layout_constraintStart_toEndOf = 0x7f0301ee;

    public static final int layout_constraintStart_toStartOf = 0x7f0301ef;

    public static final int layout_constraintTop_creator = 0x7f0301f0;

    public static final int layout_constraintTop_toBottomOf = 0x7f0301f1;

    public static final int layout_constraintTop_toTopOf = 0x7f0301f2;

    public static final int layout_constraintVertical_bias = 0x7f0301f3;

    public static final int layout_constraintVertical_chainStyle = 0x7f0301f4;

    public static final int layout_constraintVertical_weight = 0x7f0301f5;

    public static final int layout_constraintWidth_default = 0x7f0301f6;

    public static final int layout_constraintWidth_max = 0x7f0301f7;

    public static final int layout_constraintWidth_min = 0x7f0301f8;

    /**
     * Closes the layout_constraint block at 0x1f9. The layout_ names that follow keep counting up
     * from 0x1fa.
     */
    public static final int layout_constraintWidth_percent = 0x7f0301f9;

    public static final int layout_dodgeInsetEdges = 0x7f0301fa;

    public static final int layout_editor_absoluteX = 0x7f0301fb;

    public static final int layout_editor_absoluteY = 0x7f0301fc;

    public static final int layout_goneMarginBottom = 0x7f0301fd;

    public static final int layout_goneMarginEnd = 0x7f0301fe;

    public static final int layout_goneMarginLeft = 0x7f0301ff;

    public static final int layout_goneMarginRight = 0x7f030200;

    public static final int layout_goneMarginStart = 0x7f030201;

    public static final int layout_goneMarginTop = 0x7f030202;

    public static final int layout_insetEdge = 0x7f030203;

    public static final int layout_keyline = 0x7f030204;

    public static final int layout_optimizationLevel = 0x7f030205;

    public static final int layout_scrollFlags = 0x7f030206;

    public static final int layout_scrollInterpolator = 0x7f030207;

    /**
     * layout_srlBackgroundColor (0x208) is kept apart from the srl names because it sorts under
     * layout_. The srl block starts much later, at 0x2b7.
     */
    public static final int layout_srlBackgroundColor = 0x7f030208;

    public static final int layout_srlSpinnerStyle = 0x7f030209;

    public static final int liftOnScroll = 0x7f03020a;

    public static final int lineHeight = 0x7f03020b;

    public static final int lineSpacing = 0x7f03020c;

    public static final int listChoiceBackgroundIndicator = 0x7f03020d;

    public static final int listDividerAlertDialog = 0x7f03020e;

    public static final int listItemLayout = 0x7f03020f;

    public static final int listLayout = 0x7f030210;

    public static final int listMenuViewStyle = 0x7f030211;

    public static final int listPopupWindowStyle = 0x7f030212;

    public static final int listPreferredItemHeight = 0x7f030213;

    public static final int listPreferredItemHeightLarge = 0x7f030214;

    public static final int listPreferredItemHeightSmall = 0x7f030215;

    public static final int listPreferredItemPaddingLeft = 0x7f030216;

    public static final int listPreferredItemPaddingRight = 0x7f030217;

    public static final int logo = 0x7f030218;

    public static final int logoDescription = 0x7f030219;

    public static final int lunar_text_size = 0x7f03021a;

    public static final int materialButtonStyle = 0x7f03021b;

    public static final int materialCardViewStyle = 0x7f03021c;

    public static final int maxActionInlineWidth = 0x7f03021d;

    public static final int maxButtonHeight = 0x7f03021e;

    public static final int maxImageSize = 0x7f03021f;

    public static final int maxSize = 0x7f030220;

    /**
     * max_multi_select_size (0x221) comes after maxSize (0x220) because 'S' sorts before '_'.
     */
    public static final int max_multi_select_size = 0x7f030221;

    public static final int max_select = 0x7f030222;

    public static final int max_select_range = 0x7f030223;

    public static final int max_year = 0x7f030224;

    public static final int max_year_day = 0x7f030225;

    public static final int max_year_month = 0x7f030226;

    /**
     * The md_ names take 0x227 to 0x243, 29 fields. md_btn_ comes before md_btnstacked_ because
     * '_' sorts before 's'.
     */
    public static final int md_background_color = 0x7f030227;

    public static final int md_btn_negative_selector = 0x7f030228;

    public static final int md_btn_neutral_selector = 0x7f030229;

    public static final int md_btn_positive_selector = 0x7f03022a;

    public static final int md_btn_ripple_color = 0x7f03022b;

    public static final int md_btn_stacked_selector = 0x7f03022c;

    public static final int md_btnstacked_gravity = 0x7f03022d;

    public static final int md_buttons_gravity = 0x7f03022e;

    public static final int md_content_color = 0x7f03022f;

    public static final int md_content_gravity = 0x7f030230;

    public static final int md_dark_theme = 0x7f030231;

    public static final int md_divider = 0x7f030232;

    public static final int md_divider_color = 0x7f030233;

    public static final int md_icon = 0x7f030234;

    public static final int md_icon_limit_icon_to_default_size = 0x7f030235;

    public static final int md_icon_max_size = 0x7f030236;

    public static final int md_item_color = 0x7f030237;

    public static final int md_items_gravity = 0x7f030238;

    public static final int md_link_color = 0x7f030239;

    public static final int md_list_selector = 0x7f03023a;

    public static final int md_medium_font = 0x7f03023b;

    public static final int md_negative_color = 0x7f03023c;

    public static final int md_neutral_color = 0x7f03023d;

    public static final int md_positive_color = 0x7f03023e;

    public static final int md_reduce_padding_no_title_no_buttons = 0x7f03023f;

    public static final int md_regular_font = 0x7f030240;

    public static final int md_title_color = 0x7f030241;

    public static final int md_title_gravity = 0x7f030242;

    /**
     * Last md_ name at 0x243: 0x243 - 0x227 + 1 = 29.
     */
    public static final int md_widget_color = 0x7f030243;

    public static final int measureWithLargestChild = 0x7f030244;

    public static final int menu = 0x7f030245;

    public static final int metaButtonBarButtonStyle = 0x7f030246;

    public static final int metaButtonBarStyle = 0x7f030247;

    public static final int min_select_range = 0x7f030248;

    public static final int min_year = 0x7f030249;

    public static final int min_year_day = 0x7f03024a;

    public static final int min_year_month = 0x7f03024b;

    /**
     * The 13 mlpb_ names take 0x24c to 0x258.
     */
    public static final int mlpb_arrow_height = 0x7f03024c;

    public static final int mlpb_arrow_width = 0x7f03024d;

    public static final int mlpb_background_color = 0x7f03024e;

    public static final int mlpb_enable_circle_background = 0x7f03024f;

    public static final int mlpb_inner_radius = 0x7f030250;

    public static final int mlpb_max = 0x7f030251;

    public static final int mlpb_progress = 0x7f030252;

    public static final int mlpb_progress_color = 0x7f030253;

    public static final int mlpb_progress_stoke_width = 0x7f030254;

    public static final int mlpb_progress_text_color = 0x7f030255;

    public static final int mlpb_progress_text_size = 0x7f030256;

    public static final int mlpb_progress_text_visibility = 0x7f030257;

    public static final int mlpb_show_arrow = 0x7f030258;

    /**
     * The month_view names take 0x259 to 0x25c. month_view (0x259) comes before its longer
     * variants because a prefix sorts first.
     */
    public static final int month_view = 0x7f030259;

    public static final int month_view_auto_select_day = 0x7f03025a;

    public static final int month_view_scrollable = 0x7f03025b;

    public static final int month_view_show_mode = 0x7f03025c;

    /**
     * The 13 mpb_ names take 0x25d to 0x269, directly after the month_view names.
     */
    public static final int mpb_determinateCircularProgressStyle = 0x7f03025d;

    public static final int mpb_indeterminateTint = 0x7f03025e;

    public static final int mpb_indeterminateTintMode = 0x7f03025f;

    public static final int mpb_progressBackgroundTint = 0x7f030260;

    public static final int mpb_progressBackgroundTintMode = 0x7f030261;

    public static final int mpb_progressStyle = 0x7f030262;

    public static final int mpb_progressTint = 0x7f030263;

    public static final int mpb_progressTintMode = 0x7f030264;

    public static final int mpb_secondaryProgressTint = 0x7f030265;

    public static final int mpb_secondaryProgressTintMode = 0x7f030266;

    public static final int mpb_setBothDrawables = 0x7f030267;

    public static final int mpb_showProgressBackground = 0x7f030268;

    public static final int mpb_useIntrinsicPadding = 0x7f030269;

    public static final int multiChoiceItemLayout = 0x7f03026a;

    public static final int navigationContentDescription = 0x7f03026b;

    public static final int navigationIcon = 0x7f03026c;

    public static final int navigationMode = 0x7f03026d;

    public static final int navigationViewStyle = 0x7f03026e;

    public static final int numericModifiers = 0x7f03026f;

    public static final int other_month_lunar_text_color = 0x7f030270;

    public static final int other_month_text_color = 0x7f030271;

    public static final int overlapAnchor = 0x7f030272;

    public static final int paddingBottomNoButtons = 0x7f030273;

    public static final int paddingEnd = 0x7f030274;

    public static final int paddingStart = 0x7f030275;

    public static final int paddingTopNoTitle = 0x7f030276;

    public static final int panelBackground = 0x7f030277;

    public static final int panelMenuListTheme = 0x7f030278;

    public static final int panelMenuListWidth = 0x7f030279;

    public static final int passwordToggleContentDescription = 0x7f03027a;

    public static final int passwordToggleDrawable = 0x7f03027b;

    public static final int passwordToggleEnabled = 0x7f03027c;

    public static final int passwordToggleTint = 0x7f03027d;

    public static final int passwordToggleTintMode = 0x7f03027e;

    public static final int popupMenuStyle = 0x7f03027f;

    public static final int popupTheme = 0x7f030280;

    public static final int popupWindowStyle = 0x7f030281;

    public static final int position = 0x7f030282;

    public static final int preserveIconSpacing = 0x7f030283;

    public static final int pressedTranslationZ = 0x7f030284;

    public static final int progressBarPadding = 0x7f030285;

    public static final int progressBarStyle = 0x7f030286;

    public static final int queryBackground = 0x7f030287;

    public static final int queryHint = 0x7f030288;

    public static final int radioButtonStyle = 0x7f030289;

    public static final int ratingBarStyle = 0x7f03028a;

    public static final int ratingBarStyleIndicator = 0x7f03028b;

    public static final int ratingBarStyleSmall = 0x7f03028c;

    public static final int render_type = 0x7f03028d;

    public static final int reverseLayout = 0x7f03028e;

    public static final int rippleColor = 0x7f03028f;

    public static final int round_radius = 0x7f030290;

    public static final int round_type = 0x7f030291;

    /**
     * The scheme_ names take 0x292 to 0x296. scheme_text (0x294) comes before scheme_text_color
     * (0x295) because a prefix sorts first.
     */
    public static final int scheme_lunar_text_color = 0x7f030292;

    public static final int scheme_month_text_color = 0x7f030293;

    public static final int scheme_text = 0x7f030294;

    public static final int scheme_text_color = 0x7f030295;

    public static final int scheme_theme_color = 0x7f030296;

    public static final int scrimAnimationDuration = 0x7f030297;

    public static final int scrimBackground = 0x7f030298;

    public static final int scrimVisibleHeightTrigger = 0x7f030299;

    public static final int scroll_time = 0x7f03029a;

    public static final int searchHintIcon = 0x7f03029b;

    public static final int searchIcon = 0x7f03029c;

    public static final int searchViewStyle = 0x7f03029d;

    public static final int seekBarStyle = 0x7f03029e;

    public static final int select_mode = 0x7f03029f;

    public static final int selectableItemBackground = 0x7f0302a0;

    public static final int selectableItemBackgroundBorderless = 0x7f0302a1;

    public static final int selected_lunar_text_color = 0x7f0302a2;

    public static final int selected_text_color = 0x7f0302a3;

    public static final int selected_theme_color = 0x7f0302a4;

    public static final int showAsAction = 0x7f0302a5;

    public static final int showDividers = 0x7f0302a6;

    public static final int showMotionSpec = 0x7f0302a7;

    public static final int showStyle = 0x7f0302a8;

    public static final int showText = 0x7f0302a9;

    public static final int showTitle = 0x7f0302aa;

    public static final int singleChoiceItemLayout = 0x7f0302ab;

    public static final int singleImgSize = 0x7f0302ac;

    public static final int singleLine = 0x7f0302ad;

    public static final int singleSelection = 0x7f0302ae;

    public static final int snackbarButtonStyle = 0x7f0302af;

    public static final int snackbarStyle = 0x7f0302b0;

    public static final int spanCount = 0x7f0302b1;

    public static final int spinBars = 0x7f0302b2;

    public static final int spinnerDropDownItemStyle = 0x7f0302b3;

    public static final int spinnerStyle = 0x7f0302b4;

    public static final int splitTrack = 0x7f0302b5;

    public static final int srcCompat = 0x7f0302b6;

    /**
     * The srl names take 0x2b7 to 0x2ed: 0x2ed - 0x2b7 + 1 = 55 fields, the longest block sharing
     * one prefix.
     */
    public static final int srlAccentColor = 0x7f0302b7;

    public static final int srlAnimatingColor = 0x7f0302b8;

    public static final int srlClassicsSpinnerStyle = 0x7f0302b9;

    public static final int srlDisableContentWhenLoading = 0x7f0302ba;

    public static final int srlDisableContentWhenRefresh = 0x7f0302bb;

    public static final int srlDragRate = 0x7f0302bc;

    public static final int srlDrawableArrow = 0x7f0302bd;

    public static final int srlDrawableArrowSize = 0x7f0302be;

    public static final int srlDrawableMarginRight = 0x7f0302bf;

    public static final int srlDrawableProgress = 0x7f0302c0;

    public static final int srlDrawableProgressSize = 0x7f0302c1;

    public static final int srlDrawableSize = 0x7f0302c2;

    public static final int srlEnableAutoLoadMore = 0x7f0302c3;

    public static final int srlEnableClipFooterWhenFixedBehind = 0x7f0302c4;

    public static final int srlEnableClipHeaderWhenFixedBehind = 0x7f0302c5;

    public static final int srlEnableFooterFollowWhenLoadFinished = 0x7f0302c6;

    public static final int srlEnableFooterTranslationContent = 0x7f0302c7;

    public static final int srlEnableHeaderTranslationContent = 0x7f0302c8;

    public static final int srlEnableHorizontalDrag = 0x7f0302c9;

    public static final int srlEnableLastTime = 0x7f0302ca;

    public static final int srlEnableLoadMore = 0x7f0302cb;

    public static final int srlEnableLoadMoreWhenContentNotFull = 0x7f0302cc;

    public static final int srlEnableNestedScrolling = 0x7f0302cd;

    public static final int srlEnableOverScrollBounce = 0x7f0302ce;

    public static final int srlEnableOverScrollDrag = 0x7f0302cf;

    public static final int srlEnablePreviewInEditMode = 0x7f0302d0;

    public static final int srlEnablePullToCloseTwoLevel = 0x7f0302d1;

    public static final int srlEnablePureScrollMode = 0x7f0302d2;

    public static final int srlEnableRefresh = 0x7f0302d3;

    public static final int srlEnableScrollContentWhenLoaded = 0x7f0302d4;

    public static final int srlEnableScrollContentWhenRefreshed = 0x7f0302d5;

    public static final int srlEnableTwoLevel = 0x7f0302d6;

    public static final int srlFinishDuration = 0x7f0302d7;

    public static final int srlFixedFooterViewId = 0x7f0302d8;

    public static final int srlFixedHeaderViewId = 0x7f0302d9;

    /**
     * srlFloorRage (0x2db), srlMaxRage (0x2e6) and srlRefreshRage (0x2ea) keep the spelling used
     * here. Any lookup by name must match it exactly.
     */
    public static final int srlFloorDuration = 0x7f0302da;

    public static final int srlFloorRage = 0x7f0302db;

    public static final int srlFooterHeight = 0x7f0302dc;

    public static final int srlFooterInsetStart = 0x7f0302dd;

    public static final int srlFooterMaxDragRate = 0x7f0302de;

    public static final int srlFooterTranslationViewId = 0x7f0302df;

    public static final int srlFooterTriggerRate = 0x7f0302e0;

    public static final int srlHeaderHeight = 0x7f0302e1;

    public static final int srlHeaderInsetStart = 0x7f0302e2;

    public static final int srlHeaderMaxDragRate = 0x7f0302e3;

    public static final int srlHeaderTranslationViewId = 0x7f0302e4;

    public static final int srlHeaderTriggerRate = 0x7f0302e5;

    public static final int srlMaxRage = 0x7f0302e6;

    public static final int srlNormalColor = 0x7f0302e7;

    public static final int srlPrimaryColor = 0x7f0302e8;

    public static final int srlReboundDuration = 0x7f0302e9;

    public static final int srlRefreshRage = 0x7f0302ea;

    public static final int srlTextSizeTime = 0x7f0302eb;

    public static final int srlTextSizeTitle = 0x7f0302ec;

    /**
     * Closes the srl block at position 749 = 0x2ed.
     */
    public static final int srlTextTimeMarginTop = 0x7f0302ed;

    public static final int stackFromEnd = 0x7f0302ee;

    /**
     * The six state_ names take 0x2ef to 0x2f4, directly after stackFromEnd (0x2ee).
     */
    public static final int state_above_anchor = 0x7f0302ef;

    public static final int state_checked = 0x7f0302f0;

    public static final int state_collapsed = 0x7f0302f1;

    public static final int state_collapsible = 0x7f0302f2;

    public static final int state_liftable = 0x7f0302f3;

    public static final int state_lifted = 0x7f0302f4;

    public static final int statusBarBackground = 0x7f0302f5;

    public static final int statusBarScrim = 0x7f0302f6;

    public static final int strokeColor = 0x7f0302f7;

    public static final int strokeWidth = 0x7f0302f8;

    public static final int subMenuArrow = 0x7f0302f9;

    public static final int submitBackground = 0x7f0302fa;

    public static final int subtitle = 0x7f0302fb;

    public static final int subtitleTextAppearance = 0x7f0302fc;

    public static final int subtitleTextColor = 0x7f0302fd;

    public static final int subtitleTextStyle = 0x7f0302fe;

    public static final int suggestionRowLayout = 0x7f0302ff;

    public static final int switchMinWidth = 0x7f030300;

    public static final int switchPadding = 0x7f030301;

    public static final int switchStyle = 0x7f030302;

    public static final int switchTextAppearance = 0x7f030303;

    /**
     * The lowercase tab names take 0x304 to 0x31d, 26 fields. They are about 0x300 positions away
     * from the capitalized Tab names near the start: TabAnimate is 0x7f030005, while tabBackground
     * is 0x7f030304.
     */
    public static final int tabBackground = 0x7f030304;

    public static final int tabContentStart = 0x7f030305;

    public static final int tabGravity = 0x7f030306;

    public static final int tabIconTint = 0x7f030307;

    public static final int tabIconTintMode = 0x7f030308;

    public static final int tabIndicator = 0x7f030309;

    public static final int tabIndicatorAnimationDuration = 0x7f03030a;

    public static final int tabIndicatorColor = 0x7f03030b;

    public static final int tabIndicatorFullWidth = 0x7f03030c;

    public static final int tabIndicatorGravity = 0x7f03030d;

    public static final int tabIndicatorHeight = 0x7f03030e;

    public static final int tabInlineLabel = 0x7f03030f;

    public static final int tabMaxWidth = 0x7f030310;

    public static final int tabMinWidth = 0x7f030311;

    public static final int tabMode = 0x7f030312;

    public static final int tabPadding = 0x7f030313;

    public static final int tabPaddingBottom = 0x7f030314;

    public static final int tabPaddingEnd = 0x7f030315;

    public static final int tabPaddingStart = 0x7f030316;

    public static final int tabPaddingTop = 0x7f030317;

    public static final int tabRippleColor = 0x7f030318;

    public static final int tabSelectedTextColor = 0x7f030319;

    public static final int tabStyle = 0x7f03031a;

    public static final int tabTextAppearance = 0x7f03031b;

    public static final int tabTextColor = 0x7f03031c;

    /**
     * Last lowercase tab name, at 0x31d. tag_gravity follows at 0x31e because 'g' sorts after 'b'.
     */
    public static final int tabUnboundedRipple = 0x7f03031d;

    public static final int tag_gravity = 0x7f03031e;

    public static final int textAllCaps = 0x7f03031f;

    /**
     * The textAppearance names take 0x320 to 0x334, 21 fields. Headline1 through Headline6 take
     * 0x324 to 0x329 in digit order.
     */
    public static final int textAppearanceBody1 = 0x7f030320;

    public static final int textAppearanceBody2 = 0x7f030321;

    public static final int textAppearanceButton = 0x7f030322;

    public static final int textAppearanceCaption = 0x7f030323;

    public static final int textAppearanceHeadline1 = 0x7f030324;

    public static final int textAppearanceHeadline2 = 0x7f030325;

    public static final int textAppearanceHeadline3 = 0x7f030326;

    public static final int textAppearanceHeadline4 = 0x7f030327;

    public static final int textAppearanceHeadline5 = 0x7f030328;

    public static final int textAppearanceHeadline6 = 0x7f030329;

    public static final int textAppearanceLargePopupMenu = 0x7f03032a;

    public static final int textAppearanceListItem = 0x7f03032b;

    public static final int textAppearanceListItemSecondary = 0x7f03032c;

    public static final int textAppearanceListItemSmall = 0x7f03032d;

    public static final int textAppearanceOverline = 0x7f03032e;

    public static final int textAppearancePopupMenuHeader = 0x7f03032f;

    public static final int textAppearanceSearchResultSubtitle = 0x7f030330;

    public static final int textAppearanceSearchResultTitle = 0x7f030331;

    public static final int textAppearanceSmallPopupMenu = 0x7f030332;

    public static final int textAppearanceSubtitle1 = 0x7f030333;

    public static final int textAppearanceSubtitle2 = 0x7f030334;

    public static final int textColorAlertDialogListItem = 0x7f030335;

    public static final int textColorSearchUrl = 0x7f030336;

    public static final int textEndPadding = 0x7f030337;

    public static final int textInputStyle = 0x7f030338;

    public static final int textStartPadding = 0x7f030339;

    /**
     * theme (0x33a) comes before thickness because 'e' sorts before 'i' at the third character.
     */
    public static final int theme = 0x7f03033a;

    public static final int thickness = 0x7f03033b;

    public static final int thumbTextPadding = 0x7f03033c;

    public static final int thumbTint = 0x7f03033d;

    public static final int thumbTintMode = 0x7f03033e;

    public static final int tickMark = 0x7f03033f;

    public static final int tickMarkTint = 0x7f030340;

    public static final int tickMarkTintMode = 0x7f030341;

    public static final int tint = 0x7f030342;

    public static final int tintMode = 0x7f030343;

    /**
     * title (0x344) comes before titleEnabled and every titleX name. The four title_ names (0x34f
     * to 0x352) come after titleTextStyle because '_' sorts after 'T'.
     */
    public static final int title = 0x7f030344;

    public static final int titleEnabled = 0x7f030345;

    public static final int titleMargin = 0x7f030346;

    public static final int titleMarginBottom = 0x7f030347;

    public static final int titleMarginEnd = 0x7f030348;

    public static final int titleMarginStart = 0x7f030349;

    public static final int titleMarginTop = 0x7f03034a;

    public static final int titleMargins = 0x7f03034b;

    public static final int titleTextAppearance = 0x7f03034c;

    public static final int titleTextColor = 0x7f03034d;

    public static final int titleTextStyle = 0x7f03034e;

    public static final int title_background = 0x7f03034f;

    public static final int title_height = 0x7f030350;

    public static final int title_textcolor = 0x7f030351;

    public static final int title_textsize = 0x7f030352;

    public static final int toolbarId = 0x7f030353;

    public static final int toolbarNavigationButtonStyle = 0x7f030354;

    public static final int toolbarStyle = 0x7f030355;

    public static final int tooltipForegroundColor = 0x7f030356;

    public static final int tooltipFrameBackground = 0x7f030357;

    public static final int tooltipText = 0x7f030358;

    public static final int track = 0x7f030359;

    public static final int trackTint = 0x7f03035a;

    public static final int trackTintMode = 0x7f03035b;

    public static final int ttcIndex = 0x7f03035c;

    /**
     * The tv names take 0x35d to 0x360, in the same order as the btn names at 0xb7 to 0xba:
     * BgType, StateColor, StateType, UnStateColor.
     */
    public static final int tvBgType = 0x7f03035d;

    public static final int tvStateColor = 0x7f03035e;

    public static final int tvStateType = 0x7f03035f;

    public static final int tvUnStateColor = 0x7f030360;

    public static final int useCompatPadding = 0x7f030361;

    public static final int useStockLayout = 0x7f030362;

    public static final int userParentContainer = 0x7f030363;

    public static final int viewInflaterClass = 0x7f030364;

    public static final int voiceIcon = 0x7f030365;

    public static final int wave_show = 0x7f030366;

    /**
     * The week_ names take 0x367 to 0x370, ten fields. week_view (0x36f) comes before
     * week_view_scrollable (0x370) because a prefix sorts first.
     */
    public static final int week_background = 0x7f030367;

    public static final int week_bar_height = 0x7f030368;

    public static final int week_bar_view = 0x7f030369;

    public static final int week_line_background = 0x7f03036a;

    public static final int week_line_margin = 0x7f03036b;

    public static final int week_start_with = 0x7f03036c;

    public static final int week_text_color = 0x7f03036d;

    public static final int week_text_size = 0x7f03036e;

    public static final int week_view = 0x7f03036f;

    public static final int week_view_scrollable = 0x7f030370;

    /**
     * The window names take 0x371 to 0x37a. Major comes before Minor in each pair because 'a'
     * sorts before 'i'.
     */
    public static final int windowActionBar = 0x7f030371;

    public static final int windowActionBarOverlay = 0x7f030372;

    public static final int windowActionModeOverlay = 0x7f030373;

    public static final int windowFixedHeightMajor = 0x7f030374;

    public static final int windowFixedHeightMinor = 0x7f030375;

    public static final int windowFixedWidthMajor = 0x7f030376;

    public static final int windowFixedWidthMinor = 0x7f030377;

    public static final int windowMinWidthMajor = 0x7f030378;

    public static final int windowMinWidthMinor = 0x7f030379;

    public static final int windowNoTitle = 0x7f03037a;

    /**
     * The year_view names take 0x37b to 0x38b, 17 fields, with the bare year_view first at 0x37b.
     */
    public static final int year_view = 0x7f03037b;

    public static final int year_view_background = 0x7f03037c;

    public static final int year_view_current_day_text_color = 0x7f03037d;

    public static final int year_view_day_text_color = 0x7f03037e;

    public static final int year_view_day_text_size = 0x7f03037f;

    public static final int year_view_month_height = 0x7f030380;

    public static final int year_view_month_margin_bottom = 0x7f030381;

    public static final int year_view_month_margin_top = 0x7f030382;

    public static final int year_view_month_text_color = 0x7f030383;

    public static final int year_view_month_text_size = 0x7f030384;

    public static final int year_view_padding = 0x7f030385;

    public static final int year_view_scheme_color = 0x7f030386;

    public static final int year_view_scrollable = 0x7f030387;

    public static final int year_view_select_text_color = 0x7f030388;

    public static final int year_view_week_height = 0x7f030389;

    public static final int year_view_week_text_color = 0x7f03038a;

    public static final int year_view_week_text_size = 0x7f03038b;

    /**
     * The zxing_ names take 0x38c to 0x394, nine fields, and end the run.
     */
    public static final int zxing_framing_rect_height = 0x7f03038c;

    public static final int zxing_framing_rect_width = 0x7f03038d;

    public static final int zxing_possible_result_points = 0x7f03038e;

    public static final int zxing_preview_scaling_strategy = 0x7f03038f;

    public static final int zxing_result_view = 0x7f030390;

    public static final int zxing_scanner_layout = 0x7f030391;

    public static final int zxing_use_texture_view = 0x7f030392;

    public static final int zxing_viewfinder_laser = 0x7f030393;

    /**
     * Position 916 gives 0x7f030000 + 916 = 0x7f030394, the largest value here. Every value keeps
     * 0x7f as its top byte, below 0x80, so all 917 values are positive ints.
     */
    public static final int zxing_viewfinder_mask = 0x7f030394;

    /**
     * Private and empty, so nothing outside the class can create an instance. The class exists
     * only to hold its constants.
     */
    private R$attr() {
    }
}
