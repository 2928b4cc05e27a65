/*
 * Carries the one contact that a getMss call answers, as an AddressItem that stays null until
 * setMssItem runs.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ServerResponse;

/**
 * One contact as getMss reads it.
 */
public class ContactResponse extends ServerResponse {

	private static final long serialVersionUID = 1L;

	private AddressItem mMssItem;

	public AddressItem getMssItem() { return mMssItem; }

	public void setMssItem(AddressItem item) { mMssItem = item; }
}
