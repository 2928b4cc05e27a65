/*
 * Gathers up to three search keys, one per row, into the TripleKey held in mKeyData. Each row's
 * edit button listener is handed this activity; the chosen text returns through onActivityResult
 * under request codes 10, 20 or 30 and is written both to that row's TextView and to the matching
 * slot of mKeyData, so view and data change together. GAddressListActivity reads a TripleKey back
 * from the RESULT_KEY extra. mKeyData is saved in the application's instance store and, when one
 * is restored, the restored object replaces it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.TripleKey;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ToolbarItem;

/**
 * GA検索画面
 */
public class GASearchActivity extends TimerBaseActivity {

	/**
	 * GAddressListActivity reads the finished TripleKey from this extra with getSerializableExtra.
	 */
	public static final String RESULT_KEY = "Searchkey";

	/**
	 * One request code per row; onActivityResult maps each code to its TextView and TripleKey
	 * slot.
	 */
	public static final int RESULT_FOR_KEY1 = 10;
	public static final int RESULT_FOR_KEY2 = 20;
	public static final int RESULT_FOR_KEY3 = 30;

	/** 選択した氏名１表示テキスト */
	TextView mKey1;

	/** 選択した氏名２表示テキスト */
	TextView mKey2;

	/** 選択した氏名３表示テキスト */
	TextView mKey3;

	/** 検索キーデータ */
	TripleKey mKeyData = new TripleKey(null, null, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.gasearch);

		// RowCellの見出しと表示名を設定
		TextView rowTitle = (TextView) findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Title);
		rowTitle.setText(getString(StringIds2.GASearch_Key1Title));
		mKey1 = (TextView) findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Content);
		// RowCellを押した時の処理をする。
		ImageButton rowBtn = (ImageButton) findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_EditBtn);
		rowBtn.setOnClickListener(new GASearchKey1ClickListener(this));

		// RowCellの見出しと表示名を設定
		rowTitle = (TextView) findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Title);
		rowTitle.setText(getString(StringIds2.GASearch_Key2Title));
		mKey2 = (TextView) findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Content);
		// RowCellを押した時の処理をする。
		rowBtn = (ImageButton) findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_EditBtn);
		rowBtn.setOnClickListener(new GASearchKey2ClickListener(this));

		// RowCellの見出しと表示名を設定
		rowTitle = (TextView) findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Title);
		rowTitle.setText(getString(StringIds2.GASearch_Key3Title));
		mKey3 = (TextView) findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Content);
		// RowCellを押した時の処理をする。
		rowBtn = (ImageButton) findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_EditBtn);
		rowBtn.setOnClickListener(new GASearchKey3ClickListener(this));

		prepareToolbar();
	}

	private void prepareToolbar() {
		ToolbarItem[] items = new ToolbarItem[3];
		// Null slots hold no item, leaving the search action in the third slot.
		items[0] = null;
		items[1] = null;
		items[2] = new ToolbarItem("Search", getResources().getDrawable(DrawableIds.toolbar_exec_search));
		items[2].setActionListener(new GASearchActionListener(this));
		addToolbarItems(items);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RESULT_OK == resultCode) {

			// Read once before the switch; with an unknown code the value is fetched and ignored,
			// and a null extra is passed unchanged to both the view and the key.
			String result = data.getStringExtra("Result-String");

			switch (requestCode) {
			case RESULT_FOR_KEY1:
				mKey1.setText(result);
				mKeyData.setKey1(result);
				break;
			case RESULT_FOR_KEY2:
				mKey2.setText(result);
				mKeyData.setKey2(result);
				break;
			case RESULT_FOR_KEY3:
				mKey3.setText(result);
				mKeyData.setKey3(result);
				break;
			default:
				break;
			}
		}

		// Every result reaches the superclass, including the three codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored in the application under this class rather than in outState.
		mApplication.saveInstance(getClass(), mKeyData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The restored object replaces mKeyData and the views are refreshed only when one
		// came back.
		TripleKey restored = (TripleKey) mApplication.restoreInstance(getClass());
		if (null != restored) {
			mKeyData = restored;
			mKey1.setText(mKeyData.getKey1());
			mKey2.setText(mKeyData.getKey2());
			mKey3.setText(mKeyData.getKey3());
		}
	}
}
