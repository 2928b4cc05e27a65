package jp.selrerex.common.data.address;

/**
 * Field a contact search looks in. toString gives the value of the "target" parameter.
 */
public enum MssSearchMode {
	ANY("any"),
	NAME("name"),
	KANA("kana"),
	DEPARTMENT("department"),
	TEL_PREFIX("telPrefix"),
	TEL_SUFFIX("telSuffix");

	private final String mTarget;

	MssSearchMode(String target) {
		mTarget = target;
	}

	@Override
	public String toString() {
		return mTarget;
	}
}
