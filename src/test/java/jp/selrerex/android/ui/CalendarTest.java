/*
 * Runs the schedule screens twice, once for the schedule service and once for the Calendar2
 * service, against the test server of ServerRule. The `two` parameter picks the service name
 * tapped in open(), the screen classes expected through of(), and whether a calendar2 cell must
 * first reach STATUS_GOT. Each test logs in and opens the month through open(), then walks the
 * screens with the helpers in a fixed order: day() needs a loaded month, edit() needs a day, and
 * save() and back() hand results back down the same chain. clearStatics runs before each test so
 * cached month and week data from an earlier test cannot leak in.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.calendar2.Calendar2DayActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2ScheduleEditActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Through the schedule service (スケジュール) and, with calendar2, the Calendar2 service (カレンダー). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CalendarTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "calendar2={0}")
    public static List<Object[]> kinds() {
        // Two parameter sets, so every test runs with calendar2=false and again with
        // calendar2=true.
        return List.of(new Object[] {false}, new Object[] {true});
    }

    /**
     * True selects the Calendar2 service and its screen classes; of() and the status waits read
     * it.
     */
    final boolean two;
    @Rule
    public final ServerRule server = new ServerRule();

    public CalendarTest(boolean two) {
        this.two = two;
    }

    @Before
    public void clearStatics() {
        // A new process starts without the screens' static data; Robolectric keeps statics between tests.
        ReflectionHelpers.setStaticField(CalendarMonthActivity.class, "mData", null);
        ReflectionHelpers.setStaticField(CalendarWeekActivity.class, "mData", null);
        // The Calendar2 week screen keeps its static data under a different field name from the
        // older week screen.
        ReflectionHelpers.setStaticField(Calendar2WeekActivity.class, "mInstanceData", null);
    }

    @Test
    public void monthAndDayShowMySchedulesAndMoveByMonth() {
        Activity month = open();
        // open() has already waited for 定例会議, so this month is loaded and 研修 is simply not in it.
        assertFalse(shown(month).contains("研修"));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The month is zero-based, hence the +1; adding one month to December also moves the year,
        // so the label reads January of the next year.
        String label = month.getString(StringRes.Calendar_MonthName, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        click(month, ViewIds.Btn_Calendar_Ux_Next);
        // Both conditions are needed: the new label can appear before the old month's schedules
        // are gone.
        await(() -> shown(month).contains(label) && !shown(month).contains("定例会議"));
        click(month, ViewIds.Btn_Calendar_Ux_Prev);
        await(() -> shown(month).contains("定例会議"));
        // A day row shows the subject and the place on separate lines.
        assertTrue(shown(day(month)).contains("定例会議\n会議室A"));
    }

    @Test
    public void groupWeekShowsEachMemberAndMovesByWeek() {
        Activity week = week(open());
        await(() -> shown(week).contains("User Two"));
        // Splitting on the member name and taking index 1 keeps only the text after that name, so
        // 定例会議 must lie in that member's row or below it.
        assertTrue(shown(week).contains("開発チーム") && shown(week).split("User Two")[1].contains("定例会議"));
        click(week, ViewIds.Btn_WCalendar_Ux_Next);
        await(() -> !shown(week).contains("定例会議"));
        click(week, ViewIds.Btn_WCalendar_Ux_Prev);
        await(() -> shown(week).contains("定例会議"));
        // A finger on another day of User Two opens that day.
        ViewGroup row = (ViewGroup) view(week, "User Two").getParent();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Row child d holds the day whose DAY_OF_WEEK is d (Sunday is 1), so this picks Sunday, or
        // Monday when today is Sunday, always a day other than today.
        CalendarCell other = (CalendarCell) ((ViewGroup) row.getChildAt(today == Calendar.SUNDAY ? 2 : 1)).getChildAt(0);
        // Only calendar2 loads cell data on its own; the older screen needs no wait.
        await(() -> !two || other.getCalendarDay().getStatus() == CalendarDay.STATUS_GOT);
        // The touch goes to the cell's parent, the box that handles the tap, not to the cell.
        finger(week, (View) other.getParent());
        Activity day = awaitNext(week, of(CalendarDayActivity.class, Calendar2DayActivity.class));
        assertEquals(name(day, other.getCalendarDay().getDate()), text(day, ViewIds.CalendarDay_Name));
        // The row of User One, handed back to the adapter for the next member, shows that member's name.
        View one = (View) view(week, "User One").getParent();
        BaseAdapter adapter = ReflectionHelpers.getField(week, "mWeekAdapter");
        // Position 1 is the second member; passing User One's row as the recycled view checks that
        // getView rebinds it instead of keeping the old name.
        assertTrue(texts(adapter.getView(1, one, (ViewGroup) one.getParent())).startsWith("User Two\n"));
    }

    @Test
    public void weekPaneShowsTheFocusedThenTheTappedDayWhichDayOpensAfterADayScreen() {
        Activity week = week(open());
        // Before any tap, the pane under the grid lists the focused day's schedules.
        await(() -> pane(week).contains("定例会議\n"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Weeks start on Sunday, so a Sunday tomorrow lies in the next week; move there and wait
        // for this week's schedules to leave first.
        if (tomorrow.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            click(week, ViewIds.Btn_WCalendar_Ux_Next);
            await(() -> !shown(week).contains("定例会議"));
        }
        // A finger on tomorrow of User One shows its schedules under the grid and opens that day.
        ViewGroup row = (ViewGroup) view(week, "User One").getParent();
        // Same mapping as above: the child index is tomorrow's DAY_OF_WEEK.
        CalendarCell cell = (CalendarCell) ((ViewGroup) row.getChildAt(tomorrow.get(Calendar.DAY_OF_WEEK))).getChildAt(0);
        await(() -> !two || cell.getCalendarDay().getStatus() == CalendarDay.STATUS_GOT);
        finger(week, (View) cell.getParent());
        Activity day = awaitNext(week, of(CalendarDayActivity.class, Calendar2DayActivity.class));
        assertEquals(name(day, tomorrow), text(day, ViewIds.CalendarDay_Name));
        back(week, day);
        // replaceFirst drops everything up to the first newline, and the rest must be tomorrow's
        // one schedule with its place.
        assertEquals("顧客訪問\n本社\n", pane(week).replaceFirst(".*\n", ""));
        // The Day button opens the day last tapped, tomorrow, not today.
        toolbar(week, "Day");
        day = awaitNext(week, of(CalendarDayActivity.class, Calendar2DayActivity.class));
        assertEquals(name(day, tomorrow), text(day, ViewIds.CalendarDay_Name));
    }

    @Test
    public void createdShowsInItsMonthDayAndWeek() {
        // Each screen opens from the one before it, so the order of this declaration matters.
        Activity month = open(), day = day(month), edit = edit(day);
        subject(edit, "設計レビュー");
        time(edit, ViewIds.ScheduleEdit_Begin, 13);
        time(edit, ViewIds.ScheduleEdit_End, 14);
        // save() finishes the edit, returns to the day, then backs out to the month.
        save(month, day, edit);
        await(() -> shown(month).contains("設計レビュー"));
        day = day(month);
        assertTrue(shown(day).contains("13:00 - ") && shown(day).contains("設計レビュー"));
        // The day must hand its result back before week() can use the month's toolbar.
        returnResult(day, month);
        Activity week = week(month);
        await(() -> shown(week).contains("設計レビュー"));
    }

    @Test
    public void edited() {
        Activity month = open(), day = day(month);
        ListView list = day.findViewById(ViewIds.CalendarDay_ListView);
        // Row 0 is the existing schedule of today.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity edit = awaitNext(day, of(ScheduleEditActivity.class, Calendar2ScheduleEditActivity.class));
        subject(edit, "定例会議（延期）");
        save(month, day, edit);
        await(() -> shown(month).contains("定例会議（延期）"));
        assertTrue(shown(day(month)).contains("定例会議（延期）\n会議室A"));
    }

    @Test
    public void deleted() {
        Activity month = open(), day = day(month);
        ListView list = day.findViewById(ViewIds.CalendarDay_ListView);
        float y = list.getChildAt(0).getHeight() / 2f;
        // A drag from x=400 to x=100 at the row's mid-height is a left swipe that reveals the
        // delete button.
        drag(list, 400, y, 100, y);
        View delete = list.getChildAt(0).findViewById(ViewIds.ScheduleRow_DeleteBtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting the last schedule may close the day screen itself, so either outcome ends the
        // wait.
        await(() -> day.isFinishing() || !shown(day).contains("定例会議"));
        back(month, day);
        assertFalse(shown(day(month)).contains("定例会議"));
        assertFalse(shown(month).contains("定例会議"));
    }

    @Test
    public void editedAndDeletedOnTodayReachedFromADayOfTheNextMonth() {
        // Skipped for calendar2, whose day screen has no Today action.
        assumeFalse("the day screen of calendar2 has no Today", two);
        Activity month = open();
        click(month, ViewIds.Btn_Calendar_Ux_Next);
        await(() -> !shown(month).contains("定例会議"));
        // Day 1 of the month now shown; cell() returns the first match in a depth-first walk.
        CalendarCell first = cell(month.getWindow().getDecorView(), 1);
        await(() -> first.getCalendarDay().getStatus() == CalendarDay.STATUS_GOT);
        finger(month, (View) first.getParent());
        Activity day = awaitNext(month, CalendarDayActivity.class);
        toolbar(day, "Menu");
        // Today jumps this day screen from next month's day 1 to today.
        sheet(day.getString(StringRes.Calendar_ActionToday));
        await(() -> shown(day).contains("定例会議"));
        ListView list = day.findViewById(ViewIds.CalendarDay_ListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity edit = awaitNext(day, ScheduleEditActivity.class);
        subject(edit, "定例会議（延期）");
        toolbar(edit, "Save");
        await(edit::isFinishing);
        // The day screen, reached from the next month, must still reload today after the edit
        // returns.
        returnResult(edit, day);
        await(() -> shown(day).contains("定例会議（延期）"));
        float y = list.getChildAt(0).getHeight() / 2f;
        drag(list, 400, y, 100, y);
        list.getChildAt(0).findViewById(ViewIds.ScheduleRow_DeleteBtn).performClick();
        await(() -> !shown(day).contains("定例会議"));
        // After edit and delete, the heading still names today.
        assertEquals(name(day, Calendar.getInstance()), text(day, ViewIds.CalendarDay_Name));
    }

    @Test
    public void timeZonePickerOffersUtc() {
        // Only calendar2 has a time zone picker.
        assumeTrue(two);
        Activity edit = edit(day(open()));
        edit.findViewById(ViewIds.ScheduleEdit_BeginTimeZone).findViewById(ViewIds.TimeZoneView_EditBtn).performClick();
        RadioModalActivity box = next(edit, RadioModalActivity.class);
        assertTrue(texts(box.getWindow().getDecorView()).contains("Etc/UTC"));
    }

    @Test
    public void endBeforeStartIsRefused() {
        Activity edit = edit(day(open()));
        subject(edit, "設計レビュー");
        time(edit, ViewIds.ScheduleEdit_Begin, 13);
        // End 12:00 before begin 13:00.
        time(edit, ViewIds.ScheduleEdit_End, 12);
        toolbar(edit, "Save");
        assertEquals(edit.getString(StringRes.Alert_InvalidDateOrder), awaitAlert());
        // The refused save leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    /** The month of the folder 予定表 of the service, after login. */
    Activity open() {
        TopActivity top = login(server, "user1", "pass1");
        // The service's entry name differs between the two services.
        clickText(top, two ? "カレンダー" : "スケジュール");
        tap(top, "予定表");
        // Waiting for 定例会議 as well proves the month's schedules arrived before any test uses it.
        Activity month = awaitNext(top, of(CalendarMonthActivity.class, Calendar2MonthActivity.class));
        await(() -> shown(month).contains("定例会議"));
        return month;
    }

    /** Taps today in the month once its schedules are there. */
    Activity day(Activity month) {
        CalendarCell cell = cell(month.getWindow().getDecorView(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Tapping a cell before its data is STATUS_GOT would not open its day.
        await(() -> cell.getCalendarDay().getStatus() == CalendarDay.STATUS_GOT);
        finger(month, (View) cell.getParent());
        Activity day = awaitNext(month, of(CalendarDayActivity.class, Calendar2DayActivity.class));
        assertEquals(name(day, Calendar.getInstance()), text(day, ViewIds.CalendarDay_Name));
        return day;
    }

    /** The texts of the schedule rows under the week grid, one a line. */
    static String pane(Activity week) {
        ListView list = week.findViewById(ViewIds.CalendarWeek_ListViewUX);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so rows scrolled out of
            // sight are counted too.
            texts.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts.toString();
    }

    /** A finger's tap on the middle of a box of the screen: down and up where the box shows. */
    static void finger(Activity activity, View box) {
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // Window coordinates of the box's centre, where dispatchTouchEvent expects them.
        float x = at[0] + box.getWidth() / 2f, y = at[1] + box.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 10 ms after down at the same point reads as a tap, not a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The name a day screen gives a date. */
    static String name(Activity day, Calendar date) {
        // Same zero-based month correction as the month label.
        return day.getString(StringRes.Calendar_DayName, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
    }

    /** The week of the first group of the group list. */
    Activity week(Activity month) {
        toolbar(month, "Week");
        CalendarGroupListActivity groups = next(month, CalendarGroupListActivity.class);
        ListView list = groups.findViewById(ViewIds.CalendarGroupList);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The group list hands the chosen group back to the month, which then opens the week.
        returnResult(groups, month);
        return awaitNext(month, of(CalendarWeekActivity.class, Calendar2WeekActivity.class));
    }

    Activity edit(Activity day) {
        toolbar(day, "New");
        return next(day, of(ScheduleEditActivity.class, Calendar2ScheduleEditActivity.class));
    }

    /** Saves, then goes back from the day to the month. */
    void save(Activity month, Activity day, Activity edit) {
        toolbar(edit, "Save");
        await(edit::isFinishing);
        returnResult(edit, day);
        back(month, day);
    }

    void back(Activity month, Activity day) {
        // A day that closed itself, for example after its last schedule was deleted, needs no Back
        // press.
        if (!day.isFinishing()) {
            toolbar(day, "Back");
        }
        returnResult(day, month);
    }

    void subject(Activity edit, String text) {
        edit.findViewById(ViewIds.ScheduleEdit_Subject).findViewById(ViewIds.InputTextView_EditBtn).performClick();
        textBox(edit, text);
    }

    void time(Activity edit, int field, int hour) {
        edit.findViewById(field).findViewById(ViewIds.DateTimeView_EditBtn).performClick();
        TimeBoxModalActivity box = next(edit, TimeBoxModalActivity.class);
        ((TimePicker) box.findViewById(ViewIds.TimeBoxModal_TimePicker)).setCurrentHour(hour);
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, edit);
    }

    Class<? extends Activity> of(Class<? extends Activity> schedule, Class<? extends Activity> calendar2) {
        return two ? calendar2 : schedule;
    }

    static CalendarCell cell(View view, int dayOfMonth) {
        // A match must be a CalendarCell with a Calendar tag and a day, whose day of month is the
        // one asked for.
        if (view instanceof CalendarCell && view.getTag() instanceof Calendar && ((CalendarCell) view).getCalendarDay() != null
                && ((Calendar) view.getTag()).get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
            return (CalendarCell) view;
        }
        CalendarCell found = null;
        // Depth-first, stopping at the first match; null when the tree holds none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = cell(((ViewGroup) view).getChildAt(i), dayOfMonth);
        }
        return found;
    }
}
