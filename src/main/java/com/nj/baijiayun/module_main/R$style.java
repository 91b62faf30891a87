/*
 * Maps style names to fixed int values: each public static final int is a name callers read in
 * place of a raw hexadecimal number, for example R$style.AppTheme yields 0x7f110006. The class
 * holds no state and no logic; its private constructor keeps it from being instantiated, so it is
 * only read through its static fields. The names are declared in ASCII order, where capitals come
 * before the underscore and lowercase letters after it, but the values follow a different order,
 * so neighbouring lines can hold numbers far apart. Every field is a compile-time constant, which
 * Java copies into each class that reads it, so after a value changes, callers still hold the old
 * number until they are rebuilt.
 */
package com.nj.baijiayun.module_main;

/**
 * A top-level class whose own name contains a dollar sign, so other code must refer to it by the
 * exact name R$style. Being final, it cannot be subclassed, and every member is static.
 */
public final class R$style {
  /**
   * Lowest value in the class, 0x7f110000. From here through BJViewBigPicAnim at 0x7f110014 the
   * values rise by one per line in the same order as the names, so this opening stretch is the one
   * place where line order and value order agree without exception.
   */
  public static final int AlertDialog_AppCompat = 0x7f110000;
  /**
   * Renaming any field here breaks every caller that names it. Changing a number only reaches
   * callers that are rebuilt, because each caller copies the constant's value when it is built.
   */
  public static final int AlertDialog_AppCompat_Light = 0x7f110001;
  public static final int Animation_AppCompat_Dialog = 0x7f110002;
  public static final int Animation_AppCompat_DropDownUp = 0x7f110003;
  public static final int Animation_AppCompat_Tooltip = 0x7f110004;
  public static final int Animation_Design_BottomSheetDialog = 0x7f110005;
  public static final int AppTheme = 0x7f110006;
  public static final int AppWelcome = 0x7f110007;
  public static final int BJCommPaddingStyle = 0x7f110008;
  public static final int BJDialogStyle = 0x7f110009;
  public static final int BJFullscreenActionBarStyle = 0x7f11000a;
  public static final int BJFullscreenTheme = 0x7f11000b;
  public static final int BJGroupDialogStyle = 0x7f11000c;
  public static final int BJLiveCheckBox = 0x7f11000d;
  public static final int BJLiveDivider = 0x7f11000e;
  public static final int BJLiveDividerPad = 0x7f11000f;
  public static final int BJLiveFailTextStyle = 0x7f110010;
  public static final int BJLiveTextTitle = 0x7f110011;
  public static final int BJLiveToolbarItem = 0x7f110012;
  public static final int BJShareDialogAnim = 0x7f110013;
  public static final int BJViewBigPicAnim = 0x7f110014;
  /**
   * BaseAppTheme is listed before Base_AlertDialog_AppCompat because capital A (0x41) sorts below
   * the underscore (0x5F). Yet its value, 0x7f1100d1, comes after every Base_-prefixed value, the
   * largest of which is 0x7f1100d0. The six names that start with Base and have no underscore
   * after it take 0x7f1100d1 through 0x7f1100d6.
   */
  public static final int BaseAppTheme = 0x7f1100d1;
  public static final int BaseCourseFileItemOperateIconStyle = 0x7f1100d2;
  public static final int BaseCourseFileItemTextStyle = 0x7f1100d3;
  public static final int BaseTextStyle = 0x7f1100d4;
  public static final int BaseTextStyle12 = 0x7f1100d5;
  public static final int BaseTextStyle14 = 0x7f1100d6;
  /**
   * The Base_-prefixed values start at 0x7f110015, one past BJViewBigPicAnim (0x7f110014). They
   * then run up to 0x7f1100d0 at Base_Widget_MaterialComponents_TextInputLayout, though not in
   * line order.
   */
  public static final int Base_AlertDialog_AppCompat = 0x7f110015;
  public static final int Base_AlertDialog_AppCompat_Light = 0x7f110016;
  public static final int Base_Animation_AppCompat_Dialog = 0x7f110017;
  public static final int Base_Animation_AppCompat_DropDownUp = 0x7f110018;
  public static final int Base_Animation_AppCompat_Tooltip = 0x7f110019;
  public static final int Base_CardView = 0x7f11001a;
  /**
   * Here name order and value order cross. Base_DialogWindowTitleBackground_AppCompat is listed
   * first because B (0x42) sorts below the underscore, yet it holds 0x7f11001c, while
   * Base_DialogWindowTitle_AppCompat on the next line holds the smaller 0x7f11001b.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f11001c;
  public static final int Base_DialogWindowTitle_AppCompat = 0x7f11001b;
  /**
   * The Base_TextAppearance_ names run from 0x7f11001d to 0x7f11004c and rise by one per line in
   * listed order, because no name in the group sorts differently by letter and by underscore.
   */
  public static final int Base_TextAppearance_AppCompat = 0x7f11001d;
  public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f11001e;
  public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f11001f;
  public static final int Base_TextAppearance_AppCompat_Button = 0x7f110020;
  public static final int Base_TextAppearance_AppCompat_Caption = 0x7f110021;
  public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f110022;
  public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f110023;
  public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f110024;
  public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f110025;
  public static final int Base_TextAppearance_AppCompat_Headline = 0x7f110026;
  public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f110027;
  public static final int Base_TextAppearance_AppCompat_Large = 0x7f110028;
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f110029;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f11002a;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f11002b;
  public static final int Base_TextAppearance_AppCompat_Medium = 0x7f11002c;
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f11002d;
  public static final int Base_TextAppearance_AppCompat_Menu = 0x7f11002e;
  public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f11002f;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f110030;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f110031;
  public static final int Base_TextAppearance_AppCompat_Small = 0x7f110032;
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f110033;
  public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f110034;
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f110035;
  public static final int Base_TextAppearance_AppCompat_Title = 0x7f110036;
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f110037;
  public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f110038;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f110039;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f11003a;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f11003b;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f11003c;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f11003d;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f11003e;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f11003f;
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f110040;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f110041;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f110042;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f110043;
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f110044;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f110045;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f110046;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f110047;
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f110048;
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f110049;
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f11004a;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f11004b;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f11004c;
  /**
   * The Base_ThemeOverlay_ group is listed ahead of Base_Theme_ because O (0x4F) sorts below the
   * underscore. Its values, 0x7f11006c to 0x7f110074, still come after the whole Base_Theme_ run,
   * which spans 0x7f11004d to 0x7f11006b.
   */
  public static final int Base_ThemeOverlay_AppCompat = 0x7f11006c;
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f11006d;
  public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f11006e;
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f11006f;
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f110070;
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f110071;
  public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f110072;
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f110073;
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f110074;
  /**
   * The value sequence picks up here at 0x7f11004d, one past
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (0x7f11004c), skipping back over the
   * ThemeOverlay block listed just above.
   */
  public static final int Base_Theme_AppCompat = 0x7f11004d;
  public static final int Base_Theme_AppCompat_CompactMenu = 0x7f11004e;
  public static final int Base_Theme_AppCompat_Dialog = 0x7f11004f;
  /**
   * DialogWhenLarge is listed before Dialog_Alert because W sorts below the underscore. Its value,
   * 0x7f110053, is still above Dialog_Alert (0x7f110050), Dialog_FixedSize (0x7f110051) and
   * Dialog_MinWidth (0x7f110052).
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f110053;
  public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f110050;
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f110051;
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f110052;
  public static final int Base_Theme_AppCompat_Light = 0x7f110054;
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f110055;
  public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f110056;
  /**
   * The same crossing as the dark Dialog group: Light_DialogWhenLarge holds 0x7f11005a, above the
   * three Light_Dialog_ entries at 0x7f110057 to 0x7f110059 that are listed after it.
   */
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f11005a;
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f110057;
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f110058;
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f110059;
  /**
   * The MaterialComponents themes continue the Base_Theme_ run from 0x7f11005b to 0x7f11006b. The
   * DialogWhenLarge names again sit before their Dialog_ siblings while holding the highest value
   * of each small group, 0x7f110062 and 0x7f11006b.
   */
  public static final int Base_Theme_MaterialComponents = 0x7f11005b;
  public static final int Base_Theme_MaterialComponents_Bridge = 0x7f11005c;
  public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f11005d;
  public static final int Base_Theme_MaterialComponents_Dialog = 0x7f11005e;
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f110062;
  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f11005f;
  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f110060;
  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f110061;
  public static final int Base_Theme_MaterialComponents_Light = 0x7f110063;
  public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f110064;
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f110065;
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f110066;
  public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f110067;
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f11006b;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f110068;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f110069;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f11006a;
  /**
   * Base_V14_ThemeOverlay_ holds 0x7f11007c and 0x7f11007d, but it is listed before
   * Base_V14_Theme_, whose seven values run from 0x7f110075 to 0x7f11007b. This is the same
   * Overlay-before-underscore ordering seen in the unversioned group.
   */
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f11007c;
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f11007d;
  public static final int Base_V14_Theme_MaterialComponents = 0x7f110075;
  public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f110076;
  public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f110077;
  public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f110078;
  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f110079;
  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f11007a;
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f11007b;
  /**
   * Base_V21_ThemeOverlay_AppCompat_Dialog holds 0x7f110082, the highest V21 value, even though it
   * is listed ahead of the four Base_V21_Theme_ entries at 0x7f11007e to 0x7f110081.
   */
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f110082;
  public static final int Base_V21_Theme_AppCompat = 0x7f11007e;
  public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f11007f;
  public static final int Base_V21_Theme_AppCompat_Light = 0x7f110080;
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f110081;
  /**
   * The V22, V23, V26 and V28 groups have no Overlay entry, so their values rise by one per line
   * from 0x7f110083 to 0x7f11008b in listed order.
   */
  public static final int Base_V22_Theme_AppCompat = 0x7f110083;
  public static final int Base_V22_Theme_AppCompat_Light = 0x7f110084;
  public static final int Base_V23_Theme_AppCompat = 0x7f110085;
  public static final int Base_V23_Theme_AppCompat_Light = 0x7f110086;
  public static final int Base_V26_Theme_AppCompat = 0x7f110087;
  public static final int Base_V26_Theme_AppCompat_Light = 0x7f110088;
  public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f110089;
  public static final int Base_V28_Theme_AppCompat = 0x7f11008a;
  public static final int Base_V28_Theme_AppCompat_Light = 0x7f11008b;
  /**
   * The ordering crosses once more: Base_V7_ThemeOverlay_AppCompat_Dialog is 0x7f110090, above the
   * Base_V7_Theme_ values 0x7f11008c to 0x7f11008f listed below it. The Base_V7_Widget_ entries
   * then continue at 0x7f110091.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f110090;
  public static final int Base_V7_Theme_AppCompat = 0x7f11008c;
  public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f11008d;
  public static final int Base_V7_Theme_AppCompat_Light = 0x7f11008e;
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f11008f;
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f110091;
  public static final int Base_V7_Widget_AppCompat_EditText = 0x7f110092;
  public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f110093;
  /**
   * The Base_Widget_ run covers 0x7f110094 to 0x7f1100d0, and its last entry closes the
   * Base_-prefixed range.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 0x7f110094;
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f110095;
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f110096;
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f110097;
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f110098;
  public static final int Base_Widget_AppCompat_ActionButton = 0x7f110099;
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f11009a;
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f11009b;
  public static final int Base_Widget_AppCompat_ActionMode = 0x7f11009c;
  public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f11009d;
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f11009e;
  public static final int Base_Widget_AppCompat_Button = 0x7f11009f;
  /**
   * ButtonBar is listed before Button_Borderless because B sorts below the underscore. Yet
   * Base_Widget_AppCompat_ButtonBar is 0x7f1100a5, above the five Button_ variants at 0x7f1100a0
   * to 0x7f1100a4, and ButtonBar_AlertDialog follows at 0x7f1100a6.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1100a5;
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1100a6;
  public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1100a0;
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1100a1;
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1100a2;
  public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1100a3;
  public static final int Base_Widget_AppCompat_Button_Small = 0x7f1100a4;
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1100a7;
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1100a8;
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1100a9;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1100aa;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1100ab;
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1100ac;
  public static final int Base_Widget_AppCompat_EditText = 0x7f1100ad;
  public static final int Base_Widget_AppCompat_ImageButton = 0x7f1100ae;
  public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1100af;
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1100b0;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1100b1;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1100b2;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1100b3;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1100b4;
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1100b5;
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1100b6;
  public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1100b7;
  public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1100b8;
  public static final int Base_Widget_AppCompat_ListView = 0x7f1100b9;
  public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1100ba;
  public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1100bb;
  public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1100bc;
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1100bd;
  public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1100be;
  public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1100bf;
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1100c0;
  public static final int Base_Widget_AppCompat_RatingBar = 0x7f1100c1;
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1100c2;
  public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1100c3;
  public static final int Base_Widget_AppCompat_SearchView = 0x7f1100c4;
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1100c5;
  public static final int Base_Widget_AppCompat_SeekBar = 0x7f1100c6;
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1100c7;
  public static final int Base_Widget_AppCompat_Spinner = 0x7f1100c8;
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1100c9;
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1100ca;
  public static final int Base_Widget_AppCompat_Toolbar = 0x7f1100cb;
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1100cc;
  public static final int Base_Widget_Design_TabLayout = 0x7f1100cd;
  public static final int Base_Widget_MaterialComponents_Chip = 0x7f1100ce;
  public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f1100cf;
  public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f1100d0;
  /**
   * The values continue from BaseTextStyle14 (0x7f1100d6). BasicBottomDialog takes 0x7f1100d7, and
   * from here the values rise by one per line up to CommonToolBarBarStyle.
   */
  public static final int BasicBottomDialog = 0x7f1100d7;
  public static final int BasicCommonBottomDialog = 0x7f1100d8;
  public static final int BasicCommonDialog = 0x7f1100d9;
  public static final int BasicMultipleStatusViewStyle = 0x7f1100da;
  public static final int BasicMyDialogStyle = 0x7f1100db;
  public static final int BottomDialogStyle = 0x7f1100dc;
  public static final int CCAnimationActivity = 0x7f1100dd;
  public static final int CCAppBaseTheme = 0x7f1100de;
  public static final int CCAppTheme = 0x7f1100df;
  /**
   * CardView, CardView_Dark and CardView_Light are three distinct values, 0x7f1100e0 to
   * 0x7f1100e2. Code that compares a style value against CardView does not match the Dark or Light
   * variants.
   */
  public static final int CardView = 0x7f1100e0;
  public static final int CardView_Dark = 0x7f1100e1;
  public static final int CardView_Light = 0x7f1100e2;
  public static final int CommonAppTheme = 0x7f1100e3;
  public static final int CommonButton = 0x7f1100e4;
  public static final int CommonButtonNoRoud = 0x7f1100e5;
  public static final int CommonButtonStroke = 0x7f1100e6;
  public static final int CommonToolBarBarStyle = 0x7f1100e7;
  /**
   * The values are not a continuous run. After CommonToolBarBarStyle at 0x7f1100e7, the next value
   * in this class is 0x7f1100eb, so no style value can be found from its neighbour by adding or
   * subtracting one.
   */
  public static final int CustomProgressBarHorizontal = 0x7f1100eb;
  /**
   * From Dialog_FullScreen (0x7f1100ec) the values again rise by one per line through the
   * GroupClass, LeftMenu and Live entries up to LiveTextTitle at 0x7f110100.
   */
  public static final int Dialog_FullScreen = 0x7f1100ec;
  public static final int FullScreenTheme = 0x7f1100ed;
  public static final int GroupClassButtonBase = 0x7f1100ee;
  public static final int GroupClassChatMessageStyle = 0x7f1100ef;
  public static final int GroupClassChatOwnerStyle = 0x7f1100f0;
  public static final int GroupClassChatTimeStyle = 0x7f1100f1;
  /**
   * GroupClassText12, GroupClassText14 and GroupClassText16 are separate constants (0x7f1100f2,
   * 0x7f1100f3, 0x7f1100f4). The digits in their names are part of the name only; no arithmetic
   * relates them to their values.
   */
  public static final int GroupClassText12 = 0x7f1100f2;
  public static final int GroupClassText14 = 0x7f1100f3;
  public static final int GroupClassText16 = 0x7f1100f4;
  public static final int GroupClassTheme = 0x7f1100f5;
  public static final int LeftMenuImageStyle_H = 0x7f1100f6;
  public static final int LeftMenuImageStyle_V = 0x7f1100f7;
  public static final int LeftMenuStyle_H = 0x7f1100f8;
  public static final int LeftMenuStyle_V = 0x7f1100f9;
  public static final int LiveAppBaseTheme = 0x7f1100fa;
  public static final int LiveBaseDialogAnim = 0x7f1100fb;
  public static final int LiveBaseDialogFragment = 0x7f1100fc;
  public static final int LiveBaseSendMsgDialogAnim = 0x7f1100fd;
  public static final int LiveChatDialogFragment = 0x7f1100fe;
  public static final int LiveTextNormal = 0x7f1100ff;
  public static final int LiveTextTitle = 0x7f110100;
  public static final int MD_ActionButton = 0x7f110101;
  /**
   * MD_ActionButtonStacked is listed before MD_ActionButton_Text because S sorts below the
   * underscore. It holds 0x7f110103, which is one above MD_ActionButton_Text at 0x7f110102.
   */
  public static final int MD_ActionButtonStacked = 0x7f110103;
  public static final int MD_ActionButton_Text = 0x7f110102;
  public static final int MD_Dark = 0x7f110104;
  public static final int MD_Light = 0x7f110105;
  public static final int MD_WindowAnimation = 0x7f110106;
  /**
   * The three MainUser entries, at 0x7f110107 to 0x7f110109, sit between the MD group and
   * MyDialogStyle in both name order and value order.
   */
  public static final int MainUserHint = 0x7f110107;
  public static final int MainUserNormal = 0x7f110108;
  public static final int MainUserNum = 0x7f110109;
  public static final int MyDialogStyle = 0x7f11010a;
  /**
   * PUBLIC_SETTING_ITEM, written all in capitals, still sorts between MyDialogStyle and
   * Platform_AppCompat: after y (0x79) of My the comparison with PUBLIC reaches U (0x55) against l
   * (0x6C) of Platform, and capitals sort lower. Its value, 0x7f11010b, fits the same position.
   */
  public static final int PUBLIC_SETTING_ITEM = 0x7f11010b;
  /**
   * The Platform_ entries take 0x7f11010c to 0x7f110119 and rise by one per line in listed order.
   */
  public static final int Platform_AppCompat = 0x7f11010c;
  public static final int Platform_AppCompat_Light = 0x7f11010d;
  public static final int Platform_MaterialComponents = 0x7f11010e;
  public static final int Platform_MaterialComponents_Dialog = 0x7f11010f;
  public static final int Platform_MaterialComponents_Light = 0x7f110110;
  public static final int Platform_MaterialComponents_Light_Dialog = 0x7f110111;
  public static final int Platform_ThemeOverlay_AppCompat = 0x7f110112;
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f110113;
  public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f110114;
  public static final int Platform_V21_AppCompat = 0x7f110115;
  public static final int Platform_V21_AppCompat_Light = 0x7f110116;
  public static final int Platform_V25_AppCompat = 0x7f110117;
  public static final int Platform_V25_AppCompat_Light = 0x7f110118;
  public static final int Platform_Widget_AppCompat_Spinner = 0x7f110119;
  /**
   * The Public entries run from 0x7f11011a to 0x7f110130. The PushInOut entries continue directly
   * at 0x7f110131 to 0x7f110136.
   */
  public static final int PublicAnimTopInTopOut = 0x7f11011a;
  public static final int PublicAppSplash = 0x7f11011b;
  public static final int PublicAppTheme = 0x7f11011c;
  public static final int PublicAppWhiteBgTheme = 0x7f11011d;
  public static final int PublicBottomDialogAnimation = 0x7f11011e;
  public static final int PublicButton = 0x7f11011f;
  public static final int PublicButtonParent = 0x7f110120;
  public static final int PublicButtonRight = 0x7f110121;
  public static final int PublicButtonStroke = 0x7f110122;
  public static final int PublicCardView = 0x7f110123;
  public static final int PublicCodeEditStyle = 0x7f110124;
  public static final int PublicCouponDialog = 0x7f110125;
  public static final int PublicEditStyle = 0x7f110126;
  public static final int PublicForgetPwdTitle = 0x7f110127;
  public static final int PublicLoginTheme = 0x7f110128;
  public static final int PublicMainAppSplash = 0x7f110129;
  public static final int PublicMainPageTheme = 0x7f11012a;
  public static final int PublicNoAnimation = 0x7f11012b;
  public static final int PublicPhoneEditStyle = 0x7f11012c;
  public static final int PublicPreViewFileTheme = 0x7f11012d;
  public static final int PublicPwdEditStyle = 0x7f11012e;
  public static final int PublicToolBarTheme = 0x7f11012f;
  public static final int PublicTranslateStatusBarAppTheme = 0x7f110130;
  public static final int PushInOutFromCenter = 0x7f110131;
  public static final int PushInOutFromLeftBottom = 0x7f110132;
  public static final int PushInOutFromLeftTop = 0x7f110133;
  public static final int PushInOutFromRightBottom = 0x7f110134;
  public static final int PushInOutFromRightTop = 0x7f110135;
  public static final int PushInOutFromTop = 0x7f110136;
  /**
   * The RtlOverlay_ and RtlUnderlay_ entries span 0x7f110137 to 0x7f110147.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f110137;
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f110138;
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f110139;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f11013a;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f11013b;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f11013c;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f11013d;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f11013e;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f11013f;
  /**
   * SearchView_MagIcon is listed before Search_DropDown because V sorts below the underscore. Yet
   * it holds 0x7f110145, above all five Search_DropDown_ values at 0x7f110140 to 0x7f110144.
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f110145;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f110140;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f110141;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f110142;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f110143;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f110144;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f110146;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f110147;
  /**
   * A run of single names from SbbCheckBoxTheme (0x7f110148) to TabLayoutTextStyle (0x7f11014b)
   * bridges the Rtl block and the TextAppearance block.
   */
  public static final int SbbCheckBoxTheme = 0x7f110148;
  public static final int ScannerCheckBoxStyle = 0x7f110149;
  public static final int SelTheme = 0x7f11014a;
  public static final int TabLayoutTextStyle = 0x7f11014b;
  /**
   * The TextAppearance_ names start at 0x7f11014c and end at 0x7f11019f with
   * TextAppearance_Widget_AppCompat_Toolbar_Title. Within this block, value order matches listed
   * order throughout.
   */
  public static final int TextAppearance_AppCompat = 0x7f11014c;
  public static final int TextAppearance_AppCompat_Body1 = 0x7f11014d;
  public static final int TextAppearance_AppCompat_Body2 = 0x7f11014e;
  public static final int TextAppearance_AppCompat_Button = 0x7f11014f;
  public static final int TextAppearance_AppCompat_Caption = 0x7f110150;
  public static final int TextAppearance_AppCompat_Display1 = 0x7f110151;
  public static final int TextAppearance_AppCompat_Display2 = 0x7f110152;
  public static final int TextAppearance_AppCompat_Display3 = 0x7f110153;
  public static final int TextAppearance_AppCompat_Display4 = 0x7f110154;
  public static final int TextAppearance_AppCompat_Headline = 0x7f110155;
  public static final int TextAppearance_AppCompat_Inverse = 0x7f110156;
  public static final int TextAppearance_AppCompat_Large = 0x7f110157;
  public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f110158;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f110159;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f11015a;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f11015b;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f11015c;
  public static final int TextAppearance_AppCompat_Medium = 0x7f11015d;
  public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f11015e;
  public static final int TextAppearance_AppCompat_Menu = 0x7f11015f;
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f110160;
  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f110161;
  public static final int TextAppearance_AppCompat_Small = 0x7f110162;
  public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f110163;
  public static final int TextAppearance_AppCompat_Subhead = 0x7f110164;
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f110165;
  public static final int TextAppearance_AppCompat_Title = 0x7f110166;
  public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f110167;
  public static final int TextAppearance_AppCompat_Tooltip = 0x7f110168;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f110169;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f11016a;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f11016b;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f11016c;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f11016d;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f11016e;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f11016f;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f110170;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f110171;
  public static final int TextAppearance_AppCompat_Widget_Button = 0x7f110172;
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f110173;
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f110174;
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f110175;
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f110176;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f110177;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f110178;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f110179;
  public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f11017a;
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f11017b;
  /**
   * The Compat_Notification entries take 0x7f11017c to 0x7f110185. Each _Media entry sits right
   * after its plain partner, for example Info at 0x7f11017d and Info_Media at 0x7f11017e.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f11017c;
  public static final int TextAppearance_Compat_Notification_Info = 0x7f11017d;
  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f11017e;
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11017f;
  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f110180;
  public static final int TextAppearance_Compat_Notification_Media = 0x7f110181;
  public static final int TextAppearance_Compat_Notification_Time = 0x7f110182;
  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110183;
  public static final int TextAppearance_Compat_Notification_Title = 0x7f110184;
  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110185;
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f110186;
  public static final int TextAppearance_Design_Counter = 0x7f110187;
  public static final int TextAppearance_Design_Counter_Overflow = 0x7f110188;
  public static final int TextAppearance_Design_Error = 0x7f110189;
  public static final int TextAppearance_Design_HelperText = 0x7f11018a;
  public static final int TextAppearance_Design_Hint = 0x7f11018b;
  public static final int TextAppearance_Design_Snackbar_Message = 0x7f11018c;
  public static final int TextAppearance_Design_Tab = 0x7f11018d;
  public static final int TextAppearance_MaterialComponents_Body1 = 0x7f11018e;
  public static final int TextAppearance_MaterialComponents_Body2 = 0x7f11018f;
  public static final int TextAppearance_MaterialComponents_Button = 0x7f110190;
  public static final int TextAppearance_MaterialComponents_Caption = 0x7f110191;
  public static final int TextAppearance_MaterialComponents_Chip = 0x7f110192;
  public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f110193;
  public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f110194;
  public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f110195;
  public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f110196;
  public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f110197;
  public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f110198;
  public static final int TextAppearance_MaterialComponents_Overline = 0x7f110199;
  public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f11019a;
  public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f11019b;
  public static final int TextAppearance_MaterialComponents_Tab = 0x7f11019c;
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f11019d;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f11019e;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f11019f;
  /**
   * ThemeOverlay_ entries are listed before Theme_ entries because O sorts below the underscore.
   * Their values, 0x7f1101d0 to 0x7f1101e2, come after the whole Theme_ range, 0x7f1101a0 to
   * 0x7f1101cf.
   */
  public static final int ThemeOverlay_AppCompat = 0x7f1101d0;
  public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f1101d1;
  public static final int ThemeOverlay_AppCompat_Dark = 0x7f1101d2;
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f1101d3;
  public static final int ThemeOverlay_AppCompat_Dialog = 0x7f1101d4;
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f1101d5;
  public static final int ThemeOverlay_AppCompat_Light = 0x7f1101d6;
  public static final int ThemeOverlay_MaterialComponents = 0x7f1101d7;
  public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f1101d8;
  public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f1101d9;
  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f1101da;
  public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f1101db;
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1101dc;
  public static final int ThemeOverlay_MaterialComponents_Light = 0x7f1101dd;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f1101de;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f1101df;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1101e0;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1101e1;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1101e2;
  /**
   * The Theme_ values begin at 0x7f1101a0, one past the last TextAppearance_ value (0x7f11019f),
   * which sits on the line just above the ThemeOverlay block.
   */
  public static final int Theme_AppCompat = 0x7f1101a0;
  public static final int Theme_AppCompat_CompactMenu = 0x7f1101a1;
  public static final int Theme_AppCompat_DayNight = 0x7f1101a2;
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f1101a3;
  public static final int Theme_AppCompat_DayNight_Dialog = 0x7f1101a4;
  /**
   * DayNight_DialogWhenLarge holds 0x7f1101a7, above DayNight_Dialog_Alert (0x7f1101a5) and
   * DayNight_Dialog_MinWidth (0x7f1101a6), even though it is listed before them.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f1101a7;
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f1101a5;
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f1101a6;
  public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f1101a8;
  public static final int Theme_AppCompat_Dialog = 0x7f1101a9;
  /**
   * The same crossing: Theme_AppCompat_DialogWhenLarge is 0x7f1101ac, while the Dialog_Alert and
   * Dialog_MinWidth entries listed after it are 0x7f1101aa and 0x7f1101ab.
   */
  public static final int Theme_AppCompat_DialogWhenLarge = 0x7f1101ac;
  public static final int Theme_AppCompat_Dialog_Alert = 0x7f1101aa;
  public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f1101ab;
  public static final int Theme_AppCompat_Light = 0x7f1101ad;
  public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f1101ae;
  public static final int Theme_AppCompat_Light_Dialog = 0x7f1101af;
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f1101b2;
  public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f1101b0;
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f1101b1;
  public static final int Theme_AppCompat_Light_NoActionBar = 0x7f1101b3;
  public static final int Theme_AppCompat_NoActionBar = 0x7f1101b4;
  public static final int Theme_Design = 0x7f1101b5;
  public static final int Theme_Design_BottomSheetDialog = 0x7f1101b6;
  public static final int Theme_Design_Light = 0x7f1101b7;
  public static final int Theme_Design_Light_BottomSheetDialog = 0x7f1101b8;
  public static final int Theme_Design_Light_NoActionBar = 0x7f1101b9;
  public static final int Theme_Design_NoActionBar = 0x7f1101ba;
  public static final int Theme_MaterialComponents = 0x7f1101bb;
  public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1101bc;
  public static final int Theme_MaterialComponents_Bridge = 0x7f1101bd;
  public static final int Theme_MaterialComponents_CompactMenu = 0x7f1101be;
  public static final int Theme_MaterialComponents_Dialog = 0x7f1101bf;
  /**
   * Theme_MaterialComponents_DialogWhenLarge is 0x7f1101c2, above Dialog_Alert (0x7f1101c0) and
   * Dialog_MinWidth (0x7f1101c1) on the following lines. The Light variant repeats this at
   * 0x7f1101cb against 0x7f1101c9 and 0x7f1101ca.
   */
  public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1101c2;
  public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1101c0;
  public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f1101c1;
  public static final int Theme_MaterialComponents_Light = 0x7f1101c3;
  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f1101c4;
  public static final int Theme_MaterialComponents_Light_Bridge = 0x7f1101c5;
  public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f1101c6;
  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1101c7;
  public static final int Theme_MaterialComponents_Light_Dialog = 0x7f1101c8;
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f1101cb;
  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f1101c9;
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f1101ca;
  public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f1101cc;
  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f1101cd;
  public static final int Theme_MaterialComponents_NoActionBar = 0x7f1101ce;
  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f1101cf;
  /**
   * TimerEditTextStyle takes 0x7f1101e3, one past the last ThemeOverlay_ value (0x7f1101e2), so
   * the sequence resumes after the Theme and ThemeOverlay blocks.
   */
  public static final int TimerEditTextStyle = 0x7f1101e3;
  public static final int ToolbarItemStyle_V = 0x7f1101e4;
  public static final int UserImageStyle = 0x7f1101e5;
  public static final int UserTextStyle = 0x7f1101e6;
  public static final int VideoMenuMoreButton = 0x7f1101e7;
  public static final int VideoMenuResolutionStyle = 0x7f1101e8;
  public static final int ViewBigPicAnim = 0x7f1101e9;
  /**
   * The Widget_AppCompat_ values run from 0x7f1101ea to 0x7f110231. Apart from the ButtonBar
   * crossing below, their order follows the listed order.
   */
  public static final int Widget_AppCompat_ActionBar = 0x7f1101ea;
  public static final int Widget_AppCompat_ActionBar_Solid = 0x7f1101eb;
  public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f1101ec;
  public static final int Widget_AppCompat_ActionBar_TabText = 0x7f1101ed;
  public static final int Widget_AppCompat_ActionBar_TabView = 0x7f1101ee;
  public static final int Widget_AppCompat_ActionButton = 0x7f1101ef;
  public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1101f0;
  public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1101f1;
  public static final int Widget_AppCompat_ActionMode = 0x7f1101f2;
  public static final int Widget_AppCompat_ActivityChooserView = 0x7f1101f3;
  public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1101f4;
  public static final int Widget_AppCompat_Button = 0x7f1101f5;
  /**
   * Widget_AppCompat_ButtonBar is listed before the Button_ variants but holds 0x7f1101fb, above
   * Button_Borderless through Button_Small at 0x7f1101f6 to 0x7f1101fa.
   */
  public static final int Widget_AppCompat_ButtonBar = 0x7f1101fb;
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1101fc;
  public static final int Widget_AppCompat_Button_Borderless = 0x7f1101f6;
  public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1101f7;
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1101f8;
  public static final int Widget_AppCompat_Button_Colored = 0x7f1101f9;
  public static final int Widget_AppCompat_Button_Small = 0x7f1101fa;
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1101fd;
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1101fe;
  public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1101ff;
  public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f110200;
  public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f110201;
  public static final int Widget_AppCompat_EditText = 0x7f110202;
  public static final int Widget_AppCompat_ImageButton = 0x7f110203;
  public static final int Widget_AppCompat_Light_ActionBar = 0x7f110204;
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f110205;
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f110206;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f110207;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f110208;
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f110209;
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f11020a;
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f11020b;
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f11020c;
  public static final int Widget_AppCompat_Light_ActionButton = 0x7f11020d;
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f11020e;
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f11020f;
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f110210;
  public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f110211;
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f110212;
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f110213;
  public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f110214;
  public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f110215;
  public static final int Widget_AppCompat_Light_PopupMenu = 0x7f110216;
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f110217;
  public static final int Widget_AppCompat_Light_SearchView = 0x7f110218;
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f110219;
  public static final int Widget_AppCompat_ListMenuView = 0x7f11021a;
  public static final int Widget_AppCompat_ListPopupWindow = 0x7f11021b;
  public static final int Widget_AppCompat_ListView = 0x7f11021c;
  public static final int Widget_AppCompat_ListView_DropDown = 0x7f11021d;
  public static final int Widget_AppCompat_ListView_Menu = 0x7f11021e;
  public static final int Widget_AppCompat_PopupMenu = 0x7f11021f;
  public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f110220;
  public static final int Widget_AppCompat_PopupWindow = 0x7f110221;
  public static final int Widget_AppCompat_ProgressBar = 0x7f110222;
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f110223;
  public static final int Widget_AppCompat_RatingBar = 0x7f110224;
  public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f110225;
  public static final int Widget_AppCompat_RatingBar_Small = 0x7f110226;
  public static final int Widget_AppCompat_SearchView = 0x7f110227;
  public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f110228;
  public static final int Widget_AppCompat_SeekBar = 0x7f110229;
  public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f11022a;
  public static final int Widget_AppCompat_Spinner = 0x7f11022b;
  public static final int Widget_AppCompat_Spinner_DropDown = 0x7f11022c;
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f11022d;
  public static final int Widget_AppCompat_Spinner_Underlined = 0x7f11022e;
  public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f11022f;
  public static final int Widget_AppCompat_Toolbar = 0x7f110230;
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f110231;
  /**
   * The Widget_Compat_, Widget_Design_ and Widget_MaterialComponents_ entries continue the
   * sequence from 0x7f110232 with no break up to the ChipGroup crossing.
   */
  public static final int Widget_Compat_NotificationActionContainer = 0x7f110232;
  public static final int Widget_Compat_NotificationActionText = 0x7f110233;
  public static final int Widget_Design_AppBarLayout = 0x7f110234;
  public static final int Widget_Design_BottomNavigationView = 0x7f110235;
  public static final int Widget_Design_BottomSheet_Modal = 0x7f110236;
  public static final int Widget_Design_CollapsingToolbar = 0x7f110237;
  public static final int Widget_Design_FloatingActionButton = 0x7f110238;
  public static final int Widget_Design_NavigationView = 0x7f110239;
  public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f11023a;
  public static final int Widget_Design_Snackbar = 0x7f11023b;
  public static final int Widget_Design_TabLayout = 0x7f11023c;
  public static final int Widget_Design_TextInputLayout = 0x7f11023d;
  public static final int Widget_MaterialComponents_BottomAppBar = 0x7f11023e;
  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f11023f;
  public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f110240;
  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f110241;
  public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f110242;
  public static final int Widget_MaterialComponents_Button = 0x7f110243;
  public static final int Widget_MaterialComponents_Button_Icon = 0x7f110244;
  public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f110245;
  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f110246;
  public static final int Widget_MaterialComponents_Button_TextButton = 0x7f110247;
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f110248;
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f110249;
  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f11024a;
  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f11024b;
  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f11024c;
  public static final int Widget_MaterialComponents_CardView = 0x7f11024d;
  /**
   * ChipGroup is listed before the Chip_ variants because G sorts below the underscore. It holds
   * 0x7f110252, above Chip_Action through Chip_Filter at 0x7f11024e to 0x7f110251.
   */
  public static final int Widget_MaterialComponents_ChipGroup = 0x7f110252;
  public static final int Widget_MaterialComponents_Chip_Action = 0x7f11024e;
  public static final int Widget_MaterialComponents_Chip_Choice = 0x7f11024f;
  public static final int Widget_MaterialComponents_Chip_Entry = 0x7f110250;
  public static final int Widget_MaterialComponents_Chip_Filter = 0x7f110251;
  public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f110253;
  public static final int Widget_MaterialComponents_NavigationView = 0x7f110254;
  public static final int Widget_MaterialComponents_Snackbar = 0x7f110255;
  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f110256;
  public static final int Widget_MaterialComponents_TabLayout = 0x7f110257;
  public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f110258;
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f110259;
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f11025a;
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f11025b;
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f11025c;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f11025d;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f11025e;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f11025f;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f110260;
  public static final int Widget_MaterialComponents_Toolbar = 0x7f110261;
  /**
   * Eight Widget_MaterialProgressBar_ entries take 0x7f110262 to 0x7f110269, each NoPadding form
   * directly after its padded form.
   */
  public static final int Widget_MaterialProgressBar_ProgressBar = 0x7f110262;
  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 0x7f110263;
  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 0x7f110264;
  public static final int Widget_MaterialProgressBar_ProgressBar_Large = 0x7f110265;
  public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 0x7f110266;
  public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 0x7f110267;
  public static final int Widget_MaterialProgressBar_ProgressBar_Small = 0x7f110268;
  public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 0x7f110269;
  public static final int Widget_Support_CoordinatorLayout = 0x7f11026a;
  /**
   * WindowButton (0x7f11026b) is the last name starting with a capital. Every name that starts
   * with a lowercase letter is listed after it, because lowercase letters sort above all capitals.
   */
  public static final int WindowButton = 0x7f11026b;
  /**
   * The lowercase-initial names run from bjplayer_image (0x7f11026c) to zxing_CaptureTheme, and
   * their values rise by one per line.
   */
  public static final int bjplayer_image = 0x7f11026c;
  public static final int bjplayer_progressbar = 0x7f11026d;
  public static final int bjplayer_text_big = 0x7f11026e;
  public static final int bjplayer_text_normal = 0x7f11026f;
  public static final int bjplayer_text_small = 0x7f110270;
  public static final int bjplayer_text_super_big = 0x7f110271;
  public static final int bottom_menu_animation = 0x7f110272;
  public static final int common_crop_checkbox = 0x7f110273;
  public static final int common_crop_devider = 0x7f110274;
  public static final int common_crop_text_3c_18 = 0x7f110275;
  public static final int common_crop_text_99_14 = 0x7f110276;
  public static final int common_crop_text_white_base = 0x7f110277;
  public static final int common_crop_text_white_button = 0x7f110278;
  public static final int share_animation_group_class = 0x7f110279;
  /**
   * Highest value in the class, 0x7f11027a. Together with AlertDialog_AppCompat at 0x7f110000, it
   * bounds every constant declared here.
   */
  public static final int zxing_CaptureTheme = 0x7f11027a;

  /**
   * The only constructor is private and empty, so code outside this class cannot create an
   * instance. Because every field is static, an instance would hold nothing anyway.
   */
  private R$style() {}
}
