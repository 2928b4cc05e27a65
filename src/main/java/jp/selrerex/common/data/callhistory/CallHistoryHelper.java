/*
 * Builds CallHistoryRequest objects from the activity's session ID and call data, and passes them
 * to BaseActivity.startNetAccess with one of the request codes declared here. The foreground
 * variants show a progress dialog with a string resource before starting; the background search
 * variant starts without one. Each method times its own body with PerformanceTimer.
 */
package jp.selrerex.common.data.callhistory;

import java.text.SimpleDateFormat;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * 通話履歴情報取得サポートヘルパークラス
 * 
 */
public final class CallHistoryHelper {
    
    /** 通話記録取得 */
    public static final int SEARCH_CALLHISTORY = 20;
    
    /** 通話記録取得（BG用） */
    public static final int SEARCH_CALLHISTORY_BG = 40;
    
    /** 通話記録削除 */
    public static final int DELETE_CALLHISTORY = 30;
    
    /** 通話記録保存 */
    public static final int SAVE_CALLHISTORY = 910;
    
    /**
     * 通話記録取得
     * @param activity 呼び出し元Activity
     * @param providerNo 接続先
     * @param pageNo ページ
     * @param type 取得種別
     */
    public static void getOriginationHistoryData(BaseActivity activity, Integer providerNo, String pageNo, String type){
        final long start = PerformanceTimer.start();
        // The session comes from the calling activity, and the client rejects the request later if
        // it is empty.
        CallHistoryRequest req = new CallHistoryRequest(activity.getSessionId());
        
        //-- リクエストパラメータセット --
        req.setParamter(CallHistoryRequest.UC_PAGE_NO      ,pageNo);               //ページ
        req.setParamter(CallHistoryRequest.UC_TYPE         ,type);                 //取得種別
        // Unboxing means a null providerNo throws NullPointerException here, before the dialog is
        // shown or the request is started.
        req.setParamter(CallHistoryRequest.UC_PROVIDER_NO  ,Integer.toString(providerNo.intValue()));      //接続先No
        
        // The dialog is shown before startNetAccess, so it is already up when the request starts.
        activity.showNetDialog(activity.getResources().getString(StringIds2.NetDialog_SearchCallHistoryActionMessage));
        // Uses code 20, while the background variant uses 40, so the two searches start under
        // different codes.
        activity.startNetAccess(SEARCH_CALLHISTORY, req);
        PerformanceTimer.end(start);
    }
    
    /**
     * 通話記録取得（BG用）
     * @param activity 呼び出し元Activity
     * @param providerNo 接続先
     * @param pageNo ページ
     * @param type 取得種別
     */
    public static void getOriginationHistoryData_bg(BaseActivity activity, Integer providerNo, String pageNo, String type) {
        final long start = PerformanceTimer.start();
        CallHistoryRequest req = new CallHistoryRequest(activity.getSessionId());

        //-- リクエストパラメータセット --
        req.setParamter(CallHistoryRequest.UC_PAGE_NO      ,pageNo);                //ページ
        req.setParamter(CallHistoryRequest.UC_TYPE         ,type);                  //取得種別
        req.setParamter(CallHistoryRequest.UC_PROVIDER_NO  ,Integer.toString(providerNo.intValue()));       //接続先No
        // No dialog is shown, and the request starts under SEARCH_CALLHISTORY_BG instead of
        // SEARCH_CALLHISTORY.
        activity.startNetAccess(SEARCH_CALLHISTORY_BG, req);
        PerformanceTimer.end(start);
    }

    /**
     * 発着券削除
     * @param activity 呼び出し元Activity
     * @param ch 通話記録リスト
     * 
     */
    public static void deleteCallOriginationHistory(BaseActivity activity, CallHistory ch){
        final long start = PerformanceTimer.start();
        // Taken from the entry itself, which the client filled from the search reply's action tag.
        int providerNo = ch.getProvideNo();
        CallHistoryRequest req = new CallHistoryRequest(activity.getSessionId());
        
        //-- リクエストパラメータセット --
        req.setParamter(CallHistoryRequest.UC_PROVIDER_NO  ,Integer.toString(providerNo));
        // Delete sends only the provider number and the entry id, besides the session.
        req.setParamter(CallHistoryRequest.UC_ID   ,ch.getCallhistoryId());
        
        activity.showNetDialog(activity.getResources().getString(StringIds2.NetDialog_DeleteCallHistoryActionMessage));
        // Starts under code 30.
        activity.startNetAccess(DELETE_CALLHISTORY, req);
        PerformanceTimer.end(start);
    }
    
    /**
     * 発着券保存
     * @param activity 呼び出し元Activity
     * @param ch 通話記録リスト
     */
    public static void regstCallOriginationHistory(BaseActivity activity, CallHistory ch) {
        final long start = PerformanceTimer.start();
        int providerNo = ch.getProvideNo();
        // Kept boxed so that a null id can be sent as "0" below.
        Integer contactProviderId = ch.getContactProviderId();  // 連絡先プロバイダID
        CallHistoryRequest req = new CallHistoryRequest(activity.getSessionId());


        //-- リクエストパラメータセット --
        req.setParamter(CallHistoryRequest.UC_KIND                 ,ch.getKind() == null ? "0" : ch.getKind().toString());  //kind
        req.setParamter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME   ,ch.getName());                                          //相手表示名
        req.setParamter(CallHistoryRequest.UC_OTHER_PHONE_NUM      ,ch.getPhoneNumber());                                   //相手電話番号
        // Uses the yyyy/MM/dd HH:mm:ss shape, which matches the startDate format the client reads
        // back. The client rejects an empty result. alertTimeSecond, connTimeSecond and type are
        // not set here, so the client sends "0" for both times and a null type.
        req.setParamter(CallHistoryRequest.UC_START_DATE           ,new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(ch.getStartDate()));    //開始時間
        req.setParamter(CallHistoryRequest.UC_CONTACT_ID           ,ch.getContactId());                                     //連絡先ID
        req.setParamter(CallHistoryRequest.UC_PROVIDER_NO          ,Integer.toString(providerNo));                          //接続先No
        // A null contact provider id is sent as "0".
        req.setParamter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID ,contactProviderId == null ? "0" : contactProviderId.toString());   //連絡先プロバイダID
        
        activity.showNetDialog(activity.getResources().getString(StringIds2.NetDialog_SaveCallHistoryActionMessage));
        // Starts under code 910 after the dialog is shown.
        activity.startNetAccess(SAVE_CALLHISTORY, req);
        PerformanceTimer.end(start);
    }
}
