/*
 * Read-only layout, cover info and cover photo values, each with a presence check.
 */
package com.google.android.gms.plus.a.b;

public interface c extends com.google.android.gms.common.data.b {
    d getCoverInfo();

    e getCoverPhoto();

    int getLayout();

    boolean hasCoverInfo();

    boolean hasCoverPhoto();

    boolean hasLayout();
}
