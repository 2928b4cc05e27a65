/*
 * Gives row access by position, creating a new dq over the inherited S on every get call.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.d;
import com.google.android.gms.internal.dq;

public final class c extends com.google.android.gms.common.data.a_2 {
    public c(d dataHolder) {
        super(dataHolder);
    }

    @Override
    public b get(int position) {
        return new dq(S, position);
    }
}
