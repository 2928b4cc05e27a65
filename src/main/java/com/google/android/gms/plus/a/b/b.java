/*
 * Read-only min and max integer values, each with a presence check.
 */
package com.google.android.gms.plus.a.b;

public interface b extends com.google.android.gms.common.data.b {
    int getMax();

    int getMin();

    boolean hasMax();

    boolean hasMin();
}
