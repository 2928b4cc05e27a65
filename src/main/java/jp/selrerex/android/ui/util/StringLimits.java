/*
 * Holds a static table from ParamKey to an InputRule that pairs a maximum length with an
 * InputType, and checks or trims text-field input against it. checkLength and doCutStringByte
 * measure length in bytes of a caller-chosen encoding, not in characters, while checkString tests
 * the character class. The getters turn a rule into a maximum length, a type, or localized error
 * text through Context.getString. The table is filled once in the static initializer and only read
 * afterwards. Each method handles a key absent from the table in its own way, as noted on each.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.util.StringUtils;

/**
 * <p>文字列入力フィールドの入力値を検査するためのユーティリティ。</p>
 *
 * <ul>
 * <li>入力されたテキストが許されている最大長を超えていないかどうかを検査する。</li>
 * <li>入力されたテキストが指定された種類の文字しか含んでいないかを検査する。</li>
 * </ul>
 * 
 * 使用方法
 * <ol>
 * <li>最大長を検査する場合は{@link #checkLength}を使う。</li>
 * <li>この方法を選ぶにはapplication resourceに以下のresourceを定義しておく必要がある。
 *      <ul>
 *      <li>{@link StringIds2#LimitProperties_Title} - ダイアログのタイトルで使用する。</li>
 *      <li>{@link StringIds2#LimitProperties_OverMaxLength} - 使い方は{@link #getLengthErrorMessage}を参照</li>
 *      </ul>
 *      
 * <li>エラーメッセージを生成する。
 *    <ul>
 *    <li>エラーダイアログのタイトルは{@link #getLengthErrorTitle}で取得する。</li>
 *    <li>エラーメッセージは{@link #getLengthErrorMessage}で取得する。</li>
 *    </ul>
 * </ol>
 * 
 *
 */
public class StringLimits {
  /**
   * 入力セルと最大長、入力文字の種類の組の割り当てを行う。
   */
  private static Map sMap = new HashMap();

  static {
    // Each rule is a maximum byte length plus a character class. For example, userName allows 32
    // bytes of characters in 0x00–0x7E. In UTF-8 a 30-byte ANY limit, such as lastname, holds only
    // ten three-byte Japanese characters.
    sMap.put(ParamKey.authKey, new InputRule(40, InputType.ASCII));
    sMap.put(ParamKey.userName, new InputRule(32, InputType.ASCII));
    sMap.put(ParamKey.password, new InputRule(32, InputType.ASCII));
    sMap.put(ParamKey.name, new InputRule(40, InputType.ASCII));
    sMap.put(ParamKey.servItemAscii, new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.servItemAll, new InputRule(100, InputType.ANY));
    // Mail
    sMap.put(ParamKey.subject, new InputRule(256, InputType.ANY));
    sMap.put(ParamKey.to, new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.cc, new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.bcc, new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.body, new InputRule(10000, InputType.ANY));
    sMap.put(ParamKey.fromAddr,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.toAddr,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.ccAddr,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.allAddr,  new InputRule(100, InputType.ASCII));
    // body is registered a second time with the same rule; HashMap.put replaces the earlier entry,
    // so the stored rule is unchanged.
    sMap.put(ParamKey.body,  new InputRule(10000, InputType.ANY));
    sMap.put(ParamKey.mail_address_max,  new InputRule(40, InputType.ANY));
    sMap.put(ParamKey.draft_max,  new InputRule(5, InputType.ANY));
    sMap.put(ParamKey.keyword,  new InputRule(100, InputType.ANY));
    // BusinessCard
    sMap.put(ParamKey.card_max,  new InputRule(600, InputType.ANY));
    sMap.put(ParamKey.groupName,  new InputRule(40, InputType.ANY));
    sMap.put(ParamKey.lastname,  new InputRule(30, InputType.ANY));
    sMap.put(ParamKey.lastnameKana,  new InputRule(30, InputType.ANY));
    sMap.put(ParamKey.firstname,  new InputRule(30, InputType.ANY));
    sMap.put(ParamKey.firstnameKana,  new InputRule(30, InputType.ANY));
    sMap.put(ParamKey.displayName,  new InputRule(60, InputType.ANY));
    sMap.put(ParamKey.company,  new InputRule(60, InputType.ANY));
    sMap.put(ParamKey.companyKana,  new InputRule(60, InputType.ANY));
    sMap.put(ParamKey.department,  new InputRule(80, InputType.ANY));
    sMap.put(ParamKey.position,  new InputRule(40, InputType.ANY));
    // checkString validates ASdig fields such as phone numbers exactly like ASCII fields, so
    // letters and hyphens pass; only the byte limit is specific.
    sMap.put(ParamKey.phone1,  new InputRule(20, InputType.ASdig));
    sMap.put(ParamKey.phone2,  new InputRule(20, InputType.ASdig));
    sMap.put(ParamKey.phone3,  new InputRule(20, InputType.ASdig));
    sMap.put(ParamKey.fax,  new InputRule(20, InputType.ASdig));
    sMap.put(ParamKey.postalcode,  new InputRule(10, InputType.ASdig));
    sMap.put(ParamKey.state,  new InputRule(10, InputType.ANY));
    sMap.put(ParamKey.city,  new InputRule(40, InputType.ANY));
    sMap.put(ParamKey.street,  new InputRule(100, InputType.ANY));
    sMap.put(ParamKey.email1,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.email2,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.email3,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.url,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.about,  new InputRule(100, InputType.ANY));
    sMap.put(ParamKey.imID,  new InputRule(64, InputType.ASCII));
    // Schedule
    sMap.put(ParamKey.scheduleSubject,  new InputRule(100, InputType.ANY));
    sMap.put(ParamKey.schedulePlace,  new InputRule(100, InputType.ANY));
    sMap.put(ParamKey.scheduleMemo,  new InputRule(1000, InputType.ANY));
    // Svgt
    sMap.put(ParamKey.svgtPageMax, new InputRule(100, InputType.ANY));
    // Address Service
    sMap.put(ParamKey.address_groupName, new InputRule(40, InputType.ANY));
    sMap.put(ParamKey.addrsearch_any, new InputRule(100,InputType.ANY));
    sMap.put(ParamKey.addrsearch_name, new InputRule(100,InputType.ANY));
    sMap.put(ParamKey.addrsearch_kana, new InputRule(100,InputType.ANY));
    sMap.put(ParamKey.addrsearch_department, new InputRule(100,InputType.ANY));
    sMap.put(ParamKey.addrsearch_tel_prefix, new InputRule(20,InputType.ASdig));
    sMap.put(ParamKey.addrsearch_tel_suffix, new InputRule(4,InputType.ASdig));
    sMap.put(ParamKey.servItemNumber,  new InputRule(100, InputType.Digit));
    sMap.put(ParamKey.servItemPassword,  new InputRule(100, InputType.ASCII));
    sMap.put(ParamKey.crmAnnotationSubject,  new InputRule(500, InputType.ANY));
    sMap.put(ParamKey.crmAnnotationNoteText,  new InputRule(10000, InputType.ANY));
    // WebBrowser
    sMap.put(ParamKey.bookmarkName, new InputRule(1024, InputType.ANY));
    sMap.put(ParamKey.bookmarkUrl, new InputRule(2048, InputType.ANY));
  }

