package jp.selrerex.android.data.tree;

import java.util.List;

import jp.selrerex.android.data.state.ActivityData;

/**
 * node listの保持状態
 *
 */
public class NodeListState extends ActivityData {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setNodeList is called; the list is kept as passed.
	 */
	private List mNodeList = null;
	private boolean mLeftPainExpanded = false;
	
	/**
	 * @return left pain全体を広めに表示するかどうか
	 */
	public boolean getLeftPainExpanded() {
		return mLeftPainExpanded;
	}
	
	/**
	 * @return node list
	 */
	public List getNodeList() {
		return mNodeList;
	}
	
	/**
	 * @param leftPainExpanded left pain全体を広めに表示するかどうか
	 */
	public void setLeftPainExpanded(Boolean leftPainExpanded) {
		// The Boolean is unboxed here, so passing null throws a NullPointerException.
		mLeftPainExpanded = leftPainExpanded;
	}
	
	/**
	 * @param nodeList node list
	 */
	public void setNodeList(List nodeList) {
		mNodeList = nodeList;
	}
}
