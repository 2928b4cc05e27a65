/*
 * Holds one fixed int literal for each named image or background, grouped under headings for
 * service icons, menus, trees, toolbars, calendar cells, mail, attachments, file types, tabs,
 * buttons and login keypads. There are no methods and no mutable state; callers only read the
 * fields. Each field is a static final int set to a constant expression, so Java treats it as a
 * compile-time constant and copies the value into every class that reads it. After editing a
 * value, recompile every class that uses it, or those classes keep the old number. Within most
 * groups the values rise by one in the ASCII order of the names, not in the order the fields are
 * listed.
 */
package jp.selrerex.android.resources;

/**
 * 定数。
 *
 */
public final class DrawableIds {

    // ********** サービスアイコン **********
    public static final int answer                   = 2130837506;
    /**
     * The service group is not in numeric order: accts (2130837504), activities (2130837505) and
     * answer (2130837506) hold the three smallest values in the class, and calendar follows at
     * 2130837542.
     */
    public static final int calendar                 = 2130837542;
    public static final int cases                    = 2130837576;
    public static final int contacts                 = 2130837579;
    public static final int accts                    = 2130837504;
    public static final int contracts                = 2130837581;
    public static final int leads                    = 2130837683;
    public static final int orders                   = 2130837734;
    public static final int products                 = 2130837769;
    public static final int quotes                   = 2130837774;
    public static final int invoices                 = 2130837681;
    public static final int oppts                    = 2130837733;
    public static final int activities               = 2130837505;
    public static final int queues                   = 2130837773;
    public static final int news                     = 2130837731;
    public static final int sales                    = 2130837776;
    public static final int send                     = 2130837844;
    public static final int lists                    = 2130837689;
    public static final int direct                   = 2130837637;
    public static final int workplace                = 2130837939;
    public static final int minicamps                = 2130837729;
    public static final int saleslit                 = 2130837777;
    public static final int service                  = 2130837845;
    public static final int comps                    = 2130837578;
    public static final int servicecal               = 2130837846;
    public static final int services                 = 2130837847;
    /**
     * The st_ entries hold 2130837849 to 2130837852 in name order: call, info, missedcall,
     * recieve. The spelling "recieve" is part of the field name, so any rename must change every
     * caller.
     */
    public static final int st_recieve               = 2130837852;
    /**
     * The dial_ family spans 2130837632 to 2130837636 in name order: adress, history, keypad,
     * pickup, return. The last three are declared further down under the tree heading.
     */
    public static final int dial_history             = 2130837633;
    public static final int dial_adress              = 2130837632;
    public static final int st_missedcall            = 2130837851;
    public static final int st_call                  = 2130837849;
    public static final int st_info                  = 2130837850;


    // ********** システムアイコン **********
    // ********** 本人通知 **********
    public static final int icon_notification        = 2130837677;

    // ********** ランチャ **********
    public static final int icon                     = 2130837676;
    /**
     * app_logo (2130837507) sits beside the attach_status block, far from icon (2130837676). This
     * pairing follows the names' sort order, not the launcher heading.
     */
    public static final int app_logo                 = 2130837507;


    // ********** メニュー用アイコン　*********
    public static final int ic_menu_more             = 2130837661;
    /**
     * The three menu entries run 2130837659 (add), 2130837660 (delete), 2130837661 (more). They
     * are listed in the reverse of that order.
     */
    public static final int ic_menu_delete           = 2130837660;
    public static final int ic_menu_add              = 2130837659;


    // ********** ツリー用アイコン *********
    public static final int nil                      = 2130837732;
    /**
     * call_cl and call_on_cl take adjacent values, 2130837552 and 2130837553, because "call_c"
     * sorts before "call_o".
     */
    public static final int call_cl                  = 2130837552;
    public static final int call_on_cl               = 2130837553;
    public static final int tree_businesscard        = 2130837903;
    public static final int hyphen                   = 2130837658;
    /**
     * progress and progress2 are adjacent (2130837770, 2130837771). query follows at 2130837772,
     * which keeps the sort order.
     */
    public static final int progress                 = 2130837770;
    public static final int progress2                = 2130837771;

