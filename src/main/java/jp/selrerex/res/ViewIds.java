/*
 * Maps readable names to the int IDs of screen elements, grouped by screen under short section
 * comments; every member is a public static final int set from a literal, and there are no
 * methods, shared state or call order to respect. Each field is a compile-time constant, so the
 * compiler copies its number into every class that reads it: an edited value reaches those classes
 * only when they are recompiled, and any field can serve as a switch case label. Declaration order
 * does not follow numeric order, but related names usually sit on consecutive values, which the
 * comments below use as a cross-check. Those comments quote each value as its offset above
 * 2131296000, so 835 means 2131296835 and 1061 means 2131297061.
 */
package jp.selrerex.res;

/** 画面部品のビューID */
public final class ViewIds {

	// ユーティリティ系
	public static final int linearLayout1 = 2131296328;
	/**
	 * linearLayout2 is 330, two above linearLayout1 (328), not one. The value between them, 329,
	 * is AppSetting_ChangeApnSetting, so the digits in these names do not give their numeric
	 * order.
	 */
	public static final int linearLayout2 = 2131296330;
	public static final int linearLayout3 = 2131296331;
	/**
	 * gridview holds 256, the lowest value in the class. The next eleven values, 257 to 267,
	 * belong to scrollview, webview, both, disabled, manualOnly, the four pull names, flip and
	 * rotate, all declared far below, so numeric neighbours have to be found by value rather than
	 * by position.
	 */
	public static final int gridview = 2131296256;

	// アニメーション
	public static final int ProgressIcon = 2131296282;

	// 共通コントロール(多画面で共通使用出来得るもの)
	public static final int AddressSearch_List = 2131296284;
	/**
	 * ErrorMessageText is 283, one above ProgressIcon (282). Together with the address entries
	 * around it they fill 276 to 287 with no gap; the lowest of them, 276, is
	 * AddressFragment_Container, declared in the personal address book block.
	 */
	public static final int ErrorMessageText = 2131296283;
	public static final int AddressList_Contaner = 2131296278;
	public static final int AddressList_Search = 2131296277;
	public static final int AddressListParent_Text = 2131296281;
	public static final int AddressListChild_Name = 2131296279;
	/**
	 * The address list entries are not declared in value order: AddressList_Search (277) is below
	 * AddressList_Contaner (278), followed by the child name (279), the expandable list (280) and
	 * the parent text (281). A new entry cannot take its number from the line above it.
	 */
	public static final int AddressList_ExpandableList = 2131296280;
	/**
	 * AddressView and its two child labels take three consecutive values, 285 to 287: the
	 * container first, then the display name, then the display value.
	 */
	public static final int AddressView = 2131296285;
	public static final int AddressViewChild_DispName = 2131296286;
	public static final int AddressViewChild_DispValue = 2131296287;
	/** アドレス帳画面のListView */
	public static final int AddressList_ListView = 2131297032;

	// ActionSheet
	public static final int ActionSheet_ActionLayout = 2131296268;
	/**
	 * The three action sheet IDs run 268, 269 and 270 in declaration order, directly after rotate
	 * (267) and before TreeLayoutParent (271).
	 */
	public static final int ActionSheet_LogoutBtn = 2131296269;
	public static final int ActionSheet_CancelBtn = 2131296270;

	// Admin
	public static final int Admin_Layout = 2131296288;
	/**
	 * The Admin block covers 288 to 303 except 302, which belongs to the field empty declared
	 * among the navigation entries. The layout and navigation take 288 and 289, then the three
	 * terminal text fields take 290 to 292.
	 */
	public static final int Admin_Navigation = 2131296289;
	public static final int Admin_TerminalIdText = 2131296290;
	public static final int Admin_TerminalUsageTypeText = 2131296291;
	public static final int Admin_TerminalStatusText = 2131296292;
	public static final int Admin_ContractIdEditText = 2131296293;
	public static final int Admin_Password = 2131296296;
	/**
	 * Label and edit-text pairs here do not share one offset. The user id label (294) is one below
	 * its edit text (295), but the contract id edit text (293) is four below its label
	 * Admin_ContractId (297), and the password label (296) is two below its edit text (298). Read
	 * each value from its own line rather than working it out from a partner.
	 */
	public static final int Admin_ContractId = 2131296297;
	public static final int Admin_UserIdEditText = 2131296295;
	public static final int Admin_UserId = 2131296294;
	public static final int Admin_PasswordEditText = 2131296298;
	public static final int Admin_OperationSelectButton = 2131296299;
	public static final int Admin_ExecuteActionText = 2131296300;
	public static final int Admin_ExecuteActionSelectButton = 2131296301;
	/**
	 * Admin_ExecuteButton jumps from the select button's 301 to 303 because 302 is assigned to
	 * empty.
	 */
	public static final int Admin_ExecuteButton = 2131296303;
	
	// Alert
	public static final int Alert_Message = 2131296304;
	/**
	 * The alert message and confirm button use 304 and 305, and the annotation edit subject
	 * follows immediately at 306.
	 */
	public static final int Alert_ConfirmBtn = 2131296305;

	// アノテーション編集画面
	public static final int AnnotationEdit_Subject = 2131296306;
	public static final int AnnotationEdit_NoteText = 2131296307;

	// アノテーションリスト画面
	public static final int AnnotationList_ListView = 2131296308;
	/**
	 * The annotation list view and this empty view hold 308 and 309, right after the edit screen's
	 * subject and note text at 306 and 307.
	 */
	public static final int AnnotationList_EmptyView = 2131296309;

	// アノテーション参照画面
	public static final int AnnotationView_AttachImage = 2131296318;
	public static final int AnnotationView_Subject = 2131296310;
	public static final int AnnotationView_CreateLabel = 2131296311;
	public static final int AnnotationView_CreateTime = 2131296312;
	public static final int AnnotationView_CreatedBy = 2131296313;
	public static final int AnnotationView_UpdateLabel = 2131296314;
	public static final int AnnotationView_UpdateTime = 2131296315;
	public static final int AnnotationView_UpdatedBy = 2131296316;
	/**
	 * The annotation view values run from the subject at 310 to the note text at 320.
	 * AnnotationView_AttachImage, although declared first, holds 318, between
	 * AnnotationView_Attachment (317) and AnnotationView_AttachmentName (319).
	 */
	public static final int AnnotationView_Attachment = 2131296317;
	public static final int AnnotationView_AttachmentName = 2131296319;
	public static final int AnnotationView_NoteText = 2131296320;

	// アプリ設定
	public static final int AppliSetting_UIGroup = 2131296841;
	/**
	 * The first app-setting block fills 841 to 861, which is 21 values. Its 19 declarations take
	 * all but two of them; AppSetting_UseTreeUI (843) and AppSetting_UseDesktopUI (844), declared
	 * further down, take the rest.
	 */
	public static final int AppSetting_UILabel = 2131296842;
	/**
	 * The three tiles run 847, 848 and 849 in name order. AppliSetting_UIImageGroup (846) and
	 * AppSetting_UILabel2 (845) are declared after the tiles but numbered below them.
	 */
	public static final int AppSetting_Tile1 = 2131296847;
	public static final int AppSetting_Tile2 = 2131296848;
	public static final int AppSetting_Tile3 = 2131296849;
	public static final int AppliSetting_UIImageGroup = 2131296846;
	public static final int AppSetting_UILabel2 = 2131296845;
	public static final int AppSetting_ScheduleTimeZone = 2131296854;
	/**
	 * By value the time-zone entries run CBOnOff_timeZone 850, mail group 851, mail-and-schedule
	 * zone 852, mail zone 853 and schedule zone 854. This differs from their declaration order.
	 */
	public static final int AppSetting_MailandScheduleTimeZone = 2131296852;
	public static final int AppliSetting_MailTimeZoneGroup = 2131296851;
	public static final int AppSetting_MailTimeZone = 2131296853;
	/**
	 * AppSetting_BrowserType is 855 and this label is 856. The normal and tab browser options
	 * follow at 857 and 858, so the two options are adjacent.
	 */
	public static final int AppSetting_BrowserTypeLabel = 2131296856;
	public static final int AppSetting_UseNormalBrowser = 2131296857;
	public static final int AppSetting_UseTabBrowser = 2131296858;
	public static final int CBOnOff_timeZone = 2131296850;
	public static final int AppSetting_BrowserType = 2131296855;
	/**
	 * The two pin-code check boxes (859, 860) and the change-pincode button (861) close the range
	 * that starts at 841.
	 */
	public static final int CBOnOff_pincodeAppliLock = 2131296859;
	public static final int CBOnOff_pincodeSimpleLogin = 2131296860;
	public static final int AppSetting_ChangePincodeBtn = 2131296861;

	/**
	 * The second app-setting block starts here at 324, then Version 325, IDSetting 326 and
	 * PassworddSetting 327. Within it, 328, 330 and 331 are the three linearLayout fields from the
	 * utility block, and 329 is AppSetting_ChangeApnSetting; the range ends with the signature
	 * button at 339.
	 */
	public static final int AppSetting_Navigation = 2131296324;
	public static final int AppSetting_IDSetting = 2131296326;
	public static final int AppSetting_PassworddSetting = 2131296327;
	public static final int AppSetting_Version = 2131296325;
	/**
	 * These two, 844 and 843, belong numerically to the 841 to 861 range above, not to the 324 to
	 * 339 range they are declared among.
	 */
	public static final int AppSetting_UseDesktopUI = 2131296844;
	public static final int AppSetting_UseTreeUI = 2131296843;
	public static final int AppSetting_ChangeApnSetting = 2131296329;
	/**
	 * omissionSavedEntry_Container holds 333, one above AppSetting_ApnNameText (332), which is
	 * declared after it.
	 */
	public static final int omissionSavedEntry_Container = 2131296333;
	public static final int AppSetting_ApnNameText = 2131296332;
	public static final int AppSetting_ScaleSizeLabel = 2131296335;
	/**
	 * The scale group (334) is one below its label (335). The three scale choices follow at 336
	 * (small), 337 (medium) and 338 (large), and AppSetting_MailSignatureBtn takes 339.
	 */
	public static final int AppliSetting_ScaleGroup = 2131296334;
	public static final int AppSetting_ScaleSmall = 2131296336;
	public static final int AppSetting_ScaleMedium = 2131296337;
	public static final int AppSetting_ScaleLarge = 2131296338;
	// Mailシグネチャ設定
	public static final int AppSetting_MailSignatureBtn = 2131296339;

	// Appointment
	public static final int Appointment_Subject = 2131296323;
	/**
	 * The Appointment values run backwards against their declaration: subject 323, period 322, row
	 * delete button 321. The three sit just below AppSetting_Navigation (324).
	 */
	public static final int Appointment_Period = 2131296322;
	public static final int AppointmentRow_DeleteBtn = 2131296321;

	// アタッチファイル一覧
	public static final int AttachList_ListView = 2131296340;

	/**
	 * The attach list row controls take 341 to 344 in declaration order, directly after
	 * AttachList_ListView (340). FileListRow_CheckBox to FileListRow_Filename (822 to 825) repeat
	 * the same four names in the same numeric order.
	 */
	public static final int AttachListRow_CheckBox = 2131296341;
	public static final int AttachListRow_Status = 2131296342;
	public static final int AttachListRow_ExtType = 2131296343;
	public static final int AttachListRow_Filename = 2131296344;

