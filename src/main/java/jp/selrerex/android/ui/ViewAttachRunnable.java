/*
 * Runs FileConvertHandler.doViewAttach when posted, so the view-attachment request starts on a
 * later Handler turn.
 */
package jp.selrerex.android.ui;

class ViewAttachRunnable implements Runnable {
    final FileConvertHandler fileConvertHandler;

    ViewAttachRunnable(FileConvertHandler fileConvertHandler) {
        this.fileConvertHandler = fileConvertHandler;
    }
    
    @Override
    public void run() {
        fileConvertHandler.doViewAttach();
    }
}