    public static final int query                    = 2130837772;
    /**
     * The tree_ family fills 2130837902 through 2130837924 with no gaps: 23 fields for 23 values.
     * It starts right after the last toolbar_ value, 2130837901.
     */
    public static final int tree_schedule            = 2130837920;
    public static final int tree_scheduleservice     = 2130837921;
    public static final int tree_maintenance         = 2130837917;
    public static final int tree_galcontacts         = 2130837915;
    public static final int tree_contactcard         = 2130837905;
    public static final int tree_filemanager         = 2130837909;
    /**
     * The filemanager variants run base 2130837909, close 2130837910, favorite 2130837911, open
     * 2130837912. That is name order, not the listed order of open before close.
     */
    public static final int tree_filemanager_open    = 2130837912;
    public static final int tree_filemanager_close   = 2130837910;
    public static final int tree_filemanager_favorite = 2130837911;
    public static final int tree_trash               = 2130837923;
    public static final int tree_svg                 = 2130837922;
    public static final int ciscodial_old            = 2130837577;
    public static final int tree_notes               = 2130837918;
    public static final int history                  = 2130837657;
    /**
     * The bookmark_ family holds 2130837524 to 2130837529. bookmark_ic_delete (2130837526) and
     * bookmark_ic_movable (2130837528) are declared further down, under the path palette comment,
     * yet they fill the gaps in this run.
     */
    public static final int bookmark_ic_folder       = 2130837527;
    public static final int bookmark_ic_book         = 2130837525;
    public static final int bookmark_navi_prev       = 2130837529;
    public static final int bookmark_folder_next     = 2130837524;
    /**
     * These three dial_ entries continue the dial_ run begun above: keypad 2130837634, pickup
     * 2130837635, return 2130837636.
     */
    public static final int dial_pickup              = 2130837635;
    public static final int dial_keypad              = 2130837634;
    public static final int dial_return              = 2130837636;
    /**
     * The card_ family fills 2130837554 to 2130837575 with no gaps: 22 fields for 22 values. The
     * listing starts with familyname (2130837561) and displayname (2130837557), but the numbers
     * follow name order from address up to url.
     */
    public static final int card_familyname          = 2130837561;
    public static final int card_displayname         = 2130837557;
    public static final int card_address             = 2130837554;
    public static final int card_company             = 2130837555;
    public static final int card_department          = 2130837556;
    /**
     * Numbered siblings stay contiguous and in digit order. For example, email1, email2 and email3
     * hold 2130837558, 2130837559 and 2130837560.
     */
    public static final int card_email1              = 2130837558;
    public static final int card_email2              = 2130837559;
    public static final int card_email3              = 2130837560;
    public static final int card_familyname_ja       = 2130837562;
    public static final int card_fax                 = 2130837563;
    public static final int card_firstname           = 2130837564;
    public static final int card_firstname_ja        = 2130837565;
    public static final int card_group               = 2130837566;
    public static final int card_im                  = 2130837567;
    public static final int card_kana                = 2130837568;
    public static final int card_memo                = 2130837569;
    public static final int card_position            = 2130837570;
    public static final int card_postal              = 2130837571;
    public static final int card_tel1                = 2130837572;
    public static final int card_tel2                = 2130837573;
    public static final int card_tel3                = 2130837574;
    public static final int card_url                 = 2130837575;
    /**
     * The mail_ fields interleave with others of the same prefix declared later. cc is 2130837708
     * and bcc is 2130837707 because "b" sorts first, and to (2130837727) is the highest value with
     * the mail_ prefix.
     */
    public static final int mail_cc                  = 2130837708;
    public static final int mail_bcc                 = 2130837707;
    public static final int mail_expand              = 2130837715;
    public static final int mail_collapse            = 2130837712;
    public static final int mail_to                  = 2130837727;
    public static final int mail_from                = 2130837716;
    /**
     * tree_write, at 2130837924, is the largest tree_ value. web (2130837926) and the week_ block
     * come after it.
     */
    public static final int tree_write               = 2130837924;
    public static final int tree_expand              = 2130837908;
    public static final int tree_collapse            = 2130837904;
    public static final int tree_exchange            = 2130837907;
    public static final int tree_browser             = 2130837902;
    public static final int tree_draft               = 2130837906;
    public static final int tree_folderclose         = 2130837913;
    public static final int tree_folderopen          = 2130837914;
    public static final int tree_mailnum             = 2130837916;
    public static final int tree_pop                 = 2130837919;
    /**
     * search holds 2130837778, one below securematrix_confirmnumber0 (2130837779), where the
     * keypad sequence begins.
     */
    public static final int search                   = 2130837778;



