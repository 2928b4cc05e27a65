/*
 * Clears the card and address background loaders together.
 */
package jp.selrerex.android.ui.async;

public class AsyncReset {

  public static void clear() {
    CardAsyncUtils.clear();
    AddressAsyncUtils.clear();
  }

}
