/*
 * Turns tapped phone numbers into call choices and builds the address toolbar button. The phone
 * path first strips 'tel:' from the number. readActionList then loads UC service accounts from
 * saved preferences or from the logged-in account list, and an ActionSheetItemFactory turns each
 * account into items. The item count decides between a direct call, firing the single item, or
 * showing a sheet. setupAddressToolbarItem follows the same none/one/many pattern for Mss.do and
 * Address.do services.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.res.StringRes;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

/**
 * 電話番号やアドレスのリンクから ActionSheet を表示するためのヘルパー。
 */
public final class LinkyfyLinkActionHelper {

    private static final String TAG = "LinkyfyLinkActionHelper";

    /**
     * Private constructor; the class offers only static helpers.
     */
    private LinkyfyLinkActionHelper() {

    }

    /**
     * ServiceAccountList から ActionItem の List を生成する。
     *
     * @param accountList 　生成済 ServiceAccountList
     * @param factory　　ActionItem を生成するファクトリ
     * @return ActionItem　の List
     */
    private static List createActionSheetItemList(List<ServiceAccountList> accountList, ActionSheetItemFactory factory) {
        long t = PerformanceTimer.start();
        List actionSheetItemList = new ArrayList();
        // Items from all accounts are joined in account order; a null result from the factory adds
        // nothing.
        for (ServiceAccountList serviceAccount : accountList) {
            List items = factory.createPhone(serviceAccount);
            if (items != null) {
                actionSheetItemList.addAll(items);
            }
        }
        PerformanceTimer.end(t);
        return actionSheetItemList;
    }

    /**
     * 動作モードに応じたＵＲＬを作製し返却します。
     *
     * @param type             アドレス種別
     * @param app              アプリケーション
     * @param address          アドレス文字列
     * @return 変換後のＵＲＬ文字列。取得失敗時にはnull
     */
    public static String getURL(int type, SelrerexApplication app, String address) {
        long t = PerformanceTimer.start();
        // In mcfgw mode, an address containing this URI is left without the secure-browser prefix.
        String zero50plusActionUri = app.getZero50plusActionUri();
        boolean mcfgwMode = app.isMcfgwMode();
        StringBuilder actionUri = new StringBuilder();
        switch (type) {
            case 0:
                if (mcfgwMode && StringUtils.isEmpty(zero50plusActionUri)) {
                    actionUri.append("content://secure.browserprovider/url/");
                    actionUri.append(address);
                } else {
                    if (mcfgwMode) {
                        if (address.toString().indexOf(zero50plusActionUri) == -1) {
                            actionUri.append("content://secure.browserprovider/url/");
                        }
                    }
                    actionUri.append(address);
                }
                break;
            case 1:
                if (mcfgwMode && StringUtils.isEmpty(zero50plusActionUri)) {
                    actionUri.append("content://secure.browserprovider/url/");
                    actionUri.append(address);
                } else {
                    if (mcfgwMode) {
                        if (address.toString().indexOf(zero50plusActionUri) > -1) {
                            actionUri.append(address);
                        } else {
                            actionUri.append("content://secure.browserprovider/url/");
                            actionUri.append(address);
                        }
                    } else {
                        actionUri.append(address);
                    }
                }
                break;
            default:
                // Any other type yields null, and the return below passes it on.
                actionUri = null;
        }
        PerformanceTimer.end(t);
        return actionUri == null ? null : actionUri.toString();
    }

