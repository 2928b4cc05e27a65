/*
 * Enumerates two network event codes, one for fetching the bookmark list and one for adding a
 * bookmark, each with a fixed int. Ints are mapped back to constants through one shared
 * EnumIntMap.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.Set;

import jp.selrerex.common.util.enums.EnumIntMap;
import jp.selrerex.common.util.enums.IntValued;

public enum NetEventCode
implements IntValued {
WBROWSER_GETBOOKMARKLIST(30),
WBROWSER_ADDBOOKMARK(31);

static final EnumIntMap intEnumMap;
private int value;

static {
    // Enum constants are created before this static block runs, so the map is built over both of
    // them.
    intEnumMap = new EnumIntMap(NetEventCode.class);
}

private NetEventCode(int value) {
    this.value = value;
}

public static Set getIntValues() {
    return NetEventCode.intEnumMap.keySet();
}

public static NetEventCode toEnum(int value) {
    return (NetEventCode)NetEventCode.intEnumMap.getEnum(value);
}

@Override
public int toInt() {
    return this.value;
}
}
