/*
 * Holds a symmetric key under a caller-given algorithm name, and its bit length is the encoded
 * key's byte count times eight, so 16 bytes give 128.
 */
package com.syrorex.security;

public class SecretKeyInfo extends KeyInfo {
    private String algorithm;
    public SecretKeyInfo(String keyLabel,String alg) {
        super(keyLabel);
        algorithm=alg;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getKeyType() {
        return KEY_TYPE_SECRET;
    }

    public void setKeyLen() {

        bitsKeyLen=key.getEncoded().length*8;
       
    }

}
