/*
 * Gives named int identifiers to a long list of names and holds nothing else: there are no
 * methods, and every member is a public static final int. Most fields get their value where they
 * are declared, which makes them compile-time constants that the Java compiler copies into any
 * class that reads them. The rest are declared without a value and are filled by the static block
 * at the end when the JVM initializes the class. Values are grouped by name prefix and mostly
 * count up by one from 2131099648 to 2131100501, but where a field is written does not always
 * match its value.
 */
package jp.selrerex.res;

/**
 * Marked final, so no class can extend it. It declares no constructor and no methods, and every
 * field is static, so an instance would hold no state of its own and callers read the ids through
 * the class name. Every field is also final, so once class initialization has finished no value
 * here can change at run time.
 */
public final class StringRes {

	/**
	 * The first three fields hold the lowest values in the class and step by one from 2131099648
	 * to 2131099650. Most later groups carry on that count, but groups are not always written in
	 * the order of their values.
	 */
	public static final int ActionSheet_CancelLabel                         = 2131099648;
	public static final int ActionSheet_LogoutLabel                         = 2131099649;
	/**
	 * Its value, 2131099650, is the step right after ActionSheet_LogoutLabel. That places it in
	 * the same id series as its neighbours, so the number is an id and not a measured amount.
	 */
	public static final int Activity_Animation_Duration                     = 2131099650;

	/**
	 * This group runs without a break from 2131099651 to 2131099659, one past
	 * Activity_Animation_Duration. The next value, 2131099660, goes to AddressSearch_Any.
	 */
	public static final int AddressList_AlertTitle                          = 2131099651;
	public static final int AddressList_DeleteConfirm                       = 2131099652;
	public static final int AddressList_JabberStartAction                   = 2131099653;
	public static final int AddressList_MailEditAction                      = 2131099654;
	public static final int AddressList_ModifyGroupName                     = 2131099655;
	public static final int AddressList_NoResult                            = 2131099656;
	public static final int AddressList_ResultOver                          = 2131099657;
	public static final int AddressList_SimpleSearchHint                    = 2131099658;
	public static final int AddressList_TelAction                           = 2131099659;

	/**
	 * The count goes on by one through AddressSearch_TelSuffix at 2131099668. It then continues
	 * through the AddressTopActivity_ and Address_ fields to Address_SearchTitle at 2131099675,
	 * with no gap where the prefix changes.
	 */
	public static final int AddressSearch_Any                               = 2131099660;
	public static final int AddressSearch_Department                        = 2131099661;
	public static final int AddressSearch_Kana                              = 2131099662;
	public static final int AddressSearch_KeywordLabel                      = 2131099663;
	public static final int AddressSearch_Name                              = 2131099664;
	public static final int AddressSearch_SearchNoResult                    = 2131099665;
	public static final int AddressSearch_SearchTitle                       = 2131099666;
	public static final int AddressSearch_TelPrefix                         = 2131099667;
	public static final int AddressSearch_TelSuffix                         = 2131099668;
	/**
	 * This is the only field with this prefix. Its value, 2131099669, is one past
	 * AddressSearch_TelSuffix, so it belongs to the same run as the AddressSearch_ fields above
	 * it.
	 */
	public static final int AddressTopActivity_Search_AllAddressBook        = 2131099669;
	public static final int Address_Edit_GroupNoSelect                      = 2131099670;
	public static final int Address_MakePhoneCall                           = 2131099671;
	public static final int Address_ManualMakePhoneCall                     = 2131099672;
	public static final int Address_ManualMakePhoneCallMessage              = 2131099673;
	public static final int Address_ManualMakePhoneCallTitle                = 2131099674;
	public static final int Address_SearchTitle                             = 2131099675;

	/**
	 * AdminModeKey opens a run of 32 values, from 2131099676 through Admin_UserIdLabel at
	 * 2131099707. The Admin_TerminalStatusValue_ and Admin_TerminalUsageTypeValue_ fields sit at
	 * consecutive values, in alphabetical order of their suffixes.
	 */
	public static final int AdminModeKey                                    = 2131099676;
	public static final int Admin_Alert_ContractIdIsEmpty                   = 2131099677;
	public static final int Admin_Alert_PasswordIsEmpty                     = 2131099678;
	public static final int Admin_Alert_UserIdIsEmpty                       = 2131099679;
	public static final int Admin_BackButtonLabel                           = 2131099680;
	public static final int Admin_ContractIdLabel                           = 2131099681;
	public static final int Admin_ExecuteActionSelectLabel                  = 2131099682;
	public static final int Admin_ExecuteButton                             = 2131099683;
	public static final int Admin_GetTerminalInfoAction                     = 2131099684;
	public static final int Admin_PasswordLabel                             = 2131099685;
	public static final int Admin_RegisterTerminalAction                    = 2131099686;
	public static final int Admin_RegisterTerminalAsProprietaryAction       = 2131099687;
	public static final int Admin_RegisterTerminalAsSharedAutoAction        = 2131099688;
	public static final int Admin_RegisterTerminalAsSharedManualAction      = 2131099689;
	public static final int Admin_TerminalIdLabel                           = 2131099690;
	public static final int Admin_TerminalStatusLabel                       = 2131099691;
	public static final int Admin_TerminalStatusValue_Disable               = 2131099692;
	public static final int Admin_TerminalStatusValue_Enable                = 2131099693;
	public static final int Admin_TerminalStatusValue_NotYet                = 2131099694;
	public static final int Admin_TerminalStatusValue_Unknown               = 2131099695;
	public static final int Admin_TerminalUnregistered                      = 2131099696;
	public static final int Admin_TerminalUsageTypeLabel                    = 2131099697;
	public static final int Admin_TerminalUsageTypeValue_AutoShared         = 2131099698;
	public static final int Admin_TerminalUsageTypeValue_ManualShared       = 2131099699;
	public static final int Admin_TerminalUsageTypeValue_NotYet             = 2131099700;
	public static final int Admin_TerminalUsageTypeValue_Proprietary        = 2131099701;
	public static final int Admin_TerminalUsageTypeValue_Unknown            = 2131099702;
	public static final int Admin_UpdateTerminalUsageTypeAction             = 2131099703;
	public static final int Admin_UpdateTerminalUsageTypeToProprietaryAction = 2131099704;
	public static final int Admin_UpdateTerminalUsageTypeToSharedAutoAction  = 2131099705;
	public static final int Admin_UpdateTerminalUsageTypeToSharedManualAction = 2131099706;
	public static final int Admin_UserIdLabel                               = 2131099707;

    /**
     * Written among the Admin ids by name, yet its value 2131099774 is one past
     * AnnotationView_Update_Label (2131099773) and one before AppSetting_BrowserTypeLabel
     * (2131099775). Its place in the numbering comes from its value, not from where it is written.
     */
    public static final int AnyConnect_Connection_ProfileName_Activate      = 2131099774;

	/**
	 * These four take 2131099827 to 2131099830. By value they follow AppSharedPrefsName
	 * (2131099826) and come before AttachList_AttachListTitle (2131099831), even though they are
	 * written above the AppSetting ids, which have smaller values.
	 */
	public static final int Appointment_DeleteBtnLabel                      = 2131099827;
	public static final int Appointment_Period                              = 2131099828;
	public static final int Appointment_PeriodLabel                         = 2131099829;
	public static final int Appointment_Subject                             = 2131099830;

	/**
	 * The AppSetting_ fields and the single AppSettings_ field form one unbroken run of 29 values,
	 * from 2131099775 to 2131099803. The run starts one step after the lone id written below the
	 * Admin group.
	 */
	public static final int AppSetting_BrowserTypeLabel                     = 2131099775;
	public static final int AppSetting_ChangeApn                            = 2131099776;
	public static final int AppSetting_CheckApn                             = 2131099777;
	public static final int AppSetting_MailAndScheduleTimeZoneLabel         = 2131099778;
	public static final int AppSetting_MailSignatureBtnLabel                = 2131099779;
	public static final int AppSetting_MailTimeZoneLabel                    = 2131099780;
	public static final int AppSetting_MailTimeZoneSettingLabel             = 2131099781;
	public static final int AppSetting_OSSettingTimeZoneLabel               = 2131099782;
	public static final int AppSetting_PincodeAppliLock                     = 2131099783;
	public static final int AppSetting_PincodeSimpleLogin                   = 2131099784;
	public static final int AppSetting_Pincode_Chenge                       = 2131099785;
	public static final int AppSetting_SaveId                               = 2131099786;
	public static final int AppSetting_SavePassword                         = 2131099787;
	public static final int AppSetting_ScheduleTimeZoneLabel                = 2131099788;
	public static final int AppSetting_ScheduleTimeZoneSettingLabel         = 2131099789;
	public static final int AppSetting_TimeZoneSetting                      = 2131099790;
	public static final int AppSetting_TokyoTimeZoneLabel                   = 2131099791;
	public static final int AppSetting_UIDesktopLabel                       = 2131099792;
	public static final int AppSetting_UIDesktopTile1                       = 2131099793;
	public static final int AppSetting_UIDesktopTile2                       = 2131099794;
	public static final int AppSetting_UIDesktopTile3                       = 2131099795;
	public static final int AppSetting_UISettingLabel                       = 2131099796;
	public static final int AppSetting_UISettingLabel2                      = 2131099797;
	public static final int AppSetting_UITreeLabel                          = 2131099798;
	public static final int AppSetting_UseNormalBrowserLabel                = 2131099799;
	public static final int AppSetting_UseTabBrowserLabel                   = 2131099800;
	public static final int AppSetting_VersionFormat                        = 2131099801;
	public static final int AppSetting_VersionFormatAlternate               = 2131099802;
	public static final int AppSettings_YesNoLogoutWithDone                 = 2131099803;

