/*
 * Pairs a list of choices with the one DipsItem currently picked; both fields start null and are
 * set independently through their setters.
 */
package jp.selrerex.common.data.folder;

import java.io.Serializable;
import java.util.List;

/**
 * 選択肢一覧と選択されている項目。
 * 
 */
public class OptionSelection implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 選択肢一覧
     */
    private List options;
    /**
     * 選択されている項目
     */
    private DipsItem selected;

    /**
     * optionsを取得する。
     * 
     * @return options
     */
    public List getOptions() {
        // The list is untyped, so callers cast each element, and the stored reference itself is
        // returned, so changes made through it show up here.
        return options;
    }

    /**
     * selectedを取得する。
     * 
     * @return selected
     */
    public DipsItem getSelected() {
        return selected;
    }

    /**
     * optionsを設定する。
     * 
     * @param options optionsを設定する。
     */
    public void setOptions(List options) {
        this.options = options;
    }

    /**
     * selectedを設定する。
     * 
     * @param selected selectedを設定する。
     */
    public void setSelected(DipsItem selected) {
        this.selected = selected;
    }


}
