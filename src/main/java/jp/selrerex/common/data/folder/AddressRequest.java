package jp.selrerex.common.data.folder;

/**
 * Address request as the call history screen builds it.
 */
public class AddressRequest extends AddressDetailRequest {

    public AddressRequest(String sessionId, int providerNo, String folderID, String contactId) {
        super(sessionId, providerNo, folderID, contactId);
    }
}
