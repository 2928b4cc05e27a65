package jp.selrerex.android.ui.fragment;

/**
 * The Class PollingResponseRunnable.
 */
class PollingResponseRunnable implements Runnable {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new polling response runnable.
	 *
	 * @param fragment the fragment
	 */
	PollingResponseRunnable(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		// mData is read when this runs, not when it was created.
		fragment.existPollingResponse(fragment.mData);
	}
}
