/*
 * Two nested dialog fragments ask for a password: one has a single field, the other has separate
 * read and write fields. Each builds a plain Dialog on the Context it was given, fills it from a
 * layout, and attaches OK and Cancel listener objects that receive the fragment and the dialog.
 * The getters read the typed text straight from the dialog's EditText fields. Because of this,
 * they only work after onCreateDialog has run.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

public class PasswordDialogFragment extends DialogFragment
{
	public static class PasswordFragment extends DialogFragment
	{
		 private Context parent;
		 private Dialog dialog;
		 /**
		  * Kept for the OK and Cancel listeners, which receive this fragment. It is null when the
		  * framework re-creates the fragment through the no-argument constructor.
		  */
		 final PasswordDialogFragment owner;
		 ResultCallback callback;
	 
	 
		 public PasswordFragment()
		 {
			 // The framework uses this constructor to re-create the fragment. With all three
			 // values null, onCreate dismisses the fragment.
			 this(null, null, null);
		 }
	 
		 public PasswordFragment(PasswordDialogFragment owner, Context context, ResultCallback callback)
		 {
			 super();
			 this.owner = owner;
			 parent = context;
			 this.callback = callback;
		 }
	 
		 /**
		  * Throws NullPointerException if called before onCreateDialog has assigned dialog.
		  */
		 public String getPassword()
		 {
			 EditText field = (EditText)dialog.findViewById(IdRes.Password_text);
			 return field.getText().toString();			 
		 }
	 
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Re-created after a rotation without its context and callback: it closes unshown.
			if (callback == null)
			{
				// Turning dialog display off before dismissing means onCreateDialog is not
				// invoked, so no Dialog is built on the null parent Context.
				setShowsDialog(false);
				dismiss();
			}
		}
	 
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Needs the non-null Context passed to the three-argument constructor.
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

	public static class ReadWritePasswordFragment extends DialogFragment
	{
		 private Context parent;
		 private Dialog dialog;
		 final PasswordDialogFragment owner;
		 ResultCallback callback;
	 
	 
		 public ReadWritePasswordFragment()
		 {
			 this(null, null, null);
		 }
	 
		 public ReadWritePasswordFragment(PasswordDialogFragment owner, Context context, ResultCallback callback)
		 {
			 super();
			 this.owner = owner;
			 parent = context;
			 this.callback = callback;
		 }
	 
		 public String getReadPassword()
		 {
			 EditText field = (EditText)dialog.findViewById(IdRes.Password_text);
			 return field.getText().toString();			 
		 }
	 
		 /**
		  * Reads PasswordWrite_text. getReadPassword reads the same Password_text id that
		  * PasswordFragment uses.
		  */
		 public String getWiｒtePassword()
		 {
			 EditText field = (EditText)dialog.findViewById(IdRes.PasswordWrite_text);
			 return field.getText().toString();			 
		 }
	 
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Re-created after a rotation without its context and callback: it closes unshown.
			if (callback == null)
			{
				setShowsDialog(false);
				dismiss();
			}
		}
	 
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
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
}
