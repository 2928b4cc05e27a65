/*
 * ViewPager adapter that keeps an ordered list of PageInfo entries (fragment class name,
 * arguments, window id, title) and builds each page's fragment on demand, saving its state when
 * the pager destroys it and restoring that state when the page comes back. Callers add and remove
 * pages by window id; each edit runs under mLock between startDataUpdate and finishDataUpdate,
 * which realigns cached fragments and saved states with the new indices and then notifies the
 * pager. The pager's own cycle holds the same lock from startUpdate to finishUpdate, collecting
 * fragment adds and removes in one transaction that is committed at finishUpdate, or queued while
 * paused until onResume.
 */
package jp.selrerex.android.ui.view.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TabPagerAdapter extends PagerAdapter {
	private final FragmentManager mFragmentManager;
	private FragmentTransaction mWorkingTransaction;	// null when not in updating
	private final Lock mLock = new ReentrantLock();
	private List mContents = new ArrayList();	// index: (inner)position
	private Map tag2DataMap = new HashMap();
	private SparseArray mActiveFragments = new SparseArray();	//mapping: (inner)position -> fragment
	private SparseArray mSavedStates = new SparseArray();  // mapping: (inner)position -> saved state

	private static final String TAG = "MCNFragmentPagerAdapter";
	private SparseArray outerPos2Id = new SparseArray();	//mapping: outer(view) position -> windowId

	private boolean paused = false;
	private List pendingTransactions = new ArrayList();

	private boolean isDataChanged;
	/**
	 * Counter behind generated ids W0, W1 and so on; it only grows, so a generated id is not
	 * handed out twice.
	 */
	private int autoIdCount;
	private static final String autoIdBase = "W";
	
	/* Methods manage data (mContents, tag2DataMap, mActiveFragments, mSavedStates, outerPos2Id) */
		//getter
	private PageInfo getItemInfo(int inValue) {
		// Locks by itself and returns null outside 0..size-1, so getItemId and getPageTitle accept
		// any position.
		PageInfo ret = null;
		mLock.lock();
		try {
		    if (inValue >= 0 && inValue < mContents.size()) {
		        ret = (PageInfo) mContents.get(inValue);
		    }
		}
		finally {
		    mLock.unlock();
		}

		return ret;

	}

	private PageInfo getItemInfoInner(String windowId) {
		return (PageInfo) tag2DataMap.get(windowId);
	}

		//updater
	private String addContentInner(PageInfo item, int requestInnerPos, String windowId, String title) {
		// A duplicate id returns null and adds nothing; finishDataUpdate still notifies the pager.
		if (tag2DataMap.containsKey(windowId)) {
			Log.e(TAG, "addContent: tag(" + windowId + ") is already exist");
			return null;
		}

		String ret = windowId;
		// A null id gets a generated one that skips taken ids: with W0 present and the counter at
		// 0, the loop tries W0, settles on W1 and leaves the counter at 2.
		while (ret == null || tag2DataMap.containsKey(ret)) {
			ret = autoIdBase + autoIdCount++;
		}
		
		int maxInnerPos = mContents.size();
		// Negative or past-the-end requests append: with three pages, a request of 5 inserts at
		// index 3.
		int insPos = (requestInnerPos < 0 || maxInnerPos < requestInnerPos) ? maxInnerPos : requestInnerPos;
		item.windowId = ret;
		item.title = (title != null) ? title : ret;
		
		mContents.add(insPos, item);
		tag2DataMap.put(ret, item);
		// Later entries now sit one index past their innerPos until renumbering runs in
		// finishDataUpdate.
		isDataChanged = true;
		return ret;
	}

	private PageInfo removeContentInner(String windowId) {
		PageInfo item = (PageInfo) tag2DataMap.remove(windowId);
		// For an unknown id the item is null, and nothing in the list or the caches changes.
		int position = mContents.indexOf(item);
		PageInfo removedItem = (position >= 0) ? (PageInfo) mContents.remove(position) : null;

		// deletes Cached(Active/Saved)Fragment states
		if (item != null) {
			assert item.equals(removedItem);

			// Caches are dropped by the page's old index, before renumbering shifts later pages
			// into the gap.
			mActiveFragments.remove(item.innerPos);
			mSavedStates.remove(item.innerPos);
			outerPos2Id.remove(item.outerPos);

			isDataChanged = true;
		}

		return item;
	}
	
	/*
	 * This method's flow of control is that
	 * called between "lock" and "unlock" calling
	 */
	private void renumbering() {
		// Two passes: the first lifts each moved page's fragment and state out by old index, and
		// the second stores them by new index. In one pass, an insert at 0 would move old index 0
		// onto key 1 and overwrite what old index 1 still has to read.
		Object[] fragments = new Object[mContents.size()];
		Object[] states = new Object[mContents.size()];
		for (int iPos = 0; iPos < mContents.size(); iPos += 1) {
			PageInfo item = (PageInfo) mContents.get(iPos);
			if (item.innerPos == iPos) {
				// No change
				continue;
			}
			fragments[iPos] = mActiveFragments.get(item.innerPos);
			mActiveFragments.remove(item.innerPos);
			states[iPos] = mSavedStates.get(item.innerPos);
			mSavedStates.remove(item.innerPos);
		}
		for (int iPos = 0; iPos < mContents.size(); iPos += 1) {
			PageInfo item = (PageInfo) mContents.get(iPos);
			if (item.innerPos == iPos) {
				// No change
				continue;
			}
			
			Fragment fragment = (Fragment) fragments[iPos];
			if (fragment != null) {
				mActiveFragments.put(iPos, fragment);
			}
			Fragment.SavedState ss = (Fragment.SavedState) states[iPos];
			if (ss != null) {
				mSavedStates.put(iPos, ss);
			}
			item.innerPos = iPos;
		}
	}

	/**
	 * Takes mLock and keeps it; addContent and removeContent call finishDataUpdate in a finally
	 * block to release it.
	 */
	private void startDataUpdate() {
		mLock.lock();
		if (isDataChanged) { Log.e(TAG, "startDataUpdate bad access"); isDataChanged = false; }
	}
	
	private void finishDataUpdate() {
		if (isDataChanged) {
			isDataChanged = false;
			renumbering();
		}
		mLock.unlock();
		
		// Notifies after unlocking, even when nothing changed.
		notifyDataSetChanged();
	}
	
	private void updateOuterPos(PageInfo item, int outerPos) {
		outerPos2Id.put(outerPos, item.windowId);
		item.outerPos = outerPos;
	}

	/* Methods definition (ViewPager Adapter) */
		//constructor
	public TabPagerAdapter(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

		// longer-life methods
	public String addContent(Class<? extends Fragment> fragmentClass, Bundle args, int requestInnerPos, String windowId, String title) {
		startDataUpdate();

		String result = null;
		try {
			// Only the class name and arguments are stored; the fragment is built when the pager
			// calls instantiateItem.
			result = addContentInner(new PageInfo(this, fragmentClass.getName(),args), requestInnerPos, windowId, title);
		} finally {
			finishDataUpdate();
		}
		return result;
	}

	public void removeContent(String windowId) {
		startDataUpdate();

		try {
			// The fragment is not removed here: getItemPosition later answers POSITION_NONE for
			// it, and the pager destroys it.
			removeContentInner(windowId);
		} finally {
			finishDataUpdate();
		}
	}

		// manage Fragment
	/**
	 * Make a Fragment with Arguments specified by addContent().
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Called between startUpdate and finishUpdate, so mWorkingTransaction is open; position is
		// an inner index.
		Fragment fragment = (Fragment) mActiveFragments.get(position);
		PageInfo item = (PageInfo) mContents.get(position);
		assert item.innerPos == position;
		
		if (fragment != null) {
			// already created (not removed yet)
			item.outerPos = position;	// update
		} else {
			Context context = container.getContext();
			Fragment.SavedState savedState = (Fragment.SavedState) mSavedStates.get(position);
			
			if (savedState != null) {
				// load State is saved before
				fragment = Fragment.instantiate(context, item.fragmentName, item.args);
				fragment.setInitialSavedState(savedState);
			} else {
				fragment = Fragment.instantiate(context, item.fragmentName, item.args);
			}
			mActiveFragments.put(position, fragment);
			
			// Tagging with the window id lets destroyItem and getItemPosition find the entry
			// through getTag.
			mWorkingTransaction.add(container.getId(), fragment, item.windowId);	// issue add request to FragmentManager
			updateOuterPos(item, position);
		}

		return fragment;
	}

	/**
	 * Save state, then make deactivated flag
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// A page already removed by removeContent has no entry, so its state is not saved, though
		// its fragment is still removed.
		PageInfo item = getItemInfoInner(fragment.getTag());

		// save state
		if (item != null) {
			Fragment.SavedState savedState = mFragmentManager.saveFragmentInstanceState(fragment);
			if (savedState != null) {
				mSavedStates.put(item.innerPos, savedState);
			}
			mActiveFragments.delete(item.innerPos);
		}
		
		mWorkingTransaction.remove(fragment);	// issue remove request to FragmentManager
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
		// The batch is committed now, or queued while paused, and the lock taken in startUpdate is
		// released.
		if (mWorkingTransaction != null) {
			if (paused) {
				pendingTransactions.add(mWorkingTransaction);
			} else {
				mWorkingTransaction.commitAllowingStateLoss();
			}
			mWorkingTransaction = null;
		} else {
			Log.e(TAG, "finishUpdate bad access");
		}
		super.finishUpdate(container);
		mLock.unlock();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((Fragment) object).getView();
	}
	
		//changing page position
	@Override
	public int getItemPosition(Object object) {
		int result = POSITION_NONE;		// when (1) not registred
		
		String id = ((Fragment) object).getTag();
		PageInfo item = getItemInfoInner(id);
		
		if (item == null) {
			result = POSITION_NONE;		// data is updated (not registred)
		} else if (item.outerPos == item.innerPos) {
			result = POSITION_UNCHANGED;
		} else {
			// work around handling
			result = item.innerPos;		// update current position no
			// Example: after page 0 is removed, a fragment at pager position 2 with innerPos 1
			// gets 1 and has 1 recorded as its outer position, so the next query answers
			// POSITION_UNCHANGED.
			updateOuterPos(item, result);
		}

		return result;
	}
	
	@Override
	public int getCount() {
		mLock.lock();
		try {
			return mContents.size();
		} finally {
			mLock.unlock();
		}
	}
	
		// outer accessors
	public int getItemPosition(String windowId) {
		int result = -1;

		mLock.lock();
		try {
			PageInfo item = getItemInfoInner(windowId);
			if (item != null) {
				result = item.innerPos;
			}
		} finally {
			mLock.unlock();
		}

		return result;
		
	}

	public int getPagerPosition(String windowId) {
		// The last position recorded for the pager, which can differ from the list index until the
		// pager queries a moved page; -1 if unknown.
		int result = -1;

		mLock.lock();
		try {
			PageInfo item = getItemInfoInner(windowId);
			if (item != null) {
				result = item.outerPos;
			}
		} finally {
			mLock.unlock();
		}

		return result;
		
	}
	
	public Fragment getActiveFragment(String windowId) {
		// Null when the id is unknown or its fragment is not instantiated.
		Fragment result = null;
		
		mLock.lock();
		try {
			PageInfo item = getItemInfoInner(windowId);
			if (item != null) {
				result = (Fragment) mActiveFragments.get(item.innerPos);
			}
		} finally {
			mLock.unlock();
		}
		
		return result;
	}
	
	public String getItemIdFromPagerPosition(int position) {
		String result = null;

		mLock.lock();
		try {
			result = (String) outerPos2Id.get(position);
		} finally {
			mLock.unlock();
		}

		return result;
	}
	
	public String getItemId(int position) {
		String result = null;

		PageInfo item = getItemInfo(position);
		if (item != null) {
			result = item.windowId;
		}

		return result;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Out-of-range positions get a single space as title.
		CharSequence result = " ";

		PageInfo item = getItemInfo(position);
		if (item != null) {
			result = item.title;
		}

		return result;
	}
	
		// deactivation handling
	public void onPause() {
		Log.v(TAG, "onPause");
		mLock.lock();
		paused = true;
		mLock.unlock();
	}

	public void onResume() {
		Log.v(TAG, "onResume");
		mLock.lock();
		// Queued transactions are committed in the order their pager cycles finished.
		for (Iterator i = pendingTransactions.iterator(); i.hasNext();) {
			FragmentTransaction transaction = (FragmentTransaction) i.next();
			transaction.commitAllowingStateLoss();
		}
		pendingTransactions.clear();
		paused = false;
		mLock.unlock();
	}

	/* Override super class methods */
	@Override
	public void startUpdate(ViewGroup container) {
		// Takes mLock for the whole pager cycle; finishUpdate releases it.
		mLock.lock();
		super.startUpdate(container);
		if (mWorkingTransaction == null) {
			mWorkingTransaction = mFragmentManager.beginTransaction();
		} else {
			Log.e(TAG, "startUpdate bad access");
		}
	}
	
}
