/*
 * Gathers memory figures from ActivityManager, Runtime, Debug and /proc/meminfo, converts byte
 * counts to KB, MB or GB using powers of 1024, and formats them with DecimalFormat. Most methods
 * are independent static helpers; logMemory combines them into a set of log lines, including a
 * 30-character usage bar. It keeps two static floats holding the previous call's usage, so each
 * log shows the change since the last call; callers share these fields with no synchronization.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * メモリ関係のユーティリティクラス
 */
public class SystemMemoryUtil {
	/** 単位指定 バイト */
	public static final int UNITTYPE_BYTE = 0;
	/** 単位指定 KB */
	public static final int UNITTYPE_KB = 1;
	/** 単位指定 MB */
	public static final int UNITTYPE_MB = 2;
	/** 単位指定 GB */
	public static final int UNITTYPE_GB = 3;

	/**
	 * Binary units: 1 MB is 1,048,576 bytes and 1 GB is 1,073,741,824 bytes.
	 */
	private static final long UNITVALUE_KB = 1024L;
	private static final long UNITVALUE_MB = UNITVALUE_KB * UNITVALUE_KB;
	private static final long UNITVALUE_GB = UNITVALUE_MB * UNITVALUE_KB;

	private static final String TAG = "SystemMemoryUtil";

	/**
	 * Both start at 0, so the first logMemory call reports the whole current value as its change.
	 */
	private static float mMiParOld = 0;
	private static float mMiAvailOld = 0;

	/** バイト → GB */
	public static long calcGB(long byteSize) {
		// Integer division truncates: 1,610,612,736 bytes gives 1 here, while calcGBf gives 1.5.
		return byteSize / UNITVALUE_GB;
	}

	/** バイト → GB */
	public static double calcGBf(long byteSize) {
		return byteSize / (double) UNITVALUE_GB;
	}

	/** バイト → KB */
	public static long calcKB(long byteSize) {
		return byteSize / UNITVALUE_KB;
	}

	/** バイト → KB */
	public static double calcKBf(long byteSize) {
		return byteSize / (double) UNITVALUE_KB;
	}

	/** バイト → MB */
	public static long calcMB(long byteSize) {
		return byteSize / UNITVALUE_MB;
	}

	/** バイト → MB */
	public static double calcMBf(long byteSize) {
		return byteSize / (double) UNITVALUE_MB;
	}

	/**
	 * Builds "#", "#,###" or "#.##". Grouping takes precedence, so asking for both grouping and
	 * decimals yields a whole-number pattern. For example, 1.5 formats as "2" under
	 * DecimalFormat's default half-even rounding, and 2560 formats as "2,560".
	 */
	private static DecimalFormat createDecimalFormat(boolean groupingUsed,
			boolean decimalFormat) {
		StringBuffer buf = new StringBuffer();

		buf.append("#");

		if (groupingUsed) {
			buf.append(",###");
		} else if (decimalFormat) {
			buf.append(".##");
		}

		return new DecimalFormat(buf.toString());
	}

	/**
	 * Scans from pos toward the end of the line for the first digit, reads the run of digits and
	 * treats it as kilobytes. The bytes become a String through the hibyte-0 constructor, which
	 * maps each byte to the char of the same value. The product is taken as a long, so "MemTotal:
	 * 2048000 kB" yields 2,048,000 × 1024 = 2,097,152,000 bytes. Returns 0 when no digit appears
	 * before the newline or the buffer end.
	 */
	private static long extractMemValue(byte[] buffer, int pos) {
		// -- 数字開始位置
		while (pos < buffer.length && buffer[pos] != '\n') {
			if (buffer[pos] >= '0' && buffer[pos] <= '9') {

				// -- 数字終了位置
				int end = pos + 1;
				while (end < buffer.length && buffer[end] >= '0'
						&& buffer[end] <= '9') {
					end++;
				}

				// -- 数字文字列取得
				String str = new String(buffer, 0, pos, end - pos);

				// -- 数字変換
				// -- 単位はkB
				int memKB = Integer.parseInt(str);

				// -- バイトに変換
				long memValue = memKB * UNITVALUE_KB;

				return memValue;
			}
			pos++;
		}

		return 0;
	}

	/**
	 * 利用可能メモリを取得する。
	 * 
	 * @param activity
	 *            ActivityManager を取得するための Activity
	 * @return 利用可能メモリ
	 */
	public static long getAvailMemory(Activity activity) {
		ActivityManager.MemoryInfo mi = getMemoryInfo(activity);
		return mi.availMem;
	}

	/**
	 * 空きJava ヒープ量を取得する。
	 * 
	 * @return 空きJava ヒープ量
	 */
	public static long getJavaHeapFree() {
		return Runtime.getRuntime().freeMemory();
	}

