package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * 画面下部や右側に表示されアクションを選択するダイアログクラス.
 * <br><br>
 * 最初に任意個のアクションを選択するUIを表示し、＜キャンセル＞と＜ログアウト＞
 * ボタンを表示する。アクション選択肢は外部から設定する。
 *
 */
public class ActionSheetDialog extends Dialog {

	/** < キャンセル> */
	private Button mCancelBtn;

	/** < ログアウト > */
	private Button mLogoutBtn;

	/** < キャンセル> クリックリスナ. */
	private ActionListener mCancelListener = null;

	/** < ログアウト > クリックリスナ. */
	private ActionListener mLogoutListener = null;

	/** アクションレイアウトコンテナ. */
	private ViewGroup mActionLayout = null;

	/** ログアウト選択可能か. */
	private boolean mLogoutEnable = true;

	/** 対応ウィンドウ. */
	private Window mWindow = null;

	/**
	 * コンストラクタ.
	 * @param context Activityコンテキスト
	 */
	public ActionSheetDialog(Context context) {
		super(context);
		
		// The window is fetched first because both setContentView and initDocWindow work through
		// mWindow.
		mWindow = super.getWindow();

		// Set the content layout.
		mWindow.setContentView(LayoutIds.actionsheet);
		
		// Must run after the content view is set, since the findViewById calls inside need the
		// inflated actionsheet layout.
		initDocWindow();
	}

	/**
	 * コンストラクタ.
	 * @param context Activityコンテキスト
	 * @param theme テーマ
	 */
	public ActionSheetDialog(Context context, int theme) {
		super(context, theme);
		
		mWindow = super.getWindow();

		// Set the content layout.
		mWindow.setContentView(LayoutIds.actionsheet);
		
		initDocWindow();
	}

	/** &lt;キャンセル&gt;ボタンがクリックされた（タックされた）. */
	final void fireCancel() {

		// The sheet is dismissed before the listener runs; with no listener set, the click only
		// closes it.
		dismiss();
		if (mCancelListener != null) {
			mCancelListener.onActionFired();
		}
	}

	/** &lt;ログアウト&gt;ボタンがクリックされた（タックされた）. */
	final void fireLogout() {

		dismiss();
		if (mLogoutListener != null) {
			mLogoutListener.onActionFired();
		}
	}

	/** ウィンドウの表示スタイルの初期化. */
	private void initDocWindow() {

		// Set position of window.
		LayoutParams lp = mWindow.getAttributes();
		// Bottom gravity plus full width makes the sheet span the screen's width along its bottom
		// edge.
		lp.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        lp.gravity = Gravity.BOTTOM;
		lp.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(lp);

		// Lay out in screen and keep the window focusable.
		mWindow.setFlags(LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				LayoutParams.FLAG_LAYOUT_IN_SCREEN|LayoutParams.FLAG_NOT_FOCUSABLE);

		// Set the button on the layout.
		mLogoutBtn = (Button) findViewById(IdRes.ActionSheet_LogoutBtn);
		// Each button gets a listener that holds this dialog, so it can call fireLogout or
		// fireCancel.
		mLogoutBtn.setOnClickListener(new LogoutClickListener(this));

		mCancelBtn = (Button) findViewById(IdRes.ActionSheet_CancelBtn);
		mCancelBtn.setOnClickListener(new CancelClickListener(this));

		// Set the action layout.
		mActionLayout = (ViewGroup) findViewById(IdRes.ActionSheet_ActionLayout);
	}

	/**
	 * ウィンドウの大きさを取得する（横幅 or 縦幅）.
	 * <br><br>
	 * <blockquote>
	 * Gravity.BOTTOM or Gravity.TOP：縦幅を取得する。横幅は端末の幅(. FILL_HORIZONTAL)<br>
	 * Gravity.LEFT or Gravity.RIGHT：横幅を取得する。縦幅は端末の高さ(. FILL_VERTICAL)<br>
	 * </blockquote>
	 * <br>
	 * @return 大きさ or MATCH_HEIGHT、MATCH_HEIGHT
	 */
	public int getSize() {

		// Check current gravity canstant.
		LayoutParams lp = getWindow().getAttributes();
		// Only an exact TOP or BOTTOM counts as vertical. A combined value such as
		// BOTTOM|FILL_HORIZONTAL equals neither, so that case returns the
		// width.
		boolean horizontal = true;
		if (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM) {
			horizontal = false;
		}

		// Return the proper width.
		if (horizontal) {
			return lp.width;
		} else {
			return lp.height;
		}
	}

