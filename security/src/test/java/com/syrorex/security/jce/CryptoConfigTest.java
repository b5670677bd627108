/*
 * Checks that CryptoConfig puts BouncyCastle under the name "BC" as the default provider, and that
 * getProvider finds a provider added at runtime by its name.
 */
package com.syrorex.security.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

public class CryptoConfigTest {

    @Test
    public void registersBouncyCastleAsTheDefaultAndAddsProviders() {
        assertEquals("BC", CryptoConfig.getDefaultProviderName());
        assertTrue(CryptoConfig.getProvider("BC") instanceof BouncyCastleProvider);
        // The anonymous subclass is needed because this Provider constructor is protected.
        Provider added = new Provider("TestProvider", 1.0, "added by a test") {
        };
        CryptoConfig.addProvider(added);
        assertSame(added, CryptoConfig.getProvider("TestProvider"));
    }
}
