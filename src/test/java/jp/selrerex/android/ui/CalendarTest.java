package jp.selrerex.android.ui;

import static jp.selrerex.android.ui.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.res.ViewIds;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    @Test
    public void month() {
        TopActivity top = login(server, "user1", "pass1");
        tap(top, "スケジュール");
        await(() -> find(top.getWindow().getDecorView(), "予定表") != null);
        tap(top, "予定表");
        CalendarMonthActivity month = awaitNext(top, CalendarMonthActivity.class);
        click(month, jp.selrerex.res.ViewIds.Btn_Calendar_Ux_Next);
        await(() -> texts(month.getWindow().getDecorView()).contains("2027/1"));
        click(month, jp.selrerex.res.ViewIds.Btn_Calendar_Ux_Prev);
        await(() -> texts(month.getWindow().getDecorView()).contains("2026/12"));
        System.out.println("MONTH " + texts(month.getWindow().getDecorView()));
        touchDay(month, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        CalendarDayActivity day = awaitNext(month, CalendarDayActivity.class);
        System.out.println("DAY " + texts(day.getWindow().getDecorView()));
        returnResult(day, month);
        toolbar(month, "Week");
        CalendarGroupListActivity groups = next(month, CalendarGroupListActivity.class);
        System.out.println("GROUPS " + texts(groups.getWindow().getDecorView()));
        android.widget.ListView list = groups.findViewById(jp.selrerex.res.ViewIds.CalendarGroupList);
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnResult(groups, month);
        CalendarWeekActivity week = awaitNext(month, CalendarWeekActivity.class);
        System.out.println("WEEK " + week.getClass() + texts(week.getWindow().getDecorView()));
    }

    @Test
    public void create() {
        TopActivity top = login(server, "user1", "pass1");
        tap(top, "スケジュール");
        await(() -> find(top.getWindow().getDecorView(), "予定表") != null);
        tap(top, "予定表");
        CalendarMonthActivity month = awaitNext(top, CalendarMonthActivity.class);
        touchDay(month, java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        CalendarDayActivity day = awaitNext(month, CalendarDayActivity.class);
        toolbar(day, "New");
        ScheduleEditActivity edit = next(day, ScheduleEditActivity.class);
        System.out.println("EDIT " + texts(edit.getWindow().getDecorView()));
        in(edit, ViewIds.ScheduleEdit_Subject, ViewIds.InputTextView_EditBtn);
        TextBoxModalActivity t = next(edit, TextBoxModalActivity.class);
        type(t, ViewIds.TextBoxModal_Edit, "設計レビュー");
        click(t, ViewIds.Navigation_DoneBtn);
        returnResult(t, edit);
        time(edit, ViewIds.ScheduleEdit_Begin, 13);
        time(edit, ViewIds.ScheduleEdit_End, 14);
        System.out.println("EDIT2 " + texts(edit.getWindow().getDecorView()));
        toolbar(edit, "Save");
        await(() -> edit.isFinishing() || alert() != null);
        System.out.println("ALERT " + alert());
        returnResult(edit, day);
        System.out.println("DAY " + texts(day.getWindow().getDecorView()));
        android.widget.ListView list = day.findViewById(ViewIds.CalendarDay_ListView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ScheduleEditActivity edit2 = awaitNext(day, ScheduleEditActivity.class);
        System.out.println("EDIT3 " + texts(edit2.getWindow().getDecorView()));
        in(edit2, ViewIds.ScheduleEdit_Subject, ViewIds.InputTextView_EditBtn);
        t = next(edit2, TextBoxModalActivity.class);
        type(t, ViewIds.TextBoxModal_Edit, "設計レビュー2");
        click(t, ViewIds.Navigation_DoneBtn);
        returnResult(t, edit2);
        toolbar(edit2, "Save");
        await(() -> edit2.isFinishing() || alert() != null);
        System.out.println("ALERT " + alert());
        returnResult(edit2, day);
        System.out.println("DAY2 " + texts(day.getWindow().getDecorView()));
        fling(list, list.getChildAt(1));
        System.out.println("DAY3 " + texts(day.getWindow().getDecorView()));
        ((android.view.ViewGroup) list.getChildAt(1)).findViewById(ViewIds.ScheduleRow_DeleteBtn).performClick();
        idle();
        await(() -> !texts(day.getWindow().getDecorView()).contains("設計レビュー2"));
        System.out.println("DAY4 " + texts(day.getWindow().getDecorView()));
    }

    @Test
    public void cal2() {
        TopActivity top = login(server, "user1", "pass1");
        tap(top, "カレンダー");
        await(() -> find(top.getWindow().getDecorView(), "予定表") != null);
        tap(top, "予定表");
        jp.selrerex.android.ui.calendar2.Calendar2MonthActivity month = awaitNext(top, jp.selrerex.android.ui.calendar2.Calendar2MonthActivity.class);
        await(() -> texts(month.getWindow().getDecorView()).contains("定例会議"));
        System.out.println("C2MONTH " + month.getClass() + "\n" + texts(month.getWindow().getDecorView()));
    }

    static void fling(View list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 100, y, 0));
        idle();
    }

    static void in(Activity a, int parent, int id) {
        a.findViewById(parent).findViewById(id).performClick();
        idle();
    }

    static void time(ScheduleEditActivity edit, int field, int hour) {
        in(edit, field, ViewIds.DateTimeView_EditBtn);
        TimeBoxModalActivity box = next(edit, TimeBoxModalActivity.class);
        ((android.widget.TimePicker) box.findViewById(ViewIds.TimeBoxModal_TimePicker)).setCurrentHour(hour);
        click(box, ViewIds.Navigation_DoneBtn);
        returnResult(box, edit);
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + (v instanceof TextView ? ((TextView) v).getText() : "") + " " + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    static void toolbar(Activity a, String label) {
        jp.selrerex.android.ui.view.ToolbarItem[] items = org.robolectric.util.ReflectionHelpers.getField(a, "mToolbarItems");
        int i = 0;
        while (items[i] == null || !label.equals(items[i].getLabel())) i++;
        final int n = i;
        await(() -> bar(a) != null);
        bar(a).findViewById(jp.selrerex.res.ViewIds.Toolbar_ImgBtn1 + n).performClick();
        idle();
    }

    static android.app.Dialog bar(Activity a) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof jp.selrerex.android.ui.view.ToolbarDialog && d.isShowing() && d.getOwnerActivity() == a) return d;
        }
        return null;
    }

    static void touchDay(Activity a, int dayOfMonth) {
        View cell = cell(a.getWindow().getDecorView(), dayOfMonth);
        assertNotNull(cell);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        idle();
    }

    static View cell(View v, int dayOfMonth) {
        if (v instanceof jp.selrerex.android.ui.view.calendar.CalendarCell && v.getTag() instanceof java.util.Calendar
                && ((jp.selrerex.android.ui.view.calendar.CalendarCell) v).getCalendarDay() != null
                && ((java.util.Calendar) v.getTag()).get(java.util.Calendar.DAY_OF_MONTH) == dayOfMonth) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = cell(((ViewGroup) v).getChildAt(i), dayOfMonth);
                if (f != null) return f;
            }
        }
        return null;
    }
}
