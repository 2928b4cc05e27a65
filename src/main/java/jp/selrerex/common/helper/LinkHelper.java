package jp.selrerex.common.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each list entry is int[3] {start, end, margin} for a range already handled. A later pass skips
 * matches lying inside one, so a number inside a found URL is left alone. PHONE_NUMBER takes 10 to
 * 25 digits, single hyphens between them and an optional leading +, with no digit or hyphen right
 * after.
 */
public class LinkHelper {
	/** HTMLリンクパターン. */
	public static final Pattern HTML_LINK = Pattern.compile(
			"(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]{1,2076}",
			Pattern.CASE_INSENSITIVE);
	/** 電話番号パターン. */
	public static final Pattern PHONE_NUMBER = Pattern
			.compile("(?<![0-9]\\-?)\\+?(?:[0-9]\\-?){9,24}[0-9](?![0-9\\-])");

	/**
	 * An empty list just receives the entry. With {0,5} and {20,25}, start 10 and mergin 3, the
	 * second entry moves to {23,28} and the new one goes in at index 1. If no recorded start lies
	 * after start, the entry is appended and nothing moves.
	 */
	public static void addCheckList(ArrayList list, int start, int end, int mergin) {
		int listSize = list.size();
		if(listSize == 0) {
			list.add(new int[] {start, end, mergin});
		} else {
			int i = 0;
			int cnt = 0;
			int starts[] = new int[listSize];
			int ends[] = new int[listSize];
			int marginSet[] = new int[listSize];
			for (i = 0; i < listSize; i++) {
				int[] data = (int[])list.get(i);
				starts[i] = data[0];
				ends[i] = data[1];
				marginSet[i] = data[2];
			}
			for (i = 0; i < listSize; i++) {
				if ((cnt == 0) && (starts[i] > start)) {
					cnt = i + 1;
				}
				if (cnt > 0) {
					starts[i] += mergin;
					ends[i] += mergin;
					list.set(i, new int[] {starts[i], ends[i], marginSet[i]});
				}
			}
			if (cnt == 0) {
			    list.add(new int[] {start, end, mergin});
			} else {
			    list.add(cnt - 1, new int[] {start, end, mergin});
			}
		}
	}