	// 添付ファイル画面
	public static final int AttachmentView_GoAttachListBtn = 2131296346;
	/**
	 * The go-to-attach-list button (346) is declared before this no-attachment label but numbered
	 * one above it (345).
	 */
	public static final int AttachmentView_NoAttachLabel = 2131296345;

	// 認証
	// ベーシック認証
	public static final int Auth_IdLabel = 2131296387;
	/**
	 * Auth_IdLabel 387, Auth_Id 388 and Auth_Password 389 are consecutive, but this label is 391.
	 * The values between and after are Login_Password (390) and Login_LoginBtn (392), so the
	 * basic-auth and login values interleave.
	 */
	public static final int Auth_PasswordLabel = 2131296391;
	public static final int Auth_Id = 2131296388;
	public static final int Auth_Password = 2131296389;

	/**
	 * Button01 (351) lies inside the PrevNext run: PrevNext_LSpace to PrevNext_More (347 to 350)
	 * are below it, and PrevNext_Btn (352) and PrevNext_RSpace (353) are above it.
	 */
	public static final int Button01 = 2131296351;

	// ログイン
	public static final int Login_LoginBtn = 2131296392;
	public static final int Login_Password = 2131296390;
	/**
	 * The login labels use 904 to 906 (id label, password label, auth key label). Login_Id is 873
	 * and Login_Password is 390, so the login fields draw on three separate ranges.
	 */
	public static final int Login_PasswordLabel = 2131296905;
	public static final int Login_Id = 2131296873;
	public static final int Login_IdLabel = 2131296904;
	public static final int Login_AuthKeyLabel = 2131296906;

	// ブックマークリスト(共通部品)
	public static final int Bookmark_TypeImage = 2131296365;
	/**
	 * The bookmark row values run 364 to 369, and this remove-trigger image (364) is one below
	 * Bookmark_TypeImage (365). Bookmark_MainView is 371, while BMAnimationIView_Bottom, declared
	 * after it, is 370.
	 */
	public static final int Bookmark_RemoveTriggerImage = 2131296364;
	public static final int BookmarkItem_FAccessory = 2131296366;
	public static final int BookmarkItem_Name = 2131296367;
	public static final int Bookmark_SortImage = 2131296368;
	public static final int Bookmark_RemoveButton = 2131296369;
	public static final int Bookmark_MainView = 2131296371;
	public static final int BMAnimationIView_Bottom = 2131296370;
	/**
	 * BookmarkList_ListView (376) and BMAnimationIView_Top (377) are separated from the rest of
	 * the bookmark values by 372 to 375. Those four are the titled navigation buttons, the back
	 * button and the title label from the navigation section.
	 */
	public static final int BookmarkList_ListView = 2131296376;
	public static final int BMAnimationIView_Top = 2131296377;

	// ブックマーク設定/編集
	public static final int BMEdit_TitledNavigationBar = 2131296354;
	public static final int BMEdit_LabelName = 2131296355;
	/**
	 * BMEdit_LabelName is 355 and this text is 357; the value between, 356, is
	 * InputTextView_Title. From 357 the block runs without gaps to 363 in declaration order.
	 */
	public static final int BMEdit_TextName = 2131296357;
	public static final int BMEdit_NameEditBtn = 2131296358;
	public static final int BMEdit_LabelUrl = 2131296359;
	public static final int BMEdit_TextUrl = 2131296360;
	public static final int BMEdit_UrlEditBtn = 2131296361;
	public static final int BMEdit_LabelParson = 2131296362;
	public static final int BMEdit_TextParson = 2131296363;

	// ブックマークフォルダ編集
	public static final int BMFEdit_TitledNavigationBar = 2131296378;
	public static final int BMFEdit_LabelName = 2131296379;
	/**
	 * In the same way, this text (381) follows BMFEdit_LabelName (379) with InputTextView_EditBtn
	 * (380) between them. The block ends at 384, and BMFList takes 385 and 386.
	 */
	public static final int BMFEdit_TextName = 2131296381;
	public static final int BMFEdit_NameEditBtn = 2131296382;
	public static final int BMFEdit_LabelParson = 2131296383;
	public static final int BMFEdit_TextParson = 2131296384;
	
	
	// ブックマークフォルダリスト
	public static final int BMFList_TitledNavigation = 2131296385;
	public static final int BMFList_List = 2131296386;

	// 汎用項目ボタン表示
	public static final int InputTextView_Title = 2131296356;
	public static final int InputTextView_EditBtn = 2131296380;
	/**
	 * The InputTextView values are split. The title (356) and edit button (380) sit inside the two
	 * bookmark edit ranges, while this content field (895) and the call button (896) are adjacent
	 * elsewhere.
	 */
	public static final int InputTextView_Content = 2131296895;
	public static final int InputTextView_CallBtn = 2131296896;

	// ナビゲーション
	public static final int TitledNavigation_RightBtn = 2131296373;
	/**
	 * This left button (372) is one below TitledNavigation_RightBtn (373), although declared after
	 * it. Navigation_BackBtn (374) and TitledNavigation_TitleLabel (375) complete the run.
	 */
	public static final int TitledNavigation_LeftBtn = 2131296372;
	public static final int Navigation_BackBtn = 2131296374;
	/**
	 * Navigation_DoneBtn alone is 840. It sits between PasswordInput_Password (839) and the first
	 * app-setting value (841).
	 */
	public static final int Navigation_DoneBtn = 2131296840;

	public static final int TitledNavigation_TitleLabel = 2131296375;

	/**
	 * Values 562 to 575 form one run: CalendarGroupList 562, linearLayout_Bottom 563,
	 * viewingSegmentGroup 564, leftBtn 565, allButton 566, reciveButton 567, calledButton 568,
	 * listView_ch 569, the call_history names at 570 to 574, and previewView 575. The first four
	 * declared here count down from 566 to 563.
	 */
	public static final int allButton = 2131296566;
	public static final int leftBtn = 2131296565;
	public static final int viewingSegmentGroup = 2131296564;
	public static final int linearLayout_Bottom = 2131296563;
	public static final int reciveButton = 2131296567;
	public static final int calledButton = 2131296568;
	public static final int webview = 2131296258;
	public static final int scrollview = 2131296257;
	/**
	 * both, disabled and manualOnly take 259, 260 and 261 in that order, directly after webview
	 * (258).
	 */
	public static final int both = 2131296259;
	public static final int disabled = 2131296260;
	public static final int manualOnly = 2131296261;
	/**
	 * By value the call_history names run delete button 570, icon 571, subject 572, outline 573
	 * and info button 574, which is not their declaration order.
	 */
	public static final int call_history_outline = 2131296573;
	public static final int call_history_icon = 2131296571;
	public static final int call_history_subject = 2131296572;
	public static final int call_history_delete_button = 2131296570;
	public static final int call_history_info_button = 2131296574;
	public static final int previewView = 2131296575;
	/**
	 * trash_icon is 867. That places it inside the icon-top range, between
	 * IconTopMenuBackgroundImage (866) and IconTopBalloon (868).
	 */
	public static final int trash_icon = 2131296867;
	/**
	 * The four pull names hold 262 to 265 in the order declared, and flip and rotate follow at 266
	 * and 267.
	 */
	public static final int pullDownFromTop = 2131296262;
	public static final int pullFromEnd = 2131296263;
	public static final int pullFromStart = 2131296264;
	public static final int pullUpFromBottom = 2131296265;
	public static final int flip = 2131296266;
	public static final int rotate = 2131296267;
	public static final int listView_ch = 2131296569;
	/**
	 * empty is 302, the one value missing from the Admin run 288 to 303.
	 */
	public static final int empty = 2131296302;

	/**
	 * The icon-top values start at IconTopBackground 862, then the sortable grid view 863,
	 * IconTopMenu 864, the grid view contents 865 and the menu background image 866;
	 * IconTopBalloon is 868. IconTopNodeRoot (881) and IconTopNodeParent (882) sit directly below
	 * the node image, badge and service name at 883 to 885.
	 */
	public static final int IconTopMenu = 2131296864;
	/**
	 * DialerBtn (877) and CA (878) are numbered inside the first login screen's range 869 to 880.
	 */
	public static final int DialerBtn = 2131296877;
	public static final int IconTopMenuBackgroundImage = 2131296866;
	public static final int IconTopBackground = 2131296862;
	public static final int IconTopSortableGridView = 2131296863;
	public static final int IconTopNodeRoot = 2131296881;
	public static final int IconTopNodeParent = 2131296882;
	public static final int IconTopSortableGridViewContents = 2131296865;
	public static final int IconTopBalloon = 2131296868;
	public static final int Login_LoginImageBtn = 2131296874;
	public static final int Login_AppLogo = 2131296871;
	public static final int Relogin_AppLogo = 2131296887;
	public static final int ReLogin_LoginImageBtn = 2131296888;
	/**
	 * The re-login screen's center layout, logo and image button take 886, 887 and 888. This
	 * button and ReLogin_PasswordLabel, however, are 1097 and 1096, between RadioModal_Group
	 * (1095) and ScheduleEdit_Begin (1098).
	 */
	public static final int ReLogin_LoginBtn = 2131297097;
	public static final int ReLogin_PasswordLabel = 2131297096;
	/**
	 * The first login screen fills 869 to 880 except 870, 877 and 878. By value: center layout
	 * 869, logo 871, auth key 872, id 873, image button 874, edit-URI label and button 875 and
	 * 876, alert image 879 and alert message 880.
	 */
	public static final int LoginCenterLayout = 2131296869;
	public static final int ReLoginCenterLayout = 2131296886;
	public static final int Login_EditUriBtnLabel = 2131296875;
	public static final int Login_EditUriBtn = 2131296876;
	public static final int Login_AuthKey = 2131296872;
	public static final int CA = 2131296878;
	public static final int Login_AlertImage = 2131296879;
	public static final int Login_AlertMessage = 2131296880;
	/**
	 * The VPNSSO entries, from this view down to VPNSSO_ReLogin_View, occupy 1183 to 1191 in
	 * declaration order. They continue directly from the last UriSetting value (1182): logo 1184,
	 * auth key label 1185, auth key 1186, login button 1187, edit-URI button 1188, then the alert
	 * image and message at 1189 and 1190.
	 */
	public static final int VPNSSO_Login_View = 2131297183;

	public static final int VPNSSOLogin_AppLogo = 2131297184;
	public static final int VPNSSOLogin_AuthKeyLabel = 2131297185;
	public static final int VPNSSOLogin_AuthKey = 2131297186;
	public static final int VPNSSOLogin_LoginBtn = 2131297187;
	public static final int VPNSSOLogin_EditUriBtn = 2131297188;
	public static final int VPNSSOLogin_AlertImage = 2131297189;
	public static final int VPNSSOLogin_AlertMessage = 2131297190;

	public static final int VPNSSO_ReLogin_View = 2131297191;

	// OUアドレスリスト行
	public static final int OUAddrListRow_UserName = 2131297047;
	/**
	 * The OU address row's user name (1047) and OU name (1048) sit right after
	 * AddressTree_ExpandableList (1046) and before ServiceListMain (1049).
	 */
	public static final int OUAddrListRow_OUName = 2131297048;

