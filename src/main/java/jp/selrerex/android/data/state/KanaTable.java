/*
 * Table of the kana row each katakana character belongs to. Each row holds full-width katakana,
 * including voiced and semi-voiced forms, plus the half-width base letters. Rows are added in
 * gojuon order by an instance initializer, and AddressConverter.find50 scans them in that order.
 */
package jp.selrerex.android.data.state;

import java.util.LinkedHashMap;

/**
 * 50音分類キーとカナ文字（全角・半角）の対応表
 */
final class KanaTable extends LinkedHashMap {
	{
		put("a", "アイウエオｱｲｳｴｵ");
		put("ka", "カキクケコガギグゲゴｶｷｸｹｺ");
		put("sa", "サシスセソザジズゼゾｻｼｽｾｿ");
		put("ta", "タチツテトダヂヅデドﾀﾁﾂﾃﾄ");
		put("na", "ナニヌネノﾅﾆﾇﾈﾉ");
		put("ha",
				"ハヒフヘホバビブベボパピプペポﾊﾋﾌﾍﾎ");
		put("ma", "マミムメモﾏﾐﾑﾒﾓ");
		put("ya", "ヤユヨﾔﾕﾖ");
		put("ra", "ラリルレロﾗﾘﾙﾚﾛ");
		put("wa", "ワヲンﾜｦﾝ");
	}
}
