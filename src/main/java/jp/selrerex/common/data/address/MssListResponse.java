package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list answered by the list, search, save and delete calls. The contacts are kept in the
 * card list of CardPage, which starts empty.
 */
public class MssListResponse extends AddressListResponse {

	private static final long serialVersionUID = 1L;

	private boolean mReadOnly = false;

	public MssListResponse() {
		setCardList(new ArrayList());
	}

	public void addMssItem(AddressItem item) { getCardList().add(item); }

	public List getMssList() { return getCardList(); }

	public boolean isReadOnly() { return mReadOnly; }

	public void setReadOnly(boolean readOnly) { mReadOnly = readOnly; }
}