	/**
	 * Declared without an initializer; the static block assigns 2131099826. That is one past the
	 * last AppSharedPref_ field, AppSharedPref_UseJavaSecureSocket at 2131099825, so although it
	 * is written first in this group it holds the largest value. As a blank final, callers read it
	 * from the field at run time instead of getting a copy from the compiler.
	 */
	public static final int AppSharedPrefsName;
	/**
	 * The AppSharedPref_ ids run by ones from 2131099804 to 2131099825. One slot, 2131099811, is
	 * filled in the static block for AppSharedPref_AuthMethod, which keeps the sequence unbroken
	 * between the VpnState and ChangeApnKey fields.
	 */
	public static final int AppSharedPref_AllowScreenCapture                = 2131099804;
	public static final int AppSharedPref_AnyConnect_ClientConnectionProfile = 2131099805;
	public static final int AppSharedPref_AnyConnect_ClientLoginFlag        = 2131099806;
	public static final int AppSharedPref_AnyConnect_TempAuthKey            = 2131099807;
	public static final int AppSharedPref_AnyConnect_TempPassword           = 2131099808;
	public static final int AppSharedPref_AnyConnect_TempUserId             = 2131099809;
	public static final int AppSharedPref_AnyConnect_VpnState               = 2131099810;
	/**
	 * A blank final set to 2131099811 during class initialization. Unlike the constants around it,
	 * it cannot be a switch case label or an annotation value. Code in another class that reads it
	 * makes the JVM initialize this class first, which runs the whole static block.
	 */
	public static final int AppSharedPref_AuthMethod;
	public static final int AppSharedPref_ChangeApnKey                      = 2131099812;
	public static final int AppSharedPref_ContextUri                        = 2131099813;
	public static final int AppSharedPref_CopyAndPasteDisableFlag           = 2131099814;
	public static final int AppSharedPref_LicenserVersion                   = 2131099815;
	public static final int AppSharedPref_SaveIdKey                         = 2131099816;
	public static final int AppSharedPref_SavePasswordKey                   = 2131099817;
	public static final int AppSharedPref_ScaleLevel                        = 2131099818;
	public static final int AppSharedPref_StorageLevelKey                   = 2131099819;
	public static final int AppSharedPref_StoreApnIdKey                     = 2131099820;
	public static final int AppSharedPref_StoreAuthKey                      = 2131099821;
	public static final int AppSharedPref_StorePassword                     = 2131099822;
	public static final int AppSharedPref_StoreUserId                       = 2131099823;
	public static final int AppSharedPref_UCService                         = 2131099824;
	public static final int AppSharedPref_UseJavaSecureSocket               = 2131099825;
	/**
	 * Written ahead of the three Alert_AddressList_ fields but holds 2131099711, the value right
	 * after theirs (2131099708 to 2131099710). The Alert_ numbering therefore starts with
	 * Alert_AddressList_ErrorTitle, not with this field.
	 */
	public static final int Alert_AddressUISettingWarning                   = 2131099711;

	/**
	 * From here the Alert_ ids fill 2131099708 through 2131099766 without skipping a value.
	 * Thirteen of those slots belong to fields declared below with no initializer, which the
	 * static block fills.
	 */
	public static final int Alert_AddressList_ErrorTitle                    = 2131099708;
	public static final int Alert_AddressList_Mail_App_ErrorMessage         = 2131099709;
	public static final int Alert_AddressList_Tel_App_ErrorMessage          = 2131099710;
	public static final int Alert_AnyConnectAppError                        = 2131099712;
	public static final int Alert_ApnError                                  = 2131099713;
	public static final int Alert_ApnErrorMissing                           = 2131099714;
	public static final int Alert_ApnErrorMissing2                          = 2131099715;
	public static final int Alert_ApnErrorSimCard                           = 2131099716;
	public static final int Alert_ApnPermissionError                        = 2131099717;
	public static final int Alert_AuthMethodChangedTitle                    = 2131099718;
	/**
	 * A blank final that the static block sets to 2131099719. Together with Alert_CancelTitle
	 * (2131099720) it fills the space between Alert_AuthMethodChangedTitle at 2131099718 and
	 * Alert_ConfirmBtnLabel at 2131099721.
	 */
	public static final int Alert_CancelMessage;
	/**
	 * Gets 2131099720 at class initialization. The compiler rejects any code that leaves a static
	 * blank final unassigned or assigns it twice, so this field needs exactly one assignment in
	 * the static block.
	 */
	public static final int Alert_CancelTitle;
	public static final int Alert_ConfirmBtnLabel                           = 2131099721;
	public static final int Alert_ContactListTitle                          = 2131099722;
	public static final int Alert_DraftListNoItem                           = 2131099723;
	public static final int Alert_DraftListTitle                            = 2131099724;

	/**
	 * Holds 2131099727 even though it is written before the two Alert_GAddress fields, which hold
	 * 2131099725 and 2131099726. The run then carries on by value with Alert_InputErrorTitle at
	 * 2131099728.
	 */
	public static final int Alert_GetWebPage                                = 2131099727;
	public static final int Alert_GAddressNoResult                          = 2131099725;
	public static final int Alert_GAddressTitle                             = 2131099726;
	public static final int Alert_InputErrorTitle                           = 2131099728;
	public static final int Alert_InputErrorURL                             = 2131099729;
	public static final int Alert_InvalidDateFormat                         = 2131099730;
	public static final int Alert_InvalidDateOrder                          = 2131099731;
	/**
	 * Assigned 2131099732 in the static block, right after Alert_InvalidDateOrder at 2131099731.
	 * Another class that reads it goes through the field at run time, so a changed value here
	 * takes effect there without recompiling that class.
	 */
	public static final int Alert_ItemListNoItem;
	/**
	 * Assigned 2131099733, the slot before Alert_MailDetailFlick at 2131099734. It is not a
	 * constant variable, so an expression in another class such as Alert_ItemListTitle + 1 is
	 * worked out at run time, not folded in by the compiler.
	 */
	public static final int Alert_ItemListTitle;
	public static final int Alert_MailDetailFlick                           = 2131099734;
	public static final int Alert_MailDetailNoMoreNext                      = 2131099735;
	public static final int Alert_MailDetailNoMorePrevious                  = 2131099736;

	/**
	 * The static block gives it 2131099737, one past Alert_MailDetailNoMorePrevious at 2131099736.
	 * It pairs with Alert_MailListTitle, which takes the next value.
	 */
	public static final int Alert_MailListNoMail;
	/**
	 * Set to 2131099738, just before Alert_NetAlertConnTimeout at 2131099739, when the class is
	 * initialized. The JVM runs that initialization once and finishes it before any thread can see
	 * the field.
	 */
	public static final int Alert_MailListTitle;
	public static final int Alert_NetAlertConnTimeout                       = 2131099739;
	public static final int Alert_NetAlertDataTimeout                       = 2131099740;
	public static final int Alert_NetAlertDefault                           = 2131099741;
	public static final int Alert_NetAlertTitle                             = 2131099742;
	public static final int Alert_NetOutMemoryMessage                       = 2131099743;
	public static final int Alert_NetOutMemoryTitle                         = 2131099744;
	public static final int Alert_NoContactList                             = 2131099745;
	public static final int Alert_NoSearchCondition                         = 2131099746;
	public static final int Alert_NoService                                 = 2131099747;
	public static final int Alert_PincodeChangeLen                          = 2131099748;
	/**
	 * The seven blank finals from here through Alert_SearchTitle take the consecutive values
	 * 2131099749 to 2131099755 in the static block, in the order they are declared here. They
	 * bridge Alert_PincodeChangeLen (2131099748) and the long-named field that holds 2131099756.
	 */
	public static final int Alert_SearchNoItem;
	/**
	 * Receives 2131099750. Like its blank-final neighbours, it cannot appear as a case label in a
	 * switch over ids, because only fields with constant initializers qualify.
	 */
	public static final int Alert_SearchNoMail;
	/**
	 * Receives 2131099751 from the static block, between Alert_SearchNoMail (2131099750) and
	 * Alert_SearchResultMail0 (2131099752).
	 */
	public static final int Alert_SearchResultItem;
	/**
	 * The three Alert_SearchResultMail fields take 2131099752, 2131099753 and 2131099754, in the
	 * order Mail0, Mail1, Mails. Each is a separate id with its own value.
	 */
	public static final int Alert_SearchResultMail0;
	/**
	 * Assigned 2131099753, the middle one of the three result ids.
	 */
	public static final int Alert_SearchResultMail1;
	/**
	 * Assigned 2131099754. Because the static block keeps the same order as these declarations,
	 * each value can be checked by counting up from the constant above.
	 */
	public static final int Alert_SearchResultMails;
	/**
	 * The last blank final in the Alert_ group, set to 2131099755. The next value, 2131099756,
	 * belongs to the constant declared on the following line.
	 */
	public static final int Alert_SearchTitle;
	/**
	 * The two long-named fields here take 2131099756 and 2131099757. The ids after them keep
	 * counting by one up to Alert_XmlParseErrorTitle at 2131099766.
	 */
	public static final int Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired = 2131099756;
	public static final int Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired   = 2131099757;
	public static final int Alert_SecureMatrix_ErrorMessage                 = 2131099758;
	public static final int Alert_SecureMatrix_ErrorTitle                    = 2131099759;
	public static final int Alert_SecureMatrix_NotSupportConfType            = 2131099760;
	public static final int Alert_ServiceNothing                            = 2131099761;
	public static final int Alert_SessionAlertTitle                         = 2131099762;
	public static final int Alert_SessionTimeout                            = 2131099763;
	public static final int Alert_UnknownHost                               = 2131099764;
	public static final int Alert_XmlParseErrorMessage                      = 2131099765;
	public static final int Alert_XmlParseErrorTitle                        = 2131099766;

	/**
	 * AnnotationEdit_ follows straight on from the Alert_ run, taking 2131099767 to 2131099770.
	 */
	public static final int AnnotationEdit_AlertNoSubject                   = 2131099767;
	public static final int AnnotationEdit_AlertTitle                       = 2131099768;
	public static final int AnnotationEdit_NoteText                         = 2131099769;
	public static final int AnnotationEdit_Subject                          = 2131099770;

	/**
	 * The three AnnotationView_ ids are 2131099771 to 2131099773. The next value, 2131099774, is
	 * the id written by itself below the Admin group.
	 */
	public static final int AnnotationView_Create_Label                     = 2131099771;
	public static final int AnnotationView_Empty                            = 2131099772;
	public static final int AnnotationView_Update_Label                     = 2131099773;

