/*
 * Accepts only person attendees, the default kind for unmatched type text.
 */
package jp.selrerex.common.data.schedule;

/**
 * Filter for person attendee
 */
final class PersonAttendeeFilter implements AttendeeFilter {
	@Override
	public boolean accept(Attendee attendee) {
		return attendee.isPerson();
	}
}
