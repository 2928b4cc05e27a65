/*
 * Builds the entity table by hand. It asks a CrmEntityListAdapter for every row view and adds each
 * one to a top container. It fills a separate header container with one label per header
 * attribute. After layout it copies the widths of the first row's cells onto those labels.
 * setAdapter must be called before createHeaders, createRowView or updateCheckbox. updateCheckbox
 * redraws the checkbox images from the adapter's flags without rebuilding the rows.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.common.data.crm.Attribute;

public class CrmEntityListContainer {

	CrmEntityListAdapter mAdapter = null;
	private LayoutInflater mInflater;

	private ViewGroup mTopContainer;
	private ViewGroup mHeaderContainer;

	public CrmEntityListContainer(Context context, ViewGroup topContainer, ViewGroup headerContainer) {
		mTopContainer = topContainer;
		mHeaderContainer = headerContainer;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces every header view with one text view per header attribute, including the blank
	 * checkbox attribute in select modes.
	 */
	public void createHeaders() {
		//// ヘッダーを追加
		mHeaderContainer.removeAllViews();
		for (Attribute a: (List<Attribute>)mAdapter.getHeaderList()) {
			TextView tv = (TextView)mInflater.inflate(
					LayoutIds.crm_entitylist_item, mHeaderContainer, false);
			tv.setText(a.getLabel());
			mHeaderContainer.addView(tv);
		}
	}

	public void createRowView() {

		// getCount includes the header row, so it is zero only when the adapter's entity list is
		// null.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}

		mTopContainer.removeAllViews();
		// All rows are added before the width fix is posted, because that fix reads widths that
		// exist only after layout.
		int len = mAdapter.getCount();

		for (int i = 0; i < len; i++) {
			// Passing null as convertView makes the adapter inflate a fresh row for every
			// position.
			ViewGroup layout = (ViewGroup) mAdapter.getView(i, null, mTopContainer);
			mTopContainer.addView(layout);
		}

		/// ヘッダーのレイアウトを補正
		mTopContainer.post(new HeaderResizeTask(this));
	}

	public void resizeHeaderWidth(CrmEntityListAdapter adapter) {
		/// ヘッダーのレイアウトを補正
		/// TODO:ここの処理で、子ビューを取得しているので、子ビューがとれるようになるまで、サイズを補正しない。
		if (mHeaderContainer.getChildCount() == 0 || mTopContainer.getChildCount() == 0 || adapter == null) {
			return;
		}

		ViewGroup vg = (ViewGroup)mTopContainer.getChildAt(0);

		int itemCount = adapter.getColumnsNum();
		int headerCount = mHeaderContainer.getChildCount();

		for (int i = 0; i < itemCount && i < headerCount; i++) {
			if (vg.getChildAt(i).getClass() == TextView.class) {
				TextView tv = (TextView)vg.getChildAt(i);
				TextView tHeader = (TextView)mHeaderContainer.getChildAt(i);
				tHeader.setWidth(tv.getWidth());

			} else if (vg.getChildAt(i).getClass() == ImageView.class) {
				ImageView tv = (ImageView)vg.getChildAt(i);
				TextView tHeader = (TextView)mHeaderContainer.getChildAt(i);
				tHeader.setWidth(tv.getWidth());
			}

		}
	}

	public void setAdapter(CrmEntityListAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * Flag i is drawn on child i of the top container, but only when there are at least as many
	 * children as flags. Rows without the checkbox image are skipped.
	 */
	public void updateCheckbox() {

		List booleanList = mAdapter.getBooleanList();

		if (booleanList.size() <= mTopContainer.getChildCount()) {
			for (int i = 0; i < booleanList.size(); i++) {
				ViewGroup layout = (ViewGroup) mTopContainer.getChildAt(i);

				Boolean checked = (Boolean)booleanList.get(i);
				ImageView iv = (ImageView)(layout.findViewById(ViewIds.LookupItem_CheckBox));
				if(iv != null){
					if (checked.booleanValue()) {
						iv.setImageResource(DrawableIds.btn_checkbox_on);
					} else {
						iv.setImageResource(DrawableIds.btn_checkbox_off);
					}
				}
			}
		}
	}

}
