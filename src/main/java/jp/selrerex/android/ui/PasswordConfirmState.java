/*
 * Input state for a password confirm step. It keeps four string vectors, one per rand column, and
 * one shared index count. Each getRandN returns its vector's element at count, or an empty string
 * when that vector is too short. increment advances count and wraps it to 0 at rand1Vector's size,
 * so all four getters move together. The left button cancels back, and the right button calls
 * doSecureMatrix with 7 when isLogin() is true and 4 otherwise.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import java.util.Vector;

import jp.selrerex.android.resources.StringIds2;

class PasswordConfirmState extends SecureMatrixInputState {
	final SecureMatrixPasswordSettingInputActivity activity;

	public PasswordConfirmState(SecureMatrixPasswordSettingInputActivity targetActivity, 
								Vector rand1vector,
								Vector rand2vector,
								Vector rand3vector,
								Vector rand4vector,
								Boolean refleshFirstCell )
	{
		super(targetActivity,refleshFirstCell);
		this.activity = targetActivity;
		this.rand1Vector = rand1vector;
		this.rand2Vector = rand2vector;
		this.rand3Vector = rand3vector;
		this.rand4Vector = rand4vector;
	}
	
	private static final long serialVersionUID = -6798695419207328022L;

	Vector rand1Vector;
	Vector rand2Vector;
	Vector rand3Vector;
	Vector rand4Vector;
	/**
	 * Index shared by all four getRand methods; it starts at 0 and only increment changes it.
	 */
	private int count = 0;

	
	@Override
	public void OnLefButtonClicked() {
		activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
	}

	@Override
	public void OnRightButtonClicked() {

		if (activity.isLogin()) {
			activity.doSecureMatrix(
					7, false);
		} else {
			activity.doSecureMatrix(
					4, false);
		}
	}

	@Override
	public CharSequence getLeftNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Back);
	}

	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_TitleLabel_NewPasswordConfirm);
	}

	@Override
	public CharSequence getRightNavigationButtonName() {
		return activity.getString(StringIds2.SecureMatrixRandamTable_BtnLabel_Complete);
	}

	@Override
	public String getRand1() {
		// Example: with vector sizes 3, 3, 3 and 2 and count 2, getRand1 to getRand3 return
		// element 2, and getRand4 returns an empty string.
		return (rand1Vector.size() <= count) ? "" : (String) rand1Vector
				.get(count);
	}

	@Override
	public String getRand2() {
		return (rand2Vector.size() <= count) ? "" : (String) rand2Vector
				.get(count);
	}

	@Override
	public String getRand3() {
		return (rand3Vector.size() <= count) ? "" : (String) rand3Vector
				.get(count);
	}

	@Override
	public String getRand4() {
		return (rand4Vector.size() <= count) ? "" : (String) rand4Vector
				.get(count);
	}

	public void increment() {
		count++;
		// Only rand1Vector's size bounds the wrap: in a size-3 vector count 2 becomes 3 and resets
		// to 0, and with an empty rand1Vector count stays 0.
		if (rand1Vector.size() <= count) {
			count = 0;
		} 
	}
}
