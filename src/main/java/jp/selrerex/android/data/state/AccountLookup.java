/*
 * Static lookups over raw lists of service accounts and property items, used to read one setting
 * for a provider number. getPropertyItem first picks the account with find, then scans that
 * account's property list for a key. getBool, getInt and getRadio build on it and convert the
 * matching item's text or checked choice. getItemValue and getTextFromId read a value straight
 * from a property item, where a radio item yields its checked choice rather than its text. Each
 * scan is linear and the first match wins.
 */
package jp.selrerex.android.data.state;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

public class AccountLookup {

    /**
     * 指定のプロバイダ番号のアカウントを取得
     * 
     * @param list リスト
     * @param providerNo プロバイダ番号
     */
    public static ServiceAccount find(List list, int providerNo) {
        // The list must be non-null and hold ServiceAccount instances; if two accounts share a
        // provider number, the earlier one is returned.
        for (Iterator it = list.iterator(); it.hasNext();) {
            ServiceAccount account = (ServiceAccount) it.next();
            if (account.getProviderNo() == providerNo) {
                return account;
            }
        }
        return null;
    }

    /**
     * リストから指定nameのPropertyItem の名前を取得
     */
    public static String findFromName(List list, String name) {
        if (name == null || name.length() <= 0) {
            return null;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            PropertyItem item = (PropertyItem) it.next();
            // The result is the matched item's own name, which equals the argument, so a non-null
            // return only shows that an item with that name exists.
            if (name.equals(item.getName())) {
                return item.getName();
            }
        }
        return null;
    }

    /**
     * 指定のプロバイダ番号・キーのアイテムの値を取得
     * アイテムが存在しない場合や値が変換できない場合は、defaultValue が返る
     *
     * @param list リスト
     * @param providerNo プロバイダ番号
     * @param key キー
     * @param defaultValue デフォルト値
     * @return 変換後の値
     */
    public static boolean getBool(List list, int providerNo, String key, boolean defaultValue) {
        PropertyItem item = getPropertyItem(list, providerNo, key);
        if (item != null) {
            String value = item.getText();
            if (value != null) {
                // Text "1" and "0" are mapped first. Any other non-null text goes through
                // Boolean.valueOf, so "TRUE" gives true while "yes" gives false rather than the
                // default. Null text, a missing account or a missing key keep defaultValue.
                if ("1".equals(value)) {
                    defaultValue = true;
                } else if ("0".equals(value)) {
                    defaultValue = false;
                } else {
                    defaultValue = Boolean.valueOf(value).booleanValue();
                }
            }
        }
        return defaultValue;
    }

    /**
     * 指定のプロバイダ番号・キーのアイテムの値を取得
     * アイテムが存在しない場合や値が変換できない場合は、defaultValue が返る
     *
     * @param list リスト
     * @param providerNo プロバイダ番号
     * @param key キー
     * @param defaultValue デフォルト値
     * @return 変換後の値
     */
    public static int getInt(List list, int providerNo, String key, int defaultValue) {
        PropertyItem item = getPropertyItem(list, providerNo, key);
        if (item != null) {
            String value = item.getText();
            if (value != null) {
                try {
                    // For example, "42" gives 42. "4.2", " 42" or a value beyond int range throws
                    // NumberFormatException, which is logged and leaves defaultValue in place.
                    defaultValue = Integer.valueOf(value).intValue();
                } catch (NumberFormatException e) {
                    Log.w("ServiceAccountUtil", e.toString());
                }
            }
        }
        return defaultValue;
    }

    /**
     * アイテムの値を取得
     * NULLの場合は、null になる
     *
     * @param item アイテム
     * @return 値
     */
    public static String getItemValue(PropertyItem item) {
        if (item == null) {
            return null;
        }
        // Non-radio items return their raw text; a radio item returns the value of its first
        // checked choice, or null if none is checked.
        if (item.getType() != PropertyItem.PropertyType.RADIO) {
            return item.getText();
        }
        List valueList = item.getValueList();
        for (Iterator it = valueList.iterator(); it.hasNext();) {
            PropertyItem.PropertyValueItem value = (PropertyItem.PropertyValueItem) it.next();
            if (value.isChecked()) {
                return value.getValue();
            }
        }
        return null;
    }

    /**
     * 指定のプロバイダ番号・キーのアイテムを取得
     *
     * @param list リスト
     * @param providerNo プロバイダ番号
     * @param key キー
     * @return アイテム
     */
    public static PropertyItem getPropertyItem(List list, int providerNo, String key) {
        // key must be non-null because key.equals is called on it; a null property list on the
        // account counts as no match.
        ServiceAccount acc = find(list, providerNo);
        if (acc == null) {
            return null;
        }
        List propList = acc.getList();
        if (propList != null) {
            for (Iterator it = propList.iterator(); it.hasNext();) {
                PropertyItem item = (PropertyItem) it.next();
                if (key.equals(item.getKey())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * ラジオボタンの選択値を取得
     *
     * @param list
     * @param providerNo
     * @param key
     * @return 選択値
     */
    public static String getRadio(List list, int providerNo, String key) {
        PropertyItem item = getPropertyItem(list, providerNo, key);
        if (item == null) {
            return null;
        }
        // Unlike getItemValue, a non-radio item gives null here instead of its text.
        if (item.getType() != PropertyItem.PropertyType.RADIO) {
            return null;
        }
        List valueList = item.getValueList();
        if (valueList != null) {
            for (Iterator it = valueList.iterator(); it.hasNext();) {
                PropertyItem.PropertyValueItem value = (PropertyItem.PropertyValueItem) it.next();
                if (value.isChecked()) {
                    return value.getValue();
                }
            }
        }
        return null;
    }

    /**
     * IDからテキストを取得
     *
     * @param list リスト
     * @param id ID
     * @return アイテム
     */
    public static String getTextFromId(List list, int id) {
        // Negative ids return null without scanning; the first item with a matching id is read
        // through getItemValue.
        if (id < 0) {
            return null;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            PropertyItem item = (PropertyItem) it.next();
            if (item.getId() == id) {
                return getItemValue(item);
            }
        }
        return null;
    }
}
