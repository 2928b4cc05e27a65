/*
 * State in which the old password is entered against the random table. The left button cancels
 * back with RESULT_CANCELED, and the right button validates the input and then runs doSecureMatrix
 * with true. The labels come from the string resources.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import jp.selrerex.android.resources.StringIds2;

class SecureMatrixOldPasswordInputState extends SecureMatrixInputState
{

    private static final long serialVersionUID = 5467731081570218147L;

    /**
     * Holds the same activity as the superclass field, under the same name, for this subclass's
     * own calls.
     */
    final SecureMatrixPasswordSettingInputActivity activity;

    public SecureMatrixOldPasswordInputState(
            final SecureMatrixPasswordSettingInputActivity activity, String rand1, String rand2,
            String rand3, String rand4, Boolean isConfirmMatrix )
    {
        super( activity, rand1, rand2, rand3, rand4, isConfirmMatrix );
        this.activity = activity;
    }

    @Override
    public void OnLefButtonClicked()
    {
        // キャンセル
        activity.backToPreviousActivity( Activity.RESULT_CANCELED, null );
    }

    @Override
    public void OnRightButtonClicked()
    {
        // Nothing happens when checkInput fails; when it passes, the argument is 5 if isLogin
        // returns true and 2 otherwise.
        if ( activity.checkInput() )
        {
            if ( activity.isLogin() )
            {
                activity.doSecureMatrix( 5, true );
            }
            else
            {
                activity.doSecureMatrix( 2, true );
            }
        }
    }

    @Override
    public CharSequence getLeftNavigationButtonName()
    {
        return activity.getString( StringIds2.SecureMatrixRandamTable_BtnLabel_Back );
    }

    @Override
    public CharSequence getNavigationTitleName()
    {
        return activity
                .getString( StringIds2.SecureMatrixRandamTable_TitleLabel_OldPasswordInput );
    }

    @Override
    public CharSequence getRightNavigationButtonName()
    {
        return activity.getString( StringIds2.SecureMatrixRandamTable_BtnLabel_Cert );
    }
}
