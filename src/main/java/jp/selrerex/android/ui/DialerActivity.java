/*
 * Dial pad screen: sizes fifteen buttons to fit the screen height, gives them shared click,
 * long-click and touch listeners, and scales the number field's text. The toolbar depends on the
 * login state read at creation, with only a back item when logged out and a history item, plus an
 * address item when available, when logged in. Saving call history runs through the server access
 * SAVE_CALLHISTORY, and phoneCall is invoked only after that save succeeds, so placing a call
 * follows the history save.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.exception.ApplicationException;

/**
 * ダイヤル画面 発信を行う
 */
public class DialerActivity extends TimerBaseActivity {
    /**
     * ツールバーサイズ
     */
    private static final int TOOLBAR_SIZE = 30;
    /**
     * 画面の高さを分割する行数
     */
    private static final int ROW_PARTITION_COUNT = 6;
    /**
     * プロバイダ番号のIntentキー
     */
    public static final String PROVIDER_NO_KEY = "ProviderNo";
    /**
     * ボタン設定
     */
    final static int[] numberPushButton = {
            IdRes.btn0, IdRes.btn1, IdRes.btn2,
            IdRes.btn3, IdRes.btn4, IdRes.btn5,
            IdRes.btn6, IdRes.btn7, IdRes.btn8,
            IdRes.btn9, IdRes.btnStar, IdRes.btnHush, IdRes.btnRegist, IdRes.btnCall, IdRes.btnDelete
    };
    /**
     * ボタンID、入力テキスト
     */
    final static Map numberContextMap;

    static {
        // Maps thirteen button ids to the text they enter; btnCall and btnDelete have no entry, so
        // a lookup for them returns null. Keys are the int ids boxed to Integer.
        Map contextMap = new HashMap();

        contextMap.put(IdRes.btn0, "0");
        contextMap.put(IdRes.btn1, "1");
        contextMap.put(IdRes.btn2, "2");
        contextMap.put(IdRes.btn3, "3");
        contextMap.put(IdRes.btn4, "4");
        contextMap.put(IdRes.btn5, "5");
        contextMap.put(IdRes.btn6, "6");
        contextMap.put(IdRes.btn7, "7");
        contextMap.put(IdRes.btn8, "8");
        contextMap.put(IdRes.btn9, "9");
        contextMap.put(IdRes.btnStar, "*");
        contextMap.put(IdRes.btnHush, "#");
        contextMap.put(IdRes.btnRegist, "+");
        // Made unmodifiable so the shared static map cannot change after class initialisation.
        numberContextMap = Collections.unmodifiableMap(contextMap);
    }

    /**
     * ダイヤルのボタンに割り振られるサイズを返す ツールバー、フォントサイズ、ボタンのマージンを除く
     * 
     * @return ボタン1つ分のサイズ(ピクセル)
     */
    private int getContentSize() {
        // Example: display height 800 px and a toolbar of 45 px give a text size of 50, so (800 -
        // 95) / 6 = 117 by integer division, minus 10 for margins, gives 107 px per button.
        WindowManager wmr = (WindowManager) getSystemService(WINDOW_SERVICE);
        Dimension dimension = AndroidDeviceHelper.getDisplaySize(wmr.getDefaultDisplay());
        // ツールバーの領域
        int toolBarSize = AndroidDeviceHelper.getDpiXPixel(
                getResources().getDisplayMetrics(), TOOLBAR_SIZE);
        // 編集エリアの領域
        int editTelnoHeight = getEditFontPixelSize();
        // 残りを6で割って返す
        return ((dimension.y - (toolBarSize + editTelnoHeight)) / ROW_PARTITION_COUNT) - 10;

    }

    /**
     * フォントサイズの大きさを取得
     * 
     * @return フォントのサイズ
     */
    private int getEditFontPixelSize() {
        // Example: (800 - 45) / 6 = 125 by integer division, times 0.4 = 50 px; this one size
        // serves both the text and the space reserved for the field.
        WindowManager wmr = (WindowManager) getSystemService(WINDOW_SERVICE);
        Dimension dimension = AndroidDeviceHelper.getDisplaySize(wmr.getDefaultDisplay());
        // ツールバーの領域
        int toolBarSize = AndroidDeviceHelper.getDpiXPixel(
                getResources().getDisplayMetrics(), TOOLBAR_SIZE);
        // 1行分の高さの4割
        return (int) (((dimension.y - toolBarSize) / ROW_PARTITION_COUNT) * 0.4);

    }

    /**
     * 発信元のプロバイダを取得
     */
    final int getProviderNo() {
        Intent intent = getIntent();
        // Returns -1 when the intent carries no provider number.
        return intent.getIntExtra(PROVIDER_NO_KEY, -1);
    }

    /**
     * 戻りフラグ
     */
    private boolean fromLoginActivity = false;

    @Override
    protected void checkLogin() {
        // ログインから戻ってきた時はログインチェックをしない
        if (!fromLoginActivity) {
            // Skipped while fromLoginActivity is true, which setToolbarItem sets on the logged-out
            // path.
            super.checkLogin();
        }
    }

    /**
     * ログインフラグ(これを基に表示画面切り替え)
     */
    boolean logined = false;

