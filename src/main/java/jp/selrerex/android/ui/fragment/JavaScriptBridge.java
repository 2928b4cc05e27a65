/*
 * Page-script entry points for the mail body web view. Both methods hop to the UI thread before
 * touching fragment views. onPageFinished reveals the element with id moco_next when more text or
 * a next mail exists and no error is shown, then passes that element's offsetTop to a script
 * object named MyApp. onDisplayed fetches the next mail when the host's displayed message is this
 * fragment's target and the position falls inside the body view's height.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.view.View;

import jp.selrerex.android.ui.MailDetailActivity;

/**
 * JavaScriptブリッジ
 *
 */
class JavaScriptBridge {

	/** 親Fragment */
	private final MailDetailFragment fragment;

	JavaScriptBridge(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void onDisplayed(final float scrollTop) {
		// 次メールボタンの位置を受けてUIスレッドで判定
		final Activity activity = fragment.getActivity();
		// Without an activity there is no UI thread to post to, so the call is dropped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// activityが消えた場合用にチェックを挟む
				if (fragment.getActivity() != null) {
					final String messageId = ((MailDetailActivity) fragment
							.getActivity()).getDisplayedMessageId();
					final float density = fragment.getResources()
							.getDisplayMetrics().density;
					// Scales CSS pixels to device pixels and rounds by adding 0.5 before
					// truncation. For example, 100 at density 2.0 gives 200.5, which truncates to
					// 200.
					final int top = (int) (scrollTop * density + 0.5f);
					// 次メールボタンが表示されている場合
					if (messageId != null
							&& messageId
									.equals(fragment.mTargetItem.getMessageId())
							&& top < fragment.mBodyView.getHeight()) {
						// 次メールを取得
						fragment.getNextMail();
					}
				}
			}
		});
	}

	public void onPageFinished(final float sscrollTop) {
		// 次メールがある場合は次メールボタンを表示する
		final Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null body view, a visible error container, or a mail with neither more text
				// nor a next mail leaves the page untouched.
				if (fragment.mBodyView != null &&
						(fragment.isMore(fragment.mTargetItem)
								|| fragment.isNext(fragment.mTargetItem))
						&& fragment.mErrorContainer.getVisibility() != View.VISIBLE) {
					fragment.mBodyView.loadUrl(
							"javascript:document.getElementById('moco_next').style.display='block';"+
							"MyApp.onDisplayed(document.getElementById('moco_next').offsetTop);");
				}
			}
		});
	}
}
