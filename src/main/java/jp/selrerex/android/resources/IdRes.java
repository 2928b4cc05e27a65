/*
 * Defines a single flat table of named int constants and nothing else: no methods, no instance
 * fields and no state that changes, so callers just read IdRes.SomeName and there is no call order
 * to keep. Every value shown shares the high half 0x7f09, and only the low 16 bits tell entries
 * apart. Fields are listed roughly by name, not by value, so neighbouring source lines often hold
 * distant numbers. Constants sharing a name prefix do not always share one numeric range. Related
 * names often sit at fixed offsets from one another, as traced below.
 */
package jp.selrerex.android.resources;

public final class IdRes {

    /**
     * The values 0x7f09000c, 0x7f09000d and 0x7f09000e are consecutive, but source order differs
     * from value order: ActionSheet_CancelBtn is listed before ActionSheet_LogoutBtn yet holds the
     * larger number, so no code may assume that later lines carry larger values. In decimal this
     * first constant is 2131296268 (0x7f090000 is 2131296256, plus 12). Every value here is below
     * Integer.MAX_VALUE, so all are positive ints and compare the same way whether treated as
     * signed or unsigned.
     */
    public static final int ActionSheet_ActionLayout = 0x7f09000c;
    public static final int ActionSheet_CancelBtn = 0x7f09000e;
    public static final int ActionSheet_LogoutBtn = 0x7f09000d;
    /**
     * In value order the address-list names interleave: AddressList_Search 0x7f090015,
     * AddressList_Contaner 0x7f090016, AddressListChild_Name 0x7f090017,
     * AddressList_ExpandableList 0x7f090018, AddressListParent_Text 0x7f090019.
     * AddressList_Fragment (0x7f09021b) and AddressList_ListView (0x7f090308) lie far outside that
     * run, so a prefix alone does not bound a value.
     */
    public static final int AddressListChild_Name = 0x7f090017;
    public static final int AddressListParent_Text = 0x7f090019;
    public static final int AddressListRow_Addr = 0x7f090309;
    public static final int AddressList_Contaner = 0x7f090016;
    public static final int AddressList_ExpandableList = 0x7f090018;
    public static final int AddressList_Fragment = 0x7f09021b;
    public static final int AddressList_ListView = 0x7f090308;
    public static final int AddressList_Search = 0x7f090015;
    /**
     * The AddressSearch run goes Navigation 0x7f09030a, ModalKeywordLabel 0x7f09030b, Keyword
     * 0x7f09030c and RadioGroup 0x7f09030d, then Any, Name, Kana, Department and TelPrefix at
     * 0x7f09030e to 0x7f090312. The group constant sits directly below the five names after it,
     * the same group-first layout as AppliSetting_ScaleGroup and UriSetting_AnyConnectLoginGroup.
     * AddressSearch_List is the outlier at 0x7f09001c.
     */
    public static final int AddressSearchModal_KeywordLabel = 0x7f09030b;
    public static final int AddressSearch_Any = 0x7f09030e;
    public static final int AddressSearch_Department = 0x7f090311;
    public static final int AddressSearch_Kana = 0x7f090310;
    public static final int AddressSearch_Keyword = 0x7f09030c;
    public static final int AddressSearch_List = 0x7f09001c;
    public static final int AddressSearch_Name = 0x7f09030f;
    public static final int AddressSearch_Navigation = 0x7f09030a;
    public static final int AddressSearch_RadioGroup = 0x7f09030d;
    public static final int AddressSearch_TelPrefix = 0x7f090312;
    /**
     * AddressTreeRoot 0x7f090313, Address_Tree 0x7f090314, Address_RightPane 0x7f090315 and
     * AddressTree_ExpandableList 0x7f090316 form one consecutive run. The first three repeat the
     * Root, Tree, RightPane order of SitemapRoot, Sitemap_Tree and Sitemap_RightPane at 0x7f090372
     * to 0x7f090374, each step being +1.
     */
    public static final int AddressTreeRoot = 0x7f090313;
    public static final int AddressTree_ExpandableList = 0x7f090316;
    /**
     * AddressView 0x7f09001d and AddressViewChild_DispName and DispValue at 0x7f09001e and
     * 0x7f09001f are consecutive, whereas AddressView_Fragment is 0x7f09021c, right after
     * AddressList_Fragment 0x7f09021b. The two Fragment constants are neighbours of each other
     * rather than of their own prefix groups.
     */
    public static final int AddressView = 0x7f09001d;
    public static final int AddressViewChild_DispName = 0x7f09001e;
    public static final int AddressViewChild_DispValue = 0x7f09001f;
    public static final int AddressView_Fragment = 0x7f09021c;
    public static final int Address_RightPane = 0x7f090315;
    public static final int Address_Tree = 0x7f090314;
    /**
     * Admin constants fill 0x7f090020 through 0x7f09002f except 0x7f09002e, which belongs to the
     * unprefixed constant empty. Label and editor pairs do not share one offset: Admin_UserId
     * 0x7f090026 is one below Admin_UserIdEditText 0x7f090027, but Admin_ContractId 0x7f090029 is
     * four above Admin_ContractIdEditText 0x7f090025, and Admin_Password 0x7f090028 is two below
     * Admin_PasswordEditText 0x7f09002a. Deriving one of these from another by a fixed offset
     * gives a wrong value.
     */
    public static final int Admin_ContractId = 0x7f090029;
    public static final int Admin_ContractIdEditText = 0x7f090025;
    public static final int Admin_ExecuteActionSelectButton = 0x7f09002d;
    public static final int Admin_ExecuteActionText = 0x7f09002c;
    public static final int Admin_ExecuteButton = 0x7f09002f;
    public static final int Admin_Layout = 0x7f090020;
    public static final int Admin_Navigation = 0x7f090021;
    public static final int Admin_OperationSelectButton = 0x7f09002b;
    public static final int Admin_Password = 0x7f090028;
    public static final int Admin_PasswordEditText = 0x7f09002a;
    /**
     * By value the terminal constants run Id 0x7f090022, UsageType 0x7f090023, Status 0x7f090024,
     * while the source lists them Id, Status, UsageType.
     */
    public static final int Admin_TerminalIdText = 0x7f090022;
    public static final int Admin_TerminalStatusText = 0x7f090024;
    public static final int Admin_TerminalUsageTypeText = 0x7f090023;
    public static final int Admin_UserId = 0x7f090026;
    public static final int Admin_UserIdEditText = 0x7f090027;
    /**
     * Alert_Message 0x7f090030 and Alert_ConfirmBtn 0x7f090031 directly follow the Admin run,
     * message first; YesNo_Message 0x7f0903a8 is likewise below both of its button constants.
     */
    public static final int Alert_ConfirmBtn = 0x7f090031;
    public static final int Alert_Message = 0x7f090030;
    /**
     * AnnotationEdit_Subject and NoteText take 0x7f090032 and 0x7f090033, and
     * AnnotationList_ListView 0x7f090034 is followed by AnnotationList_EmptyView 0x7f090035. The
     * same ListView-then-EmptyView step of +1 recurs for CalendarDay (0x7f0900ee, 0x7f0900ef),
     * CalendarMonth (0x7f0900f5, 0x7f0900f6) and CalendarWeek (0x7f090110, 0x7f090111).
     */
    public static final int AnnotationEdit_NoteText = 0x7f090033;
    public static final int AnnotationEdit_Subject = 0x7f090032;
    public static final int AnnotationList_EmptyView = 0x7f090035;
    public static final int AnnotationList_ListView = 0x7f090034;
    /**
     * AnnotationView values run from Subject 0x7f090036 to NoteText 0x7f090040. CreateLabel,
     * CreateTime and CreatedBy at 0x7f090037 to 0x7f090039 and UpdateLabel, UpdateTime and
     * UpdatedBy at 0x7f09003a to 0x7f09003c form parallel triples, so each Update constant equals
     * its Create counterpart plus 3; for example CreateTime 0x7f090038 + 3 = UpdateTime
     * 0x7f09003b. Attachment, AttachImage and AttachmentName then fill 0x7f09003d to 0x7f09003f.
     */
    public static final int AnnotationView_AttachImage = 0x7f09003e;
    public static final int AnnotationView_Attachment = 0x7f09003d;
    public static final int AnnotationView_AttachmentName = 0x7f09003f;
    public static final int AnnotationView_CreateLabel = 0x7f090037;
    public static final int AnnotationView_CreateTime = 0x7f090038;
    public static final int AnnotationView_CreatedBy = 0x7f090039;
    public static final int AnnotationView_NoteText = 0x7f090040;
    public static final int AnnotationView_Subject = 0x7f090036;
    public static final int AnnotationView_UpdateLabel = 0x7f09003a;
    public static final int AnnotationView_UpdateTime = 0x7f09003b;
    public static final int AnnotationView_UpdatedBy = 0x7f09003c;
    /**
     * AppSetting values start at AppSetting_Navigation 0x7f090044 and end at
     * AppSetting_MailSignatureBtn 0x7f090053, but linearLayout1, linearLayout2 and linearLayout3
     * (0x7f090048, 0x7f09004a, 0x7f09004b), omissionSavedEntry_Container 0x7f09004d and
     * AppliSetting_ScaleGroup 0x7f09004e lie inside that span.
     */
    public static final int AppSetting_ApnNameText = 0x7f09004c;
    public static final int AppSetting_ChangeApnSetting = 0x7f090049;
    public static final int AppSetting_IDSetting = 0x7f090046;
    public static final int AppSetting_MailSignatureBtn = 0x7f090053;
    public static final int AppSetting_Navigation = 0x7f090044;
    public static final int AppSetting_PassworddSetting = 0x7f090047;
    /**
     * The scale constants run Small 0x7f090050, Medium 0x7f090051 and Large 0x7f090052, one apart
     * in size order, right after ScaleSizeLabel 0x7f09004f; the source lists them Large, Medium,
     * Small, the reverse of their values.
     */
    public static final int AppSetting_ScaleLarge = 0x7f090052;
    public static final int AppSetting_ScaleMedium = 0x7f090051;
    public static final int AppSetting_ScaleSizeLabel = 0x7f09004f;
    public static final int AppSetting_ScaleSmall = 0x7f090050;
    public static final int AppSetting_Version = 0x7f090045;
    public static final int AppliSetting_ScaleGroup = 0x7f09004e;
    /**
     * AppointmentRow_DeleteBtn 0x7f090041, Appointment_Period 0x7f090042 and Appointment_Subject
     * 0x7f090043 keep the same DeleteBtn, Period, Subject order as ScheduleRow_DeleteBtn,
     * Schedule_Period and Schedule_Subject at 0x7f090365 to 0x7f090367, where Schedule_Place
     * 0x7f090368 adds a fourth step.
     */
    public static final int Appointment_Period = 0x7f090042;
    public static final int Appointment_Subject = 0x7f090043;
    public static final int AppointmentRow_DeleteBtn = 0x7f090041;
    /**
     * AttachList_ListView 0x7f090054 comes first, then CheckBox, Status, ExtType and Filename at
     * 0x7f090055 to 0x7f090058. FileListRow repeats that order at 0x7f090236 to 0x7f090239 and
     * appends Preference_Date and Preference_Size; in both groups Filename equals CheckBox plus 3.
     */
    public static final int AttachList_ListView = 0x7f090054;
    public static final int AttachListRow_CheckBox = 0x7f090055;
    public static final int AttachListRow_ExtType = 0x7f090057;
    public static final int AttachListRow_Filename = 0x7f090058;
    public static final int AttachListRow_Status = 0x7f090056;
    public static final int AttachmentView_GoAttachListBtn = 0x7f09005a;
    public static final int AttachmentView_NoAttachLabel = 0x7f090059;
    /**
     * Auth and Login values interleave: Auth_IdLabel 0x7f090083, Auth_Id 0x7f090084, Auth_Password
     * 0x7f090085, Login_Password 0x7f090086, Auth_PasswordLabel 0x7f090087, Login_LoginBtn
     * 0x7f090088.
     */
    public static final int Auth_Id = 0x7f090084;
    public static final int Auth_IdLabel = 0x7f090083;
    public static final int Auth_Password = 0x7f090085;
    public static final int Auth_PasswordLabel = 0x7f090087;
    /**
     * BMAnimationIView_Bottom 0x7f090072 and BMAnimationIView_Top 0x7f090079 are seven apart, with
     * Bookmark_MainView, the three TitledNavigation constants, Navigation_BackBtn and
     * BookmarkList_ListView between them.
     */
    public static final int BMAnimationIView_Bottom = 0x7f090072;
    public static final int BMAnimationIView_Top = 0x7f090079;
    /**
     * BMEdit rows sit at fixed offsets from BMEdit_TitledNavigationBar 0x7f090062: LabelName +1,
     * TextName +3, NameEditBtn +4. BMFEdit uses exactly those offsets from its own bar at
     * 0x7f09007a (LabelName 0x7f09007b, TextName 0x7f09007d, NameEditBtn 0x7f09007e). The +2 slot
     * in both is held by an InputTextView constant: InputTextView_Title 0x7f090064 and
     * InputTextView_EditBtn 0x7f09007c.
     */
    public static final int BMEdit_LabelName = 0x7f090063;
    public static final int BMEdit_LabelParson = 0x7f09006a;
    /**
     * The Url row follows the name row as LabelUrl 0x7f090067, TextUrl 0x7f090068 and UrlEditBtn
     * 0x7f090069, with no slot between label and text, and the Parson pair closes the block at
     * 0x7f09006a and 0x7f09006b. BMFEdit has no Url constants and places its Parson pair at
     * 0x7f09007f and 0x7f090080.
     */
    public static final int BMEdit_LabelUrl = 0x7f090067;
    public static final int BMEdit_NameEditBtn = 0x7f090066;
    public static final int BMEdit_TextName = 0x7f090065;
    public static final int BMEdit_TextParson = 0x7f09006b;
    public static final int BMEdit_TextUrl = 0x7f090068;
    public static final int BMEdit_TitledNavigationBar = 0x7f090062;
    public static final int BMEdit_UrlEditBtn = 0x7f090069;
    public static final int BMFEdit_LabelName = 0x7f09007b;
    public static final int BMFEdit_LabelParson = 0x7f09007f;
    public static final int BMFEdit_NameEditBtn = 0x7f09007e;
    public static final int BMFEdit_TextName = 0x7f09007d;
    public static final int BMFEdit_TextParson = 0x7f090080;
    public static final int BMFEdit_TitledNavigationBar = 0x7f09007a;
    public static final int BMFList_List = 0x7f090082;
    public static final int BMFList_TitledNavigation = 0x7f090081;
    /**
     * By value the Bookmark and BookmarkItem names mix: RemoveTriggerImage 0x7f09006c, TypeImage
     * 0x7f09006d, BookmarkItem_FAccessory 0x7f09006e, BookmarkItem_Name 0x7f09006f, SortImage
     * 0x7f090070, RemoveButton 0x7f090071.
     */
    public static final int Bookmark_MainView = 0x7f090073;
    public static final int Bookmark_RemoveButton = 0x7f090071;
    public static final int Bookmark_RemoveTriggerImage = 0x7f09006c;
    public static final int Bookmark_SortImage = 0x7f090070;
    public static final int Bookmark_TypeImage = 0x7f09006d;
    public static final int BookmarkItem_FAccessory = 0x7f09006e;
    public static final int BookmarkItem_Name = 0x7f09006f;
    public static final int BookmarkList_ListView = 0x7f090078;
    /**
     * Button01 0x7f09005f and PrevNext_Btn 0x7f090060 are adjacent. Button_OK 0x7f090326 and
     * Button_Cancel 0x7f090327 are too, with OK the lower value although Button_Cancel is listed
     * first.
     */
    public static final int Button01 = 0x7f09005f;
    public static final int Button_Cancel = 0x7f090327;
    public static final int Button_OK = 0x7f090326;
    public static final int CA = 0x7f09026e;
    /**
     * CBOnOff_Title 0x7f090209 and CBOnOff_cb 0x7f09020a are adjacent. CBView takes the next three
     * values in Title, EditBtn, Array order, the same Title, EditBtn, then content order that
     * PickListView uses at 0x7f090332 to 0x7f090334.
     */
    public static final int CBOnOff_Title = 0x7f090209;
    public static final int CBOnOff_cb = 0x7f09020a;
    public static final int CBView_Array = 0x7f09020d;
    public static final int CBView_EditBtn = 0x7f09020c;
    public static final int CBView_Title = 0x7f09020b;
    public static final int CalendarDay_EmptyView = 0x7f0900ef;
    public static final int CalendarDay_ListView = 0x7f0900ee;
    public static final int CalendarDay_Name = 0x7f0900ed;
    public static final int CalendarGroupList = 0x7f090132;
    /**
     * The month grid follows strict arithmetic. Week constants are 15 apart: 0x7f09008c,
     * 0x7f09009b, 0x7f0900aa, 0x7f0900b9, 0x7f0900c8, 0x7f0900d7. After each week come seven day
     * pairs, Sunday first, each pair being the day constant and then its _Image. So for day index
     * d (Sunday 0 to Saturday 6) the day is week + 1 + 2d and the image is week + 2 + 2d. Example:
     * Wednesday3 = 0x7f0900aa + 1 + 6 = 0x7f0900b1, matching CalendarMonth_Wednesday3; its image
     * is 0x7f0900b2.
     */
    public static final int CalendarMonth_1stWeek = 0x7f09008c;
    public static final int CalendarMonth_2ndWeek = 0x7f09009b;
    public static final int CalendarMonth_3rdWeek = 0x7f0900aa;
    public static final int CalendarMonth_4thWeek = 0x7f0900b9;
    public static final int CalendarMonth_5thWeek = 0x7f0900c8;
    public static final int CalendarMonth_6thWeek = 0x7f0900d7;
    /**
     * CalendarMonth_MonthContainer 0x7f0900f4 sits directly below ListView 0x7f0900f5 and
     * EmptyView 0x7f0900f6. CalendarMonth_Name, Table and WeekLabelContainer come before the grid
     * at 0x7f090089 to 0x7f09008b, and CalendarMonth_MonthView stands apart at 0x7f09020e.
     */
    public static final int CalendarMonth_EmptyView = 0x7f0900f6;
    public static final int CalendarMonth_Friday1 = 0x7f090097;
    public static final int CalendarMonth_Friday1_Image = 0x7f090098;
    public static final int CalendarMonth_Friday2 = 0x7f0900a6;
    public static final int CalendarMonth_Friday2_Image = 0x7f0900a7;
    public static final int CalendarMonth_Friday3 = 0x7f0900b5;
    public static final int CalendarMonth_Friday3_Image = 0x7f0900b6;
    public static final int CalendarMonth_Friday4 = 0x7f0900c4;
    public static final int CalendarMonth_Friday4_Image = 0x7f0900c5;
    public static final int CalendarMonth_Friday5 = 0x7f0900d3;
    public static final int CalendarMonth_Friday5_Image = 0x7f0900d4;
    public static final int CalendarMonth_Friday6 = 0x7f0900e2;
    public static final int CalendarMonth_Friday6_Image = 0x7f0900e3;
    public static final int CalendarMonth_ListView = 0x7f0900f5;
    /**
     * Monday is day index 1, so Monday1 = 0x7f09008c + 1 + 2 = 0x7f09008f with Monday1_Image
     * 0x7f090090, and Monday6 = 0x7f0900d7 + 3 = 0x7f0900da.
     */
    public static final int CalendarMonth_Monday1 = 0x7f09008f;
    public static final int CalendarMonth_Monday1_Image = 0x7f090090;
    public static final int CalendarMonth_Monday2 = 0x7f09009e;
    public static final int CalendarMonth_Monday2_Image = 0x7f09009f;
    public static final int CalendarMonth_Monday3 = 0x7f0900ad;
    public static final int CalendarMonth_Monday3_Image = 0x7f0900ae;
    public static final int CalendarMonth_Monday4 = 0x7f0900bc;
    public static final int CalendarMonth_Monday4_Image = 0x7f0900bd;
    public static final int CalendarMonth_Monday5 = 0x7f0900cb;
    public static final int CalendarMonth_Monday5_Image = 0x7f0900cc;
    public static final int CalendarMonth_Monday6 = 0x7f0900da;
    public static final int CalendarMonth_Monday6_Image = 0x7f0900db;
    public static final int CalendarMonth_MonthContainer = 0x7f0900f4;
    public static final int CalendarMonth_MonthView = 0x7f09020e;
    public static final int CalendarMonth_Name = 0x7f090089;
    public static final int CalendarMonth_Saturday1 = 0x7f090099;
    public static final int CalendarMonth_Saturday1_Image = 0x7f09009a;
    public static final int CalendarMonth_Saturday2 = 0x7f0900a8;
    public static final int CalendarMonth_Saturday2_Image = 0x7f0900a9;
    public static final int CalendarMonth_Saturday3 = 0x7f0900b7;
    public static final int CalendarMonth_Saturday3_Image = 0x7f0900b8;
    public static final int CalendarMonth_Saturday4 = 0x7f0900c6;
    public static final int CalendarMonth_Saturday4_Image = 0x7f0900c7;
    public static final int CalendarMonth_Saturday5 = 0x7f0900d5;
    public static final int CalendarMonth_Saturday5_Image = 0x7f0900d6;
    /**
     * The last cell, Saturday6, is 0x7f0900d7 + 1 + 12 = 0x7f0900e4 with its image at 0x7f0900e5,
     * so the grid spans 0x7f09008c to 0x7f0900e5: 90 values, six weeks of 15.
     */
    public static final int CalendarMonth_Saturday6 = 0x7f0900e4;
    public static final int CalendarMonth_Saturday6_Image = 0x7f0900e5;
    /**
     * Sunday, index 0, is always one above its week constant: Sunday1 0x7f09008d follows 1stWeek
     * 0x7f09008c, and Sunday4 0x7f0900ba follows 4thWeek 0x7f0900b9.
     */
    public static final int CalendarMonth_Sunday1 = 0x7f09008d;
    public static final int CalendarMonth_Sunday1_Image = 0x7f09008e;
    public static final int CalendarMonth_Sunday2 = 0x7f09009c;
    public static final int CalendarMonth_Sunday2_Image = 0x7f09009d;
    public static final int CalendarMonth_Sunday3 = 0x7f0900ab;
    public static final int CalendarMonth_Sunday3_Image = 0x7f0900ac;
    public static final int CalendarMonth_Sunday4 = 0x7f0900ba;
    public static final int CalendarMonth_Sunday4_Image = 0x7f0900bb;
    public static final int CalendarMonth_Sunday5 = 0x7f0900c9;
    public static final int CalendarMonth_Sunday5_Image = 0x7f0900ca;
    public static final int CalendarMonth_Sunday6 = 0x7f0900d8;
    public static final int CalendarMonth_Sunday6_Image = 0x7f0900d9;
    public static final int CalendarMonth_Table = 0x7f09008a;
    public static final int CalendarMonth_Thursday1 = 0x7f090095;
    public static final int CalendarMonth_Thursday1_Image = 0x7f090096;
    public static final int CalendarMonth_Thursday2 = 0x7f0900a4;
    public static final int CalendarMonth_Thursday2_Image = 0x7f0900a5;
    public static final int CalendarMonth_Thursday3 = 0x7f0900b3;
    public static final int CalendarMonth_Thursday3_Image = 0x7f0900b4;
    public static final int CalendarMonth_Thursday4 = 0x7f0900c2;
    public static final int CalendarMonth_Thursday4_Image = 0x7f0900c3;
    public static final int CalendarMonth_Thursday5 = 0x7f0900d1;
    public static final int CalendarMonth_Thursday5_Image = 0x7f0900d2;
    public static final int CalendarMonth_Thursday6 = 0x7f0900e0;
    public static final int CalendarMonth_Thursday6_Image = 0x7f0900e1;
    public static final int CalendarMonth_Tuesday1 = 0x7f090091;
    public static final int CalendarMonth_Tuesday1_Image = 0x7f090092;
    public static final int CalendarMonth_Tuesday2 = 0x7f0900a0;
    public static final int CalendarMonth_Tuesday2_Image = 0x7f0900a1;
    public static final int CalendarMonth_Tuesday3 = 0x7f0900af;
    public static final int CalendarMonth_Tuesday3_Image = 0x7f0900b0;
    public static final int CalendarMonth_Tuesday4 = 0x7f0900be;
    public static final int CalendarMonth_Tuesday4_Image = 0x7f0900bf;
    public static final int CalendarMonth_Tuesday5 = 0x7f0900cd;
    public static final int CalendarMonth_Tuesday5_Image = 0x7f0900ce;
    public static final int CalendarMonth_Tuesday6 = 0x7f0900dc;
    public static final int CalendarMonth_Tuesday6_Image = 0x7f0900dd;
    public static final int CalendarMonth_Wednesday1 = 0x7f090093;
    public static final int CalendarMonth_Wednesday1_Image = 0x7f090094;
    public static final int CalendarMonth_Wednesday2 = 0x7f0900a2;
    public static final int CalendarMonth_Wednesday2_Image = 0x7f0900a3;
    public static final int CalendarMonth_Wednesday3 = 0x7f0900b1;
    public static final int CalendarMonth_Wednesday3_Image = 0x7f0900b2;
    public static final int CalendarMonth_Wednesday4 = 0x7f0900c0;
    public static final int CalendarMonth_Wednesday4_Image = 0x7f0900c1;
    public static final int CalendarMonth_Wednesday5 = 0x7f0900cf;
    public static final int CalendarMonth_Wednesday5_Image = 0x7f0900d0;
    public static final int CalendarMonth_Wednesday6 = 0x7f0900de;
    public static final int CalendarMonth_Wednesday6_Image = 0x7f0900df;
    public static final int CalendarMonth_WeekLabelContainer = 0x7f09008b;
    /**
     * CalendarWeek values form separate runs: UserName, TableLayout and CalendarRow at 0x7f0900e6
     * to 0x7f0900e8, right after the month grid; CalendarView, ListView and EmptyView at
     * 0x7f09010f to 0x7f090111; and Name, DayLabelContainer, GroupScrollView and
     * GroupContainerView at 0x7f090115 to 0x7f090118.
     */
    public static final int CalendarWeek_CalendarRow = 0x7f0900e8;
    public static final int CalendarWeek_CalendarView = 0x7f09010f;
    public static final int CalendarWeek_DayLabelContainer = 0x7f090116;
    public static final int CalendarWeek_EmptyView = 0x7f090111;
    public static final int CalendarWeek_GroupContainerView = 0x7f090118;
    public static final int CalendarWeek_GroupScrollView = 0x7f090117;
    public static final int CalendarWeek_ListView = 0x7f090110;
    public static final int CalendarWeek_Name = 0x7f090115;
    public static final int CalendarWeek_TableLayout = 0x7f0900e7;
    public static final int CalendarWeek_UserName = 0x7f0900e6;
    /**
     * CardDetail_NameContainer 0x7f0901aa is one below CardView_FirstNameContainer 0x7f0901ab, and
     * CardDetail_DetailContainer 0x7f0901cd is one below CardView_DisplayNameContainer 0x7f0901ce,
     * so each CardDetail constant sits just before a run of CardView field blocks.
     */
    public static final int CardDetail_DetailContainer = 0x7f0901cd;
    public static final int CardDetail_NameContainer = 0x7f0901aa;
    /**
     * Every CardEdit field is a block of four consecutive values, Container, Img, field, EditBtn,
     * so Img = Container + 1, the field = Container + 2 and EditBtn = Container + 3. City shows
     * it: CityContainer 0x7f090180, CityImg 0x7f090181, City 0x7f090182, CityEditBtn 0x7f090183.
     * The group block uses GroupName as its field, at 0x7f090148 to 0x7f09014b.
     */
    public static final int CardEdit_City = 0x7f090182;
    public static final int CardEdit_CityContainer = 0x7f090180;
    public static final int CardEdit_CityEditBtn = 0x7f090183;
    public static final int CardEdit_CityImg = 0x7f090181;
    public static final int CardEdit_CompanyName = 0x7f09016a;
    public static final int CardEdit_CompanyNameContainer = 0x7f090168;
    public static final int CardEdit_CompanyNameEditBtn = 0x7f09016b;
    public static final int CardEdit_CompanyNameImg = 0x7f090169;
    public static final int CardEdit_CompanyNameKana = 0x7f09019e;
    public static final int CardEdit_CompanyNameKanaContainer = 0x7f09019c;
    public static final int CardEdit_CompanyNameKanaEditBtn = 0x7f09019f;
    public static final int CardEdit_CompanyNameKanaImg = 0x7f09019d;
    public static final int CardEdit_Department = 0x7f09016e;
    public static final int CardEdit_DepartmentContainer = 0x7f09016c;
    public static final int CardEdit_DepartmentEditBtn = 0x7f09016f;
    public static final int CardEdit_DepartmentImg = 0x7f09016d;
    public static final int CardEdit_DisplayName = 0x7f090166;
    public static final int CardEdit_DisplayNameContainer = 0x7f090164;
    public static final int CardEdit_DisplayNameEditBtn = 0x7f090167;
    public static final int CardEdit_DisplayNameImg = 0x7f090165;
    public static final int CardEdit_Email1 = 0x7f09015a;
    public static final int CardEdit_Email1Container = 0x7f090158;
    public static final int CardEdit_Email1EditBtn = 0x7f09015b;
    public static final int CardEdit_Email1Img = 0x7f090159;
    public static final int CardEdit_Email2 = 0x7f09015e;
    public static final int CardEdit_Email2Container = 0x7f09015c;
    public static final int CardEdit_Email2EditBtn = 0x7f09015f;
    public static final int CardEdit_Email2Img = 0x7f09015d;
    public static final int CardEdit_Email3 = 0x7f090162;
    public static final int CardEdit_Email3Container = 0x7f090160;
    public static final int CardEdit_Email3EditBtn = 0x7f090163;
    public static final int CardEdit_Email3Img = 0x7f090161;
    public static final int CardEdit_Fax = 0x7f090176;
    public static final int CardEdit_FaxContainer = 0x7f090174;
    public static final int CardEdit_FaxEditBtn = 0x7f090177;
    public static final int CardEdit_FaxImg = 0x7f090175;
    /**
     * The blocks run from CardEdit_FirstNameContainer 0x7f090140 to
     * CardEdit_CompanyNameKanaEditBtn 0x7f09019f, 0x60 values or 24 blocks, in the order
     * FirstName, LastName, Group, Phone1 to Phone3, Email1 to Email3, DisplayName, CompanyName,
     * Department, Position, Fax, PostalCode, State, City, Street, Url, Memo, ImId, then
     * LastNameKana, FirstNameKana and CompanyNameKana.
     */
    public static final int CardEdit_FirstName = 0x7f090142;
    public static final int CardEdit_FirstNameContainer = 0x7f090140;
    public static final int CardEdit_FirstNameEditBtn = 0x7f090143;
    public static final int CardEdit_FirstNameImg = 0x7f090141;
    public static final int CardEdit_FirstNameKana = 0x7f09019a;
    public static final int CardEdit_FirstNameKanaContainer = 0x7f090198;
    public static final int CardEdit_FirstNameKanaEditBtn = 0x7f09019b;
    public static final int CardEdit_FirstNameKanaImg = 0x7f090199;
    public static final int CardEdit_GroupContainer = 0x7f090148;
    public static final int CardEdit_GroupEditBtn = 0x7f09014b;
    public static final int CardEdit_GroupImg = 0x7f090149;
    public static final int CardEdit_GroupName = 0x7f09014a;
    public static final int CardEdit_ImId = 0x7f090192;
    public static final int CardEdit_ImIdContainer = 0x7f090190;
    public static final int CardEdit_ImIdEditBtn = 0x7f090193;
    public static final int CardEdit_ImIdImg = 0x7f090191;
    public static final int CardEdit_LastName = 0x7f090146;
    public static final int CardEdit_LastNameContainer = 0x7f090144;
    public static final int CardEdit_LastNameEditBtn = 0x7f090147;
    public static final int CardEdit_LastNameImg = 0x7f090145;
    public static final int CardEdit_LastNameKana = 0x7f090196;
    public static final int CardEdit_LastNameKanaContainer = 0x7f090194;
    public static final int CardEdit_LastNameKanaEditBtn = 0x7f090197;
    public static final int CardEdit_LastNameKanaImg = 0x7f090195;
    public static final int CardEdit_Memo = 0x7f09018e;
    public static final int CardEdit_MemoContainer = 0x7f09018c;
    public static final int CardEdit_MemoEditBtn = 0x7f09018f;
    public static final int CardEdit_MemoImg = 0x7f09018d;
    /**
     * Numbered fields step by 4: PhoneN Container = 0x7f090148 + 4N, giving 0x7f09014c, 0x7f090150
     * and 0x7f090154, and EmailN Container = 0x7f090154 + 4N, giving 0x7f090158, 0x7f09015c and
     * 0x7f090160.
     */
    public static final int CardEdit_Phone1 = 0x7f09014e;
    public static final int CardEdit_Phone1Container = 0x7f09014c;
    public static final int CardEdit_Phone1EditBtn = 0x7f09014f;
    public static final int CardEdit_Phone1Img = 0x7f09014d;
    public static final int CardEdit_Phone2 = 0x7f090152;
    public static final int CardEdit_Phone2Container = 0x7f090150;
    public static final int CardEdit_Phone2EditBtn = 0x7f090153;
    public static final int CardEdit_Phone2Img = 0x7f090151;
    public static final int CardEdit_Phone3 = 0x7f090156;
    public static final int CardEdit_Phone3Container = 0x7f090154;
    public static final int CardEdit_Phone3EditBtn = 0x7f090157;
    public static final int CardEdit_Phone3Img = 0x7f090155;
    public static final int CardEdit_Position = 0x7f090172;
    public static final int CardEdit_PositionContainer = 0x7f090170;
    public static final int CardEdit_PositionEditBtn = 0x7f090173;
    public static final int CardEdit_PositionImg = 0x7f090171;
    public static final int CardEdit_PostalCode = 0x7f09017a;
    public static final int CardEdit_PostalCodeContainer = 0x7f090178;
    public static final int CardEdit_PostalCodeEditBtn = 0x7f09017b;
    public static final int CardEdit_PostalCodeImg = 0x7f090179;
    public static final int CardEdit_State = 0x7f09017e;
    public static final int CardEdit_StateContainer = 0x7f09017c;
    public static final int CardEdit_StateEditBtn = 0x7f09017f;
    public static final int CardEdit_StateImg = 0x7f09017d;
    public static final int CardEdit_Street = 0x7f090186;
    public static final int CardEdit_StreetContainer = 0x7f090184;
    public static final int CardEdit_StreetEditBtn = 0x7f090187;
    public static final int CardEdit_StreetImg = 0x7f090185;
    public static final int CardEdit_Url = 0x7f09018a;
    public static final int CardEdit_UrlContainer = 0x7f090188;
    public static final int CardEdit_UrlEditBtn = 0x7f09018b;
    public static final int CardEdit_UrlImg = 0x7f090189;
    /**
     * CardGroupRow_GroupName 0x7f0901a0 comes right after the CardEdit blocks, then CardGroupList,
     * CardList_Fragment and CardView_Fragment at 0x7f0901a1 to 0x7f0901a3. CardListChild_Name and
     * Company take 0x7f0901a4 and 0x7f0901a5, and CardList_Search 0x7f0901a6 is one below
     * CardList_ExpandableList 0x7f0901a7.
     */
    public static final int CardGroupList = 0x7f0901a1;
    public static final int CardGroupRow_GroupName = 0x7f0901a0;
    public static final int CardList_ExpandableList = 0x7f0901a7;
    public static final int CardList_Fragment = 0x7f0901a2;
    public static final int CardList_Search = 0x7f0901a6;
    public static final int CardListChild_Company = 0x7f0901a5;
    public static final int CardListChild_Name = 0x7f0901a4;
    public static final int CardListParent_Text = 0x7f0901a8;
    /**
     * CardView fields use blocks of three, Container, Img, field, with no EditBtn: CityContainer
     * 0x7f0901e3, CityImg 0x7f0901e4, City 0x7f0901e5. The field is Container + 2 as in CardEdit,
     * but the next block starts at +3, not +4. Hence CardView_City - CardEdit_City = 0x63, yet for
     * FirstName the gap is 0x7f0901ad - 0x7f090142 = 0x6b, so no single offset maps CardEdit onto
     * CardView.
     */
    public static final int CardView_City = 0x7f0901e5;
    public static final int CardView_CityContainer = 0x7f0901e3;
    public static final int CardView_CityImg = 0x7f0901e4;
    public static final int CardView_CompanyName = 0x7f0901d3;
    public static final int CardView_CompanyNameContainer = 0x7f0901d1;
    public static final int CardView_CompanyNameImg = 0x7f0901d2;
    public static final int CardView_CompanyNameKana = 0x7f0901fa;
    public static final int CardView_CompanyNameKanaContainer = 0x7f0901f8;
    public static final int CardView_CompanyNameKanaImg = 0x7f0901f9;
    public static final int CardView_Department = 0x7f0901d6;
    public static final int CardView_DepartmentContainer = 0x7f0901d4;
    public static final int CardView_DepartmentImg = 0x7f0901d5;
    public static final int CardView_DisplayName = 0x7f0901d0;
    public static final int CardView_DisplayNameContainer = 0x7f0901ce;
    public static final int CardView_DisplayNameImg = 0x7f0901cf;
    public static final int CardView_Email1 = 0x7f0901c2;
    public static final int CardView_Email1Container = 0x7f0901c0;
    public static final int CardView_Email1Img = 0x7f0901c1;
    public static final int CardView_Email2 = 0x7f0901c5;
    public static final int CardView_Email2Container = 0x7f0901c3;
    public static final int CardView_Email2Img = 0x7f0901c4;
    public static final int CardView_Email3 = 0x7f0901c8;
    public static final int CardView_Email3Container = 0x7f0901c6;
    public static final int CardView_Email3Img = 0x7f0901c7;
    public static final int CardView_Fax = 0x7f0901dc;
    public static final int CardView_FaxContainer = 0x7f0901da;
    public static final int CardView_FaxImg = 0x7f0901db;
    /**
     * CardView blocks start at FirstName 0x7f0901ab, LastName 0x7f0901ae, SimpleCompanyName
     * 0x7f0901b1 and Group 0x7f0901b4, then Phone1 to Phone3 from 0x7f0901b7 and Email1 to Email3
     * from 0x7f0901c0. Four ViewDetail and ViewMemberSchedule constants and
     * CardDetail_DetailContainer follow, and the remaining blocks run from DisplayName 0x7f0901ce
     * to CompanyNameKana, ending at 0x7f0901fa.
     */
    public static final int CardView_FirstName = 0x7f0901ad;
    public static final int CardView_FirstNameContainer = 0x7f0901ab;
    public static final int CardView_FirstNameImg = 0x7f0901ac;
    public static final int CardView_FirstNameKana = 0x7f0901f7;
    public static final int CardView_FirstNameKanaContainer = 0x7f0901f5;
    public static final int CardView_FirstNameKanaImg = 0x7f0901f6;
    public static final int CardView_Fragment = 0x7f0901a3;
    public static final int CardView_GroupContainer = 0x7f0901b4;
    public static final int CardView_GroupImg = 0x7f0901b5;
    public static final int CardView_GroupName = 0x7f0901b6;
    public static final int CardView_ImId = 0x7f0901f1;
    public static final int CardView_ImIdContainer = 0x7f0901ef;
    public static final int CardView_ImIdImg = 0x7f0901f0;
    public static final int CardView_LastName = 0x7f0901b0;
    public static final int CardView_LastNameContainer = 0x7f0901ae;
    public static final int CardView_LastNameImg = 0x7f0901af;
    public static final int CardView_LastNameKana = 0x7f0901f4;
    public static final int CardView_LastNameKanaContainer = 0x7f0901f2;
    public static final int CardView_LastNameKanaImg = 0x7f0901f3;
    public static final int CardView_Memo = 0x7f0901ee;
    public static final int CardView_MemoContainer = 0x7f0901ec;
    public static final int CardView_MemoImg = 0x7f0901ed;
    public static final int CardView_Phone1 = 0x7f0901b9;
    public static final int CardView_Phone1Container = 0x7f0901b7;
    public static final int CardView_Phone1Img = 0x7f0901b8;
    public static final int CardView_Phone2 = 0x7f0901bc;
    public static final int CardView_Phone2Container = 0x7f0901ba;
    public static final int CardView_Phone2Img = 0x7f0901bb;
    public static final int CardView_Phone3 = 0x7f0901bf;
    public static final int CardView_Phone3Container = 0x7f0901bd;
    public static final int CardView_Phone3Img = 0x7f0901be;
    public static final int CardView_Position = 0x7f0901d9;
    public static final int CardView_PositionContainer = 0x7f0901d7;
    public static final int CardView_PositionImg = 0x7f0901d8;
    public static final int CardView_PostalCode = 0x7f0901df;
    public static final int CardView_PostalCodeContainer = 0x7f0901dd;
    public static final int CardView_PostalCodeImg = 0x7f0901de;
    public static final int CardView_ScrollView = 0x7f0901a9;
    public static final int CardView_SimpleCompanyName = 0x7f0901b3;
    public static final int CardView_SimpleCompanyNameContainer = 0x7f0901b1;
    public static final int CardView_SimpleCompanyNameImg = 0x7f0901b2;
    public static final int CardView_State = 0x7f0901e2;
    public static final int CardView_StateContainer = 0x7f0901e0;
    public static final int CardView_StateImg = 0x7f0901e1;
    public static final int CardView_Street = 0x7f0901e8;
    public static final int CardView_StreetContainer = 0x7f0901e6;
    public static final int CardView_StreetImg = 0x7f0901e7;
    public static final int CardView_Url = 0x7f0901eb;
    public static final int CardView_UrlContainer = 0x7f0901e9;
    public static final int CardView_UrlImg = 0x7f0901ea;
    /**
     * Both pairs put Container first by value, ViewDetailContainer 0x7f0901c9 before ViewDetailBtn
     * 0x7f0901ca and ViewMemberScheduleContainer 0x7f0901cb before ViewMemberScheduleBtn
     * 0x7f0901cc, though the source lists each Btn above its Container.
     */
    public static final int CardView_ViewDetailBtn = 0x7f0901ca;
    public static final int CardView_ViewDetailContainer = 0x7f0901c9;
    public static final int CardView_ViewMemberScheduleBtn = 0x7f0901cc;
    public static final int CardView_ViewMemberScheduleContainer = 0x7f0901cb;
    /**
     * Certificate values run FillView 0x7f0901fb, ScrollView, Buttons, ErrorDisplayArea,
     * MainMessage, TempAcceptBtn, TempDenyBtn, ShowDetailBtn, CancelBtn 0x7f090203, then
     * AlertItem_ErrorIcon and AlertItem_ErrorMessage at 0x7f090204 and 0x7f090205. The two
     * AlertItem names come first in the source yet hold the highest values.
     */
    public static final int Certificate_AlertItem_ErrorIcon = 0x7f090204;
    public static final int Certificate_AlertItem_ErrorMessage = 0x7f090205;
    public static final int Certificate_Alert_Buttons = 0x7f0901fd;
    public static final int Certificate_Alert_CancelBtn = 0x7f090203;
    public static final int Certificate_Alert_ErrorDisplayArea = 0x7f0901fe;
    public static final int Certificate_Alert_FillView = 0x7f0901fb;
    public static final int Certificate_Alert_MainMessage = 0x7f0901ff;
    public static final int Certificate_Alert_ScrollView = 0x7f0901fc;
    public static final int Certificate_Alert_ShowDetailBtn = 0x7f090202;
    public static final int Certificate_Alert_TempAcceptBtn = 0x7f090200;
    public static final int Certificate_Alert_TempDenyBtn = 0x7f090201;
    /**
     * CheckBoxModal uses Navigation 0x7f090206, Title 0x7f090207, Group 0x7f090208, and RadioModal
     * repeats the same Navigation, Title, Group order at 0x7f090345 to 0x7f090347; in the source
     * both list Group first.
     */
    public static final int CheckBoxModal_Group = 0x7f090208;
    public static final int CheckBoxModal_Navigation = 0x7f090206;
    public static final int CheckBoxModal_Title = 0x7f090207;
    /**
     * CrmEntityForm pairs each scroll constant with the container one above it: TabScroll
     * 0x7f090216 then TabContainer 0x7f090217, FormScroll 0x7f090218 then FormContainer
     * 0x7f090219.
     */
    public static final int CrmEntityForm_FormContainer = 0x7f090219;
    public static final int CrmEntityForm_FormScroll = 0x7f090218;
    public static final int CrmEntityForm_TabContainer = 0x7f090217;
    public static final int CrmEntityForm_TabScroll = 0x7f090216;
    /**
     * CrmEntityList values are HScroll 0x7f09020f, Header, VScroll, Prev, Table and Next
     * 0x7f090214, so Table lies between Prev and Next; LookupItem_CheckBox takes 0x7f090215 before
     * the CrmEntityForm run.
     */
    public static final int CrmEntityList_HScroll = 0x7f09020f;
    public static final int CrmEntityList_Header = 0x7f090210;
    public static final int CrmEntityList_Next = 0x7f090214;
    public static final int CrmEntityList_Prev = 0x7f090212;
    public static final int CrmEntityList_Table = 0x7f090213;
    public static final int CrmEntityList_VScroll = 0x7f090211;
    public static final int CrmFilter_Container = 0x7f09021a;
    /**
     * DateTimeView uses Container, Title, EditBtn, DateLabel, TimeLabel at offsets 0 to 4 from
     * 0x7f09021d, and TimeZoneView uses the same five offsets from 0x7f090385, so
     * DateTimeView_EditBtn is 0x7f09021d + 2 = 0x7f09021f and TimeZoneView_EditBtn is 0x7f090385 +
     * 2 = 0x7f090387.
     */
    public static final int DateTimeView_Container = 0x7f09021d;
    public static final int DateTimeView_DateLabel = 0x7f090220;
    public static final int DateTimeView_EditBtn = 0x7f09021f;
    public static final int DateTimeView_TimeLabel = 0x7f090221;
    public static final int DateTimeView_Title = 0x7f09021e;
    public static final int ErrorMessageText = 0x7f09001b;
    /**
     * FileList_Search 0x7f090234 is one below FileList_ListView 0x7f090235, the same
     * Search-then-list step as MailList (0x7f0902e4, 0x7f0902e5), ListWithSearch (0x7f090286,
     * 0x7f090287) and GAddress (0x7f09023c, 0x7f09023d).
     */
    public static final int FileList_ListView = 0x7f090235;
    public static final int FileList_Search = 0x7f090234;
    public static final int FileListRow_CheckBox = 0x7f090236;
    public static final int FileListRow_ExtType = 0x7f090238;
    public static final int FileListRow_Filename = 0x7f090239;
    public static final int FileListRow_Preference_Date = 0x7f09023a;
    public static final int FileListRow_Preference_Size = 0x7f09023b;
    public static final int FileListRow_Status = 0x7f090237;
    public static final int GAddress_List = 0x7f09023d;
    public static final int GAddress_Search = 0x7f09023c;
    /**
     * GALContactSearch has DisplayName 0x7f09023e then Department 0x7f09023f, and the GASearch
     * keys follow, so GASearch_KeyN = 0x7f09023f + N for N from 1 to 3.
     */
    public static final int GALContactSearch_Department = 0x7f09023f;
    public static final int GALContactSearch_DisplayName = 0x7f09023e;
    public static final int GASearch_Key1 = 0x7f090240;
    public static final int GASearch_Key2 = 0x7f090241;
    public static final int GASearch_Key3 = 0x7f090242;
    /**
     * InputTextView values are spread widely: Title 0x7f090064 and EditBtn 0x7f09007c sit inside
     * the BMEdit and BMFEdit blocks, while Content 0x7f09027f and CallBtn 0x7f090280 are adjacent,
     * just below License_Text 0x7f090281.
     */
    public static final int InputTextView_CallBtn = 0x7f090280;
    public static final int InputTextView_Content = 0x7f09027f;
    public static final int InputTextView_EditBtn = 0x7f09007c;
    public static final int InputTextView_Title = 0x7f090064;
    /**
     * License_Text 0x7f090281 is lowest, then DisagreeBtn 0x7f090282 and AgreeBtn 0x7f090283, so
     * the first line in the source holds the highest value.
     */
    public static final int License_AgreeBtn = 0x7f090283;
    public static final int License_DisagreeBtn = 0x7f090282;
    public static final int License_Text = 0x7f090281;
    /**
     * LinearLayout01 0x7f09031d and LinearLayout02 0x7f09031e lie between the two
     * PasslogicAuthPasswordConfirm constants, far from linearLayout1 to linearLayout3; names that
     * differ only in case are separate Java identifiers with separate values.
     */
    public static final int LinearLayout01 = 0x7f09031d;
    public static final int LinearLayout02 = 0x7f09031e;
    public static final int LinkyfyTextView_Body = 0x7f090285;
    public static final int ListWithSearch_List = 0x7f090287;
    public static final int ListWithSearch_Search = 0x7f090286;
    /**
     * Login values split across runs: AppLogo, AuthKey and Id at 0x7f090267 to 0x7f090269,
     * EditUriBtn 0x7f09026c, AlertImage and AlertMessage at 0x7f09026f and 0x7f090270, the three
     * labels at 0x7f090288 to 0x7f09028a, and Password and LoginBtn beside the Auth constants.
     */
    public static final int Login_AlertImage = 0x7f09026f;
    public static final int Login_AlertMessage = 0x7f090270;
    public static final int Login_AppLogo = 0x7f090267;
    public static final int Login_AuthKey = 0x7f090268;
    public static final int Login_AuthKeyLabel = 0x7f09028a;
    public static final int Login_EditUriBtn = 0x7f09026c;
    public static final int Login_Id = 0x7f090269;
    public static final int Login_IdLabel = 0x7f090288;
    public static final int Login_LoginBtn = 0x7f090088;
    public static final int Login_Password = 0x7f090086;
    public static final int Login_PasswordLabel = 0x7f090289;
    public static final int LongTextView_Content = 0x7f09028c;
    public static final int LongTextView_Title = 0x7f09028b;
    public static final int LookupItem_CheckBox = 0x7f090215;
    public static final int LookupItem_Content = 0x7f09028d;
    public static final int LookupItem_DeleteBtn = 0x7f09028e;
    /**
     * LookupModal runs Navigation 0x7f09028f, PickList, SearchText, SearchBtn and CurrentListView
     * 0x7f090293, and LookupSearch continues with Navigation 0x7f090294 and ListView 0x7f090295.
     */
    public static final int LookupModal_CurrentListView = 0x7f090293;
    public static final int LookupModal_Navigation = 0x7f09028f;
    public static final int LookupModal_PickList = 0x7f090290;
    public static final int LookupModal_SearchBtn = 0x7f090292;
    public static final int LookupModal_SearchText = 0x7f090291;
    public static final int LookupSearch_ListView = 0x7f090295;
    public static final int LookupSearch_Navigation = 0x7f090294;
    public static final int MailDelete_ListView = 0x7f09029b;
    public static final int MailDetailAddr_Address = 0x7f09029d;
    public static final int MailDetailAddr_Image = 0x7f09029c;
    /**
     * The MailDetail header uses short runs: From_Image 0x7f0902aa then From 0x7f0902ab;
     * SentDateContainer, SentDateImage and SentDate at 0x7f0902ac to 0x7f0902ae; then
     * AddrExpandBtn 0x7f0902af, one below AddrContainer 0x7f0902b0.
     */
    public static final int MailDetail_AddrContainer = 0x7f0902b0;
    public static final int MailDetail_AddrExpandBtn = 0x7f0902af;
    /**
     * The attachment, meeting-response, error and cancel rows each take three consecutive values
     * starting with a Container, at 0x7f0902b1, 0x7f0902b4, 0x7f0902b7 and 0x7f0902ba, each 3
     * above the last. The middle value is Image or Text and the last is the button, e.g.
     * ErrorContainer 0x7f0902b7, ErrorText 0x7f0902b8, ErrorBtn 0x7f0902b9.
     */
    public static final int MailDetail_AttachContainer = 0x7f0902b1;
    public static final int MailDetail_AttachImage = 0x7f0902b2;
    public static final int MailDetail_AttachListBtn = 0x7f0902b3;
    /**
     * MailDetail Body, Progressbar and Footer take 0x7f09029f to 0x7f0902a1, and MailEdit Body,
     * Progressbar and Footer take 0x7f0902c1 to 0x7f0902c3, the same order 0x22 higher.
     */
    public static final int MailDetail_Body = 0x7f09029f;
    public static final int MailDetail_CancelBtn = 0x7f0902bc;
    public static final int MailDetail_CancelContainer = 0x7f0902ba;
    public static final int MailDetail_CancelText = 0x7f0902bb;
    public static final int MailDetail_ErrorBtn = 0x7f0902b9;
    public static final int MailDetail_ErrorContainer = 0x7f0902b7;
    public static final int MailDetail_ErrorText = 0x7f0902b8;
    public static final int MailDetail_Footer = 0x7f0902a1;
    public static final int MailDetail_Fragment = 0x7f0902da;
    public static final int MailDetail_From = 0x7f0902ab;
    public static final int MailDetail_From_Image = 0x7f0902aa;
    public static final int MailDetail_Header = 0x7f090298;
    public static final int MailDetail_MailStatus = 0x7f0902a8;
    public static final int MailDetail_MeetingResponseBtn = 0x7f0902b6;
    public static final int MailDetail_MeetingResponseContainer = 0x7f0902b4;
    public static final int MailDetail_MeetingResponseImage = 0x7f0902b5;
    public static final int MailDetail_PaddingView = 0x7f0902a2;
    public static final int MailDetail_PrevBtn = 0x7f0902bd;
    public static final int MailDetail_Progressbar = 0x7f0902a0;
    public static final int MailDetail_SentDate = 0x7f0902ae;
    public static final int MailDetail_SentDateContainer = 0x7f0902ac;
    public static final int MailDetail_SentDateImage = 0x7f0902ad;
    public static final int MailDetail_ShowBtn = 0x7f090299;
    public static final int MailDetail_Subject = 0x7f0902a9;
    /**
     * MailDetail_ViewpagerFragment 0x7f090296 is the lowest MailDetail value and
     * MailDetail_Fragment 0x7f0902da the highest; MailDetail_PrevBtn 0x7f0902bd is one below
     * MailEdit_Buttons 0x7f0902be.
     */
    public static final int MailDetail_ViewpagerFragment = 0x7f090296;
    public static final int MailEditAddr_AttrBtn = 0x7f0902c5;
    public static final int MailEditAddr_SelectBtn = 0x7f0902c7;
    /**
     * MailEdit repeats MailDetail's Container, Image, ListBtn attachment order at 0x7f0902d1 to
     * 0x7f0902d3, exactly 0x20 above MailDetail_AttachContainer 0x7f0902b1, and adds AttachText at
     * 0x7f0902d4.
     */
    public static final int MailEdit_AttachContainer = 0x7f0902d1;
    public static final int MailEdit_AttachImage = 0x7f0902d2;
    public static final int MailEdit_AttachListBtn = 0x7f0902d3;
    public static final int MailEdit_AttachText = 0x7f0902d4;
    /**
     * Each address row puts a container one below its address: ToContainer 0x7f0902c9 and ToAddr
     * 0x7f0902ca, CcContainer and CcAddr at 0x7f0902cb and 0x7f0902cc, BcccContainer and BccAddr
     * at 0x7f0902cd and 0x7f0902ce. FromAddr 0x7f0902c8 has no container constant of its own.
     */
    public static final int MailEdit_BccAddr = 0x7f0902ce;
    public static final int MailEdit_BccToMe = 0x7f0902d5;
    public static final int MailEdit_BcccContainer = 0x7f0902cd;
    public static final int MailEdit_Body = 0x7f0902c1;
    public static final int MailEdit_BodyInput = 0x7f0902d6;
    public static final int MailEdit_Buttons = 0x7f0902be;
    public static final int MailEdit_CcAddr = 0x7f0902cc;
    public static final int MailEdit_CcContainer = 0x7f0902cb;
    public static final int MailEdit_Footer = 0x7f0902c3;
    public static final int MailEdit_FromAddr = 0x7f0902c8;
    public static final int MailEdit_HeaderPadding = 0x7f0902d7;
    public static final int MailEdit_Progressbar = 0x7f0902c2;
    public static final int MailEdit_SubjectAttr = 0x7f0902cf;
    public static final int MailEdit_SubjectInput = 0x7f0902d0;
    public static final int MailEdit_ToAddr = 0x7f0902ca;
    public static final int MailEdit_ToContainer = 0x7f0902c9;
    public static final int MailEdit_dButton = 0x7f0902c0;
    public static final int MailEdit_eButton = 0x7f0902bf;
    public static final int MaileditAddr_InputBtn = 0x7f0902c6;
    /**
     * MailItem values run CheckBox 0x7f0902dd, StatusImage, From, Date, Subject, DeleteBtn and
     * Body 0x7f0902e3, so by value DeleteBtn lies between Subject and Body.
     */
    public static final int MailItem_Body = 0x7f0902e3;
    public static final int MailItem_CheckBox = 0x7f0902dd;
    public static final int MailItem_Date = 0x7f0902e0;
    public static final int MailItem_DeleteBtn = 0x7f0902e2;
    public static final int MailItem_From = 0x7f0902df;
    public static final int MailItem_StatusImage = 0x7f0902de;
    public static final int MailItem_Subject = 0x7f0902e1;
    public static final int MailList_ListView = 0x7f0902e5;
    public static final int MailList_Search = 0x7f0902e4;
    public static final int MailList_TopView = 0x7f0902d8;
    public static final int MailListWithSearchFragment = 0x7f0902d9;
    /**
     * Each MailNudgeScreen check takes a _Layout constant, then the check, then its NudgeMessage:
     * BccCheck at 0x7f0902e8 to 0x7f0902ea, PreventMistransmissionCheck at 0x7f0902ef to
     * 0x7f0902f1, AttachFileCheck at 0x7f0902f3 to 0x7f0902f5. The extra constants of each check
     * follow its NudgeMessage; the four AttachFileNo constants, for instance, fill 0x7f0902f6 to
     * 0x7f0902f9.
     */
    public static final int MailNudgeScreen_AttachFileCheck = 0x7f0902f4;
    public static final int MailNudgeScreen_AttachFileCheckNudgeMessage = 0x7f0902f5;
    public static final int MailNudgeScreen_AttachFileCheck_Layout = 0x7f0902f3;
    public static final int MailNudgeScreen_AttachFileNoCheckPassword = 0x7f0902f8;
    public static final int MailNudgeScreen_AttachFileNoCheckPasswordList = 0x7f0902f9;
    public static final int MailNudgeScreen_AttachFileNoPassword = 0x7f0902f6;
    public static final int MailNudgeScreen_AttachFileNoPasswordList = 0x7f0902f7;
    /**
     * BccCheck places ChangeBccAddressGroup 0x7f0902eb before WithBcc 0x7f0902ec and WithNonBcc
     * 0x7f0902ed, then BccCheckAddress 0x7f0902ee, so BccCheckAddress is five above BccCheck
     * rather than adjacent to it.
     */
    public static final int MailNudgeScreen_BccCheck = 0x7f0902e9;
    public static final int MailNudgeScreen_BccCheckAddress = 0x7f0902ee;
    public static final int MailNudgeScreen_BccCheckNudgeMessage = 0x7f0902ea;
    public static final int MailNudgeScreen_BccCheck_ChangeBccAddressGroup = 0x7f0902eb;
    public static final int MailNudgeScreen_BccCheck_Layout = 0x7f0902e8;
    public static final int MailNudgeScreen_BccCheck_WithBcc = 0x7f0902ec;
    public static final int MailNudgeScreen_BccCheck_WithNonBcc = 0x7f0902ed;
    public static final int MailNudgeScreen_Fragment = 0x7f09029a;
    public static final int MailNudgeScreen_Message = 0x7f0902e7;
    public static final int MailNudgeScreen_PreventMistransmissionCheck = 0x7f0902f0;
    public static final int MailNudgeScreen_PreventMistransmissionCheckAddress = 0x7f0902f2;
    public static final int MailNudgeScreen_PreventMistransmissionCheckNudgeMessage = 0x7f0902f1;
    public static final int MailNudgeScreen_PreventMistransmissionCheck_Layout = 0x7f0902ef;
    public static final int MailNudgeScreen_ScrollView = 0x7f0902e6;
    /**
     * MailSearch puts each date checkbox one below its date, FromDateCB 0x7f0902fe before FromDate
     * 0x7f0902ff and ToDateCB 0x7f090300 before ToDate 0x7f090301, after FromAddr, ToAddr, Subject
     * and Body at 0x7f0902fa to 0x7f0902fd.
     */
    public static final int MailSearch_Body = 0x7f0902fd;
    public static final int MailSearch_FromAddr = 0x7f0902fa;
    public static final int MailSearch_FromDate = 0x7f0902ff;
    public static final int MailSearch_FromDateCB = 0x7f0902fe;
    public static final int MailSearch_Subject = 0x7f0902fc;
    public static final int MailSearch_ToAddr = 0x7f0902fb;
    public static final int MailSearch_ToDate = 0x7f090301;
    public static final int MailSearch_ToDateCB = 0x7f090300;
    public static final int MailSignatureSetting_Container = 0x7f090303;
    public static final int MailSignatureSetting_Navigatation = 0x7f090302;
    /**
     * Mail_HScrollBar 0x7f090369 and Mail_VScrollBar 0x7f09036a are adjacent, but Mail_ScrollBar
     * is 0x7f0902a3, next to MailDetail_PaddingView.
     */
    public static final int Mail_HScrollBar = 0x7f090369;
    public static final int Mail_Header_Container = 0x7f09029e;
    public static final int Mail_ScrollBar = 0x7f0902a3;
    public static final int Mail_VScrollBar = 0x7f09036a;
    /**
     * Each field is a plain int, so nothing in the type system keeps one of these values apart
     * from any other int, such as a count or a position; mixing them up compiles without
     * complaint.
     */
    public static final int MainRoot = 0x7f090304;
    public static final int Main_ListView = 0x7f090306;
    public static final int Main_Tree = 0x7f090305;
    public static final int MemoCtrl_Button = 0x7f090307;
    public static final int Navigation_BackBtn = 0x7f090076;
    public static final int Navigation_DoneBtn = 0x7f090248;
    public static final int OUAddrListRow_OUName = 0x7f090318;
    public static final int OUAddrListRow_UserName = 0x7f090317;
    /**
     * The Passlogic values do not form one run: PasslogicAuthPasswordInput_Navigation is
     * 0x7f090266, beside Login_AppLogo, while the rest lie between 0x7f09031c and 0x7f090324, with
     * HeaderImage, RandNumTable, PasswordLabel and Password consecutive at 0x7f090320 to
     * 0x7f090323.
     */
    public static final int PasslogicAuthPasswordInput_HeaderImage = 0x7f090320;
    public static final int PasslogicAuthPasswordInput_Navigation = 0x7f090266;
    public static final int PasslogicAuthPasswordInput_Password = 0x7f090323;
    public static final int PasslogicAuth_RandNumTable_Table = 0x7f090324;
    public static final int PasslogicAuthPasswordConfirm_Navigation = 0x7f09031c;
    public static final int PasslogicAuthPasswordConfirm_FixedPassword = 0x7f09031f;
    public static final int PasslogicAuthPasswordInput_PasswordLabel = 0x7f090322;
    public static final int PasslogicAuthPasswordInput_RandNumTable = 0x7f090321;
    /**
     * PasswordInput_Navigation 0x7f090246 and PasswordInput_Password 0x7f090247 are adjacent, but
     * PasswordInput_PasswordLabel is 0x7f09032d, between TableRow01 and
     * PasswordSetting_Navigatation.
     */
    public static final int PasswordInput_Navigation = 0x7f090246;
    public static final int PasswordInput_Password = 0x7f090247;
    public static final int PasswordInput_PasswordLabel = 0x7f09032d;
    public static final int Password_text = 0x7f090325;
    public static final int PasswordSetting_Confirm = 0x7f090330;
    public static final int PasswordSetting_Navigatation = 0x7f09032e;
    public static final int PasswordSetting_Password = 0x7f09032f;
    public static final int PasswordWrite_text = 0x7f09032a;
    public static final int PersonalAddressList_Fragment = 0x7f090331;
    public static final int PickListView_Content = 0x7f090334;
    public static final int PickListView_EditBtn = 0x7f090333;
    public static final int PickListView_Title = 0x7f090332;
    public static final int PrevNext_Btn = 0x7f090060;
    public static final int ProgressIcon = 0x7f09001a;
    public static final int RadioModal_Group = 0x7f090347;
    public static final int RadioModal_Navigation = 0x7f090345;
    public static final int RadioModal_Title = 0x7f090346;
    public static final int ReLogin_LoginBtn = 0x7f090349;
    public static final int ReLogin_PasswordLabel = 0x7f090348;
    public static final int Relogin_AppLogo = 0x7f090277;
    public static final int ScheduleEdit_Begin = 0x7f09034a;
    public static final int ScheduleEdit_BeginTimeZone = 0x7f09034b;
    public static final int ScheduleEdit_End = 0x7f09034c;
    public static final int ScheduleEdit_EndTimeZone = 0x7f09034d;
    public static final int ScheduleEdit_Memo = 0x7f090350;
    public static final int ScheduleEdit_OrganizerContainer = 0x7f09035f;
    public static final int ScheduleEdit_OrganizerName = 0x7f090361;
    public static final int ScheduleEdit_OrganizerTitle = 0x7f090360;
    public static final int ScheduleEdit_ParticipantsContainer = 0x7f090362;
    public static final int ScheduleEdit_ParticipantsListContainer = 0x7f090364;
    public static final int ScheduleEdit_ParticipantsTitle = 0x7f090363;
    public static final int ScheduleEdit_Place = 0x7f09034f;
    /**
     * Selector rows take four values, Container, Title, Name, Btn: RegistType from 0x7f090351,
     * UserGroup from 0x7f090355, ResourceGroup from 0x7f09035a. UserListContainer 0x7f090359
     * follows UserGroup, so ResourceGroup starts at 0x7f090355 + 5, not + 4, and
     * ResourceListContainer follows it at 0x7f09035e. Organizer has only Container, Title, Name at
     * 0x7f09035f to 0x7f090361.
     */
    public static final int ScheduleEdit_RegistTypeBtn = 0x7f090354;
    public static final int ScheduleEdit_RegistTypeContainer = 0x7f090351;
    public static final int ScheduleEdit_RegistTypeName = 0x7f090353;
    public static final int ScheduleEdit_RegistTypeTitle = 0x7f090352;
    public static final int ScheduleEdit_ResourceGroupBtn = 0x7f09035d;
    public static final int ScheduleEdit_ResourceGroupContainer = 0x7f09035a;
    public static final int ScheduleEdit_ResourceGroupName = 0x7f09035c;
    public static final int ScheduleEdit_ResourceGroupTitle = 0x7f09035b;
    public static final int ScheduleEdit_ResourceListContainer = 0x7f09035e;
    public static final int ScheduleEdit_Subject = 0x7f09034e;
    public static final int ScheduleEdit_UserGroupBtn = 0x7f090358;
    public static final int ScheduleEdit_UserGroupContainer = 0x7f090355;
    public static final int ScheduleEdit_UserGroupName = 0x7f090357;
    public static final int ScheduleEdit_UserGroupTitle = 0x7f090356;
    public static final int ScheduleEdit_UserListContainer = 0x7f090359;
    public static final int ScheduleRow_DeleteBtn = 0x7f090365;
    public static final int Schedule_Period = 0x7f090366;
    public static final int Schedule_Place = 0x7f090368;
    public static final int Schedule_Subject = 0x7f090367;
    public static final int Search_Btn = 0x7f090371;
    public static final int Search_Image = 0x7f09036f;
    public static final int Search_Input = 0x7f090370;
    public static final int ServiceList_ListView = 0x7f09036b;
    public static final int ServiceListRow_Text = 0x7f09036c;
    public static final int ServiceSetting_Container = 0x7f09036e;
    public static final int ServiceSetting_ServiceName = 0x7f09036d;
    public static final int SitemapRoot = 0x7f090372;
    public static final int Sitemap_RightPane = 0x7f090374;
    public static final int Sitemap_Tree = 0x7f090373;
    public static final int SvgtPager_PageNum = 0x7f090376;
    public static final int SvgtPager_SeekBar = 0x7f090377;
    public static final int TableLayout01 = 0x7f09032b;
    public static final int TableRow01 = 0x7f09032c;
    public static final int TemplateList_ExpandableList = 0x7f09037e;
    public static final int TemplateList_Navigation = 0x7f09037c;
    public static final int TemplateList_Title = 0x7f09037d;
    public static final int TextBoxModal_Edit = 0x7f090380;
    public static final int TextBoxModal_Navigation = 0x7f0902c4;
    public static final int TextBoxModal_Title = 0x7f09037f;
    public static final int TimeBoxModal_DatePicker = 0x7f090383;
    public static final int TimeBoxModal_Navigation = 0x7f090381;
    public static final int TimeBoxModal_TimePicker = 0x7f090384;
    public static final int TimeBoxModal_Title = 0x7f090382;
    public static final int TimeZoneView_Container = 0x7f090385;
    public static final int TimeZoneView_DateLabel = 0x7f090388;
    public static final int TimeZoneView_EditBtn = 0x7f090387;
    public static final int TimeZoneView_TimeLabel = 0x7f090389;
    public static final int TimeZoneView_Title = 0x7f090386;
    public static final int TitledNavigation_LeftBtn = 0x7f090074;
    public static final int TitledNavigation_RightBtn = 0x7f090075;
    public static final int TitledNavigation_TitleLabel = 0x7f090077;
    /**
     * Toolbar_RootLayout is 0x7f09038a and the numbered buttons follow it, so Toolbar_ImgBtnN =
     * 0x7f09038a + N for N from 1 to 6; Toolbar_ImgBtn4, for instance, is 0x7f09038e.
     */
    public static final int Toolbar_ImgBtn1 = 0x7f09038b;
    public static final int Toolbar_ImgBtn2 = 0x7f09038c;
    public static final int Toolbar_ImgBtn3 = 0x7f09038d;
    public static final int Toolbar_ImgBtn4 = 0x7f09038e;
    public static final int Toolbar_ImgBtn5 = 0x7f09038f;
    public static final int Toolbar_ImgBtn6 = 0x7f090390;
    public static final int Toolbar_RootLayout = 0x7f09038a;
    /**
     * Tree_TopContainer 0x7f090391 precedes ExpandBtn, ItemImage, ItemText, MailNum and
     * ChildContainer at 0x7f090392 to 0x7f090396, so ChildContainer holds the highest value
     * although the source lists it first.
     */
    public static final int TreeViewItem_ChildContainer = 0x7f090396;
    public static final int TreeViewItem_ExpandBtn = 0x7f090392;
    public static final int TreeViewItem_ItemImage = 0x7f090393;
    public static final int TreeViewItem_ItemText = 0x7f090394;
    public static final int TreeViewItem_MailNum = 0x7f090395;
    public static final int Tree_TopContainer = 0x7f090391;
    /**
     * UriSetting runs Navigation 0x7f090398, UriLabel, Uri, then AnyConnectLoginGroup 0x7f09039b,
     * its label and the options On 0x7f09039d and Off 0x7f09039e; On is the lower value although
     * Off comes first in the source.
     */
    public static final int UriSetting_AnyConnectLoginGroup = 0x7f09039b;
    public static final int UriSetting_AnyConnectLoginLabel = 0x7f09039c;
    public static final int UriSetting_AnyConnectLoginOff = 0x7f09039e;
    public static final int UriSetting_AnyConnectLoginOn = 0x7f09039d;
    public static final int UriSetting_Navigation = 0x7f090398;
    public static final int UriSetting_Uri = 0x7f09039a;
    public static final int UriSetting_UriLabel = 0x7f090399;
    /**
     * The VPNSSO values span 0x7f09039f to 0x7f0903a7, VPNSSO_Login_View first and
     * VPNSSO_ReLogin_View last, with the VPNSSOLogin constants between; AlertImage is one below
     * AlertMessage here, as in Login.
     */
    public static final int VPNSSO_Login_View = 0x7f09039f;
    public static final int VPNSSO_ReLogin_View = 0x7f0903a7;
    public static final int VPNSSOLogin_AlertImage = 0x7f0903a5;
    public static final int VPNSSOLogin_AlertMessage = 0x7f0903a6;
    public static final int VPNSSOLogin_AppLogo = 0x7f0903a0;
    public static final int VPNSSOLogin_AuthKey = 0x7f0903a2;
    public static final int VPNSSOLogin_AuthKeyLabel = 0x7f0903a1;
    public static final int VPNSSOLogin_EditUriBtn = 0x7f0903a4;
    public static final int VPNSSOLogin_LoginBtn = 0x7f0903a3;
    public static final int YesNo_Message = 0x7f0903a8;
    public static final int YesNo_NoBtn = 0x7f0903aa;
    public static final int YesNo_YesBtn = 0x7f0903a9;
    public static final int ZipEntries_Charset = 0x7f0903ab;
    public static final int ZipEntries_List = 0x7f0903ac;
    public static final int allButton = 0x7f090136;
    /**
     * btn1 to btn9 sit at 0x7f090224 + N, right after editTelno 0x7f090224, but btn0 does not fit
     * that formula: it is 0x7f09022f, after btnStar 0x7f09022e and before btnHush 0x7f090230, so
     * computing 0x7f090224 + 0 yields editTelno instead.
     */
    public static final int btn0 = 0x7f09022f;
    /**
     * btnNext000 0x7f09033b, btnHush000, btnNext and btn000 0x7f09033e are consecutive and follow
     * the pincode constants, far from btn0 and btnHush.
     */
    public static final int btn000 = 0x7f09033e;
    public static final int btn1 = 0x7f090225;
    public static final int btn2 = 0x7f090226;
    public static final int btn3 = 0x7f090227;
    public static final int btn4 = 0x7f090228;
    public static final int btn5 = 0x7f090229;
    public static final int btn6 = 0x7f09022a;
    public static final int btn7 = 0x7f09022b;
    public static final int btn8 = 0x7f09022c;
    public static final int btn9 = 0x7f09022d;
    public static final int btnCall = 0x7f090232;
    public static final int btnDelete = 0x7f090233;
    public static final int btnHush = 0x7f090230;
    public static final int btnHush000 = 0x7f09033c;
    public static final int btnNext = 0x7f09033d;
    public static final int btnNext000 = 0x7f09033b;
    public static final int btnRegist = 0x7f090231;
    public static final int btnStar = 0x7f09022e;
    public static final int button = 0x7f090245;
    public static final int call_history_delete_button = 0x7f09013a;
    public static final int call_history_icon = 0x7f09013b;
    public static final int call_history_info_button = 0x7f09013e;
    public static final int call_history_outline = 0x7f09013d;
    public static final int call_history_subject = 0x7f09013c;
    /**
     * viewingSegmentGroup 0x7f090134 is the lowest of its run, followed by leftBtn, allButton,
     * reciveButton and calledButton at 0x7f090135 to 0x7f090138, then listView_ch and the
     * call_history constants up to 0x7f09013e.
     */
    public static final int calledButton = 0x7f090138;
    public static final int displayPhoneNumberArea = 0x7f090223;
    /**
     * The pincode constants alternate: displayPincodeTitleArea 0x7f090335, editPincodeTitle,
     * displayPincodeNumberArea, pincodeNumber, displayPincodeSubTitleArea and editPincodeSubTitle
     * 0x7f09033a, so each display-area constant is one below the constant it precedes.
     */
    public static final int displayPincodeNumberArea = 0x7f090337;
    public static final int displayPincodeSubTitleArea = 0x7f090339;
    public static final int displayPincodeTitleArea = 0x7f090335;
    public static final int editPincodeSubTitle = 0x7f09033a;
    public static final int editPincodeTitle = 0x7f090336;
    public static final int editTelno = 0x7f090224;
    public static final int empty = 0x7f09002e;
    public static final int indicator = 0x7f090379;
    /**
     * label 0x7f090243, message 0x7f090244 and button 0x7f090245 are consecutive, right after
     * GASearch_Key3 and before PasswordInput_Navigation.
     */
    public static final int label = 0x7f090243;
    public static final int leftBtn = 0x7f090135;
    public static final int linearLayout1 = 0x7f090048;
    public static final int linearLayout2 = 0x7f09004a;
    public static final int linearLayout3 = 0x7f09004b;
    public static final int linearLayout_Bottom = 0x7f090133;
    public static final int listView_ch = 0x7f090139;
    public static final int message = 0x7f090244;
    public static final int omissionSavedEntry_Container = 0x7f09004d;
    public static final int pager = 0x7f09037b;
    public static final int pincodeNumber = 0x7f090338;
    public static final int previewView = 0x7f09013f;
    public static final int reciveButton = 0x7f090137;
    public static final int svgtviewer_layout = 0x7f090375;
    public static final int tabbar = 0x7f09037a;
    public static final int textView1 = 0x7f090328;
    public static final int textView2 = 0x7f090329;
    public static final int track = 0x7f090378;
    /**
     * Each field is a static final int set from a constant, so each is a compile-time constant:
     * Java allows it in switch case labels, and classes that read it take its value when they are
     * compiled, so a change here reaches them only after they are recompiled.
     */
    public static final int viewingSegmentGroup = 0x7f090134;
}
