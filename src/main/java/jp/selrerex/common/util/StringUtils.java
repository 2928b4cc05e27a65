/*
 * Static string helpers: null-safe emptiness checks, literal substring replacement, splitting on a
 * literal separator, and lenient int and boolean parsing with defaults.
 */
package jp.selrerex.common.util;

import java.util.Vector;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * 文字列を置換.<br/>
	 */
	public static String replace(String str, String beforeStr, String afterStr) {
		StringBuffer buffer = new StringBuffer();
		String aStr = str;
		int start;

		while (true) {
			// Matching is literal, not regex, and scans left to right, so replacing "aa" with "b"
			// in "aaa" gives "ba".
			if (0 > (start = aStr.indexOf(beforeStr))) {
				buffer.append(aStr);
				break;
			}
			buffer.append(aStr.substring(0, start)).append(afterStr);

			aStr = aStr.substring(start + beforeStr.length());
		}

		return buffer.toString();
	}

	/**
	 * 文字列を指定の区切り文字で分割し、配列で返す.<br/>
	 */
	public static String[] splitString(String org, String mark) {
		Vector vector = new Vector();
		int start = 0;
		// Empty pieces are kept, including a trailing one: "a,,b" split on "," gives [a, , b] and
		// "a," gives [a, ].
		int pos = org.indexOf(mark);
		while (pos != -1) {
			vector.addElement(org.substring(start, pos));
			start = pos + mark.length();
			pos = org.indexOf(mark, start);
		}
		vector.addElement(org.substring(start));
		String[] arr = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			arr[i] = (String) vector.elementAt(i);
		}
		return arr;
	}

	/**
	 * 改行コードで文字列を分割する.
	 */
	public static String[] splitStringByLinefeedCode(String str) {

		String mark = "\r\n";
		// One CRLF anywhere makes CRLF the only separator, so bare LF breaks in mixed text stay
		// inside pieces.
		if (str.indexOf(mark) == -1) {
			mark = "\n";
		}
		return splitString(str, mark);
	}

	/**
	 * 数字に変換できるかチェック.<br/>
	 */
	public static boolean isNumeric(String test) {
		boolean numeric = false;
		try {
			// Accepts a leading sign; values outside the int range and null give false.
			Integer.parseInt(test);
			numeric = true;
		} catch (NumberFormatException nfe) {
		}

		return numeric;
	}

	public static int toInt(String str, int defaultVal) {
		if (isEmpty(str) == false) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException nfe) {
			}
		}
		return defaultVal;
	}

	public static boolean toBoolean(String str, boolean defaultVal) {
		if (isEmpty(str) == false) {
			// Any non-empty text other than "true" in any case gives false, not defaultVal, e.g.
			// "yes" gives false.
			return Boolean.parseBoolean(str);
		}
		return defaultVal;
	}
}
