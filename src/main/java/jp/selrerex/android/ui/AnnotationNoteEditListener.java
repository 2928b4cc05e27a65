/*
 * Opens the modal text box activity in text-area mode, prefilled with the note text currently
 * shown on the annotation edit screen, so the user can edit the note there.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class AnnotationNoteEditListener implements View.OnClickListener {

    final AnnotationEditActivity activity;

    AnnotationNoteEditListener(AnnotationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", activity.getString(StringIds2.AnnotationEdit_NoteText));
        intent.putExtra("PropertyType", ParamKey.crmAnnotationNoteText);
        intent.putExtra("InitialValue", activity.mNoteTextView.getText().toString());
        intent.putExtra("InputAreaMode", TextBoxModalActivity.TEXT_AREA_MODE);
        // The request code lets the activity tell this edited note apart from its other modal
        // results when it comes back.
        activity.startActivityForResult(intent, AnnotationEditActivity.RESULT_FOR_NOTETEXT_EDIT);
    }

}
