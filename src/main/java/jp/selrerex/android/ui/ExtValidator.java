/*
 * A pluggable input check; getInvalidMessage gives the text shown when isValid rejects the input.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

interface ExtValidator extends Serializable {

	boolean isValid(String input, Context appContext);

	String getInvalidMessage();
}