	/**
	 * AttachList_ takes 2131099831 to 2131099837. By value it follows the Appointment_ ids, not
	 * the Annotation ids it is written after.
	 */
	public static final int AttachList_AttachListTitle                      = 2131099831;
	public static final int AttachList_ConvAttachMessage                    = 2131099832;
	public static final int AttachList_ConvAttachMessage_Not_StoreLessServer= 2131099833;
	public static final int AttachList_ConvAttachTitle                      = 2131099834;
	public static final int AttachList_NotSupportAttachFileMessage          = 2131099835;
	public static final int AttachList_NotSupportAttachFileTitle            = 2131099836;
	public static final int AttachList_OverMaxListMessage                   = 2131099837;

	/**
	 * Written out of value order: this _Title field holds 2131099839, the _Capturesize_ message
	 * written after it holds the smaller 2131099838, and the _Out_Of_Resources_ message holds
	 * 2131099840.
	 */
	public static final int BitmapHelper_SampledBitmapFromFile_Faild_Title                    = 2131099839;
	public static final int BitmapHelper_SampledBitmapFromFile_Capturesize_Large_Faild_Message = 2131099838;
	public static final int BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message  = 2131099840;

	/**
	 * The Bookmark ids, with or without an underscore after the prefix, share one unbroken run of
	 * 22 values from 2131099841 up to Bookmark_DeleteBtnLabel at 2131099862.
	 */
	public static final int BookmarkEdit_FolderLabel                        = 2131099841;
	public static final int BookmarkEdit_NameLabel                          = 2131099842;
	public static final int BookmarkEdit_TitleString                        = 2131099843;
	public static final int BookmarkEdit_UrlLabel                           = 2131099844;
	public static final int BookmarkEdit_delFolder_message                  = 2131099845;
	public static final int BookmarkEdit_delFolder_title                    = 2131099846;
	public static final int BookmarkEdit_del_message                        = 2131099847;
	public static final int BookmarkEdit_del_title                          = 2131099848;
	public static final int BookmarkFolderEdit_TitleString                  = 2131099849;
	public static final int BookmarkFolderList_TitleString                  = 2131099850;
	public static final int BookmarkNameError_Require                       = 2131099851;
	public static final int BookmarkNameError_tooLong                       = 2131099852;
	public static final int BookmarkRootFolderName                          = 2131099853;
	public static final int BookmarkSheetItem_OpenNew                       = 2131099854;
	public static final int BookmarkSheetItem_OpenSelf                      = 2131099855;
	public static final int BookmarkUrlError_Require                        = 2131099856;
	public static final int BookmarkUrlError_formatError                    = 2131099857;
	public static final int BookmarkUrlError_tooLong                        = 2131099858;
	public static final int Bookmark_Actionsheet_List                       = 2131099859;
	public static final int Bookmark_Actionsheet_New                        = 2131099860;
	public static final int Bookmark_BookmarkList_Title                     = 2131099861;
	public static final int Bookmark_DeleteBtnLabel                         = 2131099862;
	/**
	 * The Calendar_ ids cover 2131099863 to 2131099877. Two of them, Calendar_MonthName and
	 * Calendar_WeekName, are blank finals whose values come from the static block.
	 */
	public static final int Calendar_ActionToday                            = 2131099863;
	public static final int Calendar_DayName                                = 2131099864;
	public static final int Calendar_FridayLabel                            = 2131099865;
	public static final int Calendar_MondayLabel                            = 2131099866;
	/**
	 * Set to 2131099867 at class initialization, between Calendar_MondayLabel (2131099866) and
	 * Calendar_NoSelectDate (2131099868).
	 */
	public static final int Calendar_MonthName;
	public static final int Calendar_NoSelectDate                           = 2131099868;
	public static final int Calendar_SaturdayLabel                          = 2131099869;
	public static final int Calendar_ScheduleList_Land                      = 2131099870;
	public static final int Calendar_ScheduleList_Port                      = 2131099871;
	public static final int Calendar_ScheduleTitle                          = 2131099872;
	public static final int Calendar_SundayLabel                            = 2131099873;
	public static final int Calendar_ThursdayLabel                          = 2131099874;
	public static final int Calendar_TuesdayLabel                           = 2131099875;
	public static final int Calendar_WednesdayLabel                         = 2131099876;
	/**
	 * Set to 2131099877, the last Calendar_ value. CallHistory_SegmentedControll_ALL carries on at
	 * 2131099878.
	 */
	public static final int Calendar_WeekName;

	/**
	 * These five fields, up to and including Cancel, take 2131099878 to 2131099882.
	 */
	public static final int CallHistory_SegmentedControll_ALL               = 2131099878;
	public static final int CallHistory_SegmentedControll_Called            = 2131099879;
	public static final int CallHistory_SegmentedControll_Recive            = 2131099880;
	public static final int CallerID_Non_Notification_Message               = 2131099881;
	public static final int Cancel                                          = 2131099882;

	/**
	 * A one-field group at 2131099883, the step between Cancel and the first CardList_ id.
	 */
	public static final int CardGroupList_EditGroupTitle                    = 2131099883;

	/**
	 * CardList_ runs from 2131099884 to 2131099893 without a gap.
	 */
	public static final int CardList_ModifyGroupName                        = 2131099884;
	public static final int CardList_Name                                   = 2131099885;
	public static final int CardList_SearchCardNoResult                     = 2131099886;
	public static final int CardList_SearchCardTitle                        = 2131099887;
	public static final int CardList_SearchContactNoResult                  = 2131099888;
	public static final int CardList_SearchContactTitle                     = 2131099889;
	public static final int CardList_SearchGALContactTitle                  = 2131099890;
	public static final int CardList_SearchGroup                            = 2131099891;
	public static final int CardList_SearchMailAddresNoData                 = 2131099892;
	public static final int CardList_SearchMailAddressTitle                 = 2131099893;

	/**
	 * CardView_ takes 2131099894 to 2131099898.
	 */
	public static final int CardView_CopyCardMenu                           = 2131099894;
	public static final int CardView_DeleteConfirm                          = 2131099895;
	public static final int CardView_Title                                  = 2131099896;
	public static final int CardView_ToDetailLabel                          = 2131099897;
	public static final int CardView_ViewMemberScheduleLabel                = 2131099898;

	/**
	 * The 24 Card_ ids run from 2131099899 to 2131099922, in alphabetical order of their suffixes.
	 */
	public static final int Card_City                                       = 2131099899;
	public static final int Card_CompanyName                                = 2131099900;
	public static final int Card_CompanyNameKana                            = 2131099901;
	public static final int Card_Department                                 = 2131099902;
	public static final int Card_DisplayName                                = 2131099903;
	public static final int Card_Email1                                     = 2131099904;
	public static final int Card_Email2                                     = 2131099905;
	public static final int Card_Email3                                     = 2131099906;
	public static final int Card_Fax                                        = 2131099907;
	public static final int Card_FirstName                                  = 2131099908;
	public static final int Card_FirstNameKana                              = 2131099909;
	public static final int Card_Group                                      = 2131099910;
	public static final int Card_ImId                                       = 2131099911;
	public static final int Card_LastName                                   = 2131099912;
	public static final int Card_LastNameKana                               = 2131099913;
	public static final int Card_Memo                                       = 2131099914;
	public static final int Card_Phone1                                     = 2131099915;
	public static final int Card_Phone2                                     = 2131099916;
	public static final int Card_Phone3                                     = 2131099917;
	public static final int Card_Position                                   = 2131099918;
	public static final int Card_PostalCode                                 = 2131099919;
	public static final int Card_State                                      = 2131099920;
	public static final int Card_Street                                     = 2131099921;
	public static final int Card_Url                                        = 2131099922;

	/**
	 * The Certificate_ ids span 2131099923 to 2131099935. The Alert_, DateFormat and ErrorText_
	 * parts follow one another with no gap.
	 */
	public static final int Certificate_Alert_CancelBtnLabel                = 2131099923;
	public static final int Certificate_Alert_MainText                      = 2131099924;
	public static final int Certificate_Alert_ShowDetailBtnLabel            = 2131099925;
	public static final int Certificate_Alert_TempAcceptBtnLabel            = 2131099926;
	public static final int Certificate_Alert_TempDenyBtnLabel              = 2131099927;
	public static final int Certificate_Alert_Title                         = 2131099928;
	public static final int Certificate_DateFormat                          = 2131099929;
	public static final int Certificate_ErrorText_DateInvalid               = 2131099930;
	public static final int Certificate_ErrorText_Expired                   = 2131099931;
	public static final int Certificate_ErrorText_IdMismatch                = 2131099932;
	public static final int Certificate_ErrorText_NotYetValid               = 2131099933;
	public static final int Certificate_ErrorText_Unknown                   = 2131099934;
	public static final int Certificate_ErrorText_Untrusted                 = 2131099935;

	/**
	 * These eight ids, up to and including ContentDescription_Edit, take 2131099936 to 2131099943.
	 */
	public static final int ChangeApn_SelectDialogErrorMessage              = 2131099936;
	public static final int ChangeApn_SelectDialogTitle                     = 2131099937;
	public static final int ChangeApn_Unestablished                         = 2131099938;
	public static final int CommonProgressMessage                           = 2131099939;
	public static final int CommonProgressTitle                             = 2131099940;
	public static final int CommonWarningTitle                              = 2131099941;
	public static final int ConfirmLogout                                   = 2131099942;
	/**
	 * A tab sits before the equals sign on this line. Java treats it as ordinary whitespace, so it
	 * has no effect on the value 2131099943.
	 */
	public static final int ContentDescription_Edit		                    = 2131099943;

	/**
	 * CriticalError and the Crm-prefixed ids take 2131099944 to 2131099953.
	 */
	public static final int CriticalError                                   = 2131099944;
	public static final int CrmEntityList_DefaultSearchLabel                = 2131099945;
	public static final int CrmEntityList_GetListDlgTitle                   = 2131099946;
	public static final int CrmEntityList_GetListNoData                     = 2131099947;
	public static final int CrmEntityList_NextLabel                         = 2131099948;
	public static final int CrmEntityList_NoSearchKey                       = 2131099949;
	public static final int CrmEntityList_PrevLabel                         = 2131099950;
	public static final int CrmEntityList_SearchDlgTitle                    = 2131099951;
	public static final int CrmEntityList_SearchNoResult                    = 2131099952;
	public static final int Crm_NewActivity_Title                           = 2131099953;