	// Main
	public static final int CalendarGroupList = 2131296562;
	/**
	 * MainRoot 1028, Main_Tree 1029 and Main_ListView 1030 are consecutive but declared in
	 * reverse. CalendarGroupList, grouped under this heading, is 562 and belongs to the 562 to 575
	 * run.
	 */
	public static final int Main_ListView = 2131297030;
	public static final int Main_Tree = 2131297029;

	public static final int MainRoot = 2131297028;

	// メモ
	public static final int MemoCtrl_Button = 2131297031;

	/**
	 * This list view (1131) is followed by ServiceListRow_Text (1132). ServiceListMain,
	 * ServiceListFrameLayout and ServiceListView use the separate range 1049 to 1051.
	 */
	public static final int ServiceList_ListView = 2131297131;

	/**
	 * The service list item image, badge and description (892 to 894) follow the desktop service
	 * main, frame layout and list view (889 to 891), so the six form one run.
	 */
	public static final int ServiceListItem_MainImage = 2131296892;
	public static final int ServiceListItem_BadgeImage = 2131296893;
	public static final int ServiceListItem_Description = 2131296894;
	
	// password
	public static final int Password_text = 2131297061;
	/**
	 * Password_text 1061, Button_OK 1062, Button_Cancel 1063, textView1 1064 and textView2 1065
	 * are consecutive. PasswordWrite_text, declared second, is numbered last at 1066, and
	 * TableLayout01 and TableRow01 then take 1067 and 1068.
	 */
	public static final int PasswordWrite_text = 2131297066;
	public static final int Button_OK = 2131297062;
	public static final int Button_Cancel = 2131297063;
	public static final int textView1 = 2131297064;
	public static final int textView2 = 2131297065;

	public static final int TableLayout01 = 2131297067;
	public static final int TableRow01 = 2131297068;

	/**
	 * button (837) and message (836) sit next to label (835), which is declared further down, so
	 * the three single-word names share the run 835 to 837.
	 */
	public static final int button = 2131296837;
	public static final int message = 2131296836;

	public static final int ServiceListRow_Text = 2131297132;
	/**
	 * The service setting name and container (1133, 1134) lead into Search_Image, Search_Input and
	 * Search_Btn (1135 to 1137). SitemapRoot 1138, Sitemap_Tree 1139 and Sitemap_RightPane 1140
	 * follow.
	 */
	public static final int ServiceSetting_ServiceName = 2131297133;
	public static final int ServiceSetting_Container = 2131297134;
	public static final int Sitemap_Tree = 2131297139;
	public static final int Sitemap_RightPane = 2131297140;
	public static final int SitemapRoot = 2131297138;

	// SVGTページャ
	public static final int SvgtPager_SeekBar = 2131297143;
	/**
	 * The pager's page number (1142) is one below its seek bar (1143), although declared after it.
	 * svgtviewer_layout is 1141, and track, indicator, tabbar and pager follow at 1144 to 1147.
	 */
	public static final int SvgtPager_PageNum = 2131297142;

	// SVGTレイアウト
	public static final int svgtviewer_layout = 2131297141;
	public static final int track = 2131297144;
	public static final int indicator = 2131297145;
	public static final int tabbar = 2131297146;
	public static final int pager = 2131297147;

	/**
	 * FileList_Search is 820. It comes directly after btnDelete (819) and directly before
	 * FileList_ListView (821) and the six FileListRow values at 822 to 827.
	 */
	public static final int FileList_Search = 2131296820;

    /* カレンダー月表示 */
	public static final int CalendarMonth_ListView = 2131296501;
	/**
	 * The month screen's values outside the grid run 493 to 502: CalendarDay_Name 493, the day
	 * list and its empty view 494 and 495, the day-select range, title and place 496 to 498, the
	 * day message 499, this month container 500, the list 501 and the empty view 502.
	 * CalendarMonth_MonthView alone is 782.
	 */
	public static final int CalendarMonth_MonthContainer = 2131296500;
	public static final int CalendarMonth_MonthView = 2131296782;
	public static final int CalendarMonth_DaySelect_DateRange = 2131296496;
	public static final int CalendarMonth_DaySelect_Title = 2131296497;
	public static final int CalendarMonth_DaySelect_Place = 2131296498;
	public static final int CalendarDay_Name = 2131296493;
	public static final int CalendarMonth_Day_Message = 2131296499;
	public static final int CalendarMonth_EmptyView = 2131296502;
	// リストビューアイテム
	public static final int CalendarMonth_Name = 2131296393;
	/**
	 * The month grid opens with the name (393), this table (394) and the week label container
	 * (395). Each of the six weeks then takes 15 values: the week row first, then a text and an
	 * image for each day from Sunday to Saturday.
	 */
	public static final int CalendarMonth_Table = 2131296394;
	public static final int CalendarMonth_WeekLabelContainer = 2131296395;
	/**
	 * For week w (1 to 6), the row is 396 + 15 × (w − 1). For day d (Sunday 0 to Saturday 6), the
	 * text is row + 1 + 2d and the image is row + 2 + 2d. Example: week 4 gives 396 + 45 = 441
	 * (CalendarMonth_4thWeek), and Wednesday (d = 3) gives 441 + 7 = 448 for
	 * CalendarMonth_Wednesday4 and 449 for its image.
	 */
	public static final int CalendarMonth_Sunday1 = 2131296397;
	public static final int CalendarMonth_Sunday1_Image = 2131296398;
	public static final int CalendarMonth_Monday1 = 2131296399;
	public static final int CalendarMonth_Monday1_Image = 2131296400;
	public static final int CalendarMonth_Tuesday1 = 2131296401;
	public static final int CalendarMonth_Tuesday1_Image = 2131296402;
	public static final int CalendarMonth_Wednesday1 = 2131296403;
	public static final int CalendarMonth_Wednesday1_Image = 2131296404;
	public static final int CalendarMonth_Thursday1 = 2131296405;
	public static final int CalendarMonth_Thursday1_Image = 2131296406;
	public static final int CalendarMonth_Friday1 = 2131296407;
	public static final int CalendarMonth_Friday1_Image = 2131296408;
	public static final int CalendarMonth_Saturday1 = 2131296409;
	public static final int CalendarMonth_Saturday1_Image = 2131296410;
	/**
	 * The week row is declared after its seven days but numbered before them: 396 here against 397
	 * for CalendarMonth_Sunday1.
	 */
	public static final int CalendarMonth_1stWeek = 2131296396;
	public static final int CalendarMonth_Sunday2 = 2131296412;
	public static final int CalendarMonth_Sunday2_Image = 2131296413;
	public static final int CalendarMonth_Monday2 = 2131296414;
	public static final int CalendarMonth_Monday2_Image = 2131296415;
	public static final int CalendarMonth_Tuesday2 = 2131296416;
	public static final int CalendarMonth_Tuesday2_Image = 2131296417;
	public static final int CalendarMonth_Wednesday2 = 2131296418;
	public static final int CalendarMonth_Wednesday2_Image = 2131296419;
	public static final int CalendarMonth_Thursday2 = 2131296420;
	public static final int CalendarMonth_Thursday2_Image = 2131296421;
	public static final int CalendarMonth_Friday2 = 2131296422;
	public static final int CalendarMonth_Friday2_Image = 2131296423;
	public static final int CalendarMonth_Saturday2 = 2131296424;
	public static final int CalendarMonth_Saturday2_Image = 2131296425;
	/**
	 * CalendarMonth_2ndWeek is 15 above CalendarMonth_1stWeek, since 411 − 396 = 15, matching the
	 * per-week step.
	 */
	public static final int CalendarMonth_2ndWeek = 2131296411;
	public static final int CalendarMonth_Sunday3 = 2131296427;
	public static final int CalendarMonth_Sunday3_Image = 2131296428;
	public static final int CalendarMonth_Monday3 = 2131296429;
	public static final int CalendarMonth_Monday3_Image = 2131296430;
	public static final int CalendarMonth_Tuesday3 = 2131296431;
	public static final int CalendarMonth_Tuesday3_Image = 2131296432;
	public static final int CalendarMonth_Wednesday3 = 2131296433;
	public static final int CalendarMonth_Wednesday3_Image = 2131296434;
	public static final int CalendarMonth_Thursday3 = 2131296435;
	public static final int CalendarMonth_Thursday3_Image = 2131296436;
	public static final int CalendarMonth_Friday3 = 2131296437;
	public static final int CalendarMonth_Friday3_Image = 2131296438;
	public static final int CalendarMonth_Saturday3 = 2131296439;
	public static final int CalendarMonth_Saturday3_Image = 2131296440;
	public static final int CalendarMonth_3rdWeek = 2131296426;
	public static final int CalendarMonth_Sunday4 = 2131296442;
	public static final int CalendarMonth_Sunday4_Image = 2131296443;
	public static final int CalendarMonth_Monday4 = 2131296444;
	public static final int CalendarMonth_Monday4_Image = 2131296445;
	public static final int CalendarMonth_Tuesday4 = 2131296446;
	public static final int CalendarMonth_Tuesday4_Image = 2131296447;
	public static final int CalendarMonth_Wednesday4 = 2131296448;
	public static final int CalendarMonth_Wednesday4_Image = 2131296449;
	public static final int CalendarMonth_Thursday4 = 2131296450;
	public static final int CalendarMonth_Thursday4_Image = 2131296451;
	public static final int CalendarMonth_Friday4 = 2131296452;
	public static final int CalendarMonth_Friday4_Image = 2131296453;
	public static final int CalendarMonth_Saturday4 = 2131296454;
	public static final int CalendarMonth_Saturday4_Image = 2131296455;
	public static final int CalendarMonth_4thWeek = 2131296441;
	public static final int CalendarMonth_Sunday5 = 2131296457;
	public static final int CalendarMonth_Sunday5_Image = 2131296458;
	public static final int CalendarMonth_Monday5 = 2131296459;
	public static final int CalendarMonth_Monday5_Image = 2131296460;
	public static final int CalendarMonth_Tuesday5 = 2131296461;
	public static final int CalendarMonth_Tuesday5_Image = 2131296462;
	public static final int CalendarMonth_Wednesday5 = 2131296463;
	public static final int CalendarMonth_Wednesday5_Image = 2131296464;
	public static final int CalendarMonth_Thursday5 = 2131296465;
	public static final int CalendarMonth_Thursday5_Image = 2131296466;
	public static final int CalendarMonth_Friday5 = 2131296467;
	public static final int CalendarMonth_Friday5_Image = 2131296468;
	public static final int CalendarMonth_Saturday5 = 2131296469;
	public static final int CalendarMonth_Saturday5_Image = 2131296470;
	public static final int CalendarMonth_5thWeek = 2131296456;
	public static final int CalendarMonth_Sunday6 = 2131296472;
	public static final int CalendarMonth_Sunday6_Image = 2131296473;
	public static final int CalendarMonth_Monday6 = 2131296474;
	public static final int CalendarMonth_Monday6_Image = 2131296475;
	public static final int CalendarMonth_Tuesday6 = 2131296476;
	public static final int CalendarMonth_Tuesday6_Image = 2131296477;
	public static final int CalendarMonth_Wednesday6 = 2131296478;
	public static final int CalendarMonth_Wednesday6_Image = 2131296479;
	public static final int CalendarMonth_Thursday6 = 2131296480;
	public static final int CalendarMonth_Thursday6_Image = 2131296481;
	public static final int CalendarMonth_Friday6 = 2131296482;
	public static final int CalendarMonth_Friday6_Image = 2131296483;
	public static final int CalendarMonth_Saturday6 = 2131296484;
	public static final int CalendarMonth_Saturday6_Image = 2131296485;
	/**
	 * CalendarMonth_6thWeek (471) and its Saturday image (485) close the grid. The 6 × 15 = 90
	 * week values plus the three header values cover 393 to 485 with no gap.
	 */
	public static final int CalendarMonth_6thWeek = 2131296471;

