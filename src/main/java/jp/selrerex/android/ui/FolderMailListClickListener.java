/*
 * Handles a tap on a mail folder by handing the service, folder item, folder id and unread-count
 * view captured at construction to the activity's getMailList.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

class FolderMailListClickListener implements View.OnClickListener
{

    final TopActivity activity;
    final ServiceItem service;
    final FolderItem item;
    final String folderId;
    /**
     * This TextView is passed along with the request, so getMailList receives the view that was
     * given to this listener.
     */
    final TextView unreadMail;

    FolderMailListClickListener(final TopActivity activity,
            final ServiceItem service, final FolderItem item,
            final String folderId, final TextView unreadMail)
    {
        this.activity = activity;
        this.service = service;
        this.item = item;
        this.folderId = folderId;
        this.unreadMail = unreadMail;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.getMailList(this.service, this.item, this.folderId,
            this.unreadMail);
    }
}
