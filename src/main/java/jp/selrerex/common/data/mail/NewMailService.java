package jp.selrerex.common.data.mail;

/**
 * 新規メール操作データアクセス
 */
public interface NewMailService extends MailOperations
{
    /** アクション定数 */
    public static final String ACTION_FILE = "New.do";
}