	/**
	 * ScheduleRow_DeleteBtn 1125, Schedule_Period 1126, Schedule_Subject 1127 and Schedule_Place
	 * 1128 follow straight on from the last schedule-edit value (1124). After them come the two
	 * mail scroll bars (1129, 1130) and ServiceList_ListView (1131).
	 */
	public static final int ScheduleRow_DeleteBtn = 2131297125;
	public static final int Schedule_Period = 2131297126;
	public static final int Schedule_Subject = 2131297127;
	public static final int Schedule_Place = 2131297128;
	public static final int Search_Image = 2131297135;
	public static final int Search_Input = 2131297136;
	public static final int Search_Btn = 2131297137;

	/**
	 * TreeLayoutParent 271, TreeLayout 272, SelectLayoutHorizontalScroll 273, SelectLayoutScroll
	 * 274 and SelectLayout 275 are consecutive, though not in declaration order. TreeLayoutRight
	 * is 802, far from the other two tree layouts.
	 */
	public static final int SelectLayoutScroll = 2131296274;
	public static final int SelectLayout = 2131296275;
	public static final int SelectLayoutHorizontalScroll = 2131296273;
	public static final int TreeLayout = 2131296272;
	public static final int TreeLayoutParent = 2131296271;
	public static final int TreeLayoutRight = 2131296802;
	public static final int label = 2131296835;

	/**
	 * ZipEntries_List holds 1196, the largest value in the class, one above ZipEntries_Charset
	 * (1195), which is declared after it.
	 */
	public static final int ZipEntries_List = 2131297196;
	public static final int ZipEntries_Charset = 2131297195;

	// 通話機能
	public static final int displayPhoneNumberArea = 2131296803;
	/**
	 * The dial pad uses 803 to 819. By value: the number area 803, editTelno 804, btn1 to btn9 at
	 * 805 to 813, btnStar 814, btn0 815, then this btnHush 816, btnRegist 817, btnCall 818 and
	 * btnDelete 819.
	 */
	public static final int btnHush = 2131296816;
	public static final int btnRegist = 2131296817;
	/**
	 * For a digit n from 1 to 9 the key is 804 + n, so btn7 is 811. btn0 does not follow that
	 * rule: it is 815, after btnStar.
	 */
	public static final int btn1 = 2131296805;
	public static final int btn2 = 2131296806;
	public static final int btn3 = 2131296807;
	public static final int btn4 = 2131296808;
	public static final int btn5 = 2131296809;
	public static final int btn6 = 2131296810;
	public static final int btn7 = 2131296811;
	public static final int btn8 = 2131296812;
	public static final int btn9 = 2131296813;
	public static final int btnStar = 2131296814;
	public static final int btn0 = 2131296815;
	public static final int btnCall = 2131296818;
	public static final int btnDelete = 2131296819;
	public static final int editTelno = 2131296804;

	// PINコード入力機能
	public static final int displayPincodeNumberArea = 2131297079;
	/**
	 * The PIN-code screen fills 1077 to 1086: title area 1077, editPincodeTitle 1078, number area
	 * 1079, pincodeNumber 1080, subtitle area 1081, editPincodeSubTitle 1082. The buttons follow
	 * as btnNext000 1083, btnHush000 1084, btnNext 1085 and btn000 1086, so each area is directly
	 * followed by its companion field.
	 */
	public static final int displayPincodeTitleArea = 2131297077;
	public static final int displayPincodeSubTitleArea = 2131297081;
	public static final int btn000 = 2131297086;
	public static final int btnHush000 = 2131297084;
	public static final int btnNext = 2131297085;
	public static final int btnNext000 = 2131297083;
	public static final int pincodeNumber = 2131297080;
	public static final int editPincodeTitle = 2131297078;
	public static final int editPincodeSubTitle = 2131297082;

	// PullToRefreshListView(共通部品)
	public static final int pull_to_refresh_image = 2131297089;
	/**
	 * The four pull-to-refresh values run 1089 to 1092 in declaration order. They sit one above
	 * fl_inner (1088), which is itself one above PrevNext_Img (1087).
	 */
	public static final int pull_to_refresh_progress = 2131297090;
	public static final int pull_to_refresh_text = 2131297091;
	public static final int pull_to_refresh_sub_text = 2131297092;

	public static final int fl_inner = 2131297088;

	// アイコントップのノード
	public static final int IconTopNodeContentsImage = 2131296883;
	/**
	 * The node's contents image, badge image and service name take 883, 884 and 885. They follow
	 * IconTopNodeRoot (881) and IconTopNodeParent (882), and ReLoginCenterLayout begins at 886.
	 */
	public static final int IconTopNodeBadgeImage = 2131296884;
	public static final int IconTopNodeServiceName = 2131296885;
	// ツリービュー項目
	public static final int TreeViewItem_ExpandBtn = 2131297170;
	/**
	 * The TreeViewItem values run from the expand button (1170) to the selected marker (1175).
	 * They sit one above Tree_TopContainer (1169) and one below UriSetting_Navigation (1176).
	 */
	public static final int TreeViewItem_ItemImage = 2131297171;
	public static final int TreeViewItem_ItemText = 2131297172;
	public static final int TreeViewItem_MailNum = 2131297173;
	public static final int TreeViewItem_ChildContainer = 2131297174;
	public static final int TreeViewItem_Selected = 2131297175;
	// カレンダー(UX)
	public static final int HeaderView_Calendar_Ux_Main = 2131296510;
	/**
	 * The UX month calendar occupies 503 to 526: top container 503, top layout 504, previous 505,
	 * date-time 506, next 507, bottom and center spaces 508 and 509, header view 510 and this
	 * header 511. Then come seven numbered headers, main view 519, six rows and the selector
	 * container 526.
	 */
	public static final int Header_Calendar_Ux_Main = 2131296511;
	public static final int MainView_Calendar_Ux_Main = 2131296519;
	public static final int SelectorContainer_Calendar_Ux = 2131296526;
	public static final int Row1_Calendar_Ux_Main = 2131296520;
	/**
	 * Header n, for n = 1 to 7, is 511 + n, and Row n, for n = 1 to 6, is 519 + n. For example,
	 * Header3_Calendar_Ux_Header is 514 and Row3_Calendar_Ux_Main is 522.
	 */
	public static final int Header1_Calendar_Ux_Header = 2131296512;
	public static final int Row2_Calendar_Ux_Main = 2131296521;
	public static final int Header2_Calendar_Ux_Header = 2131296513;
	public static final int Row3_Calendar_Ux_Main = 2131296522;
	public static final int Header3_Calendar_Ux_Header = 2131296514;
	public static final int Row4_Calendar_Ux_Main = 2131296523;
	public static final int Header4_Calendar_Ux_Header = 2131296515;
	public static final int Row5_Calendar_Ux_Main = 2131296524;
	public static final int Header5_Calendar_Ux_Header = 2131296516;
	public static final int Row6_Calendar_Ux_Main = 2131296525;
	public static final int Header6_Calendar_Ux_Header = 2131296517;
	public static final int Header7_Calendar_Ux_Header = 2131296518;
	public static final int BottomSpace_Calendar_Ux_Container = 2131296508;
	public static final int CenterSpace_Calendar_Ux_Container = 2131296509;
	public static final int TopLayout_Calendar_Ux_Container = 2131296504;
	public static final int TopContainer_Calendar_Ux = 2131296503;
	public static final int Btn_Calendar_Ux_Prev = 2131296505;
	public static final int DateTime_Calendar_Ux_Top = 2131296506;
	public static final int Btn_Calendar_Ux_Next = 2131296507;
	/**
	 * The month-view item container, date, items and animation take 489 to 492. That places them
	 * just above CalendarWeek_CalendarRow (488) and just below CalendarDay_Name (493).
	 */
	public static final int CalendarUX_MonthViewItemContainer = 2131296489;
	public static final int CalendarUX_MonthViewItemDate = 2131296490;
	public static final int CalendarUX_MonthViewItems = 2131296491;
	public static final int CalendarUX_Animation = 2131296492;
	/**
	 * The three UX week views are numbered calendar view 530, list view 531 and empty view 532.
	 * This repeats the order of the non-UX calendar, list and empty views at 527 to 529.
	 */
	public static final int CalendarWeek_ListViewUX = 2131296531;
	public static final int CalendarWeek_EmptyViewUX = 2131296532;
	public static final int CalendarWeek_CalendarViewUX = 2131296530;
	// 週カレンダー(UX)

	public static final int TopLayout_WCalendar_Ux_Container = 2131296537;
	/**
	 * The UX week header runs 537 to 542 in declaration order: top layout, previous, date-time,
	 * next, group name container and group name.
	 */
	public static final int Btn_WCalendar_Ux_Prev = 2131296538;
	public static final int DateTime_WCalendar_Ux_Top = 2131296539;
	public static final int Btn_WCalendar_Ux_Next = 2131296540;
	public static final int TopLayout_WCalendar_Ux_GroupNameContainer = 2131296541;
	public static final int DateTime_WCalendar_Ux_GroupName = 2131296542;
	/**
	 * CalendarWeek_UserName (486), this table layout (487) and CalendarWeek_CalendarRow (488) sit
	 * directly above the last month-grid image (485), not beside the other week values.
	 */
	public static final int CalendarWeek_TableLayout = 2131296487;
	public static final int CalendarWeek_CalendarRow = 2131296488;
	public static final int CalendarWeek_UserName = 2131296486;
	public static final int WeekCalendar_UserName = 2131296547;
	/**
	 * Each weekday has a container at 548 + 2d and its cell at 549 + 2d, with d = 0 for Sunday up
	 * to 6 for Saturday, so Thursday (d = 4) gives 556 and 557. WeekCalendar_UserName (547) comes
	 * directly before the Sunday pair.
	 */
	public static final int WeekCell_SundayContainer = 2131296548;
	public static final int WeekCell_Sunday = 2131296549;
	public static final int WeekCell_MondayContainer = 2131296550;
	public static final int WeekCell_Monday = 2131296551;
	public static final int WeekCell_TuesdayContainer = 2131296552;
	public static final int WeekCell_Tuesday = 2131296553;
	public static final int WeekCell_WeadnesdayContainer = 2131296554;
	public static final int WeekCell_Weadnesday = 2131296555;
	public static final int WeekCell_ThursdayContainer = 2131296556;
	public static final int WeekCell_Thursday = 2131296557;
	public static final int WeekCell_FridayContainer = 2131296558;
	public static final int WeekCell_Friday = 2131296559;
	public static final int WeekCell_SaturdayContainer = 2131296560;
	public static final int WeekCell_Saturday = 2131296561;
	/**
	 * This bottom space (543), the UX group scroll view and container (544, 545) and
	 * WeekCalendar_ContainerItemLeft (546) fill the gap between the header's group name (542) and
	 * WeekCalendar_UserName (547).
	 */
	public static final int BottomSpace_WCalendar_Ux_Container = 2131296543;
	public static final int CalendarWeek_GroupScrollViewUX = 2131296544;
	public static final int CalendarWeek_GroupContainerViewUX = 2131296545;
	public static final int WeekCalendar_ContainerItemLeft = 2131296546;

