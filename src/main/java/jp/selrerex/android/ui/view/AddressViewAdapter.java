/*
 * Binds AddressItem entries to rows that show a display name and a text value, inflating the row
 * layout only when no recycled view is passed in. The item list is fixed at construction and read
 * through getItem, and scaling is applied again on every bind.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.folder.AddressItem;

/**
 * アドレス表示用アダプター
 */
public class AddressViewAdapter extends BaseAdapter {
    private AddressViewActivity activity;
    private LayoutInflater inflater;
    private List list;

    Scale scaleLevel;  // スケールレベル
    
    public AddressViewAdapter(Context context, List _list, Scale scaleLevel) {
        // The cast needs the context to be an AddressViewActivity, and any other Context throws
        // ClassCastException here.
        activity = (AddressViewActivity) context;
        // There is no setter for the list, so content changes reach this adapter only through the
        // caller's own list object.
        list = _list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scaleLevel = scaleLevel;

    }

    public int getCount() {
        return list.size();
    }

    public AddressItem getItem(int position) {
        return (AddressItem) list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v==null) {
            v = inflater.inflate(LayoutIds.addressview_child, parent, false);

        }
        AddressItem addressItem = getItem(position);

        TextView displayName = (TextView) v.findViewById(IdRes.AddressViewChild_DispName);
        TextView displayValue = (TextView) v.findViewById(IdRes.AddressViewChild_DispValue);
        displayName.setText(addressItem.getDispName());
        displayValue.setText(addressItem.getTextValue());

        // Scaleを設定する
        UIScalableViewUtil.setScalableViewSize((ViewGroup) v, scaleLevel);

        return v;
    }

}
