/*
 * Accepts resource and room attendees and rejects every attendee whose kind is person.
 */
package jp.selrerex.common.data.schedule;

/**
 * Filter for non-person attendee
 */
final class NonPersonAttendeeFilter implements AttendeeFilter {
	@Override
	public boolean accept(Attendee attendee) {
		return !attendee.isPerson();
	}
}
