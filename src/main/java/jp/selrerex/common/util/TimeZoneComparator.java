/*
 * Orders NameValueItem entries by the raw UTC offset of the time zone that TimeZoneUtil.getID
 * derives from each item's value, ignoring daylight saving; equal offsets compare as 0.
 */
package jp.selrerex.common.util;

import java.util.Comparator;
import java.util.TimeZone;

import jp.selrerex.android.ui.view.NameValueItem;

class TimeZoneComparator implements Comparator {
	@Override
	public int compare(Object item1, Object item2) {
		return compare((NameValueItem) item1, (NameValueItem) item2);
	}

	public int compare(NameValueItem item1, NameValueItem item2) {
		int offset1 = TimeZone.getTimeZone(TimeZoneUtil.getID(item1.getValue())).getRawOffset();
		int offset2 = TimeZone.getTimeZone(TimeZoneUtil.getID(item2.getValue())).getRawOffset();

		return (offset1 < offset2 ? -1 : (offset1 == offset2 ? 0 : 1));
	}
}
