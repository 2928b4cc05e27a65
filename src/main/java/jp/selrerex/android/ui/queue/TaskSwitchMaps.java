/*
 * Empty package-private class with no members.
 */
package jp.selrerex.android.ui.queue;

class TaskSwitchMaps {
}
