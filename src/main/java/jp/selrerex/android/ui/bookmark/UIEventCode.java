/*
 * Enumerates two UI result codes, one for the bookmark list screen and one for the add-bookmark
 * screen, each with a fixed int. Ints are mapped back to constants through one shared EnumIntMap.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.Set;

import jp.selrerex.common.util.enums.EnumIntMap;
import jp.selrerex.common.util.enums.IntValued;

public enum UIEventCode
implements IntValued {
RESULT_FOR_BOOKMARKLIST(10),
RESULT_FOR_ADDBOOKMARK(11);

static final EnumIntMap intEnumMap;
private int value;

static {
    // Enum constants exist before this static block runs, so the map covers both of them.
    intEnumMap = new EnumIntMap(UIEventCode.class);
}

private UIEventCode(int value) {
    this.value = value;
}

public static Set getIntValues() {
    return UIEventCode.intEnumMap.keySet();
}

public static UIEventCode toEnum(int value) {
    return (UIEventCode)UIEventCode.intEnumMap.getEnum(value);
}

@Override
public int toInt() {
    return this.value;
}
}
