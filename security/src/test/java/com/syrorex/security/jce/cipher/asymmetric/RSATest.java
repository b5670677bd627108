/*
 * Round-trips RSA through the RSA class with each padding constant, decrypting with a cipher
 * looked up by its full transformation name. This shows that each constant maps to that name. It
 * also checks that a key given as modulus and exponent bytes works, and that the stream forms
 * match the array forms.
 */
package com.syrorex.security.jce.cipher.asymmetric;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class RSATest {

    static final byte[] DATA = "hello RSA".getBytes();

    @Test
    public void encryptsWithAPublicKeyOrItsValuesAndDecryptsWithThePrivateKey() throws Exception {
        RSA rsa = new RSA(AsymCipher.PADDING_PKCS1Padding);
        KeyPair pair = rsa.generateKeyPair(AsymCipher.KEY_SIZE_RSA_1024);
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        assertArrayEquals(DATA, rsa.decrypt(pair.getPrivate(), rsa.encrypt(pub, DATA)));
        // Encrypting from raw modulus and exponent bytes must give a ciphertext that an
        // independently created PKCS1 cipher can decrypt.
        byte[] encrypted = rsa.encrypt(pub.getModulus().toByteArray(), pub.getPublicExponent().toByteArray(), DATA);
        assertArrayEquals(DATA, AsymCipher.getInstance("RSA/NONE/PKCS1Padding").decrypt(pair.getPrivate(), encrypted));
    }

    @Test
    public void oaepPaddingsEncryptAsTheirNamesSay() throws Exception {
        // The constants and names are paired by index, and each ciphertext is decrypted by the
        // cipher with the matching OAEP name.
        int[] paddings = { AsymCipher.PADDING_OAEPWithSHA1AndMGF1Padding, AsymCipher.PADDING_OAEPWithMD5AndMGF1Padding,
                AsymCipher.PADDING_OAEPWithSHA224AndMGF1Padding };
        String[] names = { "OAEPWithSHA1AndMGF1Padding", "OAEPWithMD5AndMGF1Padding", "OAEPWithSHA224AndMGF1Padding" };
        KeyPair pair = new RSA().generateKeyPair(AsymCipher.KEY_SIZE_RSA_1024);
        for (int i = 0; i < paddings.length; i++) {
            byte[] encrypted = new RSA(paddings[i]).encrypt(pair.getPublic(), DATA);
            assertArrayEquals(DATA, AsymCipher.getInstance("RSA/NONE/" + names[i]).decrypt(pair.getPrivate(), encrypted));
        }
    }

    @Test
    public void streamsGiveWhatTheArrayFormsGive() throws Exception {
        RSA rsa = new RSA();
        KeyPair pair = rsa.generateKeyPair(AsymCipher.KEY_SIZE_RSA_1024);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rsa.encrypt(pair.getPublic(), new ByteArrayInputStream(DATA), out);
        // This equality holds only if the no-argument RSA encrypts deterministically, because a
        // randomized padding would make the two ciphertexts differ.
        assertArrayEquals(rsa.encrypt(pair.getPublic(), DATA), out.toByteArray());

        // Applying the private key through decrypt acts like a raw signature, and the public key's
        // decrypt reverses it to give back DATA.
        byte[] signed = rsa.decrypt(pair.getPrivate(), DATA);
        assertArrayEquals(DATA, rsa.decrypt(pair.getPublic(), signed));
        out.reset();
        rsa.decrypt(pair.getPublic(), new ByteArrayInputStream(signed), out);
        assertArrayEquals(DATA, out.toByteArray());
    }
}
