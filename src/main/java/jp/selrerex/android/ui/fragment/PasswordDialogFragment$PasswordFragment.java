package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

/**
 * Dialog that asks for one password. OK and Cancel are handled by listeners that receive this
 * fragment and the dialog.
 */
public class PasswordDialogFragment$PasswordFragment extends DialogFragment
{
	 private Context parent;
	 private Dialog dialog;
	 final PasswordDialogFragment owner;
	 ResultCallback callback;
	 
	 
	 public PasswordDialogFragment$PasswordFragment(PasswordDialogFragment fragment, Context context, ResultCallback callback)
	 {
		 super();
		 owner = fragment;
		 parent = context;
		 this.callback = callback;
	 }
	 
	 /**
	  * Reads the field from the dialog built in onCreateDialog. Calling it before that dialog
	  * exists throws NullPointerException.
	  */
	 public String getPassword()
	 {
		 EditText field = (EditText)dialog.findViewById(IdRes.Password_text);
		 return field.getText().toString();			 
	 }
	 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The dialog is built on the context passed to the constructor, not on getActivity().
		dialog = new Dialog(parent);
		dialog.setContentView(LayoutIds.password_dialog);
		dialog.setTitle("Enter Password");
		
		// OKボタン設定
		View button = dialog.findViewById(IdRes.Button_OK);
		button.setOnClickListener(new PasswordOkClickListener(this, dialog));
		// Cancelボタン設定
		button = dialog.findViewById(IdRes.Button_Cancel);
		button.setOnClickListener(new PasswordCancelClickListener(this, dialog));
		return dialog;
	}
}
