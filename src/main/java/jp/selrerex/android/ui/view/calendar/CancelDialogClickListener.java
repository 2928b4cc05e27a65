/*
 * Dialog button handler that closes a calendar cell's dialog by cancelling it.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.DialogInterface;

/**
 * OnClickListener("閉じる"イベントリスナ)
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final CalendarCell cell;

    /**
     * コンストラクタ。
     * @param calendarCell カレンダー部品
     */
    CancelDialogClickListener(CalendarCell calendarCell) {
        this.cell = calendarCell;
    }

    /*
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the cell's alertDialog at click time, so it must still be set then; cancelling
        // also runs any cancel listener the dialog has.
        cell.alertDialog.cancel();
    }

}
