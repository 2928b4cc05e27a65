/*
 * Three device states a check can report: safe, USB debugging, rooted.
 */
package jp.selrerex.android.ui.util;

public enum DeviceSafetyCheck {

    SAFETY,
    USB_DEBUG_MODE,
    ROOTED,
}
