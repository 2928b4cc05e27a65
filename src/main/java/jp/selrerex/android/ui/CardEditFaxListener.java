/*
 * Opens a text box modal to edit the fax number. The title comes from Card_Fax and the field's
 * current text is the starting value. The edit is keyed by ParamKey.fax and returned under
 * RESULT_FOR_FAX.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditFaxListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Fax);
        String initialText = activity.mFax.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.fax, CardEditActivity.RESULT_FOR_FAX);
    }

    final CardEditActivity activity;
    CardEditFaxListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
