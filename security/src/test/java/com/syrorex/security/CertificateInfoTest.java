/*
 * Parses PEM certificates from test resources and checks each subject and issuer field, the
 * validity dates, the key length and the serial number. It checks that the DER and Base64 forms a
 * certificate gives out parse back to the same fields. It also tests that concurrent reads of the
 * date strings stay consistent, that expiry is checked on both ends of the validity, and that
 * signature checks succeed only with the issuer's key.
 */
package com.syrorex.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class CertificateInfoTest {

    static String pem(String name) {
        InputStream in = CertificateInfoTest.class.getResourceAsStream("/" + name);
        // With the delimiter "\\A", which matches only at the start of input, next() returns the
        // whole resource as one string.
        return new Scanner(in, "US-ASCII").useDelimiter("\\A").next();
    }

    @Test
    public void readsPemThenDerAndBase64Back() throws Exception {
        CertificateInfo pemInfo = new CertificateInfo(pem("user.pem"));
        // There are three instances: the PEM one, one rebuilt from its DER bytes and one rebuilt
        // from its Base64 text. Each must report identical fields and bytes.
        for (CertificateInfo info : new CertificateInfo[] { pemInfo,
                new CertificateInfo(pemInfo.getCertData()), new CertificateInfo(pemInfo.getCertDataB64()) }) {
            assertEquals("36AD328E8030C51F", info.getSerialNo());
            assertEquals("C=TW,O=Syr,OU=Security,CN=Syr CA", info.getIssuer());
            assertEquals("Syr CA", info.getIssuerCN());
            assertEquals(Arrays.asList("Security"), info.getIssuerOU());
            assertEquals("C=TW,O=Syr,OU=Ops,OU=Dev,CN=Demo,EMAILADDRESS=a@b.tw", info.getSubject());
            assertEquals("Demo", info.getSubjectCN());
            // The OU values come back in the order they appear in the distinguished name, with Ops
            // before Dev.
            assertEquals(Arrays.asList("Ops", "Dev"), info.getSubjectOU());
            assertEquals(Arrays.asList("Syr"), info.getSubjectO());
            assertEquals("a@b.tw", info.getSubjectEMail());
            // Each date is a 14-digit string that begins with the year, 2026 for the start and
            // 2126 for the end.
            assertTrue(info.getNotBefore().matches("2026\\d{10}"));
            assertTrue(info.getNotAfter().matches("2126\\d{10}"));
            assertEquals(2048, info.getPublicKey().getKeyLen());
            assertArrayEquals(pemInfo.getCertData(), info.getCertData());
        }
        // When the subject has no email attribute, the getter returns null rather than an empty
        // string.
        assertNull(new CertificateInfo(pem("ca.pem")).getSubjectEMail());
    }

    @Test
    public void datesStayWholeWhenThreadsReadThemTogether() throws Exception {
        final CertificateInfo info = new CertificateInfo(pem("user.pem"));
        // Values read once on this thread are the reference. Each of four threads then reads both
        // dates 20000 times, and any mismatch makes its future return false.
        final String notBefore = info.getNotBefore(), notAfter = info.getNotAfter();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int t = 0; t < 4; t++)
            results.add(pool.submit(() -> {
                for (int i = 0; i < 20000; i++)
                    if (!notBefore.equals(info.getNotBefore()) || !notAfter.equals(info.getNotAfter()))
                        return false;
                return true;
            }));
        for (Future<Boolean> result : results)
            assertTrue(result.get());
        pool.shutdown();
    }

    @Test
    public void isExpiredOutsideTheValidity() throws Exception {
        assertFalse(new CertificateInfo(pem("user.pem")).isExpired());
        assertTrue(new CertificateInfo(pem("expired.pem")).isExpired());
        // A certificate whose validity has not started yet also counts as expired.
        assertTrue(new CertificateInfo(pem("future.pem")).isExpired());
    }

    @Test
    public void verifiesOnlyWithTheIssuerKey() throws Exception {
        CertificateInfo user = new CertificateInfo(pem("user.pem"));
        assertTrue(user.verifiy(new CertificateInfo(pem("ca.pem")).getPublicKey()));
        // The user certificate is signed by the CA, not by itself, so checking it against its own
        // key fails.
        assertFalse(user.verifiy(user.getPublicKey()));
    }
}
