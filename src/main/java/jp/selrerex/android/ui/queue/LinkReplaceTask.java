/*
 * Background task that turns plain text into HTML with links. It escapes HTML special characters
 * and turns newlines into break tags, then lets LinkHelper wrap URLs, mail addresses and phone
 * numbers through the three replacer objects. Those replacers read this task's application
 * settings and cancel state. The result is stored in the RefreshRunner's replacingString, and the
 * runner is posted to the UI thread. The inherited progress dialog is dismissed in a finally
 * block.
 */
package jp.selrerex.android.ui.queue;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.MailAddrTransform;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.LinkHelper;
import jp.selrerex.common.helper.ReplaceTextProvider;

public class LinkReplaceTask extends ProgressAsyncTask<String, Object> {

	private final ReplaceTextProvider phoneStringCheckListner = new PhoneNumberReplacer(this);

	private final ReplaceTextProvider mailAddressCheckListner = new MailAddressReplacer(this);

	private final ReplaceTextProvider urlCheckListner = new UrlLinkReplacer(this);

	protected final SelrerexApplication application;
	protected final RefreshRunner refrashRunner;
	protected final BaseActivity activity;
	/**
	 * Read once at construction; PhoneNumberReplacer uses it to choose the app link form.
	 */
	final boolean exists050Application;

	/**
	 * コンストラクタ
	 *
	 * @param activity
	 * @param refresh
	 *            スレッド終了時に参照されるメソッド
	 */
	public LinkReplaceTask(BaseActivity activity, RefreshRunner refresh) {
		super(activity);
		this.refrashRunner = refresh;
		this.activity = activity;
		this.application = ((SelrerexApplication) activity.getApplication());
		exists050Application = (activity).exists050Application();
	}

	@Override
	protected Object doInBackground(String... params) {
		long startTime = PerformanceTimer.start();

		// These flags decide, per kind of link, whether LinkHelper is asked to make a link; they
		// are read once per run.
		boolean isMail = application.isMailLinkActionFlag();
		boolean isTel = application.isTelLinkActionFlag();
		boolean isUrl = application.isUrlLinkActionFlag();

		try {
			String work="";

			// A null first argument is treated as empty text.
			if(params[0]!=null){
				work=params[0];
			}
			//特殊文字を自己処理する
			work = work.replaceAll("&", "&amp;");
			// These run after the ampersand escape, so the entities they add are not escaped
			// again: < becomes &lt;, not &amp;lt;.
			work = work.replaceAll("'", "&#39;");
			work = work.replaceAll("<", "&lt;");
			work = work.replaceAll(">", "&gt;");
			work = work.replaceAll("\"", "&quot;");

			String baseWork=work;

			Pattern pattern = Pattern.compile("\n");
			Matcher matcher = pattern.matcher(baseWork);
			baseWork = matcher.replaceAll("</br>");

			String res=baseWork;

			ArrayList<String> regExList = new ArrayList<String>();

			if (!this.isCancelled()) {
				//全ての処理対象リンクが、OFFの場合、特殊処理を行わない
				if(isUrl||isMail||isTel){
					// The same regExList is passed to all three checks, so they share whatever
					// LinkHelper records in it.
					res = urlStringCheck(res, regExList,
							isUrl);
					res = mailAddressCheck(res, regExList,
							isMail);

					if (activity.canCallPhone()) {
						//通話可能な場合のみ電話リンクチェック
						res = phoneStringCheck(res, regExList,
								isTel);
					}
				}
				// The runner reads this field when it runs on the UI thread, so it must be set
				// before posting.
				refrashRunner.replacingString = res;
				if (!this.isCancelled() && refrashRunner != null) {
					activity.runOnUiThread(refrashRunner);
				}
			}
		} finally {
			dialog.dismiss();
		}
		PerformanceTimer.end(startTime);
		return null;
	}

	protected String mailAddressCheck(String cell,
			ArrayList<String> regExpList, boolean isLink) {
		long st = PerformanceTimer.start();

		String res = LinkHelper.replaceMailTarget(
				MailAddrTransform.sMailAddrFilter, cell,
				mailAddressCheckListner, isLink, regExpList);

		PerformanceTimer.end(st);
		return res;
	}

	protected String phoneStringCheck(String cell,
			ArrayList<String> regExpList, boolean isLink) {
		long st = PerformanceTimer.start();

		String res = LinkHelper.replcePhoneNumberTarget(cell,
				phoneStringCheckListner, isLink, regExpList);

		PerformanceTimer.end(st);
		return res;
	}

	protected String urlStringCheck(String cell, ArrayList<String> regExpList,
			boolean isLink) {
		long st = PerformanceTimer.start();

		String res = LinkHelper.replceHtmlLinkTarget(cell, urlCheckListner,
				isLink, regExpList);

		PerformanceTimer.end(st);
		return res;
	}

}
