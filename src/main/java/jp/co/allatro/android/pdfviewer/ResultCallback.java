/*
 * Callback receiving an untyped result that each implementation casts to the type it expects.
 */
package jp.co.allatro.android.pdfviewer;

public interface ResultCallback {
	public void callback(Object contents);
}
