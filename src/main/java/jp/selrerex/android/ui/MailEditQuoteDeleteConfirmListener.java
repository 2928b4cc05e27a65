/*
 * On Yes, leaves inline quoting and switches the edit screen to no-inline mode; mInlineMode is
 * cleared before setNoInlineMode runs. No does nothing.
 */
package jp.selrerex.android.ui;

class MailEditQuoteDeleteConfirmListener implements YesNoHandler {
	MailEditQuoteDeleteConfirmListener(
			MailEditQuoteDeleteClickListener parent) {
		this.parent = parent;
	}

	public void performYes() {
		// 引用を全て削除
		this.parent.activity.mInlineMode = false;
		// 引用を削除
		this.parent.activity.setNoInlineMode();
	}

	public void performNo() {
		// do nothing.
	}

	final MailEditQuoteDeleteClickListener parent;
}
