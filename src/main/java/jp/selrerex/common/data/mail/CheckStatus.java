/*
 * Three check states; cmp matches a string against the constant's exact name.
 */
package jp.selrerex.common.data.mail;

public enum CheckStatus {

    /** 未チェック */
    NO_CHECK(),
    
    /** チェック成功 */
    CHECK_OK(),
    
   /** チェック失敗 */
    CHECK_NG();

    private CheckStatus() {
    }

    public boolean cmp(String name) {
        return this.toString().equals(name);
    }
}
