/*
 * Same shape as PersistedNodeRecord but holding a ServiceItemRecordV2; it is serializable, and
 * convert rebuilds an IconTopNode from the stored service item, folder item, manually appended
 * flag and async mode.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import java.io.Serializable;

import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.folder.mail.FolderItemRecord;
import jp.selrerex.service.secondary.ServiceItemRecordV2;

public class PersistedNodeRecordV2
	implements Serializable ,Converter{

	private static final long serialVersionUID = 1L;

	private ServiceItemRecordV2 mServiceItem;

	private FolderItemRecord mFolderItem;

	private boolean mManuallyAppended;

	private boolean mAsyncMode;

	private transient View mRootView;

	/**
	 * Convert this object into {@link IconTopNode}
	 * @return Instance of IconTopNode
	 */
	@Override
	public IconTopNode convert(){
		// No activity is passed, and each absent record converts to a null item.
		final IconTopNode dst = new IconTopNode(
			null,
			mServiceItem == null
				? null
				: mServiceItem.convert(),
			mFolderItem == null
				? null
				: mFolderItem.convert(),
			mManuallyAppended);
		dst.setAsyncMode(mAsyncMode);
		return dst;
	}

}
