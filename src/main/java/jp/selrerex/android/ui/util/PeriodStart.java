/*
 * Choices for where a date period starts: first of the month, a week starting Sunday or Monday, or
 * today.
 */
package jp.selrerex.android.ui.util;

public enum PeriodStart {
	beginningOfMonth,		// 毎月1日起算
	beginningOfWeekBasedSunday,	// 毎週日曜起算 n月n日～n月n日
	beginningOfWeekBasedMonday,	// 毎週月曜起算 n月n日～n月n日
	today,					// 当日起算 n月n日～n月n日
				;
	/**
	 * Looks a constant up by name ignoring case; returns null when nothing matches.
	 */
	public static PeriodStart getByName(String name) {
		for (PeriodStart daySart : PeriodStart.values()) {
			if (daySart.name().equalsIgnoreCase(name)) {
				return daySart;
			}
		}
		return null;
	}

}
