/*
 * Gives row access by position and decides at construction how rows are produced: through an f
 * built with cc.CREATOR when the holder's l() bundle sets the IsSafeParcelable flag, otherwise as
 * a new ec over S on each get.
 */
package com.google.android.gms.plus.a.b;

import com.google.android.gms.internal.cc;
import com.google.android.gms.internal.ec;

public final class k extends com.google.android.gms.common.data.a_2 {
    private final com.google.android.gms.common.data.f parcelableBuffer;

    public k(com.google.android.gms.common.data.d dataHolder) {
        super(dataHolder);
        // A null l() bundle, or a missing or false flag, leaves parcelableBuffer null, so get
        // falls back to ec.
        if (dataHolder.l() != null && dataHolder.l().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false)) {
            this.parcelableBuffer = new com.google.android.gms.common.data.f(dataHolder, cc.CREATOR);
        } else {
            this.parcelableBuffer = null;
        }
    }

    @Override
    public a_2 get(int position) {
        return this.parcelableBuffer != null ? (a_2) this.parcelableBuffer.d(position) : new ec(this.S, position);
    }
}
