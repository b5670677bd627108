/*
 * Checks each digest class against known digests of "abc". It then checks that the slice form, the
 * stream form and incremental updates after a reset all hash exactly the same three bytes.
 */
package com.syrorex.security.jce.digest;

import static org.junit.Assert.assertEquals;

import com.syrorex.security.util.Utility;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class DigestTest {

    static final byte[] ABC = "abc".getBytes();

    /**
     * This is the standard SHA-1 test value for the input "abc".
     */
    static final String SHA1_ABC = "A9993E364706816ABA3E25717850C26C9CD0D89D";

    @Test
    public void knownDigestsOfEachAlgorithm() throws Exception {
        assertEquals(SHA1_ABC, Utility.bin2HexStr(new SHA1().digest(ABC)));
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                Utility.bin2HexStr(new SHA256().digest(ABC)));
        assertEquals("DDAF35A193617ABACC417349AE20413112E6FA4E89A97EA20A9EEEE64B55D39A"
                + "2192992A274FC1A836BA3C23A3FEEBBD454D4423643CE80E2A9AC94FA54CA49F",
                Utility.bin2HexStr(new SHA512().digest(ABC)));
        assertEquals(SHA1_ABC, Utility.bin2HexStr(new DigestAlter("SHA-1").digest(ABC)));
        assertEquals(SHA1_ABC, Utility.bin2HexStr(Digest.getInstance("SHA1").digest(ABC)));
    }

    @Test
    public void sliceStreamAndUpdatesDigestTheSameBytes() throws Exception {
        Digest sha1 = new SHA1();
        // The slice at offset 1 with length 3 of "xabcx" is "abc".
        assertEquals(SHA1_ABC, Utility.bin2HexStr(sha1.digest("xabcx".getBytes(), 1, 3)));
        // The result is the digest of all three bytes, so the second argument does not limit how
        // much of the stream is hashed.
        assertEquals(SHA1_ABC, Utility.bin2HexStr(sha1.digest(new ByteArrayInputStream(ABC), 2)));
        sha1.update("zz".getBytes());
        // reset discards the "zz" fed in before it, and the earlier calls must also have left the
        // object ready to reuse.
        sha1.reset();
        sha1.update("a".getBytes());
        // The slice at offset 1 with length 2 of "xbcx" is "bc", so the total input is "abc".
        sha1.update("xbcx".getBytes(), 1, 2);
        assertEquals(SHA1_ABC, Utility.bin2HexStr(sha1.digest()));
    }
}
