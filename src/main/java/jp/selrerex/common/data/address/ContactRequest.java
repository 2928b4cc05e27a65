package jp.selrerex.common.data.address;

/**
 * Request for one contact of a contact book folder.
 */
public class ContactRequest extends jp.selrerex.common.data.card.ContactRequest {

	public ContactRequest(String sessionId, int providerNo, String folderId, String contactId) {
		super(sessionId);
		setProviderNo(providerNo);
		setFolderId(folderId);
		setContactId(contactId);
	}
}
