package jp.selrerex.common.util.enums;

/**
 * 数値を保持する列挙型の親.
 */
public interface IntValued {

	/**
	 * この列挙型が保持する値を返す.
	 */
	int toInt();
}
