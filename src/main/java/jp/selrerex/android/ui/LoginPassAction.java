package jp.selrerex.android.ui;

class LoginPassAction implements ActionTask {

	private final LoginActivity activity;

	LoginPassAction(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		activity.doLoginPassLogic(21);
	}
}
