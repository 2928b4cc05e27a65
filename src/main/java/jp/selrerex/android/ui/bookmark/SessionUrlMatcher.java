/*
 * Decides whether a URL belongs to the session by using an error-page prefix and a full-match
 * pattern. The two are set separately, and both are read and written under the same lock.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.regex.Pattern;

import jp.selrerex.android.ui.view.browser.BrowserUtil;

class SessionUrlMatcher {
    Pattern urlForSessionPattern;
    String urlOnError;

    SessionUrlMatcher() {
    }

    /**
     * A null or empty URL gives false. The prefix check runs first, then the pattern must match
     * the whole URL, and with neither one set the answer is false.
     */
    boolean isUrlForSession(String url) {
        boolean result = false;
        if (url != null && url.length() != 0) {
            synchronized (this) {
                if (this.urlOnError != null && url.startsWith(this.urlOnError)) {
                    result = true;
                } else if (this.urlForSessionPattern != null) {
                    result = this.urlForSessionPattern.matcher(url).matches();
                }
            }
        }
        return result;
    }

    // true stores the URL as an error-page prefix, false builds a session URL pattern from it
    void setUrlForSession(String url, boolean onError) {
        synchronized (this) {
            if (onError) {
                this.urlOnError = url;
            } else {
                this.urlForSessionPattern = BrowserUtil.createUrlForSessionPattern(url);
            }
            return;
        }
    }

}