    /**
     * ActionList を生成します。
     * <pre>
     * 未ログイン時はアプリ設定に保存されている UC サービス設定から、ログイン時はアカウント設定から生成する。
     * </pre>
     * @return ActionList
     */
    private static List readActionList(TimerBaseActivity activity) {

        List<ServiceAccountList> actionList = null;
        SelrerexApplication app = activity.getSelrerexApplication();
        // Not logged in: the source is a serialized List<ServiceAccount> kept in app preferences.
        // A missing entry leaves the result null.
        if (!app.isLogin()) {
            List<ServiceAccount> accountList = (List<ServiceAccount>)
                    PrefsObjectStore.readObj(app.getAppPreferences(), activity.getString(StringRes.AppSharedPref_UCService));

            if(accountList != null) {
                actionList = new ArrayList<ServiceAccountList>();
                for (ServiceAccount account : accountList) {
                    // Accounts that convert to null are skipped, so the list can end up empty
                    // without being null.
                    ServiceAccountList list = UcServiceAccounts.getUCServiceAccountList(account);
                    if(list != null) {
                        actionList.add(list);
                    }
                }
            }


        } else {
            // Logged in: there is one entry per provider number whose service URI is
            // 'UnifiedCom.do'. A null or empty array leaves the result null.
            int[] providerNos = activity.getProviderNos(activity.getServiceList(), "UnifiedCom.do");
            if (providerNos != null && providerNos.length != 0) {
                actionList = new ArrayList<ServiceAccountList>();
                for (int providerNo : providerNos) {
                    ServiceAccountList list = UcServiceAccounts.getUCServiceAccountList(AccountLookup.find(activity.getAccountList(), providerNo));
                    if(list != null) {
                        actionList.add(list);
                    }
                }
            }
        }
        return actionList;
    }

    /**
     * アドレスの検索・選択をし追加するための ToolbarItem を準備します。
     * <p/>
     * <pre>
     * サービス内に Mss.do があれば Mss のトップ画面を、
     * Address.do があり useUCLink が "1" の場合はアドレスのツリー画面を開く項目を用意する。
     * </pre>
     *
     * @return ToolbarItem 対応する場合
     *         null 対応しない場合
     */
    public static ToolbarItem setupAddressToolbarItem(TimerBaseActivity activity) {

        // The LinkedHashMap keeps service-list order and is keyed by display name. A later service
        // with the same name replaces the earlier listener but keeps its position.
        Map<String, ActionListener> actionMap = new LinkedHashMap<String, ActionListener>();
        List<ServiceItem> serviceList = activity.getServiceList();
        for (Iterator<ServiceItem> it = serviceList.iterator(); it.hasNext(); ) {
            ServiceItem serviceItem = it.next();
            //Mss.do の場合
            if ( serviceItem.getUri().equals("Mss.do") ) {
                ActionListener  action = new OpenMssTopAction(activity);
                actionMap.put(serviceItem.getName(), action);
            } else if (serviceItem.getUri().equals("Address.do")) {
                Integer providerNo = serviceItem.getProviderNo();
                // Only the exact string '1' in the provider's useUCLink setting enables the
                // address tree action.
                String useUCLink = AccountLookup.getRadio(activity.getAccountList(), providerNo, "useUCLink");
                if(useUCLink != null && useUCLink.equals("1")) {
                    ActionListener action = new OpenAddressTreeAction(activity,providerNo);
                    actionMap.put(serviceItem.getName(), action);
                }
            }
        }

        ItemActionListener listener = null;
        // The number of collected actions picks the listener. None gives no toolbar item, one runs
        // directly on tap, and two or more open a sheet.
        if (actionMap.size() <= 0 ) {
            listener = null;
        } else if (actionMap.size() == 1) {
            ActionListener actionListener = actionMap.values().iterator().next();
            listener = new SingleListenerAction(actionListener);
        } else  {
            // The sheet is built here with one item per name, and the same instance is shown each
            // time the toolbar item fires.
            List actionSheetItemList = new ArrayList();
            for (Iterator<String> it = actionMap.keySet().iterator(); it.hasNext();) {
                String name = it.next();
                ActionItem item = new ActionItem(name);
                item.setActinListener(actionMap.get(name));
                actionSheetItemList.add(item);
            }
            ActionSheetDialog actionSheet = activity.createActionSheet();
            actionSheet.setActionSheetItems(actionSheetItemList);
            // ログアウトを表示しない
            actionSheet.setLogoutButtonEnable(false);
            listener = new ShowActionSheetAction(activity,actionSheet);
        }

        // A null listener makes the method return null, so the caller gets no address button.
        ToolbarItem toolbarItem = null;
        if (listener == null) {
            toolbarItem = null;
        } else {
            toolbarItem = new ToolbarItem("adress", activity.getResources().getDrawable(DrawableIds.dial_adress));
            toolbarItem.setActionListener(listener);
        }

        return toolbarItem;
    }

