/*
 * Applies the APN the user picks in a selection dialog. The chosen entry's name is stored on the
 * ApnController and saved, and then an APN change is started with the controller's pending status
 * and request.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

import jp.selrerex.android.data.state.ApnSettings;
import jp.selrerex.android.resources.StringIds2;

class ApnSelectDialogListener implements DialogInterface.OnClickListener {
	final ApnController apnController;
	
	ApnSelectDialogListener(ApnController apnController) {
		this.apnController = apnController;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The tapped position is used directly as an index into apnList, so the list must be in
		// the same order as the dialog's items.
		this.apnController.strSelectApnName = ((ApnSettings) this.apnController.apnList.get(which)).getName();
        // 設定保存
        this.apnController.saveApnName(this.apnController.strSelectApnName);

        // Only when re-selecting is a progress dialog with the change-APN message shown before the
        // change starts.
        if (this.apnController.m_bReSelect) {
            String caption = this.apnController.m_BaseActivity.getString(StringIds2.NetDialog_ChangeAPNMessage);
            this.apnController.m_BaseActivity.showNetDialog(caption);
        }
        // APN再設定処理
        this.apnController.StartChangeApn(this.apnController.m_nStatus, this.apnController.m_Request, null);		
	}
}
