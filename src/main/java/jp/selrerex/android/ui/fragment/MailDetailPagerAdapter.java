package jp.selrerex.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;

/**
 * Feeds a ViewPager with full-view mail detail pages, one per entry in its mail list. Each page
 * receives the current index, the search condition, the whole list and the HTML flag as arguments.
 * Each pager update is bracketed: startUpdate takes a lock and opens a fragment transaction,
 * destroyItem queues removals into it, and finishUpdate commits the transaction and releases the
 * lock. So startUpdate must run before finishUpdate on the same thread. The list has its own
 * monitor, used by add, addAll, removeAll, getAll and destroyAllItem, which is separate from the
 * update lock.
 */
public class MailDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private static final String TAG = "MailDetailFragmentPagerAdapter";

	// フラグメント
	private final FragmentManager mDetailFragmentManager;
	/**
	 * Non-null only between startUpdate and finishUpdate; it holds the fragment removals queued by
	 * destroyItem.
	 */
	private FragmentTransaction mWorkingTransaction; // 一時的に変更分を貯めておくトランザクション
	private LayoutInflater _inflater = null;
	/**
	 * Page last reported by setPrimaryItem and returned by getPrimaryView; it stays null until the
	 * pager sets one.
	 */
	private Fragment mPrimaryLayout = null;

	// データ
	protected MailListResponse mData;
	protected boolean htmlMailInterFaceFlag = false;
	protected MailMessage currentItem = null;
	protected SearchCondition mSearchCondition; // 検索条件

	/**
	 * Held from startUpdate until finishUpdate, so two update passes cannot interleave their use
	 * of mWorkingTransaction.
	 */
	private final Lock mLock = new ReentrantLock();

	/**
	 * Raw list of mails; getCount reports its size, so the page count follows add, addAll and
	 * removeAll.
	 */
	protected List mailList = new ArrayList();

	private final Object mListLock = new Object();

	public MailDetailPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		mDetailFragmentManager = fragmentManager;
	}

	/*
	 * 継承メソッド
	 */
	/**
	 * 指定位置のフラグメントを実体化する
	 */
	@Override
	public Fragment getItem(int position) {

		// Every page gets the same list and search condition; only CurrentIndex tells the detail
		// fragment which mail to show, e.g. position 2 shows the third entry.
		Bundle args = new Bundle();
		args.putInt("CurrentIndex", position);
		args.putSerializable("SearchCondition", mSearchCondition);// 検索条件を設定
		// The cast relies on the list being Serializable, as the ArrayList created here and in
		// removeAll is.
		args.putSerializable("MailItemList", (Serializable) mailList);
		args.putBoolean("HtmlMailInterface", htmlMailInterFaceFlag);
		MailDetailFragment fragment = new MailDetailFragment();
		fragment.setArguments(args);
		fragment.setViewMode(ViewMode.FULL_VIEW);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// After the superclass detaches the page, the fragment is also queued for removal if an
		// update transaction is open; outside an update, only the superclass step runs.
		super.destroyItem(container, position, object);

		// 位置がメール一覧データ数以内で、トランザクションがある場合
		if (position <= getCount() && mWorkingTransaction != null) {
			mWorkingTransaction.remove((Fragment) object); // 既存データを削除しトランザクションに積む
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {

		// Only the reference is cached here; the superclass still handles the primary-item change
		// itself.
		if (mPrimaryLayout != object) {
			mPrimaryLayout = (Fragment) object;
		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {

		// Commits with state loss allowed, so the queued removals go through even after the host's
		// state has been saved; without a preceding startUpdate, this only logs an error.
		if (mWorkingTransaction != null) {
			mWorkingTransaction.commitAllowingStateLoss(); // フラグメント更新処理確定
			mWorkingTransaction = null; // 更新用トランザクションを破棄
		} else {
			Log.e(TAG, "finishUpdate bad access");
		}

		super.finishUpdate(container);

		// Releases the lock taken in startUpdate; ReentrantLock throws
		// IllegalMonitorStateException if the current thread does not hold it.
		mLock.unlock();
	}

	@Override
	public int getCount() {
		return mailList.size();
	}

	@Override
	public void startUpdate(ViewGroup container) {

		// Locks before opening the transaction, so a second update waits until the first one's
		// finishUpdate has committed and unlocked.
		mLock.lock();
		super.startUpdate(container);

		// If a transaction is already open, it is kept and only an error is logged, so its queued
		// removals are committed by the next finishUpdate.
		if (mWorkingTransaction == null) {
			mWorkingTransaction = mDetailFragmentManager.beginTransaction();
		} else {
			Log.e(TAG, "startUpdate bad access");
		}
	}

	/**
	 * 指定位置のフラグメントを返す
	 * 
	 * @param pagerIdx
	 *            フラグメント位置
	 * @return 指定位置のフラグメント
	 */
	public Fragment findFragmentByPosition(final ViewPager pager, int pagerIdx) {
		// instantiateItem returns the fragment the FragmentManager already holds for this
		// position, or creates one through getItem.
		return (Fragment) instantiateItem(pager, pagerIdx);
	}

	/***
	 * セッター
	 */
	public void setMailListResponse(MailListResponse data) {
		mData = data;
	}

	public void setSearchCondition(SearchCondition searchCondition) {
		mSearchCondition = searchCondition;
	}

	public Fragment getPrimaryView() {
		return mPrimaryLayout;
	}

	public void setHtmlMailInterFaceFlag(boolean htmlMailInterFaceFlag) {
		this.htmlMailInterFaceFlag = htmlMailInterFaceFlag;
	}

	/**
	 * アイテムを追加する。
	 * 
	 * @param mail
	 */
	public void add(MailMessage mail) {
		// Appends under mListLock, so it cannot interleave with addAll, removeAll or
		// destroyAllItem.
		synchronized (mListLock) {
			mailList.add(mail);
		}
	}

	/**
	 * アイテムをかく納する。
	 * 
	 * @param inputList
	 */
	public void addAll(List inputList) {
		synchronized (mListLock) {
			mailList.addAll(inputList);
		}
	}

	/**
	 * すべてのアイテムを削除する。
	 */
	public void removeAll() {
		synchronized (mListLock) {
			// Swaps in a fresh list instead of clearing, so a list obtained earlier from getAll
			// keeps its old entries.
			mailList = new ArrayList();
		}
	}

	public List getAll() {
		synchronized (mListLock) {
			// Returns the live list, not a copy; callers that change it do so outside mListLock.
			return mailList;
		}
	}

	/**
	 * すべてのアイテムを破棄する。
	 * 
	 */
	public void destroyAllItem(final ViewPager pager) {

		// Holding mListLock keeps the count steady through the loop; each page is fetched through
		// instantiateItem, which creates it if absent, and is then passed to destroyItem.
		synchronized (mListLock) {

			for (int i = 0; i < getCount(); i++) {
				// ターゲットを取得する。
				Object target = instantiateItem(pager, i);
				if (target != null) {
					// ページにDestroyを通知
					destroyItem(pager, i, target);
				}
			}
		}
	}
}
