/*
 * Declares one method that produces a result as a plain Object.
 */
package jp.selrerex.android.ui.util;

public interface Converter {

 	public abstract Object convert();
}
