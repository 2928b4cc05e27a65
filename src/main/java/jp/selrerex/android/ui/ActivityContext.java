/*
 * Declares what screens offer to the code that drives them: resource and string lookup, content
 * and package access, a handler, the application and session id, data-access objects, finishing
 * and launching activities, alert and yes/no dialogs, a network progress dialog, certificate
 * prompts, network requests, action sheets and a named global store. Callers hold only this
 * interface, so any implementing class can stand behind them.
 */
package jp.selrerex.android.ui;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.util.callback.ObjectCallback;

public interface ActivityContext {

	String getString(int resId);

	Resources getResources();

	ContentResolver getContentResolver();

	PackageManager getPackageManager();

	Handler getHandler();

	Application getApplication();

	SelrerexApplication getSelrerexApplication();

	String getSessionId();

	/**
	 * The class is a raw Class and the result a plain Object, so callers cast it to the type they
	 * asked for.
	 */
	Object getDataAccessInstance(Class dataAccessClass);

	boolean isFinishing();

	void finish();

	void startActivity(Intent intent);

	void startActivityForResult(Intent intent, int requestCode);

	void showAlert(String title, String message, Action action);

	void showAlertOnUiThread(String title, String message, Action action);

	void showYesNoDialog(String title, String message, YesNoHandler yesNoHandler);

	void showYesNoDialogOnUiThread(String title, String message, YesNoHandler yesNoHandler);

	void showNetDialog(String message);

	void dismissNetDialog();

	/**
	 * Returns nothing; the dialog's outcome reaches the caller through the ObjectCallback.
	 */
	void showCertificateDialog(String title, SSLException e, String message, ObjectCallback callback);

	/**
	 * The requestCode lets the implementation match the response to its request, as
	 * GAddressSearchClickListener does with a status constant.
	 */
	void startNetAccess(int requestCode, ServerRequest request);

	ActionSheetDialog createActionSheet();

	void showActionSheet(ActionSheetDialog actionSheet);

	void setGlobalObject(String name, Object value);

}
