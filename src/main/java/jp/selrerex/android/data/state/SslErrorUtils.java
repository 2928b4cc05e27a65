/*
 * Turns Android SslError reports into the app's certificate model and into readable messages.
 * createSSLErrorInfo collects the error types with getErrors, then wraps the certificate either as
 * a CertificateIdentity built from a parsed X509Certificate or, when parsing fails, as an
 * SslCertificateWrapper, and pairs these with the page's host. createErrorMessage builds text from
 * a field map keyed by CertificateField, such as the one toMap produces. logCertificateEqual
 * compares two such maps field by field for debugging.
 */
package jp.selrerex.android.data.state;

import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.ssl.SslCertificateWrapper;
import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateField;
import jp.selrerex.common.certificate.CertificateIdentity;

/**
 * SSL証明書エラー情報ユーティリティ。
 */
public class SslErrorUtils {

	private static final String TAG = SslErrorUtils.class.toString();

	/**
	 * 証明書有効期間を追記します。
	 * @param sb 追記先
	 * @param certMap 証明書
	 * @param format フォーマット
	 */
	private static void addPeriod(StringBuilder sb, Map certMap, String format) {
		// Formats NotBefore and NotAfter with the resource-supplied pattern in the default locale
		// and appends them on a new line as "(start - end)"; both map entries are cast to Date.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		sb.append("\n(");
		sb.append(sdf.format((Date) certMap.get(CertificateField.NotBefore)));
		sb.append(" - ");
		sb.append(sdf.format((Date) certMap.get(CertificateField.NotAfter)));
		sb.append(")");
	}

	/**
	 * SSL証明書の発行先、発行者を追記します。
	 * @param sb 文字列バッファ
	 * @param certMap 証明書
	 */
	private static void addSubjectAndIssuer(StringBuilder sb, Map certMap) {
		// Both DNs get a space after each comma; the block is written when at least one DN exists,
		// and a missing DN leaves its label with nothing after it.
		String subjectDN = dnameSpacing((String) certMap.get(CertificateField.SubjectDN));
		String issuerDN = dnameSpacing((String) certMap.get(CertificateField.IssuerDN));
		if (subjectDN != null || issuerDN != null) {
			sb.append("\n(SubjectDN:");
			if (subjectDN != null) {
				sb.append(subjectDN);
			}
			sb.append("\n IssuerDN:");
			if (issuerDN != null) {
				sb.append(issuerDN);
			}
			sb.append(")");
		}
	}

	/**
	 * システムダイアログ用のエラーメッセージを作成します。
	 * @param r リソース
	 * @param certMap 証明書
	 * @param code エラーコード
	 * @return エラーメッセージ
	 */
	public static String createErrorMessage(Resources r, Map certMap, CertificateErrorType code) {
		String msg = null;
		StringBuilder sb = new StringBuilder();
		// NOT_YET_VALID and EXPIRED have no break, so control falls through; each sets msg only
		// while it is still null, so the first case reached picks the text and all three date
		// cases share the period output written under DATE_INVALID.
		switch (code) {
		case UNTRUSTED:
			//信頼されていない認証局
			sb.append(r.getString(StringIds2.Certificate_ErrorText_Untrusted));
			addSubjectAndIssuer(sb, certMap);
			break;
		case ID_MISMATCH:
			//ドメイン不一致
			sb.append(r.getString(StringIds2.Certificate_ErrorText_IdMismatch));
			// A domain mismatch shows only the subject CN, and only when it is non-empty.
			String subjectCn = (String) certMap.get(CertificateField.SubjectCN);
			if (subjectCn != null && subjectCn.length() > 0) {
				sb.append("\n(CN:");
				sb.append(subjectCn);
				sb.append(")");
			}
			break;
		case NOT_YET_VALID:
			//証明書が有効期限以前
			msg = r.getString(StringIds2.Certificate_ErrorText_NotYetValid);
		case EXPIRED:
			//証明書が有効期限切れ
			if (msg == null) {
				msg = r.getString(StringIds2.Certificate_ErrorText_Expired);
			}
		case DATE_INVALID:
			//証明書の日付が無効
			if (msg == null) {
				msg = r.getString(StringIds2.Certificate_ErrorText_DateInvalid);
			}
			sb.append(msg);
			addPeriod(sb, certMap, r.getString(StringIds2.Certificate_DateFormat));
			break;
		default:
			String errorCode;
			// NOT_EXPECTED, which getErrors adds when no known flag is set, is shown as
			// NOT_SUPPORTED; any other unhandled type shows its enum name.
			if (code == CertificateErrorType.NOT_EXPECTED) {
				errorCode = "NOT_SUPPORTED";
			} else {
				errorCode = code.name();
			}
			//以上以外
			sb.append(r.getString(StringIds2.Certificate_ErrorText_Unknown));
			sb.append("(code=");
			sb.append(errorCode);
			sb.append(")");
			addSubjectAndIssuer(sb, certMap);
		}
		return sb.toString();
	}

