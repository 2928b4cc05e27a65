/*
 * Action that hands CertificateResponse.CANCEL to the stored consumer when performed, so the
 * consumer receives a cancel response.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.CertificateResponse;
import jp.selrerex.common.util.callback.ObjectCallback;

class CancelEventAction implements Action {

	final BaseActivity activity;
	final ObjectCallback eventConsumer;

	CancelEventAction(BaseActivity activity, ObjectCallback eventConsumer) {
		this.activity = activity;
		this.eventConsumer = eventConsumer;
	}

	@Override
	public void perform() {
		this.eventConsumer.accept(CertificateResponse.CANCEL);
	}
}
