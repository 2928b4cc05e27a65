/*
 * Builds a lookup from each IntValued enum constant's toInt value back to the constant, rejecting
 * enums whose values repeat; getEnum returns null for unknown values.
 */
package jp.selrerex.common.util.enums;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EnumIntMap {

	private final Map intToEnum;

	@SuppressLint("UseSparseArrays")
	public EnumIntMap(Class clazz) {

		Enum[] enums = (Enum[]) clazz.getEnumConstants();
		intToEnum = new HashMap(enums.length);
		for (Enum e : enums) {
			intToEnum.put(((IntValued) e).toInt(), e);
		}

		// A repeated value overwrites the earlier entry, shrinking the map below the constant
		// count.
		if (enums.length != intToEnum.size()) {
			throw new IllegalArgumentException("duplication occurred. value must unique.");
		}
	}

	public Enum getEnum(int value) {
		return (Enum) intToEnum.get(value);
	}

	public Set keySet() {
		return Collections.unmodifiableSet(intToEnum.keySet());
	}
}
