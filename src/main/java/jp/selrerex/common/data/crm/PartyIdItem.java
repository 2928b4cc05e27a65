/*
 * Holds one recipient as name, type and value strings, set once in the constructor; there are no
 * setters, so the values stay fixed afterwards.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

/**
 * 宛先(PartyId)情報を表すクラスです。
 */
public class PartyIdItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 名前 */
	private String mName;
	/** タイプ(エンティティID) */
	private String mType;
	/** 値(オブジェクトID) */
	private String mValue;

	public PartyIdItem(String name, String type, String value) {
		mName = name;
		mType = type;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getValue() {
		return mValue;
	}
}
