/*
 * Renders one day of a month grid: a date number coloured by weekday, a background tinted by the
 * day's load status and by focus, up to ten schedule rows marked morning, afternoon or both, a
 * spinning progress icon, and a list dialog of the day's schedules. Each initializeView overload
 * builds or takes a CalendarDay and passes it to renderView. renderView inflates the layout once,
 * then rewrites text, tags, focusability, colours and schedule rows on every call. Focus changes
 * and stopAnimation repaint backgrounds from the CalendarDay that renderView stored.
 * setFixedLayout must run before the first render, because layout params are set up only when the
 * cell first inflates.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

/**
 * カレンダー日付表示用カスタムビュー
 */
public class CalendarCell extends LinearLayout {

    /**
     * Context from the constructor, used for inflation, new schedule TextViews, strings and the
     * dialog.
     */
    private Context mContext;
    private ViewGroup mContainer;
    private TextView mDateTextView;
    private LinearLayout mContentLinearLayout;
    private ImageView mAnimationImageView;
    /**
     * Status source for every background colour choice; null marks a blank cell that is painted
     * white. Assigned only in renderView.
     */
    private CalendarDay mCalendarDay;
    /**
     * Schedules behind both the row list and the dialog; null leaves the content area empty and
     * stops the dialog from opening.
     */
    private DaySchedules mSchedulesDayData;
    /**
     * Clone of the date passed to renderView; showDayDialog reads its month and day for the dialog
     * title.
     */
    private Calendar mTargetDay;
    private Calendar mTargetMonth;
    private boolean mInRange;
    /**
     * Holds what inflate returned on the first render, which with attachToRoot true is the
     * container itself, so later lookups search the container; non-null means the child views are
     * already bound.
     */
    private View mRootView;
    /**
     * Size from setFixedLayout, -1 until it is called; the fixed-layout branch in renderView needs
     * both values to be positive.
     */
    private int mFixedWidth = -1;
    private int mFixedHeight = -1;
    /**
     * Dialog from the most recent showDayDialog call, replaced on each call and null before the
     * first one.
     */
    public AlertDialog alertDialog;

    public CalendarCell(final Context context) {
        super(context);
        long start = PerformanceTimer.start();
        mContext = context;
        mCalendarDay = null;
        PerformanceTimer.end(start);
    }

