/*
 * Fetches the memo (annotation) list for the shown record over the network, or shows an alert when
 * the record has no object ID.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.FormItemClickListener;
import jp.selrerex.common.data.crm.EntityObjectRequest;
import jp.selrerex.common.data.crm.MemoControl;
import jp.selrerex.common.util.StringUtils;

class EntityFormMemoListListener implements FormItemClickListener {

    final EntityObjectFormActivity activity;

    EntityFormMemoListListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MemoControl memo) {
        // Without an object ID no request can be built, so an alert made from the memo list title
        // and new-entity strings is shown instead.
        if (StringUtils.isEmpty(activity.mObjectId)) {
            String msg = activity.getString(StringIds2.EntityObjectForm_MemoListTitle);
            String name = activity.getString(StringIds2.EntityObjectForm_MemoButton_NewEntity);
            activity.showAlert(msg, name);
        } else {
            String session = activity.getSessionId();
            int providerNo = activity.mFormData.getProviderNo();
            String objectId = activity.mObjectId;

            EntityObjectRequest data = new EntityObjectRequest(session, providerNo);
            data.setObjectId(objectId);
            // The request asks for page 1 with 30 items and also asks for the total count.
            data.setCount(30)
                .setPage(1).setCheckTotalCount(true);

            // The progress dialog opens before the request starts, and STATUS_GET_ANNOTATION_LIST
            // identifies the response in the activity.
            activity.showNetDialog(activity.getString(
                    StringIds2.NetDialog_GetAnnotateList));
            activity.startNetAccess(
                    EntityObjectFormActivity.STATUS_GET_ANNOTATION_LIST, data);
        }
    }

}
