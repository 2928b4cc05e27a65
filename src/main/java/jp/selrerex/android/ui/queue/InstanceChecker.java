package jp.selrerex.android.ui.queue;

import java.util.Iterator;
import java.util.List;

/**
 * @brief 見込み済みインスタンスかチェックを行うｸﾗｽ
 */
public class InstanceChecker {

	/**
	 * @brief 対象クラスのリスト
	 */
	private List klasses;

	/**
	 * @brief コンストラクタ
	 * @param klasses 対象クラスのリスト
	 */
	public InstanceChecker(List klasses){
		// The list is kept by reference, so later changes to it affect checks. Its elements must
		// be Class objects.
		this.klasses = klasses;
	}

	/**
	 * @brief インスタンスが対象クラスのいずれかに該当するかチェックする。
	 * @param instance 対象のインスタンス
	 * @return 該当時true
	 */
	boolean checkInstance(Object instance) {

		// An empty list or a null instance gives false. The loop stops at the first match.
		boolean result = false;
		
		Iterator it = this.klasses.iterator();
		while (it.hasNext()) {
			Class klass = (Class)it.next();
			result = klass.isInstance(instance);
			if (result) break;
		}
		
		return result;
	}
}
