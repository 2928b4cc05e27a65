package jp.selrerex.android.ui.bookmark;

import java.util.Set;

import jp.selrerex.common.util.enums.EnumIntMap;
import jp.selrerex.common.util.enums.IntValued;

/**
 * Each constant carries a fixed int code (10, 11), and the codes are looked up both ways through
 * intEnumMap.
 */
public enum UIEventCode
implements IntValued {
RESULT_FOR_BOOKMARKLIST(10),
RESULT_FOR_ADDBOOKMARK(11);

static final EnumIntMap intEnumMap;
private int value;

static {
    intEnumMap = new EnumIntMap(UIEventCode.class);
}

private UIEventCode(int i) {
    this.value = i;
}

public static Set getIntValues() {
    return UIEventCode.intEnumMap.keySet();
}

public static UIEventCode toEnum(int i) {
    return (UIEventCode)UIEventCode.intEnumMap.getEnum(i);
}

@Override
public int toInt() {
    return this.value;
}
}
