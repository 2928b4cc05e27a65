/*
 * Carries either a string resource id, or a plain message or a cause, and resolves its text
 * through a Context when a resource id was given.
 */
package jp.selrerex.android.ui.error;

import android.content.Context;

public class ResourceException
extends AppException {
    private static final long serialVersionUID = 6380717096844191683L;
    /**
     * -1 marks that no resource id is set, and only the int constructor replaces it. Built from a
     * String or a Throwable, or given -1 as the id, getMessage(Context) falls back to
     * super.getMessage().
     */
    private int messageResourceID = -1;

    public ResourceException(int messageResourceID) {
        super(messageResourceID);
        this.messageResourceID = messageResourceID;
    }

    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(Throwable cause) {
        super(cause);
    }

    public String getMessage(Context context) {
        if (this.messageResourceID != -1) {
            return context.getString(this.messageResourceID);
        }
        return super.getMessage();
    }
}
