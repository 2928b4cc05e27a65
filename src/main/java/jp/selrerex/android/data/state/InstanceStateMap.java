/*
 * Maps int codes to Serializable values; the codes are autoboxed as HashMap keys, so get on an
 * unknown code returns null.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ユーザインターフェースの状態を保持するためのMapです。
 */
public class InstanceStateMap implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private HashMap mDataMap;
    
    public InstanceStateMap() {
        mDataMap = new HashMap();
    }
    
    public Serializable get(int code) {
        return (Serializable) mDataMap.get(code);
    }

    /**
     * nullのデータは保持しません。
     */
    public void put(int code, Serializable data) {
        // Because null is never stored, calling put with null leaves any earlier value for that
        // code in place.
        if (data != null) {
            mDataMap.put(code, data);
        }
    }
}
