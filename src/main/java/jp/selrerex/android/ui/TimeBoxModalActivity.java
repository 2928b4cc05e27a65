/*
 * A modal date or date-and-time picker set up from Intent extras: title, mode and an initial
 * Calendar. With no initial value it picks a default, which is the end of today in date mode or
 * the next half or full hour otherwise. getCurrentValue rebuilds a Calendar from both pickers. The
 * done and back buttons go to TimeBoxModalOkListener and TimeBoxModalCancelListener, each given
 * this activity. Across save and restore, the picker value travels in a CalendarHolder kept by
 * mApplication under this class, not in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import jp.selrerex.android.data.state.CalendarHolder;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

/**
 * 日時入力ダイアログのActivity
 * 
 */
public class TimeBoxModalActivity extends TimerBaseActivity {

    public static final int UNDEFINED_DATE = -1;

    // 画面入力用のIntent引数キー
    public static final String TITLE_KEY = "TitleLabel";
    public static final String MODE_KEY = "Mode";
    public static final String INIT_VALUE = "InitValue";

    // 画面結果用のIntent返却値キー
    public static final String RESULT_KEY = "ResultCal";

    /**
     * MODE_DATETIME is the default; any other value hides the time picker, but only MODE_DATE gets
     * the end-of-day default.
     */
    public static final int MODE_DATE = 1;
    public static final int MODE_DATETIME = 2;

    private int mMode;

    // 日付・時刻の入力ピッカー
    DatePicker mDatePicker;
    TimePicker mTimePicker;

    /**
     * ピッカーの現在値をカレンダーで返す
     */
    final Calendar getCurrentValue() {
        // The time picker is read even while hidden in date mode, so the result carries whatever
        // time it holds, such as 23:59 from the default.
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int day = mDatePicker.getDayOfMonth();
        int hour = mTimePicker.getCurrentHour();
        int min = mTimePicker.getCurrentMinute();

        Calendar cal = Calendar.getInstance();

        // DatePicker months are zero-based like Calendar.MONTH, so no conversion is needed;
        // seconds are forced to 0, so a 23:59:59 default comes back as 23:59:00.
        cal.set(year, month, day, hour, min, 0);
        // Calendar.getInstance carries the current milliseconds, so they are cleared to make equal
        // picker values give equal calendars.
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 渡されたカレンダーで、ピッカーの値を変える
     * 
     * @param value 設定するカレンダー(nullの場合は何もしない)
     */
    private void updateValue(Calendar value) {

        // A null value leaves both pickers showing whatever they already hold.
        if ((value != null)) {
            int year = value.get(Calendar.YEAR);
            int month = value.get(Calendar.MONTH);
            int day = value.get(Calendar.DAY_OF_MONTH);

            mDatePicker.updateDate(year, month, day);

            int hour = value.get(Calendar.HOUR_OF_DAY);
            int min = value.get(Calendar.MINUTE);

            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(min);
        }
    }

    /**
     * 生成
     */
    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(LayoutIds.timebox_modal);
        setInstanceDataName();

        Intent intent = getIntent();

        String title = intent.getStringExtra(TITLE_KEY);
        mMode = intent.getIntExtra(MODE_KEY, MODE_DATETIME);
        // タイムスタンプ
        Calendar initialValue = (Calendar) intent.getSerializableExtra(
                        INIT_VALUE);

        // nullの場合は、現在時刻セット
        if (initialValue == null) {
            initialValue = Calendar.getInstance();

            if (mMode == MODE_DATE) {
                // 日付の場合は23:59:59.000で設定
                initialValue.set(Calendar.HOUR_OF_DAY, 23);
                initialValue.set(Calendar.MINUTE, 59);
                initialValue.set(Calendar.SECOND, 59);
                initialValue.set(Calendar.MILLISECOND, 000);
            } else {

                // 0-30分は30分、31-59分は次の時間の0分、と時間で端数がでないように調整
                if (initialValue.get(Calendar.MINUTE) <= 30) {
                    initialValue.set(Calendar.MINUTE, 30);
                } else {
                    initialValue.add(Calendar.HOUR_OF_DAY, 1);
                    initialValue.set(Calendar.MINUTE, 0);
                }

                initialValue.set(Calendar.SECOND, 0);
                initialValue.set(Calendar.MILLISECOND, 0);
            }
        }


        // タイトル設定
        TextView tv = (TextView) findViewById(IdRes.TimeBoxModal_Title);
        tv.setText(title);

        mDatePicker = (DatePicker) findViewById(IdRes.TimeBoxModal_DatePicker);
        mTimePicker = (TimePicker) findViewById(IdRes.TimeBoxModal_TimePicker);

        // The time picker is hidden for any mode other than MODE_DATETIME; when shown it uses
        // 24-hour display.
        if (mMode != MODE_DATETIME) {
            mTimePicker.setVisibility(View.GONE);
        } else {
            mTimePicker.setIs24HourView(true);
        }

        // 日時セット
        updateValue(initialValue);

        // Modalバーのボタンイベント設定
        Button btn = (Button) findViewById(IdRes.TimeBoxModal_Navigation)
                        .findViewById(IdRes.Navigation_BackBtn);
        btn.setOnClickListener(new TimeBoxModalCancelListener(this));

        btn = (Button) findViewById(IdRes.TimeBoxModal_Navigation)
                        .findViewById(IdRes.Navigation_DoneBtn);
        btn.setOnClickListener(new TimeBoxModalOkListener(this));

        // ツールバー削除
        this.killToolbar();
    }

    /**
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle instance) {
        super.onRestoreInstanceState(instance);

        // Restore runs after onCreate, so the saved value replaces the one taken from the Intent;
        // it expects onSaveInstanceState to have stored a holder first.
        CalendarHolder holder = (CalendarHolder) mApplication.restoreInstance(this.getClass());
        Calendar result = holder.getCalendar();
        updateValue(result);
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // 日付は保持しておく
        CalendarHolder holder = new CalendarHolder();
        // Captures both pickers, including a hidden time picker, with seconds and milliseconds
        // zeroed.
        holder.setCalendar(getCurrentValue());
        mApplication.saveInstance(this.getClass(), holder);

        super.onSaveInstanceState(outState);
    }
}