	/**
	 * A lone id at 2131099954, between Crm_NewActivity_Title (2131099953) and
	 * EntityObjectForm_AddDirectAction (2131099955).
	 */
	public static final int Dialer_InputErrorTelNo                          = 2131099954;

	/**
	 * EntityObjectForm_ takes 2131099955 to 2131099969. FailedToMail and FileBrowse_DirectBrowse
	 * follow at 2131099970 and 2131099971.
	 */
	public static final int EntityObjectForm_AddDirectAction                = 2131099955;
	public static final int EntityObjectForm_AddFromTempleteAction          = 2131099956;
	public static final int EntityObjectForm_AttachmentListBtn              = 2131099957;
	public static final int EntityObjectForm_AttachmentNoList               = 2131099958;
	public static final int EntityObjectForm_DateFormat                     = 2131099959;
	public static final int EntityObjectForm_HasEmptyForRequired            = 2131099960;
	public static final int EntityObjectForm_LongTextView                   = 2131099961;
	public static final int EntityObjectForm_MemoButton                     = 2131099962;
	public static final int EntityObjectForm_MemoButton_NewEntity           = 2131099963;
	public static final int EntityObjectForm_MemoButton_NotSuuport          = 2131099964;
	public static final int EntityObjectForm_MemoListTitle                  = 2131099965;
	public static final int EntityObjectForm_SectionLabel                   = 2131099966;
	public static final int EntityObjectForm_SubjectUpdateConfirm           = 2131099967;
	public static final int EntityObjectForm_TemplateTitle                  = 2131099968;
	public static final int EntityObjectForm_TimeFormat                     = 2131099969;
	public static final int FailedToMail                                    = 2131099970;
	public static final int FileBrowse_DirectBrowse                         = 2131099971;

	/**
	 * FileManager_ covers 2131099972 to 2131099978. The two NetDlgMsg fields get their values,
	 * 2131099975 and 2131099976, in the static block.
	 */
	public static final int FileManager_Hint_SimpleSearch                    = 2131099972;
	public static final int FileManager_NetDiaMsg_CnvFile                    = 2131099973;
	public static final int FileManager_NetDiaMsg_GetFile                    = 2131099974;
	/**
	 * A blank final set to 2131099975, one after FileManager_NetDiaMsg_GetFile at 2131099974.
	 */
	public static final int FileManager_NetDlgMsg_GetFileList;
	/**
	 * A blank final set to 2131099976, the slot just before FileManager_Next at 2131099977.
	 */
	public static final int FileManager_NetDlgMsg_GetFolderTree;
	public static final int FileManager_Next                                 = 2131099977;
	public static final int FileManager_Prev                                 = 2131099978;

	/**
	 * These six ids take 2131099979 to 2131099984.
	 */
	public static final int FirstLogin_OkBtnLabel                           = 2131099979;
	public static final int FirstOpen                                       = 2131099980;
	public static final int FirstOpen1                                      = 2131099981;
	public static final int FirstOpen_Title                                 = 2131099982;
	public static final int FirstPasswordInput_BackBtnLabel                 = 2131099983;
	public static final int FirstPasswordInput_LoginBtnLabel                = 2131099984;

	/**
	 * The two GALContactSearch_ ids are 2131099985 and 2131099986.
	 */
	public static final int GALContactSearch_DepartmentLabel                = 2131099985;
	public static final int GALContactSearch_DisplayNameLabel               = 2131099986;

	/**
	 * The GASearch_ ids and GAddress_Search take 2131099987 to 2131099993.
	 */
	public static final int GASearch_Key1Title                              = 2131099987;
	public static final int GASearch_Key2Title                              = 2131099988;
	public static final int GASearch_Key3Title                              = 2131099989;
	public static final int GASearch_Result                                 = 2131099990;
	public static final int GASearch_ResultOver                             = 2131099991;
	public static final int GASearch_Results                                = 2131099992;
	public static final int GAddress_Search                                 = 2131099993;

	/**
	 * Sits alone at 2131099994, between GAddress_Search and the first IconTop_ id.
	 */
	public static final int HaltByLostMemory                                = 2131099994;

	/**
	 * The IconTop_ ids span 2131099995 to 2131099999. Three of the five are blank finals assigned
	 * in the static block, and by value they alternate with the constants.
	 */
	public static final int IconTop_Background_Image                        = 2131099995;
	/**
	 * Assigned 2131099996, between IconTop_Background_Image (2131099995) and
	 * IconTop_MenuBackground_Image (2131099997).
	 */
	public static final int IconTop_DeleteIcon;
	public static final int IconTop_MenuBackground_Image                    = 2131099997;
	/**
	 * Assigned 2131099998. IconTop_delFolder_title then takes 2131099999, the last value below
	 * 2131100000.
	 */
	public static final int IconTop_delFolder_message;
	/**
	 * Set to 2131099999 during class initialization.
	 */
	public static final int IconTop_delFolder_title;

	/**
	 * The count passes 2131100000 here and goes on by one through License_DisagreeBtnLabel at
	 * 2131100002.
	 */
	public static final int ImageDescription_Status                         = 2131100000;
	public static final int License_AgreeBtnLabel                           = 2131100001;
	public static final int License_DisagreeBtnLabel                        = 2131100002;

	/**
	 * LimitProperties_ takes 2131100003 to 2131100009.
	 */
	public static final int LimitProperties_NeedASCII                       = 2131100003;
	public static final int LimitProperties_NeedAlpha                       = 2131100004;
	public static final int LimitProperties_NeedAlphaNumeric                = 2131100005;
	public static final int LimitProperties_NeedNumeric                     = 2131100006;
	public static final int LimitProperties_OverMaxLength                   = 2131100007;
	public static final int LimitProperties_OverMaxLength_MailBody          = 2131100008;
	public static final int LimitProperties_Title                           = 2131100009;

	/**
	 * Login_ covers 2131100010 to 2131100032. The two Login_Dialer_Faild_ fields are blank finals
	 * that get 2131100016 and 2131100017 in the static block.
	 */
	public static final int Login_AlertRooted                               = 2131100010;
	public static final int Login_AlertUsbDebug                             = 2131100011;
	public static final int Login_AuthKeyHint                               = 2131100012;
	public static final int Login_AuthKeyLabel                              = 2131100013;
	public static final int Login_AutoLogoutMessage                         = 2131100014;
	public static final int Login_DialerBtnLabel                            = 2131100015;
	/**
	 * Assigned 2131100016, one past Login_DialerBtnLabel at 2131100015.
	 */
	public static final int Login_Dialer_Faild_Message;
	/**
	 * Assigned 2131100017, one before Login_EditUriBtnLabel at 2131100018.
	 */
	public static final int Login_Dialer_Faild_Title;
	public static final int Login_EditUriBtnLabel                           = 2131100018;
	public static final int Login_IdHint                                    = 2131100019;
	public static final int Login_IdLabel                                   = 2131100020;
	public static final int Login_LoginBtnLabel                             = 2131100021;
	public static final int Login_LoginBtnLabel_forOldLoginMethod           = 2131100022;
	public static final int Login_MobileIdConfirmMessage                    = 2131100023;
	public static final int Login_MobileIdConfirmTitle                      = 2131100024;
	public static final int Login_NullAlertMessage                          = 2131100025;
	public static final int Login_NullAuthKey                               = 2131100026;
	public static final int Login_NullPassword                              = 2131100027;
	public static final int Login_NullUserId                                = 2131100028;
	public static final int Login_PasswordHint                              = 2131100029;
	public static final int Login_PasswordLabel                             = 2131100030;
	public static final int Login_VersionUpMessage                          = 2131100031;
	public static final int Login_VersionUpTitle                            = 2131100032;
	/**
	 * LookupItem_, LookupSearch_ and Lookup_ together take 2131100033 to 2131100042.
	 */
	public static final int LookupItem_DeleteBtnLabel                       = 2131100033;
	public static final int LookupSearch_Title                              = 2131100034;
	public static final int Lookup_ConfirmDeleteTarget                      = 2131100035;
	public static final int Lookup_CurrentRecord                            = 2131100036;
	public static final int Lookup_SearchBtn                                = 2131100037;
	public static final int Lookup_SearchNoResult                           = 2131100038;
	public static final int Lookup_SearchOver                               = 2131100039;
	public static final int Lookup_SearchResultTitle                        = 2131100040;
	public static final int Lookup_SearchTitle                              = 2131100041;
	public static final int Lookup_TargetEntity                             = 2131100042;

	/**
	 * MailActionList_ runs from 2131100043 to 2131100048, with each confirm field followed by its
	 * title field.
	 */
	public static final int MailActionList_DeleteConfirm                    = 2131100043;
	public static final int MailActionList_DeleteConfirmTitle               = 2131100044;
	public static final int MailActionList_SetUnreadConfirm                 = 2131100045;
	public static final int MailActionList_SetUnreadConfirmTitle            = 2131100046;
	public static final int MailActionList_SetreadConfirm                   = 2131100047;
	public static final int MailActionList_SetreadConfirmTitle              = 2131100048;
	/**
	 * MailDetail_ continues from 2131100049 to 2131100064.
	 */
	public static final int MailDetail_AddCard                              = 2131100049;
	public static final int MailDetail_AttachList                           = 2131100050;
	public static final int MailDetail_Continue                             = 2131100051;
	public static final int MailDetail_DeleteMail                           = 2131100052;
	public static final int MailDetail_DeleteMailTitle                      = 2131100053;
	public static final int MailDetail_Forward                              = 2131100054;
	public static final int MailDetail_ForwardMessage                       = 2131100055;
	public static final int MailDetail_GetFull                              = 2131100056;
	public static final int MailDetail_GetNext                              = 2131100057;
	public static final int MailDetail_GetPrev                              = 2131100058;
	public static final int MailDetail_MeetingResponse                      = 2131100059;
	public static final int MailDetail_NetworkCancel                        = 2131100060;
	public static final int MailDetail_NetworkError                         = 2131100061;
	public static final int MailDetail_QuoteMessage                         = 2131100062;
	public static final int MailDetail_Reply                                = 2131100063;
	public static final int MailDetail_ReplyAll                             = 2131100064;

