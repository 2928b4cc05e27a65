package jp.selrerex.common.data.folder;

import java.io.Serializable;

/**
 * 選択肢の項目（名前とIDの組）。
 * 
 * 
 */
public class DipsItem implements Serializable {


    /**
     * Fixed serial version; changing it makes items serialized earlier unreadable.
     */
    private static final long serialVersionUID = -7876631476170103131L;

    /**
     * 項目名
     */
    private String dipsName;

    /**
     *  項目 ID
     */
    private String id;

    /**
     * dipsNameを取得する。
     * 
     * @return dipsName
     */
    public String getDipsName() {
        return dipsName;
    }

    /**
     * idを取得する。
     * 
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * dipsNameを設定する。
     * 
     * @param dipsName dipsNameを設定する。
     */
    public void setDipsName(String dipsName) {
        this.dipsName = dipsName;
    }

    /**
     * idを設定する。
     * 
     * @param id idを設定する。
     */
    public void setId(String id) {
        // Neither setter checks its value, so both fields stay null until set and may be set to
        // null.
        this.id = id;
    }

}
