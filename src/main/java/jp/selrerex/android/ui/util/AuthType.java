/*
 * Enumerates the supported authentication types, each paired with a display value; fromValue maps
 * a string to its type ignoring case, falls back to NONE when nothing matches, and needs a
 * non-null argument.
 */
package jp.selrerex.android.ui.util;

public enum AuthType {
    STANDARD("Standard"),
    NSAS("NSAS"),
    PASSLOGIC("PassLogic"),
    SECUREMATRIX("SECUREMATRIX"),
    VPNSSO("VPNSSO"),
    NONE("");

    private final String value;

    AuthType(String aValue) {
        value = aValue;
    }

    public String getValue() {
        return value;
    }

    public static AuthType fromValue(String v) {
        for (AuthType now : values()) {
            if (now.value.toLowerCase().equals(v.toLowerCase())) {
                return now;
            }
        }
        return NONE;
    }
}
