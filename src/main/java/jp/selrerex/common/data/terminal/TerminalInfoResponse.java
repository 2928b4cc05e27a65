package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ServerResponse;

/**
 * 端末情報取得レスポンスクラス。
 * 
 * 
 */
public class TerminalInfoResponse extends ServerResponse {

    /**
     * Fixed serial version; changing it breaks reading responses serialized earlier.
     */
    private static final long serialVersionUID = -3376639383967215539L;

    /** 複数の端末利用を許可するかどうかの状態。 */
    protected boolean mEnabledSharedTerminal = false;

    /** 端末情報。*/
    protected TerminalInfo mTerminalInfo = null;

    /**
     * 端末情報を取得する。
     * 
     * @return 端末情報。
     */
    public TerminalInfo getTerminalInfo() {
        // Null until setTerminalInfo is called; the shared-terminal flag likewise starts false.
        return mTerminalInfo;
    }

    /**
     * 複数端末同時利用状態を取得する。
     * 
     * @return 複数端末同時利用状態。
     */
    public boolean isEnabledSharedTerminal() {
        return mEnabledSharedTerminal;
    }

    /**
     * 複数端末同時利用状態をセットする。
     * 
     * @param flag true : 複数端末同時利用状態　/　false : 同時利用不可状態。
     */
    public void setEnabledSharedTerminal(boolean flag) {
    	mEnabledSharedTerminal = flag;
    }

    /**
     * 端末情報をセットする。
     * 
     * @param info 端末情報
     */
    public void setTerminalInfo(TerminalInfo info) {
    	mTerminalInfo = info;
    }

}
