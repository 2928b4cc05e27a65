/*
 * Opens a text box modal to edit the second email. The title comes from Card_Email2 and the
 * field's current text is the starting value. The edit is keyed by ParamKey.email2 and returned
 * under RESULT_FOR_EMAIL2.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditEmail2Listener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Email2);
        String initialText = activity.mEmail2.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.email2, CardEditActivity.RESULT_FOR_EMAIL2);
    }

    final CardEditActivity activity;
    CardEditEmail2Listener(CardEditActivity activity){
    	this.activity = activity;
    }

}
