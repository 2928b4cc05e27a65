/*
 * Holds a device's registration state, status and usage type. Before any setter runs, an instance
 * reports an unregistered device whose status and usage type are both UNKNOWN.
 */
package jp.selrerex.common.data.terminal;

import java.io.Serializable;

/**
 * 端末情報。
 */
public class TerminalInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 未登録かどうか */
    private boolean mUnregistered = true;
    /** 端末状態 */
    private TerminalStatus mStatus = TerminalStatus.UNKNOWN;
    /** 端末利用状態種別 */
    private TerminalUsageType mUsageType = TerminalUsageType.UNKNOWN;

    public boolean isUnregistered() {
        return mUnregistered;
    }

    public void setUnregistered(boolean unregistered) {
        mUnregistered = unregistered;
    }

    public TerminalStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TerminalStatus status) {
        mStatus = status;
    }

    public TerminalUsageType getUsageType() {
        return mUsageType;
    }

    public void setUsageType(TerminalUsageType usageType) {
        mUsageType = usageType;
    }
}
