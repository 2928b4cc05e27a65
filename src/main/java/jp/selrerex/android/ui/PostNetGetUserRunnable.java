/*
 * A runnable that hands the held server response to the login activity's post-network user step,
 * with 1 as the first argument.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;

class PostNetGetUserRunnable implements Runnable {

	private final LoginActivity activity;

	private final ServerResponse response;

	PostNetGetUserRunnable(LoginActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		activity.doPostNetGetUser(1, response);
	}
}
