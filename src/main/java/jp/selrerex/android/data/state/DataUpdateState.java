/*
 * Serializable pair of an entity and a flag recording whether it was changed. The flag starts
 * false and changes only through setUpdate.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.EntityObject;

/**
 * データ更新有無.
 */
public class DataUpdateState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * データ更新状態(true:更新あり/false:更新なし)
	 */
	private boolean mUpdate = false;
	/**
	 * データ
	 */
	private EntityObject mData;

	public EntityObject getData() {
		return mData;
	}

	public boolean isUpdate() {
		return mUpdate;
	}

	public void setData(EntityObject data) {
		this.mData = data;
	}

	public void setUpdate(boolean update) {
		this.mUpdate = update;
	}

}
