/*
 * Shows a modal screen with a title and one checkbox for each NameValueItem passed in the intent.
 * Each checkbox starts from its item's checked flag and gets a listener bound to that item. The
 * back and done buttons get cancel and OK listeners that hold this activity. The item list is
 * stored in the application-level store on save, and on restore each checkbox is set again from
 * the item at the same index.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import jp.selrerex.android.data.state.ItemListState;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueItem;

public class CheckBoxModalActivity extends TimerBaseActivity {

	/**
	 * These are the intent extra keys a caller uses for the title and the serialized list of
	 * NameValueItem objects. RESULT_KEY is the key for the returned value.
	 */
	public static final String TITLE_KEY = "Title";
	public static final String ITEM_LIST_KEY = "SelectItemList";
	public static final String RESULT_KEY = "ResultValue";

	/**
	 * Items are kept in the same order as mCheckBoxList, so the checkbox at index i always shows
	 * the item at index i.
	 */
	ArrayList mItemList;
	private ArrayList mCheckBoxList;

	private ArrayList getItemListFromIntent(Intent src) {
		// Returns null when the extra is absent, and onCreate then builds no checkboxes.
		return (ArrayList) src.getSerializableExtra(ITEM_LIST_KEY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.checkbox_modal);
		setInstanceDataName();

		Intent intent = getIntent();

		mItemList = getItemListFromIntent(intent);
		String title = intent.getStringExtra(TITLE_KEY);

		// タイトル設定
		TextView titleView = (TextView)findViewById(IdRes.CheckBoxModal_Title);
		titleView.setText(title);

		// CheckBox設定
		LinearLayout lnrGroup = (LinearLayout)findViewById(IdRes.CheckBoxModal_Group);

		if (mItemList != null) {
			mCheckBoxList = new ArrayList(mItemList.size());

			// パディング設定
			Resources res = getResources();
			int padding = res.getDimensionPixelSize(DimenIds.StdPadding);

			for (Iterator itr = mItemList.iterator(); itr.hasNext();) {
				NameValueItem item = (NameValueItem) itr.next();

				CheckBox chk = new CheckBox(this);
				chk.setText(item.getName());
				// Keeps the checkbox's own left and right padding and replaces top and bottom with
				// the StdPadding dimension.
				chk.setPadding(chk.getPaddingLeft(), padding, chk.getPaddingRight(), padding);

				UIScalableViewUtil.addScaleTag(chk);

				// The initial state is set before the listener is attached, so loading it does not
				// fire the listener.
				chk.setChecked(item.isChecked());
				chk.setOnCheckedChangeListener(new CheckBoxItemCheckedListener(this, item));

				// 追加
				lnrGroup.addView(chk);
				mCheckBoxList.add(chk);
			}
		}

		// ボタン設定
		Button btnBack = (Button)findViewById(IdRes.CheckBoxModal_Navigation).findViewById(IdRes.Navigation_BackBtn);
		btnBack.setOnClickListener(new CheckBoxModalCancelListener(this));

		Button btnDone = (Button)findViewById(IdRes.CheckBoxModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);
		btnDone.setOnClickListener(new CheckBoxModalOkListener(this));

		// 標準では、ツールバーが表示されるために退避を行う。
		killToolbar();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ItemListState map = (ItemListState)mApplication.restoreInstance(getClass());

		// The restored list replaces the one read from the intent; the loop pairs it by index with
		// the checkboxes built in onCreate.
		mItemList = (ArrayList) map.getItemList();

		for (int index = 0, length = mItemList.size(); index < length; ++index) {
			CheckBox chk = (CheckBox)mCheckBoxList.get(index);
			NameValueItem item = (NameValueItem)mItemList.get(index);
			// Unlike in onCreate, the listeners are already attached here, so any state change
			// fires them.
			chk.setChecked(item.isChecked());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ItemListState map = new ItemListState();
		// The same item objects are stored, and their checked flags carry the current selections
		// across recreation.
		map.setItemList(mItemList);
		mApplication.saveInstance(getClass(), map);
		super.onSaveInstanceState(outState);
	}

}
