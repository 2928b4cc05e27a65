/*
 * Checks an annotation edit before saving it. If the activity's data has no "subject" attribute
 * value, an alert is shown. Otherwise the activity's update routine runs.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.util.StringUtils;

class AnnotationActionListener implements ItemActionListener {

	private final AnnotationEditActivity activity;

	AnnotationActionListener(AnnotationEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if (StringUtils.isEmpty(activity.mData.getAttrValue("subject"))) {
			String title = activity
					.getString(StringRes.AnnotationEdit_AlertTitle);
			String message = activity
					.getString(StringRes.AnnotationEdit_AlertNoSubject);
			activity.showAlert(title, message);
		} else {
			// This runs only when the subject is filled in, so the alert and the update never
			// happen together.
			activity.doUpdateAnnotation();
		}
	}

}