	// 週カレンダー
	public static final int CalendarWeek_CalendarView = 2131296527;
	/**
	 * The non-UX week values run 527 to 529 for the calendar, list and empty views, then 533 to
	 * 536 for name, day label container, group scroll view and group container view. The values
	 * 530 to 532 between them are the UX views.
	 */
	public static final int CalendarWeek_ListView = 2131296528;
	public static final int CalendarWeek_EmptyView = 2131296529;
	public static final int CalendarWeek_Name = 2131296533;
	public static final int CalendarWeek_DayLabelContainer = 2131296534;
	public static final int CalendarWeek_GroupScrollView = 2131296535;
	public static final int CalendarWeek_GroupContainerView = 2131296536;

	/**
	 * The address search values run 1034 to 1042: this navigation 1034,
	 * AddressSearchModal_KeywordLabel 1035, keyword 1036, radio group 1037, then the choices any
	 * 1038, name 1039, kana 1040, department 1041 and tel prefix 1042. In the declarations,
	 * department comes before kana and name.
	 */
	public static final int AddressSearch_Navigation = 2131297034;
	public static final int AddressSearch_Keyword = 2131297036;
	public static final int AddressSearch_RadioGroup = 2131297037;
	public static final int AddressSearch_Any = 2131297038;
	public static final int AddressSearch_Department = 2131297041;
	public static final int AddressSearch_Kana = 2131297040;
	public static final int AddressSearch_Name = 2131297039;
	public static final int AddressSearch_TelPrefix = 2131297042;
	/**
	 * GASearch_Key1 to Key3 take 832, 833 and 834. They follow GAddress_Search and GAddress_List
	 * (828, 829) and the two GALContactSearch fields (830, 831).
	 */
	public static final int GASearch_Key1 = 2131296832;
	public static final int GASearch_Key2 = 2131296833;
	public static final int GASearch_Key3 = 2131296834;

	/**
	 * LinearLayout01 and LinearLayout02 take 1053 and 1054, inside the range 1052 to 1060 that the
	 * password-confirm and password-input values declared under the authentication heading
	 * otherwise fill.
	 */
	public static final int LinearLayout01 = 2131297053;
	public static final int LinearLayout02 = 2131297054;

	/**
	 * ServiceListMain, ServiceListFrameLayout and ServiceListView (1049 to 1051) and the three
	 * desktop service values (889 to 891) are numbered in the same order: main, frame layout, list
	 * view.
	 */
	public static final int ServiceListMain = 2131297049;
	public static final int ServiceListFrameLayout = 2131297050;
	public static final int ServiceListView = 2131297051;
	public static final int DesktopServiceMain = 2131296889;
	public static final int DesktopServiceFrameLayout = 2131296890;
	public static final int DesktopServiceListView = 2131296891;
	public static final int Tree_TopContainer = 2131297169;

	/**
	 * The UriSetting values run 1176 to 1182 in declaration order: navigation, URI label, URI,
	 * then a login group with its label and on and off choices. The on choice is one below the off
	 * choice.
	 */
	public static final int UriSetting_Navigation = 2131297176;
	public static final int UriSetting_UriLabel = 2131297177;
	public static final int UriSetting_Uri = 2131297178;
	public static final int UriSetting_AnyConnectLoginGroup = 2131297179;
	public static final int UriSetting_AnyConnectLoginLabel = 2131297180;
	public static final int UriSetting_AnyConnectLoginOn = 2131297181;
	public static final int UriSetting_AnyConnectLoginOff = 2131297182;

	/**
	 * The FileListRow values take 822 to 827 in declaration order after this list view (821). The
	 * first four repeat the AttachListRow names (341 to 344), and the last two, date and size,
	 * take 826 and 827.
	 */
	public static final int FileList_ListView = 2131296821;

	public static final int FileListRow_CheckBox = 2131296822;

	public static final int FileListRow_Status = 2131296823;

	public static final int FileListRow_ExtType = 2131296824;

	public static final int FileListRow_Filename = 2131296825;

	public static final int FileListRow_Preference_Date = 2131296826;

	public static final int FileListRow_Preference_Size = 2131296827;

	// グループアドレス帳画面
	public static final int GAddress_Search = 2131296828;
	/**
	 * The group address search and list (828, 829) lead straight into the two GALContactSearch
	 * fields at 830 and 831.
	 */
	public static final int GAddress_List = 2131296829;

	//共通検索用リスト
	public static final int ListWithSearch_Search = 2131296902;
	/**
	 * The search-list pair holds 902 and 903. It sits between LinkyfyTextView_Body (901) and
	 * Login_IdLabel (904).
	 */
	public static final int ListWithSearch_List = 2131296903;

	// 個人アドレス帳/アドレスリスト
	public static final int AddressFragment_Container = 2131296276;
	/**
	 * The container above is 276, in the low address range, while this fragment is 1073, directly
	 * after PasswordSetting_Confirm (1072).
	 */
	public static final int PersonalAddressList_Fragment = 2131297073;

	// 個人アドレス帳/表示子画面
	public static final int AddressView_Fragment = 2131296796;

	//共通コントロール(日時指定)
	public static final int DateTimeView_Container = 2131296797;
	/**
	 * The DateTimeView container, title, edit button, date label and time label take 797 to 801 in
	 * declaration order. TimeZoneView's five values at 1157 to 1161 use the same order.
	 */
	public static final int DateTimeView_Title = 2131296798;
	public static final int DateTimeView_EditBtn = 2131296799;
	public static final int DateTimeView_DateLabel = 2131296800;
	public static final int DateTimeView_TimeLabel = 2131296801;

	// アドレスリスト画面
	public static final int AddressList_Fragment = 2131296795;

	// アドレスリスト行
	public static final int AddressListRow_Addr = 2131297033;

	// アドレス検索画面
	public static final int AddressSearchModal_KeywordLabel = 2131297035;

	// 共通コントロール(長文表示)
	public static final int LongTextView_Title = 2131296907;
	public static final int LongTextView_Content = 2131296908;

	// スケジュール日
	public static final int CalendarDay_ListView = 2131296494;
	/**
	 * The day list (494) and this empty view (495) sit inside the month screen's run, right after
	 * CalendarDay_Name (493).
	 */
	public static final int CalendarDay_EmptyView = 2131296495;

	// アドレス検索画面
	public static final int GALContactSearch_DisplayName = 2131296830;
	public static final int GALContactSearch_Department = 2131296831;

	//名刺フォーム
	public static final int CardEdit_DisplayName = 2131296614;
	/**
	 * The card edit form uses 576 to 671: 24 fields of four values each. For a field with base b,
	 * the container is b, the image b + 1, the value b + 2 and the edit button b + 3. The display
	 * name has base 612 here, so CardEdit_DisplayName is 614 and its edit button 615.
	 */
	public static final int CardEdit_DisplayNameContainer = 2131296612;
	public static final int CardEdit_DisplayNameImg = 2131296613;
	public static final int CardEdit_DisplayNameEditBtn = 2131296615;
	public static final int CardEdit_CompanyName = 2131296618;
	public static final int CardEdit_CompanyNameContainer = 2131296616;
	public static final int CardEdit_CompanyNameImg = 2131296617;
	public static final int CardEdit_CompanyNameEditBtn = 2131296619;
	public static final int CardEdit_Department = 2131296622;
	public static final int CardEdit_DepartmentContainer = 2131296620;
	public static final int CardEdit_DepartmentImg = 2131296621;
	public static final int CardEdit_DepartmentEditBtn = 2131296623;
	public static final int CardEdit_Position = 2131296626;
	public static final int CardEdit_PositionContainer = 2131296624;
	public static final int CardEdit_PositionImg = 2131296625;
	public static final int CardEdit_PositionEditBtn = 2131296627;
	/**
	 * CardEdit_Fax uses base 628: container 628, image 629, this value 630, and edit button 631.
	 */
	public static final int CardEdit_Fax = 2131296630;
	public static final int CardEdit_FaxContainer = 2131296628;
	public static final int CardEdit_FaxImg = 2131296629;
	public static final int CardEdit_FaxEditBtn = 2131296631;
	public static final int CardEdit_PostalCode = 2131296634;
	public static final int CardEdit_PostalCodeContainer = 2131296632;
	public static final int CardEdit_PostalCodeImg = 2131296633;
	public static final int CardEdit_PostalCodeEditBtn = 2131296635;
	public static final int CardEdit_State = 2131296638;
	public static final int CardEdit_StateContainer = 2131296636;
	public static final int CardEdit_StateImg = 2131296637;
	public static final int CardEdit_StateEditBtn = 2131296639;
	public static final int CardEdit_City = 2131296642;
	public static final int CardEdit_CityContainer = 2131296640;
	public static final int CardEdit_CityImg = 2131296641;
	public static final int CardEdit_CityEditBtn = 2131296643;
	public static final int CardEdit_Street = 2131296646;
	public static final int CardEdit_StreetContainer = 2131296644;
	public static final int CardEdit_StreetImg = 2131296645;
	public static final int CardEdit_StreetEditBtn = 2131296647;
	public static final int CardEdit_Url = 2131296650;
	public static final int CardEdit_UrlContainer = 2131296648;
	public static final int CardEdit_UrlImg = 2131296649;
	public static final int CardEdit_UrlEditBtn = 2131296651;
	public static final int CardEdit_Memo = 2131296654;
	public static final int CardEdit_MemoContainer = 2131296652;
	public static final int CardEdit_MemoImg = 2131296653;
	public static final int CardEdit_MemoEditBtn = 2131296655;
	public static final int CardEdit_ImId = 2131296658;
	public static final int CardEdit_ImIdContainer = 2131296656;
	public static final int CardEdit_ImIdImg = 2131296657;
	public static final int CardEdit_ImIdEditBtn = 2131296659;
	/**
	 * The kana fields are declared company first, but their bases run last name 660, first name
	 * 664 and company 668. The company-kana field therefore holds the top of the range, 668 to
	 * 671.
	 */
	public static final int CardEdit_CompanyNameKana = 2131296670;
	public static final int CardEdit_CompanyNameKanaContainer = 2131296668;
	public static final int CardEdit_CompanyNameKanaImg = 2131296669;
	public static final int CardEdit_CompanyNameKanaEditBtn = 2131296671;
	public static final int CardEdit_LastNameKana = 2131296662;
	public static final int CardEdit_LastNameKanaContainer = 2131296660;
	public static final int CardEdit_LastNameKanaImg = 2131296661;
	public static final int CardEdit_LastNameKanaEditBtn = 2131296663;
	public static final int CardEdit_FirstNameKana = 2131296666;
	public static final int CardEdit_FirstNameKanaContainer = 2131296664;
	public static final int CardEdit_FirstNameKanaImg = 2131296665;
	public static final int CardEdit_FirstNameKanaEditBtn = 2131296667;
	/**
	 * Email1 to Email3 take bases 600, 604 and 608, and Phone1 to Phone3 take 588, 592 and 596.
	 * Each numbered item is four above the previous one; for example, CardEdit_Email2EditBtn is
	 * 604 + 3 = 607.
	 */
	public static final int CardEdit_Email1 = 2131296602;
	public static final int CardEdit_Email1Container = 2131296600;
	public static final int CardEdit_Email1Img = 2131296601;
	public static final int CardEdit_Email1EditBtn = 2131296603;
	public static final int CardEdit_Email2 = 2131296606;
	public static final int CardEdit_Email2Container = 2131296604;
	public static final int CardEdit_Email2Img = 2131296605;
	public static final int CardEdit_Email2EditBtn = 2131296607;
	public static final int CardEdit_Email3 = 2131296610;
	public static final int CardEdit_Email3Container = 2131296608;
	public static final int CardEdit_Email3Img = 2131296609;
	public static final int CardEdit_Email3EditBtn = 2131296611;
	public static final int CardEdit_Phone1 = 2131296590;
	public static final int CardEdit_Phone1Container = 2131296588;
	public static final int CardEdit_Phone1Img = 2131296589;
	public static final int CardEdit_Phone1EditBtn = 2131296591;
	public static final int CardEdit_Phone2 = 2131296594;
	public static final int CardEdit_Phone2Container = 2131296592;
	public static final int CardEdit_Phone2Img = 2131296593;
	public static final int CardEdit_Phone2EditBtn = 2131296595;
	public static final int CardEdit_Phone3 = 2131296598;
	public static final int CardEdit_Phone3Container = 2131296596;
	public static final int CardEdit_Phone3Img = 2131296597;
	public static final int CardEdit_Phone3EditBtn = 2131296599;
	/**
	 * Group and the two name fields are declared last but numbered first: first name 576 to 579,
	 * last name 580 to 583 and group 584 to 587. This group name is therefore 584 + 2 = 586.
	 */
	public static final int CardEdit_GroupName = 2131296586;
	public static final int CardEdit_GroupContainer = 2131296584;
	public static final int CardEdit_GroupImg = 2131296585;
	public static final int CardEdit_GroupEditBtn = 2131296587;
	public static final int CardEdit_LastName = 2131296582;
	public static final int CardEdit_LastNameContainer = 2131296580;
	public static final int CardEdit_LastNameImg = 2131296581;
	public static final int CardEdit_LastNameEditBtn = 2131296583;
	public static final int CardEdit_FirstName = 2131296578;
	public static final int CardEdit_FirstNameContainer = 2131296576;
	public static final int CardEdit_FirstNameImg = 2131296577;
	public static final int CardEdit_FirstNameEditBtn = 2131296579;

