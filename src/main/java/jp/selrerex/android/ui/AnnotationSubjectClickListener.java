/*
 * Opens TextBoxModalActivity to edit an annotation's subject. It passes the subject label as
 * title, ParamKey.crmAnnotationSubject as property type and the current subject text as the
 * initial value. The edited result arrives in the editing activity's onActivityResult under
 * request code RESULT_FOR_SUBJECT_EDIT.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class AnnotationSubjectClickListener implements View.OnClickListener {

  final AnnotationEditActivity activity;

  AnnotationSubjectClickListener(AnnotationEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, TextBoxModalActivity.class);
    intent.putExtra("TitleLabel", activity.getString(StringIds2.AnnotationEdit_Subject));
    intent.putExtra("PropertyType", ParamKey.crmAnnotationSubject);
    intent.putExtra("InitialValue", activity.mSubjectView.getText().toString());
    activity.startActivityForResult(intent, AnnotationEditActivity.RESULT_FOR_SUBJECT_EDIT);
  }

}
