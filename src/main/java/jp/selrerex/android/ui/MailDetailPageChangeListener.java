/*
 * Keeps the mail detail pager in step with the mail list. onPageSelected records the page index
 * and reloads the list from the global "MailList" object. At either end it asks the activity to
 * show more mails, and otherwise it refreshes the header and toolbar. Once scrolling settles,
 * onPageScrollStateChanged maps the page to a list index and fetches or shows that mail's body.
 */
package jp.selrerex.android.ui;

import android.support.v4.view.ViewPager;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

class MailDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MailDetailActivity activity;

	MailDetailPageChangeListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Work happens only once the pager is idle, so pages passed over during a swipe are not
		// loaded.
		if (state == ViewPager.SCROLL_STATE_IDLE) {

			int realIndex = activity.getMailItemIndex(activity.mIndex);
			if (realIndex < activity.mData.getMailItemList().size()
					&& realIndex >= 0) {
				MailMessage message = activity.mData.getMailItemList().get(
						realIndex);
				activity.mTargetItem = message;
				// A status entry is not a mail, so the pager jumps back to the activity's mail
				// index without animation.
				if (message instanceof StatusMail) {
					synchronized (activity.mdfViewPager) {
						activity.mdfViewPager.setCurrentItem(activity
								.getMailIndex(), false);
					}
				} else {
					MailDetailFragment fragment = (MailDetailFragment) activity.mailDetailFragmentPagerAdapter
							.findFragmentByPosition(
									activity.mdfViewPager, activity.mIndex);
					// Under the HTML mail interface, a message not yet fully fetched is requested
					// whole. The request is skipped while another network access is running.
					if (activity.htmlMailInterFaceFlag
							&& !message.isGotAll()) {
						// API MailList 対応
						if (!activity.getOnNetAccess()) {
							activity.mShowMode = MailDetailActivity.SHOW_BODY;
							activity.doGetMail(message, MailDetailActivity.GET_MAIL);
						}

					} else {
						// 本文取得の場合
						if (message.isAsyncBody()) {
							if (!activity.getOnNetAccess()) {
								activity.mShowMode = MailDetailActivity.SHOW_BODY;
								fragment.showProgressBar(true);
								activity.doGetMailBody(realIndex);
							}
						} else {
							if (!activity.getOnNetAccess()
									&& fragment.isSkipMail(message)) {
								activity.mShowMode = MailDetailActivity.SHOW_BODY;
								activity.doGetMail(message, MailDetailActivity.GET_MAIL);

                            } else
                                fragment.setContents(message);
                        }

                        fragment.setMailDetailInterface(activity.mListener);
						// 全て取得済みの場合
						if (message.isGotAll()) {
							// 既読設定
							fragment.setReadStatus(message);
                        }

						activity.prepareMenuActionSheet();
					}
				}
			} else {
				// On Galaho devices, a page outside the list moves the pager one step toward it. A
				// negative index steps forward, and an index past the end steps back.
				if (activity.isGalaho()) {
					if (realIndex < 0) {
						activity.mdfViewPager
								.setCurrentItem(activity.mIndex + 1);

					} else if (realIndex >= activity.mData.getMailItemList()
							.size()) {
						activity.mdfViewPager
								.setCurrentItem(activity.mIndex - 1);
					}
				}
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.mIndex = position;
		int max = activity.mailDetailFragmentPagerAdapter.getCount();
		activity.mData = (MailListResponse) activity
				.getGlobalObject("MailList");
		// With 20 pages, position 19 and a non-zero next value load later mails. Position 0 and a
		// non-zero previous value load earlier mails.
		if (position == max - 1 && activity.mData.getNext() != 0) {// 一番後ろ
			activity.show(
					MailDetailActivity.SHOW_NEXT,
					position);
		} else if (position == 0 && activity.mData.getPrev() != 0) { // 一番前
			activity.show(
					MailDetailActivity.SHOW_PREVIOUS,
					position);
		} else {
			MailDetailFragment fragment = (MailDetailFragment) activity.mailDetailFragmentPagerAdapter
					.findFragmentByPosition(activity.mdfViewPager,
							activity.mIndex);
			fragment.resizeHeader();
			fragment.updateToolBar();
		}
		// A pending body fetch is cancelled unless mSkipCancel held another value. The reset
		// afterwards means only one page change is exempted.
		if (activity.mSkipCancel == MailDetailActivity.FRAGMENT_SKIP_READY) {
			activity.cancelGetBody();
		}
		activity.mSkipCancel = MailDetailActivity.FRAGMENT_SKIP_READY;
	}
}
