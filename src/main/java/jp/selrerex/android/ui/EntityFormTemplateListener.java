/*
 * When a text input is tapped, chooses between opening the plain text area editor and showing a
 * template action sheet.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.InputItemClickListener;
import jp.selrerex.common.data.crm.InputControl;
import jp.selrerex.common.data.crm.SectionGroup;

class EntityFormTemplateListener implements InputItemClickListener {

    final EntityObjectFormActivity activity;

    EntityFormTemplateListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String title, InputControl input, int requestCode, boolean hasTemplate) {
        // テンプレート表示可能かどうかのチェック
        int addressCount = 0;
        // The template option is turned off when the current tab has no email addresses, and the
        // count is passed on to the action sheet. Without form data, the caller's hasTemplate
        // stands and the count stays 0.
        if (activity.mFormData != null) {
            SectionGroup section = (SectionGroup) activity.mFormData.getFormView().getTabList().get(activity.mCurrentTabIndex);
            addressCount = section.getEmailAddressCount();
            if (addressCount == 0) {
                hasTemplate = false;
            }
        }
        if (!hasTemplate) {
            activity.showTextAreaBox(title, input, requestCode);
        } else {
            activity.showTempleteActionSheet(title, input, requestCode, addressCount);
        }
    }

}
