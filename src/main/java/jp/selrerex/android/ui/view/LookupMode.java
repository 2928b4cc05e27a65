/*
 * Chooses whether lookup rows are picked singly, multiply, or only shown.
 */
package jp.selrerex.android.ui.view;

public enum LookupMode {
	MODE_SELECT_SINGLE, MODE_SELECT_MULTIPLE, MODE_DISPLAY
}
