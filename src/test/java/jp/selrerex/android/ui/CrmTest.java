/*
 * Tests the CRM screens against ServerRule: lists of the site map, entity forms with save and
 * validation, filters and search, lookups, related records, map, notes, calendar and mail from a
 * contact. The map field holds the site map screen opened by the first open() of a test, so later
 * calls tap another subarea without a second login. form() and navigation() open a record by
 * tapping the parent of the view that shows its text; editRow() and editText() edit a form row;
 * save() picks an action from the Action sheet and returns the form's result to its list.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs of the CRM: entity lists, forms, lookups, notes, calendar, mail from an entity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class CrmTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set by the first open() of a test and reused by later calls and by the calendar test.
     */
    SitemapActivity map;

    /** Opens a list of the CRM site map. */
    CrmEntityListActivity open(String subarea) {
        if (map == null) {
            TopActivity top = login(server, "user1", "pass1");
            tap(top, "CRM");
            map = awaitNext(top, SitemapActivity.class);
        }
        tap(map, subarea);
        return awaitNext(map, CrmEntityListActivity.class);
    }

    /** Opens the form of the list row that shows this text. */
    static EntityObjectFormActivity form(CrmEntityListActivity list, String text) {
        ((View) view(list, text).getParent()).performClick();
        // The tap lands on the text view's parent, the list row.
        return awaitNext(list, EntityObjectFormActivity.class);
    }

    /** Opens the navigation screen of a record with related records, from the list row that shows this text. */
    static SitemapActivity navigation(CrmEntityListActivity list, String text) {
        ((View) view(list, text).getParent()).performClick();
        return awaitNext(list, SitemapActivity.class);
    }

    /** Opens the form of a company through its navigation screen. */
    EntityObjectFormActivity accountForm(String name) {
        SitemapActivity navigation = navigation(open("取引先企業"), name);
        tap(navigation, "取引先企業");
        return awaitNext(navigation, EntityObjectFormActivity.class);
    }

    /** Taps the edit button of the form row with this label. */
    static void editRow(Activity form, String label) {
        // The label view's grandparent is the whole form row, which holds the edit button.
        View row = (View) view(form, label).getParent().getParent();
        // Text rows have an input edit button; otherwise the row is taken to be a picklist.
        View button = row.findViewById(ViewIds.InputTextView_EditBtn);
        (button != null ? button : row.findViewById(ViewIds.PickListView_EditBtn)).performClick();
        // Lets the tap start the text box or picker before the caller fills it.
        idle();
    }

    static void editText(Activity form, String label, String text) {
        editRow(form, label);
        textBox(form, text);
    }

    static void save(EntityObjectFormActivity form, CrmEntityListActivity list, String action) {
        tool(form, "Action");
        // The action names the sheet item, such as 保存, that saves the form.
        sheet(action);
        await(form::isFinishing);
        returnResult(form, list);
    }

    @Test
    public void entityListPagesFiltersAndSearches() {
        CrmEntityListActivity contacts = open("取引先担当者");
        // The last contact appears only on the next page.
        assertTrue(shown(contacts).contains("山田 太郎") && !shown(contacts).contains("森 九夫"));
        click(contacts, ViewIds.CrmEntityList_Next);
        view(contacts, "森 九夫");
        assertEquals(View.VISIBLE, contacts.findViewById(ViewIds.CrmEntityList_Prev).getVisibility());
        // On the last page Previous shows and Next hides.
        assertEquals(View.GONE, contacts.findViewById(ViewIds.CrmEntityList_Next).getVisibility());

        tool(contacts, "Search");
        textBox(contacts, "該当なし");
        // A search without matches shows an alert instead of a list.
        assertEquals(contacts.getString(StringRes.CrmEntityList_SearchNoResult), awaitAlert());

        CrmEntityListActivity accounts = open("取引先企業");
        view(accounts, "見本工業");
        tool(accounts, "Filter");
        CrmFilterActivity filter = next(accounts, CrmFilterActivity.class);
        editRow(filter, "ビュー");
        // Choosing a saved view in the filter narrows the list to that view's companies.
        choose(filter, "東京都の取引先企業");
        tool(filter, "Filter");
        returnResult(filter, accounts);
        // The refresh drops 見本工業, which is outside the chosen view.
        await(() -> !shown(accounts).contains("見本工業"));
        assertTrue(shown(accounts).contains("例示商事") && shown(accounts).contains("試験サービス"));
    }

    @Test
    public void editAndSaveAFormButNotWithARequiredFieldEmpty() {
        CrmEntityListActivity contacts = open("取引先担当者");
        EntityObjectFormActivity form = form(contacts, "山田 太郎");
        editText(form, "電話番号", "03-9999-0000");
        save(form, contacts, "保存");
        view(contacts, "03-9999-0000");

        EntityObjectFormActivity again = form(contacts, "山田 太郎");
        editText(again, "氏名", "");
        tool(again, "Action");
        sheet("保存");
        // Clearing the required 氏名 blocks the save; the alert names the field through the format
        // string.
        assertEquals(String.format(again.getString(StringRes.EntityObjectForm_HasEmptyForRequired), "氏名"), awaitAlert());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aViewWithoutRowsKeepsTheColumnsOfTheListForItsRefresh() {
        CrmEntityListActivity contacts = open("取引先担当者");
        tool(contacts, "Filter");
        CrmFilterActivity filter = next(contacts, CrmFilterActivity.class);
        editRow(filter, "ビュー");
        choose(filter, "メール不可の取引先担当者");
        tool(filter, "Filter");
        returnResult(filter, contacts);
        // The chosen view has no contacts, so the list alerts that it got no data.
        assertEquals(contacts.getString(StringRes.CrmEntityList_GetListNoData), awaitAlert());
        EntityObjectFormActivity form = form(contacts, "山田 太郎");
        editText(form, "電話番号", "03-9999-0000");
        save(form, contacts, "保存");
        // The list refreshed after the save must still show the phone column, though the empty
        // view gave no columns.
        view(contacts, "03-9999-0000");
    }

    @Test
    public void lookupSetsTheCompanyOfAContactAndEmptyFieldsStayEmpty() {
        CrmEntityListActivity contacts = open("取引先担当者");
        EntityObjectFormActivity form = form(contacts, "石井 二郎");
        editRow(form, "取引先企業");
        LookupControlModalActivity lookup = next(form, LookupControlModalActivity.class);
        click(lookup, ViewIds.LookupModal_SearchBtn);
        // The lookup's search button opens a list of companies to pick from.
        LookupSearchActivity found = awaitNext(lookup, LookupSearchActivity.class);
        ((View) view(found, "見本工業").getParent()).performClick();
        click(found, ViewIds.Navigation_DoneBtn);
        // Results go back in the reverse order of opening: search to lookup, lookup to form.
        returnResult(found, lookup);
        click(lookup, ViewIds.Navigation_DoneBtn);
        returnResult(lookup, form);
        view(form, "見本工業");
        save(form, contacts, "保存");
        // The saved row shows the new company, then two fields as a single space each, so empty
        // fields stay empty.
        await(() -> shown(contacts).contains("石井 二郎\n見本工業\n \n \n上田 三郎"));
    }

    @Test
    public void relatedRecordsOfACompany() {
        SitemapActivity navigation = navigation(open("取引先企業"), "見本工業");
        tap(navigation, "取引先担当者");
        CrmEntityListActivity contacts = awaitNext(navigation, CrmEntityListActivity.class);
        view(contacts, "佐藤 花子");
        // The related list holds only that company's contacts.
        assertFalse(shown(contacts).contains("山田 太郎"));
    }

    @Test
    public void mapOfACompanyShowsItsLocation() {
        EntityObjectFormActivity form = accountForm("例示商事");
        tool(form, "Action");
        sheet("地図");
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The map action starts an activity with a geo: Uri of the company.
        assertEquals("geo:35.681236,139.767125", shadowOf(form).getNextStartedActivity().getDataString());
    }

    @Test
    public void notesListAddAndEdit() {
        EntityObjectFormActivity form = accountForm("例示商事");
        // The memo control opens the company's notes.
        click(form, ViewIds.MemoCtrl_Button);
        AnnotationListActivity notes = awaitNext(form, AnnotationListActivity.class);
        view(notes, "初回訪問");

        tool(notes, "Add");
        AnnotationEditActivity add = next(notes, AnnotationEditActivity.class);
        editText(add, add.getString(StringRes.AnnotationEdit_Subject), "電話");
        tool(add, "Save");
        await(add::isFinishing);
        returnResult(add, notes);
        view(notes, "電話");

        // Tapping an existing note opens it for editing rather than adding.
        tapRow(notes, ViewIds.AnnotationList_ListView, "初回訪問");
        AnnotationEditActivity edit = next(notes, AnnotationEditActivity.class);
        editText(edit, edit.getString(StringRes.AnnotationEdit_Subject), "再訪問");
        tool(edit, "Save");
        await(edit::isFinishing);
        returnResult(edit, notes);
        view(notes, "再訪問");
        // Renaming replaces the note instead of adding a copy.
        assertFalse(shown(notes).contains("初回訪問"));
    }

    @Test
    public void calendarShowsTheAppointmentsOfTheMonth() {
        open("取引先企業");
        // open() has set map, so its calendar entry can be tapped directly.
        tap(map, "カレンダー");
        CrmCalendarActivity calendar = awaitNext(map, CrmCalendarActivity.class);
        assertTrue(shown(calendar), shown(calendar).contains("10:00 - "));
        view(calendar, "例示商事 定例会");
    }

    @Test
    public void mailFromAContactWithATemplate() {
        CrmEntityListActivity contacts = open("取引先担当者");
        EntityObjectFormActivity contact = form(contacts, "山田 太郎");
        tool(contact, "Action");
        sheet("電子メールを作成");
        EntityObjectFormActivity mail = awaitNext(contact, EntityObjectFormActivity.class);
        view(mail, "山田 太郎");

        editRow(mail, "本文");
        // Editing the body offers a sheet with adding from a template.
        sheet(mail.getString(StringRes.EntityObjectForm_AddFromTempleteAction));
        TemplateListActivity templates = awaitNext(mail, TemplateListActivity.class);
        // Picking a template closes the list and inserts its text into the body.
        tapChild(templates, ViewIds.TemplateList_ExpandableList, "ご挨拶");
        await(templates::isFinishing);
        returnResult(templates, mail);
        view(mail, "いつもお世話になっております。");

        editText(mail, "件名", "ご挨拶");
        tool(mail, "Action");
        // Saving and sending closes the mail form.
        sheet("保存して送信");
        await(mail::isFinishing);
    }
}
