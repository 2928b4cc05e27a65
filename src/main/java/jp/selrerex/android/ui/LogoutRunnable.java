/*
 * When run, calls doLogout on the activity of the ActionSheetLogoutListener that created it.
 */
package jp.selrerex.android.ui;

class LogoutRunnable implements Runnable {

    @SuppressWarnings("synthetic-access")
    LogoutRunnable(final ActionSheetLogoutListener al) {
        this.listener = al;
    }

    final ActionSheetLogoutListener listener;

    @Override
    public void run() {
        this.listener.activity.doLogout();
    }

}
