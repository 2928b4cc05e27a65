package jp.selrerex.folder;

import java.io.Serializable;

import jp.selrerex.common.data.FunctionInfo;

/**
 * Serializable record of a service function, turned back into a FunctionInfo by convert.
 */
public class ServiceFunction implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mName;

    public FunctionInfo convert() {
        FunctionInfo info = new FunctionInfo();
        info.setName(mName);
        return info;
    }
}
