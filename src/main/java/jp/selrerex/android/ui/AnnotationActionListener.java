package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds;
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
					.getString(StringIds.AnnotationEdit_AlertTitle);
			String message = activity
					.getString(StringIds.AnnotationEdit_AlertNoSubject);
			activity.showAlert(title, message);
		} else {
			activity.doUpdateAnnotation();
		}
	}

}
