/*
 * Holds layout resource IDs, one int per layout name, 185 fields in all. Fields are declared in
 * alphabetical order, and their values run consecutively from 2130903040 to 2130903224, each one
 * more than the field above it. Fields given a value at declaration are compile-time constants
 * inlined into callers. The 32 blank finals receive their values from the static block when the
 * class initializes. Keeping the sequence intact keeps each number used exactly once.
 */
package jp.selrerex.res;

/**
 * Only static int fields live here, so callers refer to the members directly and no instance is
 * ever needed.
 */
public final class LayoutIds
{
    /**
     * First and lowest ID, 2130903040; every later field adds one, so a field's value minus
     * 2130903040 gives its position in this list, with zipentries at 184.
     */
    public static final int actionsheet = 2130903040;
    /**
     * Blank final that gets 2130903041 in the static block, and address_tree_container gets
     * 2130903042; together they fill the gap before addresslist (2130903043).
     */
    public static final int address_tree;
    public static final int address_tree_container;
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
    /**
     * Set to 2130903060 in the static block, between attachment_view (2130903059) and
     * bookmark_edit (2130903061).
     */
    public static final int auto_loading_button;
    public static final int bookmark_edit = 2130903061;
    public static final int bookmark_item = 2130903062;
    public static final int bookmark_list = 2130903063;
    public static final int bookmarkfolder_edit = 2130903064;
    public static final int bookmarkfolder_list = 2130903065;
    public static final int browser_basicauth = 2130903066;
    public static final int calendar2_monthview = 2130903067;
    public static final int calendar2week_row = 2130903068;
    /**
     * calendar_cell, calendar_dialogitem and calendar_hasmore_dialogitem receive 2130903069,
     * 2130903071 and 2130903072 later, interleaving with calendar_day at 2130903070.
     */
    public static final int calendar_cell;
    public static final int calendar_day = 2130903070;
    public static final int calendar_dialogitem;
    public static final int calendar_hasmore_dialogitem;
    public static final int calendar_month = 2130903073;
    /**
     * The _ux variants alternate with their base layouts: calendar_month is 2130903073 and
     * calendar_month_ux is set to 2130903074.
     */
    public static final int calendar_month_ux;
    public static final int calendar_monthview = 2130903075;
    public static final int calendar_monthview_ux;
    public static final int calendar_week = 2130903077;
    public static final int calendar_week_ux;
    public static final int calendar_weekview = 2130903079;
    /**
     * Unlike the other calendar _ux layouts, this one has its value at declaration, 2130903080;
     * only its _item companion, 2130903081, comes from the static block.
     */
    public static final int calendar_weekview_ux = 2130903080;
    public static final int calendar_weekview_ux_item;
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
    public static final int cardview_detail_ux = 2130903098;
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
    /**
     * Assigned 2130903113, the slot between datetime_view (2130903112) and dialer (2130903114).
     */
    public static final int desktop_tree;
    public static final int dialer = 2130903114;
    public static final int filelist = 2130903115;
    public static final int filelist_row = 2130903116;
    public static final int gaddress = 2130903117;
    public static final int galcontactsearch = 2130903118;
    public static final int gasearch = 2130903119;
    public static final int gcm_dialog = 2130903120;
    /**
     * Start of a run of ten blank finals, 2130903121 through 2130903130, all set in the static
     * block in the same order.
     */
    public static final int icon_passwordinput;
    public static final int icontop_appsetting;
    public static final int icontop_background;
    public static final int icontop_balloon;
    public static final int icontop_firstlogin;
    public static final int icontop_login;
    public static final int icontop_node;
    public static final int icontop_relogin;
    public static final int icontop_servicelist;
    public static final int icontop_servicelist_item;
    /**
     * Declared values resume here at 2130903131, directly after icontop_servicelist_item.
     */
    public static final int inputtext_view = 2130903131;
    public static final int license_view = 2130903132;
    /**
     * linkymailview takes 2130903133 at class initialization, so linkytextview below keeps
     * 2130903134.
     */
    public static final int linkymailview;
    public static final int linkytextview = 2130903134;
    public static final int listwithseach_fragment = 2130903135;
    public static final int login = 2130903136;
    public static final int longtextview = 2130903137;
    public static final int lookup_item = 2130903138;
    public static final int lookup_modal = 2130903139;
    public static final int lookup_search = 2130903140;
    public static final int mail_detail = 2130903141;
    /**
     * mail_detail_ux (2130903142) and maildetail_fragment_ux (2130903148) are both blank finals;
     * their base layouts hold 2130903141 and 2130903147.
     */
    public static final int mail_detail_ux;
    public static final int mail_header = 2130903143;
    public static final int mail_nudgescreen = 2130903144;
    public static final int maildelete = 2130903145;
    public static final int maildetail_addr = 2130903146;
    public static final int maildetail_fragment = 2130903147;
    public static final int maildetail_fragment_ux;
    public static final int maildetail_header_contents = 2130903149;
    public static final int mailedit = 2130903150;
    public static final int mailedit_addr = 2130903151;
    public static final int mailedit_header_contents = 2130903152;
    public static final int maillist = 2130903153;
    /**
     * maillist2_ux, maillist_ux and maillist_withsearch_fragment_ux get 2130903154, 2130903156 and
     * 2130903158, alternating with their declared neighbors.
     */
    public static final int maillist2_ux;
    public static final int maillist_item = 2130903155;
    public static final int maillist_ux;
    public static final int maillist_withsearch_fragment = 2130903157;
    public static final int maillist_withsearch_fragment_ux;
    public static final int mailnudgescreen_fragment = 2130903159;
    public static final int mailsearch = 2130903160;
    public static final int mailsignaturesetting = 2130903161;
    public static final int main = 2130903162;
    public static final int memoctrl_view = 2130903163;
    /**
     * Assigned 2130903164; msslist_row follows at 2130903165.
     */
    public static final int msslist;
    public static final int msslist_row = 2130903165;
    public static final int msssearch_modal = 2130903166;
    public static final int msstree = 2130903167;
    public static final int mssview = 2130903168;
    public static final int navigation = 2130903169;
    public static final int ouaddresslist = 2130903170;
    public static final int ouaddrlist_row = 2130903171;
    /**
     * Gets 2130903172 in the static block, between ouaddrlist_row (2130903171) and 2130903173.
     */
    public static final int overray_servicelist;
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
    /**
     * prev_next_button is set to 2130903184 in the static block, while prev_next_button2 is
     * declared with 2130903185.
     */
    public static final int prev_next_button;
    public static final int prev_next_button2 = 2130903185;
    public static final int pull_to_refresh_header_horizontal = 2130903186;
    public static final int pull_to_refresh_header_vertical = 2130903187;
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
    public static final int toolbar = 2130903214;
    public static final int toolbar2 = 2130903215;
    public static final int tree = 2130903216;
    public static final int treeview_item = 2130903217;
    /**
     * treeview_item_ux (2130903218) and urisetting2 (2130903220) are the last two blank finals.
     */
    public static final int treeview_item_ux;
    public static final int urisetting = 2130903219;
    public static final int urisetting2;
    public static final int vpnsso_login = 2130903221;
    public static final int vpnsso_relogin = 2130903222;
    public static final int yesno_dialog = 2130903223;
    /**
     * Last and highest ID, 2130903224, the 185th value counted from actionsheet.
     */
    public static final int zipentries = 2130903224;

