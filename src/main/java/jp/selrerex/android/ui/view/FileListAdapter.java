/*
 * Backs a list view of attachment files, where each list element is cast to AttachFileInfo. Each
 * row shows an extension icon, the file name, the date and the size. When conversion is on, a row
 * also shows either a selection checkbox or a status image. Selection state lives in the
 * AttachFileInfo objects themselves, and the list passed in is kept by reference, not copied.
 * setItemSelected toggles that state and getSelectedItem reads it back.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.IconResources;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.common.data.filemanager.AttachFileInfo;
import jp.selrerex.common.data.filemanager.AttachStatus;

/**
 * ファイルリストアダプタ.
 *
 */
public class FileListAdapter extends BaseAdapter {

	/**
	 * Obtained from the constructor's context and used to inflate every new row.
	 */
	private LayoutInflater mInflater = null;
	private List mList = null;
	/**
	 * Stays null until setScaleLevel is called, and is passed as is to the scaling helper for each
	 * row.
	 */
	private Scale mScaleLevel = null;
	private boolean mConv = false;
	/**
	 * When true, every convertible row shows a status image instead of a checkbox, even if its
	 * status is NONE.
	 */
	private boolean mbSyncGetAttach = false; // ファイル取得同期か非同期か
	private SelrerexApplication mApplication = null;

	/**
	 * コンストラクタ.
	 * @param context Activityコンテキスト
	 * @param itemList アイテムリスト(List&lt;AttachFileInfo&gt;)
	 * @param bConv ファイル変換サービスを利用しているか
	 *   <blockquote>
	 *   <table>
	 *   <tr><td>true:</td><td>有効</td></tr>
	 *   <tr><td>false:</td><td>無効</td></tr>
	 *   </table>
	 *   </blockquote>
	 * @param bSyncGetAttach 同期モードか
	 */
	public FileListAdapter(Context context, List itemList, boolean bConv, boolean bSyncGetAttach) {

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = itemList;
		mConv = bConv;
		mbSyncGetAttach = bSyncGetAttach;
		// The cast requires the application object to be a SelrerexApplication; any other type
		// throws ClassCastException here.
		mApplication = (SelrerexApplication)context.getApplicationContext();
	}
	
	/**
	 * 添付ファイルステータスの取得.
	 * @param position ポジション
	 * @return ファイルステータス
	 */
	public AttachStatus getAttachStatus(int position) {

		// UNKNOWN is the answer for a null list and for any position outside 0..size-1; for
		// example, position 3 in a three-item list gives UNKNOWN.
		AttachStatus status = AttachStatus.UNKNOWN;
		if (mList == null) {
			return status;
		}
		if (position >= 0 && mList.size() > position) {
			AttachFileInfo info = (AttachFileInfo) mList.get(position);
			status = info.getAttachStatus();
		}
		return status;
	}
	