	/**
	 * MailEdit_ is an unbroken run of 32 constants, from 2131100065 to 2131100096, with no blank
	 * finals among them.
	 */
	public static final int MailEdit_AddrSizeOverMessage                    = 2131100065;
	public static final int MailEdit_AddrSizeOverRemove                     = 2131100066;
	public static final int MailEdit_AddrSizeOverRemoveAddr                 = 2131100067;
	public static final int MailEdit_AddrSizeOverTitle                      = 2131100068;
	public static final int MailEdit_AddressListAction                      = 2131100069;
	public static final int MailEdit_BccAction                              = 2131100070;
	public static final int MailEdit_BccLabel                               = 2131100071;
	public static final int MailEdit_BccToMe                                = 2131100072;
	public static final int MailEdit_Body                                   = 2131100073;
	public static final int MailEdit_BodyLabel                              = 2131100074;
	public static final int MailEdit_CardListAction                         = 2131100075;
	public static final int MailEdit_CcAction                               = 2131100076;
	public static final int MailEdit_CcLabel                                = 2131100077;
	public static final int MailEdit_ContactListAction                      = 2131100078;
	public static final int MailEdit_DialogMessage_SendMailConfirm          = 2131100079;
	public static final int MailEdit_DialogTitle_SendMailConfirm            = 2131100080;
	public static final int MailEdit_DisCardMailAction                      = 2131100081;
	public static final int MailEdit_ForwardBody                            = 2131100082;
	public static final int MailEdit_ForwardFormat                          = 2131100083;
	public static final int MailEdit_ForwardSubject                         = 2131100084;
	public static final int MailEdit_FromLabel                              = 2131100085;
	public static final int MailEdit_GlobalAddressAction                    = 2131100086;
	public static final int MailEdit_NoAddressSetting                       = 2131100087;
	public static final int MailEdit_ReplyBody                              = 2131100088;
	public static final int MailEdit_ReplyFormat                            = 2131100089;
	public static final int MailEdit_ReplySubject                           = 2131100090;
	public static final int MailEdit_SaveDraftAction                        = 2131100091;
	public static final int MailEdit_Subject                                = 2131100092;
	public static final int MailEdit_SubjectLabel                           = 2131100093;
	public static final int MailEdit_ToAction                               = 2131100094;
	public static final int MailEdit_ToLabel                                = 2131100095;
	public static final int MailEdit_WithoutSaveAction                      = 2131100096;
	/**
	 * MailItem_ takes 2131100097 and 2131100098.
	 */
	public static final int MailItem_DeleteBtnLabel                         = 2131100097;
	public static final int MailItem_NoSubject                              = 2131100098;
	/**
	 * MailList_ covers 2131100099 to 2131100104. The three fields after this one are blank finals
	 * that get 2131100100, 2131100101 and 2131100102 from the static block.
	 */
	public static final int MailList_GetMailASLabel                         = 2131100099;
	/**
	 * Assigned 2131100100 when the class is initialized.
	 */
	public static final int MailList_NewMailCheckASLabel;
	/**
	 * Assigned 2131100101; MailList_Prev follows at 2131100102. A comparison such as id ==
	 * MailList_Next still works for a non-constant field, because it reads the field at run time.
	 */
	public static final int MailList_Next;
	/**
	 * Assigned 2131100102, one before MailList_SimpleSearchHint at 2131100103.
	 */
	public static final int MailList_Prev;
	public static final int MailList_SimpleSearchHint                       = 2131100103;
	public static final int MailList_SkipMailKey                            = 2131100104;

	/**
	 * The MailNudgeScreen_ ids take 2131100105 to 2131100112. The mix of tabs and spaces before
	 * the equals signs here does not change any value.
	 */
	public static final int MailNudgeScreen_AttachFileCheck				      = 2131100105;
	public static final int MailNudgeScreen_AttachFileCheck_NoCheckPassword   = 2131100106;
	public static final int MailNudgeScreen_AttachFileCheck_NoPassword 	      = 2131100107;
	public static final int MailNudgeScreen_BccCheck					      = 2131100108;
	public static final int MailNudgeScreen_BccCheck_WithBcc 			      = 2131100109;
	public static final int MailNudgeScreen_BccCheck_WithNonBcc 		      = 2131100110;
	public static final int MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult= 2131100111;
	public static final int MailNudgeScreen_PreventMistransmissionCheck        = 2131100112;

	/**
	 * MailSearch_ takes 2131100113 to 2131100118.
	 */
	public static final int MailSearch_BodyLabel                            = 2131100113;
	public static final int MailSearch_FromDateLabel                        = 2131100114;
	public static final int MailSearch_FromLabel                            = 2131100115;
	public static final int MailSearch_SubjectLabel                         = 2131100116;
	public static final int MailSearch_ToDateLabel                          = 2131100117;
	public static final int MailSearch_ToLabel                              = 2131100118;
	/**
	 * MailSignatureSetting_ carries on from 2131100119 to 2131100124.
	 */
	public static final int MailSignatureSetting_EnableSelectLavel          = 2131100119;
	public static final int MailSignatureSetting_PointSelectLavel           = 2131100120;
	public static final int MailSignatureSetting_SignatureInputLavel        = 2131100121;
	public static final int MailSignatureSetting_SignaturePositionBottom    = 2131100122;
	public static final int MailSignatureSetting_SignaturePositionTop       = 2131100123;
	public static final int MailSignatureSetting_SignatureRunMessage        = 2131100124;
	/**
	 * The Main_ ids span 2131100125 to 2131100130, and Main_TrashConfirm gets its value in the
	 * static block.
	 */
	public static final int Main_ActionSheet_AppSetting                     = 2131100125;
	public static final int Main_ActionSheet_PasswordSetting                = 2131100126;
	public static final int Main_ActionSheet_ServiceList                    = 2131100127;
	public static final int Main_TrashComplete                              = 2131100128;
	/**
	 * Assigned 2131100129, between Main_TrashComplete (2131100128) and Main_TrashRetry
	 * (2131100130).
	 */
	public static final int Main_TrashConfirm;
	public static final int Main_TrashRetry                                 = 2131100130;
	/**
	 * MakePhoneCall and MemoryErrorTitle take 2131100131 and 2131100132.
	 */
	public static final int MakePhoneCall                                   = 2131100131;
	public static final int MemoryErrorTitle                                = 2131100132;

