/*
 * Reacts only when a week cell gains focus. It reads the cell's ItemTag, reports the row and
 * column to the adapter's select listener, and records them as the adapter's focused position.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.view.View;

import jp.selrerex.android.ui.view.ItemTag;

/**
  * カレンダーのフォーカス時の処理を行うリスナー.
 */
class CalendarWeekFocusListener implements View.OnFocusChangeListener {
  /**
   * The adapter whose select listener is called and whose focus fields are written.
   */
  final CalendarWeekAdapter adapter;

  /**
   * コンストラクタ.
   *
   * @param aAdapter セットされる CalendarWeekAdapter
   */
  CalendarWeekFocusListener(final CalendarWeekAdapter aAdapter) {
    adapter = aAdapter;
  }

  /**
   * 「フォーカス」のイベントハンドラー.
   *
   * <p>選択されたカレンダー位置のメンバーを特定し、選択させる。
   * <br><br>
   *
   * @param v フォーカスが変化した View
   * @param hasFocus true：フォーカスが取得された場合。false：フォーカスが開放された場合。 
  */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // 選択された場合なので、位置をリスナーに通知し、フォーカス位置を記録する
    if (hasFocus && adapter.mSelectListener != null) {
      // Runs only when a select listener is set, so without one the focus position is not recorded
      // either. The tag is the ItemTag that getView always sets on date cells.
      ItemTag tag = (ItemTag) v.getTag();
      adapter.mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
      adapter.mFocusedMemberIndex = tag.position;
      adapter.mFocusedDayOfWeek = tag.dayOfWeek;
    }
  } // onFocusChange
}
