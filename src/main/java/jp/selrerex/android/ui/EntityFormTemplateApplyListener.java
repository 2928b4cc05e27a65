/*
 * When the user confirms applying a mail template, copies the template's subject into the subject
 * input and rebuilds the current tab's form view. Declining changes nothing.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.crm.InputControl;
import jp.selrerex.common.data.crm.PresentationInfo;

class EntityFormTemplateApplyListener implements YesNoHandler {

    final EntityObjectFormActivity activity;
    final InputControl subjectControl;
    final PresentationInfo template;

    EntityFormTemplateApplyListener(EntityObjectFormActivity activity,
            InputControl subjectControl, PresentationInfo template) {
        this.activity = activity;
        this.subjectControl = subjectControl;
        this.template = template;
    }

    @Override
    public void performYes() {
        subjectControl.setValue(template.getSubjectPresentation());
        // The rebuild uses the activity's current tab index at the moment Yes is pressed, not the
        // index from when the listener was made.
        activity.mViewController.createFormView(
                activity.mFormData.getFormView().getTabList(),
                activity.mCurrentTabIndex);
    }

    @Override
    public void performNo() {
    }

}
