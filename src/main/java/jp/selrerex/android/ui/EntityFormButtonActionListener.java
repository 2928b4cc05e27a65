/*
 * Sends a form button press to the activity method that matches the button's action type, passing
 * the button along so that method can use its data.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.crm.ActionButton;
import jp.selrerex.common.data.crm.ActionType;

class EntityFormButtonActionListener implements ActionListener {

    final EntityObjectFormActivity activity;
    final ActionButton button;

    EntityFormButtonActionListener(EntityObjectFormActivity activity, ActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onActionFired() {
        ActionType actionId = button.getActionId();

        switch (actionId) {
        case EDIT:
            activity.doUpdateEntityObject(button);
            break;
        case SAVE_AND_SENDMAIL:
            activity.doUpdateAndSendEmail(button);
            break;
        case CREATEMAIL:
            activity.doCreateEmail(button);
            break;
        case MAP:
            activity.doGetMapList(button);
            break;
        // Action types not listed here are logged with the button name and then ignored, so a new
        // type needs both a new case and an activity method.
        default:
            Log.w("EntityObjectFormActivity",
                    String.format("name[%s] action[%s] unsupported",
                            button.getName(), actionId.toString()));
            break;
        }
    }

}
