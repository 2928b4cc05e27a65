package jp.selrerex.android.ui.util;

import java.util.regex.Pattern;

/**
 * Finds mail addresses in a mail body for the link replacement.
 */
public final class MailAddrTransform {
	public static final Pattern sMailAddrFilter = Pattern.compile("[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+");

	private MailAddrTransform() {
	}
}