    /**
     * The toolbar_ prefix covers 2130837865 to 2130837901 with no gaps. There are 19 fields here,
     * 11 further down and 7 in the exec group, 37 in all, and the span holds exactly 37 values.
     */
    public static final int toolbar_ic_back          = 2130837877;
    public static final int toolbar_ic_home          = 2130837890;
    public static final int toolbar_back             = 2130837865;
    public static final int toolbar_viewer           = 2130837901;
    public static final int toolbar_charset          = 2130837866;
    public static final int toolbar_go               = 2130837876;
    public static final int toolbar_ic_search        = 2130837896;
    public static final int toolbar_ic_mail          = 2130837891;
    /**
     * The calendar view icons are consecutive in name order: day 2130837880, month 2130837881,
     * week 2130837882. card50 (2130837884) sorts before cardedit (2130837885) because the digit 5
     * precedes the letter e.
     */
    public static final int toolbar_ic_calendar_day  = 2130837880;
    public static final int toolbar_ic_calendar_month  = 2130837881;
    public static final int toolbar_ic_calendar_week = 2130837882;
    public static final int toolbar_ic_card50        = 2130837884;
    public static final int toolbar_ic_cardedit      = 2130837885;
    public static final int toolbar_ic_tasks         = 2130837897;
    public static final int toolbar_ic_bookmark      = 2130837878;
    public static final int toolbar_ic_done          = 2130837887;
    public static final int toolbar_ic_mail_read     = 2130837892;
    public static final int toolbar_ic_mail_unread   = 2130837893;
    public static final int toolbar_ic_menu          = 2130837894;

    /**
     * The calendar_ cell entries fill 2130837543 to 2130837551, with plain calendar at 2130837542
     * before them. Because "_" sorts before "e", every calendar_cell_ variant gets a smaller value
     * than calendar_cellevent (2130837548).
     */
    public static final int calendar_week_label_cell = 2130837551;
    public static final int calendar_cell            = 2130837543;
    public static final int calendar_cell_notyet     = 2130837545;
    public static final int calendar_cell_out        = 2130837546;
    public static final int calendar_cellevent       = 2130837548;

    /**
     * These toolbar_ fields fill the gaps left by the first toolbar block. For example, group is
     * 2130837889, between filter 2130837888 and home 2130837890.
     */
    public static final int toolbar_ic_group         = 2130837889;
    public static final int toolbar_ic_new           = 2130837895;
    public static final int toolbar_ic_delete        = 2130837886;
    public static final int toolbar_ic_cancel        = 2130837883;
    public static final int toolbar_ic_bulkaction    = 2130837879;
    public static final int toolbar_ic_filter        = 2130837888;
    public static final int toolbar_option           = 2130837898;
    public static final int toolbar_refresh          = 2130837899;
    public static final int toolbar_reload           = 2130837900;
    public static final int toolbar_expand           = 2130837875;
    public static final int toolbar_collapse         = 2130837867;

    /**
     * The exec group holds 2130837868 to 2130837874 in verb order: action, convert, delete, done,
     * save, search, sendmail. That is why delete precedes convert numerically despite the listing
     * order.
     */
    public static final int toolbar_exec_action      = 2130837868;
    public static final int toolbar_exec_delete      = 2130837870;
    public static final int toolbar_exec_convert     = 2130837869;
    public static final int toolbar_exec_search      = 2130837873;
    public static final int toolbar_exec_save        = 2130837872;
    public static final int toolbar_exec_sendmail    = 2130837874;
    public static final int toolbar_exec_done        = 2130837871;

