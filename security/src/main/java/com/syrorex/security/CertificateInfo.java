/*
 * Wraps one X.509 certificate, built either from PEM or Base64 text or from DER bytes; both
 * constructors end in parse(byte[]), which decodes it through the platform CertificateFactory and
 * caches the DER, the issuer and subject DN strings and an RSA public-key wrapper. The DN strings
 * are stored with their comma-separated elements reversed, and the CN, OU, O and e-mail getters
 * scan those cached strings by prefix. The serial, date and validity methods read the parsed
 * certificate directly.
 */
package com.syrorex.security;

import com.syrorex.security.util.Base64;
import com.syrorex.security.util.Utility;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * <p> 憑證資訊的類別，可從憑證DER/BASE64編碼值存入此類別，也可將憑證資訊輸出為DER/BASE64。
 * <p> 主要功能為提取憑證DN資料，如主體與核發者的 DN、CN、組織元素(OU,O)、電子郵件。
 * <p> 序號、有效期、公鑰，並可驗證憑證簽章。
 */
public class CertificateInfo {

    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    private byte[] der;

    private X509Certificate tgCert;

    private String issuer;

    private String subject;

    private String keyLabel;

    private PublicKeyInfo publicKey;

    public CertificateInfo(String certB64) throws Exception {
        // Whitespace is trimmed first because parse(String) tests startsWith and endsWith against
        // the exact PEM marker text.
        parse(certB64.trim());
    }

    public CertificateInfo(byte[] der) throws Exception {
        parse(der);
    }

    public String getSerialNo() {
        if (tgCert == null)
            return null;
        // The bytes are the two's-complement form, so a serial of 128 gives the two bytes 00 80
        // because a sign byte is kept.
        return Utility.bin2HexStr(tgCert.getSerialNumber().toByteArray());
    }

    public String getIssuer() {
        return issuer;
    }

    public String getIssuerCN() {
        if (issuer == null)
            return null;
        // In the reversed DN order, the first CN found is the one that came last in the
        // certificate's DN string.
        return (String) getInfoOf(issuer, "CN").get(0);
    }

    public Vector getIssuerOU() {
        if (issuer == null)
            return null;
        return getInfoOf(issuer, "OU");
    }

    public Vector getIssuerO() {
        if (issuer == null)
            return null;
        return getInfoOf(issuer, "O");
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectCN() {
        if (subject == null)
            return null;
        return (String) getInfoOf(subject, "CN").get(0);
    }

    public String getSubjectEMail() {
        if (subject == null)
            return null;
        // Returns only the first EMAILADDRESS= element, and null when the subject has none.
        if (getInfoOf(subject, "EMAILADDRESS").size() > 0) {
            return (String) getInfoOf(subject, "EMAILADDRESS").get(0);
        }
        return null;
    }

    public Vector getSubjectOU() {
        if (subject == null)
            return null;
        return getInfoOf(subject, "OU");
    }

    public Vector getSubjectO() {
        if (subject == null)
            return null;
        return getInfoOf(subject, "O");
    }

    public String getNotBefore() {
        if (tgCert == null)
            return null;
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, unshared;
        // it uses the JVM default time zone.
        return new SimpleDateFormat(TIME_FORMAT).format(tgCert.getNotBefore());
    }

    public String getNotAfter() {
        if (tgCert == null)
            return null;
        return new SimpleDateFormat(TIME_FORMAT).format(tgCert.getNotAfter());
    }

    public PublicKeyInfo getPublicKey() {
        return publicKey;
    }

    public byte[] getCertData() {
        // This is the stored array itself, so a caller who changes it changes this object's
        // encoding.
        return der;
    }

    public String getCertDataB64() {
        return Base64.encode(der);
    }

    /**
     * 判斷憑證時效是否過期
     * 
     * @return 若憑證過期或尚未生效，則回傳true，否則false
     */
    public boolean isExpired() {
        try {
            // This checks against the current clock, and both failure kinds map to true, so false
            // means the certificate is inside its window now.
            tgCert.checkValidity();
            return false;
        } catch (CertificateExpiredException e) {
            return true;
        } catch (CertificateNotYetValidException e) {
            return true;
        }
    }

    /**
     * 以指定公鑰驗證此憑證
     * 
     * @param signerPubkey
     *            簽署此憑證的核發者公鑰
     * @return true：表示憑證有效，false：表示無效。
     */
    public boolean verifiy(PublicKeyInfo signerPubkey) {
        boolean verified = true;
        try {
            // A bad signature, a wrong key, an unsupported algorithm or a null signerPubkey all
            // end in an exception, which becomes false.
            tgCert.verify((PublicKey) signerPubkey.getKey());
        } catch (Exception ex) {
            verified = false;
        }
        return verified;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public void setKeyLabel(String keyLabel) {
        this.keyLabel = keyLabel;
    }

    private static String PEM_BEGIN_CERT = "-----BEGIN CERTIFICATE-----";

    private static String PEM_END_CERT = "-----END CERTIFICATE-----";

    private void parse(String b64) throws Exception {
        if (b64.startsWith(PEM_BEGIN_CERT + "\r\n"))
            b64 = b64.substring(PEM_BEGIN_CERT.length());
        else if (b64.startsWith(PEM_BEGIN_CERT))
            b64 = b64.substring(PEM_BEGIN_CERT.length());
        if (b64.endsWith(PEM_END_CERT))
            b64 = b64.substring(0, b64.length() - PEM_END_CERT.length());
        parse(Base64.decode(b64));
    }

    private void parse(byte[] der) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // On bad input this throws before any field is set; the constructors pass the exception
        // on, so no half-filled object is returned.
        tgCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(
                der));
        this.der = der;

        issuer = sortDN(tgCert.getIssuerDN().toString());
        subject = sortDN(tgCert.getSubjectDN().toString());

        // The key is always wrapped as RSA, and setKey runs RSAPublicKeyInfo.setKeyLen, which
        // casts to RSAPublicKey, so a certificate with a non-RSA key fails construction with
        // ClassCastException.
        publicKey = new RSAPublicKeyInfo();
        publicKey.setKey(tgCert.getPublicKey());
    }

    /**
     * 將DN各欄位順序反轉
     * 
     * @param Dn
     * @return sorted DN
     */
    private String sortDN(String Dn) {
        String[] DnArr = Dn.split(",");
        StringBuffer sb = new StringBuffer();
        // Example: "CN=A, OU=B, O=C" splits into three parts, and walking them backwards with trim
        // gives "O=C,OU=B,CN=A,".
        for (int i = DnArr.length - 1; i >= 0; i--) {
            sb.append(DnArr[i].trim() + ",");
        }
        // This drops the trailing comma; an empty DN splits into one empty part, so sb is "," and
        // the result is "".
        return sb.substring(0, sb.length() - 1);
    }

    private Vector getInfoOf(String Dn, String tg) {
        Vector vt = new Vector();
        String[] DnArr = Dn.split(",");
        for (int i = 0; i < DnArr.length; i++) {
            // The element is taken when "tg=" appears anywhere in it, and the first tg.length()+1
            // characters are then cut off, so "OU=Sales" with tg "OU" yields "Sales".
            if (DnArr[i].trim().indexOf(tg + "=") != -1) {
                vt.add(DnArr[i].trim().substring(tg.length() + 1));
            }
        }
        // The Vector is empty when nothing matches, and callers that call get(0) rely on at least
        // one match.
        return vt;
    }

}
