/*
 * Opens a text box modal to edit the display name. The title comes from Card_DisplayName and the
 * field's current text is the starting value. The edit is keyed by ParamKey.displayName and
 * returned under RESULT_FOR_DISPLAYNAME.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditDisplayNameListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_DisplayName);
        String initialText = activity.mDisplayName.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.displayName, CardEditActivity.RESULT_FOR_DISPLAYNAME);
    }

    final CardEditActivity activity;
    CardEditDisplayNameListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
