/*
 * Sorts contacts into kana-row groups by the first character of each contact's kana reading, and
 * fills address format templates from lists of address items. adr50List first creates one empty
 * list for every display name that DisplayNameMapper gives. For each contact, find50 then looks up
 * the first character in KanaTable, and the resulting key is turned back into a display name to
 * pick the group. formattedValue replaces each ${id} placeholder with the text that findValue
 * finds for that id.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.ContactAddress;
import jp.selrerex.common.helper.LocaleHelper;
import jp.selrerex.common.util.StringUtils;

/**
 * アドレス
 */
public class AddressConverter {
	/**
	 * 50音分類キーとカナ文字の対応表
	 */
	private static Map KanaTbl = new KanaTable();

	/**
	 * アドレスデータを50音単位で分類
	 *
	 * @param adrData
	 * @return Map<分類名,アドレスリスト>のMap
	 */
	public static Map adr50List(List<ContactAddress> adrData) {
		@SuppressWarnings("unchecked")
		Map<String, List<ContactAddress>> result = new LinkedHashMap<String, List<ContactAddress>>();
		// A null or empty input returns an empty map with no groups at all.
		if (adrData != null && adrData.size() > 0) {
			// 空リスト作成
			final List<String> keyList = DisplayNameMapper.getKeyList();
			// The LinkedHashMap keeps the groups in row order, and rows with no contacts are still
			// present as empty lists.
			for (String key50 : keyList) {
				result.put(DisplayNameMapper.getDisplayName(key50), new ArrayList<ContactAddress>());
			}
			for (ContactAddress adr : adrData) {
				// Example: under a Japanese locale, kana "ｶﾄｳ" gives 'ｶ', which is in the "ka"
				// row, so the group is "か行". Under any other locale find50 gives "other", whose
				// display name "Other" is the only group created.
				String key50 = find50(adr.getKanaValue());
				String adrKey50 = DisplayNameMapper.getDisplayName(key50);
				// Works only because both calls see the same locale, so the display name is one of
				// the keys created above.
				result.get(adrKey50).add(adr);
			}
		}
		return result;
	}

	/**
	 * 50音分類項目を先頭文字から探す
	 *
	 * @param str
	 * @return 50音分類キー
	 */
	private static String find50(final String str) {
		// Stays "other" for any character found in no row, e.g. hiragana or Latin letters, since
		// the table holds only katakana.
		String result = "other";
		// 日本表記以外か、空の場合は即「その他」を返して抜ける
		if (!LocaleHelper.isJapanLocale()) {
			return result;
		}
		if (StringUtils.isEmpty(str)) {
			return result;
		}

		String char1 = String.valueOf(str.charAt(0));
		// セットを一つずつチェック
		for (Map.Entry entry : (Set<Map.Entry>)KanaTbl.entrySet()) {
			// 値の文字列取り出し
			String value = (String)entry.getValue();
			if (value.contains(char1)) {
				// 含まれていれば抜ける
				result = (String) entry.getKey();
				break;
			}
		}

		return result;
	}

	/**
	 * prefixセットに対して該当するキーのAddressItemのvalueを検索
	 *
	 * @param key : AddressItemの中でどのKeyを取得するかの指示
	 * @param prefix : prefixリスト
	 * @return counterItemのvalue
	 */
	public static String findValue(String key, List<AddressItem> prefix) {
		// A null key or no matching id yields "", so an unknown placeholder disappears from the
		// formatted text.
		if (key != null) {
			for (AddressItem counterItem : prefix) {
				if (key.equals(counterItem.getId())) {
					return counterItem.getTextValue();
				}
			}		
		}
		return "";
	}
	
	/**
	 * 住所表記フォーマットからformatValueを生成.
	 * ${FLD_ID}を対応するcounterItemに含まれていればその値で置換する.
	 *
	 * @param format : 住所フォーマット
	 * @param counterItems : CounterItemリスト
	 * @return 住所フォーマットに対して置換されたフォーマットされた値
	 */
	public static String formattedValue(String format, List<AddressItem> counterItems) {
		StringBuffer sb = new StringBuffer();

		// The reluctant .+? makes "${A}-${B}" give two matches, "A" and "B", instead of one match
		// spanning both.
		Pattern p = Pattern.compile("\\$\\{(.+?)\\}");
		Matcher m = p.matcher(format);
		while(m.find()) {
			String value = findValue(m.group(1), counterItems);
			// The value is quoted so that a '$' or '\' in the address text is inserted literally.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		// Copies the text after the last placeholder, or the whole format if it has none.
		m.appendTail(sb);
		
		return sb.toString();
	}
}
