/*
 * Starts mail template selection for the current form tab. With exactly one address, it goes
 * straight to the template list for that party. Otherwise it opens TemplateTargetListActivity with
 * the whole form data and tab index so the user can pick a target.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import java.util.List;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.SectionGroup;

class EntityFormMailActionListener implements ActionListener {

    final EntityObjectFormActivity activity;
    final int addressCount;

    EntityFormMailActionListener(EntityObjectFormActivity activity, int addressCount) {
        this.activity = activity;
        this.addressCount = addressCount;
    }

    @Override
    public void onActionFired() {
        // addressCount is fixed when the listener is built, so it reflects the tab's addresses at
        // that moment.
        if (addressCount == 1) {
            // 一件だけの場合は選択モーダルを出すことなく続行
            SectionGroup sectionGroup = (SectionGroup) activity.mFormData.getFormView().getTabList().get(activity.mCurrentTabIndex);
            // Address lists are searched in to, cc, bcc order, and the first non-empty list
            // supplies the party.
            List<PartyIdItem> value = sectionGroup.getEmailAddressList("to");
            if (value == null || value.size() == 0) {
                value = sectionGroup.getEmailAddressList("cc");
                if (value == null || value.size() == 0) {
                    value = sectionGroup.getEmailAddressList("bcc");
                }
            }
            // If all three lists are null or empty, nothing happens.
            if (value != null && value.size() > 0) {
                PartyIdItem party = value.get(0);
                activity.doGetTemplateList(party);
            }
        } else {
            // フォームのデータと選択されているタブ番号をTemplateTargetListActivityに渡す
            Intent intent = new Intent(activity, TemplateTargetListActivity.class);
            intent.putExtra("ObjectDetailResponse", activity.mFormData);
            intent.putExtra("tabIndex", activity.mCurrentTabIndex);
            // The chosen target comes back under request code RESULT_FOR_TEMPLATE_TARGET_LIST.
            activity.startActivityForResult(intent,
                    EntityObjectFormActivity.RESULT_FOR_TEMPLATE_TARGET_LIST);
        }
    }

}
