/*
 * Converts between ints, floats and 16.16 fixed point, and multiplies, divides, and takes roots
 * and trig functions of such values, widening to long or computing in double.
 */
package jp.co.a.a.svg;

// Arithmetic on 16.16 fixed-point values; angles are radians.
public class FixedMath {

    public static int intToFP(int i) {
        return i << 16;
    }

    public static int toInt(int fp) {
        // The arithmetic shift floors, so negative fractions round down: -0.5 (-32768) becomes -1.
        return fp >> 16;
    }

    public static float toFloat(int fp) {
        return fp / 65536f;
    }

    public static int Mul(int a, int b) {
        return (int) (((long) a * b) >> 16);
    }

    public static int Div(int a, int b) {
        return (int) (((long) a << 16) / b);
    }

    public static int Sqrt(int fp) {
        return (int) (Math.sqrt(fp / 65536.0) * 65536);
    }

    public static int Sin(int fp) {
        return (int) (Math.sin(fp / 65536.0) * 65536);
    }

    public static int Cos(int fp) {
        return (int) (Math.cos(fp / 65536.0) * 65536);
    }

    public static int Tan(int fp) {
        return (int) (Math.tan(fp / 65536.0) * 65536);
    }
}
