/*
 * Holds a launcher URI in two forms together with its phone number. baseUri is the URI as given;
 * uri is a copy cut before the first '?'.
 */
package jp.selrerex.android.ui.account;

import android.net.Uri;

public class LauncherUri {
    private Uri baseUri;
    private Uri uri;
    String telno;

    public LauncherUri(Uri uri, String telno) {
        this.baseUri = uri;
        int index = uri.toString().indexOf("?");
        if (index > 0) {
            this.uri = Uri.parse(uri.toString().substring(0, index));
        } else {
            this.uri = uri;
        }
        this.telno = telno;
    }

    public Uri getBaseUri() {
        return baseUri;
    }

    public String getTelno() {
        return telno;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "LauncherUri{" +
                "baseUri=" + baseUri +
                ", uri=" + uri +
                ", telno='" + telno + '\'' +
                '}';
    }
}
