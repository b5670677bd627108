/*
 * Declares symmetric cipher operations keyed by raw key bytes: key generation, encryption and
 * decryption of byte arrays, and wrapping and unwrapping of Key objects, each with an overload
 * that takes an initialization vector. The int constants give key sizes in bits and codes for
 * padding and block mode.
 */
package com.syrorex.security.crypto.Interface;

import java.security.Key;

public interface SymCipher {

    public final static int KEY_SIZE_AES_128=128;
    public final static int KEY_SIZE_AES_192=192;
    public final static int KEY_SIZE_AES_256=256;

    public final static int PADDING_PKCS5=1;
    public final static int MODE_ECB=1;
    public final static int MODE_CBC=2;
    /**
     * The implementing class in the jce package turns code 3 into the CFB mode name.
     */
    public final static int MODE_EFB=3;    
    public final static int MODE_OFB=4;    

    byte[] generateKey(int bitsKeySize) throws Exception;

    byte[] encrypt(byte[] key, byte[] plainData) throws  Exception;
    byte[] encrypt(byte[] key, byte[] plainData,byte[] iv) throws  Exception;

    byte[] decrypt(byte[] key, byte[] cipherData) throws Exception;
    byte[] decrypt(byte[] key, byte[] cipherData,byte[] iv) throws Exception;

    byte[] wrap(byte[] key, Key wrappedKey) throws Exception;
    byte[] wrap(byte[] key, Key wrappedKey,byte[] iv) throws Exception;

    Key unWrap(byte[] key, byte[] wrappedKey,String wrappedKeyAlgorithm,String wrappedKeyType) throws Exception;
    Key unWrap(byte[] key, byte[] wrappedKey,String wrappedKeyAlgorithm,String wrappedKeyType,byte[] iv) throws Exception;


}
