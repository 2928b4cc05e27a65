/*
 * Stores PIN-related credentials and settings in SharedPreferences. The static getters and setters
 * encrypt values with AES under a key from getKey and store them Base64-encoded under fixed
 * preference names. Reads return an empty string when reading or decrypting fails. Instance fields
 * hold PIN settings. savePincode merges them with the stored values, writes them back and sets
 * global flags on the application object, or removes the stored settings when PIN use is off. The
 * key depends on the package's first install time, so stored values only decrypt under a key built
 * from the same time.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * PIN.
 */
public class PincodeUtil {
    /** ロギング用タグ. */
    private static final String TAG = "PincodeUtli";
    /** 新規PIN設定を示す値. */
    public static final String NEWSETTING = "NEWSETTING";
    /** 鍵長(バイト). */
    private static final int KEY_LENGTH_BYTES = 16;

    /** PIN. */
    private boolean mIsPincode;
    /** PIN桁数. */
    private int mPincodeMaxLen;
    /** アプリロック設定. */
    private int mPincodeAppliLock;
    /** 簡単ログイン更新有無. */
    private int mPincodeSimpleLogin;
    /** 指紋認証設定. */
    private int mPincodeTouchID;
    /** 指紋認証現在失敗回数. */
    private int mPincodeTouchIDRetry;
    /** ログアウト回数. */
    private int mPincodeLogoutMax;