	// Address選択画面
	public static final int AddressTreeRoot = 2131297043;
	/**
	 * AddressTreeRoot 1043, Address_Tree 1044, Address_RightPane 1045 and this expandable list
	 * 1046 are consecutive, although the expandable list is declared second.
	 */
	public static final int AddressTree_ExpandableList = 2131297046;
	public static final int Address_Tree = 2131297044;
	public static final int Address_RightPane = 2131297045;


	//名刺リスト
	public static final int CardList_ExpandableList = 2131296679;
	/**
	 * The card list values fill 672 to 680: group row name 672, this group list 673, list fragment
	 * 674, view fragment 675, child name 676, child company 677, search 678, expandable list 679
	 * and parent text 680.
	 */
	public static final int CardGroupList = 2131296673;

	public static final int CardGroupRow_GroupName = 2131296672;

	public static final int CardList_Fragment = 2131296674;
	public static final int CardList_Search = 2131296678;
	public static final int CardListChild_Name = 2131296676;
	public static final int CardListChild_Company = 2131296677;
	public static final int CardListParent_Text = 2131296680;

	public static final int CardView_Fragment = 2131296675;

	//名刺詳細画面
	public static final int CardView_ScrollView = 2131296681;
	/**
	 * The card view uses three values per field instead of four: container b, image b + 1 and
	 * value b + 2. The display name has base 718, so this value is 720. The range starts with
	 * CardView_ScrollView 681 and CardDetail_NameContainer 682, and the name, company, group,
	 * phone and email triples run from 683 to 712.
	 */
	public static final int CardView_DisplayName = 2131296720;
	public static final int CardView_DisplayNameContainer = 2131296718;
	public static final int CardView_DisplayNameImg = 2131296719;
	public static final int CardDetail_DetailContainer = 2131296717;
	public static final int CardDetail_NameContainer = 2131296682;
	/**
	 * Each view button is numbered one above its container: the detail container 713 and this
	 * button 714, then the member-schedule container 715 and button 716.
	 * CardDetail_DetailContainer follows at 717.
	 */
	public static final int CardView_ViewDetailBtn = 2131296714;
	public static final int CardView_ViewDetailContainer = 2131296713;
	public static final int CardView_ViewMemberScheduleBtn = 2131296716;
	public static final int CardView_ViewMemberScheduleContainer = 2131296715;
	public static final int CardView_SimpleCompanyName = 2131296691;
	public static final int CardView_SimpleCompanyNameContainer = 2131296689;
	public static final int CardView_SimpleCompanyNameImg = 2131296690;
	public static final int CardView_LastName = 2131296688;
	public static final int CardView_LastNameContainer = 2131296686;
	public static final int CardView_LastNameImg = 2131296687;
	public static final int CardView_FirstName = 2131296685;
	public static final int CardView_FirstNameContainer = 2131296683;
	public static final int CardView_FirstNameImg = 2131296684;
	public static final int CardView_GroupImg = 2131296693;
	public static final int CardView_GroupName = 2131296694;
	public static final int CardView_GroupContainer = 2131296692;
	public static final int CardView_Phone1 = 2131296697;
	public static final int CardView_Phone1Container = 2131296695;
	public static final int CardView_Phone1Img = 2131296696;
	public static final int CardView_Phone2 = 2131296700;
	public static final int CardView_Phone2Container = 2131296698;
	public static final int CardView_Phone2Img = 2131296699;
	public static final int CardView_Phone3 = 2131296703;
	public static final int CardView_Phone3Container = 2131296701;
	public static final int CardView_Phone3Img = 2131296702;
	public static final int CardView_Email1 = 2131296706;
	public static final int CardView_Email1Container = 2131296704;
	public static final int CardView_Email1Img = 2131296705;
	public static final int CardView_Email2 = 2131296709;
	public static final int CardView_Email2Container = 2131296707;
	public static final int CardView_Email2Img = 2131296708;
	public static final int CardView_Email3 = 2131296712;
	public static final int CardView_Email3Container = 2131296710;
	public static final int CardView_Email3Img = 2131296711;
	public static final int CardView_CompanyName = 2131296723;
	public static final int CardView_CompanyNameContainer = 2131296721;
	public static final int CardView_CompanyNameImg = 2131296722;
	public static final int CardView_Department = 2131296726;
	public static final int CardView_DepartmentContainer = 2131296724;
	public static final int CardView_DepartmentImg = 2131296725;
	public static final int CardView_Position = 2131296729;
	public static final int CardView_PositionContainer = 2131296727;
	public static final int CardView_PositionImg = 2131296728;
	/**
	 * CardView_Fax follows the three-value rule with base 730: container 730, image 731, and this
	 * value 732.
	 */
	public static final int CardView_Fax = 2131296732;
	public static final int CardView_FaxContainer = 2131296730;
	public static final int CardView_FaxImg = 2131296731;
	public static final int CardView_PostalCode = 2131296735;
	public static final int CardView_PostalCodeContainer = 2131296733;
	public static final int CardView_PostalCodeImg = 2131296734;
	public static final int CardView_State = 2131296738;
	public static final int CardView_StateContainer = 2131296736;
	public static final int CardView_StateImg = 2131296737;
	public static final int CardView_City = 2131296741;
	public static final int CardView_CityContainer = 2131296739;
	public static final int CardView_CityImg = 2131296740;
	public static final int CardView_Street = 2131296744;
	public static final int CardView_StreetContainer = 2131296742;
	public static final int CardView_StreetImg = 2131296743;
	public static final int CardView_Url = 2131296747;
	public static final int CardView_UrlContainer = 2131296745;
	public static final int CardView_UrlImg = 2131296746;
	public static final int CardView_Memo = 2131296750;
	public static final int CardView_MemoContainer = 2131296748;
	public static final int CardView_MemoImg = 2131296749;
	public static final int CardView_ImId = 2131296753;
	public static final int CardView_ImIdContainer = 2131296751;
	public static final int CardView_ImIdImg = 2131296752;
	/**
	 * As in the edit form, the view's kana triples run last name 754, first name 757 and company
	 * 760. This company-kana value at 762 ends the card view range.
	 */
	public static final int CardView_CompanyNameKana = 2131296762;
	public static final int CardView_CompanyNameKanaContainer = 2131296760;
	public static final int CardView_CompanyNameKanaImg = 2131296761;
	public static final int CardView_LastNameKana = 2131296756;
	public static final int CardView_LastNameKanaContainer = 2131296754;
	public static final int CardView_LastNameKanaImg = 2131296755;
	public static final int CardView_FirstNameKana = 2131296759;
	public static final int CardView_FirstNameKanaContainer = 2131296757;
	public static final int CardView_FirstNameKanaImg = 2131296758;

	// 証明書警告
	public static final int Certificate_Alert_FillView = 2131296763;
	/**
	 * The certificate alert values run 763 to 773 in declaration order, ending with the per-item
	 * error icon and message at 772 and 773. CheckBoxModal follows at 774.
	 */
	public static final int Certificate_Alert_ScrollView = 2131296764;
	public static final int Certificate_Alert_Buttons = 2131296765;
	public static final int Certificate_Alert_ErrorDisplayArea = 2131296766;
	public static final int Certificate_Alert_MainMessage = 2131296767;
	public static final int Certificate_Alert_TempAcceptBtn = 2131296768;
	public static final int Certificate_Alert_TempDenyBtn = 2131296769;
	public static final int Certificate_Alert_ShowDetailBtn = 2131296770;
	public static final int Certificate_Alert_CancelBtn = 2131296771;
	public static final int Certificate_AlertItem_ErrorIcon = 2131296772;
	public static final int Certificate_AlertItem_ErrorMessage = 2131296773;

	// チェックボックス表示
	public static final int CBOnOff_Title = 2131296777;
	/**
	 * CBOnOff_Title 777 and this check box 778 are followed by the CBView title, edit button and
	 * array at 779 to 781, and then by CalendarMonth_MonthView at 782. The other CBOnOff fields
	 * (850, 859, 860) are declared in the app-setting block.
	 */
	public static final int CBOnOff_cb = 2131296778;
	public static final int CBView_Title = 2131296779;
	public static final int CBView_EditBtn = 2131296780;
	public static final int CBView_Array = 2131296781;

