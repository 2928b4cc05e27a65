/*
 * A read-only URL value paired with a check for its presence.
 */
package com.google.android.gms.plus.a.b;

public interface f extends com.google.android.gms.common.data.b {
    String getUrl();

    boolean hasUrl();
}
