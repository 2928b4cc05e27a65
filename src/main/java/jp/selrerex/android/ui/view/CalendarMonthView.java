/*
 * Fills a six-week grid of day cells for one month from an inflated layout. The constructor looks
 * up the title, the six week rows and the week-label container. Listeners must be set through the
 * setters before initMonthView, because that method copies the current listeners onto the cells.
 * initMonthView writes the month title, sizes the cells from the display height, and fills
 * in-month days with date text, a schedule-dependent background and a cloned Calendar tag. It
 * blanks the cells before the first day and after the last day. getDayView then returns one cell
 * by 1-based week and weekday.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.ui.util.PerformanceTimer;

public class CalendarMonthView {
    private static final String TAG = "CalendarMonthView";
    public    Context mContext;
    protected ViewGroup mRootView;
    protected TextView mMonthTitle;
    protected ViewGroup mWeekLabelContainer;
    /**
     * Six rows always suffice: at most 6 leading blanks plus 31 days is 37, within 42 cells.
     */
    protected TableRow[] mWeeks = new TableRow[6];
    protected View.OnFocusChangeListener mFocusChangeListener;
    protected View.OnTouchListener mTouchListener;
    /**
     * Chooses between the two cell-height formulas in initMonthView.
     */
    protected boolean mPortrait = true;

    public CalendarMonthView() {}

    public CalendarMonthView(Context context, ViewGroup parent, boolean portrait) {
        long t = PerformanceTimer.start();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (ViewGroup) inflater.inflate(LayoutIds.calendar_monthview, parent, false);
        mMonthTitle = (TextView) mRootView.findViewById(ViewIds.CalendarMonth_Name);
        mWeeks[0] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_1stWeek);
        mWeeks[1] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_2ndWeek);
        mWeeks[2] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_3rdWeek);
        mWeeks[3] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_4thWeek);
        mWeeks[4] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_5thWeek);
        mWeeks[5] = (TableRow) mRootView.findViewById(ViewIds.CalendarMonth_6thWeek);
        mWeekLabelContainer = (ViewGroup) mRootView.findViewById(ViewIds.CalendarMonth_WeekLabelContainer);
        mContext = context;
        mPortrait = portrait;
        PerformanceTimer.end(t);
    }

    /**
     * w is a 1-based week row from 1 to 6 and d a 1-based weekday from 1 to 7, and out-of-range
     * values return null; for example w=2, d=1 gives the first child of the second row.
     */
    public View getDayView(int w, int d) {
        long t = PerformanceTimer.start();
        if (w < 1 || mWeeks.length < w || d < 1 || 7 < d) {
            return null;
        }
        PerformanceTimer.end(t);
        return mWeeks[w - 1].getChildAt(d - 1);
    }

    public View getRootView() {
        return mRootView;
    }

    public void initMonthView(Calendar today, ScheduleIndexMap indexMap, int displayHeight, int statusHeight, int scale) {
        long t = PerformanceTimer.start();
        int week = 0;
        // The code treats today as the first shown day: its weekday sets the leading blank count,
        // and working steps forward from it one day at a time.
        Calendar working = (Calendar) today.clone();

        String title = String.format(mContext.getString(StringRes.Calendar_MonthName), new Object[] {
            today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1
        });
        mMonthTitle.setText(title);
        Log.v(TAG, String.format("show [%s]", title));
        // lastDay is one month after today minus one day, so March 1 gives March 31; reaching it
        // stops the fill loop.
        Calendar lastDay = (Calendar) today.clone();
        lastDay.add(Calendar.MONTH, 1);
        lastDay.add(Calendar.DAY_OF_MONTH, -1);
        // These heights come from views already laid out; before layout Android reports 0 for
        // them.
        int titleHeight = mMonthTitle.getHeight();
        int weekLabelHeight = mWeekLabelContainer.getHeight();
        Log.v(
                TAG, String.format(
                        "display[%d] status[%d] title[%d] week[%d]", new Object[] {
                            displayHeight, statusHeight, titleHeight, weekLabelHeight
                        }));
        int otherHeightSum = titleHeight + weekLabelHeight;
        // The title and label heights are multiplied by scale, and the height that remains is
        // divided among 6 * scale rows.
        otherHeightSum = otherHeightSum * scale;

        int cellHeight;
        if (mPortrait) {
            // Portrait uses two thirds of the display: for display 1200, status 50, title plus
            // label 100 and scale 1, (799.2 - 100 - 50) / 6 = 108.2, cast to 108.
            cellHeight = (int) ((displayHeight * 0.666 - otherHeightSum - statusHeight) / (6 * scale));
            Log.v(TAG, String.format("portrait cellHeight[%d]", cellHeight));
        } else {
            // Landscape uses the full display height minus the activity padding dimension, then
            // takes one more pixel off after truncation.
            cellHeight = (int) ((displayHeight - otherHeightSum - statusHeight - mContext.getResources()
                    .getDimensionPixelSize(DimenIds.ActivityPadding)) / (6 * scale));
            cellHeight--;
            Log.v(TAG, String.format("landscape cellHeight[%d]", cellHeight));
        }

        TextView textView;
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one gives both the number of leading blank
        // cells and the column of the first day.
        int firstDayOfWeek = today.get(Calendar.DAY_OF_WEEK) - 1; // 1オリジンなので
        // Leading blanks keep the touch listener but are not focusable, carry a null tag and use
        // the out-of-month background.
        for (int w = 0; w < firstDayOfWeek; w++) {
            textView = (TextView) mWeeks[0].getChildAt(w);
            textView.setText(" ");
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setOnTouchListener(mTouchListener);
            textView.setMinHeight(cellHeight);
            textView.setBackgroundResource(DrawableIds.calendar_cell_out);
            textView.setTag(null);
        }

        boolean loop = true;
        // d starts at the first day's column in week 0 and is reset to 0 for each following week.
        int d = firstDayOfWeek;
        for (; week < mWeeks.length; week++) {
            for (; d < 7; d++) {
                textView = (TextView) mWeeks[week].getChildAt(d);
                textView.setText(String.format("%d", working.get(Calendar.DAY_OF_MONTH)));
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                if (indexMap.hasSchedules(working)) {
                    textView.setBackgroundResource(DrawableIds.calendar_cellevent);
                } else {
                    textView.setBackgroundResource(DrawableIds.calendar_cell);
                }
                // Each cell gets its own clone because working keeps advancing; a shared instance
                // would make every tag hold the final date.
                textView.setTag(working.clone());
                textView.setMinHeight(cellHeight);
                textView.setOnFocusChangeListener(mFocusChangeListener);
                textView.setOnTouchListener(mTouchListener);
                // The break leaves d on the last day's column and week on its row, and the
                // trailing-blank loops below start from those values.
                if (working.equals(lastDay) || working.after(lastDay)) {
                    loop = false; // 月末を追い越したら終了
                    break;
                }
                working.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Each row that receives at least one day is made visible; later rows are blanked
            // below but their visibility is not changed here.
            mWeeks[week].setVisibility(View.VISIBLE);
            if (!loop) {
                break;
            }
            d = 0;
        }

        // Blanks the rest of the last day's row, starting one column after it; if the last day is
        // in column 6 this loop does nothing.
        for (d = d + 1; d < 7; d++) {
            textView = (TextView) mWeeks[week].getChildAt(d);
            textView.setText(" ");
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setOnTouchListener(mTouchListener);
            textView.setMinHeight(cellHeight);
            textView.setBackgroundResource(DrawableIds.calendar_cell_out);
            textView.setTag(null);
        }

        // Rows after the last day's row are filled entirely with blank cells.
        for (int w = week + 1; w < mWeeks.length; w++) {
            for (d = 0; d < 7; d++) {
                textView = (TextView) mWeeks[w].getChildAt(d);
                textView.setText(" ");
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
                textView.setOnTouchListener(mTouchListener);
                textView.setMinHeight(cellHeight);
                textView.setBackgroundResource(DrawableIds.calendar_cell_out);
                textView.setTag(null);
            }
        }

        PerformanceTimer.end(t);
    }

    /**
     * Applied only to cells holding a day, so it must be set before initMonthView runs.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    /**
     * Applied to both day cells and blank cells when initMonthView runs.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }
}
