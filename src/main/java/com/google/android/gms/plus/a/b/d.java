/*
 * Read-only left and top image offsets, each with a presence check.
 */
package com.google.android.gms.plus.a.b;

public interface d extends com.google.android.gms.common.data.b {
    int getLeftImageOffset();

    int getTopImageOffset();

    boolean hasLeftImageOffset();

    boolean hasTopImageOffset();
}