  public static boolean checkLength(Context ctx, ParamKey key, String str, String enc)
  {
    // A key with no rule, or a rule with a negative maximum, is treated as unlimited and passes.
    InputRule rule = (InputRule) sMap.get(key);
    if(rule == null || rule.getMaxLength() < 0)
      return true;

    // Null and empty input pass before any encoding is tried, so an unknown enc is reported only
    // for non-empty text.
    if(StringUtils.isEmpty(str))
      return true;
    
    int maxLen = rule.getMaxLength();
    int len;
    try {
      // Length is counted in encoded bytes. For userName (limit 32) in UTF-8, eleven Japanese
      // characters make 33 bytes and fail, while 32 ASCII letters pass exactly at the limit.
      len = str.getBytes(enc).length;
    } catch (UnsupportedEncodingException e) {
      // An unsupported charset name surfaces as an unchecked IllegalArgumentException, so callers
      // need not catch the checked exception.
      throw new IllegalArgumentException(String.format("Unknown encoding [%s]", enc));
    }

    return len <= maxLen;
  }

  public static boolean checkString(Context ctx, ParamKey key, String str)
  {
    // Unlike checkLength, this expects the key to have a rule, because getInputType is called on
    // the result with no null check.
    InputRule rule = (InputRule) sMap.get(key);
    // ANY and empty input pass without scanning any characters.
    if(rule.getInputType() == InputType.ANY || StringUtils.isEmpty(str))
      return true;

    switch(rule.getInputType()) {
    case ASdig:
    case ASCII:
      return isAscii(str);
    case Digit:
      return isNumeric(str);
    case Alnum:
      return isAlphaNumeric(str);
    case Alpha:
      return isAlpha(str);
    }

    // Reached only for a type with no case above, and such a type passes.
    return true;
  }

