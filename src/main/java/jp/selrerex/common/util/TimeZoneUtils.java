/*
 * Converts between TimeZone raw offsets and "UTC±hh:mm" text, formatting a zone as an offset label
 * plus its ID and parsing a signed offset back to milliseconds.
 */
package jp.selrerex.common.util;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeZoneUtils {

	/**
	 * Matches labels shaped like getTimezoneId output; group 1 is the signed offset and group 2
	 * the zone ID.
	 */
	protected static final Pattern PATTERN = Pattern.compile("^UTC([\\+\\-][0-9]{2}:[0-9]{2}){1} (.+)$");
	protected static final Pattern PATTERN_UTC = Pattern.compile("^([\\+\\-])([0-9]{2}):([0-9]{2})$");

	/**
	 * @return ID example "UTC+09:00 Asia/Tokyo"
	 */
	public static String getTimezoneId(TimeZone tz) {
		String id = null;
		if (tz != null) {
			int tzOffset = tz.getRawOffset();
			// A raw offset of 32400000 ms is 9 h 0 min, giving "UTC+09:00 Asia/Tokyo"; -19800000
			// gives "UTC-05:30".
			id = "UTC" + (tzOffset >= 0 ? "+" : "-") + String.format("%02d", Math.abs(tzOffset) / 1000 / (60 * 60))
					+ ":" + String.format("%02d", (Math.abs(tzOffset) / 1000 % (60 * 60)) / 60) + " " + tz.getID();
		}
		return id;
	}

	/**
	 * UTCをオフセット値に変換.<br/>
	 * From UTC to ms<br/>
	 * -05:30 => -19800000(-5.5h*60m*60s*1000ms)<br/>
	 */
	public static int parseUtc(String utc) {

		if (utc == null || utc.length() <= 0) {
			return 0;
		}

		int offset = 0;
		Matcher matcher = PATTERN_UTC.matcher(utc);
		// Input that does not match returns 0, the same as "+00:00"; "-05:30" becomes (18000 +
		// 1800) * 1000 negated, -19800000.
		if (matcher.matches() && matcher.groupCount() == 3) {
			int hour = Integer.parseInt(matcher.group(2));
			int min = Integer.parseInt(matcher.group(3));
			offset = (hour * 60 * 60 + min * 60) * 1000;
			if ("-".equals(matcher.group(1))) {
				offset *= -1;
			}
		}

		return offset;
	}
}
