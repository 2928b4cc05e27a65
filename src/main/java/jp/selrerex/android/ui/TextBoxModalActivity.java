/*
 * A modal text-entry screen set up entirely from Intent extras: title, parameter key, initial
 * text, single-line or area mode, an optional ExtValidator, and whether the caret starts at the
 * top. onCreate picks the layout by mode and derives the keyboard type from the key's input
 * category. It then hands the edit field, mode and key to TextBoxOkListener on the done button,
 * while the back button goes to TextBoxCancelListener. Touches and text changes both refresh the
 * logout timer. showConfirmDialog raises a yes/no over-length dialog and passes the value, key,
 * initial text and strip flag to TextBoxConfirmListener.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.SecureEditText;

/**
 * テキスト入力モーダル画面のActivity
 * 
 */
public class TextBoxModalActivity extends TimerBaseActivity {

    // 画面入力用のIntent引数キー
    public static final String TITLE_KEY = "TitleLabel";
    public static final String PROPERTY_KEY = "PropertyType";
    public static final String INITIAL_VALUE_KEY = "InitialValue";
    public static final String TEXT_AREA_KEY = "InputAreaMode";
    public static final String EXTEND_VALIDATOR_KEY = "ExtendValidator";
    public static final String FOCUS_TOP_KEY = "BooleanFocusOnTop";

    // 画面結果用のIntent返却値キー
    public static final String RESULT_KEY = "Result-String";

    /**
     * Values for TEXT_AREA_KEY; only TEXT_AREA_MODE is tested, so any other value behaves like
     * INPUT_TEXT_MODE.
     */
    public static final int INPUT_TEXT_MODE = 1;
    public static final int TEXT_AREA_MODE = 2;

    /**
     * Public and filled from the Intent in onCreate; it stays null when the caller sends no
     * validator.
     */
    public ExtValidator extValidator = null;

    // encoding指定取得
    final String getEncode(String initialValue, boolean stripEncode) {
        // Both parameters go unused; the result is always the default_encoding string resource.
        return this.getApplicationContext().getString(
                        StringIds2.default_encoding);
    }

    // 入力値が最大値を超えた場合の確認ダイアログ表示
    final void showConfirmDialog(String retVal, ParamKey key,
                    String initialValue, boolean stripEncode) {
        // 最大値超過の旨を表示
        this.showYesNoDialog(
            getInputLengthErrorTitle(),
            this.getApplicationContext().getString(
               StringIds2.LimitProperties_OverMaxLength_MailBody),
            new TextBoxConfirmListener(this, retVal, key, initialValue,
                                       stripEncode));
    }

    // override
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch anywhere on this screen resets the logout timer before normal dispatch, and
        // the timer reset itself is measured.
        long start = jp.selrerex.android.ui.util.PerformanceTimer.start();
        updateLogoutTimer();
        jp.selrerex.android.ui.util.PerformanceTimer.end(start);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 生成
     */
    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        
        Intent intent = getIntent();

        String title = intent.getStringExtra(TITLE_KEY);
        ParamKey key = (ParamKey) intent.getSerializableExtra(PROPERTY_KEY);
        String initialValue = intent.getStringExtra(INITIAL_VALUE_KEY);
        // Defaults to single-line input when the caller does not say.
        int textAreaMode = intent.getIntExtra(TEXT_AREA_KEY, INPUT_TEXT_MODE);
        // 拡張バリデータオブジェクトの取得
        extValidator = (ExtValidator) intent
                        .getSerializableExtra(EXTEND_VALIDATOR_KEY);

        // layoutの切り替え
        int layoutId = LayoutIds.textbox_modal;
        if (textAreaMode == TEXT_AREA_MODE) {
            layoutId = LayoutIds.textarea_modal;
        }
        
        // フォーカスをトップへ移動する指定があるかの取得。指定がない場合はFALSE
        boolean isFocusOnTop = intent.getBooleanExtra(FOCUS_TOP_KEY, false);
        
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(layoutId);

        // タイトル設定
        TextView tv = (TextView) findViewById(IdRes.TextBoxModal_Title);
        tv.setText(title);

        // テキストボックス設定
        SecureEditText editText = (SecureEditText) findViewById(IdRes.TextBoxModal_Edit);
        // 入力変更の監視リスナーを設定
        LogoutTimerTextWatcher counter = new LogoutTimerTextWatcher(this);
        // The watcher is attached before setText, so loading the initial value also passes through
        // it.
        editText.addTextChangedListener(counter);
        editText.setText(initialValue);

        // キーボードタイプ設定
        int newType = InputType.TYPE_CLASS_TEXT;
        // The four text categories keep the plain text class, and only servItemPassword among them
        // changes it.
        switch (this.getInputType(key)) {
            case ASCII :
            case ASdig :
            case Alpha :
            case Alnum :
                // パスワード属性の場合はパスワード入力にする
                if (key == ParamKey.servItemPassword) {
                    newType = InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    // setInputType is used here as well as the raw call below because it also
                    // switches the field to masked display; setRawInputType alone only changes the
                    // keyboard.
                    editText.setInputType(newType);
                }
                break;
            // Digit input gets a number keyboard that also allows a decimal point.
            case Digit :
                // 数値は小数入力を許可
                newType = InputType.TYPE_CLASS_NUMBER
                                | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            default :
                break;
        }
        // Area mode adds the multi-line IME flag on top of the chosen type, e.g. Digit in area
        // mode gives number, decimal and multi-line together.
        int inputType = textAreaMode == TEXT_AREA_MODE
                        ? newType | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                        : newType;

        editText.setRawInputType(inputType);

        // Modalバーのボタンイベント設定
        Button btn = (Button) findViewById(IdRes.TextBoxModal_Navigation)
                        .findViewById(IdRes.Navigation_BackBtn);
        btn.setOnClickListener(new TextBoxCancelListener(this));
        btn = (Button) findViewById(IdRes.TextBoxModal_Navigation)
                        .findViewById(IdRes.Navigation_DoneBtn);
        // Focus moving down or right from the done button lands on the edit field.
        btn.setNextFocusDownId(IdRes.TextBoxModal_Edit);
        btn.setNextFocusRightId(IdRes.TextBoxModal_Edit);
        btn.setOnClickListener(new TextBoxOkListener(this, editText,
                                                     textAreaMode, key));

        // ツールバー削除
        this.killToolbar();
        editText.requestFocus();
        if (isFocusOnTop) {
            // With FOCUS_TOP_KEY set, the caret is placed before the first character of the
            // initial text.
            editText.setSelection(0);
        }
    }
}
