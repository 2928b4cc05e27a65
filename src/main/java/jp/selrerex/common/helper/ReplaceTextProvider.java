package jp.selrerex.common.helper;

/**
 * Returning null makes LinkHelper.replace keep the matched text as it is.
 */
public interface ReplaceTextProvider {
	/**
	 * 置き換え文字列取得.
	 *
	 * @param text 対象文字列
	 * @return 置き換え後の文字が返される。
	 */
	public String getRelaceText(String text);
}