	/** {@inheritDoc} */
	public int getCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	/** {@inheritDoc} */
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		} else {
			// Unlike getAttachStatus, this does no range check, so callers must pass a position
			// from 0 to getCount()-1.
			return mList.get(position);
		}
	}

	/** {@inheritDoc} */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * しおりをチェックした添付ファイル情報の取得.
	 * @return しおりをチェックした添付ファイル情報
	 */
	public List getSelectedItem() {

		// Stays null unless at least one item is selected, so callers get null rather than an
		// empty list when nothing is marked.
		List selList = null;
		
		if (mList != null) {

			Iterator it = mList.iterator();
			while (it.hasNext()) {

				AttachFileInfo info = (AttachFileInfo) it.next();
				if (info.isSelected()) {
					if (selList == null) {
						selList = new ArrayList();
					}
					selList.add(info);
				}
			}
		}
		return selList;
	}

	/** {@inheritDoc} */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewGroup vg;
		// A recycled row is reused as is; each branch below sets both the checkbox and the status
		// visibility, so stale visibility from the previous item is overwritten.
		if (convertView == null) {

			vg = (ViewGroup)mInflater.inflate(LayoutIds.filelist_row, parent, false);

		} else {
			vg = (ViewGroup)convertView;
		}

		AttachFileInfo info = (AttachFileInfo) mList.get(position);
		if (info != null) {

			CheckBox checkBox = (CheckBox)vg.findViewById(IdRes.FileListRow_CheckBox);
			ImageView status = (ImageView)vg.findViewById(IdRes.FileListRow_Status);
			if (mConv) {

				// サービスがファイル変換サービスを利用するかどうかを最新にする
				info.setConvert(FileBrowseUtil.isBrowseable(
						FileBrowseUtil.extractExtension(info.getFilename()),
						mApplication, info.isConvert()));

				// Branches are tried in order: unsupported files first, then a known status or
				// sync mode, and only otherwise the checkbox. For example, a supported file with
				// status NONE in async mode shows a checkbox ticked according to isSelected.
				if (!info.isConvert()) { // サービスが対応していないファイル拡張子のイメージ表示

					status.setImageResource(DrawableIds.attach_status_notsupport);
					status.setVisibility(View.VISIBLE);
					checkBox.setVisibility(View.GONE); // チェックボックスも表示しない

				} else if (info.getAttachStatus() != AttachStatus.NONE || mbSyncGetAttach) {

					// 取得状態がある場合または同期モードの場合は状態を表示する
					checkBox.setVisibility(View.GONE); // チェックボックスは表示しない
					status.setVisibility(View.VISIBLE); // ステータスイメージを代わりに表示
					status.setImageResource(
							IconResources.getImageResourceFromAttachStatus(
									info.getAttachStatus(), mbSyncGetAttach));

				} else { 
					status.setVisibility(View.GONE); 	// ステータスイメージは表示しない
					checkBox.setVisibility(View.VISIBLE); // チェックボックスを表示
					checkBox.setChecked(info.isSelected()); // しおりチェック状態反映
				}
			} else {
				checkBox.setVisibility(View.GONE);
				status.setVisibility(View.GONE);
			}
			
			int id = IconResources.getImageResourceIdFromFileExtension(info.getFilename());
			ImageView image = (ImageView)vg.findViewById(IdRes.FileListRow_ExtType);
			image.setImageResource(id);
			
			TextView text = (TextView)vg.findViewById(IdRes.FileListRow_Filename);
			text.setText(info.getFilename());

			text = (TextView)vg.findViewById(IdRes.FileListRow_Preference_Date);
			text.setText(info.getDateStr());

			text = (TextView)vg.findViewById(IdRes.FileListRow_Preference_Size);
			text.setText(info.getSizeStr());
		}
		
		// Scaling is applied on every call, after the contents are set, so a scale change reaches
		// rows as they are redrawn.
		UIScalableViewUtil.setScalableViewSize(vg, mScaleLevel);
		
		return vg;
	}

	/**
	 * 指定位置のファイルが変換対象かどうか.
	 * @param position ポジションID
	 * @return 変換対象の場合 true
	 */
	public boolean isConvert(int position) {

		// Gives false for a null list or an out-of-range position.
		boolean ret = false;

		if (mList != null) {

			if (position >= 0 && mList.size() > position) {
				AttachFileInfo info = (AttachFileInfo) mList.get(position);
				ret = info.isConvert();
			}
		}
		return ret;
	}

	/**
	 * 添付ファイルリスト設定.
	 * @param itemList 添付ファイルリスト
	 */
	public void setFileItemList(List itemList) {

		mList = itemList;
		// The new list replaces the old one by reference, and the notify call makes the view
		// redraw every row.
		notifyDataSetChanged();
	}

	/**
	 * ファイル選択.
	 * @param position ポジションID
	 */
	public void setItemSelected(int position) {

		if (mList != null) {

			// Only the upper bound is checked; on a hit the flag flips and the rows redraw, so
			// calling twice restores the original state.
			if (position < mList.size()) {

				AttachFileInfo info = (AttachFileInfo) mList.get(position);
				// しおりの状態切り替え
				info.setSelected(!info.isSelected());

				// ビューの更新
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * ファイルリストのタイトル文字サイズ変更.
	 * @param curScale タイトルテキストの現在のスケール状態
	 */
	public void setScaleLevel(Scale curScale) {
		// No redraw is requested here; the new scale applies only when getView next runs.
		mScaleLevel = curScale;
	}
}
