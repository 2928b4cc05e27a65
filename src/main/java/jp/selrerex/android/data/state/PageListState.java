/*
 * Serializable holder for a paged list screen: the loaded data, the total count, the current page
 * (starting at 1), the target row (starting at -1) and the id of the object on display.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.EntityObjectList;

/**
 * ActivityStateの保存情報の格納ロジック.
 *
 * ページ単位のリスト表示で使う状態を定義
 */
public class PageListState implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * データ
	 */
	private EntityObjectList mData;
	/**
	 * 総件数
	 */
	private int mTotalCount;
	/**
	 * 現在ページ
	 */
	private int mCurrentPage = 1;
	/**
	 * 対象行。
	 * -1の場合、指定なし
	 */
	private int mTargetRow = -1;
	/**
	 * 現在表示しているオブジェクトID
	 */
	private String mObjectId;

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public EntityObjectList getData() {
		return mData;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public int getTargetRow() {
		return mTargetRow;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	/**
	 * Stored as given, with no check against the total count or page size.
	 */
	public void setCurrentPage(int currentPage) {
		this.mCurrentPage = currentPage;
	}

	public void setData(EntityObjectList data) {
		this.mData = data;
	}

	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}

	public void setTargetRow(int targetRow) {
		this.mTargetRow = targetRow;
	}

	public void setTotalCount(int totalCount) {
		this.mTotalCount = totalCount;
	}

}
