package jp.selrerex.android.ui.bookmark;

import java.util.regex.Pattern;

import jp.selrerex.android.ui.view.browser.BrowserUtil;

/**
 * Matches a URL against the error-page prefix first and then the session pattern.
 */
class SessionUrlMatcher {
    Pattern urlForSessionPattern;
    String urlOnError;

    SessionUrlMatcher() {
    }

    /**
     * A null or empty URL never matches. Locking on this keeps both fields consistent with a
     * concurrent setUrlForSession.
     */
    boolean isUrlForSession(String string) {
        boolean result = false;
        if (string != null && string.length() != 0) {
            synchronized (this) {
                if (this.urlOnError != null && string.startsWith(this.urlOnError)) {
                    result = true;
                } else if (this.urlForSessionPattern != null) {
                    // matches() requires the whole URL to fit the pattern, not just a prefix.
                    result = this.urlForSessionPattern.matcher(string).matches();
                }
            }
        }
        return result;
    }

    // true stores the URL as an error-page prefix, false builds a session URL pattern from it
    void setUrlForSession(String string, boolean bl) {
        synchronized (this) {
            if (bl) {
                this.urlOnError = string;
            } else {
                this.urlForSessionPattern = BrowserUtil.createUrlForSessionPattern(string);
            }
            return;
        }
    }

}
