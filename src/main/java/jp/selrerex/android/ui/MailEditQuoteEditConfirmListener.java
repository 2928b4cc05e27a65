/*
 * On Yes, copies getTextValue(true) into mBodyBtn, then leaves inline mode; the text is taken
 * first, while the screen is still in inline mode. No does nothing.
 */
package jp.selrerex.android.ui;

class MailEditQuoteEditConfirmListener implements YesNoHandler {
	MailEditQuoteEditConfirmListener(
			MailEditQuoteEditClickListener parent) {
		this.parent = parent;
	}

	public void performYes() {
		// EditText値を記事に
		this.parent.activity.mBodyBtn.setText(
				this.parent.activity.getTextValue(true));
		// 引用を削除
		this.parent.activity.mInlineMode = false;
		this.parent.activity.setNoInlineMode();
	}

	public void performNo() {
		// do nothing.
	}

	final MailEditQuoteEditClickListener parent;
}
