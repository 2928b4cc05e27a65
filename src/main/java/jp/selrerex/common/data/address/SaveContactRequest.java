package jp.selrerex.common.data.address;

/**
 * Request to save a contact; an empty contact id makes a new one.
 */
public class SaveContactRequest extends ContactRequest {

	public SaveContactRequest(String sessionId, int providerNo, String folderId, String contactId, AddressItem item) {
		super(sessionId, providerNo, folderId, contactId);
		setCardItem(item);
	}

	public AddressItem getMssItem() { return (AddressItem) getCardItem(); }
}
