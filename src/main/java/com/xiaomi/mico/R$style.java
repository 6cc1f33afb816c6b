/*
 * Maps each style and theme resource name to the integer id the Android build assigned it, so Java
 * code can name a style without a string lookup. The class holds only public static final int
 * constants, with no methods and no state that changes. Each value is a compile-time constant, so
 * javac copies it into every class that reads it, and a changed value reaches those classes only
 * after they are recompiled too. Field names use underscores where the resource XML writes dots.
 */
package com.xiaomi.mico;

/**
 * Final so it cannot be subclassed, and every member is static, so callers read fields off the
 * class rather than off an instance.
 */
public final class R$style {
    /**
     * Fields are ordered by name, not by value, and the two orders do not always agree:
     * App_Divider, 2132017195, sits below AppTheme, 2132017255, in value but after it in the list,
     * so no code should step from one id to another to find a neighbouring style.
     */
    public static final int ActivityNoAnimation = 2132017156;
    public static final int AlbumCardView = 2132017158;
    /**
     * The AppTheme_ names share this prefix because the XML writes them as AppTheme.X. Under
     * Android's rule, a dotted style with no explicit parent inherits from the part before its
     * last dot, so an edit to AppTheme can carry into AppTheme_NoActionBar and the others.
     */
    public static final int AppTheme = 2132017255;
    public static final int AppTheme_AppBarOverlay = 2132017256;
    public static final int AppTheme_FullScreen = 2132017257;
    public static final int AppTheme_NoActionBar = 2132017258;
    public static final int AppTheme_PopupOverlay = 2132017259;
    /**
     * Divider names nest three deep. App_Divider_Horizontal_LeftMargin, 2132017197, and
     * App_Divider_Horizontal_Margin, 2132017198, differ only in their last segment, so a one-word
     * change in a caller switches to a different style.
     */
    public static final int App_Divider = 2132017195;
    public static final int App_Divider_Horizontal = 2132017196;
    public static final int App_Divider_Horizontal_LeftMargin = 2132017197;
    public static final int App_Divider_Horizontal_Margin = 2132017198;
    public static final int App_TabLayout = 2132017199;
    public static final int App_TabLayout_Skill = 2132017200;
    /**
     * These ids name text appearance styles, the kind applied through TextView.setTextAppearance
     * or a textAppearance attribute. Inverse, List and Tab stack further segments on the shared
     * App_TextAppearance prefix.
     */
    public static final int App_TextAppearance_Inverse = 2132017204;
    public static final int App_TextAppearance_Large = 2132017205;
    public static final int App_TextAppearance_Large_Inverse = 2132017206;
    public static final int App_TextAppearance_List = 2132017207;
    public static final int App_TextAppearance_List_Primary = 2132017208;
    public static final int App_TextAppearance_List_Secondary = 2132017209;
    public static final int App_TextAppearance_List_Tertiary = 2132017210;
    public static final int App_TextAppearance_Medium = 2132017211;
    public static final int App_TextAppearance_Medium_Inverse = 2132017212;
    public static final int App_TextAppearance_Small = 2132017213;
    public static final int App_TextAppearance_Small_Inverse = 2132017214;
    public static final int App_TextAppearance_Tab = 2132017215;
    public static final int App_TextAppearance_Tab_Discovery = 2132017216;
    /**
     * Tab_Discovery_V2, 2132017217, is a separate style from Tab_Discovery, 2132017216. V2 is one
     * more name segment, so under dotted inheritance it can build on Tab_Discovery.
     */
    public static final int App_TextAppearance_Tab_Discovery_V2 = 2132017217;
    public static final int App_Widget_Button_Dialog_Default = 2132017222;
    public static final int App_Widget_Button_Light = 2132017225;
    public static final int App_Widget_Button_LightPink = 2132017226;
    /**
     * Orange_Large_12 comes before Orange_Large_Stroke by name but holds the higher value,
     * 2132017230 against 2132017229. Ids keep their own order while the list follows names.
     */
    public static final int App_Widget_Button_Orange_Large_12 = 2132017230;
    public static final int App_Widget_Button_Orange_Large_Stroke = 2132017229;
    public static final int App_Widget_Button_Pink = 2132017231;
    public static final int App_Widget_Button_Pink_Large = 2132017232;
    public static final int App_Widget_Button_Transparent = 2132017235;
    public static final int App_Widget_Button_Transparent_DYT = 2132017236;
    public static final int App_Widget_Button_disable = 2132017237;
    public static final int App_Widget_CheckBox = 2132017238;
    public static final int App_Widget_ListItem_Description = 2132017239;
    public static final int App_Widget_ListView_Item = 2132017240;
    public static final int App_Widget_ListView_Item_Content = 2132017241;
    public static final int App_Widget_ListView_Item_Description = 2132017242;
    public static final int App_Widget_ListView_Item_LongDescription = 2132017243;
    public static final int App_Widget_ListView_Item_Title = 2132017244;
    public static final int App_Widget_ProgressBar_Horizontal = 2132017245;
    public static final int App_Widget_SearchContainer = 2132017246;
    public static final int App_Widget_SeekBar = 2132017247;
    /**
     * SeekBarV2 and SeekBarV3 have no separator before V, so their names do not nest them under
     * App_Widget_SeekBar. SeekBar_Light does nest under it, and it holds the lowest value of the
     * three, 2132017248.
     */
    public static final int App_Widget_SeekBarV2 = 2132017249;
    public static final int App_Widget_SeekBarV3 = 2132017250;
    public static final int App_Widget_SeekBar_Light = 2132017248;
    public static final int App_Widget_Spinner = 2132017251;
    public static final int App_Widget_ToggleButton = 2132017252;
    public static final int App_Widget_ToggleButtonCircle = 2132017253;
    /**
     * Theme ids and widget style ids share this class and one number space, so nothing in the int
     * type tells them apart. The name is the only guide when passing an id to an API that expects
     * a theme, such as a Dialog constructor's theme argument.
     */
    public static final int BottomDialogTheme = 2132017538;
    public static final int CommonActivityAnimation = 2132017555;
    public static final int CommonTheme = 2132017556;
    public static final int DebugSettingItem = 2132017564;
    public static final int DialogActivity = 2132017570;
    public static final int DividerV2 = 2132017586;
    public static final int Dialog_FullScreen = 2132017569;
    public static final int FullScreenBindDialogStyle = 2132017603;
    public static final int MusicDivider = 2132017801;
    /**
     * Passport and the Passport-prefixed fields after it form one family, with values between
     * 2132017819 and 2132017930.
     */
    public static final int Passport = 2132017819;
    /**
     * PassportWidget_EditText, 2132017930, and Passport_Widget_EditText, 2132017915, are different
     * styles that differ by one underscore in their names. Picking the wrong one still compiles
     * but styles the view differently.
     */
    public static final int PassportWidget_EditText = 2132017930;
    /**
     * Its lowercase letter sorts after every uppercase name in the Passport family. Its value,
     * 2132017919, comes just after Passport_Widget_ProgressBar's 2132017918, not among its
     * neighbours here.
     */
    public static final int Passport_accountRecycleHMargin = 2132017919;
    public static final int Passport_ActivatorPhoneInfoPadding = 2132017820;
    public static final int Passport_ActivatorPhoneNum = 2132017821;
    public static final int Passport_AlertDialog = 2132017822;
    public static final int Passport_Animation = 2132017823;
    public static final int Passport_Animation_Dialog = 2132017824;
    public static final int Passport_AreaCodeItemStyle = 2132017825;
    public static final int Passport_AreaCodeStyle = 2132017826;
    public static final int Passport_AreaImagePaddingRight = 2132017827;
    public static final int Passport_AreaSectionHeaderStyle = 2132017828;
    public static final int Passport_BlankWarnTitleText = 2132017829;
    public static final int Passport_BlueButton = 2132017830;
    public static final int Passport_ButtonNormal = 2132017831;
    public static final int Passport_ButtonNormal_Orange = 2132017832;
    public static final int Passport_ButtonNotice = 2132017833;
    public static final int Passport_CaptchaImageMarginLeft = 2132017834;
    public static final int Passport_DialogCustomPaddingH = 2132017835;
    public static final int Passport_DialogLayoutPadding = 2132017836;
    public static final int Passport_DialogMessageStyle = 2132017837;
    public static final int Passport_DialogTitleStyle = 2132017838;
    public static final int Passport_Divider = 2132017839;
    public static final int Passport_DividerHMargin = 2132017840;
    public static final int Passport_EditTextStyle = 2132017841;
    public static final int Passport_ErrorNoticeAppearance = 2132017842;
    public static final int Passport_ForgotPwdStyle = 2132017843;
    public static final int Passport_HyperLinkStyle = 2132017844;
    public static final int Passport_HyperLinkTextStyle = 2132017845;
    public static final int Passport_LayoutPadding = 2132017846;
    public static final int Passport_LeftLayoutGravity = 2132017847;
    public static final int Passport_LoginInfoNoticeAppearance = 2132017848;
    public static final int Passport_LoginNormalNoticeAppearance = 2132017849;
    public static final int Passport_LoginRegGuideTextStyle = 2132017850;
    public static final int Passport_LoginRegLayoutPadding = 2132017851;
    public static final int Passport_LoginRegTopPromptStyle = 2132017852;
    public static final int Passport_MiuiProvisionActionBarTitleStyle = 2132017853;
    public static final int Passport_MiuiProvisionActivatorPhoneNum = 2132017854;
    public static final int Passport_MiuiProvisionBlueButton = 2132017855;
    public static final int Passport_MiuiProvisionBlueButtonHasHorizontalMarginStyle = 2132017856;
    public static final int Passport_MiuiProvisionButtonNormal = 2132017857;
    public static final int Passport_MiuiProvisionEditViewStyle = 2132017858;
    public static final int Passport_MiuiProvisionEditViewStyle_InputPhoneNum = 2132017859;
    public static final int Passport_MiuiProvisionLoginRegBottomPanelHorizontalMarin = 2132017860;
    public static final int Passport_MiuiProvisionLoginRegHorizontalMargin = 2132017861;
    public static final int Passport_MiuiProvisionTextViewHasHorizontalMarginStyle = 2132017862;
    public static final int Passport_QuickLoginAccountNameStyle = 2132017863;
    public static final int Passport_QuickLoginLayoutHMargin = 2132017864;
    public static final int Passport_RegisterNewAccount = 2132017865;
    public static final int Passport_RightLayoutGravity = 2132017866;
    public static final int Passport_ShowPwdImgStyle = 2132017867;
    public static final int Passport_SyncFailedWarning = 2132017868;
    /**
     * Passport_TextAppearance heads a tree up to four segments deep. For example, under dotted
     * inheritance Passport_TextAppearance_Medium_Dialog_Light can build on Medium_Dialog, which
     * can build on Medium.
     */
    public static final int Passport_TextAppearance = 2132017869;
    public static final int Passport_TextAppearance_AlertDialogListItem = 2132017870;
    public static final int Passport_TextAppearance_AlertDialogListItem_SingleChoice = 2132017871;
    public static final int Passport_TextAppearance_DialogTitle = 2132017872;
    public static final int Passport_TextAppearance_Inverse = 2132017873;
    public static final int Passport_TextAppearance_Large = 2132017874;
    public static final int Passport_TextAppearance_Large_Inverse = 2132017875;
    public static final int Passport_TextAppearance_List = 2132017876;
    public static final int Passport_TextAppearance_List_Primary = 2132017877;
    public static final int Passport_TextAppearance_List_Secondary = 2132017878;
    public static final int Passport_TextAppearance_List_Secondary_Preference = 2132017879;
    public static final int Passport_TextAppearance_Medium = 2132017880;
    public static final int Passport_TextAppearance_Medium_Dialog = 2132017881;
    public static final int Passport_TextAppearance_Medium_Dialog_Light = 2132017882;
    public static final int Passport_TextAppearance_Medium_Inverse = 2132017883;
    public static final int Passport_TextAppearance_PreferenceList = 2132017884;
    public static final int Passport_TextAppearance_Small = 2132017885;
    public static final int Passport_TextAppearance_Small_Inverse = 2132017886;
    public static final int Passport_TextAppearance_Widget = 2132017887;
    public static final int Passport_TextAppearance_Widget_Button = 2132017888;
    public static final int Passport_TextAppearance_Widget_EditText = 2132017889;
    public static final int Passport_TextAppearance_WindowTitle = 2132017890;
    public static final int Passport_TextAppearance_WindowTitle_Subtitle = 2132017891;
    public static final int Passport_TextPrimary = 2132017892;
    public static final int Passport_TextSecondPrimary = 2132017893;
    /**
     * The Passport_Theme names nest the same way: Light, then Light_Dialog, then the Alert,
     * FixedSize and NoTitle variants, with values 2132017894 through 2132017899 in that order.
     */
    public static final int Passport_Theme = 2132017894;
    public static final int Passport_Theme_Light = 2132017895;
    public static final int Passport_Theme_Light_Dialog = 2132017896;
    public static final int Passport_Theme_Light_Dialog_Alert = 2132017897;
    public static final int Passport_Theme_Light_Dialog_FixedSize = 2132017898;
    public static final int Passport_Theme_Light_Dialog_NoTitle = 2132017899;
    public static final int Passport_Theme_Main = 2132017900;
    public static final int Passport_UnactivatedResendButton = 2132017901;
    public static final int Passport_UnactivatedVerifyButton = 2132017902;
    public static final int Passport_VCodeNoticeStyle = 2132017903;
    public static final int Passport_WarnTitleText = 2132017904;
    public static final int Passport_Widget = 2132017905;
    public static final int Passport_Widget_ActionBar = 2132017906;
    public static final int Passport_Widget_Button = 2132017907;
    /**
     * ButtonBar is listed before the Button_ names but holds 2132017912, above their 2132017907 to
     * 2132017911. Here too, the field list and the value order disagree.
     */
    public static final int Passport_Widget_ButtonBar = 2132017912;
    public static final int Passport_Widget_Button_Dialog = 2132017908;
    public static final int Passport_Widget_Button_Dialog_Default = 2132017909;
    public static final int Passport_Widget_Button_Positive = 2132017910;
    public static final int Passport_Widget_Button_Warning = 2132017911;
    public static final int Passport_Widget_CompoundButton_CheckBox = 2132017913;
    public static final int Passport_Widget_DialogTitle = 2132017914;
    public static final int Passport_Widget_EditText = 2132017915;
    public static final int Passport_Widget_ListView_Item = 2132017916;
    public static final int Passport_Widget_ListView_Item_SingleLine = 2132017917;
    public static final int Passport_Widget_ProgressBar = 2132017918;
    public static final int PlayerActivityAnimation = 2132017958;
    public static final int PlayerActivityTheme = 2132017959;
    public static final int PlayerShutdownTimerCancel = 2132017960;
    public static final int PlayerShutdownTimerDivider = 2132017961;
    public static final int PlayerShutdownTimerItem = 2132017962;
    public static final int PrivacyDialog = 2132017999;
    public static final int ShapeAppearanceOverlay_PlayerCover = 2132018091;
    public static final int SplashAdTheme = 2132018099;
    /**
     * These Voip names join their words with no separator, so the names imply no parent link
     * between Base and WithMargin. Any such link must come from the XML.
     */
    public static final int StyleVoipControlPanelLL = 2132018102;
    public static final int StyleVoipControlTextViewBase = 2132018103;
    public static final int StyleVoipControlTextViewWithMargin = 2132018104;
    public static final int Style_QQ_Music_ReAuth = 2132018101;
    public static final int Theme_SplashTheme = 2132018415;
    public static final int Theme_TransparentActivity = 2132018418;
    /**
     * TitleTextView_Des is a dotted child of TitleTextView, and its value follows it directly,
     * 2132018527 after 2132018526.
     */
    public static final int TitleTextView = 2132018526;
    public static final int TitleTextView_Des = 2132018527;
    public static final int VoipAvatarBoardImageView = 2132018541;
    public static final int VoipCardView = 2132018542;
    public static final int VoipKeyBoardBtn = 2132018543;
    public static final int VoipSelectImageView = 2132018544;
    public static final int VoipSelectTextView = 2132018545;
    public static final int Widget_Skill_RatingBar = 2132019181;
    /**
     * The lowercase names sort after all capitalised ones because lowercase letters follow
     * uppercase in character order. Their values are also the highest here, from 2132019210 to
     * 2132019226.
     */
    public static final int fav_list_tab = 2132019210;
    public static final int radio_button_style_add_baby_schedule_category = 2132019219;
    public static final int radio_button_style_add_baby_second_category = 2132019220;
    public static final int style_flash_sale_timer = 2132019223;
    public static final int style_flash_sale_timer_split = 2132019224;
    public static final int style_ximalaya_tip = 2132019225;
    /**
     * Fields come from the resource build. A value typed in here by hand refers to a packed style
     * only if it equals the id the build assigned.
     */
    public static final int tone_setting_language = 2132019226;
}
