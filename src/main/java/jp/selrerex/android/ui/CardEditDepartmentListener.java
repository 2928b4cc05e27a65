/*
 * Opens a text box modal to edit the department. The title comes from Card_Department and the
 * field's current text is the starting value. The edit is keyed by ParamKey.department and
 * returned under RESULT_FOR_DEPARTMENT.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CardEditDepartmentListener implements OnClickListener
{
    @Override
    public void onClick(View v)
    {
        String title = activity.getString(StringIds2.Card_Department);
        String initialText = activity.mDepartment.getText().toString();
        
        activity.showTextBoxModal(title, initialText, ParamKey.department, CardEditActivity.RESULT_FOR_DEPARTMENT);
    }

    final CardEditActivity activity;
    CardEditDepartmentListener(CardEditActivity activity){
    	this.activity = activity;
    }

}
