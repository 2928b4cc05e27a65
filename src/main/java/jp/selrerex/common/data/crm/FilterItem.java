/*
 * A pick-list choice built with null for both constructor arguments.
 */
package jp.selrerex.common.data.crm;

/**
 * フィルタの選択肢を表すクラスです。
 */
public class FilterItem extends PickListItem {

	private static final long serialVersionUID = 1L;

	public FilterItem() {
		super(null, null);
	}
}
