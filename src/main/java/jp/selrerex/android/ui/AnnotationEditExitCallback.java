/*
 * Answers a yes/no prompt on the annotation editor: yes closes the editor, no leaves it open.
 */
package jp.selrerex.android.ui;

class AnnotationEditExitCallback implements YesNoHandler {

	final AnnotationEditActivity activity;

	AnnotationEditExitCallback(AnnotationEditActivity activity) {
		this.activity = activity;
	}

	public void performNo() {
    }

	public void performYes() {
        activity.finish();
	}
}
