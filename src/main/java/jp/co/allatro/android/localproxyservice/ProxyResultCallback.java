package jp.co.allatro.android.localproxyservice;

/**
 * Receives the result code of starting the local proxy (1 for success).
 */
public interface ProxyResultCallback {

    void exec(int resultCode);

}
