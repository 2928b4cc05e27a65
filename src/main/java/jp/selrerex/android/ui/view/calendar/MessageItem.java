/*
 * A Schedule2 list entry carrying its own layout resource and optional text, letting a schedule
 * list show a message row among schedules; the one-argument constructor leaves the message null.
 */
package jp.selrerex.android.ui.view.calendar;

import jp.selrerex.common.data.schedule.Schedule2;

public class MessageItem extends Schedule2 {

    private static final long serialVersionUID = 1L;

    private final int layoutId;

    private String message;

    public MessageItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public MessageItem(int layoutId, String message) {
        this.message = message;
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getMessgae() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
