/*
 * Fills a six-row, seven-column month grid of CalendarCell views from a CalendarMonth, using
 * fields inherited from the calendar2 base class. It also hands listeners and a progress spinner
 * down to the cells. The constructor inflates the layout and binds the title, the six rows and the
 * previous and next buttons. initMonthView blanks the cells before day 1, renders each day that
 * has data with its schedules and an integer date tag on its frame, then blanks the rest of the
 * last week and any later rows. setProgressIconAnimation finds a day by that tag, so it works only
 * after initMonthView has tagged the grid.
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

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;

public class CalendarMonthView extends
		jp.selrerex.android.ui.view.calendar2.CalendarMonthView {

	/**
	 * When true, blank cells are made focusable after rendering; set only through the
	 * five-argument initMonthView and kept for later calls.
	 */
	private boolean mGalaho;
	/**
	 * Cell whose spinner was last started; it is stopped before another one starts.
	 */
	private CalendarCell mCurrentAnimationItem;
	private ImageButton mNextButton;
	private ImageButton mPrevButton;

	public CalendarMonthView(Context context, ViewGroup container,
			GestureDetector gestureDetector, CalendarMonthCache monthDataCache) {
		mContext = context;

		// インフレートする
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot false the tree is not added to container here; container only supplies
		// layout params.
		mRootView = (ViewGroup) inflater.inflate(
				LayoutIds.calendar_monthview_ux, container, false);

		// カレンダー表示定義
		mMonthTitle = (TextView) mRootView
				.findViewById(ViewIds.DateTime_Calendar_Ux_Top);
		mWeeks[0] = (TableRow) mRootView
				.findViewById(ViewIds.Row1_Calendar_Ux_Main);// row1
		mWeeks[1] = (TableRow) mRootView
				.findViewById(ViewIds.Row2_Calendar_Ux_Main);// row2
		mWeeks[2] = (TableRow) mRootView
				.findViewById(ViewIds.Row3_Calendar_Ux_Main);// row3
		mWeeks[3] = (TableRow) mRootView
				.findViewById(ViewIds.Row4_Calendar_Ux_Main);// row4
		mWeeks[4] = (TableRow) mRootView
				.findViewById(ViewIds.Row5_Calendar_Ux_Main);// row5
		mWeeks[5] = (TableRow) mRootView
				.findViewById(ViewIds.Row6_Calendar_Ux_Main);// row6

		// 移動ボタン定義
		mPrevButton = (ImageButton) mRootView
				.findViewById(ViewIds.Btn_Calendar_Ux_Prev);
		mPrevButton.setOnClickListener(new PrevMonthClickListener(this));
		mNextButton = (ImageButton) mRootView
				.findViewById(ViewIds.Btn_Calendar_Ux_Next);
		mNextButton.setOnClickListener(new NextMonthClickListener(this));
	}

	/**
	 * プログレス表示する場合は、アニメーションのアイコンをクリアする。
	 */
	private void clearProgressIconImageView() {
		// すでにProgressIconが存在していたら終了
		if (mCurrentAnimationItem != null) {
			mCurrentAnimationItem.stopAnimation();
		}
	}

	@Override
	public void clearProgressIconAnimation() {
		clearProgressIconImageView();
	}

	@Override
	public void initMonthView(CalendarMonth calendarMonthData, int position,
			int width, int height) {
		Calendar beginningOfMonth = calendarMonthData.createBeginningOfMonth();
		Calendar endOfMonth = calendarMonthData.createEndOfMonth();

		// 月の表示
		String monthTitle = String.format(mContext
				.getString(StringRes.Calendar_MonthName), calendarMonthData
				.getYear(), calendarMonthData.getMonth());
		mMonthTitle.setText(monthTitle);

		// 月の1日より前の空きセル数
		int beforeDays = beginningOfMonth
				.get(Calendar.DAY_OF_WEEK) - 1;
		// 空きセル用の日付
		Calendar calBefore = (Calendar) beginningOfMonth.clone();

		// 月の1日以前
		for (int i = 0; i < beforeDays; i++) {
			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so a month starting on Wednesday (4)
			// gets three blank cells in row 0, columns 0–2.
			FrameLayout layout = (FrameLayout) mWeeks[0].getChildAt(i);
			layout.setTag(null);
			CalendarCell cal = (CalendarCell) layout.getChildAt(0);
			// Blank cells render out of range with no schedules and a null day, so they show no
			// number and stay white; the frame tag is cleared so findViewWithTag cannot match
			// them.
			cal.initializeView(layout, calBefore, false, null, null);
			if (mGalaho) {
				cal.setFocusable(true);
			}
		}

		// 月の表示
		Calendar calCell = (Calendar) beginningOfMonth.clone();

		boolean isEnd = false;
		int weekRow = 0;
		// Day 1 goes in the column right after the blanks; later rows start again at column 0.
		int column = beforeDays;
		while (weekRow < mWeeks.length) {
			for (; column < 7; column++) {
				// Days with no CalendarDay data are skipped: the cell keeps what it showed before
				// and its frame tag is not changed.
				CalendarDay data = calendarMonthData.getCalendarDay(calCell
						.get(Calendar.DATE));
				if (data != null) {
					DaySchedules dayScheduleData = new DaySchedules();
					dayScheduleData.setSchedulesData(data
							.getSchedules());
					FrameLayout layout = (FrameLayout) mWeeks[weekRow]
							.getChildAt(column);
					CalendarCell cal = (CalendarCell) layout.getChildAt(0);
					// setProgressIconAnimation looks days up by this integer tag on the frame.
					layout.setTag(CalendarUtils
							.getYearMonthDayAsInteger(calCell));
					cal.initializeView(layout, calCell, true, dayScheduleData,
							data);
				}

				// 月の最終日の場合終了
				if (calCell.equals(endOfMonth) || calCell.after(endOfMonth)) {
					isEnd = true;
					break;
				}
				// 次の日に移動
				calCell.add(Calendar.DATE, 1);
			}
			// 表示
			mWeeks[weekRow].setVisibility(View.VISIBLE);
			if (isEnd) {
				break;
			}
			weekRow++;
			column = 0;
		}
		// 最終日以降の空きセル
		for (int i = column + 1; i < 7; i++) {
			FrameLayout layout = (FrameLayout) mWeeks[weekRow].getChildAt(i);
			layout.setTag(null);
			CalendarCell cal = (CalendarCell) layout.getChildAt(0);
			cal.initializeView(layout, calBefore, false, null, null);
			if (mGalaho) {
				cal.setFocusable(true);
			}
		}
		// 残りの週を空きセルにする
		for (int r = weekRow + 1; r < mWeeks.length; r++) {
			for (int i = 0; i < 7; i++) {
				FrameLayout layout = (FrameLayout) mWeeks[r]
						.getChildAt(i);
				layout.setTag(null);
				CalendarCell cal = (CalendarCell) layout.getChildAt(0);
				cal.initializeView(layout, calBefore, false, null, null);
				if (mGalaho) {
					cal.setFocusable(true);
				}
			}
		}
	}

	public void initMonthView(final CalendarMonth calendarMonthData,
			final int position, final int width, final int height,
			final boolean isGaraho) {
		// The flag is stored before delegating, so the blank cells in this render already see it.
		mGalaho = isGaraho;
		initMonthView(calendarMonthData, position, width, height);
	}

	public void setOnDaySelectedEventListener(
			final DaySelectListener onDaySelectedEventListener) {
		// Walks every child of every row, expecting each to be a FrameLayout whose first child is
		// a CalendarCell; the listener is set on the cells, not on the month view.
		final TableRow[] weeks = mWeeks;
		for (TableRow week : weeks) {
			for (int i = 0; i < week.getChildCount(); i++) {
				final FrameLayout layout = (FrameLayout) week.getChildAt(i);
				final CalendarCell cal = (CalendarCell) layout.getChildAt(0);
				cal
						.setOnDaySelectedEventListener(onDaySelectedEventListener);
			}
		}
	}

	@Override
	public void setOnFocusChangeListener(final View.OnFocusChangeListener listener) {
		final TableRow[] weeks = mWeeks;
		for (TableRow week : weeks) {
			for (int i = 0; i < week.getChildCount(); i++) {
				FrameLayout layout = (FrameLayout) week.getChildAt(i);
				CalendarCell cal = (CalendarCell) layout.getChildAt(0);
				cal.setOnFocusChangeListener(listener);
			}
		}
	}

	@Override
	public void setOnKeyListener(final View.OnKeyListener listener) {
		final TableRow[] weeks = mWeeks;
		for (TableRow week : weeks) {
			for (int i = 0; i < week.getChildCount(); i++) {
				FrameLayout layout = (FrameLayout) week.getChildAt(i);
				CalendarCell cal = (CalendarCell) layout.getChildAt(0);
				cal.setOnKeyListener(listener);
			}
		}
	}

	@Override
	public void setOnTouchListener(final View.OnTouchListener listener) {
		final TableRow[] weeks = mWeeks;
		for (TableRow week : weeks) {
			for (int i = 0; i < week.getChildCount(); i++) {
				FrameLayout layout = (FrameLayout) week.getChildAt(i);
				CalendarCell cal = (CalendarCell) layout.getChildAt(0);
				cal.setOnTouchListener(listener);
			}
		}
	}

	@Override
	public void setProgressIconAnimation(Calendar target) {

		// すでにProgressIconが存在していたら終了
		clearProgressIconImageView();
		// The old spinner is stopped first. The lookup uses the same integer as initMonthView's
		// tag, so a date outside the grid or without data finds nothing: no spinner starts and
		// mCurrentAnimationItem still refers to the old cell.
		FrameLayout layout = (FrameLayout) mRootView
				.findViewWithTag(CalendarUtils.getYearMonthDayAsInteger(target));
		if (layout != null) {
			mCurrentAnimationItem = (CalendarCell) layout.getChildAt(0);
			mCurrentAnimationItem.startAnimation();
		}
	}
}
