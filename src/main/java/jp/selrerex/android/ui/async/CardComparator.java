/*
 * Orders contact cards by last-name reading, then first-name reading, then last name, then first
 * name, stopping at the first field that differs.
 */
package jp.selrerex.android.ui.async;

import java.util.Comparator;

import jp.selrerex.common.data.card.CardItem;

final class CardComparator implements Comparator {

  /**
   * Null counts as an empty string, so a card missing a field sorts before any card whose field is
   * non-empty; null against "a" gives a negative result. Order is by UTF-16 code unit.
   */
  private int compareTo(String a, String b) {
    a = a == null ? "" : a; //$NON-NLS-1$
    b = b == null ? "" : b; //$NON-NLS-1$
    return a.compareTo(b);
  }

  @Override
  public int compare(Object obj1, Object obj2) {
    CardItem a = (CardItem) obj1;
    CardItem b = (CardItem) obj2;
    return compare(a, b);
  }

  public int compare(CardItem a, CardItem b) {
    // フリガナによるソート
    String aLastNameKana = a.getLastNameKana();
    String bLastNameKana = b.getLastNameKana();
    int value = compareTo(aLastNameKana, bLastNameKana);
    if (value == 0) {
      String aFirstNameKana = a.getFirstNameKana();
      String bFirstNameKana = b.getFirstNameKana();
      value = compareTo(aFirstNameKana, bFirstNameKana);
      if (value == 0) {
        String aLastName = a.getLastName();
        String bLastName = b.getLastName();
        value = compareTo(aLastName, bLastName);
        if (value == 0) {
          String aFirstName = a.getFirstName();
          String bFirstName = b.getFirstName();
          value = compareTo(aFirstName, bFirstName);
        }
      }
    }
    return value;
  }

}
