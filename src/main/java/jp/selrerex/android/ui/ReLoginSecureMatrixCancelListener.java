/*
 * Cancel-button handler for the SecureMatrix re-login screen; it hides the keyboard and terminates
 * the activity.
 */
package jp.selrerex.android.ui;

import android.view.View;

class ReLoginSecureMatrixCancelListener implements View.OnClickListener
{
    final ReLoginSecureMatrixActivity activity;

    ReLoginSecureMatrixCancelListener( final ReLoginSecureMatrixActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        // The flag is checked and set under mMutex, so a repeated tap during terminate returns
        // early; the flag is never reset in this listener.
        synchronized ( activity.mMutex )
        {
            if ( activity.mLeftButtonEventProcessing == true )
                return;
            activity.mLeftButtonEventProcessing = true;
        }
        activity.dismissInputMethodKey( v );
        activity.terminate();
    }
}
