package jp.selrerex.res;

/**
 * Holds 435 int constants, one per name, with no methods and no instance fields, so callers read
 * them as DrawableIds.name and never need an object. Each value is a hex literal whose upper half
 * is always 0x7f02 and whose lower half rises from 0x0000 to 0x01b3 in declaration order, so the
 * values are distinct and strictly ascending. Each field is static final and set from a literal,
 * so Java treats it as a constant variable: classes that read it copy the number in when they are
 * compiled, and any of these values can serve as a switch case label.
 */
public final class DrawableIds {
    /**
     * The first field holds the lowest value, 0x7f020000. Each later line adds one to the lower
     * half: activities is 0x7f020001 and answer is 0x7f020002. Names follow ASCII order, in which
     * an underscore sorts before any lower-case letter. Because neighbours differ by exactly one,
     * a name slotted between two existing ones has no free integer unless every later entry is
     * renumbered. Since readers copy these numbers in at compile time, every class that uses a
     * changed value must be recompiled, or it keeps the old number.
     */
    public static final int accts=0x7f020000;
    public static final int activities=0x7f020001;
    public static final int answer=0x7f020002;
    public static final int app_logo=0x7f020003;
    public static final int attach_status_doing=0x7f020004;
    public static final int attach_status_failure=0x7f020005;
    public static final int attach_status_loading=0x7f020006;
    public static final int attach_status_lock=0x7f020007;
    public static final int attach_status_notsupport=0x7f020008;
    public static final int attach_status_success=0x7f020009;
    /**
     * In both groups the digit suffix and the value rise together, but the groups lie end to end
     * rather than interleaved. tile1 is bitmap1 + 3 (0x7f02000a + 3 = 0x7f02000d), so subtracting
     * the suffix from a value gives a different base for each group: 0x7f020009 for bitmaps and
     * 0x7f02000c for tiles.
     */
    public static final int background_bitmap1=0x7f02000a;
    public static final int background_bitmap2=0x7f02000b;
    public static final int background_bitmap3=0x7f02000c;
    public static final int background_tile1=0x7f02000d;
    public static final int background_tile2=0x7f02000e;
    public static final int background_tile3=0x7f02000f;
    public static final int bg_ux_cellitem_am=0x7f020010;
    public static final int bg_ux_cellitem_ampm=0x7f020011;
    public static final int bg_ux_cellitem_pm=0x7f020012;
    public static final int bg_week=0x7f020013;
    public static final int bookmark_folder_next=0x7f020014;
    public static final int bookmark_ic_book=0x7f020015;
    public static final int bookmark_ic_delete=0x7f020016;
    public static final int bookmark_ic_folder=0x7f020017;
    public static final int bookmark_ic_movable=0x7f020018;
    public static final int bookmark_navi_prev=0x7f020019;
    public static final int border_background=0x7f02001a;
    public static final int border_background_pressed=0x7f02001b;
    public static final int border_background_scroll=0x7f02001c;
    public static final int border_background_selected=0x7f02001d;
    public static final int bow_next=0x7f02001e;
    public static final int bow_prev=0x7f02001f;
    public static final int btn_border_background=0x7f020020;
    /**
     * off sorts before on because 'f' precedes 'n', so the pair is contiguous. Adding 0 or 1 to
     * btn_checkbox_off yields the off or on value: 0x7f020021 + 1 = 0x7f020022.
     */
    public static final int btn_checkbox_off=0x7f020021;
    public static final int btn_checkbox_on=0x7f020022;
    public static final int btn_frame_background=0x7f020023;
    public static final int btn_toolbar_transparent=0x7f020024;
    public static final int btn_tree_transparent=0x7f020025;
    public static final int calendar=0x7f020026;
    /**
     * A name that is a prefix of another sorts first, so calendar_cell takes 0x7f020027, ahead of
     * its four suffixed variants 0x7f020028 to 0x7f02002b. calendar_cellevent follows them,
     * because 'e' sorts after '_'.
     */
    public static final int calendar_cell=0x7f020027;
    public static final int calendar_cell_normal=0x7f020028;
    public static final int calendar_cell_notyet=0x7f020029;
    public static final int calendar_cell_out=0x7f02002a;
    public static final int calendar_cell_selected=0x7f02002b;
    public static final int calendar_cellevent=0x7f02002c;
    public static final int calendar_cellevent_normal=0x7f02002d;
    public static final int calendar_cellevent_selected=0x7f02002e;
    public static final int calendar_week_label_cell=0x7f02002f;
    public static final int call_cl=0x7f020030;
    public static final int call_on_cl=0x7f020031;
    /**
     * The card_ block is 22 contiguous values, 0x7f020032 to 0x7f020047. Within it, email1 to
     * email3 and tel1 to tel3 each step by one. Adding the suffix minus one to the first of each
     * reaches the others: card_email1 + 2 = 0x7f020038 = card_email3, and card_tel1 + 2 =
     * 0x7f020046 = card_tel3.
     */
    public static final int card_address=0x7f020032;
    public static final int card_company=0x7f020033;
    public static final int card_department=0x7f020034;
    public static final int card_displayname=0x7f020035;
    public static final int card_email1=0x7f020036;
    public static final int card_email2=0x7f020037;
    public static final int card_email3=0x7f020038;
    public static final int card_familyname=0x7f020039;
    public static final int card_familyname_ja=0x7f02003a;
    public static final int card_fax=0x7f02003b;
    public static final int card_firstname=0x7f02003c;
    public static final int card_firstname_ja=0x7f02003d;
    public static final int card_group=0x7f02003e;
    public static final int card_im=0x7f02003f;
    public static final int card_kana=0x7f020040;
    public static final int card_memo=0x7f020041;
    public static final int card_position=0x7f020042;
    public static final int card_postal=0x7f020043;
    public static final int card_tel1=0x7f020044;
    public static final int card_tel2=0x7f020045;
    public static final int card_tel3=0x7f020046;
    public static final int card_url=0x7f020047;
    public static final int cases=0x7f020048;
    public static final int ciscodial_old=0x7f020049;
    public static final int comps=0x7f02004a;
    public static final int contacts=0x7f02004b;
    public static final int content_ic_edit=0x7f02004c;
    public static final int contracts=0x7f02004d;
    public static final int crm_divider=0x7f02004e;
    /**
     * crm_tab_close and crm_tab_open each precede their _normal, _pressed and _selected variants,
     * giving two runs of four. Within a run, the state follows the base value by 1, 2 and 3 in
     * that order: crm_tab_open 0x7f020054 gives crm_tab_open_selected 0x7f020057.
     */
    public static final int crm_tab_background=0x7f02004f;
    public static final int crm_tab_close=0x7f020050;
    public static final int crm_tab_close_normal=0x7f020051;
    public static final int crm_tab_close_pressed=0x7f020052;
    public static final int crm_tab_close_selected=0x7f020053;
    public static final int crm_tab_open=0x7f020054;
    public static final int crm_tab_open_normal=0x7f020055;
    public static final int crm_tab_open_pressed=0x7f020056;
    public static final int crm_tab_open_selected=0x7f020057;
    /**
     * ASCII order places crmlist_ after every crm_tab_ name, because '_' (0x5f) sorts before 'l'
     * (0x6c).
     */
    public static final int crmlist_activated=0x7f020058;
    public static final int crmlist_even=0x7f020059;
    public static final int crmlist_normal_even=0x7f02005a;
    public static final int crmlist_normal_odd=0x7f02005b;
    public static final int crmlist_odd=0x7f02005c;
    public static final int crmlist_pressed=0x7f02005d;
    public static final int crmlist_selected=0x7f02005e;
    public static final int default_ptr_flip=0x7f02005f;
    public static final int default_ptr_rotate=0x7f020060;
    /**
     * The desktop_ block is 31 contiguous values, 0x7f020061 to 0x7f02007f. No other name's value
     * lies in that span, so a range test between desktop_address and desktop_write matches exactly
     * these fields.
     */
    public static final int desktop_address=0x7f020061;
    public static final int desktop_address_folder=0x7f020062;
    public static final int desktop_browser=0x7f020063;
    public static final int desktop_card=0x7f020064;
    public static final int desktop_ciscodial=0x7f020065;
    public static final int desktop_contact=0x7f020066;
    public static final int desktop_crm=0x7f020067;
    public static final int desktop_draft=0x7f020068;
    public static final int desktop_exchange=0x7f020069;
    public static final int desktop_filemanager=0x7f02006a;
    public static final int desktop_filemanager_close=0x7f02006b;
    public static final int desktop_filemanager_favorite=0x7f02006c;
    public static final int desktop_filemanager_open=0x7f02006d;
    public static final int desktop_folderclose=0x7f02006e;
    public static final int desktop_folderopen=0x7f02006f;
    public static final int desktop_galcontact=0x7f020070;
    public static final int desktop_globaladdress_folder=0x7f020071;
    public static final int desktop_icon_registbutton=0x7f020072;
    public static final int desktop_imap=0x7f020073;
    public static final int desktop_logout=0x7f020074;
    public static final int desktop_maintenance=0x7f020075;
    public static final int desktop_notes=0x7f020076;
    public static final int desktop_pop=0x7f020077;
    public static final int desktop_schedule=0x7f020078;
    public static final int desktop_schedule_folder=0x7f020079;
    public static final int desktop_svgt=0x7f02007a;
    public static final int desktop_to_trash=0x7f02007b;
    public static final int desktop_trash=0x7f02007c;
    public static final int desktop_tree_collapse=0x7f02007d;
    public static final int desktop_tree_expand=0x7f02007e;
    public static final int desktop_write=0x7f02007f;
    public static final int dial_adress=0x7f020080;
    public static final int dial_history=0x7f020081;
    public static final int dial_keypad=0x7f020082;
    public static final int dial_pickup=0x7f020083;
    public static final int dial_return=0x7f020084;
    public static final int direct=0x7f020085;
    /**
     * The ext_ entries are 15 values, 0x7f020086 to 0x7f020094. Any v with ext_ai <= v <= ext_zip
     * is one of them, and ext_other sits in the middle of the run (0x7f02008c) rather than at
     * either end.
     */
    public static final int ext_ai=0x7f020086;
    public static final int ext_csv=0x7f020087;
    public static final int ext_doc=0x7f020088;
    public static final int ext_docuworks=0x7f020089;
    public static final int ext_dxf=0x7f02008a;
    public static final int ext_image=0x7f02008b;
    public static final int ext_other=0x7f02008c;
    public static final int ext_pdf=0x7f02008d;
    public static final int ext_ppt=0x7f02008e;
    public static final int ext_ps=0x7f02008f;
    public static final int ext_txt=0x7f020090;
    public static final int ext_vsd=0x7f020091;
    public static final int ext_xls=0x7f020092;
    public static final int ext_xml=0x7f020093;
    public static final int ext_zip=0x7f020094;
    public static final int gray_gradation=0x7f020095;
    public static final int header_arrow_down=0x7f020096;
    public static final int header_arrow_up=0x7f020097;
    public static final int header_shadow=0x7f020098;
    public static final int history=0x7f020099;
    public static final int hyphen=0x7f02009a;
    public static final int ic_menu_add=0x7f02009b;
    public static final int ic_menu_delete=0x7f02009c;
    public static final int ic_menu_more=0x7f02009d;
    public static final int ic_pulltorefresh_arrow=0x7f02009e;
    /**
     * The digits in these names are part of the names only; the values follow the shared counter.
     * ico16_1026 is ico16_1011 + 1 (0x7f0200a0), not + 15. The ico16_ names also sort before icon
     * because the digit '1' precedes the letter 'n'.
     */
    public static final int ico16_1011=0x7f02009f;
    public static final int ico16_1026=0x7f0200a0;
    public static final int ico16_1070=0x7f0200a1;
    public static final int ico16_1071=0x7f0200a2;
    public static final int ico16_1083=0x7f0200a3;
    public static final int ico16_1085=0x7f0200a4;
    public static final int ico16_1089=0x7f0200a5;
    public static final int ico16_1091=0x7f0200a6;
    public static final int ico16_4400=0x7f0200a7;
    public static final int ico16_4401=0x7f0200a8;
    public static final int ico16_4402=0x7f0200a9;
    public static final int ico16_4406=0x7f0200aa;
    public static final int ico16_4503=0x7f0200ab;
    public static final int icon=0x7f0200ac;
    public static final int icon_notification=0x7f0200ad;
    public static final int indicator_arrow=0x7f0200ae;
    public static final int indicator_bg_bottom=0x7f0200af;
    public static final int indicator_bg_top=0x7f0200b0;
    public static final int invoices=0x7f0200b1;
    /**
     * This is the one place where the lower half skips a number: invoices holds 0x7f0200b1, and no
     * field holds 0x7f0200b2. Before this line, field n counted from accts as 1 has lower half n -
     * 1; from here on it has lower half n. leads is field 179 with 0x00b3 = 179, and workplace,
     * field 435, ends at 0x01b3 = 435.
     */
    public static final int leads=0x7f0200b3;
    public static final int license_border_background=0x7f0200b4;
    public static final int link_tree_normal=0x7f0200b5;
    public static final int link_tree_pressed=0x7f0200b6;
    public static final int link_tree_selected=0x7f0200b7;
    public static final int link_tree_transparent=0x7f0200b8;
    public static final int lists=0x7f0200b9;
    public static final int login_alert=0x7f0200ba;
    public static final int login_background=0x7f0200bb;
    public static final int login_blue=0x7f0200bc;
    public static final int login_button=0x7f0200bd;
    public static final int login_call=0x7f0200be;
    public static final int login_darkblue=0x7f0200bf;
    public static final int login_green=0x7f0200c0;
    public static final int login_orange=0x7f0200c1;
    /**
     * The loginicon_ names follow login_orange because the underscore in login_ sorts before the
     * 'i' of loginicon.
     */
    public static final int loginicon_id=0x7f0200c2;
    public static final int loginicon_key=0x7f0200c3;
    public static final int loginicon_pw=0x7f0200c4;
    /**
     * The mail_ block is 27 contiguous values, 0x7f0200c5 to 0x7f0200df. mail_close, mail_mtg and
     * mail_open each precede their suffixed forms, for example mail_mtg_open 0x7f0200d9 then
     * mail_mtg_open_attach 0x7f0200da.
     */
    public static final int mail_action_forward=0x7f0200c5;
    public static final int mail_action_list_pull=0x7f0200c6;
    public static final int mail_action_more=0x7f0200c7;
    public static final int mail_action_reply=0x7f0200c8;
    public static final int mail_action_reply_all=0x7f0200c9;
    public static final int mail_attach=0x7f0200ca;
    public static final int mail_bcc=0x7f0200cb;
    public static final int mail_cc=0x7f0200cc;
    public static final int mail_clock=0x7f0200cd;
    public static final int mail_close=0x7f0200ce;
    public static final int mail_close_attach=0x7f0200cf;
    public static final int mail_collapse=0x7f0200d0;
    public static final int mail_editor_pen=0x7f0200d1;
    public static final int mail_editor_trash=0x7f0200d2;
    public static final int mail_expand=0x7f0200d3;
    public static final int mail_from=0x7f0200d4;
    public static final int mail_more=0x7f0200d5;
    public static final int mail_mtg=0x7f0200d6;
    public static final int mail_mtg_close=0x7f0200d7;
    public static final int mail_mtg_close_attach=0x7f0200d8;
    public static final int mail_mtg_open=0x7f0200d9;
    public static final int mail_mtg_open_attach=0x7f0200da;
    public static final int mail_open=0x7f0200db;
    public static final int mail_open_attach=0x7f0200dc;
    public static final int mail_refresh_btn=0x7f0200dd;
    public static final int mail_subject=0x7f0200de;
    public static final int mail_to=0x7f0200df;
    public static final int mailnudgescreen_item_background=0x7f0200e0;
    public static final int minicamps=0x7f0200e1;
    public static final int movinostar_logo=0x7f0200e2;
    public static final int news=0x7f0200e3;
    public static final int nil=0x7f0200e4;
    public static final int oppts=0x7f0200e5;
    public static final int orders=0x7f0200e6;
    /**
     * The parts_ block is 20 values, 0x7f0200e7 to 0x7f0200fa. Each segmented position (center,
     * left, right, in ASCII order) takes three steps: base, _clicked, _default. So a position's
     * _default value is its base + 2: parts_segmented_left_button 0x7f0200ee gives _default
     * 0x7f0200f0.
     */
    public static final int parts_forest_green_oval_button=0x7f0200e7;
    public static final int parts_forest_green_squre_button=0x7f0200e8;
    public static final int parts_gray_button_text_color=0x7f0200e9;
    public static final int parts_gray_oval_button=0x7f0200ea;
    public static final int parts_segmented_center_button=0x7f0200eb;
    public static final int parts_segmented_center_button_clicked=0x7f0200ec;
    public static final int parts_segmented_center_button_default=0x7f0200ed;
    public static final int parts_segmented_left_button=0x7f0200ee;
    public static final int parts_segmented_left_button_clicked=0x7f0200ef;
    public static final int parts_segmented_left_button_default=0x7f0200f0;
    public static final int parts_segmented_right_button=0x7f0200f1;
    public static final int parts_segmented_right_button_clicked=0x7f0200f2;
    public static final int parts_segmented_right_button_default=0x7f0200f3;
    public static final int parts_segmented_text_color=0x7f0200f4;
    public static final int parts_white_black_button_text_color=0x7f0200f5;
    public static final int parts_white_blue_button_text_color=0x7f0200f6;
    public static final int parts_white_blue_oval_button=0x7f0200f7;
    public static final int parts_white_gray_button_text_color=0x7f0200f8;
    public static final int parts_white_gray_oval_button=0x7f0200f9;
    public static final int parts_white_oval_button=0x7f0200fa;
    public static final int passlogic_body=0x7f0200fb;
    public static final int passlogic_footer=0x7f0200fc;
    public static final int passlogic_header=0x7f0200fd;
    /**
     * The ten digit names are contiguous, so passlogic_number0 + d equals the field for digit d,
     * for d from 0 to 9. For example 0x7f0200fe + 7 = 0x7f020105 = passlogic_number7. The run
     * crosses 0x00ff to 0x0100 between number1 and number2 with no gap.
     */
    public static final int passlogic_number0=0x7f0200fe;
    public static final int passlogic_number1=0x7f0200ff;
    public static final int passlogic_number2=0x7f020100;
    public static final int passlogic_number3=0x7f020101;
    public static final int passlogic_number4=0x7f020102;
    public static final int passlogic_number5=0x7f020103;
    public static final int passlogic_number6=0x7f020104;
    public static final int passlogic_number7=0x7f020105;
    public static final int passlogic_number8=0x7f020106;
    public static final int passlogic_number9=0x7f020107;
    public static final int portaitpane_background=0x7f020108;
    public static final int products=0x7f020109;
    public static final int progress=0x7f02010a;
    public static final int progress2=0x7f02010b;
    public static final int query=0x7f02010c;
    public static final int queues=0x7f02010d;
    public static final int quotes=0x7f02010e;
    public static final int rightpane_background=0x7f02010f;
    public static final int sales=0x7f020110;
    public static final int saleslit=0x7f020111;
    public static final int search=0x7f020112;
    /**
     * confirmnumber0 to 9 and number10 to 64 form one unbroken run of 65 values. For every suffix
     * n in either group, the value is 0x7f020113 + n. For example number10 = 0x7f020113 + 10 =
     * 0x7f02011d, and number64 = 0x7f020113 + 0x40 = 0x7f020153. The confirmnumber names come
     * first because 'c' sorts before 'n'. No plain securematrix_number0 to 9 exists, so two-digit
     * suffixes sort in numeric order here.
     */
    public static final int securematrix_confirmnumber0=0x7f020113;
    public static final int securematrix_confirmnumber1=0x7f020114;
    public static final int securematrix_confirmnumber2=0x7f020115;
    public static final int securematrix_confirmnumber3=0x7f020116;
    public static final int securematrix_confirmnumber4=0x7f020117;
    public static final int securematrix_confirmnumber5=0x7f020118;
    public static final int securematrix_confirmnumber6=0x7f020119;
    public static final int securematrix_confirmnumber7=0x7f02011a;
    public static final int securematrix_confirmnumber8=0x7f02011b;
    public static final int securematrix_confirmnumber9=0x7f02011c;
    /**
     * number10 through number64 are 55 fields. Subtracting 0x7f020113 from any of them recovers
     * its suffix; the same subtraction on a confirmnumber field gives 0 to 9.
     */
    public static final int securematrix_number10=0x7f02011d;
    public static final int securematrix_number11=0x7f02011e;
    public static final int securematrix_number12=0x7f02011f;
    public static final int securematrix_number13=0x7f020120;
    public static final int securematrix_number14=0x7f020121;
    public static final int securematrix_number15=0x7f020122;
    public static final int securematrix_number16=0x7f020123;
    public static final int securematrix_number17=0x7f020124;
    public static final int securematrix_number18=0x7f020125;
    public static final int securematrix_number19=0x7f020126;
    public static final int securematrix_number20=0x7f020127;
    public static final int securematrix_number21=0x7f020128;
    public static final int securematrix_number22=0x7f020129;
    public static final int securematrix_number23=0x7f02012a;
    public static final int securematrix_number24=0x7f02012b;
    public static final int securematrix_number25=0x7f02012c;
    public static final int securematrix_number26=0x7f02012d;
    public static final int securematrix_number27=0x7f02012e;
    public static final int securematrix_number28=0x7f02012f;
    public static final int securematrix_number29=0x7f020130;
    public static final int securematrix_number30=0x7f020131;
    public static final int securematrix_number31=0x7f020132;
    public static final int securematrix_number32=0x7f020133;
    public static final int securematrix_number33=0x7f020134;
    public static final int securematrix_number34=0x7f020135;
    public static final int securematrix_number35=0x7f020136;
    public static final int securematrix_number36=0x7f020137;
    public static final int securematrix_number37=0x7f020138;
    public static final int securematrix_number38=0x7f020139;
    public static final int securematrix_number39=0x7f02013a;
    public static final int securematrix_number40=0x7f02013b;
    public static final int securematrix_number41=0x7f02013c;
    public static final int securematrix_number42=0x7f02013d;
    public static final int securematrix_number43=0x7f02013e;
    public static final int securematrix_number44=0x7f02013f;
    public static final int securematrix_number45=0x7f020140;
    public static final int securematrix_number46=0x7f020141;
    public static final int securematrix_number47=0x7f020142;
    public static final int securematrix_number48=0x7f020143;
    public static final int securematrix_number49=0x7f020144;
    public static final int securematrix_number50=0x7f020145;
    public static final int securematrix_number51=0x7f020146;
    public static final int securematrix_number52=0x7f020147;
    public static final int securematrix_number53=0x7f020148;
    public static final int securematrix_number54=0x7f020149;
    public static final int securematrix_number55=0x7f02014a;
    public static final int securematrix_number56=0x7f02014b;
    public static final int securematrix_number57=0x7f02014c;
    public static final int securematrix_number58=0x7f02014d;
    public static final int securematrix_number59=0x7f02014e;
    public static final int securematrix_number60=0x7f02014f;
    public static final int securematrix_number61=0x7f020150;
    public static final int securematrix_number62=0x7f020151;
    public static final int securematrix_number63=0x7f020152;
    public static final int securematrix_number64=0x7f020153;
    public static final int send=0x7f020154;
    public static final int service=0x7f020155;
    public static final int servicecal=0x7f020156;
    public static final int services=0x7f020157;
    public static final int shape_rounded_corners=0x7f020158;
    /**
     * The st_ prefix sorts after shape_ and before svgtbackground, so these four values
     * (0x7f020159 to 0x7f02015c) sit between shape_rounded_corners and svgtbackground.
     */
    public static final int st_call=0x7f020159;
    public static final int st_info=0x7f02015a;
    public static final int st_missedcall=0x7f02015b;
    public static final int st_recieve=0x7f02015c;
    public static final int svgtbackground=0x7f02015d;
    public static final int svgtbackground_tiled=0x7f02015e;
    public static final int tab_bg=0x7f02015f;
    public static final int text_frame_background=0x7f020160;
    public static final int text_frame_background_pressed=0x7f020161;
    public static final int text_frame_background_selected=0x7f020162;
    /**
     * tool_btn_pressed is followed by tool_btn_pressed_01 to _04, so tool_btn_pressed + k gives
     * the _0k field for k from 1 to 4: 0x7f020164 + 4 = 0x7f020168. All tool_btn_ names precede
     * toolbar_ because '_' sorts before 'b'.
     */
    public static final int tool_btn_normal=0x7f020163;
    public static final int tool_btn_pressed=0x7f020164;
    public static final int tool_btn_pressed_01=0x7f020165;
    public static final int tool_btn_pressed_02=0x7f020166;
    public static final int tool_btn_pressed_03=0x7f020167;
    public static final int tool_btn_pressed_04=0x7f020168;
    /**
     * The toolbar_ block is 37 values, 0x7f020169 to 0x7f02018d. The 21 toolbar_ic_ names form a
     * contiguous run inside it, 0x7f020175 to 0x7f020189, because "ic_" sorts between toolbar_go
     * and toolbar_option.
     */
    public static final int toolbar_back=0x7f020169;
    public static final int toolbar_charset=0x7f02016a;
    public static final int toolbar_collapse=0x7f02016b;
    public static final int toolbar_exec_action=0x7f02016c;
    public static final int toolbar_exec_convert=0x7f02016d;
    public static final int toolbar_exec_delete=0x7f02016e;
    public static final int toolbar_exec_done=0x7f02016f;
    public static final int toolbar_exec_save=0x7f020170;
    public static final int toolbar_exec_search=0x7f020171;
    public static final int toolbar_exec_sendmail=0x7f020172;
    public static final int toolbar_expand=0x7f020173;
    public static final int toolbar_go=0x7f020174;
    public static final int toolbar_ic_back=0x7f020175;
    public static final int toolbar_ic_bookmark=0x7f020176;
    public static final int toolbar_ic_bulkaction=0x7f020177;
    public static final int toolbar_ic_calendar_day=0x7f020178;
    public static final int toolbar_ic_calendar_month=0x7f020179;
    public static final int toolbar_ic_calendar_week=0x7f02017a;
    public static final int toolbar_ic_cancel=0x7f02017b;
    public static final int toolbar_ic_card50=0x7f02017c;
    public static final int toolbar_ic_cardedit=0x7f02017d;
    public static final int toolbar_ic_delete=0x7f02017e;
    public static final int toolbar_ic_done=0x7f02017f;
    public static final int toolbar_ic_filter=0x7f020180;
    public static final int toolbar_ic_group=0x7f020181;
    public static final int toolbar_ic_home=0x7f020182;
    public static final int toolbar_ic_mail=0x7f020183;
    public static final int toolbar_ic_mail_read=0x7f020184;
    public static final int toolbar_ic_mail_unread=0x7f020185;
    public static final int toolbar_ic_menu=0x7f020186;
    public static final int toolbar_ic_new=0x7f020187;
    public static final int toolbar_ic_search=0x7f020188;
    public static final int toolbar_ic_tasks=0x7f020189;
    public static final int toolbar_option=0x7f02018a;
    public static final int toolbar_refresh=0x7f02018b;
    public static final int toolbar_reload=0x7f02018c;
    public static final int toolbar_viewer=0x7f02018d;
    /**
     * The tree_ block is 23 contiguous values, 0x7f02018e to 0x7f0201a4. Several names reuse the
     * words of the desktop_ block, but the two blocks are 0x12d positions apart and are not
     * matched entry for entry: tree_ has 23 fields against desktop_'s 31.
     */
    public static final int tree_browser=0x7f02018e;
    public static final int tree_businesscard=0x7f02018f;
    public static final int tree_collapse=0x7f020190;
    public static final int tree_contactcard=0x7f020191;
    public static final int tree_draft=0x7f020192;
    public static final int tree_exchange=0x7f020193;
    public static final int tree_expand=0x7f020194;
    public static final int tree_filemanager=0x7f020195;
    public static final int tree_filemanager_close=0x7f020196;
    public static final int tree_filemanager_favorite=0x7f020197;
    public static final int tree_filemanager_open=0x7f020198;
    public static final int tree_folderclose=0x7f020199;
    public static final int tree_folderopen=0x7f02019a;
    public static final int tree_galcontacts=0x7f02019b;
    public static final int tree_mailnum=0x7f02019c;
    public static final int tree_maintenance=0x7f02019d;
    public static final int tree_notes=0x7f02019e;
    public static final int tree_pop=0x7f02019f;
    public static final int tree_schedule=0x7f0201a0;
    public static final int tree_scheduleservice=0x7f0201a1;
    public static final int tree_svg=0x7f0201a2;
    public static final int tree_trash=0x7f0201a3;
    public static final int tree_write=0x7f0201a4;
    public static final int ux_progress=0x7f0201a5;
    public static final int web=0x7f0201a6;
    /**
     * The week_ fields are four groups of three (allday, am, none, pm), each base then _normal
     * then _selected. Each group starts three above the previous one, so X_selected is X + 2:
     * week_pm 0x7f0201b0 gives week_pm_selected 0x7f0201b2.
     */
    public static final int week_allday=0x7f0201a7;
    public static final int week_allday_normal=0x7f0201a8;
    public static final int week_allday_selected=0x7f0201a9;
    public static final int week_am=0x7f0201aa;
    public static final int week_am_normal=0x7f0201ab;
    public static final int week_am_selected=0x7f0201ac;
    public static final int week_none=0x7f0201ad;
    public static final int week_none_normal=0x7f0201ae;
    public static final int week_none_selected=0x7f0201af;
    public static final int week_pm=0x7f0201b0;
    public static final int week_pm_normal=0x7f0201b1;
    public static final int week_pm_selected=0x7f0201b2;
    /**
     * This last field holds the highest value, 0x7f0201b3. Every value here is below 0x80000000
     * because the top byte is 0x7f, so all are positive ints, and none equals zero or any negative
     * number.
     */
    public static final int workplace=0x7f0201b3;
}
