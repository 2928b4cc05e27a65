/*
 * Names the three attendee kinds, each with its text form.
 */
package jp.selrerex.common.data.schedule;

public enum AttendeeType {
	
	PERSON("Person"),
    RESOURCE("Resource"),
    ROOM("Room");
		
	private String mTypeStr;
	
	AttendeeType(String str) {
		mTypeStr = str;
	}
	
	public static AttendeeType getAttendeeType(String str) {
		for (AttendeeType t : values()) {
			if(t.mTypeStr.equals(str)) {
				return t;
			}
		}
		// Null or unmatched text, such as "room" in lower case, yields PERSON.
		return AttendeeType.PERSON;
	}
	@Override
	public String toString() {
		return mTypeStr;
	}
}
