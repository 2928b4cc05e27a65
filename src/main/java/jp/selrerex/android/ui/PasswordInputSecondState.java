/*
 * Second input step of the password-setting flow. The left button rebuilds the first-step state
 * from mResponse's matrix-1 values and refills the table with them. The right button acts only
 * when checkInput passes: it calls doSecureMatrix with 6 when isLogin() is true and 3 otherwise,
 * passing true each time.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;

class PasswordInputSecondState extends SecureMatrixInputState {
	final SecureMatrixPasswordSettingInputActivity activity;
	public PasswordInputSecondState(SecureMatrixPasswordSettingInputActivity targetActivity, 
			String rand1,
			String rand2,
			String rand3,
			String rand4, Boolean refleshFirstCell)
	{
		super(targetActivity, rand1,rand2,rand3,rand4,refleshFirstCell);
		this.activity = targetActivity;
	}
	
	private static final long serialVersionUID = -7841986294539021366L;

	@Override
	public void OnLefButtonClicked() {
		// Unlike the first step, going back stays inside the activity, and mPassword1 is left as
		// it was stored.
		activity.changeStateToSMXPasswordChange_1(
				activity.mResponse.getMatrix1Rand1(),
				activity.mResponse.getMatrix1Rand2(),
				activity.mResponse.getMatrix1Rand3(),
				activity.mResponse.getMatrix1Rand4(), false);
		activity.unlockButton();
		activity.updateRandNumTable(activity.mResponse.getMatrix1Rand1(),
				activity.mResponse.getMatrix1Rand2(),
				activity.mResponse.getMatrix1Rand3(),
				activity.mResponse.getMatrix1Rand4());
	}

	@Override
	public void OnRightButtonClicked() {
		// When checkInput fails nothing happens, and the state stays on this step.
		if (activity.checkInput()) {
			if (activity.isLogin()) {
				activity.doSecureMatrix(6, true);
			} else {
				activity.doSecureMatrix(3, true);
			}
		}
	}

	@Override
	public CharSequence getLeftNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Back);	}

	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_TitleLabel_NewPasswordInput2);
	}

	@Override
	public CharSequence getRightNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Edit);	}

}
