/*
 * Validates a ServerRequest before use by requiring a session ID.
 */
package jp.selrerex.common.data;

import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * リクエストのバリデーターを行うクラス.
 */
public class RequestChecker {

    /**
     * リクエストの検証を行う.
     * @param request リクエスト.
     * @throws ServiceUnavailableException セッションIDが空だった場合.
     */
    public static void checkRequest(ServerRequest request) throws ServiceUnavailableException {
        // A null request is reported as NullPointerException, apart from the missing-session case.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        // A session ID that StringUtils.isEmpty reports empty leads to
        // ServiceUnavailableException.
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new ServiceUnavailableException("SessionId is null.");
        }
    }
}
