/*
 * Maps layout names to fixed int identifiers, one public static final constant per name, with no
 * methods or state beyond them. Each value is a literal int constant, so Java copies it into every
 * class that reads it at compile time, and a changed value reaches callers only after they are
 * recompiled. Because they are constants, the fields can also serve as case labels in a switch.
 */
package jp.selrerex.android.resources;

/**
 * Declared final so it cannot be subclassed. No constructor is written here, so Java still
 * supplies a public no-argument one.
 */
public final class LayoutIds {

	/**
	 * Values rise strictly down the whole list, from 2130903040 here to 2130903224 for zipentries.
	 * No two constants in this class therefore share a value, and a lookup by value finds at most
	 * one name.
	 */
	public static final int actionsheet = 2130903040;
	/**
	 * The sequence skips numbers, here 2130903041 and 2130903042, and no constant in this class
	 * takes them. The values therefore cannot be read as positions in the list.
	 */
	public static final int addresslist = 2130903043;
	public static final int addresslist_child = 2130903044;
	public static final int addresslist_fragment = 2130903045;
	public static final int addresslist_parent = 2130903046;
	public static final int addresssearchlist_fragment = 2130903047;
	public static final int addressview = 2130903048;
	public static final int addressview_child = 2130903049;
	public static final int admin = 2130903050;
	public static final int alert = 2130903051;
	public static final int annotation_edit = 2130903052;
	public static final int annotation_list = 2130903053;
	public static final int annotation_view = 2130903054;
	public static final int appointment_row = 2130903055;
	public static final int appsetting = 2130903056;
	public static final int attachlist = 2130903057;
	public static final int attachlist_row = 2130903058;
	public static final int attachment_view = 2130903059;
	public static final int bookmark_edit = 2130903061;
	public static final int bookmark_item = 2130903062;
	public static final int bookmark_list = 2130903063;
	public static final int bookmarkfolder_edit = 2130903064;
	public static final int bookmarkfolder_list = 2130903065;
	public static final int browser_basicauth = 2130903066;
	/**
	 * The calendar entries are spaced unevenly, for example 2130903068 to 2130903070 and then
	 * 2130903070 to 2130903073, so neighbouring names don't differ by a fixed step.
	 */
	public static final int calendar2_monthview = 2130903067;
	public static final int calendar2week_row = 2130903068;
	public static final int calendar_day = 2130903070;
	public static final int calendar_month = 2130903073;
	public static final int calendar_monthview = 2130903075;
	public static final int calendar_week = 2130903077;
	public static final int calendar_weekview = 2130903079;
	public static final int calendargroup_row = 2130903082;
	public static final int calendargrouplist = 2130903083;
	public static final int calendarweek_row = 2130903084;
	public static final int call_history = 2130903085;
	public static final int call_history_rowdata = 2130903086;
	public static final int capture_preview = 2130903087;
	public static final int cardedit = 2130903088;
	public static final int cardgroup_row = 2130903089;
	public static final int cardgrouplist = 2130903090;
	public static final int cardlist = 2130903091;
	public static final int cardlist_child = 2130903092;
	public static final int cardlist_fragment = 2130903093;
	public static final int cardlist_parent = 2130903094;
	public static final int cardlist_single = 2130903095;
	public static final int cardview_detail = 2130903096;
	public static final int cardview_detail_fragment = 2130903097;
	public static final int certificate_alert = 2130903099;
	public static final int certificate_alert_item = 2130903100;
	public static final int checkbox_modal = 2130903101;
	public static final int checkbox_onoff = 2130903102;
	public static final int checkbox_view = 2130903103;
	public static final int crm_calendar_month = 2130903104;
	public static final int crm_entitylist = 2130903105;
	public static final int crm_entitylist_item = 2130903106;
	public static final int crm_entitylist_row = 2130903107;
	public static final int crmentity_form = 2130903108;
	public static final int crmentity_tabitem = 2130903109;
	public static final int crmfilter = 2130903110;
	public static final int crossaddresslist = 2130903111;
	public static final int datetime_view = 2130903112;
	public static final int dialer = 2130903114;
	public static final int filelist = 2130903115;
	public static final int filelist_row = 2130903116;
	public static final int gaddress = 2130903117;
	public static final int galcontactsearch = 2130903118;
	public static final int gasearch = 2130903119;
	public static final int gcm_dialog = 2130903120;
	/**
	 * The widest jump in the list is here: from 2130903120 for gcm_dialog to 2130903131, a
	 * difference of 11.
	 */
	public static final int inputtext_view = 2130903131;
	public static final int license_view = 2130903132;
	public static final int linkytextview = 2130903134;
	public static final int listwithseach_fragment = 2130903135;
	public static final int login = 2130903136;
	public static final int longtextview = 2130903137;
	public static final int lookup_item = 2130903138;
	public static final int lookup_modal = 2130903139;
	public static final int lookup_search = 2130903140;
	/**
	 * mail_detail and mail_header differ by two (2130903141 and 2130903143), which is another
	 * skipped value inside a group of related names.
	 */
	public static final int mail_detail = 2130903141;
	public static final int mail_header = 2130903143;
	public static final int mail_nudgescreen = 2130903144;
	public static final int maildelete = 2130903145;
	public static final int maildetail_addr = 2130903146;
	public static final int maildetail_fragment = 2130903147;
	public static final int maildetail_header_contents = 2130903149;
	public static final int mailedit = 2130903150;
	public static final int mailedit_addr = 2130903151;
	public static final int mailedit_header_contents = 2130903152;
	public static final int maillist = 2130903153;
	public static final int maillist_item = 2130903155;
	public static final int maillist_withsearch_fragment = 2130903157;
	public static final int mailnudgescreen_fragment = 2130903159;
	public static final int mailsearch = 2130903160;
	public static final int mailsignaturesetting = 2130903161;
	public static final int main = 2130903162;
	public static final int memoctrl_view = 2130903163;
	public static final int msslist = 2130903164;
	public static final int msslist_row = 2130903165;
	public static final int msssearch_modal = 2130903166;
	public static final int msstree = 2130903167;
	public static final int mssview = 2130903168;
	public static final int navigation = 2130903169;
	public static final int ouaddresslist = 2130903170;
	public static final int ouaddrlist_row = 2130903171;
	/**
	 * The three passlogicauth entries take the consecutive values 2130903173, 2130903174 and
	 * 2130903175.
	 */
	public static final int passlogicauth_passwordconfirm = 2130903173;
	public static final int passlogicauth_passwordinput = 2130903174;
	public static final int passlogicauth_randnumtable = 2130903175;
	public static final int password_dialog = 2130903176;
	public static final int password_read_write_dialog = 2130903177;
	public static final int passwordinput = 2130903178;
	public static final int passwordsetting = 2130903179;
	public static final int personaladdresslist = 2130903180;
	public static final int personaladdresslist_simple = 2130903181;
	public static final int picklist_view = 2130903182;
	public static final int pincode = 2130903183;
	public static final int prev_next_button = 2130903184;
	/**
	 * radio_modal at 2130903188 follows prev_next_button at 2130903184, skipping three numbers.
	 */
	public static final int radio_modal = 2130903188;
	public static final int relogin = 2130903189;
	public static final int schedule_edit = 2130903190;
	public static final int schedule_grouprow = 2130903191;
	public static final int schedule_member = 2130903192;
	public static final int schedule_row = 2130903193;
	public static final int schedulelist_row = 2130903194;
	public static final int scrollbar = 2130903195;
	public static final int servicelist = 2130903196;
	public static final int servicelist_row = 2130903197;
	public static final int servicesetting = 2130903198;
	public static final int simple_search = 2130903199;
	public static final int sitemap = 2130903200;
	public static final int svgt = 2130903201;
	public static final int svgt_pager = 2130903202;
	public static final int tab_item = 2130903203;
	public static final int tab_track = 2130903204;
	public static final int tabactivity_main = 2130903205;
	public static final int template_target_item = 2130903206;
	public static final int template_target_title = 2130903207;
	public static final int templatelist = 2130903208;
	public static final int textarea_modal = 2130903209;
	public static final int textbox_modal = 2130903210;
	public static final int timebox_modal = 2130903211;
	public static final int timezone_view = 2130903212;
	public static final int titlednavigation = 2130903213;
	/**
	 * toolbar and toolbar2 are independent constants with the adjacent values 2130903214 and
	 * 2130903215; nothing in this class ties one to the other.
	 */
	public static final int toolbar = 2130903214;
	public static final int toolbar2 = 2130903215;
	public static final int tree = 2130903216;
	public static final int treeview_item = 2130903217;
	/**
	 * urisetting and vpnsso_login each come after a skipped value, 2130903218 and 2130903220.
	 */
	public static final int urisetting = 2130903219;
	public static final int vpnsso_login = 2130903221;
	public static final int vpnsso_relogin = 2130903222;
	public static final int yesno_dialog = 2130903223;
	/**
	 * The largest value, 2130903224, still fits an int with 16580423 to spare below
	 * Integer.MAX_VALUE of 2147483647, so the field type needs no widening.
	 */
	public static final int zipentries = 2130903224;

}
