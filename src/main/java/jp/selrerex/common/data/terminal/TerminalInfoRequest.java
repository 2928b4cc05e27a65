/*
 * Device-info request carrying only the contract, user, password and mobile id of
 * TerminalAuthRequest.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末情報取得リクエストクラス。
 */
public class TerminalInfoRequest extends TerminalAuthRequest {

    public TerminalInfoRequest(String contractId, String userId, String password, String mobileId) {
        super(contractId, userId, password, mobileId);
    }
}
