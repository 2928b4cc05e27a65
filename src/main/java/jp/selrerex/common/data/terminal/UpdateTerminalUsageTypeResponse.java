/*
 * Usage-update answer whose data all comes from TerminalInfoResponse.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末利用状態更新レスポンスクラス。
 */
public class UpdateTerminalUsageTypeResponse extends TerminalInfoResponse {

    private static final long serialVersionUID = 1L;
}
