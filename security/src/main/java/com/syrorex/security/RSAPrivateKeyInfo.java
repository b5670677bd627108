/*
 * RSA private-key holder that derives its bit length from the modulus and checks whether a public
 * key matches by comparing modulus and public exponent. Those values are taken from CRT key
 * parameters, and their sign bytes are stripped so they line up with RSAPublicKeyInfo's getters.
 */
package com.syrorex.security;

import com.syrorex.security.jce.CryptoConfig;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Arrays;

/**
 * <p> RSA演算法之私鑰資訊的類別，在建構類別時傳入key label，即能產生此類別。
 * <p> 並可取得私鑰演算法與Key長度。
 */
public class RSAPrivateKeyInfo extends PrivateKeyInfo {

    public RSAPrivateKeyInfo(String label) {
        super(label);
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public void setKeyLen() {
        byte[] modulusBytes = ((RSAPrivateKey) key).getModulus().toByteArray();
        int len = modulusBytes.length;
        // toByteArray adds a 00 sign byte when the top bit is set: a 2048-bit modulus gives 257
        // bytes, which this reduces to 256, giving 2048.
        if (modulusBytes[0] == 0)
            len--;

        bitsKeyLen = len * 8;
    }

    /**
     * 判斷公鑰與私鑰是否Match
     * 
     * @param puKeyInfo
     *            公鑰
     * @return boolean
     */
    public boolean isMatch(PublicKeyInfo puKeyInfo) throws Exception {

        if (puKeyInfo == null)
            return false;
        if (!(puKeyInfo instanceof RSAPublicKeyInfo))
            return false;
        RSAPublicKeyInfo rsaPuKey = (RSAPublicKeyInfo) puKeyInfo;
        // CryptoConfig registers the default provider; the private key must yield CRT parameters,
        // otherwise an exception is thrown.
        KeyFactory kf = KeyFactory.getInstance(puKeyInfo.getAlgorithm(),
                CryptoConfig.getDefaultProviderName());
        RSAPrivateCrtKeySpec prKeySpec = kf.getKeySpec(getKey(),
                RSAPrivateCrtKeySpec.class);
        // getModulus on the public side also drops a leading zero, so both sides compare the
        // unsigned magnitude bytes.
        if (!isEquals(rsaPuKey.getModulus(), stripSignByte(prKeySpec.getModulus().toByteArray())))
            return false;
        if (!isEquals(rsaPuKey.getPublicExponent(), stripSignByte(prKeySpec.getPublicExponent()
                .toByteArray())))
            return false;
        return true;

    }

    // 去除BigInteger編碼前置的符號位元組，與公鑰取值方式一致
    private static byte[] stripSignByte(byte[] value) {
        // An exponent of 65537 encodes as 01 00 01 with no leading zero and is returned as it is.
        if (value[0] == 0)
            return Arrays.copyOfRange(value, 1, value.length);
        return value;
    }

    private boolean isEquals(byte[] first, byte[] second) {
        if ((first == null && second != null) || (first != null && second == null))
            return false;
        // Two null values count as equal; a null and a non-null value were already rejected above.
        if (first == null && second == null) // both null
            return true;
        if (first.length != second.length)
            return false;
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i])
                return false;
        }
        return true;
    }
}