	/**
	 * These three take 2131100133 to 2131100135, just before the NetDialog_ run.
	 */
	public static final int MsgCredentialStorageNotInitialized              = 2131100133;
	public static final int Navigation_BackBtnLabel                         = 2131100134;
	public static final int Navigation_DoneBtnLabel                         = 2131100135;
	/**
	 * NetDialog_ holds 88 ids, from 2131100136 to 2131100223, without skipping a value. Fifteen of
	 * them are blank finals assigned in the static block, in the same order as they are declared
	 * here.
	 */
	public static final int NetDialog_AddressGetMenuTree                    = 2131100136;
	public static final int NetDialog_AddressSaveGroup                      = 2131100137;
	public static final int NetDialog_AddressSearchList                     = 2131100138;
	/**
	 * Assigned 2131100139, between NetDialog_AddressSearchList (2131100138) and
	 * NetDialog_ChangeAPNMessage (2131100140).
	 */
	public static final int NetDialog_CancelLabel;
	public static final int NetDialog_ChangeAPNMessage                      = 2131100140;
	/**
	 * Assigned 2131100141. Most blank finals in this group are spread out, so each fills a single
	 * step left between two constants.
	 */
	public static final int NetDialog_ClearTrash;
	public static final int NetDialog_ConvAttach                            = 2131100142;
	public static final int NetDialog_DeleteAddress                         = 2131100143;
	public static final int NetDialog_DeleteCallHistoryActionMessage        = 2131100144;
	public static final int NetDialog_DeleteCard                            = 2131100145;
	/**
	 * Assigned 2131100146, right after NetDialog_DeleteCard at 2131100145.
	 */
	public static final int NetDialog_DeleteMail;
	public static final int NetDialog_DeleteSchedule                        = 2131100147;
	public static final int NetDialog_DownloadAttach                        = 2131100148;
	public static final int NetDialog_DraftList                             = 2131100149;
	public static final int NetDialog_FindEntityObjects                     = 2131100150;
	public static final int NetDialog_ForwardMail                           = 2131100151;
	public static final int NetDialog_GetAccountListMessage                 = 2131100152;
	public static final int NetDialog_GetAddress                            = 2131100153;
	public static final int NetDialog_GetAddressList                        = 2131100154;
	public static final int NetDialog_GetAnnotateList                       = 2131100155;
	public static final int NetDialog_GetAssocEntityObjects                 = 2131100156;
	public static final int NetDialog_GetAttach                             = 2131100157;
	public static final int NetDialog_GetAttachConfigDataMessage            = 2131100158;
	public static final int NetDialog_GetAttachList                         = 2131100159;
	public static final int NetDialog_GetAuthMethod                         = 2131100160;
	public static final int NetDialog_GetBookmark                           = 2131100161;
	public static final int NetDialog_GetCard                               = 2131100162;
	public static final int NetDialog_GetCardGroupList                      = 2131100163;
	public static final int NetDialog_GetCardList                           = 2131100164;
	public static final int NetDialog_GetConfigDataMessage                  = 2131100165;
	public static final int NetDialog_GetContact                            = 2131100166;
	/**
	 * Assigned 2131100167, between NetDialog_GetContact and NetDialog_GetContactMenu.
	 */
	public static final int NetDialog_GetContactList;
	public static final int NetDialog_GetContactMenu                        = 2131100168;
	public static final int NetDialog_GetEntityObjectDetailForm             = 2131100169;
	public static final int NetDialog_GetEntityObjectDetailView             = 2131100170;
	public static final int NetDialog_GetEntityObjects                      = 2131100171;
	public static final int NetDialog_GetGridXml                            = 2131100172;
	public static final int NetDialog_GetItem                               = 2131100173;
	public static final int NetDialog_GetLicenseMessage                     = 2131100174;
	/**
	 * This field and the next three are blank finals that take 2131100175 to 2131100178. Those
	 * four consecutive values sit between NetDialog_GetLicenseMessage (2131100174) and
	 * NetDialog_GetScheduleDetail (2131100179).
	 */
	public static final int NetDialog_GetMail;
	/**
	 * Assigned 2131100176.
	 */
	public static final int NetDialog_GetMailList;
	/**
	 * Assigned 2131100177.
	 */
	public static final int NetDialog_GetMailList_PubFolder;
	/**
	 * Assigned 2131100178, the last of the four consecutive blank finals.
	 */
	public static final int NetDialog_GetMenuTree;
	public static final int NetDialog_GetScheduleDetail                     = 2131100179;
	/**
	 * Assigned 2131100180, between NetDialog_GetScheduleDetail and NetDialog_GetSchedule_Day.
	 */
	public static final int NetDialog_GetScheduleGroup;
	public static final int NetDialog_GetSchedule_Day                       = 2131100181;
	public static final int NetDialog_GetSchedule_Month                     = 2131100182;
	public static final int NetDialog_GetSchedule_Week                      = 2131100183;
	public static final int NetDialog_GetScheduledObjectList                = 2131100184;
	public static final int NetDialog_GetServiceListMessage                 = 2131100185;
	public static final int NetDialog_GetSitemap                            = 2131100186;
	public static final int NetDialog_GetTemplateList                       = 2131100187;
	public static final int NetDialog_GetTemplateValue                      = 2131100188;
	public static final int NetDialog_GetUserMessage                        = 2131100189;
	public static final int NetDialog_GetWebPage                            = 2131100190;
	/**
	 * Assigned 2131100191, one past NetDialog_GetWebPage at 2131100190.
	 */
	public static final int NetDialog_GetWithParam;
	public static final int NetDialog_GetWorkspace                          = 2131100192;
	public static final int NetDialog_GlobalAddress                         = 2131100193;
	public static final int NetDialog_LoginUserMessage                      = 2131100194;
	public static final int NetDialog_LogoutMessage                         = 2131100195;
	/**
	 * Assigned 2131100196. Code in another class that reads it makes the JVM initialize this class
	 * first, and that single step also assigns every other blank final here.
	 */
	public static final int NetDialog_NetTitle;
	public static final int NetDialog_NsasAutenticate                       = 2131100197;
	public static final int NetDialog_QueryWebLinkActionMessage             = 2131100198;
	public static final int NetDialog_RespondToMeetingRequestMail           = 2131100199;
	public static final int NetDialog_SaveAccountMessage                    = 2131100200;
	public static final int NetDialog_SaveAddress                           = 2131100201;
	public static final int NetDialog_SaveCallHistoryActionMessage          = 2131100202;
	public static final int NetDialog_SaveCard                              = 2131100203;
	public static final int NetDialog_SaveCardGroup                         = 2131100204;
	public static final int NetDialog_SaveMail                              = 2131100205;
	public static final int NetDialog_SavePasswordMessage                   = 2131100206;
	public static final int NetDialog_SaveSchedule                          = 2131100207;
	public static final int NetDialog_SearchCallHistoryActionMessage        = 2131100208;
	public static final int NetDialog_SearchCard                            = 2131100209;
	public static final int NetDialog_SearchContact                         = 2131100210;
	public static final int NetDialog_SearchGALContact                      = 2131100211;
	/**
	 * This field and NetDialog_SearchMail take 2131100212 and 2131100213, after
	 * NetDialog_SearchGALContact at 2131100211.
	 */
	public static final int NetDialog_SearchItemDetail;
	/**
	 * Assigned 2131100213. NetDialog_SendMail, a constant, follows at 2131100214.
	 */
	public static final int NetDialog_SearchMail;
	public static final int NetDialog_SendMail                              = 2131100214;
	/**
	 * Assigned 2131100215, between NetDialog_SendMail and NetDialog_SetReadMail.
	 */
	public static final int NetDialog_SerchMailDetail;
	public static final int NetDialog_SetReadMail                           = 2131100216;
	public static final int NetDialog_SetResourceListMessage                = 2131100217;
	public static final int NetDialog_SetUnreadMail                         = 2131100218;
	/**
	 * Assigned 2131100219, the last blank final in the NetDialog_ group. The run ends with
	 * NetDialog_ViewAttach at 2131100223.
	 */
	public static final int NetDialog_ShortCutLoading;
	public static final int NetDialog_UpdateAnnotation                      = 2131100220;
	public static final int NetDialog_UpdateBookmark                        = 2131100221;
	public static final int NetDialog_ValidUserMessage                      = 2131100222;
	public static final int NetDialog_ViewAttach                            = 2131100223;
	/**
	 * NodeCell_ takes 2131100224 to 2131100227.
	 */
	public static final int NodeCell_BadgeImage                             = 2131100224;
	public static final int NodeCell_ContentsImage                          = 2131100225;
	public static final int NodeCell_ContentsName                           = 2131100226;
	public static final int NodeCell_Parent                                 = 2131100227;
	/**
	 * From NowLoading through OutOfMemory the values run from 2131100228 to 2131100243, covering
	 * the Nsas and Omission prefixes without a gap.
	 */
	public static final int NowLoading                                      = 2131100228;
	public static final int NsasFirstPasswordInput_BackBtnLabel             = 2131100229;
	public static final int NsasFirstPasswordInput_OkBtnLabel               = 2131100230;
	public static final int NsasIcCardPasswordInput_BackBtnLabel            = 2131100231;
	public static final int NsasIcCardPasswordInput_LoginBtnLabel           = 2131100232;
	public static final int NsasIcCardPasswordInput_NullPassword            = 2131100233;
	public static final int NsasIcCardPasswordInput_PasswordHint            = 2131100234;
	public static final int NsasIcCardPasswordInput_PasswordLabel           = 2131100235;
	public static final int NsasIcCardPasswordInput_SessionTimeout          = 2131100236;
	public static final int Omission                                        = 2131100237;
	public static final int Omission0                                       = 2131100238;
	public static final int Omission1                                       = 2131100239;
	public static final int Omission2                                       = 2131100240;
	public static final int Omission3                                       = 2131100241;
	public static final int Omission_Title                                  = 2131100242;
	public static final int OutOfMemory                                     = 2131100243;

	/**
	 * The next 22 ids, up to the _NetDlgTitle_Error field, run by ones from 2131100244 to
	 * 2131100265. The mix of tab and space indentation on some of these lines does not change
	 * them.
	 */
	public static final int PassLogicAuthPasswordInput_BtnLabel_Back        = 2131100244;
	public static final int PassLogicAuthPasswordInput_BtnLabel_Cert        = 2131100245;
	public static final int PassLogicAuthPasswordInput_BtnLabel_Complete    = 2131100246;
	public static final int PassLogicAuthPasswordInput_BtnLabel_Next2       = 2131100247;
	public static final int PassLogicAuthPasswordInput_BtnLabel_Next3       = 2131100248;
    public static final int PassLogicAuthPasswordInput_BtnLabel_Terminate   = 2131100249;
    public static final int PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm = 2131100250;
    public static final int PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm   = 2131100251;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1       = 2131100252;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass2       = 2131100253;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass3       = 2131100254;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass4       = 2131100255;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser        = 2131100256;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUserSpecial = 2131100257;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey         = 2131100258;
	public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial  = 2131100259;
	public static final int PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput1 = 2131100260;
	public static final int PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput2 = 2131100261;
    public static final int PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput3 = 2131100262;
	public static final int PassLogicAuthPasswordInput_TitleLabel_OldPasswordInput  = 2131100263;
	public static final int PassLogicAuthPasswordInput_TitleLabel_OneTimeAuth       = 2131100264;
	public static final int PassLogic_NetDlgTitle_Error = 2131100265;
	/**
	 * These six ids take 2131100266 to 2131100271.
	 */
	public static final int PasswordInput_PasswordHint                      = 2131100266;
	public static final int PasswordInput_PasswordLabel                     = 2131100267;
	public static final int PasswordSetting_ConfirmLabel                    = 2131100268;
	public static final int PasswordSetting_PasswordLabel                   = 2131100269;
	public static final int Password_Reading_label                          = 2131100270;
	public static final int Password_Write_label                            = 2131100271;
	/**
	 * PdfViewer_ spans 2131100272 to 2131100280.
	 */
	public static final int PdfViewer_BrowseablePageNotExist                = 2131100272;
	public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message         = 2131100273;
	public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw = 2131100274;
	public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title           = 2131100275;
	public static final int PdfViewer_FailedBindService                     = 2131100276;
	public static final int PdfViewer_FailedOpenFile                        = 2131100277;
	public static final int PdfViewer_FailedPassword                        = 2131100278;
	public static final int PdfViewer_NeedPassword                          = 2131100279;
	public static final int PdfViewer_PdfBrowse                             = 2131100280;
	/**
	 * The Pincode ids cover 2131100281 to 2131100287, but the last two are written out of order.
	 * PincodereInputSubTitle holds 2131100287, while Pincode_img_cancel, written after it, holds
	 * 2131100286.
	 */
	public static final int PincodeInputSubTitle                            = 2131100281;
	public static final int PincodeInsertTitle                              = 2131100282;
	public static final int PincodeNotMatchTitle                            = 2131100283;
	public static final int PincodeTitle                                    = 2131100284;
	public static final int PincodeUpdateTitle                              = 2131100285;
	public static final int PincodereInputSubTitle                          = 2131100287;
    public static final int Pincode_img_cancel                              = 2131100286;
	/**
	 * Sits alone at 2131100288, between the Pincode ids and the next group.
	 */
	public static final int Radio_DefaultTitle                              = 2131100288;

	/**
	 * These three take 2131100289 to 2131100291.
	 */
	public static final int ReLoginSecureMatrix_BtnLabel_Exit               = 2131100289;
	public static final int ReLoginSecureMatrix_BtnLabel_GetMatrix          = 2131100290;
	public static final int ReLoginSecureMatrix_TitleLabel                  = 2131100291;

