/*
 * Runnable whose run does nothing; it can be used wherever this screen needs a Runnable but no
 * work should follow.
 */
package jp.selrerex.android.ui;

class SecureMatrixAuthPasswordNoOpRunnable implements Runnable
{
    final SecureMatrixAuthPasswordInputActivity activity;

    SecureMatrixAuthPasswordNoOpRunnable( final SecureMatrixAuthPasswordInputActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // NO-OP
    }
}
