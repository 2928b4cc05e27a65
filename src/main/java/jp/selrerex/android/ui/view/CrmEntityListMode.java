/*
 * Selection modes for the entity list: single choice, multiple choice, or display only.
 */
package jp.selrerex.android.ui.view;

public enum CrmEntityListMode {
	MODE_SELECT_SINGLE,
	MODE_SELECT_MULTIPLE,
	MODE_DISPLAY;
}
