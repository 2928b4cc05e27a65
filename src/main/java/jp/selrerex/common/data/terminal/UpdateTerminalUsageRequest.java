/*
 * Adds the usage type to send to the device credentials of TerminalAuthRequest. The type stays
 * null until setTerminalUsageType runs, and RegisterTerminalRequest inherits it.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末利用状態更新リクエストクラス。
 */
public class UpdateTerminalUsageRequest extends TerminalAuthRequest {

    /** 端末利用状態種別 */
    protected TerminalUsageType mTerminalUsageType;

    public UpdateTerminalUsageRequest(String contractId, String userId, String password, String mobileId) {
        super(contractId, userId, password, mobileId);
    }

    public TerminalUsageType getTerminalUsageType() {
        return mTerminalUsageType;
    }

    public void setTerminalUsageType(TerminalUsageType terminalUsageType) {
        this.mTerminalUsageType = terminalUsageType;
    }
}
