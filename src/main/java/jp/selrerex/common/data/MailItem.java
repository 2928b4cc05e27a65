package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.MailFolderUtil;

/**
 * メール基本情報.
 */
public class MailItem implements Serializable {
    /** 未定義添付ファイル数. */
    public static final int UNDEFINED_ATTACH = -1;

    /** 未定義プロバイダ番号. */
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /** serial version. */
    private static final long serialVersionUID = 1L;

    /** 添付ファイル数. */
    private int mAttach;
    /** フォルダID. */
    private String mFolderId;
    /** メール種別. */
    private MailType mMailType;
    /** メールID. */
    private String mMessageId;
    /** オブジェクトID. */
    private String mObjectId;
    /** プロバイダ番号. */
    private int mProviderNo;
    /** 既読可否. */
    private boolean mRead;

    /**
     * 添付ファイル数を取得する.
     * @return 添付ファイル数.
     */
    public int getAttach() {
        // Starts at 0, not UNDEFINED_ATTACH, until setAttach is called.
        return mAttach;
    }

    /**
     * フォルダIDを取得する.
     * @return フォルダID.
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メール種別を取得する.
     * @return メール種別.
     */
    public MailType getMailType() {
        // Null until setMailType is called.
        return mMailType;
    }

    /**
     * メールIDを取得する.
     * @return メールID.
     */
    public String getMessageId() {
        return mMessageId;
    }

    /** オブジェクトID. */
    public String getObjectId() {
        return mObjectId;
    }

    /**
     * プロバイダ番号を取得する.
     * @return プロバイダ番号.
     */
    public int getProviderNo() {
        // Starts at 0, not UNDEFINED_PROVIDER_NO, until setProviderNo is called.
        return mProviderNo;
    }

    /**
     * 既読可否を取得する.
     * @return 既読可否.
     */
    public boolean isRead() {
        // False until setRead is called.
        return this.mRead;
    }

    /**
     * 添付ファイル数を設定する.
     * @param attach 添付ファイル数.
     */
    public void setAttach(int attach) {
        this.mAttach = attach;
    }

    /**
     * フォルダIDを設定する.
     * @param folderId フォルダID.
     */
    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }

    /**
     * メール種別を設定する.
     * @param mailType メール種別.
     */
    public void setMailType(String mailType) {
        // Takes the server-side string; the stored value is whatever MailFolderUtil.getMailType
        // returns for it.
        this.mMailType = MailFolderUtil.getMailType(mailType);
    }

    /**
     * メールIDを設定する.
     * @param messageId メールID.
     */
    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    /** オブジェクトID. */
    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }


    /**
     * プロバイダ番号を設定する.
     * @param providerNo プロバイダ番号.
     */
    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }

    /**
     * 既読可否.
     * @param read 既読可否.
     */
    public void setRead(boolean read) {
        this.mRead = read;
    }
}
