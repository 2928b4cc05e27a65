/*
 * Shows a list of ContactAddress entries, one row each, with the formatted value in blue when the
 * entry is selected and black otherwise, on alternating even and odd backgrounds. The list starts
 * empty and is replaced whole through setData, which also asks the attached views to rebind.
 * getView reads each row's entry through getItem.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.folder.ContactAddress;

public class AddressListAdapter4 extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Raw list of ContactAddress objects, and getItem casts each element, so any other type placed
     * here throws ClassCastException when its row is drawn. It starts empty, so getCount returns 0
     * until setData is called.
     */
    private List list = new ArrayList();

    Scale scaleLevel;

    public AddressListAdapter4(Context context, Scale scaleLevel) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scaleLevel = scaleLevel;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactAddress getItem(int position) {
        return (ContactAddress) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Scaling runs only when a row is first inflated, and a recycled row keeps the sizes it
        // already received.
        if (v==null) {
            v = inflater.inflate(LayoutIds.addresslist_child, parent, false);

            // Scaleを設定する
            UIScalableViewUtil.setScalableViewSize((ViewGroup) v, scaleLevel);
        }
        ContactAddress contactInfo = getItem(position);

        TextView textName = (TextView)v.findViewById(IdRes.AddressListChild_Name);
        textName.setText(contactInfo.getFormattedValue());
        textName.setTextColor(contactInfo.isSelected() ? Color.BLUE : Color.BLACK);

        if (position%2==0) {
            v.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            v.setBackgroundResource(DrawableIds.crmlist_odd);
        }

        return v;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * appear on the next rebind.
     */
    public void setData(List list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

}
