/*
 * Lists Appointment entries as rows that show a formatted start-to-end period, a subject and a
 * delete button, with the button visible on at most one row. setItemCanDelete chooses that row and
 * records it in mDeleteTargetPos, but only when editing is allowed. Each bind attaches an
 * AppointmentDeleteClickListener, which forwards the row's appointment to the listener registered
 * through setOnDeleteButtonListener and then resets the target position.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.crm.Appointment;

public class AppointmentListAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private List mList;
    private Scale mScaleLevel;  // スケールレベル
    /**
     * Position of the row whose delete button is visible, where -1 means none because list
     * positions start at 0. It is package-private so that AppointmentDeleteClickListener can reset
     * it.
     */
    int            mDeleteTargetPos = -1;   //編集モードの時の、削除処理中の表示用
    /**
     * Package-private for the same reason, and while it is null, pressing a delete button does
     * nothing.
     */
    AppointmentDeleteListener mDeleteBtnListener = null;

    private boolean mEditable = true;   //編集ＯＫか？
    
    /**
     * コンストラクタ
     * 
     * @param list 予定リスト
     * @param editable 編集ＯＫか？
     */
    public AppointmentListAdapter(Context context, List list, boolean editable, Scale scaleLevel)
    {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mEditable = editable;
        mScaleLevel = scaleLevel;
    }

    /**
     * 要素数を取得します。
     */
    public int getCount()
    {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * 予定を取得します。
     */
    public Object getItem(int pos)
    {
        return (mList == null) ? null : mList.get(pos);
    }

    /**
     * 予定の要素インデックスを取得します。
     */
    public long getItemId(int pos)
    {
        return pos;
    }

    /**
     * 予定リストの子要素表示を実装します。
     */
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        ViewGroup v = null;

        if (convertView == null) {
            v = (ViewGroup) mInflater.inflate(LayoutIds.appointment_row, parent, false);
        } else {
            v = (ViewGroup) convertView;
        }

        Appointment appointment = (Appointment)mList.get(pos);
        Calendar sTime =  appointment.getStartDate();
        Calendar entTime =  appointment.getEndDate();

        String sStr;
        // The period format resource is filled with eight integers in this order: start month,
        // day, hour and minute, then the same four for the end.
        String sFormat = parent.getResources().getString(StringIds2.Appointment_PeriodLabel);

        // Calendar.MONTH counts from zero, hence the +1: a March date reads 2 from the Calendar
        // and is shown as 3.
        sStr = String.format( sFormat,
                sTime.get(Calendar.MONTH)+1, sTime.get(Calendar.DAY_OF_MONTH),
                sTime.get(Calendar.HOUR_OF_DAY), sTime.get(Calendar.MINUTE),
                entTime.get(Calendar.MONTH)+1, entTime.get(Calendar.DAY_OF_MONTH),
                entTime.get(Calendar.HOUR_OF_DAY), entTime.get(Calendar.MINUTE));

        TextView tdate = (TextView) v.findViewById(IdRes.Appointment_Period);
        tdate.setText(sStr);

        TextView tsubj = (TextView) v.findViewById(IdRes.Appointment_Subject);
        tsubj.setText(appointment.getDisplayText());
        
        Button deleteBtn = (Button) v.findViewById(IdRes.AppointmentRow_DeleteBtn);
        // A new listener is attached on every bind so that a recycled button refers to the
        // appointment now in this row, not the one it showed before.
        deleteBtn.setOnClickListener(new AppointmentDeleteClickListener(this,appointment));

        // Visibility is set both ways so that a recycled row that used to be the delete target
        // does not keep its button.
        if( mDeleteTargetPos == pos ) deleteBtn.setVisibility(View.VISIBLE); else deleteBtn.setVisibility(View.GONE);

        // 項目ごとのスケールを設定する
        UIScalableViewUtil.setScalableViewSize(v, mScaleLevel);

        // リストの背景色の設定
        if (pos % 2 == 0) {
            v.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            v.setBackgroundResource(DrawableIds.crmlist_odd);
        }
        
         return v;
    }
    
    /**
     * 予定リストを表示し直し
     */
    public void redraw()
    {
        // Rebinds the visible rows from the current fields. After a delete click has reset
        // mDeleteTargetPos, this rebind is what hides the button that is still on screen.
        notifyDataSetChanged();
    }

    /**
     * 予定リストを設定します。
     * 
     * @param list 表示すべきデータオブジェクト群。
     */
    public void setAppointmentList(List list)
    {
        mList = list;
        notifyDataSetChanged();
    }
    
    /**
     * セルが削除可能な状態になることをセットする
     */
    public void setItemCanDelete( int pos )
    {
        // The call is ignored when no list is set or editing is off. A position at or past the
        // size, for example 5 in a five-item list, is also ignored, and the previous target stays
        // in place.
        if(mList!=null&& mEditable ) {
            if(pos < mList.size()) {  //データ数より小さい時だけ動作させる。
                mDeleteTargetPos = pos;
                notifyDataSetChanged();
            }
        }
    } 

    /**
     * 削除ボタンが押された時に呼ばれるリスナーを設定する
     */
    public void setOnDeleteButtonListener( AppointmentDeleteListener listener )
    {
        mDeleteBtnListener = listener;
    }
}