	//SslErrorからSSL証明書エラー情報を作成します。
	public static SslCertificateTarget createSSLErrorInfo(SslError error) {
		SslCertificate cert = error.getCertificate();
		X509Certificate x509Cert = getX509Certificate(cert);
		CertificateIdentity ci = null;
		
		EnumSet errors = getErrors(error);
		// java.security.cert.X509Certificate
		// が取得できた場合はこのクラスから証明書情報を取得する。
		if (x509Cert != null) {
			ci = new CertificateIdentity(x509Cert);
		} else {
			ci = new SslCertificateWrapper(cert);
		}
		String hostname;
		// The URL is read only on API 14 and above; on older levels, or when the URL cannot be
		// parsed, the hostname is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			String url = error.getUrl();
			try {
				URL target = new URL(url);
				hostname = target.getHost();
			} catch (MalformedURLException e) {
				hostname = null;
			}
		} else {
			hostname = null;
		}
		return new SslCertificateTarget(hostname, ci, errors);
	}
	
	//DNの区切り文字の後に空白を入れる
	private static String dnameSpacing(String targetString) {
		String retString = null;
		if (targetString != null) {
			// The lookahead adds a space only after commas not already followed by whitespace, so
			// "CN=a,O=b" becomes "CN=a, O=b" while "CN=a, O=b" is left as it is.
			String regex = ",(?=\\S)";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(targetString);
			retString = matcher.replaceAll(", ");
		}
		return retString;
	}

	//obj1とobj2がともにnullもしくは同値であるかを判定します。
	private static boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	//SSL証明書のエラー情報を抽出します。
	public static EnumSet getErrors(SslError error) {
		// Maps each error type to the platform code it is read from; below API 14 the date-invalid
		// and generic-invalid codes are given as literal numbers instead of the named constants.
		Map<CertificateErrorType, Integer> errorsCode = new HashMap<CertificateErrorType, Integer>();
		errorsCode.put(CertificateErrorType.NOT_YET_VALID, SslError.SSL_NOTYETVALID);
		errorsCode.put(CertificateErrorType.EXPIRED, SslError.SSL_EXPIRED);
		errorsCode.put(CertificateErrorType.ID_MISMATCH, SslError.SSL_IDMISMATCH);
		errorsCode.put(CertificateErrorType.UNTRUSTED, SslError.SSL_UNTRUSTED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			errorsCode.put(CertificateErrorType.DATE_INVALID, SslError.SSL_DATE_INVALID);
			errorsCode.put(CertificateErrorType.UNKNOWN, SslError.SSL_INVALID);
		} else {
			errorsCode.put(CertificateErrorType.DATE_INVALID, 4);
			errorsCode.put(CertificateErrorType.UNKNOWN, 5);
		}
		EnumSet<CertificateErrorType> errors = EnumSet.noneOf(CertificateErrorType.class);
		// Every mapped code the SslError reports is added, so one error can yield several types at
		// once, such as EXPIRED together with UNTRUSTED.
		for (Map.Entry<CertificateErrorType, Integer> entry : errorsCode.entrySet()) {
			CertificateErrorType key = entry.getKey();
			int value = entry.getValue();
			if (error.hasError(value)) {
				errors.add(key);
			}
		}
		// Adding NOT_EXPECTED when nothing matched means the returned set is never empty.
		if (errors.size() == 0) {
			errors.add(CertificateErrorType.NOT_EXPECTED);
		}
		return errors;
	}

	//android.net.http.SslCertificateからDER値を取得し、java.security.cert.X509Certificateを取得します。
	public static X509Certificate getX509Certificate(SslCertificate cert) {
		X509Certificate x509Cert = null;
		// The saved bundle holds the DER bytes under the "x509-certificate" key; if they are
		// missing or fail to parse as an X.509 certificate, null is returned and
		// createSSLErrorInfo uses the wrapper instead.
		Bundle bundle = SslCertificate.saveState(cert);
		byte[] bytes = bundle.getByteArray("x509-certificate");
		if (bytes != null) {
			try {
				CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
				Certificate certificate = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
				if (certificate instanceof X509Certificate) {
					x509Cert = (X509Certificate) certificate;
				}
			} catch (CertificateException e) {
				//変換できない場合はnullを返す
			}
		}
		return x509Cert;
	}

	/**
	 * 証明書情報の等価性をデバッグログに出力します。
	 * 
	 * @param clientMap 比較元の証明書のMap
	 * @param serverMap 比較先の証明書のMap
	 */
	public static void logCertificateEqual(Map clientMap, Map serverMap) {
		// Goes through every CertificateField; a missing entry becomes the string "null" on either
		// side, so a field absent from both maps is logged as OK, and any difference goes to the
		// error log.
		EnumSet<CertificateField> fields = EnumSet.allOf(CertificateField.class);
		for (CertificateField f : fields) {
			Object clientValue = clientMap.get(f);
			Object serverValue = serverMap.get(f);
			if (clientValue == null) {
				clientValue = "null";
			}
			if (serverValue == null) {
				serverValue = "null";
			}
			if (equals(clientValue, serverValue)) {
				Log.d(TAG, f.name() + " OK: \"" + clientValue.toString() + "\" eq \"" + serverValue.toString() + "\"");
			} else {
				Log.e(TAG, f.name() + " NG: \"" + clientValue.toString() + "\" ne \"" + serverValue.toString() + "\"");
			}
		}
	}

	/**
	 * Android証明書をMap形式に変換します。
	 * 
	 * @param sslCert Android証明書
	 * 
	 * @see CertificateField
	 */
	public static Map toMap(SslCertificate sslCert) {
		// Issuer entries are written only when an issuer name exists, and the validity dates only
		// inside the subject branch, so a certificate without an issued-to name gives a map with
		// no NotBefore or NotAfter.
		Map map = new HashMap();
		SslCertificate.DName issuerName = sslCert.getIssuedBy();
		if (issuerName != null) {
			// 発行者
			map.put(CertificateField.IssuerDN, issuerName.getDName());
			map.put(CertificateField.IssuerCN, issuerName.getCName());
			map.put(CertificateField.IssuerO, issuerName.getOName());
			map.put(CertificateField.IssuerOU, issuerName.getUName());
		}
		SslCertificate.DName subjectName = sslCert.getIssuedTo();
		if (subjectName != null) {
			// 発行先
			map.put(CertificateField.SubjectDN, subjectName.getDName());
			map.put(CertificateField.SubjectCN, subjectName.getCName());
			map.put(CertificateField.SubjectO, subjectName.getOName());
			map.put(CertificateField.SubjectOU, subjectName.getUName());
			// 有効期限
			map.put(CertificateField.NotBefore, sslCert.getValidNotBeforeDate());
			map.put(CertificateField.NotAfter, sslCert.getValidNotAfterDate());
		}
		return map;
	}
}
