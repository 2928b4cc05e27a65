package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 *
 * サービスアカウントデータを表すデータオブジェクトです。<BR>
 *
 */
public class ServiceAccount implements Serializable {

	/**
	 * シリアライズID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 未定義のプロバイダ番号です。
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	/**
	 * 未定義の新着指定です。
	 */
	public static final boolean UNDEFINED_NEWCHECK = false;

	/** プロバイダ番号 */
	private int mProviderNo;

	/** プロバイダ名*/
	private String mName;

	/** プロパティリスト */
	private List mList = new Vector();

	/** 新着チェック */
	private boolean mNewCheck;

	/**
	 * コンストラクタです。<BR>
	 *
	 * @param providerNo プロバイダ番号
	 * @param name プロバイダ名
	 * @param newCheck 新着チェック
	 */
	public ServiceAccount(int providerNo, String name, boolean newCheck) {

		// デフォルト値を設定する
		mProviderNo = providerNo;
		mName = name;
		mNewCheck = newCheck;

	}

	/**
	 * プロパティアイテムを追加します。<BR>
	 *
	 * @param item プロパティアイテム
	 */
	public void addProperty(PropertyItem item) {

		// Properties keep insertion order, and neither duplicates nor null are rejected. getList
		// always returns a read-only view, empty rather than null when nothing was added.
		mList.add(item);
	}

	/**
	 * プロパティリストを返します。<BR>
	 *
	 * @return プロパティリスト
	 */
	public List getList() {

		// 読み取り専用リストに設定して返却する。
		return Collections.unmodifiableList(mList);
	}

	/**
	 * プロバイダ名を返します。<BR>
	 *
	 * @return プロバイダ名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * プロバイダ番号を返します。<BR>
	 *
	 * @return プロバイダ番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * 新着チェック状態を返します。<BR>
	 *
	 * @return 新着チェック状態
	 */
	public boolean isNewCheck() {
		return mNewCheck;
	}
}
