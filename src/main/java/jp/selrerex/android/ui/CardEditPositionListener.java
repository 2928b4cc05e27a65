/*
 * Opens a text box modal to edit the position. The title comes from Card_Position and the field's
 * current text is the starting value. The edit is keyed by ParamKey.position and returned under
 * RESULT_FOR_POSITION.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditPositionListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Position);
        String initialText = activity.mPosition.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.position, CardEditActivity.RESULT_FOR_POSITION);
    }

    final CardEditActivity activity;
    CardEditPositionListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
