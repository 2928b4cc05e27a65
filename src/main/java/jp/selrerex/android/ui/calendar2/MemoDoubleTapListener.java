/*
 * Opens the edit screen's linked memo view when the memo is double-tapped, through the package's
 * own DoubleTapListener interface.
 */
package jp.selrerex.android.ui.calendar2;

class MemoDoubleTapListener implements jp.selrerex.android.ui.view.DoubleTapListener {
    final Calendar2ScheduleEditActivity activity;

    MemoDoubleTapListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * リンクメモをダブルタップされた時に
     * リンクメモ表示を開く
     */
    @Override
    public void onDoubleTap() {
        activity.showLinkedMemoView();
    }
}
