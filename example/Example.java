/*
 * Runs the library's RSA operations on the software key store by the label "demo": it signs a
 * short UTF-8 text, encrypts it and decrypts the result. It then opens the same PKCS12 file itself
 * to read that label's certificate, and prints the signature in hex, the recovered text and the
 * certificate subject.
 */
import com.syrorex.security.CertificateInfo;
import com.syrorex.security.store.CryptoOperation;
import com.syrorex.security.store.software.SoftwareCryptoOperation;
import com.syrorex.security.util.Utility;

import java.io.FileInputStream;
import java.security.KeyStore;

/**
 * The README's example: signs, encrypts and decrypts by key label on the software key store, and
 * reads the store's certificate.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        CryptoOperation op = new SoftwareCryptoOperation();
        byte[] text = "hello, key store".getBytes("UTF-8");
        byte[] signature = op.signByRSA("demo", "SHA1", text, 0, text.length);
        byte[] encrypted = op.encryptByRSA("demo", "PKCS", text, 0, text.length);
        // Decrypting under the label that encrypted gives back the text, because one label names
        // both the certificate's public key and the private key.
        byte[] decrypted = op.decryptByRSA("demo", "PKCS", encrypted, 0, encrypted.length);

        KeyStore store = KeyStore.getInstance("PKCS12");
        // These are the same two system properties that SoftwareKeyManager reads, so this is the
        // store behind every operation above.
        store.load(new FileInputStream(System.getProperty("software.keystore")),
                System.getProperty("software.keystore.password").toCharArray());
        CertificateInfo cert = new CertificateInfo(store.getCertificate("demo").getEncoded());

        System.out.println("signature: " + Utility.bin2HexStr(signature));
        System.out.println("decrypted: " + new String(decrypted, "UTF-8"));
        System.out.println("subject:   " + cert.getSubject());
    }
}
