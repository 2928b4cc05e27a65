/*
 * Shows a page-number strip with a seek bar, docked to the top of the screen at full width, for
 * jumping between pages. The constructors load the layout, and initDocWindow wires up the text
 * view and a PagerSeekBarListener. Callers then call setPageMax before setCurrentPage, because the
 * progress and the label are computed from mTotalPage. The package-private fields mCurrentPage,
 * mCurrentSelectedPage, mTotalPage and mPageListener are shared with PagerSeekBarListener, which
 * writes the selection while the bar is dragged and commits it on release; the DPAD center key
 * commits a selection here as well. Either commit calls PageChangeListener.onChanged only when the
 * page actually changes.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.selrerex.android.ui.util.AndroidDeviceHelper;

public class PagerDialog extends Dialog {
	
	/**
	 * Resolution of the seek bar: setPageMax makes it the bar's maximum, and resetPtogress divides
	 * by it, while PagerSeekBarListener uses the literal 100 for the same scale.
	 */
	private static final int SEEK_MAX = 100;

	// 現在のページ
	int mCurrentPage;
	
	// 現在選択されているページ
	int mCurrentSelectedPage;
	
	/**
	 * Set only by the three-argument constructor, before initDocWindow reads it; when true, the
	 * not-focusable flag is left untouched.
	 */
	private boolean mGalaho = false;
	
	// ページ表記
	private String mPageFormat;
	
	private TextView mPageView;
	
	private SeekBar mSeekBar;
	
	PageChangeListener mPageListener;
	
	private Window mWindow = null;

	// 総ページ数
	int mTotalPage = -1;
	
	public PagerDialog(Context context) {
		super(context);
		mWindow = getWindow();
		mWindow.setContentView(LayoutIds.svgt_pager);
		initDocWindow();
	}

	public PagerDialog(Context context, int theme) {
		super(context, theme);
		mWindow = getWindow();
		mWindow.setContentView(LayoutIds.svgt_pager);
		initDocWindow();
	}

	public PagerDialog(Context context, int theme, boolean isGalaho) {
		super(context, theme);
		mWindow = getWindow();
		mWindow.setContentView(LayoutIds.svgt_pager);
		mGalaho = isGalaho;
		initDocWindow();
	}
	
	/**
	 * Places a page at the middle of its slice of the bar, with the first and last pages snapped
	 * to the ends. Example with max 4: page 2 gives 3·100/8 = 37 and page 3 gives 500/8 = 62.
	 * PagerSeekBarListener.getPage maps 37 back to 4·37/100+1 = 2. It is static because the
	 * listener calls it too.
	 */
	static void resetPtogress(SeekBar seek, int page, int max) {
		// 全範囲を100分割するので、ページ数は1相当あたり100/(Max*2)と計算し
		// それを現在値*2-1 を乗算
		if (page == 1) {
			seek.setProgress(0);
		} else if (page == max) {
			seek.setProgress(100);
		} else {
			seek.setProgress((page*2 - 1)*SEEK_MAX / (max*2));
		}
	}
	
	/**
	 * mPageFormat receives the shown page and then mTotalPage as its two arguments.
	 */
	final void updatePageText(int value) {
		String text = String.format(mPageFormat, value, mTotalPage);
		
		mPageView.setText(text);
	}
	
	/**
	 * Only the vertical part of the gravity is compared, so TOP|FILL_HORIZONTAL, as set in
	 * initDocWindow, counts as TOP and the height is returned.
	 */
	public int getSize() {
		LayoutParams param = getWindow().getAttributes();

		// Returns the dimension across the docked edge: the height for top or bottom docking, and
		// the width for any other gravity.
		return (((param.gravity & Gravity.VERTICAL_GRAVITY_MASK)==Gravity.TOP || 
						(param.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) ? param.height : param.width);
	}
	
	public void initDocWindow() {
		LayoutParams param = mWindow.getAttributes();
		
		// Docks the window to the top edge, stretched horizontally; getSize, setSize and
		// setGravity all read this vertical gravity.
		param.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		param.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;

		// 横幅をFullpath
		param.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		
		mWindow.setAttributes(param);

		// add holds the flags to turn on, and remove is the mask of flags setFlags may change.
		// FLAG_DIM_BEHIND appears only in the mask, so dimming is switched off. Without mGalaho
		// the window is also made not focusable, so it receives no key events.
		int add = mGalaho ? 
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_INSET_DECOR |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM :
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_INSET_DECOR |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_NOT_FOCUSABLE;
		
		int remove = mGalaho ? 
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_INSET_DECOR |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_DIM_BEHIND :
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_INSET_DECOR |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_DIM_BEHIND |
				LayoutParams.FLAG_NOT_FOCUSABLE;
		
		mWindow.setFlags(add, remove);
		
		// These views exist only after setContentView in the constructor, so this lookup must stay
		// after that call.
		mPageView = (TextView)findViewById(ViewIds.SvgtPager_PageNum);
		mPageFormat = mWindow.getContext().getString(StringRes.Svgt_PageView);
		
		mSeekBar = (SeekBar)findViewById(ViewIds.SvgtPager_SeekBar);
		// The listener keeps this dialog and writes its page fields directly.
		mSeekBar.setOnSeekBarChangeListener(new PagerSeekBarListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean used = false;
		
		// Commits only a selection that differs from the current page; any other key, or an
		// unchanged page, returns false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mCurrentSelectedPage != mCurrentPage) {
			mCurrentPage = mCurrentSelectedPage;
			
			if (mPageListener != null) mPageListener.onChanged(mCurrentPage);
			used = true;
		}
		
		return used;
	}
	
	public void setCurrentPage(int value) {
		// Values of zero or below become page 1, and the selection is reset to match, discarding
		// any pending seek selection.
		mCurrentPage = (value > 0) ? value : 1;
		mCurrentSelectedPage = mCurrentPage;
		// Uses mTotalPage, so setPageMax must already have been called with the real count.
		resetPtogress(mSeekBar, mCurrentPage, mTotalPage);
		
		updatePageText(mCurrentPage);
		
		// DumpOut
		Log.d(getClass().getSimpleName(), "max:" + mTotalPage + " pos=" + mSeekBar.getProgress());
	}
	
	public void setGravity(int param) {
		LayoutParams lParam = getWindow().getAttributes();
		
		// prev and next record whether the old and new gravity dock to the top or bottom. When
		// that changes, width and height are swapped; for example, moving from TOP to LEFT turns a
		// full width with height 80 into width 80 with full height.
		boolean prev = (lParam.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || 
				(lParam.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
		
		lParam.gravity = param;
		boolean next = (lParam.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || 
				(lParam.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
		
		if (prev != next) {
			// 変更あり、幅高を 入れ替える
			int buf = lParam.width;
			lParam.width = lParam.height;
			lParam.height = buf;
			
			getWindow().setAttributes(lParam);
		}
	}
	
	public void setOnPageChangeListener(PageChangeListener listener) {
		mPageListener = listener;
	}
	
	public void setPageMax(int max) {
		// Counts below one are ignored; the bar maximum is set only on the first accepted call,
		// while mTotalPage is still -1.
		if (max < 1) return;
		
		if (mTotalPage < 1) {
			mSeekBar.setMax(SEEK_MAX);
		}
		
		mTotalPage = max;
		
		Log.d(getClass().getSimpleName(), "max:" + mTotalPage);
	}
	
	public void setSize(int size) {
		LayoutParams param = getWindow().getAttributes();
		boolean isVertical = ((param.gravity & Gravity.VERTICAL_GRAVITY_MASK)==Gravity.TOP || 
				(param.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM);
		
		// For top or bottom docking, size is the height at full width; otherwise it is the width
		// at full height, matching what getSize returns.
		if (isVertical) {
			// Height
			param.width = AndroidDeviceHelper.WM_MATCH_PARENT;
			param.height = size;
		} else {
			param.width = size;
			param.height = AndroidDeviceHelper.WM_MATCH_PARENT;
		}
		
		getWindow().setAttributes(param);
	}
}
