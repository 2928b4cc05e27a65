/*
 * Action that moves the address at an index of one recipient list into the activity's CC list. It
 * then redraws the CC view and the source view; when the source is already CC, it does nothing.
 */
package jp.selrerex.android.ui;

import java.util.List;

import jp.selrerex.android.ui.view.ActionListener;

class MoveToCcAction implements ActionListener {
	
	final MailEditActivity activity;
	final int mode;
	final List originList;
	final int index;

	MoveToCcAction(MailEditActivity activity, int mode, List originList,
			int selectedIndex) {
		
		this.activity = activity;
		this.mode = mode;
		this.originList = originList;
		this.index = selectedIndex;
	}

	@Override
	public void onActionFired() {
		if (mode != MailEditActivity.LIST_MODE_CC) {
			// For example, origin [x, y] with index 0 moves x and leaves [y]; the read must come
			// before remove(int), which shifts later entries down.
			String address = (String) originList.get(index);
			activity.mCcList.add(address);
			originList.remove(index);

			// 移動先のレイアウトを更新する
			activity.showAddressListView(MailEditActivity.LIST_MODE_CC);

			// 移動元のレイアウトを更新する
			activity.showAddressListView(mode);
		}
	}
}
