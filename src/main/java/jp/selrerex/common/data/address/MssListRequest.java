package jp.selrerex.common.data.address;

import jp.selrerex.common.data.folder.FolderDetailRequest;

/**
 * Request for the contacts of one folder. Offset and count start at -1.
 */
public class MssListRequest extends FolderDetailRequest {

	public MssListRequest(String sessionId, int providerNo, String folderId) {
		super(sessionId, providerNo, folderId);
	}

	public String getFolderId() { return getFolderID(); }
}
