/*
 * First input step of a password-setting flow. The left button cancels back to the previous
 * activity. The right button acts only when checkInput passes: it stores the typed text in
 * mPassword1 and moves the activity to the second-step state, built from mResponse's matrix-2
 * values.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import jp.selrerex.android.resources.StringIds2;

class PasswordInputFirstState extends SecureMatrixInputState {

	final SecureMatrixPasswordSettingInputActivity activity;
	
	public PasswordInputFirstState(SecureMatrixPasswordSettingInputActivity targetActivity, 
										String rand1,
										String rand2,
										String rand3,
										String rand4, Boolean refleshFirstCell)
	{
		super(targetActivity,rand1,rand2,rand3,rand4,refleshFirstCell);
		this.activity = targetActivity;
	}
	
	private static final long serialVersionUID = -6781041485299174267L;

	@Override
	public void OnLefButtonClicked() {
		activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
	}

	@Override
	public void OnRightButtonClicked() {
		if (activity.checkInput()) {
			// Read before clearPassword runs below, so the first entry is saved before the field
			// is emptied.
			activity.mPassword1 = activity.getPasswordText();
			activity.changeStateToSMXPasswordChange_2(
					activity.mResponse.getMatrix2Rand1(),
					activity.mResponse.getMatrix2Rand2(),
					activity.mResponse.getMatrix2Rand3(),
					activity.mResponse.getMatrix2Rand4(), false);
			// Redrawn after the state change, then the field is cleared, the buttons are unlocked
			// and the table is refilled with the same matrix-2 values.
			activity.refreshNavigationBar();
			activity.clearPassword();
			activity.unlockButton();
			activity.updateRandNumTable(activity.mResponse.getMatrix2Rand1(),
					activity.mResponse.getMatrix2Rand2(),
					activity.mResponse.getMatrix2Rand3(),
					activity.mResponse.getMatrix2Rand4());

		}
	}

	@Override
	public CharSequence getLeftNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Back);
	}

	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_TitleLabel_NewPasswordInput1);
	}

	@Override
	public CharSequence getRightNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Next2);
	}

}