    /**
     * Runs once when the class initializes, before outside code can read the fields. The 32 fields
     * set here are not constant expressions, so unlike the declared ones they are read at run time
     * and cannot be case labels in a switch.
     */
    static 
    {
        // Assignments follow the same alphabetical order as the declarations, so the values here
        // also ascend, from 2130903041 to 2130903220.
        address_tree = 2130903041;
        address_tree_container = 2130903042;
        auto_loading_button = 2130903060;
        calendar_cell = 2130903069;
        calendar_dialogitem = 2130903071;
        calendar_hasmore_dialogitem = 2130903072;
        calendar_month_ux = 2130903074;
        calendar_monthview_ux = 2130903076;
        calendar_week_ux = 2130903078;
        calendar_weekview_ux_item = 2130903081;
        // Each value here must match the gap left in the declared sequence; reusing a declared
        // number such as 2130903114 (dialer) would give two layouts the same ID.
        desktop_tree = 2130903113;
        icon_passwordinput = 2130903121;
        icontop_appsetting = 2130903122;
        icontop_background = 2130903123;
        icontop_balloon = 2130903124;
        icontop_firstlogin = 2130903125;
        icontop_login = 2130903126;
        icontop_node = 2130903127;
        icontop_relogin = 2130903128;
        icontop_servicelist = 2130903129;
        icontop_servicelist_item = 2130903130;
        linkymailview = 2130903133;
        mail_detail_ux = 2130903142;
        maildetail_fragment_ux = 2130903148;
        maillist2_ux = 2130903154;
        maillist_ux = 2130903156;
        maillist_withsearch_fragment_ux = 2130903158;
        // msslist is the only blank final among the layouts whose names start with mss; msstree
        // and mssview keep their declared values.
        msslist = 2130903164;
        overray_servicelist = 2130903172;
        prev_next_button = 2130903184;
        treeview_item_ux = 2130903218;
        // Final assignment; after it every field in the class has a value.
        urisetting2 = 2130903220;
    }
}
