/*
 * Single-method callback that a dialog button or an event runs once it completes.
 */
package jp.selrerex.android.ui;

public interface Action {
	public abstract void perform();
}