	// CRM
	public static final int CrmEntityList_HScroll = 2131296783;
	/**
	 * The CRM entity list values run 783 to 788, and 789 is LookupItem_CheckBox. The entity form's
	 * four values continue at 790 to 793, and CrmFilter_Container is 794.
	 */
	public static final int CrmEntityList_Header = 2131296784;
	public static final int CrmEntityList_VScroll = 2131296785;
	public static final int CrmEntityList_Prev = 2131296786;
	public static final int CrmEntityList_Table = 2131296787;
	public static final int CrmEntityList_Next = 2131296788;
	public static final int CrmEntityForm_TabScroll = 2131296790;
	public static final int CrmEntityForm_TabContainer = 2131296791;
	public static final int CrmEntityForm_FormScroll = 2131296792;
	public static final int CrmEntityForm_FormContainer = 2131296793;
	public static final int CrmFilter_Container = 2131296794;

	// ライセンス
	public static final int License_Text = 2131296897;
	/**
	 * The license text, disagree and agree values take 897, 898 and 899. They sit between
	 * InputTextView_CallBtn (896) and LinkyfyMailView_Body (900).
	 */
	public static final int License_DisagreeBtn = 2131296898;
	public static final int License_AgreeBtn = 2131296899;

	// ピックリスト表示
	public static final int PickListView_Title = 2131297074;
	/**
	 * This content field (1076) is numbered after PickListView_EditBtn (1075), although declared
	 * before it; the title is 1074.
	 */
	public static final int PickListView_Content = 2131297076;
	public static final int PickListView_EditBtn = 2131297075;

	// 前へ/次へ
	public static final int PrevNext_LSpace = 2131296347;
	public static final int PrevNext_Space = 2131296348;
	public static final int PrevNext_StatusImage = 2131296349;
	public static final int PrevNext_More = 2131296350;
	public static final int PrevNext_Btn = 2131296352;
	public static final int PrevNext_RSpace = 2131296353;
	/**
	 * PrevNext_Img alone is 1087, far from the 347 to 353 run of the other PrevNext values.
	 */
	public static final int PrevNext_Img = 2131297087;

	// テキストをリンク化して表示する汎用コントロール
	public static final int LinkyfyTextView_Body = 2131296901;
	/**
	 * This mail body (900) is one below LinkyfyTextView_Body (901), although declared after it.
	 */
	public static final int LinkyfyMailView_Body = 2131296900;

	//メールリスト画面
	/** 検索付きメール一覧 */
	public static final int MailListWithSearchFragment = 2131296985;
	/**
	 * The fragment containers interleave: MailListWithSearchFragment 985, MailDetail_Fragment 986,
	 * this UX list 987, and MailDetail_FragmentUx 988. Each non-UX container is two below its UX
	 * partner.
	 */
	public static final int MailListWithSearchFragmentUx = 2131296987;
	/** メールリスト画面(一覧)のTopViewContainer */
	public static final int MailList_TopView = 2131296984;
	/** メールリスト画面(一覧)のListView */
	public static final int MailList_ListView = 2131296997;
	/** メールリスト画面(一覧)の検索部分 */
	public static final int MailList_Search = 2131296996;

	// メール一覧の行
	public static final int MailItem_CheckBox = 2131296989;
	/**
	 * The mail list rows use 989 to 995 in declaration order, right after MailDetail_FragmentUx
	 * (988). MailList_Search (996) and MailList_ListView (997) follow.
	 */
	public static final int MailItem_StatusImage = 2131296990;
	public static final int MailItem_From = 2131296991;
	public static final int MailItem_Date = 2131296992;
	public static final int MailItem_Subject = 2131296993;
	public static final int MailItem_DeleteBtn = 2131296994;
	public static final int MailItem_Body = 2131296995;

	// メール削除リストフラグメント
	/** メール削除画面(一覧)のListView */
	public static final int MailDelete_ListView = 2131296923;

	//　メール詳細画面
	/** 詳細表示用ViewPagerのコンテナ */
	public static final int MailDetail_ViewpagerFragment = 2131296918;
	/**
	 * The viewpager container and its UX form are adjacent (918, 919). The detail fragments, by
	 * contrast, are two apart (986, 988).
	 */
	public static final int MailDetail_ViewpagerFragmentUx = 2131296919;
	public static final int MailDetail_Fragment = 2131296986;
	public static final int MailDetail_FragmentUx = 2131296988;
	/**
	 * This header (920) and MailDetail_ShowBtn (921) come before MailNudgeScreen_Fragment (922),
	 * MailDelete_ListView (923) and the address row's image and address (924, 925). The header
	 * container, body, progress bar, footer, padding view and scroll bar then run 926 to 931.
	 */
	public static final int MailDetail_Header = 2131296920;
	public static final int MailDetail_Body = 2131296927;
	/** 表示ボタン */
	public static final int MailDetail_ShowBtn = 2131296921;
	/** プログレスバー */
	public static final int MailDetail_Progressbar = 2131296928;
	/** 余白用View */
	public static final int MailDetail_PaddingView = 2131296930;
	/** Mail詳細表示ヘッダーコントロールエリア */
	public static final int Mail_Header_Container = 2131296926;
	/** メール詳細画面_フッター部分のコントロールエリア */
	public static final int MailDetail_Footer = 2131296929;
	/** メール画面_スクロールバーコントロール */
	public static final int Mail_ScrollBar = 2131296931;
	/** メール画面_水平スクロールバーコントロール */
	public static final int Mail_HScrollBar = 2131297129;
	/** メール画面_垂直スクロールバーコントロール */
	public static final int Mail_VScrollBar = 2131297130;
	/**
	 * The reply, reply-all, forward and top more buttons take 932 to 935. Status (936) and subject
	 * (937) follow, then the from image and label (938, 939) and the sent-date container, image
	 * and label (940 to 942).
	 */
	public static final int MailDetail_ReplyBtn = 2131296932;
	public static final int MailDetail_ReplyAllBtn = 2131296933;
	public static final int MailDetail_ForwardBtn = 2131296934;
	public static final int MailDetail_MoreBtnTop = 2131296935;
	/** メール状態 */
	public static final int MailDetail_MailStatus = 2131296936;
	/** 件名部分のラベル */
	public static final int MailDetail_Subject = 2131296937;
	/** Fromアドレス部分のラベル */
	public static final int MailDetail_From = 2131296939;
	/** Fromアドレス部分のアイコン */
	public static final int MailDetail_From_Image = 2131296938;
	/** 送信日時部分のラベル */
	public static final int MailDetail_SentDate = 2131296942;
	/** 送信日時部分のコンテナ */
	public static final int MailDetail_SentDateContainer = 2131296940;
	/** 送信日時部分のアイコン */
	public static final int MailDetail_SentDateImage = 2131296941;
	/** アドレス部分の展開ボタン */
	public static final int MailDetail_AddrExpandBtn = 2131296943;
	/** アドレス部分のコンテナ */
	public static final int MailDetail_AddrContainer = 2131296944;
	/**
	 * This address-row image and MailDetailAddr_Address are 924 and 925. That is well below the
	 * address expand button and container (943, 944) they are declared with.
	 */
	public static final int MailDetailAddr_Image = 2131296924;
	public static final int MailDetailAddr_Address = 2131296925;
	/** 添付ファイルボタン出力部分コンテナ */
	public static final int MailDetail_AttachContainer = 2131296945;
	/** 添付ファイルのアイコン */
	public static final int MailDetail_AttachImage = 2131296946;
	/** 添付ファイルのボタン */
	public static final int MailDetail_AttachListBtn = 2131296947;
	/** Mailエラー部分のコンテナ */
	public static final int MailDetail_ErrorContainer = 2131296951;
	/** Mailエラー部分のボタン */
	public static final int MailDetail_ErrorBtn = 2131296953;
	/** Mailエラー部分のラベル */
	public static final int MailDetail_ErrorText = 2131296952;
	/** キャンセル部分のコンテナ */
	public static final int MailDetail_CancelContainer = 2131296954;
	/** キャンセル部分のボタン */
	public static final int MailDetail_CancelBtn = 2131296956;
	/** キャンセル部分のラベル */
	public static final int MailDetail_CancelText = 2131296955;
	/** 会議応答部分のコンテナ */
	public static final int MailDetail_MeetingResponseContainer = 2131296948;
	/** 会議応答部分の画像 */
	public static final int MailDetail_MeetingResponseImage = 2131296949;
	/** 会議応答部分のボタン */
	public static final int MailDetail_MeetingResponseBtn = 2131296950;
	/** 前のメールへ戻るボタン */
	public static final int MailDetail_PrevBtn = 2131296957;

	//メール編集画面
	/** メール編集画面_フッター部分ボタン */
	public static final int MailEdit_Footer = 2131296963;
	/** メール編集画面_メール本文 */
	public static final int MailEdit_BodyInput = 2131296982;

	/**
	 * The edit screen opens with MailEdit_Buttons 958, eButton 959, dButton 960, body 961, this
	 * progress bar 962 and footer 963. TextBoxModal_Navigation (964) comes between these and the
	 * address buttons.
	 */
	public static final int MailEdit_Progressbar = 2131296962;
	/** メール編集画面_本文部分 */
	public static final int MailEdit_Body = 2131296961;
	public static final int MailEdit_dButton = 2131296960;
	public static final int MailEdit_eButton = 2131296959;
	public static final int MailEdit_Buttons = 2131296958;
	/**
	 * The address buttons are numbered MailEditAddr_AttrBtn 965, this input button 966 and
	 * MailEditAddr_SelectBtn 967, which is not their declaration order.
	 */
	public static final int MaileditAddr_InputBtn = 2131296966;
	public static final int TextBoxModal_Navigation = 2131296964;
	public static final int MailEditAddr_SelectBtn = 2131296967;
	public static final int MailEditAddr_AttrBtn = 2131296965;
	public static final int MailEdit_FromAddr = 2131296968;
	/**
	 * Each recipient container is one below its address field: To 969 and 970, Cc 971 and 972,
	 * MailEdit_BcccContainer 973 and MailEdit_BccAddr 974. The subject attribute and input follow
	 * at 975 and 976.
	 */
	public static final int MailEdit_ToContainer = 2131296969;
	public static final int MailEdit_ToAddr = 2131296970;
	public static final int MailEdit_CcContainer = 2131296971;
	public static final int MailEdit_CcAddr = 2131296972;
	public static final int MailEdit_BcccContainer = 2131296973;
	public static final int MailEdit_BccAddr = 2131296974;
	public static final int MailEdit_SubjectAttr = 2131296975;
	public static final int MailEdit_SubjectInput = 2131296976;
	/**
	 * The attach container, image, list button and text take 977 to 980. MailEdit_BccToMe 981,
	 * MailEdit_BodyInput 982 and MailEdit_HeaderPadding 983 close the range just below
	 * MailList_TopView (984).
	 */
	public static final int MailEdit_AttachContainer = 2131296977;
	public static final int MailEdit_AttachImage = 2131296978;
	public static final int MailEdit_AttachListBtn = 2131296979;
	public static final int MailEdit_AttachText = 2131296980;
	public static final int MailEdit_BccToMe = 2131296981;
	public static final int MailEdit_HeaderPadding = 2131296983;

