/*
 * Opens a text box modal to edit the postal code. The title comes from Card_PostalCode and the
 * field's current text is the starting value. The edit is keyed by ParamKey.postalcode and
 * returned under RESULT_FOR_POSTALCODE.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditPostalCodeListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_PostalCode);
        String initialText = activity.mPostalCode.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.postalcode, CardEditActivity.RESULT_FOR_POSTALCODE);
    }

    final CardEditActivity activity;
    CardEditPostalCodeListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
