/*
 * Wraps an X509 certificate and gives it equality and hashing over a fixed set of issuer, subject
 * and validity fields. The constructor keeps the certificate and builds a read-only field map
 * through CertificateUtils.toMap, with empty strings turned into null so that empty and absent
 * values match. equals compares the certificates themselves when both sides hold one, and
 * otherwise compares the map values of the checked fields. hashCode always works from the map.
 */
package jp.selrerex.common.certificate;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

/**
 * 証明書の情報を比較可能な形式で表すクラス.
 * 
 */
public class CertificateIdentity {

    /** このクラスで比較対象となるフィールドの集合. */
    private static final EnumSet CHECKED_FIELDS;

    /**
     * Package-visible, and null when a subclass builds the instance through the protected
     * constructor; equals then falls back to comparing maps.
     */
    X509Certificate x509Certificate;

    /**
     * 各種類の証明書フィールドの集合コレクション.
     */
    protected Map map;

    static {
        // IssuerDN and SubjectDN are left out, so two identities can be equal by map even when
        // those entries differ.
        CHECKED_FIELDS = EnumSet.noneOf(CertificateField.class);
        CHECKED_FIELDS.add(CertificateField.IssuerCN);
        CHECKED_FIELDS.add(CertificateField.IssuerO);
        CHECKED_FIELDS.add(CertificateField.IssuerOU);
        CHECKED_FIELDS.add(CertificateField.SubjectCN);
        CHECKED_FIELDS.add(CertificateField.SubjectO);
        CHECKED_FIELDS.add(CertificateField.SubjectOU);
        CHECKED_FIELDS.add(CertificateField.NotBefore);
        CHECKED_FIELDS.add(CertificateField.NotAfter);
    }

    /**
     * このクラスを初期化する.
     */
    protected CertificateIdentity() {
    }

    /**
     * このクラスを初期化する.
     * 
     * @param x509Certificate 比較対象となる証明書.
     */
    public CertificateIdentity(X509Certificate x509Certificate) {
        this.x509Certificate = x509Certificate;
        this.map = toMap(x509Certificate);
    }

    /**
     * mapの文字列値から空文字列を削除する.
     * 
     * @param map 対象とするmap.
     */
    protected static void deleteEmptyString(Map map) {
        // 全てのCertificateField要素について, 値(value)が空の文字列の場合, 値を破棄する.
        for (CertificateField field : EnumSet.allOf(CertificateField.class)) {
            // Every CertificateField is visited, not only the checked ones; a missing key and a
            // null value both read as null here.
            Object value = map.get(field);
            if (value instanceof String) {
                String stringValue = (String) value;
                if (stringValue.length() == 0) {
                    // Storing null instead of removing the key still makes a later get return
                    // null, so equals(Object, Object) treats "" and an absent value alike.
                    map.put(field, null);
                }
            }
        }
    }

    /**
     * オブジェクトの比較を行う.
     * 
     * @param o1 比較対象の値.
     * @param o2 比較対象の値.
     * @return オブジェクトが等しければtrue.
     */
    private static boolean equals(Object o1, Object o2) {
        return (o1 == null ? o2 == null : o1.equals(o2));
    }

    /**
     * 2つの集合が等しいかを比較する.
     *
     * @param map1 比較対象の集合.
     * @param map2 比較対象の集合.
     *
     * @return 集合が等しい場合はtrue.
     */
    private static boolean equals(Map map1, Map map2) {
        // 比較対象のフィールドについて値を比較する.
        boolean result = true;
        // The loop does not stop at the first mismatch; result only ever changes from true to
        // false.
        for (CertificateField field : (Iterable<CertificateField>) CertificateIdentity.CHECKED_FIELDS) {
            if (!equals(map1.get(field), map2.get(field))) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 証明書から変換したmapから空文字列を削除する.
     * 
     * @param certificate 対象となる証明書.
     * 
     * @return 変換、削除後のmap.
     */
    protected static Map toMap(X509Certificate certificate) {
        Map result = CertificateUtils.toMap(certificate);
        // Empty strings must be cleared before wrapping, because put on the unmodifiable view
        // would throw UnsupportedOperationException.
        deleteEmptyString(result);
        return Collections.unmodifiableMap(result);
    }

    /**
     * このクラスを比較する.
     * 双方のx509Certificateフィールドがnullでない場合は, x509Certificateフィールドを比較する.
     * それ以外の場合は, 比較対象のフィールドの値が等しい場合に同一とみなすものとする.
     * 
     * @param obj 比較対象.
     * @return フィールドの値が等しい場合はtrueを返す.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof CertificateIdentity) {
            CertificateIdentity identity = (CertificateIdentity) obj;
            X509Certificate cert = identity.x509Certificate;
            // The certificates are compared only when both sides carry one; if either is null, the
            // checked map fields decide.
            if (this.x509Certificate != null && cert != null) {
                result = this.x509Certificate.equals(cert);
            } else {
                result = equals(this.map, identity.map);
            }
        }
        return result;

    }

    /**
     * 証明書フィールドの情報を取得する.
     * 
     * @return 証明書のフィールドが連想配列に変換された値.
     */
    public Map getMap() {
        return this.map;
    }

    /**
     * ハッシュ値を出力する.
     * 比較対象のフィールドの値のhashCode()をxorした値を返す.
     * このため, 比較対象の値が同じであれば同じhashCode()が出力される.
     * 
     * @return 比較対象の各値のhashCodeのxor.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        // Null values are skipped and equal values cancel under xor, so if IssuerCN and SubjectCN
        // are both "a" they add nothing to the hash.
        for (CertificateField field : (Iterable<CertificateField>) CHECKED_FIELDS) {
            Object value = this.map.get(field);
            if (value != null) {
                hashCode ^= value.hashCode();
            }
        }
        return hashCode;
    }
}