    /**
     * Each open or close state has an _attach sibling exactly one higher. For example, mail_close
     * is 2130837710 and mail_close_attach is 2130837711.
     */
    public static final int mail_close               = 2130837710;
    public static final int mail_close_attach        = 2130837711;
    public static final int mail_open                = 2130837723;
    public static final int mail_open_attach         = 2130837724;
    /**
     * The mtg block keeps that pattern in name order: mtg 2130837718, then close, close_attach,
     * open and open_attach up to 2130837722.
     */
    public static final int mail_mtg                 = 2130837718;
    public static final int mail_mtg_close           = 2130837719;
    public static final int mail_mtg_close_attach    = 2130837720;
    public static final int mail_mtg_open            = 2130837721;
    public static final int mail_mtg_open_attach     = 2130837722;

    /**
     * The six attachment states take 2130837508 to 2130837513 with no gaps, in name order from
     * doing to success.
     */
    public static final int attach_status_doing      = 2130837508;
    public static final int attach_status_failure    = 2130837509;
    public static final int attach_status_loading    = 2130837510;
    public static final int attach_status_lock       = 2130837511;
    public static final int attach_status_notsupport = 2130837512;
    public static final int attach_status_success    = 2130837513;

    /**
     * The fifteen ext_ fields fill 2130837638 to 2130837652 with no gaps. The values follow the
     * alphabetical order of the suffixes, ai first and zip last, not the order listed here.
     */
    public static final int ext_txt                  = 2130837648;
    public static final int ext_csv                  = 2130837639;
    public static final int ext_pdf                  = 2130837645;
    public static final int ext_doc                  = 2130837640;
    public static final int ext_xls                  = 2130837650;
    public static final int ext_ppt                  = 2130837646;
    /**
     * ext_other is 2130837644, placed between ext_image and ext_pdf by its name.
     */
    public static final int ext_other                = 2130837644;
    public static final int ext_zip                  = 2130837652;
    public static final int ext_image                = 2130837643;
    public static final int ext_ps                   = 2130837647;
    public static final int ext_ai                   = 2130837638;
    public static final int ext_vsd                  = 2130837649;
    public static final int ext_docuworks            = 2130837641;
    public static final int ext_xml                  = 2130837651;
    public static final int ext_dxf                  = 2130837642;

    // パス入力補助パレットアイコン
    public static final int ico16_1026               = 2130837664;
    public static final int ico16_1089               = 2130837669;
    public static final int ico16_1091               = 2130837670;
    public static final int ico16_4400               = 2130837671;
    public static final int ico16_4402               = 2130837673;
    public static final int ico16_1071               = 2130837666;
    public static final int ico16_1070               = 2130837665;
    public static final int ico16_4401               = 2130837672;
    public static final int ico16_4406               = 2130837674;
    public static final int ico16_1011               = 2130837663;
    public static final int ico16_1085               = 2130837668;
    public static final int ico16_4503               = 2130837675;
    public static final int ico16_1083               = 2130837667;
    /**
     * These two bookmark entries are declared under the palette heading, but their values
     * (2130837528, 2130837526) belong to the bookmark_ run above.
     */
    public static final int bookmark_ic_movable       = 2130837528;
    public static final int bookmark_ic_delete        = 2130837526;

    // ********** Queue リスト用アイコン **********
    public static final int crmlist_normal_even        = 2130837594;
    public static final int crmlist_normal_odd        = 2130837595;
    public static final int crmlist_odd               = 2130837596;
    public static final int crmlist_even              = 2130837593;
    public static final int crmlist_selected          = 2130837598;
    public static final int crmlist_activated         = 2130837592;
    public static final int crmlist_pressed           = 2130837597;

    // ********** Day Week Month タブ **********
    public static final int week_allday_normal        = 2130837928;
    public static final int week_am_normal            = 2130837931;
    public static final int week_pm_normal            = 2130837937;
    public static final int week_none_normal          = 2130837934;
    public static final int week_allday_selected      = 2130837929;
    public static final int week_am_selected          = 2130837932;
    public static final int week_pm_selected          = 2130837938;
    public static final int week_none_selected        = 2130837935;

