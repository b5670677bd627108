/*
 * Signs a message with RSASignature under each digest constant and checks that it verifies, and
 * that a one-letter change fails. It also checks a signature across getInstance and across a
 * different digest.
 */
package com.syrorex.security.jce.signature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrorex.security.jce.cipher.asymmetric.RSA;

import java.security.KeyPair;

import org.junit.Test;

public class SignatureTest {

    @Test
    public void signsAndVerifiesWithEachDigest() throws Exception {
        KeyPair pair = new RSA().generateKeyPair(1024);
        byte[] message = "message".getBytes();
        // The loop relies on the digest constants being consecutive integers from MD5 to SHA512.
        for (int digest = SignatureEngine.DIGEST_MD5; digest <= SignatureEngine.DIGEST_SHA512; digest++) {
            SignatureEngine engine = new RSASignature(digest);
            byte[] signature = engine.sign(pair.getPrivate(), message);
            assertTrue(engine.verify(pair.getPublic(), message, signature));
            assertFalse(engine.verify(pair.getPublic(), "massage".getBytes(), signature));
        }
        byte[] signature = new RSASignature(SignatureEngine.DIGEST_SHA256).sign(pair.getPrivate(), message);
        assertTrue(SignatureEngine.getInstance("SHA256withRSA").verify(pair.getPublic(), message, signature));
        // The no-argument RSASignature rejects a SHA-256 signature, so its digest is not SHA-256.
        assertFalse(new RSASignature().verify(pair.getPublic(), message, signature));
    }
}
