/*
 * Converts text to and from XML character references: escape replaces the five special characters
 * with named references, and unescape turns named and numeric references back into characters,
 * leaving anything else as written, so unescape(escape(s)) returns s.
 */
package jp.selrerex.common.data.xml;

/**
 * XMLの文字参照のエスケープ処理
 */
public final class XmlEscaper {

    private XmlEscaper() {
    }

    /**
     * XMLの特殊文字を文字参照に置き換える
     * @param value 文字列
     * @return エスケープした文字列 nullの場合はnull
     */
    public static String escape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 文字参照を元の文字に戻す
     * @param value 文字列
     * @return 戻した文字列 nullの場合はnull
     */
    public static String unescape(String value) {
        // Text with no '&' holds no reference, so it is returned as is, without copying.
        if (value == null || value.indexOf('&') < 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int end = c == '&' ? value.indexOf(';', i) : -1;
            String ref = end > i ? value.substring(i + 1, end) : "";
            String rep = ref.equals("amp") ? "&" : ref.equals("lt") ? "<" : ref.equals("gt") ? ">"
                    : ref.equals("quot") ? "\"" : ref.equals("apos") ? "'" : null;
            // The digit limits keep parseInt within int range; a code above the Unicode maximum,
            // such as &#9999999;, stays literal.
            if (rep == null && ref.matches("#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}")) {
                int code = ref.charAt(1) == 'x' || ref.charAt(1) == 'X'
                        ? Integer.parseInt(ref.substring(2), 16) : Integer.parseInt(ref.substring(1));
                rep = Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
            }
            if (rep != null) {
                sb.append(rep);
                // Jumps to the ';' so the loop's increment resumes after the reference; being a
                // single pass, "&amp;lt;" yields "&lt;", not "<".
                i = end;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
