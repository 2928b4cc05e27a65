/*
 * Performs one device security check. It acts only while the application still records SAFETY. A
 * failed check stores its result, sets the exit-application flag to false and logs out. A passing
 * check runs the Galaxy step when mIsGalaxy is set, then calls setActivationTime on the notifier
 * again. Once a violation is stored, later runs do nothing, and this code no longer re-arms the
 * notifier.
 */
package jp.selrerex.android.ui;

import android.app.ActivityManager;

import jp.selrerex.android.ui.security.GalaxyExtension;
import jp.selrerex.android.ui.security.ViolationChecker;
import jp.selrerex.android.ui.util.DeviceSafetyCheck;

class SecurityCheckRunnable implements Runnable {

    @SuppressWarnings("synthetic-access")
    SecurityCheckRunnable(final TimerBaseActivity activty,
            final ActivityManager am) {
        this.activity = activty;
        this.am = am;
    }

    final TimerBaseActivity activity;
    final ActivityManager am;

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // 違反チェック
        if (this.activity.mApplication.getSecurityViolation() == DeviceSafetyCheck.SAFETY) {
            final DeviceSafetyCheck chkresult =
                    ViolationChecker.checkViolation(this.activity
                            .getBaseContext(), this.activity.isDebugMode());
            // The violation and the exit flag are stored on the application before doLogout(false)
            // is called.
            if (chkresult != DeviceSafetyCheck.SAFETY) {
                this.activity.mApplication.setSecurityViolation(chkresult);
                this.activity.mApplication.setExitApplication(false);
                this.activity.doLogout(false);
            } else {
                if (this.activity.mIsGalaxy) {
                    // Galaxy対策
                    GalaxyExtension.killCaptureSevice(this.am);
                }
                // The notifier may be null, in which case it is not re-armed.
                if (this.activity.mSecurityViolationNotifier != null) {
                    this.activity.mSecurityViolationNotifier
                            .setActivationTime(1000L);
                }
            }
        }
    }

}
