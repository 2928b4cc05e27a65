/*
 * Kinds of node in the icon tree: service, folder or group.
 */
package jp.selrerex.android.ui.top.icontop;

public enum NodeType {
	/**
	 * サービス
	 */
	NODE_SERVICE,
	/**
	 * フォルダ
	 */
	NODE_FOLDER,
	/**
	 * グループ
	 */
	NODE_GROUP;


}
