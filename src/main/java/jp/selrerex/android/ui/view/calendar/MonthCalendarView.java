/*
 * Builds a month grid of week rows from an inflated layout and fills its cells from a schedule
 * index. The constructor inflates the layout, caches six rows and wires the previous and next
 * buttons to the hosting activity; initMonthView then rewrites the cells for one month, and the
 * listener setters give one listener to every cell. Each row child is expected to be a FrameLayout
 * whose first child is a CalendarCell.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.schedule.DaySchedules;

/**
 * 月カレンダー表示
 */
public class MonthCalendarView extends CalendarMonthView {

    private ImageButton mNextButton;

    private ImageButton mPrevButton;

    /**
     * Supplies each day's schedules to initMonthView; while null, that method returns without
     * drawing.
     */
    private ScheduleIndexMap mScheduleIndex;

    private GestureDetector mGestureDetector;

    /**
     * コンストラクタ。
     */
    public MonthCalendarView(Context context, ViewGroup rootView,
                             boolean isPortrait, ScheduleIndexMap scheduleIndex,
                             GestureDetector gestureDetector) {
        long time = PerformanceTimer.start();

        this.mContext = context;
        this.mPortrait = isPortrait;
        this.mScheduleIndex = scheduleIndex;
        this.mGestureDetector = gestureDetector;

        // 画面描画
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so mRootView is not added to rootView here.
        mRootView = (ViewGroup) inflater.inflate(LayoutIds.calendar_monthview_ux,
                rootView, false);

        // 行のカレンダー部品をキャッシュ
        mWeeks[0] = (TableRow) mRootView.findViewById(ViewIds.Row1_Calendar_Ux_Main);
        mWeeks[1] = (TableRow) mRootView.findViewById(ViewIds.Row2_Calendar_Ux_Main);
        mWeeks[2] = (TableRow) mRootView.findViewById(ViewIds.Row3_Calendar_Ux_Main);
        mWeeks[3] = (TableRow) mRootView.findViewById(ViewIds.Row4_Calendar_Ux_Main);
        mWeeks[4] = (TableRow) mRootView.findViewById(ViewIds.Row5_Calendar_Ux_Main);
        mWeeks[5] = (TableRow) mRootView.findViewById(ViewIds.Row6_Calendar_Ux_Main);

        // 先月ボタン
        mPrevButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Prev);
        // The click listeners keep this view so they can reach its context as the month activity.
        mPrevButton.setOnClickListener(new PrevMonthClickListener2(this));

