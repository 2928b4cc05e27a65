/*
 * Static certificate helpers: getting the platform's default X509 trust manager, taking a SHA-1
 * fingerprint of a certificate's encoded form, formatting bytes as hex, and turning a
 * certificate's issuer, subject and validity dates into a map keyed by CertificateField. The
 * certificate version of toMap builds its issuer and subject entries from the regex-based
 * toMap(X500Principal).
 */
package jp.selrerex.common.certificate;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class CertificateUtils {

	public static X509TrustManager createDefaultX509TrustManager() {
		return createDefaultX509TrustManager(null);
	}

	static X509TrustManager createDefaultX509TrustManager(KeyStore ks) {
		TrustManagerFactory tmf;
		try {
			tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory use the platform's default trust store. Only the
			// first returned manager is checked, and null comes back when it is not an
			// X509TrustManager or setup fails.
			tmf.init(ks);
			TrustManager tm[] = tmf.getTrustManagers();
			if (tm[0] instanceof X509TrustManager) {
				return (X509TrustManager) tm[0];
			}
		} catch (KeyStoreException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		return null;
	}

	public static byte[] getFingerprint(X509Certificate cert) {
		byte fingerprint[];
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// The digest covers the DER encoding; any failure yields null rather than an
			// exception.
			md.update(cert.getEncoded());
			fingerprint = md.digest();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (CertificateEncodingException e) {
			return null;
		}
		return fingerprint;
	}

	public static byte[] getFingerprint(CertificateIdentity identity) {
		return ((identity == null) || (identity.x509Certificate == null)) ? null
				: getFingerprint(identity.x509Certificate);
	}

	public static String hexify(byte bValue[], boolean upper, String separator) {
		char hexDigits[];
		char lowerHexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char upperHexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		hexDigits = lowerHexDigits;
		if (upper)
			hexDigits = upperHexDigits;
		int sepLen = (separator != null) ? separator.length() : 0;
		StringBuilder sb = new StringBuilder((sepLen + 2) * bValue.length);
		byte bytes[] = bValue;
		int length = bytes.length;
		for (int index = 0; index < length; index++) {
			byte b = bytes[index];
			// Masking with 0xf0 before shifting keeps negative bytes in range: (byte) 0xFF gives
			// 0xF0 >> 4 = 15, which maps to f.
			sb.append(hexDigits[(b & 0xf0) >> 4]);
			sb.append(hexDigits[b & 0xf]);
			if (separator != null)
				sb.append(separator);
		}

		// drop the trailing separator
		int sb_len = sb.length();
		// For bytes 0x0A and 0xFF with separator ":" and upper true, the builder holds 0A:FF: and
		// removing the last separator leaves 0A:FF; with no separator, or no bytes, nothing is
		// removed.
		if (sb_len > sepLen)
			sb.delete(sb_len - sepLen, sb_len);
		return sb.toString();
	}

	public static Map toMap(X509Certificate cert) {

		Map map = new HashMap();
		X500Principal principal = cert.getIssuerX500Principal();
		if (principal != null) {
			map.put(CertificateField.IssuerDN, principal.getName());
			Map issuer_map = toMap(principal);
			// Attributes missing from the DN are stored as null values.
			map.put(CertificateField.IssuerCN, issuer_map.get("CN"));
			map.put(CertificateField.IssuerO, issuer_map.get("O"));
			map.put(CertificateField.IssuerOU, issuer_map.get("OU"));
		}
		
		principal = cert.getSubjectX500Principal();
		if (principal != null) {
			map.put(CertificateField.SubjectDN, principal.getName());
			Map subject_map = toMap(principal);
			map.put(CertificateField.SubjectCN, subject_map.get("CN"));
			map.put(CertificateField.SubjectO, subject_map.get("O"));
			map.put(CertificateField.SubjectOU, subject_map.get("OU"));
		}
		
		map.put(CertificateField.NotBefore, cert.getNotBefore());
		map.put(CertificateField.NotAfter, cert.getNotAfter());
		
		return map;
	}

	public static Map toMap(X500Principal dn) {
		String dn_content = dn.getName();
		// Each match is one attribute=value pair of the RFC 2253 name; escaped characters such as
		// \, stay inside the value with their backslash, and keys are trimmed and upper-cased.
		Pattern p = Pattern.compile("([^=,]*[^=,\\\\])=((?:[^=,\\\\]|\\\\.)*)");
		Matcher m = p.matcher(dn_content);
		Map map = new HashMap();
		while (m.find()) {
			String key = m.group(1).trim().toUpperCase();
			String value = m.group(2).trim();
			if (value != null) {
				// A repeated key keeps its last value, so CN=Foo,OU=Dev,OU=Ops maps OU to Ops.
				map.put(key, value);
			}
		}
		return map;
		
	}
}
