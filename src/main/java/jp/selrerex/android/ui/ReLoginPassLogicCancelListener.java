/*
 * Cancel-button handler for the pass-logic re-login screen; it hides the keyboard and terminates
 * the activity.
 */
package jp.selrerex.android.ui;

import android.view.View;

class ReLoginPassLogicCancelListener implements View.OnClickListener
{
    final ReLoginPassLogicActivity activity;

    ReLoginPassLogicCancelListener( final ReLoginPassLogicActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        // The flag is checked and set under mMutex, so a second tap that arrives while terminate
        // runs returns early; the flag is not cleared here.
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
