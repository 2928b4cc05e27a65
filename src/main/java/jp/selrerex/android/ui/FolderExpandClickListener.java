/*
 * Toggles one folder node in the mail folder tree, with the same three cases as the file-manager
 * version. A node counts as loaded when getChildList() is non-null, so a loaded node with an empty
 * list is simply opened. An unloaded node triggers a MenuTreeRequest under STATUS_GET_FOLDER_LIST.
 * The folder image is never changed here; it is only stored on the activity for the fetch.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;

class FolderExpandClickListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    FolderExpandClickListener(final TopActivity activity,
            final ViewGroup childContainer, final ImageButton expandBtn,
            final FolderItem item, final ServiceItem service,
            final ImageView folderImage) {
        this.activity = activity;
        this.childContainer = childContainer;
        this.expandBtn = expandBtn;
        this.item = item;
        this.service = service;
        this.folderImage = folderImage;
    }

    final TopActivity activity;
    final ViewGroup childContainer;
    final ImageButton expandBtn;
    final FolderItem item;
    final ServiceItem service;
    final ImageView folderImage;

    @Override
    public void onClick(final View button) {
        if (this.childContainer.getVisibility() == View.VISIBLE) {
            // 既に開いている子フォルダ階層を畳む
            this.expandBtn.setImageResource(DrawableIds.tree_expand);
            this.childContainer.setVisibility(View.GONE);
            // 子孫のクローズイベントを発火する
            this.activity.collapseChildTree(this.childContainer);

        } else if (this.item.getChildList() != null) {
            // 子フォルダを取得済みの場合は開くだけ
            this.expandBtn.setImageResource(DrawableIds.tree_collapse);
            this.childContainer.setVisibility(View.VISIBLE);

        } else {
            // 選択したサービスを記録
            this.activity.mTargetService = this.service;

            // 子フォルダ情報が未取得の場合はサーバーから取得する
            final int providerNo = this.service.getProviderNo();
            final MenuTreeRequest req =
                    new MenuTreeRequest(this.activity.getSessionId(),
                            providerNo);
            // The search starts at this folder's id rather than at the tree's root.
            req.setSearchRoot(this.item.getFolderId());
            // The nest level is the parent count plus 2: a folder whose takeParentCount() is 1
            // asks for level 3.
            req.setNestLevel(this.item.takeParentCount() + 2);

            // 通信ステータスなどを記録
            this.activity.showNetDialog(this.activity
                    .getString(StringIds2.FileManager_NetDlgMsg_GetFolderTree));
            // The views are stored on the activity after the dialog is shown and before the access
            // starts; this branch changes neither the icon nor the visibility.
            this.activity.mTargetFolder = this.item;
            this.activity.mTargetChildContainer = this.childContainer;
            this.activity.mTargetExpandBtn = this.expandBtn;
            this.activity.mTargetFolderImage = this.folderImage;

            // サーバーと通信
            this.activity
                    .startNetAccess(BaseTopActivity.STATUS_GET_FOLDER_LIST, req);
        }
    }
}