	/**
	 * True only when an entry wholly contains start to end. A partial overlap or a null list gives
	 * false.
	 */
	public static boolean checkReplce(ArrayList list, int start, int end) {
		if (list != null) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				int[] data = (int[])iterator.next();
				if(data[0] <= start && data[1] >= end) {
				    return true;
				}
			}
		}

		return false;
	}

	/**
	 * 対象ターゲットを置き換えずに、その位置を加工箇所情報へ記録.
	 *
	 * @param regexp 正規表現パターン
	 * @param text 対象テキスト
	 * @param list 既存の加工箇所情報
	 */
	public static void nonReplace(Pattern regexp, String text, ArrayList list) {
		Matcher m = regexp.matcher(text);
		// The text is not changed, but the matches are recorded so later passes treat them as
		// already handled.
		while (m.find()) {
			int startIdx = m.start();
			int endIdx = m.end();
			if (!checkReplce(list, startIdx, endIdx)) {
				String targetText = text.substring(m.start(), m.end());
				addCheckList(list, startIdx, endIdx, 0);
			}
		}
	}

	/**
	 * 対象ターゲットの置き換え処理.
	 *
	 * @param regexp 正規表現パターン
	 * @param text 対象テキスト
	 * @param newString 置き換え後の文字列
	 */
	public static String replace(Pattern regexp, String text, String newString) {
		// Starts with a fresh list, so no range is skipped.
		return replace(regexp, text, new ConstantReplacer(newString), new ArrayList());
	}

	/**
	 * 対象ターゲットの置き換え処理.
	 *
	 * @param regexp 正規表現パターン
	 * @param text 対象テキスト
	 * @param provider 置き換えテキストの計算インターフェース
	 * @param list 既存の加工箇所情報
	 */
	public static String replace(Pattern regexp, String text, ReplaceTextProvider provider, ArrayList list) {
		StringBuilder out = new StringBuilder();

		// set replace match pattern
		Matcher m = regexp.matcher(text);
		int appendStartIdx = 0;
		int appendEndIdx = 0;
		// Ranges are held here in output coordinates and added to list only after the loop.
		// Otherwise checkReplce would compare input positions against output positions during this
		// pass.
		ArrayList mergeinList = new ArrayList();
		if (provider != null) {
			while (m.find()) {
				int startIdx = m.start();
				int endIdx = m.end();
				if (!checkReplce(list, startIdx, endIdx)) {

					String targetText = text.substring(m.start(), m.end());

					// 置き換え文字列を取得
					String newText = provider.getRelaceText(targetText);

					// 置き換え失敗なら、targetを設定する。
					if (newText == null) {
						// A match with no replacement is copied as it is, but its range is still
						// recorded.
						newText = targetText;
					}

					appendEndIdx = m.start();

					// 出力文字列に追加
					out.append(text.substring(appendStartIdx, appendEndIdx));
					// The entry holds start and end in out plus the length change. For example,
					// "abc" replaced by a 10-character string at output length 4 gives {4,14,7}.
					mergeinList.add(new int[] {out.length(),  out.length() + newText.length(), newText.length() - targetText.length()});
					out.append(newText);
					appendStartIdx = m.end();
				}
			}
			// Copies the text after the last handled match, or all of it when nothing matched.
			out.append(text.substring(appendStartIdx));
			for (Iterator iterator = mergeinList.iterator(); iterator.hasNext();) {
				int[] data = (int[])iterator.next();
				addCheckList(list, data[0], data[1], data[2]);
			}
		} else {
			// 何も追加しない場合は、元のテキストを出力文字列に
			// 追加する。
			out.append(text);
		}

		return out.toString();
	}

	/**
	 * メール文章内のターゲットの置き換え処理.
	 *
	 * @param regexp 正規表現パターン
	 * @param text 対象テキスト
	 * @param provider 置き換えテキストの計算インターフェース
	 * @param enable 有効フラグ
	 * @param list 既存の加工箇所情報
	 */
	public static String replaceMailTarget(Pattern regexp, String text,
			ReplaceTextProvider provider, boolean enable, ArrayList list) {
		// When disabled, the text comes back unchanged, but the matches are still recorded so
		// later passes skip them.
		String out = null;
		if (enable) {
			out = replace(regexp, text, provider, list);
		} else {
			nonReplace(regexp, text, list);
			out = text;
		}
		return out;
	}

	/**
	 * メール文章内のURLの置き換え処理.
	 *
	 * @param text 対象テキスト
	 * @param provider 置き換えテキストの計算インターフェース
	 * @param enable 有効フラグ
	 * @param list 既存の加工箇所情報
	 */
	public static String replceHtmlLinkTarget(String text, ReplaceTextProvider provider,
			boolean enable, ArrayList list) {
		String out = null;
		if (enable) {
			// Same as replaceMailTarget with HTML_LINK.
			out = replace(HTML_LINK, text, provider, list);
		} else {
			nonReplace(HTML_LINK, text, list);
			out = text;
		}
		return out;
	}

	/**
	 * メール文章内の電話番号の置き換え処理.
	 *
	 * @param text 対象テキスト
	 * @param provider 置き換えテキストの計算インターフェース
	 * @param enable 有効フラグ
	 * @param list 既存の加工箇所情報
	 */
	public static String replcePhoneNumberTarget(String text, ReplaceTextProvider provider,
			boolean enable, ArrayList list) {
		String out = null;
		if (enable) {
			// Same as replaceMailTarget with PHONE_NUMBER.
			out = replace(PHONE_NUMBER, text, provider, list);
		} else {
			nonReplace(PHONE_NUMBER, text, list);
			out = text;
		}
		return out;
	}
}
