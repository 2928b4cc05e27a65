/*
 * Collects a form's tabs (SectionGroup) and action buttons (ActionButton) in insertion order,
 * together with a count of available new-entry buttons that starts at zero. The two form-wide
 * operations walk the tabs in list order: getUpdateXml joins each tab's own update text, and
 * isEmptyForRequired asks each tab to check the given required attributes.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * フォームタブ情報を表すクラスです。フォームに関わる情報を保持します。
 */
public class FormTabSet implements Serializable {
	
	/** 初期登録項目数 */
	public static final int INITIAL_AVAILABLE_FORM_NEW_COUNT = 0;

	private static final long serialVersionUID = 1L;

	/** タブリスト */
	private List mTabList = new Vector();
	/** ボタンリスト */
	private List mButtonList = new Vector();
	/** 登録ボタン表示数 */
	private int mAvailableFormNewCount = INITIAL_AVAILABLE_FORM_NEW_COUNT;


	/**
	 * ボタンリストを追加します。
	 * @param button ActionButton
	 */
	public void addButtonItem(ActionButton button) {
		mButtonList.add(button);
	}

	/**
	 * タブを追加します。
	 * @param tab SectionGroup
	 */
	public void addTab(SectionGroup tab) {
		mTabList.add(tab);
	}

	/**
	 * @return 登録ボタン表示数を取得します。
	 */
	public int getAvailableFormNewCount() {
		return mAvailableFormNewCount;
	}

	/**
	 * @return ボタンリストサイズを取得します。
	 */
	public int getButtonItemCount() {
		return mButtonList.size();
	}
	
	/**
	 * @return ボタンリストを取得します。
	 */
	public List getButtonList() {
		return mButtonList;
	}

	/**
	 * @return タブリストを取得します。
	 */
	public List getTabList() {
		return mTabList;
	}
	
	/**
	 * CRM送信用の更新情報を取得します。
	 * @return CRM送信用の更新情報 
	 */
	public String getUpdateXml(){
		StringBuilder stringBuilder = new StringBuilder();
		
		// Tab texts are appended in list order with no separator or wrapper, so an empty tab list
		// yields an empty string.
		Iterator iterator = mTabList.iterator();
		while(iterator.hasNext()){
			SectionGroup sectionGroup = (SectionGroup)iterator.next();
			stringBuilder.append(sectionGroup.getUpdateXml());
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * 設定されている全てのセクションについて、
	 * 必須属性の未入力チェックを行います。
	 * 画面表示をされていないセクションのものも対象となります。
	 * 
	 * @param requires 必須属性リスト
	 * @return 未入力があった場合はtrue、無い場合はfalse
	 */
	public boolean isEmptyForRequired(List requires) {
		boolean ret = false;
		// The loop does not stop at the first tab that reports a missing required value, so every
		// tab is checked. The result is true if any tab reported one, and false when there are no
		// tabs.
		Iterator iterator = mTabList.iterator();
		while(iterator.hasNext()){
			SectionGroup tab = (SectionGroup)iterator.next();
			if( tab.isEmptyForRequired(requires) ){
				ret = true;
			}
		}
		
		return ret;
	}

	/**
	 * @param availableFormNewCount 登録ボタン表示数を設定します。
	 */
	public void setAvailableFormNewCount(int availableFormNewCount) {
		mAvailableFormNewCount = availableFormNewCount;
	}

	/**
	 * @param buttonList ボタンリストを設定します。
	 */
	public void setButtonItem(List buttonList) {
		// This replaces the list object itself, so later addButtonItem calls add to the caller's
		// list. A null list would make addButtonItem and getButtonItemCount throw.
		mButtonList = buttonList;
	}
}
