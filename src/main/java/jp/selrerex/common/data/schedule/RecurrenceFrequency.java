/*
 * Three repeat frequencies, each printed by toString as its lower-case word.
 */
package jp.selrerex.common.data.schedule;

public enum RecurrenceFrequency {
	MONTHLY("monthly"),
	WEEKLY("weekly"),
	DAILY("daily");
		
	private String mTypeStr;
	
	RecurrenceFrequency(String str) {
		mTypeStr = str;
	}
	
	@Override
	public String toString() {
		return mTypeStr;
	}
}
