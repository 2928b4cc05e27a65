/*
 * Validates and returns the search entered in the search modal. The checked radio button decides
 * the search mode, and the mode decides the property key that the checks use.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.address.MssSearchMode;
import jp.selrerex.common.util.StringUtils;

class SearchSubmitClickListener implements View.OnClickListener {
	final MssSearchModalActivity activity;
	final RadioGroup radioGroup;
	final EditText editView;
	SearchSubmitClickListener(MssSearchModalActivity activity, RadioGroup radioGroup, EditText editView) {
		this.activity = activity;
		this.radioGroup = radioGroup;
		this.editView = editView;
	}

	/**
	 * The trimmed text is checked in a fixed order: emptiness, then length, then allowed
	 * characters. The first failed check shows an alert and puts focus back on the input.
	 */
	public void onClick(View view) {
		// 選択中のラジオボタンIDを取得
        int selectID = this.radioGroup.getCheckedRadioButtonId();
        // 選択情報を取得
        MssSearchMode searchMode = this.activity.getSearchMode(selectID);
        // 選択型情報を取得
        ParamKey key = this.activity.getPropertyType(searchMode);
        
        // キーボードを閉じる
        this.activity.dismissInputMethodKey(view);
        // 入力文字列を取得して空チェック
        String text = this.editView.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty and
        // triggers the no-condition alert.
        if(StringUtils.isEmpty(text)){
            String message = this.activity.getString(StringIds2.Alert_InputErrorTitle);
            String caption  = this.activity.getString(StringIds2.Alert_NoSearchCondition);
            this.activity.showAlert(message, caption);
            this.editView.requestFocus();
        }else if(!this.activity.checkInputLength(key, text)){
            // 入力文字数チェック
            String actionTitle = this.activity.getInputLengthErrorTitle();
            String msg = this.activity.getInputLengthErrorMessage(key);
            this.activity.showAlert(actionTitle, msg);
            this.editView.requestFocus();
        }else if(!this.activity.checkInputString(key, text)){
            // 入力文字列チェック
            String actionTitle = this.activity.getInputStringErrorTitle();
            String msg = this.activity.getInputStringErrorMessage(key);
            this.activity.showAlert(actionTitle, msg);
            this.editView.requestFocus();
        }else{
        	// 呼び出し元に入力文字列とSearchModeを通知
            Intent intent = new Intent();
            intent.putExtra("Result-String", text);
            intent.putExtra("ResultMode", searchMode);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
	}
}
