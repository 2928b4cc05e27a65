/*
 * Converts X.509 certificate chains to and from a flat byte format: a 4-byte big-endian count,
 * then for each entry a 4-byte length and that many DER bytes, with length -1 marking a null or
 * unencodable entry. unpackChain reverses packChain and rebuilds each entry through
 * toX509Certificate, so entry positions survive a round trip. Failures are printed, not thrown.
 */
package jp.co.allatro.android.httpproxyservice.certs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateChainCodec {

    public static X509Certificate[] unpackChain(byte[] chain) {
        X509Certificate[] certificates = null;
        // Null or zero-length input returns null, while a packed empty chain (count 0) unpacks to
        // an empty array.
        if ( chain != null && chain.length > 0 ) {
            ByteArrayInputStream bais = new ByteArrayInputStream(chain);
            DataInputStream input = new DataInputStream(bais);
            try {
                int cert_count = input.readInt();
                // A negative count skips the loop and leaves certificates null, so the method
                // returns null.
                if ( cert_count >= 0 ) {
                    certificates = new X509Certificate[cert_count];
                    for (int i = 0; i < cert_count; i++ ) {
                        X509Certificate c = null;

                        int certBytes = input.readInt();
                        // A negative length, such as the -1 marker, reads no data and leaves this
                        // slot null. For example, count 2, length 900 with its bytes, then -1
                        // gives a two-slot array whose second slot is null.
                        if ( certBytes >= 0 ) {
                            byte[] certData = new byte[certBytes];
                            // If fewer bytes remain than the length says, this throws
                            // EOFException, and the whole result is discarded below.
                            input.readFully(certData);
                            try {
                                c = toX509Certificate(certData);
                            }
                            catch (CertificateException e) {
                                // A certificate that fails to parse only nulls its own slot, and
                                // later entries are still read.
                                e.printStackTrace();
                            }
                        }
                        certificates[i] = c;
                    }
                }
            }
            catch (Throwable e) {
                // Any other failure, including truncated input or a count too large to allocate,
                // returns null rather than a partial chain.
                e.printStackTrace();
                certificates = null;
            }
            finally {
                try {
                    input.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return certificates;
    }

    public static X509Certificate toX509Certificate(byte[] certData)
            throws CertificateException {
        X509Certificate c = null;
        // Null data returns null without creating a CertificateFactory.
        if ( certData != null ) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            c = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certData));
        }
        return c;
    }

    public static byte[] packChain(X509Certificate[] chain) {
        byte[] packed = null;
        if ( chain != null ) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(baos);
            try {
                // The count includes null entries, so the reader allocates the same number of
                // slots.
                output.writeInt(chain.length);
                for (X509Certificate c : chain) {
                    byte[] certBytes = null;
                    if ( c != null ) {
                        try {
                            certBytes = c.getEncoded();
                        }
                        catch (CertificateEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if ( certBytes != null ) {
                        output.writeInt(certBytes.length);
                        output.write(certBytes, 0, certBytes.length);
                    }
                    else {
                        // Writing the marker instead of skipping the entry keeps the indices
                        // aligned on unpack.
                        output.writeInt(-1);
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            packed = baos.toByteArray();
        }
        return packed;
    }

}