	// メール送信前の確認画面
	public static final int MailNudgeScreen_Fragment = 2131296922;
	/**
	 * The nudge screen fragment is 922, but this scroll view and the message continue from
	 * MailList_ListView at 998 and 999. The check sections follow from 1000 upward.
	 */
	public static final int MailNudgeScreen_ScrollView = 2131296998;
	public static final int MailNudgeScreen_Message = 2131296999;
	/** 添付ファイル確認 */
	public static final int MailNudgeScreen_AttachFileCheck_Layout = 2131297011;
	/**
	 * The attach-file check values (1011 to 1013) are numbered after the Bcc check (1000 to 1006)
	 * and the mistransmission check (1007 to 1010), although declared first.
	 */
	public static final int MailNudgeScreen_AttachFileCheck = 2131297012;
	public static final int MailNudgeScreen_AttachFileCheckNudgeMessage = 2131297013;
	/** Bcc確認 */
	public static final int MailNudgeScreen_BccCheck_Layout = 2131297000;
	public static final int MailNudgeScreen_BccCheck = 2131297001;
	/**
	 * The Bcc check runs layout 1000, check 1001, this message 1002, address group 1003, with-Bcc
	 * 1004, without-Bcc 1005 and address 1006. Each check section numbers layout, check and
	 * message in that order.
	 */
	public static final int MailNudgeScreen_BccCheckNudgeMessage = 2131297002;
	public static final int MailNudgeScreen_BccCheck_ChangeBccAddressGroup = 2131297003;
	public static final int MailNudgeScreen_BccCheck_WithBcc = 2131297004;
	public static final int MailNudgeScreen_BccCheck_WithNonBcc = 2131297005;
	public static final int MailNudgeScreen_BccCheckAddress = 2131297006;
	/** 誤送信防止 */
	public static final int MailNudgeScreen_PreventMistransmissionCheck_Layout = 2131297007;
	public static final int MailNudgeScreen_PreventMistransmissionCheck = 2131297008;
	public static final int MailNudgeScreen_PreventMistransmissionCheckNudgeMessage = 2131297009;
	public static final int MailNudgeScreen_PreventMistransmissionCheckAddress = 2131297010;
	/** パスワードなし添付ファイル */
	public static final int MailNudgeScreen_AttachFileNoPassword = 2131297014;
	/**
	 * The no-password and unchecked-password lists each sit one above their section value: 1014
	 * and 1015, then 1016 and 1017. MailSearch then starts at 1018.
	 */
	public static final int MailNudgeScreen_AttachFileNoPasswordList = 2131297015;
	/** パスワード未確認添付ファイル */
	public static final int MailNudgeScreen_AttachFileNoCheckPassword = 2131297016;
	public static final int MailNudgeScreen_AttachFileNoCheckPasswordList = 2131297017;

	/** シグネチャ設定用fragment */
	public static final int MailSignatureSetting_Navigatation = 2131297026;
	/**
	 * MailSignatureSetting_Navigatation 1026 and this container 1027 are directly followed by
	 * MainRoot (1028).
	 */
	public static final int MailSignatureSetting_Container = 2131297027;

	/** パスワード設定用fragment */
	public static final int PasswordSetting_Navigatation = 2131297070;
	/**
	 * The PasswordSetting navigation, password and confirm take 1070 to 1072, one above
	 * PasswordInput_PasswordLabel (1069). The PasswordInput navigation and password field instead
	 * sit at 838 and 839.
	 */
	public static final int PasswordSetting_Password = 2131297071;
	public static final int PasswordSetting_Confirm = 2131297072;

	/** メール検索fragment */
	public static final int MailSearch_FromAddr = 2131297018;
	public static final int MailSearch_ToAddr = 2131297019;
	public static final int MailSearch_Subject = 2131297020;
	public static final int MailSearch_Body = 2131297021;
	/**
	 * Each date check box directly precedes its date: FromDateCB 1022 and FromDate 1023, ToDateCB
	 * 1024 and ToDate 1025. The four text criteria take 1018 to 1021.
	 */
	public static final int MailSearch_FromDateCB = 2131297022;
	public static final int MailSearch_FromDate = 2131297023;
	public static final int MailSearch_ToDateCB = 2131297024;
	public static final int MailSearch_ToDate = 2131297025;

	/** パスワード入力 */
	public static final int PasswordInput_Navigation = 2131296838;
	public static final int PasswordInput_Password = 2131296839;
	public static final int PasswordInput_PasswordLabel = 2131297069;

	// パスロジック認証
	public static final int PasslogicAuthPasswordInput_Navigation = 2131296870;
	public static final int PasslogicAuthPasswordConfirm_Navigation = 2131297052;
	/**
	 * The confirm navigation is 1052 and this fixed password 1055, with LinearLayout01 and
	 * LinearLayout02 (1053, 1054) between them. The input header image, RandNumTable, label and
	 * password run 1056 to 1059, and the inner RandNumTable_Table is 1060, just below
	 * Password_text (1061).
	 */
	public static final int PasslogicAuthPasswordConfirm_FixedPassword = 2131297055;
	public static final int PasslogicAuthPasswordInput_HeaderImage = 2131297056;
	public static final int PasslogicAuthPasswordInput_RandNumTable = 2131297057;
	public static final int PasslogicAuthPasswordInput_PasswordLabel = 2131297058;
	public static final int PasslogicAuthPasswordInput_Password = 2131297059;
	public static final int PasslogicAuth_RandNumTable_Table = 2131297060;

	/**
	 * This check box is 789, inside the CRM range, while the content and delete button are 909 and
	 * 910. The lookup modal then runs 911 to 915, and the lookup search takes 916 and 917.
	 */
	public static final int LookupItem_CheckBox = 2131296789;
	public static final int LookupItem_Content = 2131296909;
	public static final int LookupItem_DeleteBtn = 2131296910;

	// ルックアップ
	public static final int LookupModal_Navigation = 2131296911;
	public static final int LookupModal_PickList = 2131296912;
	public static final int LookupModal_SearchText = 2131296913;
	public static final int LookupModal_SearchBtn = 2131296914;
	public static final int LookupModal_CurrentListView = 2131296915;
	public static final int LookupSearch_Navigation = 2131296916;
	public static final int LookupSearch_ListView = 2131296917;

	/**
	 * CheckBoxModal (774 to 776) and RadioModal (1093 to 1095) both number navigation, title and
	 * group in that order.
	 */
	public static final int CheckBoxModal_Navigation = 2131296774;
	public static final int CheckBoxModal_Title = 2131296775;
	public static final int CheckBoxModal_Group = 2131296776;

	public static final int RadioModal_Navigation = 2131297093;
	public static final int RadioModal_Title = 2131297094;
	public static final int RadioModal_Group = 2131297095;
	// スケジュール編集
	public static final int ScheduleEdit_Subject = 2131297102;
	/**
	 * The schedule edit values run 1098 to 1124 without gaps, 27 in all. Begin, end and their time
	 * zones (1098 to 1101) come before the subject (1102), place (1103) and memo (1104), although
	 * the subject is declared first.
	 */
	public static final int ScheduleEdit_Begin = 2131297098;
	public static final int ScheduleEdit_BeginTimeZone = 2131297099;
	public static final int ScheduleEdit_End = 2131297100;
	public static final int ScheduleEdit_EndTimeZone = 2131297101;
	public static final int ScheduleEdit_Place = 2131297103;
	public static final int ScheduleEdit_Memo = 2131297104;
	/**
	 * The registration type, user group and resource group sections each take four values, as
	 * container, title, name and button: 1105 to 1108, 1109 to 1112 and 1114 to 1117. The user and
	 * resource list containers sit at 1113 and 1118.
	 */
	public static final int ScheduleEdit_RegistTypeContainer = 2131297105;
	public static final int ScheduleEdit_RegistTypeTitle = 2131297106;
	public static final int ScheduleEdit_RegistTypeName = 2131297107;
	public static final int ScheduleEdit_RegistTypeBtn = 2131297108;
	public static final int ScheduleEdit_UserGroupContainer = 2131297109;
	public static final int ScheduleEdit_UserGroupTitle = 2131297110;
	public static final int ScheduleEdit_UserGroupName = 2131297111;
	public static final int ScheduleEdit_UserGroupBtn = 2131297112;
	public static final int ScheduleEdit_UserListContainer = 2131297113;
	public static final int ScheduleEdit_ResourceGroupContainer = 2131297114;
	public static final int ScheduleEdit_ResourceGroupTitle = 2131297115;
	public static final int ScheduleEdit_ResourceGroupName = 2131297116;
	public static final int ScheduleEdit_ResourceGroupBtn = 2131297117;
	public static final int ScheduleEdit_ResourceListContainer = 2131297118;
	/**
	 * The organizer section has only container, title and name (1119 to 1121). The participants
	 * section has container, title and list container (1122 to 1124).
	 */
	public static final int ScheduleEdit_OrganizerContainer = 2131297119;
	public static final int ScheduleEdit_OrganizerTitle = 2131297120;
	public static final int ScheduleEdit_OrganizerName = 2131297121;
	public static final int ScheduleEdit_ParticipantsContainer = 2131297122;
	public static final int ScheduleEdit_ParticipantsTitle = 2131297123;
	public static final int ScheduleEdit_ParticipantsListContainer = 2131297124;

	// テンプレート一覧
	public static final int TemplateList_Navigation = 2131297148;
	/**
	 * The template list navigation, title and expandable list take 1148 to 1150, directly after
	 * pager (1147).
	 */
	public static final int TemplateList_Title = 2131297149;
	public static final int TemplateList_ExpandableList = 2131297150;

	/**
	 * This title and TextBoxModal_Edit (1151, 1152) are far from TextBoxModal_Navigation (964),
	 * which is declared in the mail edit block.
	 */
	public static final int TextBoxModal_Title = 2131297151;
	public static final int TextBoxModal_Edit = 2131297152;

	/**
	 * The TimeBoxModal navigation, title, date picker and time picker take 1153 to 1156 in
	 * declaration order.
	 */
	public static final int TimeBoxModal_Navigation = 2131297153;
	public static final int TimeBoxModal_Title = 2131297154;
	public static final int TimeBoxModal_DatePicker = 2131297155;
	public static final int TimeBoxModal_TimePicker = 2131297156;
	public static final int TimeZoneView_Container = 2131297157;
	public static final int TimeZoneView_Title = 2131297158;
	public static final int TimeZoneView_EditBtn = 2131297159;
	public static final int TimeZoneView_DateLabel = 2131297160;
	public static final int TimeZoneView_TimeLabel = 2131297161;

	// ツールバー
	public static final int Toolbar_RootLayout = 2131297162;
	/**
	 * Toolbar_ImgBtn n is 1162 + n for n = 1 to 6, with the root layout at 1162 itself.
	 * Toolbar_ImgBtn4, for example, is 1166.
	 */
	public static final int Toolbar_ImgBtn1 = 2131297163;
	public static final int Toolbar_ImgBtn2 = 2131297164;
	public static final int Toolbar_ImgBtn3 = 2131297165;
	public static final int Toolbar_ImgBtn4 = 2131297166;
	public static final int Toolbar_ImgBtn5 = 2131297167;
	public static final int Toolbar_ImgBtn6 = 2131297168;

	// Yes/No確認
	public static final int YesNo_Message = 2131297192;
	/**
	 * The YesNo message, yes and no take 1192 to 1194. They follow VPNSSO_ReLogin_View (1191) and
	 * come before ZipEntries_Charset (1195).
	 */
	public static final int YesNo_YesBtn = 2131297193;
	public static final int YesNo_NoBtn = 2131297194;

}
