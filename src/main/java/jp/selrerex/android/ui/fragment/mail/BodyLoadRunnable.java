/*
 * Puts a processed mail body into the fragment's web view. When mNeedGetMail is false the page is
 * already shown, so the text is injected through a javascript: URL after escaping with
 * toJavaScriptLiteral. Otherwise a full page built by convHTMLBody is loaded. The body comes from
 * replacingString, inherited from RefreshRunner.
 */
package jp.selrerex.android.ui.fragment.mail;

import jp.selrerex.android.ui.queue.RefreshRunner;
import jp.selrerex.android.ui.util.PerformanceTimer;

class BodyLoadRunnable extends RefreshRunner{

	final MailDetailLinkifyFragmentUX fragment;

	BodyLoadRunnable(MailDetailLinkifyFragmentUX fragment){
		this.fragment=fragment;
	}

    @Override
    public void run() {
    	PerformanceTimer.debug("loadDataWithBaseURL:%s", replacingString);
		if (fragment.mBodyView != null) {
			if (!fragment.mNeedGetMail) {
				fragment.showProgressBar(false);
				// 表示済みのページにJavascriptで本文を差し込む
				String literal = toJavaScriptLiteral(replacingString);
				// The element with id moco_next is shown only when the target item's next value is
				// above zero; a value of 0 hides it.
				if (fragment.mTargetItem.getNext() > 0) {
					fragment.mBodyView.loadUrl("javascript:" + "document.getElementById('moco_next').style.display='block';"
									+ "document.getElementById('moco_text').innerHTML='"
									+ literal + "';");
				} else {
					fragment.mBodyView.loadUrl("javascript:" + "document.getElementById('moco_next').style.display='none';"
									+ "document.getElementById('moco_text').innerHTML='"
									+ literal + "';");
				}
			} else {
				fragment.mBodyView.loadDataWithBaseURL(null, fragment.convHTMLBody(replacingString),
						"text/html", "UTF-8", null);
			}

		}
    }

    /**
     * 文字列をJavaScriptの単一引用符文字列リテラルの中身として表せる形に変換する
     */
    private static String toJavaScriptLiteral(String value) {
        // A null value becomes the text "null" through String.valueOf rather than failing.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\':
                sb.append("\\\\");
                break;
            case '\'':
                sb.append("\\'");
                break;
            case '"':
                sb.append("\\\"");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '%':
            case '\u2028':
            case '\u2029':
                sb.append(String.format("\\u%04x", (int) c));
                break;
            default:
                if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
                break;
            }
        }
        return sb.toString();
    }
}
