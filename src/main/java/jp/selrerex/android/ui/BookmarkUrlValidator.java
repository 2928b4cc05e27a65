package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.StringLimits;

class BookmarkUrlValidator implements Serializable, ExtValidator {
	private String errMsg;
	
	public String getInvalidMessage() {
		return this.errMsg;
	}
	public boolean isValid(String text, Context context) {
		boolean result = false;
		// The checks run in order: missing text, then length, then scheme. Each failure stores its
		// own message, and a pass leaves errMsg unchanged.
		if(text != null && text.length() > 0) {
			if(text.length() > StringLimits.getMaxLength(ParamKey.bookmarkUrl)) {
				errMsg = String.format(context.getString(StringIds2.BookmarkUrlError_tooLong), StringLimits.getMaxLength(ParamKey.bookmarkUrl));
			} else {
				if(text.toLowerCase().startsWith("http://")
						|| text.toLowerCase().startsWith("https://")) {
					result = true;
				} else {
					errMsg = context.getString(StringIds2.BookmarkUrlError_formatError);
				}
			}
		} else {
			errMsg = context.getString(StringIds2.BookmarkUrlError_Require);
		}
		return result;
	}
}