    /**
     * 電話番号のActionSheetを開きます。
     *
     * @param address　電話番号を含む、アドレス
     */
    public static void showTelNoActionSheet(TimerBaseActivity activity, String address, String name, String contactId, Integer contactProviderId) {
        // Example: 'tel:0312345678' becomes '0312345678'. An address without the prefix passes
        // through unchanged, and null becomes an empty string.
        String phoneNumber = LinkyfyStringUtil.excludeSchem(address, "tel:");

        Log.d(TAG, "name=" + name + " contactId=" + contactId + " contactProviderId=" + contactProviderId);

        // The factory receives the name and contact ids as well as the number; the boolean result
        // is ignored here.
        showTelNoActionSheet(activity, phoneNumber
                , new ActionSheetBuilder(activity, phoneNumber).name(name).contactIdWithProviderId(contactId, contactProviderId).build());

    }

    /**
     * 電話番号のActionSheetを開きます。
     * @param address　電話番号を含む、アドレス
     */
    public static boolean showTelNoActionSheet(TimerBaseActivity activity, String address) {
        Log.d(TAG, "call showTelNoActionSheet " + address);
        String phoneNumber = LinkyfyStringUtil.excludeSchem(address, "tel:");

        // Returns false only when no UC account source exists and the number was dialed directly.
        return showTelNoActionSheet(activity, phoneNumber
                , new ActionSheetBuilder(activity, phoneNumber).build());

    }

    /**
     * 電話番号のActionSheetを開きます。
     *
     * @param phoneNumber       電話番号
     * @param actionSheetFacory ActionSheet 構築ファサード。
     * @return false UC の設定がなく、直接発信した場合
     *         true それ以外の場合
     */
    private static boolean showTelNoActionSheet(TimerBaseActivity activity, String phoneNumber, ActionSheetItemFactory actionSheetFacory) {
        long t = PerformanceTimer.start();
        boolean result = false;
        // Empty number: nothing is shown and the method returns true.
        if (StringUtils.isEmpty(phoneNumber)) {
            // phoneNumberが空の場合は何もしない
            result = true;
        } else {

            List serviceAccountList = readActionList(activity);
            // Null means there is no UC account source, so the phone dials straight away and the
            // result stays false.
            if (serviceAccountList == null) {

                PhoneActionHelper.executeTelephone(activity, phoneNumber);
            } else {

                List actionSheetItemList = LinkyfyLinkActionHelper.createActionSheetItemList(serviceAccountList, actionSheetFacory);
                // With no items nothing is shown, yet the method still returns true. With exactly
                // one item, that item fires at once without a sheet.
                if (actionSheetItemList.size() == 0) {

                } else if (actionSheetItemList.size() == 1) {
                    ((ActionItem) actionSheetItemList.get(0)).fireAction();
                } else {

                    // Two or more items go into a sheet that hides the logout button.
                    ActionSheetDialog actionSheet = activity.createActionSheet();
                    actionSheet.setActionSheetItems(actionSheetItemList);
                    // ログアウトを表示しない
                    actionSheet.setLogoutButtonEnable(false);
                    activity.showActionSheet(actionSheet);
                }

                PerformanceTimer.end(t);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same as the two-argument overload, except the factory is built with history saving turned
     * off.
     */
    public static boolean showTelNoActionSheetNoSave(TimerBaseActivity activity, String address) {
        String phoneNumber = LinkyfyStringUtil.excludeSchem(address, "tel:");

        return showTelNoActionSheet(activity, phoneNumber
                , new ActionSheetBuilder(activity, phoneNumber).enableSaveHistory(false).build());
    }


}
