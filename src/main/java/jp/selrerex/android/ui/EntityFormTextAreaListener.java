/*
 * Opens the text area editor for one input control when its action fires, keeping the title,
 * control and request code from creation until then.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.crm.InputControl;

class EntityFormTextAreaListener implements ActionListener {

    final EntityObjectFormActivity activity;
    final String title;
    final InputControl inputControl;
    final int requestCode;

    EntityFormTextAreaListener(EntityObjectFormActivity activity, String title,
            InputControl inputControl, int requestCode) {
        this.activity = activity;
        this.title = title;
        this.inputControl = inputControl;
        this.requestCode = requestCode;
    }

    @Override
    public void onActionFired() {
        // EntityFormTemplateListener makes the same call when no template is offered.
        activity.showTextAreaBox(title, inputControl, requestCode);
    }

}
