/*
 * Opens a text box modal to edit the third email. The title comes from Card_Email3 and the field's
 * current text is the starting value. The edit is keyed by ParamKey.email3 and returned under
 * RESULT_FOR_EMAIL3.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditEmail3Listener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Email3);
        String initialText = activity.mEmail3.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.email3, CardEditActivity.RESULT_FOR_EMAIL3);
    }

    final CardEditActivity activity;
    CardEditEmail3Listener(CardEditActivity activity){
    	this.activity = activity;
    }

}