	/**
	 * JavaVM が利用可能な最大メモリ量を取得する。 これを超えるとOutOfMemoryError が発生する可能性がある。
	 * 
	 * @return 利用可能最大メモリ量
	 */
	public static long getJavaHeapMax() {
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * JavaVMが利用可能なメモリ総量を取得する。
	 * 
	 * @return Javaヒープメモリ総量
	 */
	public static long getJavaHeapTotal() {
		return Runtime.getRuntime().totalMemory();
	}

	/**
	 * Reads at most the first 1024 bytes of /proc/meminfo in a single read, so the MemTotal line
	 * must fall within them; a FileNotFoundException or IOException leaves the result at 0.
	 */
	private static long getMemTotal() {
		long memory = 0;

		byte[] buffer = new byte[1024];

		try {
			// -- メモリ情報ファイルから読み込み
			FileInputStream in = new FileInputStream("/proc/meminfo");
			int len = in.read(buffer);
			in.close();

			// -- 読み込みサイズ
			int count = buffer.length;

			int pos = 0;
			// Each pass tests the start of one line and then skips past its newline; the loop
			// stops at the end of the bytes read, or as soon as a non-zero total is found.
			while (pos < len && memory == 0) {
				if (matchText(buffer, pos, "MemTotal")) {
					// -- メモリ容量取得
					int index = pos + "MemTotal".length();
					memory = extractMemValue(buffer, index);
				}

				// -- 改行まで読み飛ばし
				while (pos < count && buffer[pos] != '\n') {
					pos++;
				}

				pos++;
			}

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return memory;
	}

	/**
	 * メモリ情報を取得する。
	 * 
	 * @param activity
	 *            ActivityManager を取得するための Activity
	 * @return メモリ情報
	 */
	public static ActivityManager.MemoryInfo getMemoryInfo(Activity activity) {
		// A new MemoryInfo is filled on each call, so getAvailMemory, getThresholdMemory and
		// isLowMemory each take their own snapshot.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);
		return mi;
	}

	public static String getMemoryInfoa() {
		// 小数点 下1桁表示
		StringBuffer buf = new StringBuffer();
		DecimalFormat memDf = new DecimalFormat("#,###KB");
		DecimalFormat memDfP = new DecimalFormat("##.#");

		long memKB1 = Runtime.getRuntime().freeMemory() / 1024;
		long memKB2 = Runtime.getRuntime().totalMemory() / 1024;
		long memKB3 = Runtime.getRuntime().maxMemory() / 1024;
		// Used heap is total minus free; e.g. a total of 8,192 KB with 2,048 KB free gives 6,144
		// KB, shown as "6,144KB (75%)".
		long leakKB = memKB2 - memKB1;
		
		buf.append("Java メモリ情報 : ");
		buf.append("合計=").append(memDf.format(memKB2)).append("、");
		buf.append("使用量=").append(memDf.format(leakKB)).append(" (").append(memDfP.format(leakKB*100/(double)memKB2)).append("%)").append("、");
		buf.append("使用可能最大=").append(memDf.format(memKB3));

		return buf.toString();
	}

	/**
	 * ネイティブ空きヒープ量を取得する。
	 * 
	 * @return ネイティブ空きヒープ量
	 */
	public static long getNativeFreeSize() {
		return Debug.getNativeHeapFreeSize();
	}

	/**
	 * ネイティブヒープ総量を取得する。
	 * 
	 * @return ネイティブヒープ総量
	 */
	public static long getNativeTotalSize() {
		return Debug.getNativeHeapSize();
	}

	/**
	 * ネイティブ割当済みヒープ量を取得する。
	 * 
	 * @return ネイティブ割当済みヒープ量
	 */
	public static long getNativeUsedSize() {
		return Debug.getNativeHeapAllocatedSize();
	}

	/**
	 * 利用可能メモリ量が、isLowMemory() が有効になる閾値を取得する。
	 * 
	 * @param activity
	 *            ActivityManager を取得するための Activity
	 * @return 低メモリ状態の閾値
	 */
	public static long getThresholdMemory(Activity activity) {
		ActivityManager.MemoryInfo mi = getMemoryInfo(activity);
		return mi.threshold;
	}

	/**
	 * システム全体のメモリ容量を取得する。
	 * 
	 * @return システム全体のメモリ容量
	 */
	public static long getTotalMemory() {
		return getMemTotal();
	}

	/**
	 * 低メモリ時を判定する。
	 * 
	 * @param activity
	 *            ActivityManager を取得するための Activity
	 * @return true:低メモリ状態、false:それ以外
	 */
	public static boolean isLowMemory(Activity activity) {
		ActivityManager.MemoryInfo mi = getMemoryInfo(activity);
		return mi.lowMemory;
	}

	public static void logMemory(Activity activity) {
        Log.v(TAG, "----------------------------------------------------------");
		StringBuffer buf;
		// The total comes from /proc/meminfo and the available figure from ActivityManager, so
		// used memory is a difference between values from two sources.
		long memTotal = getTotalMemory();
		long memUsed = 0;
		long memAvail = getAvailMemory(activity);
		long memThreshold = getThresholdMemory(activity);

		// -- 利用メモリ判定
		memUsed = memTotal - memAvail;

		// --ネイティブヒープメモリ取得
		long ntAllocate = getNativeUsedSize();
		long ntFree = getNativeFreeSize();
		long ntTotal = getNativeTotalSize();

		// -- Javaヒープメモり取得
		long javaHeapTotalSize = getJavaHeapTotal();
		long javaHeapFreeSize = getJavaHeapFree();
		long javaHeapUsedSize = javaHeapTotalSize - javaHeapFreeSize;
		long javaHeapMaxSize = getJavaHeapMax();
		

		// -- Logへのメモリ
		buf = new StringBuffer();

		// -- メモリ利用割合(*を使って表現)
		final int MEMORY_VISUAL_COUNT = 30;
		final float MEMORY_RATE = 100.0f;

		// -- *数
		int leakMemCount = (int) (MEMORY_VISUAL_COUNT * memUsed / memTotal);

		// The bar is always 30 characters: leakMemCount stars, then spaces. The count multiplies
		// before the long division, so with 1.5 GB used of 2 GB the value 22.5 truncates to 22
		// stars.
		buf.append("[");
		for (int i = 0; i < MEMORY_VISUAL_COUNT; i++) {
			if (leakMemCount > i) {
				buf.append("*");
			} else {
				buf.append(" ");
			}
		}
		buf.append("]");

		// -- メモリ利用割合(1.xx%)
		float mi = (float) memUsed / (float) memTotal * MEMORY_RATE;
		// Change in the usage percentage since the previous call, printed with a sign by %+.2f;
		// mMiParOld is updated just after for the next call.
		float miPar = mi - mMiParOld;
		buf.append(" " + String.format("%.2f", mi) + "%");
		buf.append(" (").append(String.format("%+.2f", miPar) + "%)");
		mMiParOld = mi;

        Log.d(TAG, "meminf    : " + buf.toString());

		// memUsed converted to MB; the delta is then expressed in KB, e.g. 1,500.0 MB now after
		// 1,499.5 MB before gives +512 KB.
		float miAvail = memUsed/1024f/1024f;
		float miAvailKB = miAvail*1024f;
		float miAvailParKB = miAvailKB - (mMiAvailOld*1024f);
		mMiAvailOld = miAvail;
		
		String strMemThreshold = String.format("%.2f", memThreshold/1024f/1024f);
		String strMemAvail = String.format("%.2f", (memAvail/1024f/1024f));

        Log.d(TAG, "SystemMem : "
				+ String.format("%.2f[MB]", (memTotal / 1024f / 1024f)));
        Log.d(TAG, "UseMem    : " + String.format("%.2f[MB] (%+.2f[KB])", (miAvail), miAvailParKB));
        Log.d(TAG, "availMem  : "
                + strMemAvail + "[MB]");
        // isLowMemory queries ActivityManager again, so this flag can come from a later snapshot
        // than the threshold shown beside it.
        Log.d(TAG, "threshold : " + strMemThreshold + "[MB] (low:" + isLowMemory(activity) + ")");

        // toSizeStringKB with its defaults uses the grouping pattern, so these values are whole
        // kilobytes, e.g. 2,621,440 bytes logs "2,560 KB".
        Log.i(TAG, "JavaTotal : " + toSizeStringKB(javaHeapTotalSize) +" KB");
        Log.i(TAG, "JavaUsed  : " + toSizeStringKB(javaHeapUsedSize) +" KB");
        Log.i(TAG, "JavaFree  : " + toSizeStringKB(javaHeapFreeSize) +" KB");
        Log.i(TAG, "JavaMax   : " + toSizeStringMB(javaHeapMaxSize) +" MB");
        Log.w(TAG, "ntvTotal  : " + toSizeStringKB(ntTotal) + " KB");
        Log.w(TAG, "ntvUsed   : " + toSizeStringKB(ntAllocate) + " KB");
        Log.w(TAG, "ntvFree   : " + toSizeStringKB(ntFree) + " KB");

        Log.i(TAG, getMemoryInfoa());
	}

	/**
	 * Compares bytes against the string's chars one by one, so only ASCII text can match. It also
	 * requires pos + len to be strictly below the buffer length, so a name that ends exactly at
	 * the buffer's end does not match.
	 */
	private static boolean matchText(byte[] buffer, int pos, String str) {
		boolean match = false;

		int len = str.length();
		if (pos + len < buffer.length) {
			match = true;

			for (int i = 0; i < len; i++) {
				if (buffer[pos + i] != str.charAt(i)) {
					match = false;
					break;
				}
			}
		}
		return match;
	}

	/**
	 * バイトサイズを文字列に変換する。（自動単位変換）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringAutoUnit(long byteSize) {
		// Picks the largest unit the size reaches; the GB, MB and KB branches use the grouping
		// pattern and round to whole units, e.g. 1,610,612,736 bytes gives "2GB".
		if (byteSize >= UNITVALUE_GB) {
			return toSizeStringGB(byteSize) + "GB";
		}

		if (byteSize >= UNITVALUE_MB) {
			return toSizeStringMB(byteSize) + "MB";
		}

		if (byteSize >= UNITVALUE_KB) {
			return toSizeStringKB(byteSize) + "KB";
		}

		return toSizeStringByte(byteSize) + "Byte";
	}

	/**
	 * バイトサイズを文字列に変換する。（自動単位変換）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringAutoUnit2(long byteSize) {
		// Uses one unit below the range: sizes of 1 GB or more are shown in MB, 1 MB or more in
		// KB, and anything smaller in bytes, e.g. 3,221,225,472 bytes gives "3,072MB".
		if (byteSize >= UNITVALUE_GB) {
			return toSizeStringMB(byteSize) + "MB";
		} else if (byteSize >= UNITVALUE_MB) {
			return toSizeStringKB(byteSize) + "KB";
		} else {
			return toSizeStringByte(byteSize) + "Byte";
		}
	}

	/**
	 * バイトのデータを文字列に変換する。(句切り付き）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringByte(long byteSize) {
		// Grouped with no decimals, e.g. 1234567 gives "1,234,567".
		return toSizeStringByte(byteSize, true, false);
	}

	/**
	 * バイトのデータを文字列に変換する。
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @param groupingUsed
	 *            true:句切り利用、false:句切り未利用
	 * @param decimalFormat
	 *            true:小数点利用、false:小数点未利用
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringByte(long byteSize, boolean groupingUsed,
			boolean decimalFormat) {
		DecimalFormat format = createDecimalFormat(groupingUsed, decimalFormat);
		return format.format(byteSize);
	}

	/**
	 * GBを文字列に変換する。（句切り、小数点付き）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringGB(long byteSize) {
		// Both flags true selects the grouping pattern, so the result has no fractional digits
		// even though decimalFormat is set.
		return toSizeStringGB(byteSize, true, true);
	}

	/**
	 * GBを文字列に変換する。
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @param groupingUsed
	 *            true:句切り利用、false:句切り未利用
	 * @param decimalFormat
	 *            true:小数点利用、false:小数点未利用
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringGB(long byteSize, boolean groupingUsed,
			boolean decimalFormat) {
		DecimalFormat format = createDecimalFormat(groupingUsed, decimalFormat);
		// Formats the fractional GB value, so DecimalFormat rounds it rather than truncating it as
		// calcGB does.
		return format.format(calcGBf(byteSize));
	}

	/**
	 * KBを文字列に変換する。（句切り、小数点付き）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringKB(long byteSize) {
		return toSizeStringKB(byteSize, true, true);
	}

	/**
	 * KBを文字列に変換する。
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @param groupingUsed
	 *            true:句切り利用、false:句切り未利用
	 * @param decimalFormat
	 *            true:小数点利用、false:小数点未利用
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringKB(long byteSize, boolean groupingUsed,
			boolean decimalFormat) {
		DecimalFormat format = createDecimalFormat(groupingUsed, decimalFormat);
		return format.format(calcKBf(byteSize));
	}

	/**
	 * MBを文字列に変換する。（句切り、小数点付き）
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringMB(long byteSize) {
		return toSizeStringMB(byteSize, true, true);
	}

	/**
	 * MBを文字列に変換する。
	 * 
	 * @param byteSize
	 *            データサイズ(バイト)
	 * @param groupingUsed
	 *            true:句切り利用、false:句切り未利用
	 * @param decimalFormat
	 *            true:小数点利用、false:小数点未利用
	 * @return データサイズのフォーマッティングされた文字列
	 */
	public static String toSizeStringMB(long byteSize, boolean groupingUsed,
			boolean decimalFormat) {
		DecimalFormat format = createDecimalFormat(groupingUsed, decimalFormat);
		return format.format(calcMBf(byteSize));
	}
}
