package jp.selrerex.android.ui.util;

/**
 * How much of a mail the detail screen may show: all of it, or only what was fetched.
 */
public enum ViewMode {
	FULL_VIEW, RESTRICT_VIEW
}
