package jp.selrerex.android.ui;

/**
 * セッション情報
 * @see SelrerexApplication
 */
class SessionInfo {
	
	/** ユーザID */
	private String mUserId;
	/** セッションID */
	private String mSessionId;
	/** 認証ID */
	private String mAuthId;
	
	/**
	 * コンストラクタ
	 * @param userId ユーザID
	 * @param authId 認証ID
	 * @param sessionId セッションID
	 */
	SessionInfo(String userId, String authId, String sessionId) {
		mUserId = userId;
		mSessionId = sessionId;
		// The parameter order is user, auth, session; swapping the last two arguments silently
		// mixes the IDs.
		mAuthId = authId;
	}
	
	/**
	 * セッション情報の認証ID取得
	 * @return 認証ID
	 */
	String getAuthId() {
		return mAuthId;
	}
	
	/**
	 * セッション情報のセッションID取得
	 * @return セッションID
	 */
	String getSessionId() {
		return mSessionId;
	}

	/**
	 * セッション情報のユーザID取得
	 * @return ユーザID
	 */
	String getUserId() {
		return mUserId;
	}
	
	/**
	 * セッションID更新
	 * @param sessionId セッションID
	 */
	void updateSessionId(String sessionId) {
		// Only the session ID can change; the user and auth IDs stay fixed for the object's life.
		mSessionId = sessionId;
	}
}
