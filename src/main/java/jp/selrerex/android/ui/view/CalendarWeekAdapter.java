/*
 * List adapter that shows one row per user: the user's name followed by one cell per day, coloured
 * by that day's schedule status. The incoming list of user calendars is filtered to members of the
 * given schedule group, both in the constructor and in setUserCalendarList. Each cell is tagged
 * with its row and day index and gets the shared focus and touch listeners. The focused row and
 * day kept in mFocusPosition and mFocusDayOfWeek are restored on redraw, and setFocus or a list
 * change calls notifyDataSetChanged. getCurrentDayData and getCurrentUserCalendar read back the
 * data at that focus.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.util.StringUtils;

public class CalendarWeekAdapter extends BaseAdapter {

    /**
     * Marks that no row or day has focus; both focus fields start with this value.
     */
    public static final int UNDEFINED_POSITION = -1;

    protected Context mContext; // inflater用のContext
    protected LayoutInflater mInflater;
    protected List mList; // 対象のAdapterDataList
    protected int mFocusPosition = UNDEFINED_POSITION; // フォーカスのある項目
    protected int mFocusDayOfWeek = UNDEFINED_POSITION; // 曜日
    protected ItemSelectListener mSelectListener;

    protected ScheduleGroup mGroup;
    protected View.OnFocusChangeListener mFocusChangeListener;
    protected View.OnTouchListener mItemTouchListener;

    public CalendarWeekAdapter(Context context, List list, ScheduleGroup group) {
        this(context, list, group, null);
    }

    public CalendarWeekAdapter(Context context, List list, ScheduleGroup group, GestureDetector gd) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = filterUserCalendarList(list, group);
        mGroup = group;
        // Both listeners receive this adapter, and one instance of each is shared by every cell;
        // gd is null when the three-argument constructor is used.
        mFocusChangeListener = new FocusSelectListener(this);
        mItemTouchListener = new GestureTouchListener(this, gd);
    }

    /**
     * Keeps only the users whose ID is found as a member of group, preserving order: users A, B, C
     * with only A and C in the group give [A, C]. src and group must be non-null and every element
     * must be a UserCalendar.
     */
    public List filterUserCalendarList(List src, ScheduleGroup group) {
        List ret = new ArrayList();

        Iterator itr = src.iterator();
        while (itr.hasNext()) {
            UserCalendar user = (UserCalendar) itr.next();
            Attendee member = group.getMemberFromId(user.getUserID());
            if (member != null) {
                ret.add(user);
            }
        }
        return ret;
    }

    /**
     * Maps a schedule status to a cell drawable; any status not listed here falls back to the none
     * drawable.
     */
    public final int getCellResourceId(int status) {
        switch (status) {
            case ScheduleDates.SCHEDULE_NONE:
                return DrawableIds.week_none;
            case ScheduleDates.SCHEDULE_AM:
                return DrawableIds.week_am;
            case ScheduleDates.SCHEDULE_PM:
                return DrawableIds.week_pm;
            case ScheduleDates.SCHEDULE_ALLDAY:
                return DrawableIds.week_allday;
            default:
                return DrawableIds.week_none;
        }
    }

    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    public DaySchedules getCurrentDayData() {
        if (mFocusPosition == UNDEFINED_POSITION && mFocusDayOfWeek == UNDEFINED_POSITION)
            return null;
        // The day schedule is looked up in the focused user's calendar list by the focused day
        // index.
        UserCalendar user = (UserCalendar) mList.get(mFocusPosition);
        return (DaySchedules) user.getCalendar().get(mFocusDayOfWeek);
    }

    public UserCalendar getCurrentUserCalendar() {
        UserCalendar ret = null;
        // With no focused row, a list of exactly one user still yields that user; otherwise the
        // result is null.
        if (mFocusPosition == UNDEFINED_POSITION) {
            if (mList.size() == 1) {
                ret = (UserCalendar) mList.get(0); // Userが一人の場合
            }
        } else {
            ret = (UserCalendar) mList.get(mFocusPosition);
        }
        return ret;
    }

    public int getFocusDayOfWeek() {
        return mFocusDayOfWeek;
    }

    public int getFocusWeek() {
        return mFocusPosition;
    }

    public Object getItem(int position) {
        return (mList == null || position >= mList.size()) ? null : mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup row = null;
        List calendarList = null;
        if (convertView == null)
            row = (ViewGroup) mInflater.inflate(LayoutIds.calendarweek_row, parent, false);
        else
            row = (ViewGroup) convertView;
        UserCalendar user = (UserCalendar) mList.get(position);
        calendarList = user.getCalendar();
        TextView userName = (TextView) row.findViewById(ViewIds.CalendarWeek_UserName);
        String name = user.getUserName();
        // A missing name is filled from the group member's name and stored on the UserCalendar, so
        // later redraws skip the lookup; if the user is not a member, null is returned instead of
        // a row.
        if (StringUtils.isEmpty(name)) {
            Attendee member = mGroup.getMemberFromId(user.getUserID());
            if (null == member) {
                return null;
            }
            user.setUserName(member.getUserName());
            name = member.getUserName();
        }
        userName.setText(name);

        ViewGroup calendar = (ViewGroup) row.findViewById(ViewIds.CalendarWeek_CalendarRow);
        int childCount = calendar.getChildCount();
        // One cell per child of the calendar row; the user's calendar list must have at least that
        // many entries, and index i stands for the same day for every user.
        for (int i = 0; i < childCount; i++) {
            DaySchedules schedule = (DaySchedules) calendarList.get(i);
            int state = schedule.getStatus();
            // An unknown status is computed once from the day's date and schedules and stored
            // back, so later redraws reuse it.
            if (state == ScheduleDates.SCHEDULE_UNKNOWN) {
                state = ScheduleDates.getSchedulesDayStatus(schedule.getDate(), schedule.getSchedulesData());
                schedule.setStatus(state);
            }
            TextView item = (TextView) calendar.getChildAt(i);
            item.setOnFocusChangeListener(mFocusChangeListener);
            item.setOnTouchListener(mItemTouchListener);
            // Recycled rows keep their cell tags, so the existing ItemTag is updated with the new
            // row and day instead of creating another.
            ItemTag tag = (ItemTag) item.getTag();
            if (tag == null)
                item.setTag(new ItemTag(position, i));
            else
                tag.update(position, i);
            item.setBackgroundResource(getCellResourceId(state));
            // Focus is cleared on each cell and requested again only on the cell matching the
            // saved focus, so a recycled cell does not keep focus from another row.
            item.clearFocus();
            // フォーカス位置の項目にフォーカスを戻す
            if (mFocusPosition == position && mFocusDayOfWeek == i)
                item.requestFocus();
        }
        // ListView上での背景色の変更
        if (position % 2 == 0) {
            row.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            row.setBackgroundResource(DrawableIds.crmlist_odd);
        }
        return row;
    }

    public void setFocus(int position, int dayOfWeek) {
        mFocusPosition = position;
        mFocusDayOfWeek = dayOfWeek;
        this.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        mSelectListener = listener;
    }

    public void setUserCalendarList(List calendarData, ScheduleGroup group) {
        // Resets focus to the first row and the first day.
        setUserCalendarList(calendarData, group, 0, 0);
    }

    public void setUserCalendarList(List calendarData, ScheduleGroup group, int position, int dayOfWeek) {
        mGroup = group;
        mList = filterUserCalendarList(calendarData, group);
        // Focus indices are stored as given and not checked against the size of the filtered list.
        mFocusPosition = position;
        mFocusDayOfWeek = dayOfWeek;
        this.notifyDataSetChanged();
    }
}