    /**
     * These calendar_cell variants fill the gaps in the calendar_ run above. For example,
     * calendar_cell_normal (2130837544) falls between calendar_cell (2130837543) and
     * calendar_cell_notyet (2130837545).
     */
    public static final int calendar_cell_normal       = 2130837544;
    public static final int calendar_cell_selected       = 2130837547;
    public static final int calendar_cellevent_normal       = 2130837549;
    public static final int calendar_cellevent_selected       = 2130837550;

    /**
     * The plain week_ names hold the lowest value in each triple: allday 2130837927, am
     * 2130837930, none 2130837933, pm 2130837936.
     */
    public static final int week_allday       = 2130837927;
    public static final int week_am           = 2130837930;
    public static final int week_pm           = 2130837936;
    public static final int week_none         = 2130837933;

    /**
     * The three text_frame entries are consecutive (2130837856 to 2130837858), ordered base,
     * pressed, selected.
     */
    public static final int text_frame_background         = 2130837856;
    public static final int text_frame_background_pressed = 2130837857;
    public static final int text_frame_background_selected= 2130837858;

    /**
     * bg_week, at 2130837523, sits just before the bookmark_ run.
     */
    public static final int bg_week                    = 2130837523;

    // *** Filter Option
    public static final int btn_frame_background          = 2130837539;
    public static final int btn_border_background         = 2130837536;
    public static final int btn_toolbar_transparent       = 2130837540;
    public static final int btn_checkbox_off              = 2130837537;
    public static final int btn_checkbox_on               = 2130837538;
    public static final int btn_tree_transparent          = 2130837541;
    /**
     * The link_tree_ entries run normal 2130837685, pressed 2130837686, selected 2130837687,
     * transparent 2130837688. license_border_background (2130837684) comes just before them.
     */
    public static final int link_tree_normal              = 2130837685;
    public static final int link_tree_selected            = 2130837687;
    public static final int link_tree_pressed             = 2130837686;
    public static final int link_tree_transparent         = 2130837688;
    public static final int license_border_background     = 2130837684;
    public static final int web            = 2130837926;
    /**
     * The border_background variants fill 2130837530 to 2130837533 as base, pressed, scroll,
     * selected. Scroll is declared last but sorts before selected.
     */
    public static final int border_background = 2130837530;
    public static final int border_background_pressed = 2130837531;
    public static final int border_background_selected = 2130837533;
    public static final int border_background_scroll = 2130837532;

    // プッシュ・プッシュ押下用
    public static final int crm_tab_background = 2130837583;

    // 詳細画面等のセパレータ用
    public static final int crm_divider = 2130837582;
    /**
     * gray_gradation holds 2130837653, just after ext_zip (2130837652).
     */
    public static final int gray_gradation = 2130837653;
    /**
     * The svgtbackground pair is adjacent (2130837853, 2130837854), between the st_ run and tab_bg
     * (2130837855).
     */
    public static final int svgtbackground = 2130837853;
    public static final int svgtbackground_tiled = 2130837854;
    public static final int mail_refresh_btn = 2130837725;

    /**
     * Both tab families are complete runs of four. close takes 2130837584 to 2130837587 and open
     * takes 2130837588 to 2130837591, so close precedes open numerically although open is listed
     * first.
     */
    public static final int crm_tab_open             = 2130837588;
    public static final int crm_tab_open_normal      = 2130837589;
    public static final int crm_tab_open_pressed     = 2130837590;
    public static final int crm_tab_open_selected    = 2130837591;
    public static final int crm_tab_close            = 2130837584;
    public static final int crm_tab_close_normal     = 2130837585;
    public static final int crm_tab_close_pressed    = 2130837586;
    public static final int crm_tab_close_selected   = 2130837587;
    public static final int tab_bg                   = 2130837855;

    /**
     * The tool_btn fields fill 2130837859 to 2130837864. The numbered pressed variants follow
     * pressed in suffix order, ending one below toolbar_back.
     */
    public static final int tool_btn_normal          = 2130837859;
    public static final int tool_btn_pressed         = 2130837860;
    public static final int tool_btn_pressed_01      = 2130837861;
    public static final int tool_btn_pressed_02      = 2130837862;
    public static final int tool_btn_pressed_03      = 2130837863;
    public static final int tool_btn_pressed_04      = 2130837864;

