/*
 * Replacement provider for URLs: it wraps the target in an anchor, checking a comma-separated
 * whitelist only when isMcfgwMode is true and isOutsideConnection is false. Cancellation yields an
 * empty string.
 */
package jp.selrerex.android.ui.queue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.ReplaceTextProvider;

class UrlLinkReplacer implements ReplaceTextProvider {
	private final LinkReplaceTask owner;
	UrlLinkReplacer(LinkReplaceTask owner) {
		this.owner = owner;
	}
	@Override
	public String getRelaceText(String target) {
		long st = PerformanceTimer.start();
		String res = "";

		if (owner.isCancelled()) {
			PerformanceTimer.debug("Canceld");
			return res;
		}

		// ホワイトリストにある場合＆コマゲ以外は対象
		if (owner.application.isMcfgwMode()) {
			if (owner.application.isOutsideConnection()) {
				// ホワイトリストをバイパスしてリンクをつける
				res = String.format("<a href=\"%s\">%s</a>", target,
						target);
			} else {
				String[] test = owner.application.getWhitelists().split(",");
				// The target stays plain unless some match of a whitelist entry is the whole
				// target.
				res = target;
				for (String str : test) {
					String org = str;
					// ホワイトリストに書かれている最後の "/" を取る
					if (str.endsWith("/")) {
						// Each entry is compiled as a regular expression after one trailing slash
						// is removed: entry abc/ becomes pattern abc, so target abc is linked
						// while abcd is not.
						org = str.substring(0, str.length() - 1);
					}
					Pattern ptn = Pattern.compile(org);
					Matcher m = ptn.matcher(target);
					while (m.find()) {
						String tmpstr = m.group();
						PerformanceTimer.debug("groupString [%s] buf [%s]",
								tmpstr, target);
						if (target.equals(tmpstr)) {
							res = String.format("<a href=\"%s\">%s</a>",
									target, target);
							break;
						}
					}
				}
			}
		} else {
			res = String.format("<a href=\"%s\">%s</a>", target, target);
		}

		PerformanceTimer.debug("replace:", res);
		PerformanceTimer.end(st);
		return res;
	}
};
