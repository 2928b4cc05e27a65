/*
 * Adapts a list of MailAddress group entries to a list view, one row per group showing its name.
 * Rows alternate between a white and a tinted background by position.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.common.data.mail.MailAddress;

/**
 * グループリストアダプタ.
 *
 */
public class GroupListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List mList = null;
	private Scale mScaleLevel = null;

	/**
	 * コンストラクタ.
	 * <br><br>
	 * アイテムリストは、外部でセットする。但し、指定しない場合は GroupListAdapter.setGlobalAddressList で後で与える。
	 * @param context Activityコンテキスト
	 * @param itemList アイテムリスト(List&lt;MailAddress&gt;)
	 * @param curScale 現在のスケール状態
	 */
	public GroupListAdapter(Context context, List itemList, Scale curScale) {

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = itemList;
		mScaleLevel = curScale;
	}

	/** {@inheritDoc} */
	public int getCount() {
		return (mList == null) ? 0: mList.size(); // mList の要素数(MailAddressの数)を返す
	}

	/** {@inheritDoc} */
	public Object getItem(int position) {
		return (mList == null) ? null : mList.get(position); // mList の要素(MailAddress)を返す
	}

	/** {@inheritDoc} */
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewGroup vg;
		if (convertView == null) {

			vg = (ViewGroup)mInflater.inflate(LayoutIds.cardgroup_row, parent, false);

		} else {

			vg = (ViewGroup)convertView;
			// A recycled row may still carry the tint from an even position, so it is reset to
			// white before the parity check below.
			vg.setBackgroundColor(Color.WHITE);
		}

		// アドレス情報の取得
		MailAddress info = (MailAddress) mList.get(position); //mList（List<MailAddress>）から順次MailAddressを取得

		// グループ名
		TextView textView = (TextView)vg.findViewById(IdRes.CardGroupRow_GroupName); //info の要素を TextView に設定していく
		// Each element is cast to MailAddress, so the list must hold only that type.
		textView.setText(info.getName());
		
		// Even positions get the tint, so rows 0, 2, 4 are tinted and rows 1, 3 stay white.
		if (position % 2 == 0) {
			vg.setBackgroundColor(Color.rgb(210, 230, 230));
		}
		
		// Row scaling uses the scale given to the constructor, which this class never changes.
		UIScalableViewUtil.setScalableViewSize(vg, mScaleLevel);
		
		return vg;
	}

	/**
	 * グローバルアドレス（または共有アドレス）のグループリストの設定.
	 * @param groupList 表示するグループリスト、MailAddressのListを設定する
	 */
	public void setGlobalAddressList(List groupList) {
		// The list is replaced by reference and every row redraws, so this can fill an adapter
		// built with a null list.
		mList = groupList;
		notifyDataSetChanged();
	}
}
