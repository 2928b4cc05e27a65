/*
 * Callback that ToolbarDialog calls from onKeyDown when the F1 key is pressed.
 */
package jp.selrerex.android.ui.view;

/**
 * メニュー押下リスナ。
 *
 */
public interface MenuTapListener
{
  void tapedMenu();
  
}
