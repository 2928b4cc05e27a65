/*
 * Carries up to three search keys and a provider number. The keys come either from the
 * five-argument constructor or later from setSearchKey, which replaces all three at once.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ServerRequest;

/**
 * このオブジェクトはデータのみ利用可能
 *
 */
public class SearchKeyRequest
    extends ServerRequest {

    public static final String KEY1_KEY = "key1";
    public static final String KEY2_KEY = "key2";
    public static final String KEY3_KEY = "key3";

    public static final String PROVIDERNO_KEY = "providerNo";

    // 検索キー1
    private String mKey1;

    // 検索キー2
    private String mKey2;

    // 検索キー3
    private String mKey3;

    // プロバイダ番号
    private int mProviderNo;

    public SearchKeyRequest(String action, int providerNo) {
        super(action);
        mProviderNo = providerNo;
    }

    public SearchKeyRequest(String action,
                            int providerNo,
                            String key1,
                            String key2,
                            String key3) {

        super(action);
        mProviderNo = providerNo;
        mKey1 = key1;
        mKey2 = key2;
        mKey3 = key3;
    }

    public String getKey1() {
        // A key left null reads back as "", so these getters never return null. For example, new
        // SearchKeyRequest(action, 1) gives "" for all three keys.
        return mKey1 == null ? "" : mKey1;
    }

    public String getKey2() {
        return mKey2 == null ? "" : mKey2;
    }

    public String getKey3() {
        return mKey3 == null ? "" : mKey3;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public void setSearchKey(String key1, String key2, String key3) {
        // Passing null for a key clears it, and it then reads back as "".
        mKey1 = key1;
        mKey2 = key2;
        mKey3 = key3;
    }
}// End of File
