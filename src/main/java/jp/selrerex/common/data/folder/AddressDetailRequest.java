package jp.selrerex.common.data.folder;

/**
 * Request for one address of a folder.
 */
public class AddressDetailRequest extends FolderDetailRequest {

    /** Contact (address) ID */
    private String contactId;

    public AddressDetailRequest(String sessionId, int providerNo, String folderID, String contactId) {
        super(sessionId, providerNo, folderID);
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}
