/*
 * Array adapter for a day's schedule list that draws two kinds of rows: MessageItem entries show
 * their text in the layout each item names, while other Schedule2 entries show a period line,
 * subject and place in the layout given to the constructor. The context must be an Activity, since
 * inflation and the period string both go through it.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.schedule.Schedule2;

public class ScheduleListAdapter extends ArrayAdapter<Schedule2> {
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * The same list passed to the superclass, so the rows getView draws match the count the
     * adapter reports.
     */
    private List<Schedule2> mData;

    public ScheduleListAdapter(Context context, int layoutResourceId, List<Schedule2> data) {
        super(context, layoutResourceId, data);
        mContext = context;
        mData = data;
        mLayoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Schedule2 listData = mData.get(position);

        // A message row returns here, before any Schedule2 date fields are read.
        if (listData instanceof MessageItem) {
            MessageItem item = (MessageItem) listData;
            if (convertView == null) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(
                        item.getLayoutId(), parent, false);
            }
            TextView messageView = (TextView) convertView
                    .findViewById(ViewIds.CalendarMonth_Day_Message);
            messageView.setText(item.getMessgae());
            return convertView;
        }

        if (!(listData instanceof MessageItem)) {
            // Only a missing view is inflated; a recycled view is filled as it is, so it must
            // already hold the date, title and place views.
            if (convertView == null) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(
                        mLayoutResourceId, parent, false);
            }
            // 日程部品に値を設定
            // 日にちの表示
            Calendar begin = listData.getBegin();
            // Calendar.MONTH is zero-based, hence + 1: a start of March 5, 09:30 gives 3, 5, 9 and
            // 30.
            int beginMonth = begin.get(Calendar.MONTH) + 1;
            int beginDay = begin.get(Calendar.DAY_OF_MONTH);
            int beginHour = begin.get(Calendar.HOUR_OF_DAY);
            int beginMinute = begin.get(Calendar.MINUTE);

            Calendar end = listData.getEnd();
            int endMonth = end.get(Calendar.MONTH) + 1;
            int endDay = end.get(Calendar.DAY_OF_MONTH);
            int endHour = end.get(Calendar.HOUR_OF_DAY);
            int endMinite = end.get(Calendar.MINUTE);

            // 日付(From~To)
            TextView dateRange = (TextView) convertView
                    .findViewById(ViewIds.CalendarMonth_DaySelect_DateRange);
            // The period format gets eight integers in order: start month, day, hour and minute,
            // then the same four for the end.
            String dateString = String.format(((Activity) mContext).getResources().getString(
                    StringRes.Schedule_PeriodLabel), beginMonth, beginDay, beginHour, beginMinute,
                    endMonth, endDay, endHour, endMinite);

            // 日付(From~To)
            dateRange.setText(dateString);

            // タイトル
            TextView title = (TextView) convertView
                    .findViewById(ViewIds.CalendarMonth_DaySelect_Title);
            title.setText(listData.getSubject());

            // 場所
            TextView place = (TextView) convertView
                    .findViewById(ViewIds.CalendarMonth_DaySelect_Place);
            place.setText(listData.getPlace());

        }

        return convertView;
    }
}
