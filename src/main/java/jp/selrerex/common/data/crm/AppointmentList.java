package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * 予定一覧情報を表すクラスです。
 */
public class AppointmentList extends ServerResponse implements Serializable {

	/** 総アイテム数未定義 */
	public static final int UNDEFINED_TOTAL_COUNT = -1;

	private static final long serialVersionUID = 1L;

	/** アイテムリスト */
	private List mScheduleList = new Vector();

	/** オーダー項目 */
	private String mOrderAttr;
	/** 登録順 */
	private String mOrderType;
	/** 総アイテム数 */
	private int mTotalCount = UNDEFINED_TOTAL_COUNT;

	/**
	 * 予定情報を追加します。
	 * 
	 * @param appointment Appointment
	 */
	public void addAppointment(Appointment appointment) {
		// Appointments keep insertion order, and nothing checks for duplicates.
		mScheduleList.add(appointment);
	}

	/**
	 * @return orderAttr
	 */
	public String getOrderAttr() {
		return mOrderAttr;
	}

	/**
	 * @return mOrderType
	 */
	public String getOrderType() {
		return mOrderType;
	}

	/**
	 * @return リストを取得します。
	 */
	public List getScheduleList() {
		// Returns the live list, so changes made by the caller alter this result.
		return mScheduleList;
	}

	/**
	 * @return 総アイテム数を返します。
	 */
	public int getTotalCount() {
		// -1 means no total was ever set, which is distinct from a real total of 0.
		return mTotalCount;
	}

	/**
	 * @param orderAttr セットする orderAttr
	 */
	public void setOrderAttr(String orderAttr) {
		mOrderAttr = orderAttr;
	}

	/**
	 * @param orderType セットする orderType
	 */
	public void setOrderType(String orderType) {
		mOrderType = orderType;
	}

	/**
	 * 総アイテム数を設定します。
	 * 
	 * @param totalCount 総アイテム数
	 */
	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}
}
