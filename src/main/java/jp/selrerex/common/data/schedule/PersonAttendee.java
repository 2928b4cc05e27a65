package jp.selrerex.common.data.schedule;

/**
 * Person Attendee
 */
public class PersonAttendee extends Attendee {
}