    public CalendarCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        long start = PerformanceTimer.start();
        mContext = context;
        mCalendarDay = null;
        PerformanceTimer.end(start);
    }

    /**
     * Set by setOnDaySelectedEventListener; package-private, so other classes in this package can
     * read it.
     */
    DaySelectListener mOnDaySelectedEventListener;

    /**
     * カレンダーのレイアウトにセットするレイアウト
     * 
     * @param container
     * @param setDate
     * @param isInRange
     * @param schedulesData
     * @param calendarDayData
     */
    private void renderView(final ViewGroup container, final Calendar setDate,
            final boolean isInRange, final DaySchedules schedulesData,
            final CalendarDay calendarDayData) {
        long start = PerformanceTimer.start();
        // Fields are assigned before any drawing because setBackgroundByStatus, called further
        // down, reads mCalendarDay rather than the parameter.
        mSchedulesDayData = schedulesData;
        mContainer = container;
        mCalendarDay = calendarDayData;
        // Inflation and view lookup happen once per cell; later calls reuse the views and only
        // refresh their contents, so a different container or fixed size passed after the first
        // call does not change the layout.
        if (mRootView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRootView = inflater.inflate(LayoutIds.calendar_cell, mContainer, true);
            mDateTextView = (TextView) mRootView
                    .findViewById(ViewIds.CalendarUX_MonthViewItemDate);
            mContentLinearLayout = (LinearLayout) mRootView
                    .findViewById(ViewIds.CalendarUX_MonthViewItems);
            mAnimationImageView = (ImageView) mRootView
                    .findViewById(ViewIds.CalendarUX_Animation);

            // The fixed branch keeps the content area's params as inflated; the other branch makes
            // it match its parent.
            if ((mFixedWidth > 0) && (mFixedHeight > 0)) {
                // 固定レイアウト
                LinearLayout.LayoutParams contentLinearLayoutParams = (LinearLayout.LayoutParams) mContentLinearLayout
                        .getLayoutParams();
                mContentLinearLayout.setLayoutParams(contentLinearLayoutParams);
            } else {
                // 自動調節
                LinearLayout.LayoutParams contentLinearLayoutParams = (LinearLayout.LayoutParams) mContentLinearLayout
                        .getLayoutParams();
                // The content area fills the space its parent gives it, so it follows the
                // container's size after every layout pass.
                contentLinearLayoutParams.width = AndroidDeviceHelper.VG_MATCH_PARENT;
                contentLinearLayoutParams.height = AndroidDeviceHelper.VG_MATCH_PARENT;
                mContentLinearLayout.setLayoutParams(contentLinearLayoutParams);
            }
        }

        mTargetMonth = setDate;
        // mTargetMonth keeps the caller's object, which CalendarMonthView advances by a day right
        // after this call; the clone keeps the date that the dialog title uses.
        mTargetDay = (Calendar) mTargetMonth.clone();
        mInRange = isInRange;
        // In-range cells carry a cloned date tag and can take focus; blank cells carry no tag and
        // cannot take focus, so focus navigation skips them.
        if (mInRange) {
            this.setTag(setDate.clone());
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
        } else {
            this.setTag(null);
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
        }
        // 日付の描画
        String textDay = (mInRange) ? String.valueOf(mTargetMonth
                .get(Calendar.DAY_OF_MONTH)) : "";

        mDateTextView.setText(textDay);

        // 曜日により色のセット
        switch (mTargetMonth.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                PerformanceTimer.debug("SUNDAY");
                mDateTextView.setTextColor(Color.rgb(255, 0, 0));
                break;
            case Calendar.SATURDAY:
                PerformanceTimer.debug("SATURDAY");
                mDateTextView.setTextColor(Color.rgb(0, 0, 255));
                break;
            default:
                PerformanceTimer.debug("OTHER");
                mDateTextView.setTextColor(Color.rgb(0, 0, 0));
        }

        // 背景色のセット
        if (mCalendarDay == null) {
            mDateTextView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else if (mCalendarDay != null && !isFocused()) {
            switch (mCalendarDay.getStatus()) {
                case CalendarDay.STATUS_NOT_YET:
                    mDateTextView.setBackgroundColor(Color.argb(255, 212, 239,
                            252));
                    break;
                case CalendarDay.STATUS_PART_OF:
                    mDateTextView.setBackgroundColor(Color.argb(255, 212, 239,
                            252));
                    break;
                default:
                    mDateTextView.setBackgroundColor(Color.argb(255, 255, 255,
                            255));
            }
        } else if (isFocused()) {
            switch (mCalendarDay.getStatus()) {
                case CalendarDay.STATUS_NOT_YET:
                case CalendarDay.STATUS_PART_OF:
                    mDateTextView.setBackgroundColor(Color.argb(255, 212, 239,
                            252));
                    break;
                default:
                    mDateTextView.setBackgroundColor(Color.argb(255, 251, 211,
                            210));
            }
        }
        // The content area gets the same status and focus choice through the shared helper.
        this.setBackgroundByStatus(mContentLinearLayout);
        // itemを一旦クリア
        mContentLinearLayout.removeAllViews();
        // レイアウト
        TextView scheduleData;
        if (mSchedulesDayData != null) {
            List<Schedule2> schedulesDataList = mSchedulesDayData
                    .getSchedulesData();
            // At most ten rows are shown, while showDayDialog hands the full list to its adapter.
            for (int i = 0; (i < schedulesDataList.size()) && (i < 10); i++) {
                Schedule2 scheduleList = schedulesDataList.get(i);
                scheduleData = new TextView(mContext);
                scheduleData.setLayoutParams(new ViewGroup.LayoutParams(
                        AndroidDeviceHelper.VG_MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scheduleData.setText(scheduleList.getSubject());
                // Begin and end become minutes from midnight and are compared with 720, which is
                // 12:00. For example, 09:30–11:00 gives 570 and 660 (morning), 13:00–14:00 gives
                // 780 (afternoon), and 09:30–13:00 gives 570 and 780 (both). Only the hour and
                // minute are read.
                int beginTime = (scheduleList.getBegin().get(Calendar.HOUR_OF_DAY) * 60)
                        + scheduleList.getBegin().get(Calendar.MINUTE);
                int endTime = (scheduleList.getEnd().get(Calendar.HOUR_OF_DAY) * 60)
                        + scheduleList.getEnd().get(Calendar.MINUTE);
                if ((beginTime < 720) && (endTime <= 720)) {
                    // 午前のみ
                    scheduleData
                            .setBackgroundDrawable(getResources().getDrawable(
                                    DrawableIds.bg_ux_cellitem_am));
                } else if (beginTime >= 720) {
                    // 午後のみ
                    scheduleData
                            .setBackgroundDrawable(getResources().getDrawable(
                                    DrawableIds.bg_ux_cellitem_pm));
                } else {
                    // 午前から午後にまたがる
                    scheduleData
                            .setBackgroundDrawable(getResources().getDrawable(
                                    DrawableIds.bg_ux_cellitem_ampm));
                }
                // Rows are single-line white 10dip text, cut with an ellipsis at the end.
                scheduleData.setTextColor(Color.rgb(255, 255, 255));
                scheduleData.setMaxLines(1);
                scheduleData.setPadding(1, 1, 1, 1);
                scheduleData.setEllipsize(TextUtils.TruncateAt.END);
                scheduleData.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mContentLinearLayout.addView(scheduleData);
            }
        }
        PerformanceTimer.end(start);
    }

    /**
     * ステータスに応じて背景色を設定する
     * 
     * @param daySchedules
     */
    private void setBackgroundByStatus(LinearLayout daySchedules) {
        long start = PerformanceTimer.start();

        // With a null day, the cell's own background resource is removed and the target is painted
        // white. When the target is this cell, as from stopAnimation, the white colour takes the
        // place of the removed resource.
        if (mCalendarDay == null) {
            this.setBackgroundResource(0);
            daySchedules.setBackgroundColor(Color.argb(255, 255, 255, 255));
            PerformanceTimer.end(start);
            return;
        }
        // When focused, not-yet and partial statuses get the light blue tint and the rest pink;
        // the early return keeps the unfocused mapping below from overriding this.
        if (this.isFocused()) {
            switch (mCalendarDay.getStatus()) {
                case CalendarDay.STATUS_NOT_YET:
                case CalendarDay.STATUS_PART_OF:
                    daySchedules.setBackgroundColor(Color.argb(255, 212, 239,
                            252));
                    break;
                default:
                    daySchedules.setBackgroundColor(Color.argb(255, 251, 211,
                            210));
            }
            PerformanceTimer.end(start);
            return;
        }
        // When unfocused, not-yet and partial statuses get the light blue tint and every other
        // status white.
        switch (mCalendarDay.getStatus()) {
            case CalendarDay.STATUS_NOT_YET:
                daySchedules
                        .setBackgroundColor(Color.argb(255, 212, 239, 252));
                break;
            case CalendarDay.STATUS_PART_OF:
                daySchedules
                        .setBackgroundColor(Color.argb(255, 212, 239, 252));
                break;
            default:
                daySchedules
                        .setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        PerformanceTimer.end(start);
    }

    /**
     * ダイアログで一覧表示
     */
    private void showDayDialog() {
        long start = PerformanceTimer.start();

        // A cell rendered with no DaySchedules, such as a blank cell, opens no dialog.
        if (null == mSchedulesDayData) {
            return;
        }
        // The dialog opens when there are schedules or the data reports that more exist; with
        // neither, the method returns without showing anything.
        if (mSchedulesDayData.isMore()
                || (mSchedulesDayData.getSchedulesData().size() > 0)) {
            List dialogData;
            // An empty list with the more flag gets a fresh Vector holding one message row, so the
            // schedule list itself is not changed; a non-empty list goes to the adapter as it is.
            if (mSchedulesDayData.getSchedulesData().size() <= 0) {
                dialogData = new Vector<Object>();
            } else {
                dialogData = mSchedulesDayData.getSchedulesData();
            }
            if (mSchedulesDayData.isMore() && dialogData.size() <= 0) {
                dialogData.add(new MessageItem(
                        LayoutIds.calendar_hasmore_dialogitem, mContext
                                .getString(StringRes.Schedule_MoreData)));
            }
            // データ用
            ScheduleListAdapter scheuleListAdapter = new ScheduleListAdapter(
                    mContext, LayoutIds.calendar_dialogitem, dialogData);
            ListView listView = new ListView(mContext);
            listView.setAdapter(scheuleListAdapter);
            // The click listener gets the same list the adapter shows, so clicked positions match
            // the rows.
            listView.setOnItemClickListener(new DayItemClickListener(this,
                    dialogData));
            // Calendar.MONTH is zero-based, hence the +1; for March 5 the format string receives 3
            // and 5.
            String title = String.format(mContext.getResources().getString(
                    StringRes.Schedule_Today), mTargetDay.get(Calendar.MONTH) + 1,
                    mTargetDay.get(Calendar.DATE));
            // show() both displays the dialog and returns it; the cancel listener receives this
            // cell.
            alertDialog = new AlertDialog.Builder(mContext)//
                    .setView(listView)//
                    .setTitle(title)//
                    .setNegativeButton(
                            mContext.getResources().getString(
                                    StringRes.NetDialog_CancelLabel),
                            new CancelDialogClickListener(this))//
                    .show();
            PerformanceTimer.end(start);
        }
    }

    public CalendarDay getCalendarDay() {
        return mCalendarDay;
    }

    /**
     * Delegates to View, so it returns the top of the window's view hierarchy, not the mRootView
     * field.
     */
    @Override
    public View getRootView() {
        return super.getRootView();
    }

    /**
     * 初期化
     */
    public void initializeView(final ViewGroup container, final Calendar setDate,
            final boolean isInRange, final DaySchedules schedulesData) {
        long start = PerformanceTimer.start();

        // The new CalendarDay is marked STATUS_GOT, so its colours follow the default branches:
        // white when unfocused and pink when focused.
        CalendarDay calendarDayData = new CalendarDay(setDate);
        calendarDayData.setStatus(CalendarDay.STATUS_GOT);
        renderView(container, setDate, isInRange, schedulesData,
                calendarDayData);

        PerformanceTimer.end(start);
    }

    // 初期化
    public void initializeView(final ViewGroup container, final Calendar setDate,
            final boolean isInRange, final DaySchedules schedulesData,
            final CalendarDay calendarDayData) {
        long start = PerformanceTimer.start();

        renderView(container, setDate, isInRange, schedulesData,
                calendarDayData);

        PerformanceTimer.end(start);
    }

    /**
     * 初期化
     */
    public void initializeViewWithSchedulesDayData(final ViewGroup container,
            final Calendar setDate, final boolean isInRange,
            final DaySchedules schedulesData, final DaySchedules schedulesDayData) {
        long start = PerformanceTimer.start();

        // Here the CalendarDay takes its date and schedules from the second DaySchedules, while
        // the first one supplies the rows and the dialog. Its status stays as the CalendarDay
        // constructor sets it.
        CalendarDay calendarDayData = new CalendarDay(schedulesDayData
                .getDate());
        calendarDayData.setScheudles(schedulesDayData.getSchedulesData());
        renderView(container, setDate, isInRange, schedulesData,
                calendarDayData);

        PerformanceTimer.end(start);
    }

    // フォーカスチェンジ
    @Override
    public void onFocusChanged(final boolean gainFocus, final int direction,
            final Rect previouslyFocusedRect) {
        long start = PerformanceTimer.start();

        // Pink on gain and transparent (alpha 0) on loss by default; not-yet and partial statuses
        // keep the light blue tint in both cases, and a null day keeps the default. Both views are
        // painted before super runs the usual focus handling, including any OnFocusChangeListener.
        int color = (gainFocus) ? Color.argb(255, 251, 211, 210) : Color.argb(
                0, 0, 0, 51);
        if (mCalendarDay != null) {
            switch (mCalendarDay.getStatus()) {
                case CalendarDay.STATUS_NOT_YET:
                case CalendarDay.STATUS_PART_OF:
                    color = Color.argb(255, 212, 239, 252);
                    break;
            }
        }
        mDateTextView.setBackgroundColor(color);
        mContentLinearLayout.setBackgroundColor(color);

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        PerformanceTimer.end(start);
    }

    /**
     * 選択されたセルにフォーカスを設定し、ダイアログを表示する
     */
    public void requestFocusWithDialog() {
        long start = PerformanceTimer.start();

        // Focus is requested first so onFocusChanged repaints the cell before the dialog opens;
        // blank cells are not focusable and have no schedules, so neither step does anything for
        // them.
        this.requestFocus();

        // ダイアログ表示
        showDayDialog();

        PerformanceTimer.end(start);
    }

    public void setFixedLayout(final int width, final int height) {
        long start = PerformanceTimer.start();

        // These values are read only when renderView first inflates, so this call must come before
        // the first initializeView.
        mFixedWidth = width;
        mFixedHeight = height;

        PerformanceTimer.end(start);
    }

    public void setOnDaySelectedEventListener(
            final DaySelectListener onDaySelectedEventListener) {
        long start = PerformanceTimer.start();

        mOnDaySelectedEventListener = onDaySelectedEventListener;

        PerformanceTimer.end(start);
    }

    /**
     * プログレス表示を開始する
     */
    public void startAnimation() {
        long start = PerformanceTimer.start();

        // One full turn around the image's centre, repeated with no easing.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1000);// 1秒で一周
        animation.setRepeatCount(Animation.INFINITE);// 無限ループ
        animation.setInterpolator(new LinearInterpolator());

        mAnimationImageView.setImageResource(DrawableIds.ux_progress);
        mAnimationImageView.startAnimation(animation);

        PerformanceTimer.end(start);
    }

    /**
     * プログレス表示を終了する
     */
    public void stopAnimation() {
        long start = PerformanceTimer.start();

        // After the spinner is cleared, setBackgroundByStatus(this) colours the whole cell by
        // status and focus, not only the content area.
        mAnimationImageView.clearAnimation();
        mAnimationImageView.setImageResource(0);

        // 背景色を設定する
        setBackgroundByStatus(this);

        PerformanceTimer.end(start);
    }

}
