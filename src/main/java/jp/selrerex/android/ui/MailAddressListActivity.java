/*
 * Shows a list of mail addresses passed in the launching Intent and opens either a business-card
 * edit screen or an address-book edit screen, prefilled with the chosen address. The choice comes
 * from the Intent's ADD_TARGET_KEY value and defaults to the card path. For the address-book path,
 * an AddressHolder from the same Intent is handed to the item click listener. Both edit screens
 * are started for a result, and a RESULT_OK return from either closes this list as well.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.view.AddressListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.mail.MailAddress2;

/**
 * 受信メールから選択したメールのアドレスリスト
 */
public class MailAddressListActivity extends TimerBaseActivity {

	/**
	 * 受け取るアドレスリストのキー
	 */
	public static final String LIST_DATA_KEY = "AddressList";

	/**
	 * アドレス帳編集画面に行くのか名刺編集画面に行くのか用のバンドル値
	 */
	public static final String ADD_TARGET_KEY = "AddTarget";

	/**
	 * アドレスにするとき全体が渡るためここのキーで置いておく
	 */
	public static final String TARGET_ADDRESS_HOLDER_KEY = "TargetAddressHolder";

	/**
	 * 名刺編集画面へ
	 */
	public static final int ADD_CARD = 1;

	/**
	 * アドレス帳編集画面へ
	 */
	public static final int ADD_ADDRESS = 2;

	/**
	 * アドレス帳編集画面からの返り
	 */
	public static final int RESULT_FOR_ADDRESS_EDIT = 110;

	/**
	 * 名刺編集画面からの返り
	 */
	public static final int RESULT_FOR_CARD_EDIT = 100;

	/**
	 * 画面
	 */
	protected ListView mListView;

	/**
	 * アダプター
	 */
	public AddressListAdapter mAdapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful return finishes this list, whatever the request code, so both edit paths
		// take the user straight back past it.
		if (resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 生成です
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	/**
	 * 生成です
	 */
	@Override
	@SuppressWarnings("rawtypes")
	protected void internal_onCreate() {
		this.setContentView(LayoutIds.msslist);

		Intent intent = this.getIntent();

		List addressList = getAddrListFromIntent(intent);
		// A missing extra means ADD_CARD (1); only the value 2 loads the AddressHolder, otherwise
		// null is passed to the listener.
		int addType = intent.getIntExtra(ADD_TARGET_KEY, ADD_CARD);
		AddressHolder addressHolder = null;
		if (addType == ADD_ADDRESS) {
			// アドレス帳に追加のとき用に渡されているAddressHolder
			addressHolder = (AddressHolder) intent.getSerializableExtra(TARGET_ADDRESS_HOLDER_KEY);
		}

		this.mAdapter = new AddressListAdapter(this, addressList);
		this.mAdapter.setScaleLevel(this.getScaleLevel());

		this.mListView = (ListView) findViewById(IdRes.AddressList_ListView);
		// リストの一番下に余白用のビュー
		mListView.addFooterView(new PaddingView(this), null, false);

		// リストのクリックリスナー
		mListView.setOnItemClickListener(new MailAddressItemClickListener(
				MailAddressListActivity.this, addType, addressHolder));
		// The adapter is attached after the footer view is added, the order older ListView
		// versions require.
		mListView.setAdapter(this.mAdapter);
	}

	private List getAddrListFromIntent(Intent intent) {
		// Unchecked cast of the serialized extra; getSerializableExtra yields null when the key is
		// absent.
		return (List) intent.getSerializableExtra(LIST_DATA_KEY);
	}

	/**
	 * アドレスリストから、名刺・アドレス帳どちらに表示するかで
	 * 渡すデータインスタンスが異なるので、こちらに処理避難
	 * @param mailAddress
	 * @param addressHolder
	 */
	protected void showAddAddress(MailAddress2 mailAddress,
			AddressHolder addressHolder) {
		// アドレス帳に新規登録時に使用されるデータ
		AddressItem addressItem = new AddressItem();
		addressItem.setEmail1(mailAddress.getAddress());
		// The card number -1 is also what showAddCard sets on its new CardItem.
		addressItem.setCardNo(-1);

		Intent intent = new Intent(this, MssEditActivity.class);
		intent.putExtra("AddressItem", addressItem);
		intent.putExtra("AddressHolder", addressHolder);
		// Request code 110; onActivityResult does not tell it apart from the card request code
		// 100.
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
	}

	/**
	 * 名刺編集画面へ
	 * @param mailAddress
	 */
	protected void showAddCard(MailAddress2 mailAddress) {
		CardItem cardItem = new CardItem();
		cardItem.setEmail1(mailAddress.getAddress());
		cardItem.setGroupNo(0);
		cardItem.setCardNo(-1);

		Intent intent = new Intent(this, CardEditActivity.class);
		intent.putExtra("CardItem", cardItem);

		startActivityForResult(intent, RESULT_FOR_CARD_EDIT);
	}
}