    /**
     * These mail_ fields fill slots in the mail_ run. For example, attach is 2130837706, the
     * lowest mail_ value, and subject is 2130837726.
     */
    public static final int mail_clock               = 2130837709;
    public static final int mail_attach              = 2130837706;
    public static final int mail_subject             = 2130837726;
    public static final int mailnudgescreen_item_background = 2130837728;

    /**
     * The editor pen and trash are adjacent (2130837713, 2130837714), between mail_collapse and
     * mail_expand.
     */
    public static final int mail_editor_pen          = 2130837713;
    public static final int mail_editor_trash        = 2130837714;

    /**
     * content_ic_edit (2130837580) falls between contacts (2130837579) and contracts (2130837581).
     */
    public static final int content_ic_edit          = 2130837580;

    /**
     * The twenty parts_ fields fill 2130837735 to 2130837754 with no gaps, in name order. Each
     * segmented button has a base entry followed by its _clicked and _default variants.
     */
    public static final int parts_forest_green_oval_button        = 2130837735;
    /**
     * The spelling "squre" is part of the field name.
     */
    public static final int parts_forest_green_squre_button       = 2130837736;
    public static final int parts_gray_button_text_color          = 2130837737;
    public static final int parts_gray_oval_button                = 2130837738;
    public static final int parts_segmented_center_button         = 2130837739;
    public static final int parts_segmented_center_button_clicked = 2130837740;
    public static final int parts_segmented_center_button_default = 2130837741;
    public static final int parts_segmented_left_button           = 2130837742;
    public static final int parts_segmented_left_button_clicked   = 2130837743;
    public static final int parts_segmented_left_button_default   = 2130837744;
    public static final int parts_segmented_right_button          = 2130837745;
    public static final int parts_segmented_right_button_clicked  = 2130837746;
    public static final int parts_segmented_right_button_default  = 2130837747;
    public static final int parts_segmented_text_color            = 2130837748;
    public static final int parts_white_black_button_text_color   = 2130837749;
    public static final int parts_white_blue_button_text_color    = 2130837750;
    public static final int parts_white_blue_oval_button          = 2130837751;
    public static final int parts_white_gray_button_text_color    = 2130837752;
    public static final int parts_white_gray_oval_button          = 2130837753;
    public static final int parts_white_oval_button               = 2130837754;

    // portait
    public static final int portaitpane_background   = 2130837768;
    /**
     * The header_ entries run arrow_down 2130837654, arrow_up 2130837655, shadow 2130837656.
     * Shadow is listed first here.
     */
    public static final int header_shadow            = 2130837656;
    public static final int header_arrow_down        = 2130837654;
    public static final int header_arrow_up          = 2130837655;

    // landscape
    public static final int rightpane_background     = 2130837775;



    // ********** スマートフォンセキュリティログイン画面関係 **********
    public static final int login_alert= 2130837690;


    // キーパッドキー
    public static final int passlogic_number0 = 2130837758;
    /**
     * The ten passlogic digits are consecutive, so passlogic_numberN equals 2130837758 + N. For
     * example, N = 7 gives 2130837765, the value of passlogic_number7.
     */
    public static final int passlogic_number1 = 2130837759;
    public static final int passlogic_number2 = 2130837760;
    public static final int passlogic_number3 = 2130837761;
    public static final int passlogic_number4 = 2130837762;
    public static final int passlogic_number5 = 2130837763;
    public static final int passlogic_number6 = 2130837764;
    public static final int passlogic_number7 = 2130837765;
    public static final int passlogic_number8 = 2130837766;
    public static final int passlogic_number9 = 2130837767;

    // 画面本体
    public static final int passlogic_body    = 2130837755;
    /**
     * Body, footer and header take 2130837755, 2130837756 and 2130837757, just below the digits.
     * Header is listed before footer but holds the larger value.
     */
    public static final int passlogic_header  = 2130837757;
    public static final int passlogic_footer  = 2130837756;

