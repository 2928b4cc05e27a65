package jp.selrerex.android.ui.util;

/**
 * The limit of one input field: its maximum length (negative for none) and the kind of characters
 * it takes.
 */
public class InputRule {

  private final int maxLength;
  private final InputType inputType;

  public InputRule(int maxLength, InputType inputType) {
    this.maxLength = maxLength;
    this.inputType = inputType;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public InputType getInputType() {
    return inputType;
  }
}
