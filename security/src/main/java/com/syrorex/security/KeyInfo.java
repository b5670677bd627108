/*
 * Base holder for a labelled key of any kind: subclasses fix the key type and algorithm and decide
 * in setKeyLen() how the bit length is derived from the key. setKey stores the key and then calls
 * that hook at once, while the factory methods build a NewKeyInfo whose hook does nothing, so its
 * length stays whatever the constructor or setKeyLen(int) set.
 */
package com.syrorex.security;

import java.security.Key;

public abstract class KeyInfo {

    public static final String KEY_TYPE_SECRET = "Secret";

    public static final String KEY_TYPE_PUBLIC = "Public";

    public static final String KEY_TYPE_PRIVATE = "Private";

    /**
     * These fields are package-private so that subclasses in this package write bitsKeyLen and
     * read key directly.
     */
    String keyLabel;

    int bitsKeyLen;

    Key key;

    public abstract String getKeyType();

    public abstract String getAlgorithm();

    public KeyInfo(String label) {
        this.keyLabel = label;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    /**
     * 設定KEY的值，設定完畢後，直接取得key len設定
     * 
     * @param k
     *            設定KEY本身的
     */
    public void setKey(Key k) {
        key = k;
        setKeyLen();
    }

    public Key getKey() {
        return key;
    }

    public void setKeyLen(int bitsLen) {
        this.bitsKeyLen = bitsLen;
    }

    public int getKeyLen() {
        return bitsKeyLen;
    }

    public abstract void setKeyLen();

    public static KeyInfo getGenKeyInfo(String keyLabel, String keyAlgorithm,
            int bitsKeyLen) {
        // The key type stays "" here.
        return new NewKeyInfo(keyLabel, keyAlgorithm, bitsKeyLen);
    }

    public static KeyInfo getKeyInfo(String keyLabel, String keyAlgorithm,
            String keyType) {
        // The length stays 0 here unless setKeyLen(int) is called.
        return new NewKeyInfo(keyLabel, keyAlgorithm, keyType);
    }

    static class NewKeyInfo extends KeyInfo {

        private String keyAlgorithm;

        private String keyType = "";

        public NewKeyInfo(String keyLabel, String keyAlgorithm, int bitsKeyLen) {
            super(keyLabel);
            this.keyAlgorithm = keyAlgorithm;
            this.bitsKeyLen = bitsKeyLen;
        }

        public NewKeyInfo(String keyLabel, String keyAlgorithm, String keyType) {
            super(keyLabel);
            this.keyAlgorithm = keyAlgorithm;
            this.keyType = keyType;
        }

        public String getKeyType() {
            return keyType;
        }

        public String getAlgorithm() {
            return this.keyAlgorithm;
        }

        public void setKeyLen() {
        }

    }

}
