/*
 * Drives the swipeable detail screen. onPageSelected stores the new position in mIndex, reloads
 * mData from the "MailList" global, and then either asks for the next page or resizes the header
 * and toolbar. onPageScrollStateChanged waits for the swipe to settle, then shows the mail,
 * fetches its body or full detail, or pulls the pager back. The settle handler reads mIndex as it
 * was set by the last onPageSelected.
 */
package jp.selrerex.android.ui.mail;

import android.support.v4.view.ViewPager;

import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

class MailDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final MailDetailUxActivity activity;

    MailDetailPageChangeListener(MailDetailUxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling states are ignored; the index check follows because the mapped
        // index can fall outside the list.
        if (state == ViewPager.SCROLL_STATE_IDLE) {// 　0:静止
            int index = activity.getMailItemIndex(activity.mIndex);

            if ((index < activity.mData.getMailItemList().size())
                    && (index >= 0)) {
                // 遷移の止め処理
                // 該当メールの取得より先に次メールへの遷移が可能なため
                // 対象メールのデータが取得できていなければ遷移を止める
                MailMessage mailMessage = activity.mData.getMailItemList().get(
                        index);

                // mTargetItem is set before the status check, so it holds the mail even when the
                // pager is pulled back.
                activity.mTargetItem = mailMessage;

                boolean isStatusMail = false;
                if (mailMessage instanceof StatusMail) {
                    isStatusMail = true;
                }

                // A StatusMail entry holds no real mail, so the pager jumps back to getMailIndex
                // without animation, under a lock on the pager.
                if (isStatusMail) {
                    synchronized (activity.mdfViewPager) {
                        activity.mdfViewPager.setCurrentItem(
                                activity.getMailIndex(), false);
                    }
                } else {

                    MailDetailFragment mailDetailFragment = (MailDetailFragment) activity.mailDetailFragmentPagerAdapter
                            .findFragmentByPosition(activity.mdfViewPager, activity.mIndex);

                    // HTMLメールの詳細表示対応時...強制取得状態をチェックする
                    if (activity.htmlMailInterFaceFlag
                            && !mailMessage.isGotAll()) {
                        // 当該メールの詳細情報を強制取得する
                        if (!activity.getOnNetAccess()) {
                            // Each fetch starts only when getOnNetAccess is false and sets
                            // mShowMode to 40 first. With the HTML flag off, no async body and net
                            // access in progress, the chain reaches setContents directly because
                            // the skip check is short-circuited.
                            activity.mShowMode = 40;
                            // 詳細取得
                            activity.doGetMail(mailMessage, 1);
                        }

                    } else {
                        if (mailMessage.isAsyncBody()) {
                            // 現在開いているメールがまだ取得できていない場合はメール本文を再取得
                            if (!activity.getOnNetAccess()) {
                                activity.mShowMode = 40;
                                // 表示切替
                                mailDetailFragment.showProgressBar(true);
                                // 本文取得
                                activity.doGetMailBody(index);
                            }

                        } else if (!activity.getOnNetAccess()
                                && mailDetailFragment.isSkipMail(mailMessage)) {
                            // サービス側で設定された「読み飛ばし」の場合は
                            // 詳細情報を強制取得する
                            activity.mShowMode = 40;
                            // 詳細取得
                            activity.doGetMail(mailMessage, 1);

                        } else {
                            mailDetailFragment.setContents(mailMessage);
                        }
                    }

                    // The listener is set on every non-status path, including those where a fetch
                    // is still pending.
                    mailDetailFragment.setMailDetailInterface(activity.mListener);

                    // Read status is changed only once the full mail is held; a mail still being
                    // fetched is not marked here.
                    if (mailMessage.isGotAll()) {
                        // 遷移させたのであればリードステータスを更新する
                        mailDetailFragment.setReadStatus(mailMessage);
                    }

                    // ●イベント設定
                    activity.prepareMenuActionSheet();
                }

            } else {
                // Galaho時は範囲外のページから戻す
                if (activity.isGalaho()) {
                    // Only on Galaho: a position before the first mail moves one page forward and
                    // one after the last moves one page back, both animated.
                    if (index < 0) {// 先頭以前
                        activity.mdfViewPager.setCurrentItem(activity.mIndex + 1);
                    } else if (index >= activity.mData.getMailItemList().size()) {// 末尾以降
                        activity.mdfViewPager.setCurrentItem(activity.mIndex - 1);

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

        // cnt is read before mData is replaced, so the test uses the old size: with 20 items,
        // selecting position 20 calls show(SHOW_NEXT, 20) whatever the size of the new list.
        int cnt = activity.mData.getMailItemList().size();
        MailListResponse list = (MailListResponse) activity.getGlobalObject("MailList");
        activity.mData = list;

        // position equal to the old item count is the page after the last mail, and it shows the
        // next page instead of resizing a fragment.
        if (position == cnt) {
            activity.show(MailDetailActivity.SHOW_NEXT, position);
        } else {
            // ページが切り替わったらヘッダーをリサイズする
            MailDetailFragment fragment = (MailDetailFragment) activity.mailDetailFragmentPagerAdapter.
                    findFragmentByPosition(activity.mdfViewPager,
                            activity.mIndex);
            fragment.resizeHeader();

            // ツールバーを更新する
            fragment.updateToolBar();
        }

        // 読み込み処理中であれば読み込みを止める
        if (activity.mSkipCancel == 0x00020000) {
            // Runs only while mSkipCancel still holds 0x00020000; since it is set back to that
            // value after each selection, any other value written between two selections skips one
            // cancel.
            activity.cancelGetBody();
        }

        // フラグを再度設定
        activity.mSkipCancel = 0x00020000;

    }
}
