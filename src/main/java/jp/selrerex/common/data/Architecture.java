package jp.selrerex.common.data;

/**
 * ネイティブライブラリで使用するアーキテクチャーの種類.
 */
public enum Architecture {
    /** ARMアーキテクチャー. */
    ARM,

    /** MIPSアーキテクチャー. */
    MIPS,

    /** X86アーキテクチャー. */
    X86,

    /** 未知のアーキテクチャー. */
    UNKNOWN;

    /**
     * {@code Architecture} 型の値を表す {@link String} インスタンスから対応する type の定数を返す.
     * @param value 定数型の文字列
     * @return 指定に対応した定数
     */
    public static Architecture getValueFromString(String value) {
        // Matches constant names without regard to case, for example "arm" gives ARM. Null or
        // unmatched input gives UNKNOWN.
        for (Architecture type :values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
