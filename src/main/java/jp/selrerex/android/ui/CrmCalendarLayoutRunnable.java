/*
 * Records the laid-out heights of the month title, the weekday labels and the status bar on the
 * activity. It picks a default focused day if none is set, then builds the month view.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;
import android.view.ViewGroup;

import jp.selrerex.common.data.schedule.ScheduleDates;

class CrmCalendarLayoutRunnable implements Runnable {

  final CrmCalendarActivity activity;
  final ViewGroup weekLabel;

  CrmCalendarLayoutRunnable(CrmCalendarActivity activity, ViewGroup weekLabel) {
    this.activity = activity;
    this.weekLabel = weekLabel;
  }

  public void run() {
    // 各要素の高さを記録する.
    // 月名ラベル表示領域の高さを設定.
    activity.mTitleHeight = activity.mMonthTitle.getHeight();
    // 曜日ラベルの高さを取得.
    activity.mWeekLabelHeight = weekLabel.getHeight();

    // ステータスバーの高さを表示領域から求める.
    Rect r = new Rect();
    activity.mListView.getWindowVisibleDisplayFrame(r);
    // A non-zero top of the visible frame is taken as the status bar height. Otherwise the height
    // is the display height minus the frame bottom; for example, a display 1280 high with a frame
    // bottom of 1230 gives 50.
    if (r.top != 0) {
      activity.mStatusBarHeight = r.top;
    } else {
      activity.mStatusBarHeight = activity.mDisplayHeight - r.bottom;
    }

    // フォーカス日が未設定の場合は初期値をセットする.
    if (activity.mFocusedDay == null) {
      // When the shown month equals getBaseDate(BASE_MONTH), focus starts on getBaseDate(BASE_DAY).
      if (activity.mCurrentMonth.equals(ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH))) {
        activity.mFocusedDay = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY);
      } else {
        // 表示中の月にフォーカスを当てる.
        activity.mFocusedDay = activity.mCurrentMonth;
      }
    }

    // Runs last so that it sees the heights and focused day set above.
    activity.initMonthView();
  }

}
