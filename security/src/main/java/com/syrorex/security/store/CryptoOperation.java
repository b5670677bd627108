package com.syrorex.security.store;

import com.syrorex.security.RSAPublicKeyInfo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * RSA operations by key label, on the key store that a subclass holds. A method is "PKCS"
 * (PKCS#1 padding) or "X509" (no padding); a hash method is "MD5" or "SHA1".
 */
public abstract class CryptoOperation {

    public abstract byte[] encryptByRSA(String keyLabel, String method, byte[] plain, int offset, int len)
            throws Exception;

    public abstract byte[] encryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, byte[] plain, int offset,
            int len) throws Exception;

    public abstract void encryptByRSA(String keyLabel, String method, InputStream input, OutputStream output)
            throws Exception;

    public abstract void encryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, InputStream input,
            OutputStream output) throws Exception;

    public abstract byte[] decryptByRSA(String keyLabel, String method, byte[] cipher, int start, int len)
            throws Exception;

    public abstract byte[] decryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, byte[] cipher, int start,
            int len) throws Exception;

    public abstract byte[] signByRSA(String keyLabel, String hashMethod, byte[] plain, int start, int len)
            throws Exception;

    public abstract byte[] genRandom(int len) throws Exception;
}
