package jp.selrerex.android.ui.encoding.base64;

import android.util.Base64;

/**
 * BASE64の符号化と復号
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    /**
     * BASE64文字列を復号する
     * @param encoded BASE64文字列(改行を含んでもよい)
     * @return 復号したバイト列
     * @throws IllegalArgumentException BASE64として不正な場合
     */
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    /**
     * バイト列をBASE64文字列にする
     * @param data バイト列
     * @return BASE64文字列(改行なし)
     */
    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