  /**
   * Returns the longest prefix of str, built whole code point by whole code point, whose encoded
   * size fits within the key's maximum length.
   */
  public static String doCutStringByte(String str, ParamKey key, String enc) {
    StringBuffer sb = new StringBuffer();
    InputRule rule = (InputRule) sMap.get(key);

    int before_len = 0;
    int actual_len = 0;
    int max_len = rule.getMaxLength();

    // Any exception inside this block ends the loop and returns whatever was appended so far. A
    // null str or an unsupported enc fails on the first step and yields an empty string. A key
    // with no rule instead throws NullPointerException earlier, at getMaxLength, which is outside
    // the try.
    try {
      // Steps by Character.charCount, so a surrogate pair is measured and copied as one unit and
      // is never split. Example with a maximum of 5 in UTF-8: "aあい" adds a (total 1), then あ
      // (total 4); い would bring the total to 7, so the loop stops and returns "aあ".
      for (int i = 0; i < str.length(); i += Character.charCount(str.codePointAt(i))) {
        String temp = str.substring(i, i + Character.charCount(str.codePointAt(i)));
        actual_len = temp.getBytes(enc).length;

        // Stops at the first code point that would overflow rather than skipping it, so shorter
        // characters later in the string are never appended.
        if (before_len + actual_len > max_len) {
          break;
        }

        sb.append(temp);
        before_len += actual_len;
      }
    } catch (Exception e) {
      // エラーケースは考えない
    }
    // trimToSize only shrinks the buffer's capacity; the returned text is the same either way.
    sb.trimToSize();
    return sb.toString();
  }

  public static InputType getInputType(ParamKey key)
  {
    InputRule rule = (InputRule) sMap.get(key);
    // A missing key reports ANY, which checkString treats as accepting every string.
    return rule == null ? InputType.ANY : rule.getInputType();
  }

  public static String getLengthErrorMessage(Context ctx, ParamKey key)
  {
    // 入力チェックをかけるからには明示的に定義しないとおかしい。
    InputRule rule = (InputRule) sMap.get(key);
    // A missing key fails here with an IllegalArgumentException naming the key, and no fallback
    // message is built.
    if(rule == null)
      throw new IllegalArgumentException(String.format("cannot find property [%s]", key.toString()));

    // The resource string is a format pattern that receives the maximum as its argument, for
    // example 32 for password.
    return String.format(ctx.getString(StringIds2.LimitProperties_OverMaxLength), rule.getMaxLength());
  }

  public static String getLengthErrorTitle(Context ctx)
  {
    // Length errors and character errors share one dialog title.
    return getStringErrorTitle(ctx);
  }

  public static int getMaxLength(ParamKey key)
  {
    InputRule rule = (InputRule) sMap.get(key);
    // A missing key gives 0 here, whereas checkLength treats the same missing key as unlimited.
    return rule == null ? 0 : rule.getMaxLength();
  }

  public static String getStringErrorMessage(Context ctx, ParamKey key)
  {
    // 入力チェックをかけるからには明示的に定義しないとおかしい。
    InputRule rule = (InputRule) sMap.get(key);
    if(rule == null)
      throw new IllegalArgumentException(String.format("cannot find property [%s]", key.toString()));

    String msg = null;
    // ASdig shares the ASCII message, mirroring checkString. ANY has no case here, so it returns
    // null, consistent with checkString never failing for ANY.
    switch(rule.getInputType()) {
    case ASdig:
    case ASCII:
      msg = ctx.getString(StringIds2.LimitProperties_NeedASCII);
      break;
    case Digit:
      msg = ctx.getString(StringIds2.LimitProperties_NeedNumeric);
      break;
    case Alnum:
      msg = ctx.getString(StringIds2.LimitProperties_NeedAlphaNumeric);
      break;
    case Alpha:
      msg = ctx.getString(StringIds2.LimitProperties_NeedAlpha);
      break;
    }
    return msg;
  }

  public static String getStringErrorTitle(Context ctx)
  {
    return ctx.getString(StringIds2.LimitProperties_Title);
  }

  /**
   * Searches for any character outside A–Z and a–z; finding none means the string is valid, so an
   * empty string also returns true.
   */
  private static boolean isAlpha(String str) {
    Pattern p = Pattern.compile("[^a-zA-Z]", Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(str);
    return !m.find();
  }

  private static boolean isAlphaNumeric(String str) {
    Pattern p = Pattern.compile("[^a-zA-Z0-9]", Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(str);
    return !m.find();
  }

  private static boolean isAscii(String str) {
    for (int i = 0, len = str.length(); i < len; i++) {
      char c = str.charAt(i);
      // Accepts code units 0x00–0x7E, control characters included, and rejects 0x7F and everything
      // above it. Any non-ASCII character therefore fails, including each half of a surrogate
      // pair.
      if (c < 0 || 0x7f <= c) {
        return false;
      }
    }

    return true;
  }

  /**
   * Only the ASCII digits 0–9 count; full-width digits and signs such as '-' or '+' fail.
   */
  private static boolean isNumeric(String str) {
    Pattern p = Pattern.compile("[^0-9]", Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(str);
    return !m.find();
  }
}
