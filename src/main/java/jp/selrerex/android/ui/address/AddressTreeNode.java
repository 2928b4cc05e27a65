/*
 * Fills one inflated tree row for either a service, when item is null, or a folder. makeViewGroup
 * tags the row with its model object, sets the icon, sets the label and its click action, then
 * sets up the expand button with any child rows, and hides the count and select widgets. A service
 * row builds rows for the fragment's whole folder list, and a folder row builds rows for the
 * children it already holds. One root call therefore builds every loaded level of the tree.
 */
package jp.selrerex.android.ui.address;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

class AddressTreeNode {
	final AddressTreeFragment fragment;

	final ViewGroup row;
	final ServiceItem service;
	final FolderItem item;

	AddressTreeNode(AddressTreeFragment fragment, ViewGroup row,
			ServiceItem service, FolderItem item) {
		super();
		this.fragment = fragment;
		long timerStart = PerformanceTimer.start();
		this.row = row;
		this.service = service;
		this.item = item;
		PerformanceTimer.end(timerStart);
	}

	/**
	 * Hides the received-count text and the select button on every row built here.
	 */
	private void setupAddButton(ImageView targetView) {
		long timerStart = PerformanceTimer.start();
		// 受信数
		final TextView mailNum = (TextView) row.findViewById(ViewIds.TreeViewItem_MailNum);
		// 選択
		final ImageButton selectMenu = (ImageButton) row.findViewById(ViewIds.TreeViewItem_Selected);
		// 非表示
		selectMenu.setVisibility(View.GONE);
		mailNum.setVisibility(View.GONE);
		PerformanceTimer.end(timerStart);
	}

	/**
	 * Root rows start expanded and get a row for each folder in the fragment's list. Folder rows
	 * start collapsed. Their button is hidden when the folder has no children; otherwise rows are
	 * built for the known children and the button toggles them through ExpandClickListener.
	 */
	private void setupExpandBtn(ImageView targetView) {
		long timerStart = PerformanceTimer.start();

		ViewGroup mExpandParent = (ViewGroup) row
				.findViewById(ViewIds.TreeViewItem_ChildContainer);
		final ImageButton expandBtn = (ImageButton) row
				.findViewById(ViewIds.TreeViewItem_ExpandBtn);
		OnClickListener listener = null;
		// A service row shows the collapse image and does not hide its container.
		if (this.item == null) {
			// サービスノードの設定
			expandBtn
					.setImageResource(DrawableIds.desktop_tree_collapse);

			final List<FolderItem> folderList = fragment.mInstanceData
					.getFolderList();
			if (folderList != null) {
				final int loopSize = folderList.size();
				for (int i = 0; i < loopSize; i++) {
					ViewGroup folderItem = fragment.createFolderRow(service, folderList.get(i));
					if (folderItem != null) {
						mExpandParent.addView(folderItem);
					}
				}
			}
		} else {
			// フォルダノードの設定
			expandBtn.setImageResource(DrawableIds.desktop_tree_expand);
			FolderType folderType = this.item.getFolderType();

			mExpandParent.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the button's space, so labels stay aligned with
			// rows that can expand.
			if (!this.item.hasChild()) {
				expandBtn.setVisibility(View.INVISIBLE);
			} else {
				final List<FolderItem> children = this.item.getChildList();
				// hasChild can be true while the child list is still null. In that case no rows
				// are added now, and ExpandClickListener fetches them on the first expand.
				if (children != null) {
					for (int i = 0, loopSize = children.size(); i < loopSize; i++) {
						ViewGroup folderItem = fragment.createFolderRow(
								service, children.get(i));
						if (folderItem != null) {
							mExpandParent.addView(folderItem);
						}
					}
				}
				listener = new ExpandClickListener(this, mExpandParent,
						targetView, folderType, expandBtn);
			}
		}
		// Service rows and folders without children use ExpandButtonClickListener.
		OnClickListener expandListener = listener;
		if (listener == null) {
			expandListener = new ExpandButtonClickListener(this, mExpandParent,
					expandBtn);
		}
		expandBtn.setOnClickListener(expandListener);

		PerformanceTimer.end(timerStart);
	}

	/**
	 * Chooses the folder image by folder type or the service image by URI. A resource id of 0
	 * means there is no image, and the icon is then hidden.
	 */
	private void setupItemImageView(ImageView targetView) {
		long timerStart = PerformanceTimer.start();

		int folderImageId;
		if (this.item != null) {
			folderImageId = fragment.getResourceWrapper()
					.getFolderImageResouceId(this.item.getFolderType());
		} else {
			folderImageId = fragment.getResourceWrapper()
					.getServiceImageResouceId(this.service.getUri());
		}
		if (folderImageId == 0) {
			targetView.setVisibility(View.INVISIBLE);
		} else {
			BaseActivity mActivity = (BaseActivity) fragment
					.getActivity();
			IconImageLoader loader = new IconImageLoader(mActivity, service.getIconId(), mActivity.getSavedAuthKey());
			// A service row whose icon resource exists loads it through IconImageLoader. Folder
			// rows, and services without such a resource, use the resolved drawable.
			if ((this.item == null) && loader.isExistResource()) {
				loader.setTreeResource(targetView);
				fragment.setImageFromResource(targetView, service.getIconId());
			} else {
				targetView.setImageResource(folderImageId);
			}
			targetView.setVisibility(View.VISIBLE);
		}

		PerformanceTimer.end(timerStart);
	}

	private void setupItemTextButton(Button targetView) {
		long timerStart = PerformanceTimer.start();
		boolean isFolder = (this.item != null);
		targetView.setText(isFolder ? this.item.getName() : this.service
				.getName());

		if (isFolder) {
			fragment.setFolderAction(this.item, targetView);
		} else {
			fragment.setServiceAction(this.service, targetView);
		}
		PerformanceTimer.end(timerStart);
	}

	/**
	 * The tag is the folder for folder rows and the service for the root row. collapseChildTree
	 * checks it so that it switches to the closed-folder image only on folder rows.
	 */
	ViewGroup makeViewGroup() {
		long timerStart = PerformanceTimer.start();

		ImageView targetView = (ImageView) row
				.findViewById(ViewIds.TreeViewItem_ItemImage);
		Object tag = this.item;
		if (tag == null) {
			tag = this.service;
		}
		row.setTag(tag);
		setupItemImageView(targetView);
		Button targetText = (Button) row
				.findViewById(ViewIds.TreeViewItem_ItemText);
		setupItemTextButton(targetText);
		setupExpandBtn(targetView);
		setupAddButton(targetView);
		
		PerformanceTimer.end(timerStart);
		return row;
	}

}
