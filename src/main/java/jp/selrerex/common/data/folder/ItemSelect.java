package jp.selrerex.common.data.folder;

/**
 * Choices of a SELECT address item and the chosen one.
 */
public class ItemSelect extends OptionSelection {

    private static final long serialVersionUID = 1L;
}
