/*
 * Interface for an object that keeps one UploadHandler and hands it back.
 */
package jp.selrerex.android.ui.view.browser.upload;

/**
 * ファイル選択のハンドラを保持するオブジェクト。
 */
public interface FileChooserHandlerHolder {

    UploadHandler getFilechooserhandler();

    void setFilechooserhandler(UploadHandler handler);
}
