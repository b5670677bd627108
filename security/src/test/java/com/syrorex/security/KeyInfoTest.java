/*
 * Checks the RSA public, RSA private and secret key holders using keys from the JDK alone. It
 * covers building a public key from raw modulus and exponent bytes, equality, key lengths,
 * matching a private key to its public key, and the descriptors that carry no key.
 */
package com.syrorex.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

// Uses only the JDK's providers: its surefire fork has no "BC" registered until the library does it
public class KeyInfoTest {

    /**
     * Two 1024-bit pairs are generated once for the class, and otherPair is the non-matching key
     * in each comparison.
     */
    static KeyPair pair, otherPair;

    @BeforeClass
    public static void generate() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        pair = gen.generateKeyPair();
        otherPair = gen.generateKeyPair();
    }

    static RSAPublicKeyInfo publicInfo(KeyPair kp) {
        RSAPublicKeyInfo info = new RSAPublicKeyInfo("pub");
        info.setKey(kp.getPublic());
        return info;
    }

    @Test
    public void publicKeyFromModulusAndExponentBytes() throws Exception {
        RSAPublicKey key = (RSAPublicKey) pair.getPublic();
        RSAPublicKeyInfo info = new RSAPublicKeyInfo("pub");
        // For a 1024-bit modulus, toByteArray gives 129 bytes with a leading zero sign byte.
        // getModulus must still return 128 bytes, so the holder strips that byte.
        info.setKeyValue(key.getModulus().toByteArray(), key.getPublicExponent().toByteArray());
        assertEquals(publicInfo(pair), info);
        assertFalse(publicInfo(otherPair).equals(info));
        assertEquals(1024, info.getKeyLen());
        assertEquals(128, info.getModulus().length);
        // The JDK generator's default public exponent is 65537, which is 0x010001.
        assertArrayEquals(new byte[] { 1, 0, 1 }, info.getPublicExponent());

        // The first byte 0x80 would make the value negative if read as signed. The expected value
        // uses signum 1, so setKeyValue must read the bytes as an unsigned magnitude.
        byte[] highExponent = { (byte) 0x80, 0, 1 };
        info.setKeyValue(info.getModulus(), highExponent);
        assertEquals(new BigInteger(1, highExponent), ((RSAPublicKey) info.getKey()).getPublicExponent());
    }

    @Test
    public void privateKeyMatchesOnlyItsPublicKey() throws Exception {
        RSAPrivateKeyInfo info = new RSAPrivateKeyInfo("pri");
        info.setKey(pair.getPrivate());
        assertEquals(1024, info.getKeyLen());
        assertTrue(info.isMatch(publicInfo(pair)));
        assertFalse(info.isMatch(publicInfo(otherPair)));
    }

    @Test
    public void secretKeyAndDescriptors() {
        SecretKeyInfo secret = new SecretKeyInfo("s", "AES");
        secret.setKey(new SecretKeySpec(new byte[24], "AES"));
        // 24 key bytes times 8 gives 192 bits.
        assertEquals(192, secret.getKeyLen());
        assertEquals(KeyInfo.KEY_TYPE_SECRET, secret.getKeyType());

        KeyInfo gen = KeyInfo.getGenKeyInfo("g", "AES", 256);
        gen.setKey(secret.getKey());
        // The descriptor declared 256 bits, and it still reports 256 after a 192-bit key is set,
        // so the declared length wins.
        assertEquals(256, gen.getKeyLen());
        KeyInfo desc = KeyInfo.getKeyInfo("k", "RSA", KeyInfo.KEY_TYPE_PRIVATE);
        assertEquals("RSA", desc.getAlgorithm());
        assertEquals(KeyInfo.KEY_TYPE_PRIVATE, desc.getKeyType());
        // A descriptor that holds no key reports length 0.
        assertEquals(0, desc.getKeyLen());
    }
}
