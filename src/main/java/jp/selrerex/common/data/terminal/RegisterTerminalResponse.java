/*
 * Registration answer whose data all comes from TerminalInfoResponse.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末情報登録レスポンスクラス。
 */
public class RegisterTerminalResponse extends TerminalInfoResponse {

    private static final long serialVersionUID = 1L;
}
