/*
 * Caches a row's organization and name TextViews so that each rebind skips findViewById. init must
 * run on the row before setData, which fills the views from an AddressItem using the adapter's
 * name format.
 */
package jp.selrerex.android.ui.view;

import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.common.data.address.AddressItem;

/**
 * 住所録の内容を描画するホルダー
 */
public class AddressRowHolder {
	private TextView	mOrganizationView;
	private TextView	mNameView;
	final AddressListAdapter2 adapter;
	
	/**
	 * コンストラクタ
	 */
	public AddressRowHolder(final AddressListAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void init(ViewGroup row) {
		mOrganizationView = (TextView)row.findViewById(IdRes.OUAddrListRow_OUName);
		mNameView = (TextView)row.findViewById(IdRes.OUAddrListRow_UserName);
	}
	
	public void setData(AddressItem addr) {
		mOrganizationView.setText(addr.getCompanyName());
		
		// The format receives first name, then last name.
		String fullName = String.format(adapter.mNameFormat,
				addr.getFirstName(), addr.getLastName());
		mNameView.setText(fullName);
	}
}
