/*
 * NetAccessTask that holds the ApplicationException from a failed mail list request, along with
 * the callback that made it. It ignores its arguments and throws that exception on exec.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.ui.NetAccessTask;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.exception.ApplicationException;

class MailListSearchErrorTask implements NetAccessTask {

	final MailListSearchCallback fragment;
	final ApplicationException error;
	
	MailListSearchErrorTask(MailListSearchCallback fragment, ApplicationException error) {
		this.fragment = fragment;
		this.error = error;
	}

	// Rethrows the captured error so the activity's task runner handles it
	@Override
	public void exec(int type, ServerRequest aReq) throws ApplicationException {
		throw error;
	}

}
