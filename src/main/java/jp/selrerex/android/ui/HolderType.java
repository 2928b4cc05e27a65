/*
 * Two holder kinds, Parent and Child; CrossAddressListClickListener passes Child to
 * MssListActivity.createIntent.
 */
package jp.selrerex.android.ui;

public enum HolderType {
    Parent,
    Child,
}
