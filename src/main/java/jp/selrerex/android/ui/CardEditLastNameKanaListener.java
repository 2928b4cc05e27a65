/*
 * Opens a text box modal to edit the last name kana. The title comes from Card_LastNameKana and
 * the field's current text is the starting value. The edit is keyed by ParamKey.lastnameKana and
 * returned under RESULT_FOR_LASTNAME_KANA.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditLastNameKanaListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_LastNameKana);
        String initialText = activity.mLastNameKana.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.lastnameKana, CardEditActivity.RESULT_FOR_LASTNAME_KANA);
    }

    final CardEditActivity activity;
    CardEditLastNameKanaListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