    /**
     * securematrix_numberN for N from 10 to 64 equals 2130837779 + N. For example, number10 gives
     * 2130837789 and number64 gives 2130837843. No number0 to number9 fields are declared.
     */
    public static final int securematrix_number10 = 2130837789;
    public static final int securematrix_number11 = 2130837790;
    public static final int securematrix_number12 = 2130837791;
    public static final int securematrix_number13 = 2130837792;
    public static final int securematrix_number14 = 2130837793;
    public static final int securematrix_number15 = 2130837794;
    public static final int securematrix_number16 = 2130837795;
    public static final int securematrix_number17 = 2130837796;
    public static final int securematrix_number18 = 2130837797;
    public static final int securematrix_number19 = 2130837798;
    public static final int securematrix_number20 = 2130837799;
    public static final int securematrix_number21 = 2130837800;
    public static final int securematrix_number22 = 2130837801;
    public static final int securematrix_number23 = 2130837802;
    public static final int securematrix_number24 = 2130837803;
    public static final int securematrix_number25 = 2130837804;
    public static final int securematrix_number26 = 2130837805;
    public static final int securematrix_number27 = 2130837806;
    public static final int securematrix_number28 = 2130837807;
    public static final int securematrix_number29 = 2130837808;
    public static final int securematrix_number30 = 2130837809;
    public static final int securematrix_number31 = 2130837810;
    public static final int securematrix_number32 = 2130837811;
    /**
     * Worked check: number33 gives 2130837779 + 33 = 2130837812, the value declared here.
     */
    public static final int securematrix_number33 = 2130837812;
    public static final int securematrix_number34 = 2130837813;
    public static final int securematrix_number35 = 2130837814;
    public static final int securematrix_number36 = 2130837815;
    public static final int securematrix_number37 = 2130837816;
    public static final int securematrix_number38 = 2130837817;
    public static final int securematrix_number39 = 2130837818;
    public static final int securematrix_number40 = 2130837819;
    public static final int securematrix_number41 = 2130837820;
    public static final int securematrix_number42 = 2130837821;
    public static final int securematrix_number43 = 2130837822;
    public static final int securematrix_number44 = 2130837823;
    public static final int securematrix_number45 = 2130837824;
    public static final int securematrix_number46 = 2130837825;
    public static final int securematrix_number47 = 2130837826;
    public static final int securematrix_number48 = 2130837827;
    public static final int securematrix_number49 = 2130837828;
    public static final int securematrix_number50 = 2130837829;
    public static final int securematrix_number51 = 2130837830;
    public static final int securematrix_number52 = 2130837831;
    public static final int securematrix_number53 = 2130837832;
    public static final int securematrix_number54 = 2130837833;
    public static final int securematrix_number55 = 2130837834;
    public static final int securematrix_number56 = 2130837835;
    public static final int securematrix_number57 = 2130837836;
    public static final int securematrix_number58 = 2130837837;
    public static final int securematrix_number59 = 2130837838;
    public static final int securematrix_number60 = 2130837839;
    public static final int securematrix_number61 = 2130837840;
    public static final int securematrix_number62 = 2130837841;
    public static final int securematrix_number63 = 2130837842;
    public static final int securematrix_number64 = 2130837843;

    /**
     * confirmnumberN follows the same formula, 2130837779 + N, for N from 0 to 9. confirmnumber9
     * (2130837788) sits directly below number10 (2130837789), so the two families form one run of
     * 65 values.
     */
    public static final int securematrix_confirmnumber0 = 2130837779;
    public static final int securematrix_confirmnumber1 = 2130837780;
    public static final int securematrix_confirmnumber2 = 2130837781;
    public static final int securematrix_confirmnumber3 = 2130837782;
    public static final int securematrix_confirmnumber4 = 2130837783;
    public static final int securematrix_confirmnumber5 = 2130837784;
    public static final int securematrix_confirmnumber6 = 2130837785;
    public static final int securematrix_confirmnumber7 = 2130837786;
    public static final int securematrix_confirmnumber8 = 2130837787;
    /**
     * confirmnumber9 is the last field. The highest value in the class is workplace (2130837939),
     * not anything in this keypad run.
     */
    public static final int securematrix_confirmnumber9 = 2130837788;
}
