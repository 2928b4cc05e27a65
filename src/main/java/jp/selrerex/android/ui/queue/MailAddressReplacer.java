/*
 * Replacement provider for mail addresses: the matched text x becomes <a href="mailto:x">x</a>,
 * used as both the link target and the visible text.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.ReplaceTextProvider;

class MailAddressReplacer implements ReplaceTextProvider {
	private final LinkReplaceTask owner;
    MailAddressReplacer(LinkReplaceTask owner) {
		this.owner = owner;
	}
	@Override
    public String getRelaceText(String target) {
        long st = PerformanceTimer.start();
        String res = "";
        res = String.format("<a href=\"mailto:%s\">%s</a>", target, target);
        PerformanceTimer.end(st);
        return res;
    }
};
