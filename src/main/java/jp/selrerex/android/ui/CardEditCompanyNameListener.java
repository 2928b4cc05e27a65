/*
 * Opens a text box modal to edit the company name. The title comes from Card_CompanyName and the
 * field's current text is the starting value. The edit is keyed by ParamKey.company and returned
 * under RESULT_FOR_COMPANYNAME.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditCompanyNameListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_CompanyName);
        String initialText = activity.mCompanyName.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.company, CardEditActivity.RESULT_FOR_COMPANYNAME);
    }

    final CardEditActivity activity;
    CardEditCompanyNameListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
