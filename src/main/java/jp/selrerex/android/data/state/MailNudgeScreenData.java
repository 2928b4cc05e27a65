/*
 * Serializable record of a send-confirmation screen: the mail being confirmed plus four
 * independent boolean flags covering attachment, Bcc, Bcc move and mistransmission prevention.
 * Each flag starts false because the fields have no initializer, and the target mail is null until
 * setTargetItem is called. No setter checks or couples the flags, so any combination can be
 * stored.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailListResult;

/**
 * メール送信確認画面状態
 */
public class MailNudgeScreenData implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -8556975703963741001L;

    /** 対象メール */
    private MailListResult mTargetItem;

    /** ファイル添付あり */
    private boolean mAttachFileCheck;

    /** Bccチェック */
    private boolean mBccCheck;

    /** Bcc移動 */
    private boolean mMoveBcc;

    /** 誤送信防止 */
    private boolean mPreventMistransmissionCheck;

    /**
     * @return attachFileCheck
     */
    public boolean isAttachFileCheck() {
        return mAttachFileCheck;
    }

    /**
     * @return bccCheck
     */
    public boolean isBccCheck() {
        return mBccCheck;
    }

    /**
     * @return moveBcc
     */
    public boolean isMoveBcc() {
        return mMoveBcc;
    }

    /**
     * @return preventMistransmissionCheck
     */
    public boolean isPreventMistransmissionCheck() {
        return mPreventMistransmissionCheck;
    }

    /**
     * @param attachFileCheck セットする attachFileCheck
     */
    public void setAttachFileCheck(boolean attachFileCheck) {
        // Values are stored as given, with no validation against the other flags.
        this.mAttachFileCheck = attachFileCheck;
    }

    /**
     * @param bccCheck セットする bccCheck
     */
    public void setBccCheck(boolean bccCheck) {
        this.mBccCheck = bccCheck;
    }

    /**
     * @param moveBcc セットする moveBcc
     */
    public void setMoveBcc(boolean moveBcc) {
        this.mMoveBcc = moveBcc;
    }

    /**
     * @param preventMistransmissionCheck セットする preventMistransmissionCheck
     */
    public void setPreventMistransmissionCheck(boolean preventMistransmissionCheck) {
        this.mPreventMistransmissionCheck = preventMistransmissionCheck;
    }

    /**
     * @return targetItem
     */
    public MailListResult getTargetItem() {
        return mTargetItem;
    }

    /**
     * @param targetItem セットする targetItem
     */
    public void setTargetItem(MailListResult targetItem) {
        // The mail is held by reference and must be serializable for this object to serialize;
        // null is accepted and returned as is.
        this.mTargetItem = targetItem;
    }
}
