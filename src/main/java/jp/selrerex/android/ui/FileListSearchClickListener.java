/*
 * Runs a simple file list search with the trimmed search text, after hiding the keyboard.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;

class FileListSearchClickListener implements View.OnClickListener {

    final FileListActivity activity;

    FileListSearchClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String str = activity.mSimpleSearchText.getText().toString().trim();
        activity.dismissInputMethodKey(activity.mSimpleSearchText);
        // The text is checked against the input length rule for ParamKey.fromAddr. If the check
        // fails, an alert is shown and focus returns to the field instead of searching.
        if (!activity.checkInputLength(ParamKey.fromAddr, str)) {
            String inifile = activity.getInputLengthErrorTitle();
            String msg = activity.getInputLengthErrorMessage(ParamKey.fromAddr);
            activity.showAlert(inifile, msg);
            activity.mSimpleSearchText.requestFocus();
        } else {
            activity.doSearch(str, null);
        }
    }

}
