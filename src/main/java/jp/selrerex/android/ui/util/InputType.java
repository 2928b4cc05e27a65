/*
 * Lists the character classes to which StringLimits can restrict an input field.
 */
package jp.selrerex.android.ui.util;

/**
 * <p>ParamKeyが表す値の種類を表す列挙型。</p>
 * 
 *
 */
public enum InputType {
  ASCII,
  Alpha,
  Digit,
  Alnum,
  ASdig,
  ANY
}
