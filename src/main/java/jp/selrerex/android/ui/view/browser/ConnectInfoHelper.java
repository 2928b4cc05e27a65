/*
 * Fills a ConnectInfo from a ServiceAccount's list of id-tagged values, then writes the result to
 * the log with the password masked. setData looks up ids 1 to 5 in a fixed order and then calls
 * log, so each successful fill produces one block of five log lines.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.common.data.preference.ServiceAccount;

class ConnectInfoHelper {

    /**
     * Ids passed to AccountLookup.getTextFromId to pick each field out of the account list; they
     * run 1 to 5 and match the numbered log lines below.
     */
    private static final int WEB_HOST = 1;
    private static final int WEB_HOMEURL = 2;
    private static final int WEB_USERID = 3;
    private static final int WEB_PASSWD = 4;
    private static final int WEB_CONNECTTYPE = 5;
    
    public static void log(ConnectInfo param)
    {
        // Each line is keyed by the same number as its lookup id, so "1=" is the host URL and "5="
        // the connect type.
        Log.i("WebViewManager","1=" + param.getHostUrl());
        Log.i("WebViewManager","2=" + param.getHomeUtl());
        Log.i("WebViewManager","3=" + param.getUserId());
        // the password itself is never written to the log
        Log.i("WebViewManager","4=" + "****");
        Log.i("WebViewManager","5=" + param.getConnectType());
    }
    
    public static void setData(ConnectInfo connectinfo, ServiceAccount serviceaccount)
    {
        // A null account leaves connectinfo unchanged; only an error line is logged.
        if(serviceaccount == null)
        {
            Log.e("WebViewManager", "create illigalAgument");
        } else
        {
            List list = serviceaccount.getList();
            connectinfo.setHostUrl(AccountLookup.getTextFromId(list, WEB_HOST));
            connectinfo.setHomeUrl(AccountLookup.getTextFromId(list, WEB_HOMEURL));
            connectinfo.setUserId(AccountLookup.getTextFromId(list, WEB_USERID));
            connectinfo.setPassword(AccountLookup.getTextFromId(list, WEB_PASSWD));
            connectinfo.setConnectType(AccountLookup.getTextFromId(list, WEB_CONNECTTYPE));
            log(connectinfo);
        }
    }
    
}
