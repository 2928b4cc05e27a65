/*
 * Shows a modal list of radio buttons, one per NameValueItem in the list passed under
 * ITEM_LIST_KEY, with a title from TITLE_KEY. mItemList and mRadioList are parallel lists matched
 * by index, and the selection is held both in each item's checked flag and in its RadioButton. The
 * Back and Done buttons get the cancel and OK listeners. The item list, with its checked flags, is
 * kept in the application across instance-state save and restore instead of in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import jp.selrerex.android.data.state.ItemListHolder;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.util.StringUtils;

public class RadioModalActivity extends TimerBaseActivity {

	/** ラジオモーダルに表示するアイテムのリスト */
	@SuppressWarnings("rawtypes")
	private ArrayList mItemList;

	/** ラジオモーダルに表示アイテムのRadioButtonリスト */
	@SuppressWarnings("rawtypes")
	private ArrayList mRadioList;

	/** ラジオモーダルのタイトルのキー */
	final static public String TITLE_KEY = "Title";

	/** ラジオモーダルに表示するアイテムのキー */
	final static public String ITEM_LIST_KEY = "SelectItemList";

	/** ログインチェック無効化のキー */
	final static public String DISABLED_CHECK_LOGIN_KEY = "DisabledCheckLogin";

	/** 結果の値のキー */
	final static public String RESULT_KEY = "ResultValue";
	/** ログインチェック無効フラグ */
	private boolean mDisabledCheckLogin;

	/**
	 * チェック済みに
	 * 
	 * @param value 値
	 */
	private void checkRadioButton(String value) {

		// Only the RadioButton is checked; the items' flags stay as they are. The first item whose
		// value matches wins, and value must not be null because equals is called on it.
		if (mItemList != null) {
			int n = mItemList.size();
			for (int i = 0; i < n; i++) {
				NameValueItem nvItem = (NameValueItem) mItemList.get(i);
				String itemValue = nvItem.getValue();

				if (value.equals(itemValue)) {
					((RadioButton) mRadioList.get(i)).setChecked(true);
					break;
				}
			}
		}
	}

	/**
	 * チェック位置を取得
	 */
	final NameValueItem getCheckedItem() {

		// Returns the item at the index of the first checked RadioButton. For example, with three
		// buttons and the second checked, the loop breaks at i = 1 and item 1 is returned.
		NameValueItem checkedItem = null;

		if (mItemList != null) {
			int n = mItemList.size();
			int i;
			for (i = 0; i < n; i++) {
				RadioButton rb = (RadioButton) mRadioList.get(i);
				if (rb.isChecked())
					break;
			}

			// If no button is checked, the loop ends with i == n and null is returned; null is
			// also returned when there is no item list.
			if (i < n) {
				checkedItem = (NameValueItem) mItemList.get(i);
			}
		}
		return checkedItem;
	}

	/**
	 * 指定インテントからモーダルに表示する項目リストを取得します。
	 * 
	 * @param intent 選択項目リストを格納したインテント
	 * @return 表示する項目リスト
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList getItemListFromIntent(Intent intent) {

		return (ArrayList) intent.getSerializableExtra(ITEM_LIST_KEY);
	}

	/**
	 * 選択した値を文字列で更新します。
	 * 選択した値が選択リスト外の値の場合は選択状態のラジオボタンはありません。
	 * 
	 * @param value 選択した値
	 */
	final void updateRadioButton(String value) {

		// Every item and button is unchecked first, so a value found in no item leaves nothing
		// selected. Only the first match is then checked, in both the item and its button.
		if (mItemList != null) {
			int n = mItemList.size();

			{
				int i;
				for (i = 0; i < n; i++) {
					((NameValueItem) mItemList.get(i)).setChecked(false);
					((RadioButton) mRadioList.get(i)).setChecked(false);
				}
			}
			{
				for (int i = 0; i < n; i++) {

					NameValueItem nvItem = (NameValueItem) mItemList.get(i);
					String itemValue = nvItem.getValue();

					if (value.equals(itemValue)) {
						nvItem.setChecked(true);
						((RadioButton) mRadioList.get(i)).setChecked(true);
						break;
					}
				}
			}
		}
	}
	
	/** チェックログイン */
	@Override
	protected void checkLogin() {
				
		// キーにより判断
		if (!mDisabledCheckLogin) {
			
			// The login check is skipped when the caller set DISABLED_CHECK_LOGIN_KEY to true.
			super.checkLogin();		}
	}

	/** TimerBaseActivity#onCreate(Bundle) */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below.
		setContentView(LayoutIds.radio_modal);
		setInstanceDataName();

		Intent intent = getIntent();
		// 表示用選択項目リストをストア
		mItemList = getItemListFromIntent(intent);

		String title = intent.getStringExtra(TITLE_KEY);
		// A missing or empty title falls back to the default radio title string.
		if (StringUtils.isEmpty(title)) {
			title = getString(StringIds2.Radio_DefaultTitle);
		}

		mDisabledCheckLogin  = intent.getBooleanExtra(DISABLED_CHECK_LOGIN_KEY, false);
			
		// タイトル設定
		((TextView) findViewById(IdRes.RadioModal_Title)).setText(title);

		RadioGroup group = (RadioGroup) findViewById(IdRes.RadioModal_Group);
		if (mItemList != null) {

			// Buttons are added in the same order as the items, which keeps index i of mRadioList
			// matched to index i of mItemList for the lookups above.
			mRadioList = new ArrayList(mItemList.size());

			Resources resources = getResources();
			// The standard padding replaces only the top and bottom padding; left and right keep
			// the button's own values.
			int padding = resources.getDimensionPixelSize(DimenIds.StdPadding);

			NameValueItem checked = null;
			for (Object o : mItemList) {
				NameValueItem item = (NameValueItem) o;

				RadioButton radioButton = new RadioButton(this);
				radioButton.setText(item.getName());
				radioButton.setPadding(radioButton.getPaddingLeft(), padding, radioButton.getPaddingRight(),
						padding);
				UIScalableViewUtil.addScaleTag(radioButton);

				/** チェック位置を確認する */
				if (checked == null) {
					if (item.isChecked()) {
						checked = item;
					}
				}

				// Each button's listener is bound to its own item.
				radioButton.setOnCheckedChangeListener(new RadioItemCheckedListener(this, item));

				group.addView(radioButton);
				mRadioList.add(radioButton);
			}

			// The initial selection is applied only after all buttons are in the group.
			if (checked != null)
				checkRadioButton(checked.getValue());
		}

		View navi;
		navi = findViewById(IdRes.RadioModal_Navigation);
		// Back and Done are both looked up inside the navigation container. Back gets the cancel
		// listener and Done gets the OK listener.
		navi = navi.findViewById(IdRes.Navigation_BackBtn);
		((Button) navi).setOnClickListener(new RadioModalCancelClickListener(this));

		navi = findViewById(IdRes.RadioModal_Navigation);
		navi = navi.findViewById(IdRes.Navigation_DoneBtn);
		((Button) navi).setOnClickListener(new RadioModalOkClickListener(this));
		
		// hidden ToolBar
		killToolbar();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		// The list comes from the application store, keyed by this class, that onSaveInstanceState
		// filled. The first item still flagged as checked selects its button again.
		ItemListHolder itemHolder = (ItemListHolder) mApplication.restoreInstance(this.getClass());
		mItemList = (ArrayList) itemHolder.getItemList();

		String checked = null;
		for (Iterator i = mItemList.iterator(); i.hasNext();) {
			NameValueItem item = (NameValueItem) i.next();
			if (item.isChecked()) {
				checked = item.getValue();
				break;
			}
		}
		if (checked != null) {
			checkRadioButton(checked);
		}
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// The item list is stored before super runs, and its checked flags carry the current
		// selection.
		ItemListHolder itemHolder = new ItemListHolder();
		itemHolder.setItemList(mItemList);
		mApplication.saveInstance(this.getClass(), itemHolder);

		super.onSaveInstanceState(outState);
	}
}
