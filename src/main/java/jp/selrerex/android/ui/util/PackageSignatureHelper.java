/*
 * Computes an upper-case, colon-separated hex SHA-1 fingerprint of a package's signing certificate
 * using the PackageManager given at construction. getPackageSignatureFingerprintSHA1 reads the
 * package's signatures and parses the single one as an X.509 certificate. It then digests the
 * certificate's encoded form and formats the digest with byte2HexFormatted.
 */
package jp.selrerex.android.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageSignatureHelper {

    private PackageManager pm = null;

    public PackageSignatureHelper (PackageManager pm) {
        this.pm = pm;
    }
    /**
     * Integer.toHexString sign-extends negative bytes, e.g. (byte)0xAB gives "ffffffab", so only
     * the last two characters are kept. A value under 16 such as 0x0A gives "a" and is padded to
     * "0a". For {0x0A, 0xAB} the result is "0A:AB", and an empty array gives "".
     */
    public static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1)
                h = "0" + h;
            if (l > 2)
                h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1))
                str.append(':');
        }
        return str.toString();
    }

    public String getPackageSignatureFingerprintSHA1(String packageName) {
        String fingerprint = null;

        try {
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] sigs = info.signatures;
            // Only exactly one signature yields a fingerprint; zero or several leave the result
            // null.
            if (sigs.length == 1) {
                byte[] cert = sigs[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory cf = CertificateFactory
                        .getInstance("X509");
                X509Certificate c = (X509Certificate) cf
                        .generateCertificate(input);
                MessageDigest md = MessageDigest.getInstance("SHA1");
                // The digest covers the whole encoded certificate, not just its public key.
                byte[] publicKey = md.digest(c.getEncoded());
                fingerprint = byte2HexFormatted(publicKey);
            }
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package is not found, has other than one signature, or any caught
        // exception was printed.
        return fingerprint;
    }
}
