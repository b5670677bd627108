/*
 * Round-trips a fixed text through each symmetric cipher class, through the shared interface and
 * through getInstance. It also tries several mode and padding choices, checks the transformation
 * names that setCipherName builds, and wraps and unwraps a key under a key-encryption key.
 */
package com.syrorex.security.jce.cipher.symmetric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SymCipherTest {

    /**
     * The text is exactly 32 bytes, a multiple of both the 16-byte AES block and the 8-byte DES
     * block, so the unpadded DES case can work.
     */
    static final byte[] DATA = "thirty-two bytes of plain text!!".getBytes();

    static void assertRoundTrip(com.syrorex.security.crypto.Interface.SymCipher cipher, int bitsKeySize,
            byte[] iv) throws Exception {
        byte[] key = cipher.generateKey(bitsKeySize);
        byte[] encrypted = cipher.encrypt(key, DATA, iv);
        // The ciphertext must differ from the plain text, so a cipher that returned its input
        // unchanged would fail.
        assertFalse(Arrays.equals(DATA, encrypted));
        assertArrayEquals(DATA, cipher.decrypt(key, encrypted, iv));
    }

    @Test
    public void eachAlgorithmRoundTripsThroughTheInterface() throws Exception {
        assertRoundTrip(new AES(), 128, null);
        assertRoundTrip(new DES(), 64, null);
        assertRoundTrip(new DESEDE(), 192, null);
        assertRoundTrip(new RC4(), 128, null);
        // CBC needs an IV of one AES block, which here is 16 zero bytes.
        assertRoundTrip(SymCipher.getInstance("AES/CBC/PKCS5Padding"), 256, new byte[16]);
    }

    @Test
    public void eachModeAndPaddingRoundTrips() throws Exception {
        assertRoundTrip(new AES(SymCipher.MODE_ECB, SymCipher.PADDING_PKCS5), 128, null);
        assertRoundTrip(new AES(SymCipher.MODE_CBC, SymCipher.PADDING_PKCS5), 128, new byte[16]);
        // MODE_EFB gives the CFB transformation, as the check of setCipherName below shows.
        assertRoundTrip(new AES(SymCipher.MODE_EFB, SymCipher.PADDING_PKCS5), 128, new byte[16]);
        assertRoundTrip(new AES(SymCipher.MODE_OFB, SymCipher.PADDING_PKCS5), 128, new byte[16]);
        // No padding works only because the 32-byte text divides into 8-byte DES blocks.
        assertRoundTrip(new DES(SymCipher.MODE_CBC, SymCipher.PADDING_NONE), 64, new byte[8]);
        AES aes = new AES();
        assertEquals("AES/CFB/PKCS5Padding", aes.setCipherName(SymCipher.MODE_EFB, SymCipher.PADDING_PKCS5));
        assertEquals("AES/ECB/NoPadding", aes.setCipherName(SymCipher.MODE_ECB, SymCipher.PADDING_NONE));
        // With no mode and no padding, the name is just the bare algorithm.
        assertEquals("AES", aes.setCipherName(SymCipher.MODE_NONE, SymCipher.PADDING_NONE));
    }

    @Test
    public void unWrapGivesBackTheWrappedKey() throws Exception {
        AES aes = new AES();
        byte[] kek = aes.generateKey(128);
        Key wrapped = new SecretKeySpec(aes.generateKey(256), "AES");
        // A 256-bit AES key is wrapped under a 128-bit key-encryption key and unwrapped as
        // algorithm "AES" of type "Secret". Its encoded bytes must come back unchanged.
        Key unwrapped = aes.unWrap(kek, aes.wrap(kek, wrapped), "AES", "Secret");
        assertArrayEquals(wrapped.getEncoded(), unwrapped.getEncoded());
    }
}
