package jp.selrerex.common.data.address;

/**
 * Request to search the contacts of one folder by keyword.
 */
public class MssSearchRequest extends MssListRequest {

	private MssSearchMode mTarget;
	private String mKeyword;

	public MssSearchRequest(String sessionId, int providerNo, String folderId, MssSearchMode target, String keyword) {
		super(sessionId, providerNo, folderId);
		mTarget = target;
		mKeyword = keyword;
	}

	public String getKeyword() { return mKeyword; }

	public MssSearchMode getTarget() { return mTarget; }
}
