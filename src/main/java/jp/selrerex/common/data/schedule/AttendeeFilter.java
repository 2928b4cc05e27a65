package jp.selrerex.common.data.schedule;

/**
 * Filter for attendee
 */
interface AttendeeFilter {
	/**
	 * test if the attendee should be accepted.
	 * 
	 * @param attendee target attendee 
	 * @return true for accepted attendee,
	 * or false for non-accepted one.
	 */
	boolean accept(Attendee attendee);
}
