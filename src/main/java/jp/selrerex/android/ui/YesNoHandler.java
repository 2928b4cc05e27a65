/*
 * Callbacks for the two buttons of a Yes/No dialog, called after the dialog closes.
 */
package jp.selrerex.android.ui;

public interface YesNoHandler {
	public abstract void performYes();
	public abstract void performNo();
}
