/*
 * Builds the phone ActionItems for one UC service account. For each switched-on phone option it
 * prepares a save-call listener and a clear-number listener. PhoneActionHelper then turns the
 * option, the account setting, the phone number and those listeners into an item.
 * LinkyfyLinkActionHelper calls createPhone once per account and joins the results.
 */
package jp.selrerex.android.ui.account;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * ActionSheet のアイテムを生成するファクトリ。
 */
public class ActionItemFactory implements ActionSheetItemFactory {

    private String phoneNumber;

    private TimerBaseActivity activity;

    private SaveCallBuilder saveCallBuilder;

    private DeleteNumberBuilder deleteNumberBuilder;

    public ActionItemFactory(TimerBaseActivity activity, String phoneNumber, SaveCallBuilder saveCallBuilder,DeleteNumberBuilder deleteNumberBuilder) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.saveCallBuilder = saveCallBuilder;
        this.deleteNumberBuilder = deleteNumberBuilder;
    }

    @Override
    public List createPhone(ServiceAccountList serviceAccount) {
        List items = new ArrayList();
        for (ServiceOption optioin : (List<ServiceOption>) serviceAccount.getPhone()) {

            // Null options and options whose onoff flag is false produce no item.
            if (optioin == null || optioin.isOnoff() == false) {
                continue;
            }

            ArrayList<ActionListener> actionlList = new ArrayList<ActionListener>();

            // The listener list holds exactly two entries in this order: save-call, then
            // clear-number. A missing builder puts null in its slot instead of shortening the
            // list.
            actionlList.add(saveCallBuilder == null ? null : saveCallBuilder.build(serviceAccount.getProviderNo()));
            actionlList.add(deleteNumberBuilder == null ? null : deleteNumberBuilder.build());

            ActionItem item = PhoneActionHelper.createActionSheetItem(optioin, serviceAccount.getSetting(), activity,phoneNumber,actionlList);

            // A null result from the helper is dropped, so the returned list can be empty but
            // never null.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
