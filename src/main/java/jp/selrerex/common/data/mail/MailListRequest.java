/*
 * Extends the mail request with a range of messages, given as an offset and a count, plus an
 * optional list of message IDs. The constructor always passes -1 as the page number, and offset
 * and count also start at -1 until set.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class MailListRequest
    extends MailRequest2 {

    public static final String OFFSET_KEY = "offset";
    public static final String COUNT_KEY = "count";

    // 指定するオフセット番号 0 から始まる(Offset からCount 件取得)
    private int mOffset = -1;

    // 取得するメール件数
    private int mCount = -1;

    // メッセージIDリスト
    private List mMessageIds;

    public MailListRequest(String action,
                           int providerNo,
                           String folderID,
                           FolderType menuID,
                           MailType mailType,
                           String messageID) {

        // -1:未定義
        super(action, providerNo, folderID, menuID, mailType, messageID, -1);
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns null until setMessageIds is called. setMessageIds takes a raw List and stores it as
     * given, so its elements are expected to be Strings when read through this typed getter.
     */
    public List<String> getMessageIds() {
        return mMessageIds;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setMessageIds(List messageIds) {
        mMessageIds = messageIds;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}// End of File
