/*
 * Abstract public-key holder whose key type is fixed to Public; subclasses build the key from raw
 * modulus and exponent bytes.
 */
package com.syrorex.security;

public abstract class PublicKeyInfo extends KeyInfo {


    public PublicKeyInfo(String label) {
        super(label);
    }

    public String getKeyType() {
        return KeyInfo.KEY_TYPE_PUBLIC;
    }

    //  將公鑰中Modulus與PublicExponent指定給publicKey
    public abstract void setKeyValue(byte[] modulus, byte[] publicExponent)
            throws Exception;
}
