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
 * Variant with two fields, a read password and a write password, laid out by
 * password_read_write_dialog. OK and Cancel have their own read/write listeners.
 */
public class PasswordDialogFragment$ReadWritePasswordFragment extends DialogFragment
{
	 private Context parent;
	 private Dialog dialog;
	 final PasswordDialogFragment owner;
	 ResultCallback callback;
	 
	 
	 public PasswordDialogFragment$ReadWritePasswordFragment(PasswordDialogFragment fragment, Context context, ResultCallback callback)
	 {
		 super();
		 owner = fragment;
		 parent = context;
		 this.callback = callback;
	 }
	 
	 /**
	  * Both getters read from the dialog built in onCreateDialog and throw NullPointerException if
	  * called before it runs.
	  */
	 public String getReadPassword()
	 {
		 EditText field = (EditText)dialog.findViewById(IdRes.Password_text);
		 return field.getText().toString();			 
	 }
	 
	 public String getWiｒtePassword()
	 {
		 EditText field = (EditText)dialog.findViewById(IdRes.PasswordWrite_text);
		 return field.getText().toString();			 
	 }
	 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The dialog is built on the context passed to the constructor, not on getActivity().
		dialog = new Dialog(parent);
		dialog.setContentView(LayoutIds.password_read_write_dialog);
		dialog.setTitle("Enter Password");
		
		// OKボタン設定
		View button = dialog.findViewById(IdRes.Button_OK);
		button.setOnClickListener(new ReadWritePasswordOkClickListener(this, dialog));
		// Cancelボタン設定
		button = dialog.findViewById(IdRes.Button_Cancel);
		button.setOnClickListener(new ReadWritePasswordCancelClickListener(this, dialog));
		return dialog;
	}
}
