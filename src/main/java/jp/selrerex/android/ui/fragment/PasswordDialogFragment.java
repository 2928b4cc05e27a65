package jp.selrerex.android.ui.fragment;

import android.support.v4.app.DialogFragment;

/**
 * Outer fragment; the password dialogs take it as their owner.
 */
public class PasswordDialogFragment extends DialogFragment
{
}
