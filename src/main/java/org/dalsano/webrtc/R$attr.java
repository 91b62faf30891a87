/*
 * Gives code in org.dalsano.webrtc a flat table of attribute ids, with one public static final int
 * per name, each assigned straight from the field of the same name in org.jaltavia.R.attr. There
 * are no methods and no mutable state, so no call order matters. A value is fixed either when
 * javac folds it into callers or when this class is first initialized. Java allows each field name
 * only once, so a duplicated line is a compile error rather than a silent override. Renaming or
 * deleting an entry here breaks any caller in this package that reads it.
 */
package org.dalsano.webrtc;

/**
 * Mirrors attribute ids from org.jaltavia.R.attr under the same names, so code in org.dalsano.webrtc can
 * use them without naming that class. Every field must name an entry that exists there, spelled
 * exactly, or this file will not compile. A class attr nested in org.dalsano.webrtc.R would also have
 * the binary name org.dalsano.webrtc.R$attr, so such a nested class cannot exist beside this one.
 */
public final class R$attr {
    /**
     * Fields run in code-point order, where capitals sort before lower case: dropDownListViewStyle
     * comes before dropdownListPreferredItemHeight, and iconTint before iconifiedByDefault. Keep
     * new entries in that order so the list can be checked line by line against org.jaltavia.R.attr.
     */
    public static final int actionBarDivider = org.jaltavia.R.attr.actionBarDivider;
    /**
     * The order is decided at the first character where two names differ: actionBarDivider and
     * actionBarItemBackground share actionBar, then D (68) precedes I (73).
     */
    public static final int actionBarItemBackground = org.jaltavia.R.attr.actionBarItemBackground;
    /**
     * Entries are sorted by full name, not grouped by meaning, so related ids such as
     * actionBarPopupTheme, actionBarTheme and popupTheme end up far apart in the list.
     */
    public static final int actionBarPopupTheme = org.jaltavia.R.attr.actionBarPopupTheme;
    /**
     * When the source field is a compile-time constant, this one is one too, and javac copies the
     * number into every caller. Those callers then need recompiling whenever org.jaltavia.R.attr
     * changes. Otherwise the value is read once, when this class is initialized.
     */
    public static final int actionBarSize = org.jaltavia.R.attr.actionBarSize;
    /**
     * actionBarSize and actionBarSplitStyle agree up to actionBarS, then i (105) precedes p (112),
     * which puts Size first; Split then precedes Style because p precedes t (116).
     */
    public static final int actionBarSplitStyle = org.jaltavia.R.attr.actionBarSplitStyle;
    public static final int actionBarStyle = org.jaltavia.R.attr.actionBarStyle;
    public static final int actionBarTabBarStyle = org.jaltavia.R.attr.actionBarTabBarStyle;
    public static final int actionBarTabStyle = org.jaltavia.R.attr.actionBarTabStyle;
    public static final int actionBarTabTextStyle = org.jaltavia.R.attr.actionBarTabTextStyle;
    public static final int actionBarTheme = org.jaltavia.R.attr.actionBarTheme;
    public static final int actionBarWidgetTheme = org.jaltavia.R.attr.actionBarWidgetTheme;
    /**
     * Every name starting with actionBa sorts ahead of this one, whatever its length, because a
     * (97) precedes u (117) at the eighth character; length only matters when one name is a whole
     * prefix of another.
     */
    public static final int actionButtonStyle = org.jaltavia.R.attr.actionButtonStyle;
    public static final int actionDropDownStyle = org.jaltavia.R.attr.actionDropDownStyle;
    public static final int actionLayout = org.jaltavia.R.attr.actionLayout;
    public static final int actionMenuTextAppearance = org.jaltavia.R.attr.actionMenuTextAppearance;
    public static final int actionMenuTextColor = org.jaltavia.R.attr.actionMenuTextColor;
    /**
     * actionModeBackground follows actionMenuTextColor because the names split at Men against Mod,
     * and e (101) precedes o (111).
     */
    public static final int actionModeBackground = org.jaltavia.R.attr.actionModeBackground;
    /**
     * Close, Copy and Cut share the capital C and then sort by their next letter, l, o and u.
     * Within Close, ButtonStyle comes before Drawable because B precedes D.
     */
    public static final int actionModeCloseButtonStyle = org.jaltavia.R.attr.actionModeCloseButtonStyle;
    public static final int actionModeCloseDrawable = org.jaltavia.R.attr.actionModeCloseDrawable;
    public static final int actionModeCopyDrawable = org.jaltavia.R.attr.actionModeCopyDrawable;
    public static final int actionModeCutDrawable = org.jaltavia.R.attr.actionModeCutDrawable;
    public static final int actionModeFindDrawable = org.jaltavia.R.attr.actionModeFindDrawable;
    public static final int actionModePasteDrawable = org.jaltavia.R.attr.actionModePasteDrawable;
    /**
     * PasteDrawable precedes PopupWindowStyle since a precedes o after the shared P.
     */
    public static final int actionModePopupWindowStyle = org.jaltavia.R.attr.actionModePopupWindowStyle;
    public static final int actionModeSelectAllDrawable = org.jaltavia.R.attr.actionModeSelectAllDrawable;
    public static final int actionModeShareDrawable = org.jaltavia.R.attr.actionModeShareDrawable;
    public static final int actionModeSplitBackground = org.jaltavia.R.attr.actionModeSplitBackground;
    /**
     * The S group runs Select, Share, Split, Style by the second letter e, h, p, t, so
     * actionModeStyle lands after actionModeSplitBackground even though it is shorter.
     */
    public static final int actionModeStyle = org.jaltavia.R.attr.actionModeStyle;
    public static final int actionModeWebSearchDrawable = org.jaltavia.R.attr.actionModeWebSearchDrawable;
    /**
     * actionOverflowButtonStyle follows every actionMode name because M (77) precedes O (79);
     * within Overflow, ButtonStyle comes before MenuStyle.
     */
    public static final int actionOverflowButtonStyle = org.jaltavia.R.attr.actionOverflowButtonStyle;
    public static final int actionOverflowMenuStyle = org.jaltavia.R.attr.actionOverflowMenuStyle;
    public static final int actionProviderClass = org.jaltavia.R.attr.actionProviderClass;
    public static final int actionViewClass = org.jaltavia.R.attr.actionViewClass;
    /**
     * activityChooserViewStyle comes after all the action names because action and activity first
     * differ at the fifth character, where o (111) precedes v (118).
     */
    public static final int activityChooserViewStyle = org.jaltavia.R.attr.activityChooserViewStyle;
    public static final int alertDialogButtonGroupStyle = org.jaltavia.R.attr.alertDialogButtonGroupStyle;
    public static final int alertDialogCenterButtons = org.jaltavia.R.attr.alertDialogCenterButtons;
    public static final int alertDialogStyle = org.jaltavia.R.attr.alertDialogStyle;
    public static final int alertDialogTheme = org.jaltavia.R.attr.alertDialogTheme;
    /**
     * allowStacking follows the alertDialog entries because ale and all differ at the third
     * letter, with e (101) before l (108).
     */
    public static final int allowStacking = org.jaltavia.R.attr.allowStacking;
    /**
     * Names such as alpha, background, color, height, layout, theme and title also exist in the
     * platform's android.R.attr. These fields take their values from org.jaltavia.R.attr only, so the
     * qualifier decides which table a name refers to, not the spelling.
     */
    public static final int alpha = org.jaltavia.R.attr.alpha;
    /**
     * A name that is a whole prefix of another sorts first, so alpha precedes alphabeticModifiers;
     * the same rule puts background before backgroundSplit, color before colorAccent and logo
     * before logoDescription.
     */
    public static final int alphabeticModifiers = org.jaltavia.R.attr.alphabeticModifiers;
    public static final int arrowHeadLength = org.jaltavia.R.attr.arrowHeadLength;
    public static final int arrowShaftLength = org.jaltavia.R.attr.arrowShaftLength;
    public static final int autoCompleteTextViewStyle = org.jaltavia.R.attr.autoCompleteTextViewStyle;
    /**
     * Max precedes Min because a precedes i, and the remaining autoSize names follow by their
     * capitals P, S and T.
     */
    public static final int autoSizeMaxTextSize = org.jaltavia.R.attr.autoSizeMaxTextSize;
    public static final int autoSizeMinTextSize = org.jaltavia.R.attr.autoSizeMinTextSize;
    public static final int autoSizePresetSizes = org.jaltavia.R.attr.autoSizePresetSizes;
    public static final int autoSizeStepGranularity = org.jaltavia.R.attr.autoSizeStepGranularity;
    public static final int autoSizeTextType = org.jaltavia.R.attr.autoSizeTextType;
    public static final int background = org.jaltavia.R.attr.background;
    public static final int backgroundSplit = org.jaltavia.R.attr.backgroundSplit;
    /**
     * backgroundStacked sits between Split and Tint: after the shared S, p (112) precedes t (116),
     * and then S (83) precedes T (84).
     */
    public static final int backgroundStacked = org.jaltavia.R.attr.backgroundStacked;
    /**
     * The field holds an attribute id, not a tint or a colour; it carries whatever integer
     * org.jaltavia.R.attr.backgroundTint holds.
     */
    public static final int backgroundTint = org.jaltavia.R.attr.backgroundTint;
    public static final int backgroundTintMode = org.jaltavia.R.attr.backgroundTintMode;
    public static final int barLength = org.jaltavia.R.attr.barLength;
    public static final int borderlessButtonStyle = org.jaltavia.R.attr.borderlessButtonStyle;
    public static final int buttonBarButtonStyle = org.jaltavia.R.attr.buttonBarButtonStyle;
    public static final int buttonBarNegativeButtonStyle = org.jaltavia.R.attr.buttonBarNegativeButtonStyle;
    public static final int buttonBarNeutralButtonStyle = org.jaltavia.R.attr.buttonBarNeutralButtonStyle;
    public static final int buttonBarPositiveButtonStyle = org.jaltavia.R.attr.buttonBarPositiveButtonStyle;
    public static final int buttonBarStyle = org.jaltavia.R.attr.buttonBarStyle;
    public static final int buttonGravity = org.jaltavia.R.attr.buttonGravity;
    public static final int buttonIconDimen = org.jaltavia.R.attr.buttonIconDimen;
    public static final int buttonPanelSideLayout = org.jaltavia.R.attr.buttonPanelSideLayout;
    public static final int buttonStyle = org.jaltavia.R.attr.buttonStyle;
    public static final int buttonStyleSmall = org.jaltavia.R.attr.buttonStyleSmall;
    /**
     * buttonStyle, buttonStyleSmall and buttonTint show both rules at once: the prefix sorts
     * first, then S precedes T.
     */
    public static final int buttonTint = org.jaltavia.R.attr.buttonTint;
    public static final int buttonTintMode = org.jaltavia.R.attr.buttonTintMode;
    /**
     * checkboxStyle precedes checkedTextViewStyle because after check the names differ at b (98)
     * against e (101).
     */
    public static final int checkboxStyle = org.jaltavia.R.attr.checkboxStyle;
    public static final int checkedTextViewStyle = org.jaltavia.R.attr.checkedTextViewStyle;
    public static final int closeIcon = org.jaltavia.R.attr.closeIcon;
    public static final int closeItemLayout = org.jaltavia.R.attr.closeItemLayout;
    public static final int collapseContentDescription = org.jaltavia.R.attr.collapseContentDescription;
    public static final int collapseIcon = org.jaltavia.R.attr.collapseIcon;
    public static final int color = org.jaltavia.R.attr.color;
    public static final int colorAccent = org.jaltavia.R.attr.colorAccent;
    public static final int colorBackgroundFloating = org.jaltavia.R.attr.colorBackgroundFloating;
    public static final int colorButtonNormal = org.jaltavia.R.attr.colorButtonNormal;
    public static final int colorControlActivated = org.jaltavia.R.attr.colorControlActivated;
    public static final int colorControlHighlight = org.jaltavia.R.attr.colorControlHighlight;
    public static final int colorControlNormal = org.jaltavia.R.attr.colorControlNormal;
    public static final int colorError = org.jaltavia.R.attr.colorError;
    public static final int colorPrimary = org.jaltavia.R.attr.colorPrimary;
    public static final int colorPrimaryDark = org.jaltavia.R.attr.colorPrimaryDark;
    public static final int colorSwitchThumbNormal = org.jaltavia.R.attr.colorSwitchThumbNormal;
    public static final int commitIcon = org.jaltavia.R.attr.commitIcon;
    /**
     * contentDescription comes before all the contentInset names because D precedes I.
     */
    public static final int contentDescription = org.jaltavia.R.attr.contentDescription;
    public static final int contentInsetEnd = org.jaltavia.R.attr.contentInsetEnd;
    /**
     * contentInsetEndWithActions sits after contentInsetEnd by the prefix rule and before
     * contentInsetLeft because E precedes L.
     */
    public static final int contentInsetEndWithActions = org.jaltavia.R.attr.contentInsetEndWithActions;
    public static final int contentInsetLeft = org.jaltavia.R.attr.contentInsetLeft;
    public static final int contentInsetRight = org.jaltavia.R.attr.contentInsetRight;
    public static final int contentInsetStart = org.jaltavia.R.attr.contentInsetStart;
    public static final int contentInsetStartWithNavigation = org.jaltavia.R.attr.contentInsetStartWithNavigation;
    public static final int controlBackground = org.jaltavia.R.attr.controlBackground;
    public static final int customNavigationLayout = org.jaltavia.R.attr.customNavigationLayout;
    public static final int defaultQueryHint = org.jaltavia.R.attr.defaultQueryHint;
    /**
     * The three dialog names follow their capitals C, P and T, so dialogTheme comes last of them.
     */
    public static final int dialogCornerRadius = org.jaltavia.R.attr.dialogCornerRadius;
    public static final int dialogPreferredPadding = org.jaltavia.R.attr.dialogPreferredPadding;
    public static final int dialogTheme = org.jaltavia.R.attr.dialogTheme;
    public static final int displayOptions = org.jaltavia.R.attr.displayOptions;
    public static final int divider = org.jaltavia.R.attr.divider;
    public static final int dividerHorizontal = org.jaltavia.R.attr.dividerHorizontal;
    public static final int dividerPadding = org.jaltavia.R.attr.dividerPadding;
    public static final int dividerVertical = org.jaltavia.R.attr.dividerVertical;
    /**
     * drawableSize precedes drawerArrowStyle because drawa and drawe differ at a (97) against e
     * (101).
     */
    public static final int drawableSize = org.jaltavia.R.attr.drawableSize;
    public static final int drawerArrowStyle = org.jaltavia.R.attr.drawerArrowStyle;
    public static final int dropDownListViewStyle = org.jaltavia.R.attr.dropDownListViewStyle;
    public static final int dropdownListPreferredItemHeight = org.jaltavia.R.attr.dropdownListPreferredItemHeight;
    public static final int editTextBackground = org.jaltavia.R.attr.editTextBackground;
    public static final int editTextColor = org.jaltavia.R.attr.editTextColor;
    public static final int editTextStyle = org.jaltavia.R.attr.editTextStyle;
    public static final int elevation = org.jaltavia.R.attr.elevation;
    public static final int expandActivityOverflowButtonDrawable = org.jaltavia.R.attr.expandActivityOverflowButtonDrawable;
    public static final int firstBaselineToTopHeight = org.jaltavia.R.attr.firstBaselineToTopHeight;
    /**
     * font is a prefix of the other font names, so it comes first; the rest follow F, P, S, V and
     * W after font.
     */
    public static final int font = org.jaltavia.R.attr.font;
    public static final int fontFamily = org.jaltavia.R.attr.fontFamily;
    public static final int fontProviderAuthority = org.jaltavia.R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = org.jaltavia.R.attr.fontProviderCerts;
    /**
     * Among the six fontProvider names, FetchStrategy precedes FetchTimeout because S (83)
     * precedes T (84) once Fetch matches.
     */
    public static final int fontProviderFetchStrategy = org.jaltavia.R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = org.jaltavia.R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = org.jaltavia.R.attr.fontProviderPackage;
    public static final int fontProviderQuery = org.jaltavia.R.attr.fontProviderQuery;
    public static final int fontStyle = org.jaltavia.R.attr.fontStyle;
    public static final int fontVariationSettings = org.jaltavia.R.attr.fontVariationSettings;
    public static final int fontWeight = org.jaltavia.R.attr.fontWeight;
    public static final int gapBetweenBars = org.jaltavia.R.attr.gapBetweenBars;
    public static final int goIcon = org.jaltavia.R.attr.goIcon;
    /**
     * height precedes hideOnContentScroll because e precedes i at the second letter.
     */
    public static final int height = org.jaltavia.R.attr.height;
    public static final int hideOnContentScroll = org.jaltavia.R.attr.hideOnContentScroll;
    public static final int homeAsUpIndicator = org.jaltavia.R.attr.homeAsUpIndicator;
    public static final int homeLayout = org.jaltavia.R.attr.homeLayout;
    public static final int icon = org.jaltavia.R.attr.icon;
    public static final int iconTint = org.jaltavia.R.attr.iconTint;
    public static final int iconTintMode = org.jaltavia.R.attr.iconTintMode;
    public static final int iconifiedByDefault = org.jaltavia.R.attr.iconifiedByDefault;
    public static final int imageButtonStyle = org.jaltavia.R.attr.imageButtonStyle;
    public static final int indeterminateProgressStyle = org.jaltavia.R.attr.indeterminateProgressStyle;
    public static final int initialActivityCount = org.jaltavia.R.attr.initialActivityCount;
    public static final int isLightTheme = org.jaltavia.R.attr.isLightTheme;
    public static final int itemPadding = org.jaltavia.R.attr.itemPadding;
    public static final int lastBaselineToBottomHeight = org.jaltavia.R.attr.lastBaselineToBottomHeight;
    public static final int layout = org.jaltavia.R.attr.layout;
    public static final int lineHeight = org.jaltavia.R.attr.lineHeight;
    public static final int listChoiceBackgroundIndicator = org.jaltavia.R.attr.listChoiceBackgroundIndicator;
    public static final int listDividerAlertDialog = org.jaltavia.R.attr.listDividerAlertDialog;
    public static final int listItemLayout = org.jaltavia.R.attr.listItemLayout;
    public static final int listLayout = org.jaltavia.R.attr.listLayout;
    public static final int listMenuViewStyle = org.jaltavia.R.attr.listMenuViewStyle;
    public static final int listPopupWindowStyle = org.jaltavia.R.attr.listPopupWindowStyle;
    /**
     * Height, Large and Small form a prefix chain and keep that order. The two Padding names
     * follow because H (72) precedes P (80) at the point where they split from Height.
     */
    public static final int listPreferredItemHeight = org.jaltavia.R.attr.listPreferredItemHeight;
    public static final int listPreferredItemHeightLarge = org.jaltavia.R.attr.listPreferredItemHeightLarge;
    public static final int listPreferredItemHeightSmall = org.jaltavia.R.attr.listPreferredItemHeightSmall;
    public static final int listPreferredItemPaddingLeft = org.jaltavia.R.attr.listPreferredItemPaddingLeft;
    public static final int listPreferredItemPaddingRight = org.jaltavia.R.attr.listPreferredItemPaddingRight;
    public static final int logo = org.jaltavia.R.attr.logo;
    public static final int logoDescription = org.jaltavia.R.attr.logoDescription;
    /**
     * maxButtonHeight precedes measureWithLargestChild because a precedes e at the second letter.
     */
    public static final int maxButtonHeight = org.jaltavia.R.attr.maxButtonHeight;
    public static final int measureWithLargestChild = org.jaltavia.R.attr.measureWithLargestChild;
    public static final int multiChoiceItemLayout = org.jaltavia.R.attr.multiChoiceItemLayout;
    public static final int navigationContentDescription = org.jaltavia.R.attr.navigationContentDescription;
    public static final int navigationIcon = org.jaltavia.R.attr.navigationIcon;
    public static final int navigationMode = org.jaltavia.R.attr.navigationMode;
    public static final int numericModifiers = org.jaltavia.R.attr.numericModifiers;
    public static final int overlapAnchor = org.jaltavia.R.attr.overlapAnchor;
    /**
     * The padding names run B, E, S and T. panelBackground comes after them because pad and pan
     * differ at d (100) against n (110).
     */
    public static final int paddingBottomNoButtons = org.jaltavia.R.attr.paddingBottomNoButtons;
    public static final int paddingEnd = org.jaltavia.R.attr.paddingEnd;
    public static final int paddingStart = org.jaltavia.R.attr.paddingStart;
    public static final int paddingTopNoTitle = org.jaltavia.R.attr.paddingTopNoTitle;
    public static final int panelBackground = org.jaltavia.R.attr.panelBackground;
    public static final int panelMenuListTheme = org.jaltavia.R.attr.panelMenuListTheme;
    public static final int panelMenuListWidth = org.jaltavia.R.attr.panelMenuListWidth;
    /**
     * The popup names follow M, T and W; preserveIconSpacing comes next because o precedes r at
     * the second letter.
     */
    public static final int popupMenuStyle = org.jaltavia.R.attr.popupMenuStyle;
    public static final int popupTheme = org.jaltavia.R.attr.popupTheme;
    public static final int popupWindowStyle = org.jaltavia.R.attr.popupWindowStyle;
    public static final int preserveIconSpacing = org.jaltavia.R.attr.preserveIconSpacing;
    public static final int progressBarPadding = org.jaltavia.R.attr.progressBarPadding;
    public static final int progressBarStyle = org.jaltavia.R.attr.progressBarStyle;
    public static final int queryBackground = org.jaltavia.R.attr.queryBackground;
    public static final int queryHint = org.jaltavia.R.attr.queryHint;
    /**
     * radioButtonStyle precedes ratingBarStyle because d precedes t at the third letter.
     */
    public static final int radioButtonStyle = org.jaltavia.R.attr.radioButtonStyle;
    public static final int ratingBarStyle = org.jaltavia.R.attr.ratingBarStyle;
    public static final int ratingBarStyleIndicator = org.jaltavia.R.attr.ratingBarStyleIndicator;
    public static final int ratingBarStyleSmall = org.jaltavia.R.attr.ratingBarStyleSmall;
    /**
     * searchHintIcon precedes searchIcon since H (72) precedes I (73), and searchViewStyle closes
     * the group.
     */
    public static final int searchHintIcon = org.jaltavia.R.attr.searchHintIcon;
    public static final int searchIcon = org.jaltavia.R.attr.searchIcon;
    public static final int searchViewStyle = org.jaltavia.R.attr.searchViewStyle;
    public static final int seekBarStyle = org.jaltavia.R.attr.seekBarStyle;
    public static final int selectableItemBackground = org.jaltavia.R.attr.selectableItemBackground;
    public static final int selectableItemBackgroundBorderless = org.jaltavia.R.attr.selectableItemBackgroundBorderless;
    /**
     * The show names run A, D and T. showText precedes showTitle because e precedes i after the
     * shared T.
     */
    public static final int showAsAction = org.jaltavia.R.attr.showAsAction;
    public static final int showDividers = org.jaltavia.R.attr.showDividers;
    public static final int showText = org.jaltavia.R.attr.showText;
    public static final int showTitle = org.jaltavia.R.attr.showTitle;
    public static final int singleChoiceItemLayout = org.jaltavia.R.attr.singleChoiceItemLayout;
    /**
     * spinBars precedes spinnerDropDownItemStyle because B (66) precedes n (110); a capital always
     * sorts before any lower-case letter.
     */
    public static final int spinBars = org.jaltavia.R.attr.spinBars;
    public static final int spinnerDropDownItemStyle = org.jaltavia.R.attr.spinnerDropDownItemStyle;
    public static final int spinnerStyle = org.jaltavia.R.attr.spinnerStyle;
    public static final int splitTrack = org.jaltavia.R.attr.splitTrack;
    /**
     * srcCompat follows splitTrack because p (112) precedes r (114) at the second letter.
     */
    public static final int srcCompat = org.jaltavia.R.attr.srcCompat;
    /**
     * An underscore is 95, between Z (90) and a (97). Here it never decides the order, because
     * state already differs from srcCompat at t against r.
     */
    public static final int state_above_anchor = org.jaltavia.R.attr.state_above_anchor;
    /**
     * subMenuArrow precedes submitBackground because M (77) precedes m (109), which is the same
     * capital-first rule as dropDown and dropdown.
     */
    public static final int subMenuArrow = org.jaltavia.R.attr.subMenuArrow;
    public static final int submitBackground = org.jaltavia.R.attr.submitBackground;
    public static final int subtitle = org.jaltavia.R.attr.subtitle;
    public static final int subtitleTextAppearance = org.jaltavia.R.attr.subtitleTextAppearance;
    public static final int subtitleTextColor = org.jaltavia.R.attr.subtitleTextColor;
    public static final int subtitleTextStyle = org.jaltavia.R.attr.subtitleTextStyle;
    /**
     * suggestionRowLayout follows the subtitle names because b precedes g at the third letter; the
     * switch names come next because u precedes w.
     */
    public static final int suggestionRowLayout = org.jaltavia.R.attr.suggestionRowLayout;
    public static final int switchMinWidth = org.jaltavia.R.attr.switchMinWidth;
    public static final int switchPadding = org.jaltavia.R.attr.switchPadding;
    public static final int switchStyle = org.jaltavia.R.attr.switchStyle;
    public static final int switchTextAppearance = org.jaltavia.R.attr.switchTextAppearance;
    /**
     * textAllCaps precedes every textAppearance name because l (108) precedes p (112) after textA.
     */
    public static final int textAllCaps = org.jaltavia.R.attr.textAllCaps;
    public static final int textAppearanceLargePopupMenu = org.jaltavia.R.attr.textAppearanceLargePopupMenu;
    public static final int textAppearanceListItem = org.jaltavia.R.attr.textAppearanceListItem;
    public static final int textAppearanceListItemSecondary = org.jaltavia.R.attr.textAppearanceListItemSecondary;
    public static final int textAppearanceListItemSmall = org.jaltavia.R.attr.textAppearanceListItemSmall;
    public static final int textAppearancePopupMenuHeader = org.jaltavia.R.attr.textAppearancePopupMenuHeader;
    public static final int textAppearanceSearchResultSubtitle = org.jaltavia.R.attr.textAppearanceSearchResultSubtitle;
    public static final int textAppearanceSearchResultTitle = org.jaltavia.R.attr.textAppearanceSearchResultTitle;
    public static final int textAppearanceSmallPopupMenu = org.jaltavia.R.attr.textAppearanceSmallPopupMenu;
    public static final int textColorAlertDialogListItem = org.jaltavia.R.attr.textColorAlertDialogListItem;
    public static final int textColorSearchUrl = org.jaltavia.R.attr.textColorSearchUrl;
    /**
     * theme follows all the text names because e precedes h at the second letter.
     */
    public static final int theme = org.jaltavia.R.attr.theme;
    public static final int thickness = org.jaltavia.R.attr.thickness;
    /**
     * thumbTextPadding precedes thumbTint because e precedes i after the shared T.
     */
    public static final int thumbTextPadding = org.jaltavia.R.attr.thumbTextPadding;
    public static final int thumbTint = org.jaltavia.R.attr.thumbTint;
    public static final int thumbTintMode = org.jaltavia.R.attr.thumbTintMode;
    /**
     * tickMark follows thumbTintMode because h (104) precedes i (105) at the second letter.
     */
    public static final int tickMark = org.jaltavia.R.attr.tickMark;
    public static final int tickMarkTint = org.jaltavia.R.attr.tickMarkTint;
    public static final int tickMarkTintMode = org.jaltavia.R.attr.tickMarkTintMode;
    /**
     * tint precedes tintMode by the prefix rule and follows tickMarkTintMode because c precedes n
     * at the third letter.
     */
    public static final int tint = org.jaltavia.R.attr.tint;
    public static final int tintMode = org.jaltavia.R.attr.tintMode;
    public static final int title = org.jaltavia.R.attr.title;
    public static final int titleMargin = org.jaltavia.R.attr.titleMargin;
    public static final int titleMarginBottom = org.jaltavia.R.attr.titleMarginBottom;
    public static final int titleMarginEnd = org.jaltavia.R.attr.titleMarginEnd;
    public static final int titleMarginStart = org.jaltavia.R.attr.titleMarginStart;
    public static final int titleMarginTop = org.jaltavia.R.attr.titleMarginTop;
    /**
     * titleMargins follows titleMarginTop because T (84) precedes s (115), so the plural comes
     * after every sibling whose next letter is a capital.
     */
    public static final int titleMargins = org.jaltavia.R.attr.titleMargins;
    public static final int titleTextAppearance = org.jaltavia.R.attr.titleTextAppearance;
    public static final int titleTextColor = org.jaltavia.R.attr.titleTextColor;
    public static final int titleTextStyle = org.jaltavia.R.attr.titleTextStyle;
    /**
     * The toolbar names follow the title names because i precedes o at the second letter.
     */
    public static final int toolbarNavigationButtonStyle = org.jaltavia.R.attr.toolbarNavigationButtonStyle;
    public static final int toolbarStyle = org.jaltavia.R.attr.toolbarStyle;
    /**
     * tooltip names follow toolbar names because toolb and toolt differ at b (98) against t (116).
     */
    public static final int tooltipForegroundColor = org.jaltavia.R.attr.tooltipForegroundColor;
    public static final int tooltipFrameBackground = org.jaltavia.R.attr.tooltipFrameBackground;
    public static final int tooltipText = org.jaltavia.R.attr.tooltipText;
    /**
     * track follows tooltipText because o precedes r at the second letter.
     */
    public static final int track = org.jaltavia.R.attr.track;
    public static final int trackTint = org.jaltavia.R.attr.trackTint;
    public static final int trackTintMode = org.jaltavia.R.attr.trackTintMode;
    /**
     * ttcIndex follows trackTintMode because r (114) precedes t (116) at the second letter.
     */
    public static final int ttcIndex = org.jaltavia.R.attr.ttcIndex;
    /**
     * No name starts with u, so the v names follow directly; viewInflaterClass precedes voiceIcon
     * because i precedes o.
     */
    public static final int viewInflaterClass = org.jaltavia.R.attr.viewInflaterClass;
    public static final int voiceIcon = org.jaltavia.R.attr.voiceIcon;
    public static final int windowActionBar = org.jaltavia.R.attr.windowActionBar;
    public static final int windowActionBarOverlay = org.jaltavia.R.attr.windowActionBarOverlay;
    public static final int windowActionModeOverlay = org.jaltavia.R.attr.windowActionModeOverlay;
    /**
     * Major precedes Minor because a precedes i, and the Height pair precedes the Width pair
     * because H (72) precedes W (87).
     */
    public static final int windowFixedHeightMajor = org.jaltavia.R.attr.windowFixedHeightMajor;
    public static final int windowFixedHeightMinor = org.jaltavia.R.attr.windowFixedHeightMinor;
    public static final int windowFixedWidthMajor = org.jaltavia.R.attr.windowFixedWidthMajor;
    public static final int windowFixedWidthMinor = org.jaltavia.R.attr.windowFixedWidthMinor;
    /**
     * windowMinWidth follows windowFixedWidth because F (70) precedes M (77).
     */
    public static final int windowMinWidthMajor = org.jaltavia.R.attr.windowMinWidthMajor;
    public static final int windowMinWidthMinor = org.jaltavia.R.attr.windowMinWidthMinor;
    /**
     * windowNoTitle is last because N (78) follows M (77). A new window name after No, or any name
     * whose first letter comes after w, belongs below this line.
     */
    public static final int windowNoTitle = org.jaltavia.R.attr.windowNoTitle;
}
