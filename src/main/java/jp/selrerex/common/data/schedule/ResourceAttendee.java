package jp.selrerex.common.data.schedule;

/**
 * Resource Attendee
 */
public class ResourceAttendee extends Attendee {
}