        // 次月ボタン
        mNextButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Next);
        mNextButton.setOnClickListener(new NextMonthClickListener2(this));

        PerformanceTimer.end(time);
    }

    /*
     * 表示するカレンダーを初期化する
     */
    @Override
    public void initMonthView(Calendar baseCal, ScheduleIndexMap scheduleIndex,
                              int targetId, int imageId, int indexId) {
        // baseCal is expected to be the first day of the month: the lead-in count and the last-day
        // date are both derived from it.
        long time = PerformanceTimer.start();

        // アプリケーション実行時の状態が、カレンダーの必要な状態ではない場合、実行しない
        if (mScheduleIndex == null) {
            // Returns before touching any cell, so whatever was drawn before stays on screen.
            return;
        }

        // 基準となる当月1日が日曜日の場合、0、月曜日の場合は1を表す。
        int startDay = baseCal.get(Calendar.DAY_OF_WEEK) - 1;
        // The clone keeps baseCal unchanged; one month ahead then one day back gives the last day,
        // e.g. June 1 to July 1 to June 30.
        Calendar lastCal = (Calendar) baseCal.clone();
        lastCal.add(Calendar.MONTH, 1);
        lastCal.add(Calendar.DATE, -1);

        // 年月の表示
        String dateTimeText = String.format(
                mContext.getString(StringRes.Calendar_MonthName), baseCal.get(Calendar.YEAR),
                baseCal.get(Calendar.MONTH) + 1);
        TextView dateTimeTextView = (TextView) mRootView.findViewById(
                ViewIds.DateTime_Calendar_Ux_Top);
        dateTimeTextView.setText(dateTimeText);

        // 最初の日曜日の前の欠けている所を埋める
        for (int i = 0; i < startDay; i++) {
            FrameLayout container = (FrameLayout) mWeeks[0].getChildAt(i);

            // スケジュールなし
            CalendarCell cell = (CalendarCell) container.getChildAt(0);
            // Lead-in cells are given baseCal as their date, false and no schedule data.
            cell.initializeView(container, baseCal, false, null);
        }

        // tempCal steps one day per cell from the 1st, and startDay carries the column across
        // rows: the first row begins at the lead-in column, later rows at 0.
        Calendar tempCal = (Calendar) baseCal.clone();
        boolean exit = false;
        int weekIndex = 0;
        for (weekIndex = 0; weekIndex < mWeeks.length; weekIndex++) {
            // 一週間分カレンダーを更新する(終了時は最終日の曜日が残る)
            for (; startDay < 7; startDay++) {
                // 日付が合うものの予定を書き込む
                DaySchedules daySchedule = mScheduleIndex.getDayData(tempCal);
                // 日付、スケジュール情報を設定
                FrameLayout container = (FrameLayout) mWeeks[weekIndex].getChildAt(startDay);

                CalendarCell cell = (CalendarCell) container.getChildAt(0);
                cell.initializeView(container, tempCal, true, daySchedule);

                // 終了判定
                if (tempCal.equals(lastCal) || tempCal.after(lastCal)) {
                    exit = true;
                    // Breaking before the increment leaves startDay on the last day's column,
                    // which the trailing fill starts from.
                    break;
                }
                // 日付を+1
                tempCal.add(Calendar.DATE, 1);
            }
            // Each row that received dates is made visible.
            mWeeks[weekIndex].setVisibility(View.VISIBLE);

            // 終了判定
            if (exit == true) {
                // weekIndex stays on the row holding the last day; the loops below work from it.
                break;
            }
            // 次のカレンダー部品一週間分は日曜日スタートに設定する
            startDay = 0;
        }

        // 当月最後の日から土曜日までの欠けている所を埋める
        for (int i = startDay + 1; i < 7; i++) {
            // Trailing columns run from startDay + 1 to 6, columns 5 and 6 of row 4 in the example
            // above; a month ending on Saturday leaves startDay at 6 and fills none.
            FrameLayout container = (FrameLayout) mWeeks[weekIndex].getChildAt(i);

            // スケジュールなし
            CalendarCell cell = (CalendarCell) container.getChildAt(0);
            cell.initializeView(container, baseCal, false, null, null);
        }

        // 上記処理で更新された最終行より後の行を消す
        for (int i = (weekIndex + 1); i < mWeeks.length; i++) {
            // 7日分消す
            for (int j = 0; j < 7; j++) {
                // Every row below the last used one, row 5 in the example, has all seven cells
                // reset with baseCal and no schedules.
                FrameLayout container = (FrameLayout) mWeeks[i].getChildAt(j);

                // スケジュールなし
                CalendarCell cell = (CalendarCell) container.getChildAt(0);
                cell.initializeView(container, baseCal, false, null, null);
            }
        }

        PerformanceTimer.end(time);
    }

    /*
     * 当日ダイアログリスナー設定
     */
    public void setOnDaySelectedEventListener(DaySelectListener listener) {
        // Each row child is a FrameLayout wrapping the CalendarCell, so the listener is set on the
        // cell, not the container.
        long time = PerformanceTimer.start();

        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout container = (FrameLayout) row.getChildAt(i);

                // Viewを取得
                CalendarCell cell = (CalendarCell) container.getChildAt(0);
                // 値を設定
                cell.setOnDaySelectedEventListener(listener);
            }
        }

        PerformanceTimer.end(time);
    }

    /*
     * フォーカスの変化リスナーを設定する
     * @see jp.selrerex.android.ui.view.CalendarMonthView#setOnFocusChangeListener(android.view.View.OnFocusChangeListener)
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // The listener is set on each cell through the same row walk; cells created after this
        // call do not get it.
        long time = PerformanceTimer.start();

        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout container = (FrameLayout) row.getChildAt(i);

                // Viewを取得
                CalendarCell cell = (CalendarCell) container.getChildAt(0);
                // 値を設定
                cell.setOnFocusChangeListener(listener);
            }
        }

        PerformanceTimer.end(time);
    }

    /*
     * タッチリスナーを設定する
     * @see jp.selrerex.android.ui.view.CalendarMonthView#setOnTouchListener(android.view.View.OnTouchListener)
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // One listener instance is shared by all cells, so it has to tell cells apart by the view
        // it receives.
        long time = PerformanceTimer.start();

        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout container = (FrameLayout) row.getChildAt(i);

                // Viewを取得
                CalendarCell cell = (CalendarCell) container.getChildAt(0);
                // 値を設定
                cell.setOnTouchListener(listener);
            }
        }

        PerformanceTimer.end(time);
    }
}
