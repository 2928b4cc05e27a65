/*
 * Click handler that opens or closes a folder row in the icon tree. Closing swaps in the
 * closed-folder and expand icons, hides the child container and calls collapseChildTree. Opening
 * shows the children at once when they are already present. Otherwise it stores the service,
 * folder, container, button and image in the activity's mTarget fields, shows a network dialog and
 * starts a folder-tree or menu-tree request. On every opening path the folder icon switches to its
 * opened form straight away.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.MenuTreeRequest;

class FolderToggleClickListener implements View.OnClickListener {

	final IconTopRowBuilder builder;

	final ViewGroup childContainer;

	final ImageView itemImageView;

	final FolderType folderType;

	final ImageButton expandBtn;

	final String folderId;

	FolderToggleClickListener(final IconTopRowBuilder builder,
			final ViewGroup childContainer, final ImageView itemImageView,
			final FolderType folderType, final ImageButton expandBtn,
			final String folderId) {
		this.builder = builder;
		this.childContainer = childContainer;
		this.itemImageView = itemImageView;
		this.folderType = folderType;
		this.expandBtn = expandBtn;
		this.folderId = folderId;
	}

	@Override
	public void onClick(View v) {
		final long start = PerformanceTimer.start();
		if (childContainer.getVisibility() == View.VISIBLE) {
			itemImageView.setImageResource(builder.activity
					.getResourceWrapper().getClosedFolderImageResouceId(
							folderType));
			expandBtn
					.setImageResource(DrawableIds.desktop_tree_expand);
			childContainer.setVisibility(View.GONE);
			builder.activity.collapseChildTree(childContainer);
		} else {
			// File manager folders decide by isSubFolderStatus; other items decide by whether a
			// child list exists.
			if (builder.item instanceof FileManagerFolderItem) {
				final FileManagerFolderItem f = (FileManagerFolderItem) builder.item;
				if (f.isSubFolderStatus()) {
					expandBtn
							.setImageResource(DrawableIds.desktop_tree_collapse);
					childContainer.setVisibility(View.VISIBLE);
				} else {
					builder.activity.mTargetService = builder.service;
					final int providerNo = builder.service.getProviderNo();
					// The request carries the session id, the service's provider number, this
					// row's folder id and the folder's folder count.
					final FolderTreeRequest request = new FolderTreeRequest(
							builder.activity.getSessionId(), providerNo, folderId,
							f.getFolderCount());
					builder.activity
							.showNetDialog(builder.activity
									.getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));
					// These targets are set before startNetAccess, so they are in place when the
					// request starts.
					builder.activity.mTargetFolder = f;
					builder.activity.mTargetChildContainer = childContainer;
					builder.activity.mTargetExpandBtn = expandBtn;
					builder.activity.mTargetFolderImage = itemImageView;
					builder.activity
							.startNetAccess(
									BaseTopActivity.STATUS_GET_FOLDER_TREE,
									request);
				}
			} else if (builder.item.getChildList() != null) {
				expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);
				childContainer.setVisibility(View.VISIBLE);
			} else {
				builder.activity.mTargetService = builder.service;
				final int providerNo = builder.service.getProviderNo();
				final MenuTreeRequest request = new MenuTreeRequest(
						builder.activity.getSessionId(), providerNo);
				request.setSearchRoot(builder.item.getFolderId());
				// Nest level is the item's parent count plus two; for example, an item with parent
				// count 1 asks for level 3.
				request.setNestLevel(builder.item.takeParentCount() + 2);
				builder.activity.showNetDialog(builder.activity
						.getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));
				builder.activity.mTargetFolder = builder.item;
				builder.activity.mTargetChildContainer = childContainer;
				builder.activity.mTargetExpandBtn = expandBtn;
				builder.activity.mTargetFolderImage = itemImageView;
				builder.activity
						.startNetAccess(
								3,
								request);
			}
			// Runs on each opening path, including those still waiting on a network request.
			itemImageView.setImageResource(builder.activity.getResourceWrapper()
					.getOpenedFolderImageResouceId(folderType));
		}
		PerformanceTimer.end(start);
	}
}
