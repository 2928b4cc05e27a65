/*
 * Declares an empty package-private class that has no members.
 */
package jp.selrerex.android.ui.view.calendar;

class EmptyCalendarPlaceholder {
}
