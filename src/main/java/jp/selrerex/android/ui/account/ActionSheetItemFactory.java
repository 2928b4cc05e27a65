package jp.selrerex.android.ui.account;

import java.util.List;

/**
 * Makes the action sheet items (ActionItem) of one UC account.
 */
public interface ActionSheetItemFactory {

    /**
     * @return the items of the account's phone options; null or empty for none
     */
    List createPhone(ServiceAccountList serviceAccount);
}
