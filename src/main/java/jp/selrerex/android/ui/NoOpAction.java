/*
 * Action that does nothing, for an alert that needs no follow-up after OK.
 */
package jp.selrerex.android.ui;

class NoOpAction implements Action {

	final BaseActivity activity;

	NoOpAction(BaseActivity activity) {
		this.activity = activity;
	}

    @Override
    public void perform() {
        //何もしない
    }
}