	/**
	 * The Scale ids and the two ScheduleRegistType_ ids take 2131100292 to 2131100298.
	 */
	public static final int Scalable                                        = 2131100292;
	public static final int ScaleLarge_Label                                = 2131100293;
	public static final int ScaleMedium_Label                               = 2131100294;
	public static final int ScaleSettingTitle                               = 2131100295;
	public static final int ScaleSmall_Label                                = 2131100296;
	public static final int ScheduleRegistType_AsAttendee                   = 2131100297;
	public static final int ScheduleRegistType_ByDelegate                   = 2131100298;
	/**
	 * Schedule_ covers 2131100299 to 2131100319. Four of the fields below are blank finals filled
	 * in the static block.
	 */
	public static final int Schedule_Begin                                   = 2131100299;
	public static final int Schedule_BeginTimeZone                          = 2131100300;
	public static final int Schedule_DateStr                                = 2131100301;
	public static final int Schedule_DeleteBtnLabel                         = 2131100302;
	public static final int Schedule_End                                     = 2131100303;
	public static final int Schedule_EndTimeZone                            = 2131100304;
	public static final int Schedule_Group                                  = 2131100305;
	public static final int Schedule_Memo                                   = 2131100306;
	/**
	 * Assigned 2131100307 and paired with Schedule_NoData at 2131100308. Both sit between
	 * Schedule_Memo (2131100306) and Schedule_OrganizerTitle (2131100309).
	 */
	public static final int Schedule_MoreData;
	/**
	 * Assigned 2131100308.
	 */
	public static final int Schedule_NoData;
	public static final int Schedule_OrganizerTitle                         = 2131100309;
	public static final int Schedule_ParticipantsTitle                      = 2131100310;
	public static final int Schedule_Period                                  = 2131100311;
	/**
	 * Assigned 2131100312, between Schedule_Period (2131100311) and Schedule_Place (2131100313).
	 */
	public static final int Schedule_PeriodLabel;
	public static final int Schedule_Place                                   = 2131100313;
	public static final int Schedule_RegistTypeTitle                        = 2131100314;
	public static final int Schedule_ResourceGroupSelectorLabel             = 2131100315;
	public static final int Schedule_Subject                                 = 2131100316;
	public static final int Schedule_TimeStr                                = 2131100317;
	/**
	 * Assigned 2131100318, one before Schedule_UserGroupSelectorLabel at 2131100319.
	 */
	public static final int Schedule_Today;
	public static final int Schedule_UserGroupSelectorLabel                 = 2131100319;
	/**
	 * SearchHint and Search_BtnLabel take 2131100320 and 2131100321.
	 */
	public static final int SearchHint                                      = 2131100320;
	public static final int Search_BtnLabel                                 = 2131100321;

	/**
	 * The 19 ids starting here run by ones from 2131100322 to 2131100340.
	 */
	public static final int SecureMatrixRandamTable_BtnLabel_Back           = 2131100322;
	public static final int SecureMatrixRandamTable_BtnLabel_Cert           = 2131100323;
	public static final int SecureMatrixRandamTable_BtnLabel_Complete       = 2131100324;
	public static final int SecureMatrixRandamTable_BtnLabel_Edit           = 2131100325;
	public static final int SecureMatrixRandamTable_BtnLabel_Next2          = 2131100326;
	public static final int SecureMatrixRandamTable_BtnLabel_Terminate      = 2131100327;
	public static final int SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm = 2131100328;
	public static final int SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm   = 2131100329;
	public static final int SecureMatrixRandamTable_NetDlgMsg_Authenticate      = 2131100330;
	public static final int SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange = 2131100331;
	public static final int SecureMatrixRandamTable_NetDlgMsg_ChangePassword    = 2131100332;
	public static final int SecureMatrixRandamTable_NetDlgMsg_FixPassword       = 2131100333;
	public static final int SecureMatrixRandamTable_NetDlgMsg_GetMatrix         = 2131100334;
	public static final int SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange    = 2131100335;
	public static final int SecureMatrixRandamTable_TitleLabel_NewPasswordConfirm           = 2131100336;
	public static final int SecureMatrixRandamTable_TitleLabel_NewPasswordInput1            = 2131100337;
	public static final int SecureMatrixRandamTable_TitleLabel_NewPasswordInput2            = 2131100338;
	public static final int SecureMatrixRandamTable_TitleLabel_OldPasswordInput             = 2131100339;
	public static final int SecureMatrixRandamTable_TitleLabel_OneTimeAuth                  = 2131100340;

	/**
	 * ServiceSetting_ takes 2131100341 to 2131100345.
	 */
	public static final int ServiceSetting_RequiredNotice                   = 2131100341;
	public static final int ServiceSetting_RequiredNull                     = 2131100342;
	public static final int ServiceSetting_RequiredNullMessage              = 2131100343;
	public static final int ServiceSetting_RequiredNullTitle                = 2131100344;
	public static final int ServiceSetting_ServiceNameLabel                 = 2131100345;

	/**
	 * From Svgt_DataErrorTitle through TextBox_DefaultTitle the values run from 2131100346 to
	 * 2131100357.
	 */
	public static final int Svgt_DataErrorTitle                             = 2131100346;
	public static final int Svgt_NoContent                                  = 2131100347;
	public static final int Svgt_PageView                                   = 2131100348;
	public static final int TemplateList_DlgTitle                           = 2131100349;
	public static final int TemplateList_NoResult                           = 2131100350;
	public static final int TemplateList_TemplateTitle                      = 2131100351;
	public static final int TemplateList_Title                              = 2131100352;
	public static final int TemplateTargetList_Bcc                          = 2131100353;
	public static final int TemplateTargetList_Cc                           = 2131100354;
	public static final int TemplateTargetList_Title                        = 2131100355;
	public static final int TemplateTargetList_To                           = 2131100356;
	public static final int TextBox_DefaultTitle                            = 2131100357;
	/**
	 * TimeBox_ takes 2131100358 to 2131100368, in alphabetical order of suffix.
	 */
	public static final int TimeBox_Day                                     = 2131100358;
	public static final int TimeBox_DayError                                = 2131100359;
	public static final int TimeBox_DefaultDateTimeTitle                    = 2131100360;
	public static final int TimeBox_DefaultDateTitle                        = 2131100361;
	public static final int TimeBox_HourError                               = 2131100362;
	public static final int TimeBox_InputError                              = 2131100363;
	public static final int TimeBox_MinuteError                             = 2131100364;
	public static final int TimeBox_Month                                   = 2131100365;
	public static final int TimeBox_MonthError                              = 2131100366;
	public static final int TimeBox_Year                                    = 2131100367;
	public static final int TimeBox_YearError                               = 2131100368;
    /**
     * UriSetting_ takes 2131100369 to 2131100374. The three fields indented with spaces come first
     * by value.
     */
    public static final int UriSetting_AnyConnectLoginOff_Label = 2131100369;
    public static final int UriSetting_AnyConnectLoginOn_Label = 2131100370;
    public static final int UriSetting_AnyConnectLoginTitle  = 2131100371;
	public static final int UriSetting_NoUriSettingMessage                  = 2131100372;
	public static final int UriSetting_UriHint                              = 2131100373;
	public static final int UriSetting_UriLabel                             = 2131100374;
	/**
	 * VPNSSOLogin_ takes 2131100375 to 2131100379.
	 */
	public static final int VPNSSOLogin_AuthKeyHint                         = 2131100375;
	public static final int VPNSSOLogin_AuthKeyLabel                        = 2131100376;
	public static final int VPNSSOLogin_AutoLogoutMessage                   = 2131100377;
	public static final int VPNSSOLogin_EditUriBtnLabel                     = 2131100378;
	public static final int VPNSSOLogin_LoginBtnLabel                       = 2131100379;

	/**
	 * WebBrowserView_ spans 2131100380 to 2131100394. Where two names differ only in _Message
	 * versus _Title, the _Message field is one below its _Title field, for example 2131100385 and
	 * 2131100386.
	 */
	public static final int WebBrowserView_CameraActivityResult_Progress_Message                   = 2131100380;
	public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message      = 2131100381;
	public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title        = 2131100382;
	public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Message        = 2131100383;
	public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Title          = 2131100384;
	public static final int WebBrowserView_ConfirmUseGeolocation_Message                           = 2131100385;
	public static final int WebBrowserView_ConfirmUseGeolocation_Title                             = 2131100386;
	public static final int WebBrowserView_InvalidServiceSettings_Message                          = 2131100387;
	public static final int WebBrowserView_InvalidServiceSettings_Title                            = 2131100388;
	public static final int WebBrowserView_NotSupportedOnThisOSversion_Message                     = 2131100389;
	public static final int WebBrowserView_NotSupportedOnThisOSversion_Title                       = 2131100390;
	public static final int WebBrowserView_NotSupportedOnThisServer_Message                        = 2131100391;
	public static final int WebBrowserView_NotSupportedOnThisServer_Title                          = 2131100392;
	public static final int WebBrowserView_Proxy_Error_Title                                       = 2131100393;
	public static final int WebBrowserView_Proxy_UnknowError_Message                               = 2131100394;

	/**
	 * WebBrowser_ takes 2131100395 to 2131100405, in alphabetical order of the lower-case
	 * suffixes.
	 */
	public static final int WebBrowser_change_tab_mode_force                 = 2131100395;
	public static final int WebBrowser_change_tab_mode_normal                = 2131100396;
	public static final int WebBrowser_close_tab                             = 2131100397;
	public static final int WebBrowser_home                                  = 2131100398;
	public static final int WebBrowser_reload                                = 2131100399;
	public static final int WebBrowser_too_many_subwindows_dialog_message    = 2131100400;
	public static final int WebBrowser_too_many_subwindows_dialog_title      = 2131100401;
	public static final int WebBrowser_too_many_windows_dialog_message       = 2131100402;
	public static final int WebBrowser_too_many_windows_dialog_title         = 2131100403;
	public static final int WebBrowser_uploadfilechooser_choose_action       = 2131100404;
	public static final int WebBrowser_uploadfilechooser_choose_application  = 2131100405;
	/**
	 * YesNo_ covers 2131100406 to 2131100424. YesNo_NoBtnLabel and YesNo_YesBtnLabel get their
	 * values from the static block.
	 */
	public static final int YesNo_CancelBeforeSave                          = 2131100406;
	public static final int YesNo_ChangeUrlConfirm                          = 2131100407;
	public static final int YesNo_CloseBrowserView                          = 2131100408;
	public static final int YesNo_ConfirmFormResubmission                   = 2131100409;
	/**
	 * Assigned 2131100410, between YesNo_ConfirmFormResubmission (2131100409) and
	 * YesNo_NoticeTitle (2131100411).
	 */
	public static final int YesNo_NoBtnLabel;
	public static final int YesNo_NoticeTitle                               = 2131100411;
	public static final int YesNo_PhoneCallMessage                          = 2131100412;
	public static final int YesNo_PhoneCallTitle                            = 2131100413;
	public static final int YesNo_QuoteDelete_ConfirmMessage                = 2131100414;
	public static final int YesNo_QuoteEdit_ConfirmMessage                  = 2131100415;
	public static final int YesNo_SaveMailForceMessage                      = 2131100416;
	public static final int YesNo_SaveMailForceTitle                        = 2131100417;
	public static final int YesNo_Svg_ConfirmMessage                        = 2131100418;
	public static final int YesNo_Svg_ConfirmTitle                          = 2131100419;
	public static final int YesNo_VPN_WifiConnectMessage                    = 2131100420;
	public static final int YesNo_VPN_WifiDisConnectMessage                 = 2131100421;
	public static final int YesNo_WebBrowserMessage                         = 2131100422;
	public static final int YesNo_WebBrowserTitle                           = 2131100423;
	/**
	 * Assigned 2131100424, the last YesNo_ value. call_history_delete_button_lavel carries on at
	 * 2131100425.
	 */
	public static final int YesNo_YesBtnLabel;