	/**
	 * ログアウトボタンが選択可能かどうか.
	 * @return 選択可能かどうか.<br>
	 * true：選択可能（初期状態）<br>
	 * false：選択不可
	 */
	public boolean isLogoutButtonEnable() {
		return mLogoutEnable;
	}

	/**
	 * 選択アクションの設定.
	 * <br><br>
	 * 選択ボタンは外部で既に設定済みの ActionItem から取得。
	 * @param itemlist アクションリスト
	 */
	public void setActionSheetItems(List itemlist) {

		// Old buttons are removed first, so each call replaces the actions rather than appending;
		// a null list leaves the area empty.
		mActionLayout.removeAllViews();
		if (itemlist != null) {

			Iterator itr = itemlist.iterator();
			while (itr.hasNext()) {

				// Every element must be an ActionItem, or this cast throws ClassCastException.
				ActionItem item = (ActionItem) itr.next();

				Button b = new Button(mWindow.getContext());
				b.setText(item.getLabel());
				b.setOnClickListener(new ActionClickListener(this, item));
				mActionLayout.addView(b);
			}
		}
	}

	/**
	 * Gravity（端末のどこに表示するか）の設定.
	 * @param g Gravity定数
	 */
	public void setGravity(int g) {

		// Check current gravity canstant.
		LayoutParams lp = getWindow().getAttributes();
		
		// Same exact-match rule as getSize: combined gravity values count as not portrait.
		boolean bBeforeIsPortrait = false;
		
		if (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM) {
			bBeforeIsPortrait = true;
		}

		lp.gravity = g;

		// 画面の縦横が変更された場合、表示形式を縦向きから横向きに逆転させる
		boolean bAfterIsPortrait = false;
	
		if (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM) {
			bAfterIsPortrait = true;
		}

		// Width and height are swapped only when the axis changes. For example, width MATCH_PARENT
		// and height 300 at BOTTOM become width 300 and height MATCH_PARENT at LEFT.
		if (bBeforeIsPortrait != bAfterIsPortrait) { // 縦画面から横画面、横画面から縦画面へ変更された

			int temp = lp.width;
			lp.width = lp.height;
			lp.height = temp;
		}

		mWindow.setAttributes(lp);
	}

	/**
	 * ログアウトボタンが選択可能かどうかを設定する.
	 * <br><br>
	 * ログアウトしないログインモードもあるため
	 * @param logoutEnable ログアウト選択可能か.<br>
	 * true：選択可能<br>
	 * false：選択不可（非表示）
	 */
	public void setLogoutButtonEnable(boolean logoutEnable) {

		// The flag is stored either way. GONE removes the button from the layout rather than just
		// hiding it.
		mLogoutEnable = logoutEnable;
		if (logoutEnable == false) {
			mLogoutBtn.setVisibility(View.GONE);
		} else {
			mLogoutBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ＜キャンセル＞クリックリスナの設定.
	 * @param l クリックリスナ
	 */
	public void setOnCancelActionListener(ActionListener l) {
		mCancelListener = l;
	}

	/**
	 * ＜ログアウト＞クリックリスナの設定.
	 * @param l クリックリスナ
	 */
	public void setOnLogoutActionListener(ActionListener l) {
		mLogoutListener = l;
	}

	/**
	 * レイアウトのサイズ変更.
	 * <br><br>
	 * <blockquote>
	 * Gravity.BOTTOM or Gravity.TOP：縦幅を変更する。横幅は端末の幅(FILL_HORIZONTAL)<br>
	 * Gravity.LEFT or Gravity.RIGHT：横幅を変更する。縦幅は端末の高さ(FILL_VERTICAL)<br>
	 * </blockquote>
	 * <br>
	 * @param size 大きさ or MATCH_HEIGHT、MATCH_HEIGHT
	 */
	public void setSize(int size) {

		// Check current gravity constatnt.
		LayoutParams lp = getWindow().getAttributes();
		// The size goes to whichever axis the gravity does not fill. The other axis is set to
		// MATCH_PARENT, e.g. 400 at BOTTOM gives full width and height 400.
		boolean horizontal = true;
		if (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM) {
			horizontal = false;
		}

		// Change size
		if (horizontal) {
			lp.width = size;
			lp.height = AndroidDeviceHelper.WM_MATCH_PARENT;
		} else {
			lp.width = AndroidDeviceHelper.WM_MATCH_PARENT;
			lp.height = size;
		}
		
		getWindow().setAttributes(lp);
	}
}
