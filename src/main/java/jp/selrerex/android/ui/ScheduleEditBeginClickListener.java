/*
 * Opens the time picker modal for the schedule start, with the label as its title and
 * RESULT_FOR_BEGIN as the request code.
 */
package jp.selrerex.android.ui;

import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditBeginClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditBeginClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 開始日時をタップ
        String title = activity.getString( StringIds2.Schedule_Begin );
        Calendar begin = activity.mData.getBegin();

        // With no start set, the default is the next half-hour mark with seconds cleared: 10:12
        // becomes 10:30, and 10:45 becomes 11:00.
        if ( begin == null )
        {
            // 存在しない場合は適当な日付を設定

            // 現在のカレンダーを取得
            begin = Calendar.getInstance();
            begin.set( Calendar.SECOND, 0 );
            begin.set( Calendar.MILLISECOND, 0 );
            if ( begin.get( Calendar.MINUTE ) < 30 )
            {
                begin.set( Calendar.MINUTE, 30 );
            }
            else
            {
                begin.set( Calendar.MINUTE, 0 );
                // add on HOUR_OF_DAY carries into the next day, so 23:40 becomes 00:00 the
                // following day.
                begin.add( Calendar.HOUR_OF_DAY, 1 );
            }
        }

        activity.showTimeBoxModal( title, begin, ScheduleEditActivity.RESULT_FOR_BEGIN );
    }
}
