/*
 * Runs SoftwareCryptoOperation against a test PKCS12 store under the label "user". It checks that
 * array slices and streams encrypted by label decrypt by label with both PKCS and X509. It checks
 * that label signatures verify with the standard signature engine and decrypt to a DigestInfo
 * ending in the SHA-1 digest, and that methods, hashes and labels outside the supported set are
 * refused with their messages. The system properties are set once before any store access, because
 * SoftwareKeyManager reads them on every call.
 */
package com.syrorex.security.store.software;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syrorex.security.RSAPublicKeyInfo;
import com.syrorex.security.jce.digest.SHA1;
import com.syrorex.security.jce.signature.RSASignature;
import com.syrorex.security.jce.signature.SignatureEngine;
import com.syrorex.security.store.CryptoOperation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoftwareCryptoOperationTest {

    static final byte[] TEXT = "a text for the key labelled user".getBytes();

    static CryptoOperation op;

    static RSAPublicKeyInfo userKey;

    @BeforeClass
    public static void openStore() throws Exception {
        // The path is relative, so the tests must run from the software module's directory.
        System.setProperty("software.keystore", "src/test/resources/software.p12");
        System.setProperty("software.keystore.password", "changeit");
        op = new SoftwareCryptoOperation();
        // The public key comes from the certificate stored under "user", and it serves the
        // RSAPublicKeyInfo forms and signature checks below.
        userKey = (RSAPublicKeyInfo) new SoftwareKeyManager().getPublicKeyValue("user", "RSA");
    }

    @Test
    public void streamEncryptedByLabelDecryptsByLabel() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        op.encryptByRSA("user", "PKCS", new ByteArrayInputStream(TEXT), out);
        byte[] encrypted = out.toByteArray();
        assertArrayEquals(TEXT, op.decryptByRSA("user", "PKCS", encrypted, 0, encrypted.length));
    }

    @Test
    public void arraySlicesRoundTripWithEachMethod() throws Exception {
        for (String method : new String[] { "PKCS", "X509" }) {
            // The slice covers bytes 2 to 11 of TEXT.
            byte[] encrypted = op.encryptByRSA("user", method, TEXT, 2, 10);
            // The ciphertext is placed after a 3-byte prefix, so decryption must honour the start
            // offset and not read from index 0.
            byte[] padded = new byte[encrypted.length + 3];
            System.arraycopy(encrypted, 0, padded, 3, encrypted.length);
            assertArrayEquals(Arrays.copyOfRange(TEXT, 2, 12),
                    op.decryptByRSA("user", method, padded, 3, encrypted.length));
        }
    }

    @Test
    public void signsByLabelAndThePublicKeyInfoDecryptsTheSignature() throws Exception {
        byte[] md5Signature = op.signByRSA("user", "MD5", TEXT, 0, TEXT.length);
        // The MD5 label signature verifies with RSASignature, so signByRSA produces a standard
        // PKCS#1 signature.
        assertTrue(new RSASignature(SignatureEngine.DIGEST_MD5).verify((PublicKey) userKey.getKey(), TEXT,
                md5Signature));
        byte[] signature = op.signByRSA("user", "SHA1", TEXT, 0, TEXT.length);
        // Decrypting the signature with the public key gives back the DigestInfo. Its last 20
        // bytes must equal the SHA-1 digest of TEXT.
        byte[] digestInfo = op.decryptByRSA(userKey, "PKCS", signature, 0, signature.length);
        byte[] digest = new SHA1().digest(TEXT);
        assertArrayEquals(digest, Arrays.copyOfRange(digestInfo, digestInfo.length - digest.length,
                digestInfo.length));
    }

    @Test
    public void refusesOtherMethodsAndUnknownLabels() {
        // OAEP is refused with the exact message even on the stream form that takes a key info.
        assertEquals("only support PKCS/X509 method", assertThrows(Exception.class,
                () -> op.encryptByRSA(userKey, "OAEP", new ByteArrayInputStream(TEXT), new ByteArrayOutputStream()))
                .getMessage());
        assertEquals("only support MD5/SHA1 hash method",
                assertThrows(Exception.class, () -> op.signByRSA("user", "SHA256", TEXT, 0, 1)).getMessage());
        // This message comes from SoftwareKeyManager.getPrivateKey when the store has no key under
        // the label.
        assertEquals("no private key labelled nobody in the software key store",
                assertThrows(Exception.class, () -> op.signByRSA("nobody", "SHA1", TEXT, 0, 1)).getMessage());
    }

    @Test
    public void genRandomGivesFreshBytesOfTheLength() throws Exception {
        byte[] first = op.genRandom(16);
        assertEquals(16, first.length);
        // Two separate 16-byte draws should differ, since a chance match of 128 random bits is
        // negligible.
        assertFalse(Arrays.equals(first, op.genRandom(16)));
    }
}
