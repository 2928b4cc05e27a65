/*
 * Opens the time picker modal for the schedule end, with the label as its title and RESULT_FOR_END
 * as the request code.
 */
package jp.selrerex.android.ui;

import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditEndClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditEndClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 終了日時をタップ
        String title = activity.getString( StringIds2.Schedule_End );
        Calendar end = activity.mData.getEnd();

        // Without an end, it starts from the start time, or from now if there is none. It then
        // rounds to one hour past the next half-hour mark: 10:12 gives 11:30, and 10:45 gives
        // 12:00.
        if ( end == null )
        {
            // 存在しない場合は開始日時の1時間後を設定

            Calendar begin = activity.mData.getBegin();
            if ( begin == null )
                end = Calendar.getInstance();
            else
                // 開始日時のカレンダーを取得
                end = ( Calendar )begin.clone();

            end.set( Calendar.SECOND, 0 );
            end.set( Calendar.MILLISECOND, 0 );
            if ( end.get( Calendar.MINUTE ) < 30 )
            {
                end.set( Calendar.MINUTE, 30 );
                end.add( Calendar.HOUR_OF_DAY, 1 );
            }
            else
            {
                end.set( Calendar.MINUTE, 0 );
                end.add( Calendar.HOUR_OF_DAY, 2 );
            }
        }

        activity.showTimeBoxModal( title, end, ScheduleEditActivity.RESULT_FOR_END );
    }
}
