/*
 * Maps attribute names to fixed int identifiers through one holder class made only of public
 * static final int fields, with no methods and no mutable state. Callers read a field by name; for
 * example, R$attr.BadgeColor yields 2130968576. Each field is a constant variable of primitive
 * type, so Java copies its value into every class that reads it when that class is built, and a
 * changed value here reaches callers only after they are rebuilt. The values rise with the
 * character order of the names but skip numbers in places, so one id cannot be worked out from its
 * neighbour by arithmetic. No setup is needed before use.
 */
package com.nj.baijiayun.module_common;

/**
 * Declared final with only a private constructor, so the type cannot be subclassed or instantiated
 * and all access is static. The dollar sign is a legal identifier character in Java, so references
 * must spell the class name exactly as R$attr.
 */
public final class R$attr {
   /**
    * Names that begin with an uppercase letter get the lowest values, because uppercase letters
    * come before lowercase ones in character order. BadgeColor is 2130968576, and the first
    * lowercase name, actionBarDivider, is 2130968596, twenty places later, after the five Badge
    * and fifteen Tab entries.
    */
   public static final int BadgeColor = 2130968576;
   /**
    * The Badge values are consecutive, 2130968576 through 2130968580. This adjacency belongs to
    * these particular names and is not a rule the class enforces, so code should read each Badge
    * id by name rather than offset from another.
    */
   public static final int BadgeHorizonalMargin = 2130968577;
   public static final int BadgePadding = 2130968578;
   public static final int BadgeTextSize = 2130968579;
   public static final int BadgeVerticalMargin = 2130968580;
   /**
    * The Tab entries continue the run without a break, from 2130968581 for TabAnimate to
    * 2130968595 for TabTypeface, and are ordered by the full name.
    */
   public static final int TabAnimate = 2130968581;
   public static final int TabGradientEnable = 2130968582;
   public static final int TabIconFilter = 2130968583;
   public static final int TabIconSize = 2130968584;
   public static final int TabMargin = 2130968585;
   /**
    * TabMiddleBottomDis (2130968586) comes before TabMiddleHMargin (2130968587), which comes
    * before TabMiddleView (2130968588), because 'B' precedes 'H' and 'H' precedes 'V' after the
    * shared TabMiddle prefix.
    */
   public static final int TabMiddleBottomDis = 2130968586;
   public static final int TabMiddleHMargin = 2130968587;
   public static final int TabMiddleView = 2130968588;
   public static final int TabNormalColor = 2130968589;
   public static final int TabPageAnimateEnable = 2130968590;
   public static final int TabPressAnimateEnable = 2130968591;
   public static final int TabSelectBg = 2130968592;
   public static final int TabSelectColor = 2130968593;
   public static final int TabTextSize = 2130968594;
   public static final int TabTypeface = 2130968595;
   /**
    * The action names form a consecutive block from 2130968596 to 2130968628. Character order puts
    * actionBarWidgetTheme (2130968606) before actionButtonStyle (2130968607): both share
    * "actionB", and then 'a' precedes 'u'.
    */
   public static final int actionBarDivider = 2130968596;
   public static final int actionBarItemBackground = 2130968597;
   public static final int actionBarPopupTheme = 2130968598;
   public static final int actionBarSize = 2130968599;
   public static final int actionBarSplitStyle = 2130968600;
   public static final int actionBarStyle = 2130968601;
   public static final int actionBarTabBarStyle = 2130968602;
   public static final int actionBarTabStyle = 2130968603;
   public static final int actionBarTabTextStyle = 2130968604;
   public static final int actionBarTheme = 2130968605;
   public static final int actionBarWidgetTheme = 2130968606;
   public static final int actionButtonStyle = 2130968607;
   public static final int actionDropDownStyle = 2130968608;
   public static final int actionLayout = 2130968609;
   public static final int actionMenuTextAppearance = 2130968610;
   public static final int actionMenuTextColor = 2130968611;
   /**
    * actionMenuTextColor (2130968611) sits directly before actionModeBackground (2130968612)
    * because 'e' precedes 'o' after "actionM". The actionMode names then run to
    * actionModeWebSearchDrawable at 2130968624.
    */
   public static final int actionModeBackground = 2130968612;
   public static final int actionModeCloseButtonStyle = 2130968613;
   public static final int actionModeCloseDrawable = 2130968614;
   public static final int actionModeCopyDrawable = 2130968615;
   public static final int actionModeCutDrawable = 2130968616;
   public static final int actionModeFindDrawable = 2130968617;
   public static final int actionModePasteDrawable = 2130968618;
   public static final int actionModePopupWindowStyle = 2130968619;
   public static final int actionModeSelectAllDrawable = 2130968620;
   public static final int actionModeShareDrawable = 2130968621;
   public static final int actionModeSplitBackground = 2130968622;
   public static final int actionModeStyle = 2130968623;
   public static final int actionModeWebSearchDrawable = 2130968624;
   public static final int actionOverflowButtonStyle = 2130968625;
   public static final int actionOverflowMenuStyle = 2130968626;
   public static final int actionProviderClass = 2130968627;
   public static final int actionViewClass = 2130968628;
   public static final int activityChooserViewStyle = 2130968629;
   /**
    * The alertDialog names take four consecutive values, 2130968630 through 2130968633, from
    * ButtonGroupStyle to Theme in character order.
    */
   public static final int alertDialogButtonGroupStyle = 2130968630;
   public static final int alertDialogCenterButtons = 2130968631;
   public static final int alertDialogStyle = 2130968632;
   public static final int alertDialogTheme = 2130968633;
   /**
    * alpha (2130968635) comes directly before alphabeticModifiers (2130968636), because a name
    * that is a prefix of another sorts first. The same rule orders background before its suffixed
    * variants below.
    */
   public static final int allowStacking = 2130968634;
   public static final int alpha = 2130968635;
   public static final int alphabeticModifiers = 2130968636;
   public static final int arrowHeadLength = 2130968637;
   public static final int arrowShaftLength = 2130968638;
   /**
    * A jump occurs here. arrowShaftLength is 2130968638 and autoCompleteTextViewStyle is
    * 2130968642, so 2130968639, 2130968640 and 2130968641 belong to no field in this class, and a
    * reverse lookup by value that lands on them finds no name here.
    */
   public static final int autoCompleteTextViewStyle = 2130968642;
   public static final int autoSizeMaxTextSize = 2130968643;
   public static final int autoSizeMinTextSize = 2130968644;
   public static final int autoSizePresetSizes = 2130968645;
   public static final int autoSizeStepGranularity = 2130968646;
   public static final int autoSizeTextType = 2130968647;
   /**
    * The background names run 2130968648 to 2130968652, with the bare background first and
    * backgroundTint before backgroundTintMode as its prefix.
    */
   public static final int background = 2130968648;
   public static final int backgroundSplit = 2130968649;
   public static final int backgroundStacked = 2130968650;
   public static final int backgroundTint = 2130968651;
   public static final int backgroundTintMode = 2130968652;
   public static final int barLength = 2130968653;
   public static final int barrierAllowsGoneWidgets = 2130968654;
   public static final int barrierDirection = 2130968655;
   /**
    * Eleven values, 2130968656 through 2130968666, lie between barrierDirection (2130968655) and
    * basic_bgRound (2130968667) with no field. The next value, 2130968668, is held by
    * basic_bottomLeftRadius, which is declared further down among the box entries.
    */
   public static final int basic_bgRound = 2130968667;
   /**
    * The basic_circle_ names hold 2130968670 through 2130968695 without interruption. Character
    * order puts basic_circle_max (2130968678) before basic_circle_multiple_color (2130968679),
    * since 'a' precedes 'u' after "basic_circle_m".
    */
   public static final int basic_circle_background_color = 2130968670;
   public static final int basic_circle_circle_starting_degree = 2130968671;
   public static final int basic_circle_finished_color = 2130968672;
   public static final int basic_circle_finished_stroke_width = 2130968673;
   public static final int basic_circle_inner_bottom_text = 2130968674;
   public static final int basic_circle_inner_bottom_text_color = 2130968675;
   public static final int basic_circle_inner_bottom_text_size = 2130968676;
   public static final int basic_circle_inner_drawable = 2130968677;
   public static final int basic_circle_max = 2130968678;
   /**
    * The basic_circle_multiple_ sub-group spans eight consecutive values, 2130968679 to
    * 2130968686, ordered by the text after "multiple_".
    */
   public static final int basic_circle_multiple_color = 2130968679;
   public static final int basic_circle_multiple_direction = 2130968680;
   public static final int basic_circle_multiple_is_fill = 2130968681;
   public static final int basic_circle_multiple_max = 2130968682;
   public static final int basic_circle_multiple_progress = 2130968683;
   public static final int basic_circle_multiple_round_is_need = 2130968684;
   public static final int basic_circle_multiple_starting_degree = 2130968685;
   public static final int basic_circle_multiple_stroke_width = 2130968686;
   /**
    * basic_circle_prefix_text (2130968687) and basic_circle_progress (2130968688) compare at the
    * fourth letter after "basic_circle_p": 'f' precedes 'g'.
    */
   public static final int basic_circle_prefix_text = 2130968687;
   public static final int basic_circle_progress = 2130968688;
   public static final int basic_circle_show_text = 2130968689;
   public static final int basic_circle_suffix_text = 2130968690;
   public static final int basic_circle_text = 2130968691;
   public static final int basic_circle_text_color = 2130968692;
   public static final int basic_circle_text_size = 2130968693;
   public static final int basic_circle_unfinished_color = 2130968694;
   public static final int basic_circle_unfinished_stroke_width = 2130968695;
   /**
    * After the circle entries, the basic_ run resumes at 2130968696 with basic_contentView. The
    * view-valued names basic_emptyView through basic_noNetworkView sit at 2130968699 to
    * 2130968703.
    */
   public static final int basic_contentView = 2130968696;
   public static final int basic_divider_column = 2130968697;
   public static final int basic_divider_row = 2130968698;
   public static final int basic_emptyView = 2130968699;
   public static final int basic_errorView = 2130968700;
   public static final int basic_loadingView = 2130968701;
   public static final int basic_noLoginView = 2130968702;
   public static final int basic_noNetworkView = 2130968703;
   /**
    * basic_radiusRound, basic_topLeftRadius and basic_topRightRadius take 2130968704 to
    * 2130968706. Their bottom counterparts hold 2130968668 and 2130968669, so the four corner ids
    * are not contiguous and must each be read by name.
    */
   public static final int basic_radiusRound = 2130968704;
   public static final int basic_topLeftRadius = 2130968705;
   public static final int basic_topRightRadius = 2130968706;
   /**
    * The behavior_ names take six consecutive values, 2130968707 through 2130968712.
    */
   public static final int behavior_autoHide = 2130968707;
   public static final int behavior_fitToContents = 2130968708;
   public static final int behavior_hideable = 2130968709;
   public static final int behavior_overlapTop = 2130968710;
   public static final int behavior_peekHeight = 2130968711;
   public static final int behavior_skipCollapsed = 2130968712;
   /**
    * behavior_skipCollapsed is 2130968712 and borderWidth is 2130968744, so the 31 values from
    * 2130968713 to 2130968743 have no field in this class.
    */
   public static final int borderWidth = 2130968744;
   public static final int borderlessButtonStyle = 2130968745;
   public static final int bottomAppBarStyle = 2130968746;
   public static final int bottomNavigationStyle = 2130968747;
   public static final int bottomSheetDialogTheme = 2130968748;
   public static final int bottomSheetStyle = 2130968749;
   /**
    * The box names run 2130968750 to 2130968758. The four boxCornerRadius entries take 2130968753
    * to 2130968756 in the order BottomEnd, BottomStart, TopEnd, TopStart, which is character order
    * and not a geometric corner order.
    */
   public static final int boxBackgroundColor = 2130968750;
   public static final int boxBackgroundMode = 2130968751;
   public static final int boxCollapsedPaddingTop = 2130968752;
   public static final int boxCornerRadiusBottomEnd = 2130968753;
   public static final int boxCornerRadiusBottomStart = 2130968754;
   public static final int boxCornerRadiusTopEnd = 2130968755;
   public static final int boxCornerRadiusTopStart = 2130968756;
   public static final int boxStrokeColor = 2130968757;
   public static final int boxStrokeWidth = 2130968758;
   /**
    * These two are declared out of numeric sequence. Their values, 2130968668 and 2130968669, fall
    * between basic_bgRound (2130968667) and basic_circle_background_color (2130968670), which is
    * where "basic_bo" sorts by character. Field order in the source does not change any value, but
    * a reader scanning for a value by position will miss them.
    */
   public static final int basic_bottomLeftRadius = 2130968668;
   public static final int basic_bottomRightRadius = 2130968669;
   /**
    * After boxStrokeWidth (2130968758) the values resume at 2130968763, leaving 2130968759 through
    * 2130968762 without a field here. The buttonBar, buttonGravity, buttonStyle and buttonTint
    * names then run consecutively to 2130968774.
    */
   public static final int buttonBarButtonStyle = 2130968763;
   public static final int buttonBarNegativeButtonStyle = 2130968764;
   public static final int buttonBarNeutralButtonStyle = 2130968765;
   public static final int buttonBarPositiveButtonStyle = 2130968766;
   public static final int buttonBarStyle = 2130968767;
   public static final int buttonGravity = 2130968768;
   public static final int buttonIconDimen = 2130968769;
   public static final int buttonPanelSideLayout = 2130968770;
   public static final int buttonStyle = 2130968771;
   public static final int buttonStyleSmall = 2130968772;
   public static final int buttonTint = 2130968773;
   public static final int buttonTintMode = 2130968774;
   /**
    * The calendar_ names occupy 2130968775 to 2130968779. They follow the button names because 'c'
    * follows 'b', and they precede cardBackgroundColor (2130968780) because 'l' precedes 'r' at
    * the third letter.
    */
   public static final int calendar_content_view_id = 2130968775;
   public static final int calendar_height = 2130968776;
   public static final int calendar_match_parent = 2130968777;
   public static final int calendar_padding = 2130968778;
   public static final int calendar_show_mode = 2130968779;
   /**
    * The card names span 2130968780 to 2130968786. cardViewStyle comes last because its 'V'
    * follows the 'U' of cardUseCompatPadding (2130968785).
    */
   public static final int cardBackgroundColor = 2130968780;
   public static final int cardCornerRadius = 2130968781;
   public static final int cardElevation = 2130968782;
   public static final int cardMaxElevation = 2130968783;
   public static final int cardPreventCornerOverlap = 2130968784;
   public static final int cardUseCompatPadding = 2130968785;
   public static final int cardViewStyle = 2130968786;
   public static final int chainUseRtl = 2130968787;
   /**
    * checkboxStyle (2130968788) precedes checkedChip (2130968789) because 'b' precedes 'e' after
    * "check". The checked names then run to checkedTextViewStyle at 2130968793.
    */
   public static final int checkboxStyle = 2130968788;
   public static final int checkedChip = 2130968789;
   public static final int checkedIcon = 2130968790;
   public static final int checkedIconEnabled = 2130968791;
   public static final int checkedIconVisible = 2130968792;
   public static final int checkedTextViewStyle = 2130968793;
   /**
    * The chip names run 2130968794 to 2130968811 without a gap. chipIcon (2130968798) precedes
    * chipIconEnabled, chipIconSize, chipIconTint and chipIconVisible because the bare name is
    * their shared prefix.
    */
   public static final int chipBackgroundColor = 2130968794;
   public static final int chipCornerRadius = 2130968795;
   public static final int chipEndPadding = 2130968796;
   public static final int chipGroupStyle = 2130968797;
   public static final int chipIcon = 2130968798;
   public static final int chipIconEnabled = 2130968799;
   public static final int chipIconSize = 2130968800;
   public static final int chipIconTint = 2130968801;
   public static final int chipIconVisible = 2130968802;
   public static final int chipMinHeight = 2130968803;
   public static final int chipSpacing = 2130968804;
   public static final int chipSpacingHorizontal = 2130968805;
   public static final int chipSpacingVertical = 2130968806;
   public static final int chipStandaloneStyle = 2130968807;
   public static final int chipStartPadding = 2130968808;
   public static final int chipStrokeColor = 2130968809;
   public static final int chipStrokeWidth = 2130968810;
   public static final int chipStyle = 2130968811;
   /**
    * Sixteen values, 2130968812 through 2130968827, lie between chipStyle (2130968811) and
    * closeIcon (2130968828) with no field here. The closeIcon names follow consecutively, with the
    * bare closeIcon ahead of its suffixed variants.
    */
   public static final int closeIcon = 2130968828;
   public static final int closeIconEnabled = 2130968829;
   public static final int closeIconEndPadding = 2130968830;
   public static final int closeIconSize = 2130968831;
   public static final int closeIconStartPadding = 2130968832;
   public static final int closeIconTint = 2130968833;
   public static final int closeIconVisible = 2130968834;
   public static final int closeItemLayout = 2130968835;
   public static final int collapseContentDescription = 2130968836;
   public static final int collapseIcon = 2130968837;
   public static final int collapsedTitleGravity = 2130968838;
   public static final int collapsedTitleTextAppearance = 2130968839;
   /**
    * color (2130968840) precedes every longer color name, and these run to colorSwitchThumbNormal
    * at 2130968851. colorPrimary (2130968848) precedes colorPrimaryDark as its prefix.
    */
   public static final int color = 2130968840;
   public static final int colorAccent = 2130968841;
   public static final int colorBackgroundFloating = 2130968842;
   public static final int colorButtonNormal = 2130968843;
   public static final int colorControlActivated = 2130968844;
   public static final int colorControlHighlight = 2130968845;
   public static final int colorControlNormal = 2130968846;
   public static final int colorError = 2130968847;
   public static final int colorPrimary = 2130968848;
   public static final int colorPrimaryDark = 2130968849;
   public static final int colorSecondary = 2130968850;
   public static final int colorSwitchThumbNormal = 2130968851;
   public static final int commitIcon = 2130968852;
   /**
    * The common entries span 2130968853 to 2130968878. The camel-case names commonBgColor to
    * commonTvText come first because uppercase letters precede '_', and the common_ names follow
    * from 2130968859.
    */
   public static final int commonBgColor = 2130968853;
   public static final int commonLayoutDirectionIsLeft = 2130968854;
   public static final int commonLayoutDirectionIsTop = 2130968855;
   public static final int commonTvColor = 2130968856;
   public static final int commonTvSize = 2130968857;
   public static final int commonTvText = 2130968858;
   /**
    * common_clickable (2130968859) is one past commonTvText (2130968858). This is the point where
    * the character after "common" changes from an uppercase letter to the underscore.
    */
   public static final int common_clickable = 2130968859;
   public static final int common_pwd_eye_close = 2130968860;
   public static final int common_pwd_eye_open = 2130968861;
   /**
    * The common_star names take 2130968862 to 2130968868, followed by common_stepSize at
    * 2130968869, because after "common_st" the 'a' of star precedes the 'e' of step.
    */
   public static final int common_starCount = 2130968862;
   public static final int common_starEmpty = 2130968863;
   public static final int common_starFill = 2130968864;
   public static final int common_starHalf = 2130968865;
   public static final int common_starImageSize = 2130968866;
   public static final int common_starPadding = 2130968867;
   public static final int common_starStep = 2130968868;
   public static final int common_stepSize = 2130968869;
   /**
    * The common_user_item_ names fill 2130968870 to 2130968878. Uppercase sorts early here too:
    * common_user_item_rightContentImage_visible (2130968874) precedes
    * common_user_item_right_Icon_visible (2130968875) because 'C' precedes '_'.
    */
   public static final int common_user_item_content = 2130968870;
   public static final int common_user_item_icon = 2130968871;
   public static final int common_user_item_icon_visible = 2130968872;
   public static final int common_user_item_line_visible = 2130968873;
   public static final int common_user_item_rightContentImage_visible = 2130968874;
   public static final int common_user_item_right_Icon_visible = 2130968875;
   public static final int common_user_item_route_path = 2130968876;
   public static final int common_user_item_title = 2130968877;
   public static final int common_user_item_url = 2130968878;
   /**
    * constraintSet (2130968879) precedes constraint_referenced_ids (2130968880) for the same
    * reason: the uppercase 'S' comes before the underscore.
    */
   public static final int constraintSet = 2130968879;
   public static final int constraint_referenced_ids = 2130968880;
   /**
    * content (2130968881) leads the content names, which run to contentScrim at 2130968894.
    * contentPadding precedes contentPaddingBottom, Left, Right and Top as their shared prefix.
    */
   public static final int content = 2130968881;
   public static final int contentDescription = 2130968882;
   public static final int contentInsetEnd = 2130968883;
   public static final int contentInsetEndWithActions = 2130968884;
   public static final int contentInsetLeft = 2130968885;
   public static final int contentInsetRight = 2130968886;
   public static final int contentInsetStart = 2130968887;
   public static final int contentInsetStartWithNavigation = 2130968888;
   public static final int contentPadding = 2130968889;
   public static final int contentPaddingBottom = 2130968890;
   public static final int contentPaddingLeft = 2130968891;
   public static final int contentPaddingRight = 2130968892;
   public static final int contentPaddingTop = 2130968893;
   public static final int contentScrim = 2130968894;
   public static final int controlBackground = 2130968895;
   public static final int coordinatorLayoutStyle = 2130968896;
   public static final int cornerRadius = 2130968897;
   public static final int counterEnabled = 2130968898;
   public static final int counterMaxLength = 2130968899;
   public static final int counterOverflowTextAppearance = 2130968900;
   public static final int counterTextAppearance = 2130968901;
   /**
    * The current_ names take 2130968902 to 2130968905. They come after counterTextAppearance
    * (2130968901) because the second letter 'o' precedes 'u'.
    */
   public static final int current_day_lunar_text_color = 2130968902;
   public static final int current_day_text_color = 2130968903;
   public static final int current_month_lunar_text_color = 2130968904;
   public static final int current_month_text_color = 2130968905;
   public static final int customNavigationLayout = 2130968906;
   /**
    * day_text_size (2130968907) sits between customNavigationLayout (2130968906) and
    * defaultQueryHint (2130968908), since "da" precedes "de".
    */
   public static final int day_text_size = 2130968907;
   public static final int defaultQueryHint = 2130968908;
   /**
    * default_status (2130968909) follows defaultQueryHint (2130968908) because the uppercase 'Q'
    * precedes '_'.
    */
   public static final int default_status = 2130968909;
   public static final int delay_time = 2130968910;
   public static final int dialogCornerRadius = 2130968911;
   public static final int dialogPreferredPadding = 2130968912;
   public static final int dialogTheme = 2130968913;
   public static final int displayOptions = 2130968914;
   public static final int divider = 2130968915;
   public static final int dividerHorizontal = 2130968916;
   public static final int dividerPadding = 2130968917;
   public static final int dividerVertical = 2130968918;
   /**
    * dividerVertical is 2130968918 and drawableSize is 2130968920, so 2130968919 has no field in
    * this class.
    */
   public static final int drawableSize = 2130968920;
   public static final int drawerArrowStyle = 2130968921;
   public static final int dropDownListViewStyle = 2130968922;
   public static final int dropdownListPreferredItemHeight = 2130968923;
   public static final int editTextBackground = 2130968924;
   public static final int editTextColor = 2130968925;
   public static final int editTextStyle = 2130968926;
   public static final int elevation = 2130968927;
   public static final int emptyVisibility = 2130968928;
   public static final int enforceMaterialTheme = 2130968929;
   public static final int enforceTextAppearance = 2130968930;
   public static final int errorEnabled = 2130968931;
   public static final int errorTextAppearance = 2130968932;
   public static final int expandActivityOverflowButtonDrawable = 2130968933;
   public static final int expanded = 2130968934;
   public static final int expandedTitleGravity = 2130968935;
   public static final int expandedTitleMargin = 2130968936;
   public static final int expandedTitleMarginBottom = 2130968937;
   public static final int expandedTitleMarginEnd = 2130968938;
   public static final int expandedTitleMarginStart = 2130968939;
   public static final int expandedTitleMarginTop = 2130968940;
   public static final int expandedTitleTextAppearance = 2130968941;
   /**
    * The fab names run 2130968942 to 2130968947. fabAlignmentMode through fabCustomSize come
    * before fabSize because their uppercase 'A' and 'C' precede 'S'.
    */
   public static final int fabAlignmentMode = 2130968942;
   public static final int fabCradleMargin = 2130968943;
   public static final int fabCradleRoundedCornerRadius = 2130968944;
   public static final int fabCradleVerticalOffset = 2130968945;
   public static final int fabCustomSize = 2130968946;
   public static final int fabSize = 2130968947;
   public static final int fastScrollEnabled = 2130968948;
   public static final int fastScrollHorizontalThumbDrawable = 2130968949;
   public static final int fastScrollHorizontalTrackDrawable = 2130968950;
   public static final int fastScrollVerticalThumbDrawable = 2130968951;
   public static final int fastScrollVerticalTrackDrawable = 2130968952;
   public static final int firstBaselineToTopHeight = 2130968953;
   /**
    * firstBaselineToTopHeight is 2130968953 and floatingActionButtonStyle is 2130968955, leaving
    * 2130968954 without a field here.
    */
   public static final int floatingActionButtonStyle = 2130968955;
   /**
    * font and the font-prefixed names occupy 2130968956 to 2130968966. Within them, the six
    * fontProvider names take consecutive values from 2130968958 to 2130968963.
    */
   public static final int font = 2130968956;
   public static final int fontFamily = 2130968957;
   public static final int fontProviderAuthority = 2130968958;
   public static final int fontProviderCerts = 2130968959;
   public static final int fontProviderFetchStrategy = 2130968960;
   public static final int fontProviderFetchTimeout = 2130968961;
   public static final int fontProviderPackage = 2130968962;
   public static final int fontProviderQuery = 2130968963;
   public static final int fontStyle = 2130968964;
   public static final int fontVariationSettings = 2130968965;
   public static final int fontWeight = 2130968966;
   public static final int foregroundInsidePadding = 2130968967;
   public static final int gapBetweenBars = 2130968968;
   public static final int gesture_mode = 2130968969;
   public static final int goIcon = 2130968970;
   /**
    * goIcon is 2130968970 and headerLayout is 2130968972, so 2130968971 has no field in this
    * class.
    */
   public static final int headerLayout = 2130968972;
   public static final int height = 2130968973;
   public static final int helperText = 2130968974;
   public static final int helperTextEnabled = 2130968975;
   public static final int helperTextTextAppearance = 2130968976;
   public static final int hideMotionSpec = 2130968977;
   public static final int hideOnContentScroll = 2130968978;
   public static final int hideOnScroll = 2130968979;
   public static final int hintAnimationEnabled = 2130968980;
   public static final int hintEnabled = 2130968981;
   public static final int hintTextAppearance = 2130968982;
   /**
    * Ten values, 2130968983 to 2130968992, are skipped between hintTextAppearance (2130968982) and
    * homeAsUpIndicator (2130968993).
    */
   public static final int homeAsUpIndicator = 2130968993;
   public static final int homeLayout = 2130968994;
   public static final int hoveredFocusedTranslationZ = 2130968995;
   public static final int icon = 2130968996;
   public static final int iconEndPadding = 2130968997;
   public static final int iconGravity = 2130968998;
   public static final int iconPadding = 2130968999;
   public static final int iconSize = 2130969000;
   public static final int iconStartPadding = 2130969001;
   public static final int iconTint = 2130969002;
   public static final int iconTintMode = 2130969003;
   public static final int iconifiedByDefault = 2130969004;
   public static final int imageButtonStyle = 2130969005;
   /**
    * imageButtonStyle is 2130969005 and image_scale_type is 2130969007, so 2130969006 has no
    * field. image_scale_type sorts after imageButtonStyle because 'B' precedes '_'.
    */
   public static final int image_scale_type = 2130969007;
   public static final int imgGap = 2130969008;
   public static final int indeterminateProgressStyle = 2130969009;
   /**
    * The indicator_ names take 2130969010 to 2130969014 in character order: drawable_selected,
    * drawable_unselected, height, margin, width.
    */
   public static final int indicator_drawable_selected = 2130969010;
   public static final int indicator_drawable_unselected = 2130969011;
   public static final int indicator_height = 2130969012;
   public static final int indicator_margin = 2130969013;
   public static final int indicator_width = 2130969014;
   public static final int initialActivityCount = 2130969015;
   public static final int insetForeground = 2130969016;
   public static final int isLightTheme = 2130969017;
   public static final int is_auto_play = 2130969018;
   /**
    * The item names run 2130969019 to 2130969030. itemTextAppearance precedes its Active and
    * Inactive variants as their shared prefix.
    */
   public static final int itemBackground = 2130969019;
   public static final int itemHorizontalPadding = 2130969020;
   public static final int itemHorizontalTranslationEnabled = 2130969021;
   public static final int itemIconPadding = 2130969022;
   public static final int itemIconSize = 2130969023;
   public static final int itemIconTint = 2130969024;
   public static final int itemPadding = 2130969025;
   public static final int itemSpacing = 2130969026;
   public static final int itemTextAppearance = 2130969027;
   public static final int itemTextAppearanceActive = 2130969028;
   public static final int itemTextAppearanceInactive = 2130969029;
   public static final int itemTextColor = 2130969030;
   public static final int keylines = 2130969031;
   public static final int labelVisibilityMode = 2130969032;
   public static final int lastBaselineToBottomHeight = 2130969033;
   /**
    * layout (2130969034) and layoutManager (2130969035) come before every layout_ name, the first
    * of which, layout_anchor, is 2130969036.
    */
   public static final int layout = 2130969034;
   public static final int layoutManager = 2130969035;
   public static final int layout_anchor = 2130969036;
   public static final int layout_anchorGravity = 2130969037;
   public static final int layout_behavior = 2130969038;
   public static final int layout_collapseMode = 2130969039;
   public static final int layout_collapseParallaxMultiplier = 2130969040;
   public static final int layout_constrainedHeight = 2130969041;
   public static final int layout_constrainedWidth = 2130969042;
   /**
    * The layout_constraint names fill 2130969043 to 2130969081 without a gap. Within them, the
    * words after the prefix, from Baseline through Width, appear in character order, and
    * layout_constraintCircle precedes its Angle and Radius variants.
    */
   public static final int layout_constraintBaseline_creator = 2130969043;
   public static final int layout_constraintBaseline_toBaselineOf = 2130969044;
   public static final int layout_constraintBottom_creator = 2130969045;
   public static final int layout_constraintBottom_toBottomOf = 2130969046;
   public static final int layout_constraintBottom_toTopOf = 2130969047;
   public static final int layout_constraintCircle = 2130969048;
   public static final int layout_constraintCircleAngle = 2130969049;
   public static final int layout_constraintCircleRadius = 2130969050;
   public static final int layout_constraintDimensionRatio = 2130969051;
   public static final int layout_constraintEnd_toEndOf = 2130969052;
   public static final int layout_constraintEnd_toStartOf = 2130969053;
   public static final int layout_constraintGuide_begin = 2130969054;
   public static final int layout_constraintGuide_end = 2130969055;
   public static final int layout_constraintGuide_percent = 2130969056;
   public static final int layout_constraintHeight_default = 2130969057;
   public static final int layout_constraintHeight_max = 2130969058;
   public static final int layout_constraintHeight_min = 2130969059;
   public static final int layout_constraintHeight_percent = 2130969060;
   public static final int layout_constraintHorizontal_bias = 2130969061;
   public static final int layout_constraintHorizontal_chainStyle = 2130969062;
   public static final int layout_constraintHorizontal_weight = 2130969063;
   public static final int layout_constraintLeft_creator = 2130969064;
   public static final int layout_constraintLeft_toLeftOf = 2130969065;
   public static final int layout_constraintLeft_toRightOf = 2130969066;
   public static final int layout_constraintRight_creator = 2130969067;
   public static final int layout_constraintRight_toLeftOf = 2130969068;
   public static final int layout_constraintRight_toRightOf = 2130969069;
   public static final int layout_constraintStart_toEndOf = 2130969070;
   public static final int layout_constraintStart_toStartOf = 2130969071;
   public static final int layout_constraintTop_creator = 2130969072;
   public static final int layout_constraintTop_toBottomOf = 2130969073;
   public static final int layout_constraintTop_toTopOf = 2130969074;
   public static final int layout_constraintVertical_bias = 2130969075;
   public static final int layout_constraintVertical_chainStyle = 2130969076;
   public static final int layout_constraintVertical_weight = 2130969077;
   public static final int layout_constraintWidth_default = 2130969078;
   public static final int layout_constraintWidth_max = 2130969079;
   public static final int layout_constraintWidth_min = 2130969080;
   public static final int layout_constraintWidth_percent = 2130969081;
   public static final int layout_dodgeInsetEdges = 2130969082;
   public static final int layout_editor_absoluteX = 2130969083;
   public static final int layout_editor_absoluteY = 2130969084;
   public static final int layout_goneMarginBottom = 2130969085;
   public static final int layout_goneMarginEnd = 2130969086;
   public static final int layout_goneMarginLeft = 2130969087;
   public static final int layout_goneMarginRight = 2130969088;
   public static final int layout_goneMarginStart = 2130969089;
   public static final int layout_goneMarginTop = 2130969090;
   public static final int layout_insetEdge = 2130969091;
   public static final int layout_keyline = 2130969092;
   public static final int layout_optimizationLevel = 2130969093;
   public static final int layout_scrollFlags = 2130969094;
   public static final int layout_scrollInterpolator = 2130969095;
   /**
    * layout_srlBackgroundColor (2130969096) and layout_srlSpinnerStyle (2130969097) follow
    * layout_scrollInterpolator (2130969095) because 'c' precedes 'r' after "layout_s".
    */
   public static final int layout_srlBackgroundColor = 2130969096;
   public static final int layout_srlSpinnerStyle = 2130969097;
   public static final int liftOnScroll = 2130969098;
   public static final int lineHeight = 2130969099;
   public static final int lineSpacing = 2130969100;
   public static final int listChoiceBackgroundIndicator = 2130969101;
   public static final int listDividerAlertDialog = 2130969102;
   public static final int listItemLayout = 2130969103;
   public static final int listLayout = 2130969104;
   public static final int listMenuViewStyle = 2130969105;
   public static final int listPopupWindowStyle = 2130969106;
   public static final int listPreferredItemHeight = 2130969107;
   public static final int listPreferredItemHeightLarge = 2130969108;
   public static final int listPreferredItemHeightSmall = 2130969109;
   public static final int listPreferredItemPaddingLeft = 2130969110;
   public static final int listPreferredItemPaddingRight = 2130969111;
   public static final int logo = 2130969112;
   public static final int logoDescription = 2130969113;
   /**
    * lunar_text_size (2130969114) follows logoDescription (2130969113) because 'o' precedes 'u' at
    * the second letter.
    */
   public static final int lunar_text_size = 2130969114;
   public static final int materialButtonStyle = 2130969115;
   public static final int materialCardViewStyle = 2130969116;
   /**
    * materialCardViewStyle is 2130969116 and max_multi_select_size is 2130969121. The four values
    * in between belong to maxActionInlineWidth, maxButtonHeight, maxImageSize and maxSize, which
    * are declared below.
    */
   public static final int max_multi_select_size = 2130969121;
   public static final int max_select = 2130969122;
   public static final int max_select_range = 2130969123;
   public static final int max_year = 2130969124;
   public static final int max_year_day = 2130969125;
   public static final int max_year_month = 2130969126;
   /**
    * These four are listed after the max_ names yet hold the lower values 2130969117 to
    * 2130969120, because 'A', 'B', 'I' and 'S' all precede '_'. A scan that assumes declarations
    * ascend would stop at max_year_month (2130969126) and miss them.
    */
   public static final int maxActionInlineWidth = 2130969117;
   public static final int maxButtonHeight = 2130969118;
   public static final int maxImageSize = 2130969119;
   public static final int maxSize = 2130969120;
   /**
    * A gap of 29 values, 2130969127 to 2130969155, separates max_year_month (2130969126) from
    * measureWithLargestChild (2130969156).
    */
   public static final int measureWithLargestChild = 2130969156;
   public static final int menu = 2130969157;
   /**
    * menu is 2130969157 and min_select_range is 2130969160, leaving 2130969158 and 2130969159
    * without a field here.
    */
   public static final int min_select_range = 2130969160;
   public static final int min_year = 2130969161;
   public static final int min_year_day = 2130969162;
   public static final int min_year_month = 2130969163;
   /**
    * Thirteen values, 2130969164 to 2130969176, lie between min_year_month (2130969163) and
    * month_view (2130969177).
    */
   public static final int month_view = 2130969177;
   public static final int month_view_auto_select_day = 2130969178;
   public static final int month_view_scrollable = 2130969179;
   public static final int month_view_show_mode = 2130969180;
   /**
    * month_view_show_mode is 2130969180 and multiChoiceItemLayout is 2130969194, so the thirteen
    * values 2130969181 through 2130969193 have no field here.
    */
   public static final int multiChoiceItemLayout = 2130969194;
   public static final int navigationContentDescription = 2130969195;
   public static final int navigationIcon = 2130969196;
   public static final int navigationMode = 2130969197;
   public static final int navigationViewStyle = 2130969198;
   public static final int numericModifiers = 2130969199;
   /**
    * other_month_lunar_text_color (2130969200) precedes other_month_text_color (2130969201)
    * because 'l' precedes 't'.
    */
   public static final int other_month_lunar_text_color = 2130969200;
   public static final int other_month_text_color = 2130969201;
   public static final int overlapAnchor = 2130969202;
   public static final int paddingBottomNoButtons = 2130969203;
   public static final int paddingEnd = 2130969204;
   public static final int paddingStart = 2130969205;
   public static final int paddingTopNoTitle = 2130969206;
   public static final int panelBackground = 2130969207;
   public static final int panelMenuListTheme = 2130969208;
   public static final int panelMenuListWidth = 2130969209;
   public static final int passwordToggleContentDescription = 2130969210;
   public static final int passwordToggleDrawable = 2130969211;
   public static final int passwordToggleEnabled = 2130969212;
   public static final int passwordToggleTint = 2130969213;
   public static final int passwordToggleTintMode = 2130969214;
   public static final int popupMenuStyle = 2130969215;
   public static final int popupTheme = 2130969216;
   public static final int popupWindowStyle = 2130969217;
   /**
    * popupWindowStyle is 2130969217 and preserveIconSpacing is 2130969219, so 2130969218 has no
    * field in this class.
    */
   public static final int preserveIconSpacing = 2130969219;
   public static final int pressedTranslationZ = 2130969220;
   public static final int progressBarPadding = 2130969221;
   public static final int progressBarStyle = 2130969222;
   public static final int queryBackground = 2130969223;
   public static final int queryHint = 2130969224;
   public static final int radioButtonStyle = 2130969225;
   public static final int ratingBarStyle = 2130969226;
   public static final int ratingBarStyleIndicator = 2130969227;
   public static final int ratingBarStyleSmall = 2130969228;
   /**
    * ratingBarStyleSmall is 2130969228 and reverseLayout is 2130969230, leaving 2130969229 without
    * a field here.
    */
   public static final int reverseLayout = 2130969230;
   public static final int rippleColor = 2130969231;
   public static final int round_radius = 2130969232;
   public static final int round_type = 2130969233;
   /**
    * The scheme_ names take 2130969234 to 2130969238. scheme_text (2130969236) precedes
    * scheme_text_color as its prefix, while scheme_lunar_text_color and scheme_month_text_color
    * come first because 'l' and 'm' precede 't'.
    */
   public static final int scheme_lunar_text_color = 2130969234;
   public static final int scheme_month_text_color = 2130969235;
   public static final int scheme_text = 2130969236;
   public static final int scheme_text_color = 2130969237;
   public static final int scheme_theme_color = 2130969238;
   public static final int scrimAnimationDuration = 2130969239;
   public static final int scrimBackground = 2130969240;
   public static final int scrimVisibleHeightTrigger = 2130969241;
   public static final int scroll_time = 2130969242;
   public static final int searchHintIcon = 2130969243;
   public static final int searchIcon = 2130969244;
   public static final int searchViewStyle = 2130969245;
   public static final int seekBarStyle = 2130969246;
   /**
    * select_mode (2130969247) precedes selectableItemBackground (2130969248) because '_' precedes
    * the lowercase 'a'. selectableItemBackground in turn precedes the selected_ names because 'a'
    * precedes 'e' after "select".
    */
   public static final int select_mode = 2130969247;
   public static final int selectableItemBackground = 2130969248;
   public static final int selectableItemBackgroundBorderless = 2130969249;
   public static final int selected_lunar_text_color = 2130969250;
   public static final int selected_text_color = 2130969251;
   public static final int selected_theme_color = 2130969252;
   public static final int showAsAction = 2130969253;
   public static final int showDividers = 2130969254;
   public static final int showMotionSpec = 2130969255;
   public static final int showStyle = 2130969256;
   public static final int showText = 2130969257;
   public static final int showTitle = 2130969258;
   public static final int singleChoiceItemLayout = 2130969259;
   public static final int singleImgSize = 2130969260;
   public static final int singleLine = 2130969261;
   public static final int singleSelection = 2130969262;
   public static final int snackbarButtonStyle = 2130969263;
   public static final int snackbarStyle = 2130969264;
   public static final int spanCount = 2130969265;
   public static final int spinBars = 2130969266;
   public static final int spinnerDropDownItemStyle = 2130969267;
   public static final int spinnerStyle = 2130969268;
   public static final int splitTrack = 2130969269;
   public static final int srcCompat = 2130969270;
   /**
    * The srl names run from srlAccentColor at 2130969271 to srlTextTimeMarginTop at 2130969325,
    * which is 55 consecutive values. Unlike the layout_srl names, they have no underscore after
    * the prefix.
    */
   public static final int srlAccentColor = 2130969271;
   public static final int srlAnimatingColor = 2130969272;
   public static final int srlClassicsSpinnerStyle = 2130969273;
   public static final int srlDisableContentWhenLoading = 2130969274;
   public static final int srlDisableContentWhenRefresh = 2130969275;
   public static final int srlDragRate = 2130969276;
   public static final int srlDrawableArrow = 2130969277;
   public static final int srlDrawableArrowSize = 2130969278;
   public static final int srlDrawableMarginRight = 2130969279;
   public static final int srlDrawableProgress = 2130969280;
   public static final int srlDrawableProgressSize = 2130969281;
   public static final int srlDrawableSize = 2130969282;
   /**
    * The srlEnable names take 2130969283 to 2130969302. srlEnableLoadMore (2130969291) precedes
    * srlEnableLoadMoreWhenContentNotFull as its prefix.
    */
   public static final int srlEnableAutoLoadMore = 2130969283;
   public static final int srlEnableClipFooterWhenFixedBehind = 2130969284;
   public static final int srlEnableClipHeaderWhenFixedBehind = 2130969285;
   public static final int srlEnableFooterFollowWhenLoadFinished = 2130969286;
   public static final int srlEnableFooterTranslationContent = 2130969287;
   public static final int srlEnableHeaderTranslationContent = 2130969288;
   public static final int srlEnableHorizontalDrag = 2130969289;
   public static final int srlEnableLastTime = 2130969290;
   public static final int srlEnableLoadMore = 2130969291;
   public static final int srlEnableLoadMoreWhenContentNotFull = 2130969292;
   public static final int srlEnableNestedScrolling = 2130969293;
   public static final int srlEnableOverScrollBounce = 2130969294;
   public static final int srlEnableOverScrollDrag = 2130969295;
   public static final int srlEnablePreviewInEditMode = 2130969296;
   public static final int srlEnablePullToCloseTwoLevel = 2130969297;
   public static final int srlEnablePureScrollMode = 2130969298;
   public static final int srlEnableRefresh = 2130969299;
   public static final int srlEnableScrollContentWhenLoaded = 2130969300;
   public static final int srlEnableScrollContentWhenRefreshed = 2130969301;
   public static final int srlEnableTwoLevel = 2130969302;
   public static final int srlFinishDuration = 2130969303;
   public static final int srlFixedFooterViewId = 2130969304;
   public static final int srlFixedHeaderViewId = 2130969305;
   public static final int srlFloorDuration = 2130969306;
   public static final int srlFloorRage = 2130969307;
   /**
    * srlFooterHeight (2130969308) through srlFooterTriggerRate (2130969312) mirror srlHeaderHeight
    * (2130969313) through srlHeaderTriggerRate (2130969317), with five entries each and the same
    * suffix order.
    */
   public static final int srlFooterHeight = 2130969308;
   public static final int srlFooterInsetStart = 2130969309;
   public static final int srlFooterMaxDragRate = 2130969310;
   public static final int srlFooterTranslationViewId = 2130969311;
   public static final int srlFooterTriggerRate = 2130969312;
   public static final int srlHeaderHeight = 2130969313;
   public static final int srlHeaderInsetStart = 2130969314;
   public static final int srlHeaderMaxDragRate = 2130969315;
   public static final int srlHeaderTranslationViewId = 2130969316;
   public static final int srlHeaderTriggerRate = 2130969317;
   public static final int srlMaxRage = 2130969318;
   public static final int srlNormalColor = 2130969319;
   public static final int srlPrimaryColor = 2130969320;
   public static final int srlReboundDuration = 2130969321;
   public static final int srlRefreshRage = 2130969322;
   public static final int srlTextSizeTime = 2130969323;
   public static final int srlTextSizeTitle = 2130969324;
   public static final int srlTextTimeMarginTop = 2130969325;
   public static final int stackFromEnd = 2130969326;
   public static final int state_above_anchor = 2130969327;
   /**
    * state_above_anchor is 2130969327 and state_collapsed is 2130969329, so 2130969328 has no
    * field here.
    */
   public static final int state_collapsed = 2130969329;
   public static final int state_collapsible = 2130969330;
   public static final int state_liftable = 2130969331;
   public static final int state_lifted = 2130969332;
   public static final int statusBarBackground = 2130969333;
   public static final int statusBarScrim = 2130969334;
   public static final int strokeColor = 2130969335;
   public static final int strokeWidth = 2130969336;
   public static final int subMenuArrow = 2130969337;
   public static final int submitBackground = 2130969338;
   public static final int subtitle = 2130969339;
   public static final int subtitleTextAppearance = 2130969340;
   public static final int subtitleTextColor = 2130969341;
   public static final int subtitleTextStyle = 2130969342;
   public static final int suggestionRowLayout = 2130969343;
   public static final int switchMinWidth = 2130969344;
   public static final int switchPadding = 2130969345;
   public static final int switchStyle = 2130969346;
   public static final int switchTextAppearance = 2130969347;
   /**
    * The lowercase tab names, 2130969348 to 2130969373, are separate from the capitalized Tab
    * names at 2130968581 to 2130968595. Character order puts the two groups 767 values apart
    * (2130969348 minus 2130968581).
    */
   public static final int tabBackground = 2130969348;
   public static final int tabContentStart = 2130969349;
   public static final int tabGravity = 2130969350;
   public static final int tabIconTint = 2130969351;
   public static final int tabIconTintMode = 2130969352;
   public static final int tabIndicator = 2130969353;
   public static final int tabIndicatorAnimationDuration = 2130969354;
   public static final int tabIndicatorColor = 2130969355;
   public static final int tabIndicatorFullWidth = 2130969356;
   public static final int tabIndicatorGravity = 2130969357;
   public static final int tabIndicatorHeight = 2130969358;
   public static final int tabInlineLabel = 2130969359;
   public static final int tabMaxWidth = 2130969360;
   public static final int tabMinWidth = 2130969361;
   public static final int tabMode = 2130969362;
   public static final int tabPadding = 2130969363;
   public static final int tabPaddingBottom = 2130969364;
   public static final int tabPaddingEnd = 2130969365;
   public static final int tabPaddingStart = 2130969366;
   public static final int tabPaddingTop = 2130969367;
   public static final int tabRippleColor = 2130969368;
   public static final int tabSelectedTextColor = 2130969369;
   public static final int tabStyle = 2130969370;
   public static final int tabTextAppearance = 2130969371;
   public static final int tabTextColor = 2130969372;
   public static final int tabUnboundedRipple = 2130969373;
   /**
    * tag_gravity (2130969374) follows tabUnboundedRipple (2130969373) because 'b' precedes 'g' at
    * the third letter.
    */
   public static final int tag_gravity = 2130969374;
   public static final int textAllCaps = 2130969375;
   /**
    * The textAppearance names run 2130969376 to 2130969396 in character order. Digits compare as
    * characters, so Headline1 (2130969380) precedes Headline2 and so on through Headline6
    * (2130969385).
    */
   public static final int textAppearanceBody1 = 2130969376;
   public static final int textAppearanceBody2 = 2130969377;
   public static final int textAppearanceButton = 2130969378;
   public static final int textAppearanceCaption = 2130969379;
   public static final int textAppearanceHeadline1 = 2130969380;
   public static final int textAppearanceHeadline2 = 2130969381;
   public static final int textAppearanceHeadline3 = 2130969382;
   public static final int textAppearanceHeadline4 = 2130969383;
   public static final int textAppearanceHeadline5 = 2130969384;
   public static final int textAppearanceHeadline6 = 2130969385;
   public static final int textAppearanceLargePopupMenu = 2130969386;
   public static final int textAppearanceListItem = 2130969387;
   public static final int textAppearanceListItemSecondary = 2130969388;
   public static final int textAppearanceListItemSmall = 2130969389;
   public static final int textAppearanceOverline = 2130969390;
   public static final int textAppearancePopupMenuHeader = 2130969391;
   public static final int textAppearanceSearchResultSubtitle = 2130969392;
   public static final int textAppearanceSearchResultTitle = 2130969393;
   public static final int textAppearanceSmallPopupMenu = 2130969394;
   public static final int textAppearanceSubtitle1 = 2130969395;
   public static final int textAppearanceSubtitle2 = 2130969396;
   public static final int textColorAlertDialogListItem = 2130969397;
   public static final int textColorSearchUrl = 2130969398;
   public static final int textEndPadding = 2130969399;
   public static final int textInputStyle = 2130969400;
   public static final int textStartPadding = 2130969401;
   public static final int theme = 2130969402;
   public static final int thickness = 2130969403;
   public static final int thumbTextPadding = 2130969404;
   public static final int thumbTint = 2130969405;
   public static final int thumbTintMode = 2130969406;
   public static final int tickMark = 2130969407;
   public static final int tickMarkTint = 2130969408;
   public static final int tickMarkTintMode = 2130969409;
   public static final int tint = 2130969410;
   public static final int tintMode = 2130969411;
   /**
    * title (2130969412) through titleTextStyle (2130969422) come before the title_ names because
    * uppercase letters precede '_'. title_background to title_textsize then take 2130969423 to
    * 2130969426.
    */
   public static final int title = 2130969412;
   public static final int titleEnabled = 2130969413;
   public static final int titleMargin = 2130969414;
   public static final int titleMarginBottom = 2130969415;
   public static final int titleMarginEnd = 2130969416;
   public static final int titleMarginStart = 2130969417;
   public static final int titleMarginTop = 2130969418;
   public static final int titleMargins = 2130969419;
   public static final int titleTextAppearance = 2130969420;
   public static final int titleTextColor = 2130969421;
   public static final int titleTextStyle = 2130969422;
   public static final int title_background = 2130969423;
   public static final int title_height = 2130969424;
   public static final int title_textcolor = 2130969425;
   public static final int title_textsize = 2130969426;
   public static final int toolbarId = 2130969427;
   public static final int toolbarNavigationButtonStyle = 2130969428;
   public static final int toolbarStyle = 2130969429;
   public static final int tooltipForegroundColor = 2130969430;
   public static final int tooltipFrameBackground = 2130969431;
   public static final int tooltipText = 2130969432;
   public static final int track = 2130969433;
   public static final int trackTint = 2130969434;
   public static final int trackTintMode = 2130969435;
   public static final int ttcIndex = 2130969436;
   /**
    * ttcIndex is 2130969436 and useCompatPadding is 2130969441, leaving 2130969437 to 2130969440
    * with no field here.
    */
   public static final int useCompatPadding = 2130969441;
   /**
    * viewInflaterClass is 2130969444, three past useCompatPadding, so 2130969442 and 2130969443
    * have no field either.
    */
   public static final int viewInflaterClass = 2130969444;
   public static final int voiceIcon = 2130969445;
   /**
    * voiceIcon is 2130969445 and week_background is 2130969447, so 2130969446 has no field. The
    * week_ names then run to week_view_scrollable at 2130969456.
    */
   public static final int week_background = 2130969447;
   public static final int week_bar_height = 2130969448;
   public static final int week_bar_view = 2130969449;
   public static final int week_line_background = 2130969450;
   public static final int week_line_margin = 2130969451;
   public static final int week_start_with = 2130969452;
   public static final int week_text_color = 2130969453;
   public static final int week_text_size = 2130969454;
   public static final int week_view = 2130969455;
   public static final int week_view_scrollable = 2130969456;
   public static final int windowActionBar = 2130969457;
   public static final int windowActionBarOverlay = 2130969458;
   public static final int windowActionModeOverlay = 2130969459;
   public static final int windowFixedHeightMajor = 2130969460;
   public static final int windowFixedHeightMinor = 2130969461;
   public static final int windowFixedWidthMajor = 2130969462;
   public static final int windowFixedWidthMinor = 2130969463;
   public static final int windowMinWidthMajor = 2130969464;
   public static final int windowMinWidthMinor = 2130969465;
   public static final int windowNoTitle = 2130969466;
   /**
    * The year_view names close the class. The bare year_view (2130969467) precedes
    * year_view_background and every other suffixed name.
    */
   public static final int year_view = 2130969467;
   public static final int year_view_background = 2130969468;
   public static final int year_view_current_day_text_color = 2130969469;
   public static final int year_view_day_text_color = 2130969470;
   public static final int year_view_day_text_size = 2130969471;
   public static final int year_view_month_height = 2130969472;
   public static final int year_view_month_margin_bottom = 2130969473;
   public static final int year_view_month_margin_top = 2130969474;
   public static final int year_view_month_text_color = 2130969475;
   public static final int year_view_month_text_size = 2130969476;
   public static final int year_view_padding = 2130969477;
   public static final int year_view_scheme_color = 2130969478;
   public static final int year_view_scrollable = 2130969479;
   public static final int year_view_select_text_color = 2130969480;
   public static final int year_view_week_height = 2130969481;
   public static final int year_view_week_text_color = 2130969482;
   /**
    * At 2130969483 this is the highest value here, still 16514164 below Integer.MAX_VALUE
    * (2147483647). The lowest is 2130968576, so every id in the class is a positive int.
    */
   public static final int year_view_week_text_size = 2130969483;

   /**
    * The private constructor blocks instantiation from outside the class, and no code inside
    * creates an instance, so the class is used only through its static fields.
    */
   private R$attr() {
   }
}
