/*
 * Maps kana-row keys to display labels, choosing the Japanese table or the one-entry fallback
 * table on each call from LocaleHelper.isJapanLocale. Both tables are LinkedHashMaps, so key lists
 * come out in row order. AddressConverter builds its groups from getKeyList and labels each
 * contact's group through getDisplayName.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.LocaleHelper;
import jp.selrerex.common.util.StringUtils;

public class DisplayNameMapper {	
	/**
	 * Keys are the same as KanaTable's, plus "other" for characters in no row.
	 */
	private static final Map japanesePairs = new LinkedHashMap();
	static
	{
		japanesePairs.put( "a", "あ行" );
		japanesePairs.put( "ka", "か行" );
		japanesePairs.put( "sa", "さ行" );
		japanesePairs.put( "ta", "た行" );
		japanesePairs.put( "na", "な行" );
		japanesePairs.put( "ha", "は行" );
		japanesePairs.put( "ma", "ま行" );
		japanesePairs.put( "ya", "や行" );
		japanesePairs.put( "ra", "ら行" );
		japanesePairs.put( "wa", "わ行" );
	    japanesePairs.put( "other", "その他" );
	}

	/**
	 * Outside a Japanese locale only "other" exists, so every contact falls into one group.
	 */
	private static final Map otherPairs = new LinkedHashMap();
	static
	{
	    otherPairs.put( "other", "Other" );
	}

	public static String getDisplayName( String key ) {
		long start = PerformanceTimer.start();
		PerformanceTimer.debug("argument key[%s]", (key!=null)?key:"");

		String value = null;
		// A null or empty key, or one not in the chosen table, returns null.
		if (!StringUtils.isEmpty(key)) {
			final Map targetMap = (LocaleHelper.isJapanLocale()) ?japanesePairs :otherPairs;
			value = (String)targetMap.get(key);
		}

		PerformanceTimer.debug("value[%s]", value);
		PerformanceTimer.end(start);
		return value;
	}
	public static List getKeyList() {
		long start = PerformanceTimer.start();

		final Map targetMap = (LocaleHelper.isJapanLocale()) ?japanesePairs :otherPairs;
		// A fresh list is returned, so callers can change it without touching the static map.
		List list = new ArrayList(targetMap.keySet());

		PerformanceTimer.debug("result:%s", list.toString());
		PerformanceTimer.end(start);

		return list;
	}
	/**
	 * 11 under a Japanese locale, 1 otherwise.
	 */
	public static int getKeySize() {
		long start = PerformanceTimer.start();

		final Map targetMap = (LocaleHelper.isJapanLocale()) ?japanesePairs :otherPairs;
		int size = targetMap.size();

		PerformanceTimer.debug("result:%d", size);
		PerformanceTimer.end(start);

		return size;
	}
}
