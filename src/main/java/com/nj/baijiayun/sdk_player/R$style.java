/*
 * Holds 602 named int constants, one public static final int per name, with no methods, no mutable
 * state and no code that runs on its own. Because every field is a compile-time constant, Java
 * copies each number straight into any class that reads it, so no class loading, setup or call
 * order is involved. The values lie between 2131820544 and 2131821178. Declaration order does not
 * match value order in several places, and some values in that span are skipped. The private
 * constructor leaves the static fields as the only way to use the class.
 */
package com.nj.baijiayun.sdk_player;

/**
 * The class is final and has only static members, so it can be neither subclassed nor usefully
 * instantiated. The $ is an ordinary Java identifier character here, so source refers to the class
 * literally as R$style and to a field as R$style.AppTheme.
 */
public final class R$style {
    /**
     * This is the lowest value in the class. Because it is a constant variable, its number is
     * inlined into each class that reads it at compile time. If it is edited here, classes
     * compiled earlier keep 2131820544 until they are recompiled. Constants like this can also be
     * used directly as switch case labels.
     */
    public static final int AlertDialog_AppCompat = 2131820544;
    public static final int AlertDialog_AppCompat_Light = 2131820545;
    public static final int Animation_AppCompat_Dialog = 2131820546;
    public static final int Animation_AppCompat_DropDownUp = 2131820547;
    public static final int Animation_AppCompat_Tooltip = 2131820548;
    public static final int Animation_Design_BottomSheetDialog = 2131820549;
    /**
     * AppTheme's value, 2131820550, sits inside a run from AlertDialog_AppCompat (2131820544)
     * through Base_CardView (2131820570). In that run each field is exactly one more than the
     * field declared before it.
     */
    public static final int AppTheme = 2131820550;
    public static final int AppWelcome = 2131820551;
    /**
     * The BJ-prefixed fields run from 2131820552 to 2131820564, one value per name in declaration
     * order. Every field here is a plain int, so the compiler accepts any other int, such as one
     * from an unrelated constant table, wherever one of these is expected. A mix-up shows up only
     * at run time.
     */
    public static final int BJCommPaddingStyle = 2131820552;
    public static final int BJDialogStyle = 2131820553;
    public static final int BJFullscreenActionBarStyle = 2131820554;
    public static final int BJFullscreenTheme = 2131820555;
    public static final int BJGroupDialogStyle = 2131820556;
    public static final int BJLiveCheckBox = 2131820557;
    public static final int BJLiveDivider = 2131820558;
    public static final int BJLiveDividerPad = 2131820559;
    public static final int BJLiveFailTextStyle = 2131820560;
    public static final int BJLiveTextTitle = 2131820561;
    public static final int BJLiveToolbarItem = 2131820562;
    /**
     * BJShareDialogAnim (2131820563) and BJViewBigPicAnim (2131820564) differ by one.
     * ViewBigPicAnim, which has a similar name, is 2131821033, so a shared name suffix says
     * nothing about how close two values are.
     */
    public static final int BJShareDialogAnim = 2131820563;
    public static final int BJViewBigPicAnim = 2131820564;
    public static final int Base_AlertDialog_AppCompat = 2131820565;
    public static final int Base_AlertDialog_AppCompat_Light = 2131820566;
    public static final int Base_Animation_AppCompat_Dialog = 2131820567;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131820568;
    public static final int Base_Animation_AppCompat_Tooltip = 2131820569;
    /**
     * Base_CardView, at 2131820570, ends the first run in which declaration order and value order
     * agree.
     */
    public static final int Base_CardView = 2131820570;
    /**
     * This field is 2131820572, yet it is declared before Base_DialogWindowTitle_AppCompat at
     * 2131820571. Code that takes the next declared field to be one larger would get 2131820571 -
     * 2131820572 = -1 here.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131820572;
    public static final int Base_DialogWindowTitle_AppCompat = 2131820571;
    /**
     * From here through Base_TextAppearance_Widget_AppCompat_Toolbar_Title there are 48 fields
     * holding 2131820573 to 2131820620. 2131820620 - 2131820573 + 1 = 48, so this run has no
     * skipped values and follows declaration order.
     */
    public static final int Base_TextAppearance_AppCompat = 2131820573;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131820574;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131820575;
    public static final int Base_TextAppearance_AppCompat_Button = 2131820576;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131820577;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131820578;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131820579;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131820580;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131820581;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131820582;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131820583;
    public static final int Base_TextAppearance_AppCompat_Large = 2131820584;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131820585;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820586;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820587;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131820588;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131820589;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131820590;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131820591;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131820592;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131820593;
    public static final int Base_TextAppearance_AppCompat_Small = 2131820594;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131820595;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131820596;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131820597;
    public static final int Base_TextAppearance_AppCompat_Title = 2131820598;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131820599;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131820600;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820601;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820602;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820603;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820604;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820605;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820606;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820607;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131820608;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820609;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131820610;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131820611;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131820612;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820613;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820614;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820615;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131820616;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820617;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820618;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820619;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820620;
    /**
     * The Base_Theme_ fields continue directly from the text-appearance run: 2131820621 is one
     * above Base_TextAppearance_Widget_AppCompat_Toolbar_Title's 2131820620.
     */
    public static final int Base_Theme_AppCompat = 2131820621;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131820622;
    public static final int Base_Theme_AppCompat_Dialog = 2131820623;
    /**
     * DialogWhenLarge is declared before the three Dialog_ variants but holds 2131820627, one past
     * Dialog_MinWidth's 2131820626. The four values 2131820624 to 2131820627 are all used, just in
     * a different order from the declarations.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131820627;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131820624;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131820625;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131820626;
    /**
     * Base_Theme_AppCompat_Light, at 2131820628, follows directly after
     * Base_Theme_AppCompat_DialogWhenLarge's 2131820627, not after the field declared just above
     * it.
     */
    public static final int Base_Theme_AppCompat_Light = 2131820628;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131820629;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131820630;
    /**
     * The same ordering as the non-Light group: Light_DialogWhenLarge is 2131820634, after
     * Light_Dialog_Alert, FixedSize and MinWidth at 2131820631 to 2131820633.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131820634;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131820631;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131820632;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131820633;
    /**
     * The Base_Theme_MaterialComponents fields start at 2131820635, one past
     * Base_Theme_AppCompat_Light_DialogWhenLarge's 2131820634.
     */
    public static final int Base_Theme_MaterialComponents = 2131820635;
    public static final int Base_Theme_MaterialComponents_Bridge = 2131820636;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2131820637;
    public static final int Base_Theme_MaterialComponents_Dialog = 2131820638;
    /**
     * This field is 2131820642 and is declared ahead of Dialog_Alert (2131820639),
     * Dialog_FixedSize (2131820640) and Dialog_MinWidth (2131820641), so it is the largest of the
     * four.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131820642;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131820639;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131820640;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131820641;
    public static final int Base_Theme_MaterialComponents_Light = 2131820643;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131820644;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131820645;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131820646;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131820647;
    /**
     * Light_DialogWhenLarge is 2131820651, the top of the MaterialComponents theme block. The
     * three Light_Dialog_ variants below it take 2131820648 to 2131820650.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131820651;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131820648;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131820649;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131820650;
    /**
     * The Base_ThemeOverlay_ fields hold 2131820652 to 2131820660, nine values for nine names, in
     * declaration order.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131820652;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131820653;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131820654;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131820655;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131820656;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131820657;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131820658;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131820659;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131820660;
    /**
     * The two V14 ThemeOverlay fields hold 2131820668 and 2131820669. That is above the seven V14
     * Theme fields declared after them, which hold 2131820661 to 2131820667.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131820668;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131820669;
    public static final int Base_V14_Theme_MaterialComponents = 2131820661;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131820662;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131820663;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2131820664;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131820665;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131820666;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131820667;
    /**
     * Base_V21_ThemeOverlay_AppCompat_Dialog is 2131820674, higher than the four V21 Theme fields
     * that follow it (2131820670 to 2131820673).
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131820674;
    public static final int Base_V21_Theme_AppCompat = 2131820670;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131820671;
    public static final int Base_V21_Theme_AppCompat_Light = 2131820672;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131820673;
    /**
     * The V22, V23, V26 and V28 fields run without skips from 2131820675 to 2131820683 in
     * declaration order. Base_V26_Widget_AppCompat_Toolbar (2131820681) sits between the V26 and
     * V28 themes by value too.
     */
    public static final int Base_V22_Theme_AppCompat = 2131820675;
    public static final int Base_V22_Theme_AppCompat_Light = 2131820676;
    public static final int Base_V23_Theme_AppCompat = 2131820677;
    public static final int Base_V23_Theme_AppCompat_Light = 2131820678;
    public static final int Base_V26_Theme_AppCompat = 2131820679;
    public static final int Base_V26_Theme_AppCompat_Light = 2131820680;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131820681;
    public static final int Base_V28_Theme_AppCompat = 2131820682;
    public static final int Base_V28_Theme_AppCompat_Light = 2131820683;
    /**
     * As with V14 and V21, the V7 ThemeOverlay field (2131820688) is declared first but is
     * numbered after the V7 Theme fields at 2131820684 to 2131820687.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131820688;
    public static final int Base_V7_Theme_AppCompat = 2131820684;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131820685;
    public static final int Base_V7_Theme_AppCompat_Light = 2131820686;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131820687;
    /**
     * The three Base_V7_Widget_ fields hold 2131820689 to 2131820691. That closes the Base_V
     * block, whose 31 fields cover 2131820661 to 2131820691 with no skipped value.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131820689;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131820690;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131820691;
    /**
     * The Base_Widget_ fields hold 2131820692 to 2131820752. That is 61 values for the 61 names
     * through Base_Widget_MaterialComponents_TextInputLayout, although the order is not strictly
     * by value (see Base_Widget_AppCompat_ButtonBar).
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131820692;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131820693;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131820694;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131820695;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131820696;
    public static final int Base_Widget_AppCompat_ActionButton = 2131820697;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131820698;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131820699;
    public static final int Base_Widget_AppCompat_ActionMode = 2131820700;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131820701;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131820702;
    public static final int Base_Widget_AppCompat_Button = 2131820703;
    /**
     * ButtonBar is 2131820709 and ButtonBar_AlertDialog is 2131820710. The five Button_ variants
     * declared after them take the lower values 2131820704 to 2131820708.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131820709;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131820710;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131820704;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131820705;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131820706;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131820707;
    public static final int Base_Widget_AppCompat_Button_Small = 2131820708;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131820711;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131820712;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131820713;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131820714;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131820715;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131820716;
    public static final int Base_Widget_AppCompat_EditText = 2131820717;
    public static final int Base_Widget_AppCompat_ImageButton = 2131820718;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131820719;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131820720;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131820721;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131820722;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131820723;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131820724;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131820725;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131820726;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131820727;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131820728;
    public static final int Base_Widget_AppCompat_ListView = 2131820729;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131820730;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131820731;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131820732;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131820733;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131820734;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131820735;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131820736;
    public static final int Base_Widget_AppCompat_RatingBar = 2131820737;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131820738;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131820739;
    public static final int Base_Widget_AppCompat_SearchView = 2131820740;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131820741;
    public static final int Base_Widget_AppCompat_SeekBar = 2131820742;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131820743;
    public static final int Base_Widget_AppCompat_Spinner = 2131820744;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131820745;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131820746;
    public static final int Base_Widget_AppCompat_Toolbar = 2131820747;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131820748;
    /**
     * Base_Widget_Design_TabLayout (2131820749) and the three Base_Widget_MaterialComponents_
     * fields (2131820750 to 2131820752) end the Base_ range in value order.
     */
    public static final int Base_Widget_Design_TabLayout = 2131820749;
    public static final int Base_Widget_MaterialComponents_Chip = 2131820750;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131820751;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131820752;
    /**
     * BaseAppTheme at 2131820753 follows the Base_Widget_ range directly. The BaseTextStyle fields
     * continue to 2131820758.
     */
    public static final int BaseAppTheme = 2131820753;
    public static final int BaseCourseFileItemOperateIconStyle = 2131820754;
    public static final int BaseCourseFileItemTextStyle = 2131820755;
    public static final int BaseTextStyle = 2131820756;
    public static final int BaseTextStyle12 = 2131820757;
    public static final int BaseTextStyle14 = 2131820758;
    /**
     * The values jump here from BaseTextStyle14's 2131820758 to 2131820760. No field in this class
     * holds 2131820759, so adding one to a value does not reliably give another field's value.
     */
    public static final int BasicCommonBottomDialog = 2131820760;
    public static final int BasicCommonDialog = 2131820761;
    public static final int BasicMultipleStatusViewStyle = 2131820762;
    /**
     * BottomDialogStyle is 2131820764, after BasicMultipleStatusViewStyle's 2131820762. 2131820763
     * is not held by any field here.
     */
    public static final int BottomDialogStyle = 2131820764;
    public static final int CCAnimationActivity = 2131820765;
    public static final int CCAppBaseTheme = 2131820766;
    public static final int CCAppTheme = 2131820767;
    /**
     * CardView is 2131820768, while Base_CardView is 2131820570. That is 198 apart despite the
     * shared name, so related-looking names can be far apart in value.
     */
    public static final int CardView = 2131820768;
    public static final int CardView_Dark = 2131820769;
    public static final int CardView_Light = 2131820770;
    public static final int CommonAppTheme = 2131820771;
    public static final int CommonButton = 2131820772;
    public static final int CommonButtonNoRoud = 2131820773;
    public static final int CommonButtonStroke = 2131820774;
    public static final int CommonToolBarBarStyle = 2131820775;
    /**
     * CustomProgressBarHorizontal is 2131820779, following CommonToolBarBarStyle's 2131820775. The
     * three values 2131820776 to 2131820778 are not held by any field here.
     */
    public static final int CustomProgressBarHorizontal = 2131820779;
    public static final int Dialog_FullScreen = 2131820780;
    public static final int FullScreenTheme = 2131820781;
    public static final int GroupClassButtonBase = 2131820782;
    public static final int GroupClassChatMessageStyle = 2131820783;
    public static final int GroupClassChatOwnerStyle = 2131820784;
    public static final int GroupClassChatTimeStyle = 2131820785;
    public static final int GroupClassText12 = 2131820786;
    public static final int GroupClassText14 = 2131820787;
    public static final int GroupClassText16 = 2131820788;
    public static final int GroupClassTheme = 2131820789;
    public static final int LeftMenuImageStyle_H = 2131820790;
    public static final int LeftMenuImageStyle_V = 2131820791;
    public static final int LeftMenuStyle_H = 2131820792;
    public static final int LeftMenuStyle_V = 2131820793;
    public static final int LiveAppBaseTheme = 2131820794;
    public static final int LiveBaseDialogAnim = 2131820795;
    public static final int LiveBaseDialogFragment = 2131820796;
    public static final int LiveBaseSendMsgDialogAnim = 2131820797;
    public static final int LiveChatDialogFragment = 2131820798;
    public static final int LiveTextNormal = 2131820799;
    public static final int LiveTextTitle = 2131820800;
    /**
     * The MD_ fields hold 2131820801 to 2131820806, but not in declaration order.
     */
    public static final int MD_ActionButton = 2131820801;
    /**
     * MD_ActionButtonStacked is 2131820803 and is declared before MD_ActionButton_Text at
     * 2131820802.
     */
    public static final int MD_ActionButtonStacked = 2131820803;
    public static final int MD_ActionButton_Text = 2131820802;
    public static final int MD_Dark = 2131820804;
    public static final int MD_Light = 2131820805;
    public static final int MD_WindowAnimation = 2131820806;
    /**
     * Platform_AppCompat is 2131820812, five past MD_WindowAnimation's 2131820806. The fourteen
     * Platform_ fields then run without skips to 2131820825.
     */
    public static final int Platform_AppCompat = 2131820812;
    public static final int Platform_AppCompat_Light = 2131820813;
    public static final int Platform_MaterialComponents = 2131820814;
    public static final int Platform_MaterialComponents_Dialog = 2131820815;
    public static final int Platform_MaterialComponents_Light = 2131820816;
    public static final int Platform_MaterialComponents_Light_Dialog = 2131820817;
    public static final int Platform_ThemeOverlay_AppCompat = 2131820818;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131820819;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131820820;
    public static final int Platform_V21_AppCompat = 2131820821;
    public static final int Platform_V21_AppCompat_Light = 2131820822;
    public static final int Platform_V25_AppCompat = 2131820823;
    public static final int Platform_V25_AppCompat_Light = 2131820824;
    public static final int Platform_Widget_AppCompat_Spinner = 2131820825;
    /**
     * The PushInOut fields start at 2131820849, after Platform_Widget_AppCompat_Spinner's
     * 2131820825. 2131820849 - 2131820825 - 1 = 23 values in between are held by no field here.
     * The six PushInOut fields then run to 2131820854.
     */
    public static final int PushInOutFromCenter = 2131820849;
    public static final int PushInOutFromLeftBottom = 2131820850;
    public static final int PushInOutFromLeftTop = 2131820851;
    public static final int PushInOutFromRightBottom = 2131820852;
    public static final int PushInOutFromRightTop = 2131820853;
    public static final int PushInOutFromTop = 2131820854;
    /**
     * The RtlOverlay_ fields hold 2131820855 to 2131820869, fifteen values for fifteen names, with
     * one field out of declaration order.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131820855;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131820856;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131820857;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131820858;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131820859;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131820860;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131820861;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131820862;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131820863;
    /**
     * SearchView_MagIcon is 2131820869 and is declared before the five Search_DropDown fields,
     * which hold 2131820864 to 2131820868.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131820869;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131820864;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131820865;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131820866;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131820867;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131820868;
    /**
     * The two RtlUnderlay_ fields follow at 2131820870 and 2131820871. The four single fields
     * after them take 2131820872 to 2131820875.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131820870;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131820871;
    public static final int SbbCheckBoxTheme = 2131820872;
    public static final int ScannerCheckBoxStyle = 2131820873;
    public static final int SelTheme = 2131820874;
    public static final int TabLayoutTextStyle = 2131820875;
    /**
     * From here through TextAppearance_Widget_AppCompat_Toolbar_Title there are 84 fields holding
     * 2131820876 to 2131820959. 2131820959 - 2131820876 + 1 = 84, with no skips and in declaration
     * order.
     */
    public static final int TextAppearance_AppCompat = 2131820876;
    public static final int TextAppearance_AppCompat_Body1 = 2131820877;
    public static final int TextAppearance_AppCompat_Body2 = 2131820878;
    public static final int TextAppearance_AppCompat_Button = 2131820879;
    public static final int TextAppearance_AppCompat_Caption = 2131820880;
    public static final int TextAppearance_AppCompat_Display1 = 2131820881;
    public static final int TextAppearance_AppCompat_Display2 = 2131820882;
    public static final int TextAppearance_AppCompat_Display3 = 2131820883;
    public static final int TextAppearance_AppCompat_Display4 = 2131820884;
    public static final int TextAppearance_AppCompat_Headline = 2131820885;
    public static final int TextAppearance_AppCompat_Inverse = 2131820886;
    public static final int TextAppearance_AppCompat_Large = 2131820887;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131820888;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131820889;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131820890;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820891;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820892;
    public static final int TextAppearance_AppCompat_Medium = 2131820893;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131820894;
    public static final int TextAppearance_AppCompat_Menu = 2131820895;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131820896;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131820897;
    public static final int TextAppearance_AppCompat_Small = 2131820898;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131820899;
    public static final int TextAppearance_AppCompat_Subhead = 2131820900;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131820901;
    public static final int TextAppearance_AppCompat_Title = 2131820902;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131820903;
    public static final int TextAppearance_AppCompat_Tooltip = 2131820904;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820905;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820906;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820907;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820908;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820909;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820910;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131820911;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820912;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131820913;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131820914;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820915;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131820916;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131820917;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131820918;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820919;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820920;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820921;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131820922;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820923;
    /**
     * The TextAppearance_Compat_Notification fields hold 2131820924 to 2131820933, ten values
     * inside the larger TextAppearance_ run.
     */
    public static final int TextAppearance_Compat_Notification = 2131820924;
    public static final int TextAppearance_Compat_Notification_Info = 2131820925;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820926;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820927;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820928;
    public static final int TextAppearance_Compat_Notification_Media = 2131820929;
    public static final int TextAppearance_Compat_Notification_Time = 2131820930;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820931;
    public static final int TextAppearance_Compat_Notification_Title = 2131820932;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820933;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131820934;
    public static final int TextAppearance_Design_Counter = 2131820935;
    public static final int TextAppearance_Design_Counter_Overflow = 2131820936;
    public static final int TextAppearance_Design_Error = 2131820937;
    public static final int TextAppearance_Design_HelperText = 2131820938;
    public static final int TextAppearance_Design_Hint = 2131820939;
    public static final int TextAppearance_Design_Snackbar_Message = 2131820940;
    public static final int TextAppearance_Design_Tab = 2131820941;
    public static final int TextAppearance_MaterialComponents_Body1 = 2131820942;
    public static final int TextAppearance_MaterialComponents_Body2 = 2131820943;
    public static final int TextAppearance_MaterialComponents_Button = 2131820944;
    public static final int TextAppearance_MaterialComponents_Caption = 2131820945;
    public static final int TextAppearance_MaterialComponents_Chip = 2131820946;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2131820947;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2131820948;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2131820949;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2131820950;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2131820951;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2131820952;
    public static final int TextAppearance_MaterialComponents_Overline = 2131820953;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131820954;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131820955;
    public static final int TextAppearance_MaterialComponents_Tab = 2131820956;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820957;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820958;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820959;
    /**
     * The Theme_ fields hold 2131820960 to 2131821007, 48 values for 48 names. Inside this block
     * each DialogWhenLarge field is numbered after the Dialog_ variants that are declared below
     * it.
     */
    public static final int Theme_AppCompat = 2131820960;
    public static final int Theme_AppCompat_CompactMenu = 2131820961;
    public static final int Theme_AppCompat_DayNight = 2131820962;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131820963;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131820964;
    /**
     * Theme_AppCompat_DayNight_DialogWhenLarge is 2131820967, one above DayNight_Dialog_MinWidth's
     * 2131820966.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131820967;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131820965;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131820966;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131820968;
    public static final int Theme_AppCompat_Dialog = 2131820969;
    /**
     * Theme_AppCompat_DialogWhenLarge is 2131820972, after Dialog_Alert (2131820970) and
     * Dialog_MinWidth (2131820971).
     */
    public static final int Theme_AppCompat_DialogWhenLarge = 2131820972;
    public static final int Theme_AppCompat_Dialog_Alert = 2131820970;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131820971;
    public static final int Theme_AppCompat_Light = 2131820973;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131820974;
    public static final int Theme_AppCompat_Light_Dialog = 2131820975;
    /**
     * Theme_AppCompat_Light_DialogWhenLarge is 2131820978, after Light_Dialog_Alert (2131820976)
     * and Light_Dialog_MinWidth (2131820977).
     */
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131820978;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131820976;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131820977;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131820979;
    public static final int Theme_AppCompat_NoActionBar = 2131820980;
    public static final int Theme_Design = 2131820981;
    public static final int Theme_Design_BottomSheetDialog = 2131820982;
    public static final int Theme_Design_Light = 2131820983;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131820984;
    public static final int Theme_Design_Light_NoActionBar = 2131820985;
    public static final int Theme_Design_NoActionBar = 2131820986;
    public static final int Theme_MaterialComponents = 2131820987;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2131820988;
    public static final int Theme_MaterialComponents_Bridge = 2131820989;
    public static final int Theme_MaterialComponents_CompactMenu = 2131820990;
    public static final int Theme_MaterialComponents_Dialog = 2131820991;
    /**
     * Theme_MaterialComponents_DialogWhenLarge is 2131820994, after Dialog_Alert (2131820992) and
     * Dialog_MinWidth (2131820993).
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131820994;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2131820992;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131820993;
    public static final int Theme_MaterialComponents_Light = 2131820995;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131820996;
    public static final int Theme_MaterialComponents_Light_Bridge = 2131820997;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131820998;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131820999;
    public static final int Theme_MaterialComponents_Light_Dialog = 2131821000;
    /**
     * Theme_MaterialComponents_Light_DialogWhenLarge is 2131821003, after Light_Dialog_Alert
     * (2131821001) and Light_Dialog_MinWidth (2131821002).
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131821003;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131821001;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131821002;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131821004;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131821005;
    public static final int Theme_MaterialComponents_NoActionBar = 2131821006;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131821007;
    /**
     * The ThemeOverlay_ fields hold 2131821008 to 2131821026, nineteen values for nineteen names,
     * in declaration order.
     */
    public static final int ThemeOverlay_AppCompat = 2131821008;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131821009;
    public static final int ThemeOverlay_AppCompat_Dark = 2131821010;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131821011;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131821012;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131821013;
    public static final int ThemeOverlay_AppCompat_Light = 2131821014;
    public static final int ThemeOverlay_MaterialComponents = 2131821015;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131821016;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2131821017;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131821018;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2131821019;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131821020;
    public static final int ThemeOverlay_MaterialComponents_Light = 2131821021;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131821022;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131821023;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131821024;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131821025;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131821026;
    /**
     * TimerEditTextStyle through ViewBigPicAnim take 2131821027 to 2131821033 in declaration
     * order, just before the Widget_ range begins.
     */
    public static final int TimerEditTextStyle = 2131821027;
    public static final int ToolbarItemStyle_V = 2131821028;
    public static final int UserImageStyle = 2131821029;
    public static final int UserTextStyle = 2131821030;
    public static final int VideoMenuMoreButton = 2131821031;
    public static final int VideoMenuResolutionStyle = 2131821032;
    public static final int ViewBigPicAnim = 2131821033;
    /**
     * WindowButton is declared ahead of all Widget_ fields but holds 2131821163. That is one above
     * Widget_Support_CoordinatorLayout's 2131821162, so its value sits after the whole Widget_
     * block.
     */
    public static final int WindowButton = 2131821163;
    /**
     * The Widget_ fields hold 2131821034 to 2131821162. 2131821162 - 2131821034 + 1 = 129,
     * matching the 129 Widget_ names, though a few pairs are declared out of value order.
     */
    public static final int Widget_AppCompat_ActionBar = 2131821034;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131821035;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131821036;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131821037;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131821038;
    public static final int Widget_AppCompat_ActionButton = 2131821039;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131821040;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131821041;
    public static final int Widget_AppCompat_ActionMode = 2131821042;
    public static final int Widget_AppCompat_ActivityChooserView = 2131821043;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131821044;
    public static final int Widget_AppCompat_Button = 2131821045;
    /**
     * Widget_AppCompat_ButtonBar is 2131821051 and ButtonBar_AlertDialog is 2131821052. The five
     * Button_ variants declared after them hold 2131821046 to 2131821050.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131821051;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131821052;
    public static final int Widget_AppCompat_Button_Borderless = 2131821046;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131821047;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131821048;
    public static final int Widget_AppCompat_Button_Colored = 2131821049;
    public static final int Widget_AppCompat_Button_Small = 2131821050;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131821053;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131821054;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131821055;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131821056;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131821057;
    public static final int Widget_AppCompat_EditText = 2131821058;
    public static final int Widget_AppCompat_ImageButton = 2131821059;
    public static final int Widget_AppCompat_Light_ActionBar = 2131821060;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131821061;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131821062;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131821063;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131821064;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131821065;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131821066;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131821067;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131821068;
    public static final int Widget_AppCompat_Light_ActionButton = 2131821069;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131821070;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131821071;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131821072;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131821073;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131821074;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131821075;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131821076;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131821077;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131821078;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131821079;
    public static final int Widget_AppCompat_Light_SearchView = 2131821080;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131821081;
    public static final int Widget_AppCompat_ListMenuView = 2131821082;
    public static final int Widget_AppCompat_ListPopupWindow = 2131821083;
    public static final int Widget_AppCompat_ListView = 2131821084;
    public static final int Widget_AppCompat_ListView_DropDown = 2131821085;
    public static final int Widget_AppCompat_ListView_Menu = 2131821086;
    public static final int Widget_AppCompat_PopupMenu = 2131821087;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131821088;
    public static final int Widget_AppCompat_PopupWindow = 2131821089;
    public static final int Widget_AppCompat_ProgressBar = 2131821090;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131821091;
    public static final int Widget_AppCompat_RatingBar = 2131821092;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131821093;
    public static final int Widget_AppCompat_RatingBar_Small = 2131821094;
    public static final int Widget_AppCompat_SearchView = 2131821095;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131821096;
    public static final int Widget_AppCompat_SeekBar = 2131821097;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131821098;
    public static final int Widget_AppCompat_Spinner = 2131821099;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131821100;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131821101;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131821102;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131821103;
    public static final int Widget_AppCompat_Toolbar = 2131821104;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131821105;
    public static final int Widget_Compat_NotificationActionContainer = 2131821106;
    public static final int Widget_Compat_NotificationActionText = 2131821107;
    public static final int Widget_Design_AppBarLayout = 2131821108;
    public static final int Widget_Design_BottomNavigationView = 2131821109;
    public static final int Widget_Design_BottomSheet_Modal = 2131821110;
    public static final int Widget_Design_CollapsingToolbar = 2131821111;
    public static final int Widget_Design_FloatingActionButton = 2131821112;
    public static final int Widget_Design_NavigationView = 2131821113;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131821114;
    public static final int Widget_Design_Snackbar = 2131821115;
    public static final int Widget_Design_TabLayout = 2131821116;
    public static final int Widget_Design_TextInputLayout = 2131821117;
    public static final int Widget_MaterialComponents_BottomAppBar = 2131821118;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131821119;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2131821120;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131821121;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131821122;
    public static final int Widget_MaterialComponents_Button = 2131821123;
    public static final int Widget_MaterialComponents_Button_Icon = 2131821124;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131821125;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131821126;
    public static final int Widget_MaterialComponents_Button_TextButton = 2131821127;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131821128;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131821129;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131821130;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131821131;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131821132;
    public static final int Widget_MaterialComponents_CardView = 2131821133;
    /**
     * Widget_MaterialComponents_ChipGroup is 2131821138, declared ahead of the four Chip_ fields
     * at 2131821134 to 2131821137.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 2131821138;
    public static final int Widget_MaterialComponents_Chip_Action = 2131821134;
    public static final int Widget_MaterialComponents_Chip_Choice = 2131821135;
    public static final int Widget_MaterialComponents_Chip_Entry = 2131821136;
    public static final int Widget_MaterialComponents_Chip_Filter = 2131821137;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2131821139;
    public static final int Widget_MaterialComponents_NavigationView = 2131821140;
    public static final int Widget_MaterialComponents_Snackbar = 2131821141;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131821142;
    public static final int Widget_MaterialComponents_TabLayout = 2131821143;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2131821144;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131821145;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131821146;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131821147;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131821148;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131821149;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131821150;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131821151;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131821152;
    public static final int Widget_MaterialComponents_Toolbar = 2131821153;
    /**
     * The Widget_MaterialProgressBar_ fields hold 2131821154 to 2131821161, eight values in
     * declaration order.
     */
    public static final int Widget_MaterialProgressBar_ProgressBar = 2131821154;
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2131821155;
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 2131821156;
    public static final int Widget_MaterialProgressBar_ProgressBar_Large = 2131821157;
    public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 2131821158;
    public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 2131821159;
    public static final int Widget_MaterialProgressBar_ProgressBar_Small = 2131821160;
    public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 2131821161;
    /**
     * At 2131821162, this is the highest Widget_ value. The next value up, 2131821163, belongs to
     * WindowButton.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131821162;
    /**
     * The lowercase-named fields start at 2131821164, after every capitalised name's value. From
     * here to the end, 15 fields hold 2131821164 to 2131821178 without skips.
     */
    public static final int bjplayer_image = 2131821164;
    public static final int bjplayer_progressbar = 2131821165;
    public static final int bjplayer_text_big = 2131821166;
    public static final int bjplayer_text_normal = 2131821167;
    public static final int bjplayer_text_small = 2131821168;
    public static final int bjplayer_text_super_big = 2131821169;
    public static final int bottom_menu_animation = 2131821170;
    public static final int common_crop_checkbox = 2131821171;
    public static final int common_crop_devider = 2131821172;
    public static final int common_crop_text_3c_18 = 2131821173;
    public static final int common_crop_text_99_14 = 2131821174;
    public static final int common_crop_text_white_base = 2131821175;
    public static final int common_crop_text_white_button = 2131821176;
    public static final int share_animation_group_class = 2131821177;
    /**
     * 2131821178 is the highest value in the class. 2131821178 - 2131820544 + 1 = 635 possible
     * values against 602 fields, so 33 values in that span are held by no field here.
     */
    public static final int zxing_CaptureTheme = 2131821178;

    /**
     * Private, so no code outside the class can create an instance. The static constants remain
     * the only members that can be used.
     */
    private R$style() {
    }
}
