/*
 * Toggles a folder row's children. If the container is visible, it shows the closed image and the
 * expand image, hides the container and collapses the nested rows. Otherwise it shows children
 * that are already loaded. If the folder's child list is null, it saves the folder, container,
 * button and image in the fragment and requests the subtree, and insertSubMenuFolder fills the
 * container when the response arrives. In both expand cases the icon switches to the opened-folder
 * image at once.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MenuTreeRequest;

class ExpandClickListener implements OnClickListener {
	final AddressTreeNode node;
	final ViewGroup childContainer;
	final ImageView itemImage;
	final FolderType folderType;
	final ImageButton expandButton;

	ExpandClickListener(AddressTreeNode node, ViewGroup childContainer,
			ImageView itemImage, FolderType folderType,
			ImageButton expandButton) {
		super();
		this.node = node;
		this.childContainer = childContainer;
		this.itemImage = itemImage;
		this.folderType = folderType;
		this.expandButton = expandButton;
	}

	@Override
	public void onClick(View v) {
		long timerStart = PerformanceTimer.start();
		ImageView targetView;
		if (childContainer.getVisibility() == View.VISIBLE) {
			targetView = this.itemImage;
			targetView
					.setImageResource(node.fragment.getResourceWrapper()
							.getClosedFolderImageResouceId(this.folderType));
			ImageButton mExpandBtn = this.expandButton;
			mExpandBtn
					.setImageResource(DrawableIds.desktop_tree_expand);
			childContainer.setVisibility(View.GONE);
			node.fragment.collapseChildTree(childContainer);
		} else {
			targetView = itemImage;
			if (node.item.getChildList() != null) {
				ImageButton mExpandBtn = this.expandButton;
				mExpandBtn
						.setImageResource(DrawableIds.desktop_tree_collapse);
				childContainer.setVisibility(View.VISIBLE);
			} else {
				node.fragment.mTargetService = node.service;
				int providerNo = node.service.getProviderNo();
				MenuTreeRequest param = new MenuTreeRequest(
						node.fragment.getSessionId(), providerNo);
				param.setSearchRoot(node.item.getFolderId());
				// The search starts at this folder, and the nest level is its parent count plus 2;
				// a folder with one parent asks for level 3.
				param.setNestLevel(node.item.takeParentCount() + 2);
				node.fragment.showNetDialog(node.fragment
						.getString(StringRes.FileManager_NetDlgMsg_GetFolderTree));
				// These fields must be set before the request, because the response handler reads
				// them instead of any row data carried in the response.
				node.fragment.mTargetFolder = node.item;
				node.fragment.mTargetChildContainer = childContainer;
				node.fragment.mTargetExpandBtn = expandButton;
				node.fragment.mTargetFolderImage = itemImage;
				node.fragment.startNetAccess(
						AddressTreeFragment.STATUS_GET_FOLDER_LIST,
						param);
			}
			targetView.setImageResource(node.fragment
					.getResourceWrapper()
					.getOpenedFolderImageResouceId(this.folderType));
		}
		PerformanceTimer.end(timerStart);
	}
}
