/*
 * Task that sets the fragment's status icon for whatever mail is the target when it runs.
 */
package jp.selrerex.android.ui.fragment;

/**
 * アイコン表示処理
 */
class MailStatusRunnable implements Runnable {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailStatusRunnable(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mMailStatusView
				.setImageResource(fragment.getMailState(fragment.mTargetItem));
	}
}