    /**
     * encrypt.
     * @param context コンテキスト
     * @param input 暗号かする文字列
     * @return String 暗号化文字列
     */
    public static String encrypt(Context context, String input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes here and new String in decrypt both use the platform default charset, so the
        // round trip relies on both running with the same default.
        byte[] inputByte = input.getBytes();
        Key key = getKey(context);
        // The "AES" transformation leaves mode and padding to the provider's defaults; decrypt
        // uses the same string, so both sides agree.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String str = Base64.encodeToString(
                cipher.doFinal(inputByte),
                Base64.DEFAULT
        );
        return str;
    }
    /**
     * decrypt.
     * @param context コンテキスト
     * @param output 暗号化文字列
     * @return String 複合化文字列
     */
    public static String decrypt(Context context, String output) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = getKey(context);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Decodes with the same Base64 flag used by encrypt; malformed input raises an exception,
        // which every caller in this class catches.
        byte[] bi = Base64.decode(output, Base64.DEFAULT);
        return new String(cipher.doFinal(bi));
    }
    /**
     * getKey.
     * @param context コンテキスト
     * @return Key 鍵
     */
    public static Key getKey(Context context) {
        // Below Gingerbread, or when reading package info fails, only this base text forms the
        // key.
        String key = "selrerex";
        StringBuilder sb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Date date = new Date(packageInfo.firstInstallTime);
                // The pattern in GMT gives eight digits (month, day, hour, minute) of the first
                // install time, appended to the base text.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmm");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                sb = new StringBuilder(key).append(dateFormat.format(date));
                key = sb.toString();
            } catch (Exception e) {
                Log.d(TAG, "getKey Error:" + e);
            }
        }
        // The bytes are cut to 16 or padded with zero bytes up to 16; for example, a 10-byte text
        // gets six trailing zero bytes.
        byte[] keyBytes = key.getBytes();
        // 16バイトに切り詰め、不足分は0で埋める
        byte[] b = new byte[KEY_LENGTH_BYTES];
        int len = keyBytes.length;
        if (keyBytes.length > b.length) {
            len = b.length;
        }
        // len is the smaller of the text length and 16, so the copy never overruns b.
        System.arraycopy(keyBytes, 0, b, 0, len);
        // A 16-byte key gives AES-128.
        Key keySpec = new SecretKeySpec(b, "AES");
        return keySpec;
    }

    /**
     * getPincode.
     * @param settings SharePref
     * @param context コンテキスト
     * @return String Pin文字列
     */
    public static String getPincode(SharedPreferences settings, Context context) {
        String output = "";
        try {
            // Any failure, including decryption under a key built from a different install time,
            // is logged and leaves output as "".
            output = decrypt(context, settings.getString("PINCODE", ""));
        } catch (Exception e) {
            Log.d(TAG, "pincode decrypt Error:" + e);
        }
        return output;
    }

    /**
     * setPincode.
     * @param settings SharePref
     * @param input Pin文字列
     * @param context コンテキスト
     */
    public static void setPincode(SharedPreferences settings, String input, Context context) {
        try {
            SharedPreferences.Editor sp_editor = settings.edit();
            // If encrypt throws, putString and commit are skipped, so the stored value stays as it
            // was.
            sp_editor.putString("PINCODE", encrypt(context, input));
            sp_editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * getAuthKey.
     * @param settings SharePref
     * @param context コンテキスト
     * @return String authKey文字列
     */
    public static String getAuthKey(SharedPreferences settings, Context context) {
        // Same pattern as getPincode, reading the PINCODE_AUTHKEY entry.
        String output = "";
        try {
            output = decrypt(context, settings.getString("PINCODE_AUTHKEY", ""));
        } catch (Exception e) {
            Log.d(TAG, "authKey decrypt Error:" + e);
        }
        return output;
    }

    /**
     * setAuthKey.
     * @param settings SharePref
     * @param input authKey文字列
     * @param context コンテキスト
     */
    public static void setAuthKey(SharedPreferences settings, String input, Context context) {
        // Same pattern as setPincode, writing the PINCODE_AUTHKEY entry.
        try {
            SharedPreferences.Editor sp_editor = settings.edit();
            sp_editor.putString("PINCODE_AUTHKEY", encrypt(context, input));
            sp_editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "authKey encrypt Error:" + e);
        }
    }

    /**
     * getUserId.
     * @param settings SharePref
     * @param context コンテキスト
     * @return String userid文字列
     */
    public static String getUserId(SharedPreferences settings, Context context) {
        // Same pattern as getPincode, reading the PINCODE_USERID entry.
        String output = "";
        try {
            output = decrypt(context, settings.getString("PINCODE_USERID", ""));
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }
        return output;
    }

    /**
     * setUserId.
     * @param settings SharePref
     * @param input userid文字列
     * @param context コンテキスト
     */
    public static void setUserId(SharedPreferences settings, String input, Context context) {
        try {
            SharedPreferences.Editor sp_editor = settings.edit();
            sp_editor.putString("PINCODE_USERID", encrypt(context, input));
            sp_editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "userid encrypt Error:" + e);
        }
    }

    /**
     * getPassword.
     * @param settings SharePref
     * @param context コンテキスト
     * @return String password文字列
     */
    public static String getPassword(SharedPreferences settings, Context context) {
        // Same pattern as getPincode, reading the PINCODE_PASSWORD entry.
        String output = "";
        try {
            output = decrypt(context, settings.getString("PINCODE_PASSWORD", ""));
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }
        return output;
    }

    /**
     * setPassword.
     * @param settings SharePref
     * @param input password文字列
     * @param context コンテキスト
     */
    public static void setPassword(SharedPreferences settings, String input, Context context) {
        try {
            SharedPreferences.Editor sp_editor = settings.edit();
            sp_editor.putString("PINCODE_PASSWORD", encrypt(context, input));
            sp_editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "password encrypt Error:" + e);
        }
    }

    /**
     * savePincodeMaxLen.
     * @param settings SharePref
     * @param maxLen PIN桁数
     */
    public static void savePincodeMaxLen(SharedPreferences settings, int maxLen) {
        // Stored as a plain int, not encrypted. savePincode reads this value back as the
        // previously set length.
        SharedPreferences.Editor sp_editor = settings.edit();
        sp_editor.putInt("PincodeSize", maxLen);
        sp_editor.commit();
    }

    /**
     * resetPincode.
     * @param settings SharePref
     */
    public static void resetPincode(SharedPreferences settings) {
        // Only the stored simple-login value is cleared; the instance method of the same name
        // changes only the field.
        SharedPreferences.Editor sp_editor = settings.edit();
        sp_editor.putInt("PincodeSimpleLogin", 0);
        sp_editor.commit();
    }

    /**
     * savePincode.
     * @param settings SharePref
     * @param application Applicationクラス
     */
    public void savePincode(SharedPreferences settings, SelrerexApplication application) {
        SharedPreferences.Editor sp_editor;
        // With PIN on, stored settings are merged into the fields and then written. With PIN off,
        // the six settings entries are removed, and the encrypted credential entries stay as they
        // are.
        if (isPincode()) {
            sp_editor = settings.edit();
            // 指紋認証現在失敗回数
            sp_editor.putInt("PincodeTouchIDRetry", mPincodeTouchIDRetry);
            // Pinコードログアウト回数
            sp_editor.putInt("PincodeLogoutMax", mPincodeLogoutMax);
            // Pinコードアクセス失敗回数リセット
            application.setGlobalObject("PincodeErrorCount", "0");
            // PIN設定が設定から解除されていないか.
            int beforSettingLen = settings.getInt("PincodeSize", 0);
            // A stored length of 0, which is also the value when the entry is absent, counts as a
            // new PIN setup, so the application is flagged with NEWSETTING instead of merging.
            if (beforSettingLen != 0) {
                // A changed length is parked as a string under NewPincodeLen, and the field
                // reverts to the stored one; for example, stored 4 and field 6 write "6" there
                // while PincodeSize stays 4. The caller's object sees 4 afterwards.
                if (beforSettingLen != mPincodeMaxLen) {
                    // Pinコード桁数変更時、新しい桁数を保存し、既存の桁数を維持する
                    sp_editor.putString("NewPincodeLen", Integer.toString(mPincodeMaxLen));
                    mPincodeMaxLen = beforSettingLen;
                }
                // BackGround時アプリロック
                int sAppliLock = settings.getInt("PincodeAppliLock", 0);
                // 現在値が1で保存値が2の場合は保存値を採用する.
                if (mPincodeAppliLock == 1 && sAppliLock == 2) {
                    // Only this exact pair is replaced; for example, current 2 with stored 1 keeps
                    // 2. The field itself is changed, so getters reflect the merged value.
                    mPincodeAppliLock = sAppliLock;
                }
                // 簡単ログイン
                int sSimpleLogin = settings.getInt("PincodeSimpleLogin", 0);
                // 現在値が2で保存値が3の場合は保存値を採用する.
                if (mPincodeSimpleLogin == 2 && sSimpleLogin == 3) {
                    // Like the lock merge, only current 2 with stored 3 takes the stored value;
                    // any other pair keeps the field.
                    mPincodeSimpleLogin = sSimpleLogin;
                }
                // 指紋認証
                int sTouchID = settings.getInt("PincodeTouchID", 0);
                // 現在値が2で保存値が3の場合は保存値を採用する.
                if (mPincodeTouchID == 2 && sTouchID == 3) {
                    // Same rule for the fingerprint setting, also changing the field.
                    mPincodeTouchID = sTouchID;
                }
            } else {
                // 新しくPIN設定時表示設定する.
                application.setGlobalObject("PincodeNewSetting", NEWSETTING);
            }
            // BackGround時アプリロック
            sp_editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            // 簡単ログイン
            sp_editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            // 指紋認証
            sp_editor.putInt("PincodeTouchID", mPincodeTouchID);
            // Pin桁数
            sp_editor.putInt("PincodeSize", mPincodeMaxLen);
            // The retry and logout counts put earlier are committed in both the new-setup and the
            // merge cases, together with the four values above.
            sp_editor.commit();
        } else {
            // Pincode設定廃止時はSharedPrefenceデータ破棄
            sp_editor = settings.edit();
            sp_editor.remove("PincodeAppliLock");
            sp_editor.remove("PincodeSimpleLogin");
            sp_editor.remove("PincodeTouchID");
            sp_editor.remove("PincodeTouchIDRetry");
            sp_editor.remove("PincodeSize");
            sp_editor.remove("PincodeLogoutMax");
            // A single commit applies all six removals.
            sp_editor.commit();
        }
    }

    /**
     * isPincode.
     * @return boolean PIN設定か
     */
    public boolean isPincode() {
        return mIsPincode;
    }

    /**
     * setIsPincode.
     * @param mIsPincode PIN設定か
     */
    public void setIsPincode(boolean mIsPincode) {
        this.mIsPincode = mIsPincode;
    }

    /**
     * getPincodeMaxLen.
     * @return int PIN桁数
     */
    public int getPincodeMaxLen() {
        return mPincodeMaxLen;
    }

    /**
     * setPincodeMaxLen.
     * @param mPincodeMaxLen PIN桁数
     */
    public void setPincodeMaxLen(int mPincodeMaxLen) {
        this.mPincodeMaxLen = mPincodeMaxLen;
    }

    /**
     * getPincodeAppliLock.
     * @return int アプリロック設定
     */
    public int getPincodeAppliLock() {
        return mPincodeAppliLock;
    }

    /**
     * setPincodeAppliLock.
     * @param mPincodeAppliLock アプリロック設定
     */
    public void setPincodeAppliLock(int mPincodeAppliLock) {
        this.mPincodeAppliLock = mPincodeAppliLock;
    }

    /**
     * getPincodeSimpleLogin.
     * @return int 簡単ログイン更新有無
     */
    public int getPincodeSimpleLogin() {
        return mPincodeSimpleLogin;
    }

    /**
     * resetPincode.
     */
    public void resetPincode() {
        // Only the field changes; it is persisted when savePincode runs with PIN on.
        mPincodeSimpleLogin = 0;
    }

    /**
     * setPincodeSimpleLogin.
     * @param mPincodeSimpleLogin 簡単ログイン更新有無
     */
    public void setPincodeSimpleLogin(int mPincodeSimpleLogin) {
        this.mPincodeSimpleLogin = mPincodeSimpleLogin;
    }

    /**
     * getPincodeTouchID.
     * @return int 指紋認証
     */
    public int getPincodeTouchID() {
        return mPincodeTouchID;
    }

    /**
     * setPincodeTouchID.
     * @param mPincodeTouchID 指紋認証
     */
    public void setPincodeTouchID(int mPincodeTouchID) {
        this.mPincodeTouchID = mPincodeTouchID;
    }

    /**
     * getPincodeTouchIDRetry.
     * @return int 指紋認証現在失敗回数
     */
    public int getPincodeTouchIDRetry() {
        return mPincodeTouchIDRetry;
    }

    /**
     * setPincodeTouchIDRetry.
     * @param mPincodeTouchIDRetry 指紋認証現在失敗回数
     */
    public void setPincodeTouchIDRetry(int mPincodeTouchIDRetry) {
        this.mPincodeTouchIDRetry = mPincodeTouchIDRetry;
    }

    /**
     * getPincodeLogoutMax.
     * @return int ログアウト回数
     */
    public int getPincodeLogoutMax() {
        return mPincodeLogoutMax;
    }

    /**
     * setPincodeLogoutMax.
     * @param mPincodeLogoutMax ログアウト回数
     */
    public void setPincodeLogoutMax(int mPincodeLogoutMax) {
        this.mPincodeLogoutMax = mPincodeLogoutMax;
    }
}
