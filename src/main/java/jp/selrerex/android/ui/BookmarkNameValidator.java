/*
 * Checks a bookmark name for presence and length, and keeps the message from the most recent
 * failure for getInvalidMessage.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.StringLimits;

class BookmarkNameValidator implements Serializable, ExtValidator {
	private String errMsg;
	
	public String getInvalidMessage() {
		return this.errMsg;
	}
	public boolean isValid(String text, Context context) {
		boolean result = false;
		// Null and empty text get the required message, and text longer than the bookmarkName
		// limit gets the too-long message filled with that limit; a pass leaves errMsg unchanged.
		if(text != null && text.length() > 0) {
			if(text.length() > StringLimits.getMaxLength(ParamKey.bookmarkName)) {
				errMsg = String.format(context.getString(StringIds2.BookmarkNameError_tooLong), StringLimits.getMaxLength(ParamKey.bookmarkName));
			} else {
				result = true;
			}
		} else {
			errMsg = context.getString(StringIds2.BookmarkNameError_Require);
		}
		return result;
	}
}
