/*
 * Hosts a mail list fragment and, in two-pane layouts, a detail fragment, and turns a tapped list
 * item into a fetch of that mail followed by a jump to the mail edit screen. doGetMailDetail reads
 * the shared "MailList" global, remembers the tapped position and starts a MAIL_GET_MAIL request.
 * doNetAccess and getMail fetch the mail from the service that matches the list's URL.
 * internal_postNetAccess then opens the edit activity with request code 100, whose result comes
 * back through onActivityResult to the list fragment. The list fragment's saved state is kept in
 * the application object, keyed by this class, rather than in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailListActivity extends TimerBaseActivity {

    protected static final String TAG = "MailListActivity"; 

    /**
     * Stays false when there is no "MailList" global; otherwise it holds whether the list's
     * provider offers "HtmlMailInterface", and the same value is published as the "html_mail_send"
     * global.
     */
    public boolean htmlMailInterFaceFlag = false;
    

    public MailListWithSearchFragment mListFragment;
    /**
     * Null in single-pane layouts; internal_onCreate uses its presence to decide multi-pane mode,
     * and the relogin branch of onActivityResult skips it when null.
     */
    public MailDetailFragment mDetailFragment = null;
    
    /**
     * Cleared on every activity result; nothing shown here sets it to true.
     */
    public boolean mIsRunning = false;
    public boolean mEnableSetReadUnread = false;
    
    /**
     * Used as an activity request code, while MAIL_GET_MAIL is a network request id, so their
     * sharing the value 10 does not collide.
     */
    public static final int  RESULT_FOR_DETAIL = 10;
    
    public static final int MAIL_GET_MAIL = 10; //メールデータ取得要求

    /**
     * Holds -1 until doGetMailDetail stores a tapped index; internal_postNetAccess forwards it to
     * the edit screen as "CurrentIndex".
     */
    protected int mCurrentListPos = -1;

    /**
     * Does nothing when no "MailList" global exists, so both the field and the "html_mail_send"
     * global keep their earlier values.
     */
    protected void setSupportHtmlMailFlag() {
        MailListResponse mailRes = (MailListResponse)getGlobalObject("MailList");
        
        if(mailRes != null){
            htmlMailInterFaceFlag = ServiceUtil.isAvailableFunction(getServiceItem(mailRes.getProviderNo()),
                    "HtmlMailInterface");
            
            setGlobalObject("html_mail_send",htmlMailInterFaceFlag);
        }
    }

    //onCreate処理
    @Override
    protected void internal_onCreate() {
        
        // Each PerformanceTimer.start token is handed back to end; the braces after it only group
        // the timed statements.
        long timeData = PerformanceTimer.start(); {
            setContentView(LayoutIds.maillist);

            // Runs before the list fragment is found and asked for data.
            setSupportHtmlMailFlag();
            
            final FragmentManager fm = getSupportFragmentManager();
            // The layout must declare this fragment; the result is used without a null check.
            mListFragment = (MailListWithSearchFragment)fm.findFragmentById(IdRes.MailListWithSearchFragment);
            mListFragment.setEnableToolbaControl(true);
            // The launching intent is passed on so the fragment can load the list it describes.
            mListFragment.onDataRequest(getIntent());

            MailListFragmentListener listInterface = new MailListFragmentListener(this);
            mListFragment.setMailListInterface(listInterface);
            
            mDetailFragment = (MailDetailFragment)fm.findFragmentById(IdRes.MailDetail_Fragment);

            if (mDetailFragment != null) {
                Log.v(TAG, "Multi Pane mode");
                // In two-pane mode the detail pane is put in restricted view and given a listener
                // that carries its detail requests back to this activity.
                mDetailFragment.setViewMode(ViewMode.RESTRICT_VIEW);
                

                //詳細取得用のインターフェースをFragment側に設定しておく
                MailDetailTouchListener mailDetailListener = new MailDetailTouchListener(this);
                mDetailFragment.setMailDetailInterface(mailDetailListener);
                
            } else {
                Log.v(TAG, "Singple Pane mode");
            }
        } PerformanceTimer.end(timeData);
    }

    //メール詳細の取得要求
    public void doGetMailDetail(int position) {
        // position indexes the "MailList" global's item list, so that global must be present and
        // the index in range, or get throws before any request starts.
        long timeData = PerformanceTimer.start(); {
            MailListResponse res = (MailListResponse)getGlobalObject("MailList"); //準備
            MailMessage mailItem = (MailMessage)res.getMailItemList().get(position);
            int providerNo = mailItem.getProviderNo();
            String folderId = mailItem.getFolderId();
            FolderType menuId = res.getMenuId(); 
            MailType mailType = mailItem.getMailType();
            String uid = mailItem.getMessageId();   //通信用のIDとして設定する
            MailRequest2 req = new MailRequest2(getSessionId(), providerNo, folderId, menuId, mailType, uid, -1);
                        
            // The device's default time zone is sent only when checkMailTimeZone allows it;
            // otherwise the request keeps its own setting.
            if (checkMailTimeZone()) {
                req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());      //本文取得時のタイムゾーンを端末のデフォルトタイムゾーンとする
            }
            
            // Items in the PUBLIC folder get a different progress text from ordinary mail.
            String msg = (menuId == FolderType.PUBLIC)?getResources().getString(StringIds2.NetDialog_GetItem):getResources().getString(StringIds2.NetDialog_GetMail);
            showNetDialog(msg);
            
            // Stored before the request starts so the completion handler can report which row was
            // opened.
            mCurrentListPos = position;
            
            startNetAccess(MAIL_GET_MAIL, req); //通信開始

        } PerformanceTimer.end(timeData);
    }

    /**
     * Handles only MAIL_GET_MAIL here; every other id is passed to the superclass.
     */
    @Override
    protected ServerResponse doNetAccess(int requestId, ServerRequest request)
            throws ApplicationException {

        long timeData = PerformanceTimer.start();
        ServerResponse response = null;  //テンポラリ
        {
            switch(requestId) {
                case MAIL_GET_MAIL:
                    MailRequest2 req = (MailRequest2)request;
                    response = getMail(req);
                    break;
                default:
                    response = super.doNetAccess(requestId, request);
            }
        } PerformanceTimer.end(timeData);
        return response;
    }

    /**
     * Picks the data-access class by comparing the list's URL exactly with "Pop.do",
     * "Exchange.do", "Imap.do" or "Notes.do"; any other value leaves the response null. Each
     * service receives the same MailRequest2.
     */
    private MailPageResponse getMail(MailRequest2 request) throws ClientException, ServiceUnavailableException, ResponseException {
        long timeData = PerformanceTimer.start();
        MailPageResponse response = null;
        {
            String api = ((MailListResponse)getGlobalObject("MailList")).getUrl(); //呼び出し先のAPIを設定するurlメンバー   
                        
            if (api.equals("Pop.do")) {
                PopService common = (PopService)getDataAccessInstance(PopService.class);
                response = common.getMail(request); //メール詳細一取得データの取得
            } else if (api.equals("Exchange.do")) {
                ExchangeService common = (ExchangeService)getDataAccessInstance(ExchangeService.class);
                response = common.getMail(request); //メール詳細一取得データの取得
            } else if (api.equals("Imap.do")) {
                ImapActions common = (ImapActions)getDataAccessInstance(ImapActions.class);
                response = common.getMail(request); //メール詳細一取得データの取得
            } else if (api.equals("Notes.do")) {
                NotesService common = (NotesService)getDataAccessInstance(NotesService.class);
                response = common.getMail(request); //メール詳細一取得データの取得
            }
        } PerformanceTimer.end(timeData);
        return response;
    }

    /**
     * The superclass's check runs first; only when it returns true does internal_postNetAccess
     * handle the response, so a failed response never reaches the edit-screen launch.
     */
    @Override
    protected boolean   postNetAccess( int requestId, ServerResponse response)
    {
        long timeData = PerformanceTimer.start();
        boolean result;
        {
            
            if (!super.postNetAccess(requestId, response)) {
                result = false;    //エラー時
            } else {
                result = internal_postNetAccess(requestId, response);
            }
         
        } PerformanceTimer.end(timeData);
        return result;
    }

    //通信完了後の処理
    protected boolean  internal_postNetAccess( int requestId, ServerResponse response ) {
        // The progress dialog is dismissed before the switch, so it closes for any request id; the
        // method returns true in every case.
        long timeData = PerformanceTimer.start(); {

            dismissNetDialog();   //ダイアログの非表示化
            
            switch( requestId ) {
                case MAIL_GET_MAIL:
                    MailListResponse listData = (MailListResponse)getGlobalObject("MailList"); //準備
                    // Requests the page after the previous one, e.g. getPrev of 2 gives page 3;
                    // with an active search condition it is forced back to 1.
                    int pageNo = listData.getPrev() + 1;
                    if (mListFragment != null && mListFragment.existSearchCondition()){
                        pageNo = 1;
                    }
                    MailPageResponse pageResponse = (MailPageResponse)response;
                    MailMessage mailItem = pageResponse.getMailItem();
                    // The target activity class is resolved through the application's dispatcher
                    // rather than named directly.
                    Intent intent = new Intent(this, mApplication.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
                    intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
                    intent.putExtra("ReplyFwdMode", MailEditActivity.MODE_NORMAL);
                    intent.putExtra("CurrentIndex", mCurrentListPos);

                    intent.putExtra("ServiceDraft",true);
                    intent.putExtra("FromDraftMailList",true); //下書き一覧からの遷移
                    intent.putExtra("FixFromAddr",true); //fix from address
                    // MenuId and FolderId come from the fetched page, not from the list global.
                    intent.putExtra("MailPageNo", pageNo);
                    intent.putExtra("MenuId", pageResponse.getMenuId());
                    intent.putExtra("FolderId", pageResponse.getFolderId());                    
                    // Request code 100 is matched in onActivityResult and passed to the list
                    // fragment as RESULT_FOR_DRAFT.
                    startActivityForResult(intent, 100);
                    break;
            }

        } PerformanceTimer.end(timeData);
        return true;
    }

    // 再開用データ保存処理
    @Override
    protected void onSaveInstanceState (Bundle outState) {
        // Only the list fragment's state is saved, stored under its fragment id in the application
        // object before the superclass writes the Bundle.
        long timeData = PerformanceTimer.start(); {

            /** コンテキストで保存する情報 */
            InstanceStateMap data = new InstanceStateMap();

            //各Fragment個別に-保存する内容がある場合
            data.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
            
            mApplication.saveInstance(getClass(), data);

            super.onSaveInstanceState(outState);
            
        } PerformanceTimer.end(timeData);
    }
    
    //再開用データ復元処理
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // restoreInstance gives null when nothing was saved for this class, in which case the list
        // fragment is left unchanged.
        long timeData = PerformanceTimer.start(); {
            super.onRestoreInstanceState(bundle);
            InstanceStateMap data = (InstanceStateMap)mApplication.restoreInstance(getClass());

            if (data != null) {
                mListFragment.onRestoreInstance(data.get(mListFragment.getFragmentId()));
            }
        } PerformanceTimer.end(timeData);
    }

    //他画面からの復帰時
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Translates this activity's request codes into the list fragment's own constants; the
        // superclass still sees every result afterwards.
        long timeData = PerformanceTimer.start(); {
            mIsRunning = false;

            if(requestCode == RESULT_FOR_DETAIL) {
                //共通のインターフェース処理経由で呼び出しを行う
                mListFragment.onActivityResult(MailListWithSearchFragment.RESULT_FOR_DETAIL, resultCode, data);
            } else if (requestCode == 100) {
                mListFragment.onActivityResult(MailListWithSearchFragment.RESULT_FOR_DRAFT, resultCode, data);
            } else if (requestCode == RESULT_FOR_RELOGIN) {
                // After a successful relogin the detail pane, when present, fetches its mail again
                // before the list fragment is told.
                if (resultCode == RESULT_OK && mDetailFragment != null) {
                    mDetailFragment.doGetMail(false, 0);
                }
                
                mListFragment.onActivityResult(MailListWithSearchFragment.RESULT_FOR_RELOGIN, resultCode, data);
            }
    
            super.onActivityResult(requestCode, resultCode, data);
            
        } PerformanceTimer.end(timeData);
    }

    /**
     * The list fragment sees each touch first, and the superclass gets the event only when the
     * fragment does not consume it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long timeData = PerformanceTimer.start();
        boolean handled;
        {
        
            handled = mListFragment.onTouchEvent(event) ? true : super.onTouchEvent(event);
            
        } PerformanceTimer.end(timeData);
        return handled;
    }

    /**
     * internal_onCreate runs after super.onCreate, so the base activity is ready before the layout
     * and fragments are set up.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        long timeData = PerformanceTimer.start(); {
            super.onCreate(icicle);
            internal_onCreate();
            
        } PerformanceTimer.end(timeData);
    }

    @Override
    public void onResume() {
        long timeData = PerformanceTimer.start(); {
            super.onResume();
            
            internal_onResume();
            
        } PerformanceTimer.end(timeData);
    }

    /**
     * Does nothing apart from timing; it is called after super.onResume.
     */
    protected void internal_onResume() {
        long timeData = PerformanceTimer.start(); {
        } PerformanceTimer.end(timeData);
    }

}