    /**
     * ツールバーの設定を行う
     * 
     * 【未ログイン】 戻る <br/>
     * 【ログイン】 アドレス,履歴 <br/>
     */
    private void setToolbarItem() {

        // Logged out: a single back item replaces the toolbar and later login checks are
        // suppressed.
        if (!logined) {
            // ログイン画面から戻ってきた
            fromLoginActivity = true;
            ToolbarItem[] items = new ToolbarItem[] {
                TimerBaseActivity.createBackToolbarItem(this)
            };
            replaceToolbarItems(items);
        } else {
            // 通常のダイヤル表示
            fromLoginActivity = false;
            // 1-> アドレス
            ToolbarItem linkageGroup = LinkyfyLinkActionHelper.setupAddressToolbarItem(this);
            // Slot trace: with an address item, slots are address, history, empty; without one,
            // history, empty, empty. The third slot is null either way.
            boolean linkflag = false;
            if (linkageGroup != null) {
                linkflag = true;
            }
            int position = 0;
            if (linkflag) {
                position++;
            }
            ToolbarItem[] items = new ToolbarItem[] {
                    null, null, null
            };
            if (linkflag) {
                items[0] = linkageGroup;
            } else {
                items[2] = null;
            }

            // 2-> 履歴
            ToolbarItem historyItem = new ToolbarItem("history", getResources()
                    .getDrawable(DrawableIds.dial_history));
            // position is 1 when the address item took slot 0, otherwise 0.
            items[position + 0] = historyItem;
            // 履歴ボタンのリスナー
            historyItem.setActionListener(new DialerHistoryActionListener(this));
            // Moves past the history slot; the next slot is left empty.
            position++;
            // 3-> 空き
            items[position] = null;
            addToolbarItems(items);
        }

    }

    /**
     * ダイヤルボタンのサイズとリスナーを設定する
     */
    private void setupPushNumberButton() {
        // パフォーマンス測定
        long s = PerformanceTimer.start();
        // Covers all fifteen ids, including call and delete, and each gets the same three
        // listeners.
        for (int i = 0; i < numberPushButton.length; i++) {
            // ボタンのサイズ情報を取得
            int contentSize = getContentSize();
            // 個々のViewを取得
            View pushItem = findViewById(numberPushButton[i]);
            // サイズを幅オート、高さをJava動的に変更(xmlのproportionalの設定値は使用されない)
            ViewGroup.LayoutParams layout = pushItem.getLayoutParams();
            // コードによるユニットはピクセル(dpiではない)
            layout.width = contentSize;
            // Width and height use the same pixel size, so every button is square and the XML size
            // is overridden.
            layout.height = contentSize;
            pushItem.setLayoutParams(layout);
            // ボタンにイベントリスナーを追加
            pushItem.setOnClickListener(pushNumberButtonClickListner);
            // 長押し
            pushItem.setOnLongClickListener(pushNumberButtonOnLongClickListener);
            // タッチ
            pushItem.setOnTouchListener(pushNumberButtonOnTouchListener);
        }
        PerformanceTimer.end(s);
    }

    /**
     * 電話番号の編集テキスト
     */
    EditText editTelno;

    /**
     * 長押しリスナー
     */
    final View.OnLongClickListener pushNumberButtonOnLongClickListener = new DialerDeleteLongClickListener(
            this);
    /**
     * クリックリスナー
     */
    final View.OnClickListener pushNumberButtonClickListner = new DialerKeyClickListener(this);
    /**
     * タッチリスナー
     */
    final View.OnTouchListener pushNumberButtonOnTouchListener = new DialerCallTouchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login state is read once here, before setToolbarItem picks the toolbar layout.
        logined = mApplication.isLogin();
        setContentView(getLayoutInflater().inflate(LayoutIds.dialer, null));
        editTelno = (EditText) findViewById(IdRes.editTelno);
        // Pixel size, applied with COMPLEX_UNIT_PX so no density scaling happens twice.
        int editTelnoHeight = getEditFontPixelSize();
        // テキストのフォントサイズを設定(ピクセル単位)
        editTelno.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTelnoHeight);
        // ダイヤルを表示
        setupPushNumberButton();
        setToolbarItem();
    }

    /**
     * 電話番号の編集テキストを取得
     */
    public EditText getEditTelno() {
        return editTelno;
    }

    @Override
    protected ServerResponse doNetAccess(int selectedServerAccessId, ServerRequest serverRequest)
            throws ApplicationException {
        ServerResponse response = null;
        switch (selectedServerAccessId) {
            // 発信履歴の保存
            case CallHistoryHelper.SAVE_CALLHISTORY:
                // A request of another type, or no API instance, leaves the response null.
                if (serverRequest instanceof CallHistoryRequest) {
                    CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                    if (api != null) {
                        response = api.saveCallHistory((CallHistoryRequest) serverRequest);
                    }
                }
                break;
            default:
                // Every other access id is handled by the base class.
                response = super.doNetAccess(selectedServerAccessId, serverRequest);
                break;
        }
        return response;
    }

    @Override
    protected boolean postNetAccess(int selectedServerAccessId, ServerResponse response) {
        // The base result is computed first, and the call is placed only when the history save
        // succeeded.
        boolean success = super.postNetAccess(selectedServerAccessId, response);
        switch (selectedServerAccessId) {
            // 発信履歴の保存後に発信
            case CallHistoryHelper.SAVE_CALLHISTORY:
                {
                    if (success) {
                        phoneCall();
                    }
                    break;
                }
            default:
                break;
        }
        return success;
    }

}