	/**
	 * The lower-case names from here run from 2131100425 to 2131100491, with one exception.
	 * oldLoginMethodEnabled, declared further down, holds 2131100474, the value between
	 * notification_title and one_cacrt.
	 */
	public static final int call_history_delete_button_lavel	= 2131100425;
	public static final int cert_is_added                    	= 2131100426;
	public static final int cert_missing_error               	= 2131100427;
	public static final int cert_not_saved                   	= 2131100428;
	public static final int cert_read_error                  	= 2131100429;
	public static final int cert_too_large_error             	= 2131100430;
	public static final int client_language                  	= 2131100431;
	public static final int credential_info                  	= 2131100432;
	public static final int credential_name                  	= 2131100433;
	public static final int credential_password              	= 2131100434;
	public static final int default_encoding                 	= 2131100435;
	public static final int empty                            	= 2131100436;
	public static final int extracting_pkcs12                	= 2131100437;
	/**
	 * The img_btn ids take 2131100438 up to img_icon at 2131100453, with the digit names first and
	 * then the other button names.
	 */
	public static final int img_btn0                         	= 2131100438;
	public static final int img_btn1                         	= 2131100439;
	public static final int img_btn2                         	= 2131100440;
	public static final int img_btn3                         	= 2131100441;
	public static final int img_btn4                         	= 2131100442;
	public static final int img_btn5                         	= 2131100443;
	public static final int img_btn6                         	= 2131100444;
	public static final int img_btn7                         	= 2131100445;
	public static final int img_btn8                         	= 2131100446;
	public static final int img_btn9                         	= 2131100447;
	public static final int img_btnCall                      	= 2131100448;
	public static final int img_btnDelete                    	= 2131100449;
	public static final int img_btnHush                      	= 2131100450;
	public static final int img_btnRegist                    	= 2131100451;
	public static final int img_btnStar                      	= 2131100452;
	public static final int img_icon                         	= 2131100453;

	/**
	 * The img_toolbar_ ids take 2131100454 to 2131100458.
	 */
	public static final int img_toolbar_adress               	= 2131100454;
	public static final int img_toolbar_history              	= 2131100455;
	public static final int img_toolbar_keypad               	= 2131100456;
	public static final int img_toolbar_pickup               	= 2131100457;
	public static final int img_toolbar_return               	= 2131100458;
	public static final int intent_parse_error               	= 2131100459;
	public static final int krs_app_name                     	= 2131100460;
	public static final int ksmv_app_name                    	= 2131100461;
	public static final int selrerex_app_name                	= 2131100462;
	public static final int mss_app_name                     	= 2131100463;
	public static final int n_cacrts                         	= 2131100464;
	public static final int name_char_error                  	= 2131100465;
	public static final int name_credential_dialog_title     	= 2131100466;
	public static final int name_empty_error                 	= 2131100467;
	public static final int no_cert_file_found               	= 2131100468;
	public static final int no_cert_to_saved                 	= 2131100469;
	public static final int notification_Ticker              	= 2131100470;
	public static final int notification_dispmessage         	= 2131100471;
	public static final int notification_message             	= 2131100472;
	public static final int notification_title               	= 2131100473;
	/**
	 * Picks up at 2131100475 after notification_title at 2131100473. The value between them
	 * belongs to oldLoginMethodEnabled.
	 */
	public static final int one_cacrt                        	= 2131100475;
	public static final int one_usercrt                      	= 2131100476;
	public static final int one_userkey                      	= 2131100477;
	public static final int p12_description                  	= 2131100478;
	public static final int password_empty_error             	= 2131100479;
	public static final int password_error                   	= 2131100480;
	public static final int pick_file_title                  	= 2131100481;
	public static final int pkcs12_file_password_dialog_title 	= 2131100482;
	public static final int pkcs12_password_dialog_title     	= 2131100483;
	public static final int pull_to_refresh_pull_label       	= 2131100484;
	public static final int pull_to_refresh_refreshing_label 	= 2131100485;
	public static final int pull_to_refresh_release_label    	= 2131100486;
	public static final int sdcard_not_present               	= 2131100487;
	public static final int smb_app_name                     	= 2131100488;
	public static final int storage_error                    	= 2131100489;
	public static final int svgt_encoding                    	= 2131100490;
	public static final int unable_to_save_cert              	= 2131100491;
	/**
	 * Holds 2131100495 yet is written before oldLoginMethodEnabled, whose value 2131100474 is
	 * smaller, so neither field's position matches its value.
	 */
	public static final int PROXYSERVICE_FINGERPRINT         	= 2131100495;
	/**
	 * Holds 2131100474. By value that puts it between notification_title (2131100473) and
	 * one_cacrt (2131100475), far from where it is written.
	 */
	public static final int oldLoginMethodEnabled         		= 2131100474;

	/**
	 * action_settings and hello_world take 2131100496 and 2131100497, carrying on after
	 * PROXYSERVICE_FINGERPRINT.
	 */
	public static final int action_settings                  = 2131100496;
	public static final int hello_world                      = 2131100497;

	/**
	 * The three pull_to_refresh_from_bottom_ ids take 2131100498 to 2131100500. The plain
	 * pull_to_refresh_ ids sit elsewhere, at 2131100484 to 2131100486.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label       = 2131100498;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131100499;
	public static final int pull_to_refresh_from_bottom_release_label    = 2131100500;

	/**
	 * 2131100501 is the highest value in the class.
	 */
	public static final int title_activity_pincode              = 2131100501;

	// These ids are assigned at class initialization rather than as compile-time constants.
	static {
		// Each assignment here runs once, when the class is initialized. The order of these lines
		// does not change the result, because no assignment reads another field. The compiler
		// requires every blank final declared above to be assigned exactly once in this block, so
		// removing or duplicating a line stops the build.
		Alert_CancelMessage = 2131099719;
		Alert_CancelTitle = 2131099720;
		Alert_ItemListNoItem = 2131099732;
		Alert_ItemListTitle = 2131099733;
		Alert_MailListNoMail = 2131099737;
		Alert_MailListTitle = 2131099738;
		Alert_SearchNoItem = 2131099749;
		Alert_SearchNoMail = 2131099750;
		Alert_SearchResultItem = 2131099751;
		Alert_SearchResultMail0 = 2131099752;
		Alert_SearchResultMail1 = 2131099753;
		Alert_SearchResultMails = 2131099754;
		Alert_SearchTitle = 2131099755;
		// These two are the only blank finals tied to the AppSharedPref names. 2131099811 falls
		// inside that prefix's range, and 2131099826 falls one past its end.
		AppSharedPref_AuthMethod = 2131099811;
		// 2131099826 is one past AppSharedPref_UseJavaSecureSocket (2131099825) and one before
		// Appointment_DeleteBtnLabel (2131099827).
		AppSharedPrefsName = 2131099826;
		// Calendar_MonthName and Calendar_WeekName are ten apart, 2131099867 and 2131099877,
		// because the Calendar_ constants declared between them take 2131099868 to 2131099876.
		Calendar_MonthName = 2131099867;
		Calendar_WeekName = 2131099877;
		FileManager_NetDlgMsg_GetFileList = 2131099975;
		FileManager_NetDlgMsg_GetFolderTree = 2131099976;
		IconTop_DeleteIcon = 2131099996;
		IconTop_delFolder_message = 2131099998;
		IconTop_delFolder_title = 2131099999;
		Login_Dialer_Faild_Message = 2131100016;
		Login_Dialer_Faild_Title = 2131100017;
		MailList_NewMailCheckASLabel = 2131100100;
		MailList_Next = 2131100101;
		MailList_Prev = 2131100102;
		Main_TrashConfirm = 2131100129;
		// The NetDialog_ assignments below follow declaration order. Each value fills exactly one
		// step after the constant declared just before its field; for example, 2131100139 comes
		// after NetDialog_AddressSearchList at 2131100138.
		NetDialog_CancelLabel = 2131100139;
		NetDialog_ClearTrash = 2131100141;
		NetDialog_DeleteMail = 2131100146;
		NetDialog_GetContactList = 2131100167;
		// The four values 2131100175 to 2131100178 are consecutive because their fields are
		// declared one after another with no constant between them.
		NetDialog_GetMail = 2131100175;
		NetDialog_GetMailList = 2131100176;
		NetDialog_GetMailList_PubFolder = 2131100177;
		NetDialog_GetMenuTree = 2131100178;
		NetDialog_GetScheduleGroup = 2131100180;
		NetDialog_GetWithParam = 2131100191;
		NetDialog_NetTitle = 2131100196;
		NetDialog_SearchItemDetail = 2131100212;
		NetDialog_SearchMail = 2131100213;
		NetDialog_SerchMailDetail = 2131100215;
		NetDialog_ShortCutLoading = 2131100219;
		// Schedule_MoreData and Schedule_NoData take the consecutive pair 2131100307 and
		// 2131100308 for the same reason: their fields are declared next to each other.
		Schedule_MoreData = 2131100307;
		Schedule_NoData = 2131100308;
		Schedule_PeriodLabel = 2131100312;
		Schedule_Today = 2131100318;
		// The two YesNo_ button labels are fourteen apart, 2131100410 and 2131100424, because
		// thirteen YesNo_ constants are declared between them.
		YesNo_NoBtnLabel = 2131100410;
		YesNo_YesBtnLabel = 2131100424;
	}
}
