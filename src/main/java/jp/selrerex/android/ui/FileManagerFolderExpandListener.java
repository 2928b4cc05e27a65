/*
 * Toggles one folder node in the file-manager tree. A visible child container is collapsed. A
 * hidden one whose subfolders are already loaded is simply shown. Otherwise the subfolders are
 * requested from the server, and this node's views are handed to the activity rather than changed
 * here. The activity's mTarget fields are the state shared with the rest of the screen, and each
 * fetch overwrites them.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * ファイルマネージャのフォルダクリック時に行う処理。
 * 
 */
class FileManagerFolderExpandListener implements View.OnClickListener {

	/**
	 * item must be a FileManagerFolderItem: the second and third branches cast it, and any other
	 * FolderItem makes the cast throw ClassCastException.
	 */
	@SuppressWarnings("synthetic-access")
	FileManagerFolderExpandListener(final TopActivity activity,
			final ViewGroup childContainer, final ImageView folderImage,
			final FolderType folderType, final ImageButton expandBtn,
			final FolderItem item, final ServiceItem service, final String folderId) {
		this.activity = activity;
		this.childContainer = childContainer;
		this.folderImage = folderImage;
		this.folderType = folderType;
		this.expandBtn = expandBtn;
		this.item = item;
		this.service = service;
		this.folderId = folderId;
	}

	final TopActivity activity;
	final ViewGroup childContainer;
	final ImageView folderImage;
	final FolderType folderType;
	final ImageButton expandBtn;
	final FolderItem item;
	final ServiceItem service;
	final String folderId;

	@Override
	public void onClick(final View button) {
		// The container's visibility is the only open/closed state: VISIBLE means expanded,
		// anything else means collapsed.
		if (this.childContainer.getVisibility() == View.VISIBLE) {
			// 既に開いている子フォルダ階層を畳む
			this.folderImage.setImageResource(this.activity.getResourceWrapper()
					.getClosedFolderImageResouceId(this.folderType));
			this.expandBtn.setImageResource(DrawableIds.tree_expand);
			this.childContainer.setVisibility(View.GONE);
			// 子孫のクローズイベントを発火する
			this.activity.collapseChildTree(this.childContainer);

		} else if (((FileManagerFolderItem) this.item).isSubFolderStatus()) {
			// 子フォルダを取得済みの場合は開くだけ
			this.folderImage.setImageResource(this.activity.getResourceWrapper()
					.getOpenedFolderImageResouceId(this.folderType));
			this.expandBtn.setImageResource(DrawableIds.tree_collapse);
			this.childContainer.setVisibility(View.VISIBLE);

		} else {
			// 選択したサービスを記録
			this.activity.mTargetService = this.service;

			// 子フォルダ情報が未取得の場合はサーバーから取得する
			final int providerNo = this.service.getProviderNo();
			// The request carries the session, provider number, folder id and the item's
			// getFolderCount value.
			final FolderTreeRequest req = 
			        new FolderTreeRequest(this.activity.getSessionId(), providerNo, this.folderId,
					((FileManagerFolderItem) this.item).getFolderCount());
			
			// 通信ステータスなどを記録
			this.activity
			        .showNetDialog(this.activity.getString(StringIds2.FileManager_NetDlgMsg_GetFolderTree));
			// The fetch branch leaves the icons and visibility untouched. It only stores this
			// node's container, button and image on the activity, after the dialog is shown and
			// before the access starts.
			this.activity.mTargetFolder = this.item;
			this.activity.mTargetChildContainer = this.childContainer;
			this.activity.mTargetExpandBtn = this.expandBtn;
			this.activity.mTargetFolderImage = this.folderImage;

			// サーバーと通信
			this.activity.startNetAccess(BaseTopActivity.STATUS_GET_FOLDER_TREE, req);
		}
	}
}
