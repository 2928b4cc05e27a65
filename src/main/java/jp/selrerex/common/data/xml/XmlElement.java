package jp.selrerex.common.data.xml;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

/**
 * Tree node for parsed XML. Element names and attribute keys are stored lower-cased, so every
 * lookup ignores case. The child list and attribute map stay null until the first add.
 */
public class XmlElement {
	
	/**
	 * 要素名
	 */
	private String mName;
	
	/**
	 * 要素値
	 */
	private String mText = null;
	
	/**
	 * 属性リスト
	 */
	private Map mAttrMap = null;
	
	/**
	 * 子要素リスト
	 */
	private List mChildList = null;
	
	
	/**
	 * Constructor.
	 * @param name 要素名
	 */
	public XmlElement(String name) {
		// Lookups lower-case their argument too, so "Service" and "service" match the same child.
		// A null name throws NullPointerException here.
		mName = name.toLowerCase();

	}
	
	/**
	 * 子要素の追加
	 * @param child 子要素
	 */
	public void addChild(XmlElement child) {
		if (child == null) {
			throw new IllegalArgumentException("adding child is null.");
		}
		
		if (mChildList == null) {
			mChildList = new Vector();
		}
		
		mChildList.add(child);
	}
	
	/**
	 * 指定した属性を検索、属性値を取得する
	 * @param key 属性名
	 * @return 属性値  存在しない場合はnull。属性値がブランクの場合は""で返却
	 * @throws IllegalArgumentException Key is null.
	 */
	public String getAttribute(String key) {
		if (StringUtils.isEmpty(key)) {
			throw new IllegalArgumentException("get key is null.");
		}
		
		// The key must be lower-cased the same way setAttribute stores it, or mixed-case keys
		// would never be found.
		key = key.toLowerCase();
		return (mAttrMap == null ? null : (String)mAttrMap.get(key));
	}
	
	/**
	 * 指定インデクスの子要素を取得
	 * @param index 0オリジン
	 * @return 子要素　存在しない場合はnull
	 */
	public XmlElement getElement(int index) {
		if (mChildList == null) {
			return null;
		}
		
		// An out-of-range index gives null here, while getElement(String, int) throws on a
		// negative index.
		if (index < 0 || mChildList.size() <= index) {
			return null;
		}

		return (XmlElement)mChildList.get(index);
	}
	
	/**
	 * 指定名の要素を取得
	 * @param name 要素名
	 * @return 最初に見つけた要素  存在しない場合はnull
	 * @throws IllegalArgumentException Name is null or empty.
	 */
	public XmlElement getElement(String name) {
		return getElement(name, 0);
	}
	
	/**
	 * 指定名の要素を取得のインデクス指定
	 * @param name 要素名
	 * @param index インデクス（指定する場合も0オリジン）
	 * @return 見つけた要素  存在しない場合はnull
	 */
	public XmlElement getElement(String name, int index) {
		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Element name is null.");
		}
		
		if (index < 0) {
			throw new IllegalArgumentException(String.format("index < 0 [%d]", index));
		}
		
		if (mChildList != null) {
			name = name.toLowerCase();
			int cnt = 0;
			
			// The index counts only children with a matching name. For children a, b, a, index 1
			// returns the second "a".
			for (Iterator it = mChildList.iterator(); it.hasNext();) {
				XmlElement child = (XmlElement)it.next();
				if (name.equals(child.getName())) {
					if (cnt == index) {
						return child;
					}
					cnt++;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 指定ノードの個数を取得します。
	 * 
	 * @param name ノード名
	 * @return ノード個数
	 */
	public int getElementCount(String name) {
		int count = 0;
		
		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Element name is null.");
		}
		
		if (mChildList !=  null) {
			name = name.toLowerCase();
			
			for (Iterator it = mChildList.iterator(); it.hasNext();) {
				XmlElement child = (XmlElement)it.next();
				count = (name.equals(child.getName()) ? count + 1 : count);
			}
		}
		
		return count;
	}
	
	
	
	/**
	 * 要素名の取得
	 * @return 要素名
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * 要素値の取得
	 * @return 要素値  存在しない場合はnull
	 */
	public String getText() {
		return mText;
	}
	
	/**
	 * 属性の追加
	 * @param key 属性名
	 * @param value 属性値
	 * @throws IllegalArgumentException Adding key is null or empty;
	 */
	public void setAttribute(String key, String value) {
		if (StringUtils.isEmpty(key)) {
			throw new IllegalArgumentException("adding attribute key is null.");
		}
		if (mAttrMap == null) {
			// Hashtable rejects null values, so passing a null value throws NullPointerException.
			mAttrMap = new Hashtable();
		}
		mAttrMap.put(key.toLowerCase(), value);
	}
	
	/**
	 * 要素値の設定
	 * @param text 要素値
	 */
	public void setText(String text) {
		mText = text;
	}
	
}
