package com.syrorex.security.store.software;

import com.syrorex.security.PrivateKeyInfo;
import com.syrorex.security.PublicKeyInfo;
import com.syrorex.security.RSAPrivateKeyInfo;
import com.syrorex.security.RSAPublicKeyInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * The software key store: a PKCS12 file whose path and password are the system properties
 * software.keystore and software.keystore.password. It is read each time a key is asked for; a
 * key's label is its alias there. Only RSA keys are held.
 */
public class SoftwareKeyManager {

    public PublicKeyInfo getPublicKeyValue(String keyLabel, String keyAlgorithm) throws Exception {
        Certificate cert = loadKeyStore().getCertificate(keyLabel);
        if (cert == null)
            throw new Exception("no certificate labelled " + keyLabel + " in the software key store");
        RSAPublicKeyInfo puKey = new RSAPublicKeyInfo(keyLabel);
        puKey.setKey(cert.getPublicKey());
        return puKey;
    }

    public PrivateKeyInfo getPrivateKey(String keyLabel, String keyAlgorithm) throws Exception {
        Key key = loadKeyStore().getKey(keyLabel, getPassword());
        if (key == null)
            throw new Exception("no private key labelled " + keyLabel + " in the software key store");
        RSAPrivateKeyInfo prKey = new RSAPrivateKeyInfo(keyLabel);
        prKey.setKey(key);
        return prKey;
    }

    private KeyStore loadKeyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("software.keystore"));
        try {
            ks.load(in, getPassword());
        } finally {
            in.close();
        }
        return ks;
    }

    private char[] getPassword() {
        return System.getProperty("software.keystore.password").toCharArray();
    }
}
