/*
 * Shows mail attachments (AttachInfo) as rows with a file-type icon, the filename and, in
 * conversion mode, either a selection checkbox or a status icon. Row state lives in the AttachInfo
 * objects themselves: getView writes the convertibility result back into each item, and
 * setItemSelected toggles an item's selected flag. getSelectedItem, getAttachStatus and isConvert
 * read those flags back. The scale comes from setScaleLevel rather than from the constructor.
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
import java.util.List;

import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.IconResources;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.AttachStatus;

public class AttachListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List mList;
    private boolean mConv;  //変換ローカルフラグ
    private boolean mbSyncGetAttach; //同期的添付ファイル取得フラグ
    /**
     * The application context must be a SelrerexApplication, or the constructor throws
     * ClassCastException.
     */
    private SelrerexApplication mApplication;

    /**
     * The constructor leaves this null, and only setScaleLevel assigns it. getView passes whatever
     * value is current on each bind.
     */
    private Scale mScaleLevel;  // スケールレベル

    public AttachListAdapter(Context context, List list, boolean conv, boolean syncgetattach) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mConv = conv;
        mbSyncGetAttach = syncgetattach;

        mApplication = (SelrerexApplication)context.getApplicationContext();
    }

    public List getAttachItemList() {
        return mList;
    }

    /**
     * Returns UNKNOWN instead of throwing when no list is set or the position is out of range, for
     * example -1 or the list size.
     */
    public AttachStatus getAttachStatus(int position) {
        if (mList==null) {
            return AttachStatus.UNKNOWN;
        } else if (position<0 || mList.size()<=position) {
            return AttachStatus.UNKNOWN;
        } else {
            AttachInfo info = (AttachInfo) mList.get(position);
            return info.getAttachStatus();
        }
    }

    /**
     * 要素数を取得します。
     */
    public int getCount() {
        return (mList==null) ? 0 : mList.size();
    }

    /**
     * アイテムを取得します。
     */
    public Object getItem(int position) {
        return (mList==null) ? null : mList.get(position);
    }

    /**
     * アイテムIDを取得します。
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null, not an empty list, when no list is set or nothing is selected. Otherwise it
     * returns the selected items in list order.
     */
    public List getSelectedItem() {
        List result = null;

        if (mList!=null) {
            for (Object obj : mList) {
                AttachInfo attItem = (AttachInfo) obj;
                if (attItem.isSelected()) {
                    if (result==null) {
                        result = new ArrayList();
                    }
                    result.add(attItem);
                }
            }
        }

        return result;
    }

    /**
     * コンテンツ表示の子要素表示を実装します。
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup v = null;
        if (convertView==null) {
            v = (ViewGroup) mInflater.inflate(LayoutIds.attachlist_row,
                                              parent,
                                              false);
        } else {
            v = (ViewGroup) convertView;
        }

        AttachInfo attInfo = (AttachInfo) mList.get(position);

        CheckBox sel = (CheckBox) v.findViewById(IdRes.AttachListRow_CheckBox);
        ImageView imgStatus = (ImageView) v.findViewById(IdRes.AttachListRow_Status);

        // In conversion mode each row takes one of three displays. Outside it, both the checkbox
        // and the status icon are hidden, leaving only the type icon and the filename.
        if (mConv) {
            // The browseability check takes the file extension, the application and the item's
            // current convert flag, and its answer is stored back into the item. isConvert(int)
            // therefore reports what the latest bind of that row computed.
            attInfo.setConvert( FileBrowseUtil.isBrowseable(FileBrowseUtil.extractExtension(attInfo.getFilename()),
                    mApplication, attInfo.isConvert()));

            // A non-convertible attachment shows a fixed not-supported icon in place of the
            // checkbox.
            if (!attInfo.isConvert()) {
                imgStatus.setImageResource(DrawableIds.attach_status_notsupport);
                imgStatus.setVisibility(View.VISIBLE);
                sel.setVisibility(View.GONE);
            } else if (attInfo.getAttachStatus() == AttachStatus.NONE && !mbSyncGetAttach) {
                sel.setVisibility(View.VISIBLE);
                sel.setChecked(attInfo.isSelected());
                imgStatus.setVisibility(View.GONE);
            } else {
                sel.setVisibility(View.GONE);
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageResource(IconResources.getImageResourceFromAttachStatus(attInfo.getAttachStatus(), mbSyncGetAttach));
            }
        } else {
            sel.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
        }

        int imgResId = IconResources.getImageResourceIdFromFileExtension(attInfo.getFilename());
        ImageView imgType = (ImageView) v.findViewById(IdRes.AttachListRow_ExtType);
        imgType.setImageResource(imgResId);

        TextView txtFname = (TextView) v.findViewById(IdRes.AttachListRow_Filename);
        txtFname.setText(attInfo.getFilename());

        // 項目ごとのスケールを設定する
        UIScalableViewUtil.setScalableViewSize(v, mScaleLevel);

        // リストの背景色の設定
        if (position % 2 == 0) {
            v.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            v.setBackgroundResource(DrawableIds.crmlist_odd);
        }

        return v;
    }

    /**
     * Handles bounds the same way as getAttachStatus, answering false when no list is set or the
     * position is out of range.
     */
    public boolean isConvert(int position) {
        if (mList == null || position < 0 || mList.size() <= position) {
            return false;
        } else {
            AttachInfo info = (AttachInfo) mList.get(position);
            return info.isConvert();
        }
    }

    public void setAttachItemList(List list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemSelected(int position) {
        // A null list, or a position at or past the size, is ignored. Otherwise the item's
        // selected flag is flipped and the rows rebind so that the checkbox follows it.
        if (mList==null || position >= mList.size()) {
            return;
        }

        AttachInfo attInfo = (AttachInfo) mList.get(position);

        attInfo.setSelected(attInfo.isSelected() ? false : true);

        notifyDataSetChanged();
    }

    public void setScaleLevel(Scale scaleLevel) {
        mScaleLevel = scaleLevel;
    }

}
