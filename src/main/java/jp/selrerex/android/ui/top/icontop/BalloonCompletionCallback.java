package jp.selrerex.android.ui.top.icontop;

/**
 * Receives the balloon's open state once its animation ends.
 */
public interface BalloonCompletionCallback {

	/**
	 * アニメーションが完了時にコールされます。
	 * @param status  オープン時はtrue<br>
	 * クローズ時はfalse
	 */
	void onComplete(boolean status);
}
