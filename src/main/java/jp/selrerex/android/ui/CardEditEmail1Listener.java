/*
 * Opens a text box modal to edit the first email. The title comes from Card_Email1 and the field's
 * current text is the starting value. The edit is keyed by ParamKey.email1 and returned under
 * RESULT_FOR_EMAIL1.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditEmail1Listener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Email1);
        String initialText = activity.mEmail1.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.email1, CardEditActivity.RESULT_FOR_EMAIL1);
    }

    final CardEditActivity activity;
    CardEditEmail1Listener(CardEditActivity activity){
    	this.activity = activity;
    }

}
