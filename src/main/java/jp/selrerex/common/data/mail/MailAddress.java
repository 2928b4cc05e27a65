/*
 * A serializable pair of an address string and a display name, filled through setters. Both fields
 * stay null until set.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class MailAddress
    implements Serializable {

    private static final long serialVersionUID = 1L;

    // メールアドレス
    private String mMail;

    // 名前
    private String mName;

    /**
     * メールアドレス文字列取得。
     *
     * @return メールアドレス文字列
     */
    public String getMail() {
        return mMail;
    }

    /**
     * 名前文字列取得。ない場合はnull値
     *
     * @return 名前文字列
     */
    public String getName() {
        return mName;
    }

    public void setMail(String mail) {
        mMail = mail;
    }

    public void setName(String name) {
        mName = name;
    }

}// End of File
