/*
 * toFP and __toFP parse text with an optional sign, fraction and E exponent: four fraction digits
 * are scaled through FACTOR, and the integer part is shifted into the upper 16 bits. The exponent
 * is then applied by FixedMath multiplication or division with a power of ten from pow. The two
 * parsers differ only for fractions longer than four digits. fpToString turns a value back into
 * text, and getParamtoFP and abs build on the parsing and on FixedMath.
 */
package jp.co.a.a.svg;

// Converts between decimal strings and 16.16 fixed-point values.
public class FixedPoint {
    private static final int DIGITS = 4;
    private static final int FACTOR = 10000;
    private static final int FPMASK = 65535;
    private static final String MINUS = "-";
    private static final int SBITS = 16;

    /**
     * Cuts fractions to four digits, so 0.00001 parses to 0, unlike toFP.
     */
    public static int __toFP(String text) {
        int integer;
        int digit;
        int n;
        int result = 0;
        String str = text.toUpperCase();
        // 69 is 'E', and upper-casing means 'e' is found too; a leading '+' on the exponent is
        // removed before parsing.
        int efoot = str.indexOf(69);
        int exp = 0;
        if (efoot != -1) {
            String estr = str.substring(efoot + 1);
            exp = Integer.parseInt(estr.charAt(0) == '+' ? estr.substring(1) : estr);
            str = str.substring(0, efoot);
        }
        boolean plus = true;
        // The sign is removed before the split so that an input like -0.5 keeps its sign; its
        // integer part -0 would otherwise parse as plain 0.
        if (str.startsWith(MINUS)) {
            str = str.substring(1);
            plus = false;
        }
        int dpoint = str.indexOf(46);
        if (dpoint != -1) {
            integer = Integer.parseInt(str.substring(0, dpoint));
            String decstr = str.substring(dpoint + 1);
            // Padding puts the fraction in ten-thousandths: "5" becomes "5000".
            if (decstr.length() < 4) {
                StringBuffer sb = new StringBuffer(decstr);
                int ii = 0;
                while (ii < 4 - decstr.length()) {
                    sb.append('0');
                    ii++;
                }
                decstr = sb.toString();
            } else if (decstr.length() > 4) {
                decstr = decstr.substring(0, 4);
            }
            digit = Integer.parseInt(decstr);
        } else {
            integer = Integer.parseInt(str);
            digit = 0;
        }
        // With digit at most 9999 this cannot overflow; 5000 << 16 is 327680000, and dividing by
        // 10000 gives 32768, which is 0.5.
        n = (digit << 16) / FACTOR;
        // The integer part takes the upper 16 bits, so only magnitudes up to 32767 keep their
        // value.
        n += integer << 16;
        if (!plus) {
            n = -n;
        }
        if (exp == 0) {
            result = n;
        } else {
            int abs = Math.abs(exp);
            int to = FixedMath.intToFP(pow(10, abs));
            if (exp < 0) {
                // Exponents below -4 leave result at its initial 0.
                if (abs <= 4) {
                    result = FixedMath.Div(n, to);
                }
            } else {
                // Exponents above 4 give intToFP(32767); smaller ones multiply by 10^exp in fixed
                // point.
                result = abs > 4 ? FixedMath.intToFP(32767) : FixedMath.Mul(n, to);
            }
        }
        return result;
    }

    /**
     * Reads the sign from FixedMath.toInt and negates by multiplying with intToFP(-1).
     */
    public static int abs(int nValue) {
        return FixedMath.toInt(nValue) < 0 ? FixedMath.Mul(nValue, FixedMath.intToFP(-1)) : nValue;
    }

    /**
     * Works on the magnitude and adds the minus sign back at the end.
     */
    public static String fpToString(int nValue) {
        boolean plus = true;
        if (nValue < 0) {
            plus = false;
            nValue = -nValue;
        }
        int integer = nValue >> 16;
        nValue &= FPMASK;
        // The low 16 bits times 10000, shifted right by 16, gives ten-thousandths: 32768 gives
        // 5000, printed as 0.5000.
        nValue *= FACTOR;
        nValue >>= 16;
        StringBuffer sb = new StringBuffer(Integer.toString(nValue));
        // Left-padding keeps small fractions in place: 0.05 is stored as 3276, which yields 499
        // and prints as .0499.
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        sb.insert(0, '.');
        sb.insert(0, Integer.toString(integer));
        if (!plus) {
            sb.insert(0, MINUS);
        }
        return sb.toString();
    }

    /**
     * A null param yields the default; otherwise the trimmed text goes through toFP, not __toFP.
     */
    public static int getParamtoFP(String param, int defstr) {
        return param != null ? toFP(param.trim()) : defstr;
    }

    /**
     * Repeated multiplication for a non-negative top; pow(10, 4) is 10000.
     */
    private static int pow(int bottom, int top) {
        if (top == 0) {
            return 1;
        }
        if (top == 1) {
            return bottom;
        }
        int ret = bottom;
        for (int ii = 1; ii < top; ii++) {
            ret *= bottom;
        }
        return ret;
    }

    public static int toFP(String str) {
        int integer;
        int digit;
        int n;
        int result = 0;
        str = str.toUpperCase();
        int efoot = str.indexOf(69);
        int exp = 0;
        if (efoot != -1) {
            String estr = str.substring(efoot + 1);
            exp = Integer.parseInt(estr.charAt(0) == '+' ? estr.substring(1) : estr);
            str = str.substring(0, efoot);
        }
        boolean plus = true;
        if (str.startsWith(MINUS)) {
            str = str.substring(1);
            plus = false;
        }
        int dpoint = str.indexOf(46);
        if (dpoint != -1) {
            integer = Integer.parseInt(str.substring(0, dpoint));
            String decstr = str.substring(dpoint + 1);
            // Up to four fraction digits are right-padded with zeros into ten-thousandths.
            if (decstr.length() <= 4) {
                StringBuffer sb = new StringBuffer(decstr);
                int ii = 0;
                while (ii < 4 - decstr.length()) {
                    sb.append('0');
                    ii++;
                }
                digit = Integer.parseInt(sb.toString());
            } else if (decstr.length() > 4) {
                digit = Integer.parseInt(decstr.substring(0, 4));
                // Keep a tiny nonzero value from rounding down to zero.
                if (integer == 0 && digit == 0) {
                    // For example, 0.00003 gives digit 1, which becomes (1 << 16) / 10000 = 6; a
                    // nonzero integer part skips this.
                    for (int ii2 = 4; ii2 < decstr.length(); ii2++) {
                        if (decstr.charAt(ii2) != '0') {
                            digit++;
                            break;
                        }
                    }
                }
            } else {
                digit = 0;
            }
        } else {
            integer = Integer.parseInt(str);
            digit = 0;
        }
        n = (digit << 16) / FACTOR;
        n += integer << 16;
        if (!plus) {
            n = -n;
        }
        if (exp == 0) {
            result = n;
        } else {
            int abs = Math.abs(exp);
            int to = FixedMath.intToFP(pow(10, abs));
            if (exp < 0) {
                if (abs <= 4) {
                    result = FixedMath.Div(n, to);
                }
            } else {
                result = abs > 4 ? FixedMath.intToFP(32767) : FixedMath.Mul(n, to);
            }
        }
        return result;
    }
}
