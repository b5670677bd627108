/*
 * Seals a text longer than one AES block with envelop and checks that deenvelop gives it back with
 * the matching private key. It then checks that flipping one bit inside the block makes deenvelop
 * throw instead of returning altered data.
 */
package com.syrorex.security.dist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.syrorex.security.RSAPrivateKeyInfo;
import com.syrorex.security.RSAPublicKeyInfo;
import com.syrorex.security.jce.cipher.asymmetric.AsymCipher;
import com.syrorex.security.jce.cipher.asymmetric.RSA;
import com.syrorex.security.jce.cipher.symmetric.AES;

import java.security.KeyPair;

import org.junit.Test;

public class SecureDataExchangeTest {

    @Test
    public void deenvelopOpensWhatEnvelopSealedAndRefusesAChangedBlock() throws Exception {
        RSA rsa = new RSA(AsymCipher.PADDING_PKCS1Padding);
        KeyPair pair = rsa.generateKeyPair(AsymCipher.KEY_SIZE_RSA_2048);
        RSAPublicKeyInfo pub = new RSAPublicKeyInfo("pub");
        pub.setKey(pair.getPublic());
        RSAPrivateKeyInfo pri = new RSAPrivateKeyInfo("pri");
        pri.setKey(pair.getPrivate());
        byte[] plain = "a text longer than one block of AES".getBytes();

        // The arguments are a 2048-bit RSA key, an AES key of 128 bits and a SHA256 digest.
        byte[] block = SecureDataExchange.envelop(pub, rsa, new AES(), "SHA256", 128, plain);
        assertArrayEquals(plain, SecureDataExchange.deenvelop(pri, rsa, new AES(), "SHA256", block));

        // The offset 256 + 32 places the RSA-encrypted part first, 256 bytes for a 2048-bit key,
        // followed by a 32-byte SHA-256 value.
        block[256 + 32] ^= 1; // the first byte of the encrypted data
        assertThrows(Exception.class, () -> SecureDataExchange.deenvelop(pri, rsa, new AES(), "SHA256", block));
    }
}
