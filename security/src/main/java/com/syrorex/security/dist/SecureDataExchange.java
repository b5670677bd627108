/*
 * Hybrid encryption of a byte array for one recipient. envelop makes a fresh symmetric session
 * key, hashes the plain data, encrypts the data with the session key and the session key with the
 * recipient's public key, then joins the three results into one block. deenvelop splits that
 * block, recovers the session key with the private key, decrypts the data and checks it against
 * the stored digest. Both calls must use cipher objects set up the same way and the same hash
 * name, or the split offsets and decryption will not line up.
 */
package com.syrorex.security.dist;

import com.syrorex.security.PrivateKeyInfo;
import com.syrorex.security.PublicKeyInfo;
import com.syrorex.security.jce.cipher.asymmetric.AsymCipher;
import com.syrorex.security.jce.cipher.symmetric.SymCipher;
import com.syrorex.security.jce.digest.DigestAlter;
import com.syrorex.security.util.Utility;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class SecureDataExchange {
    
    static Logger LOG = Logger.getLogger(SecureDataExchange.class);

    // Output block layout: encrypted session key | digest of plain data | encrypted plain data
    public static byte[] envelop(PublicKeyInfo pubKeyInfo, AsymCipher asymAlg, SymCipher symAlg, String hashMethod, int sessionKeyLen, byte[] plainData) throws Exception{
        LOG.info("envelop plainData[\n"+plainData+"\n]");
        // A new session key is made on every call, so two envelopes of the same data differ.
        byte[] sessionKey = symAlg.generateKey(sessionKeyLen);
                 
        DigestAlter digestalter = new DigestAlter(hashMethod);        
        // The digest is taken over the plain data and stored unencrypted in the block, for
        // deenvelop to compare after decryption.
        byte[] digest = digestalter.digest(plainData);
        LOG.info("envelop digest["+new String( Utility.bin2Hex(digest))+"]");

        byte[] encryptedPlain = symAlg.encrypt(sessionKey, plainData);
        LOG.info("envelop encryptedPalin["+new String( Utility.bin2Hex(encryptedPlain))+"]");

        byte[] encryptedKey = asymAlg.encrypt((PublicKey)pubKeyInfo.getKey(), sessionKey);
        LOG.info("envelop encryptedKey["+new String( Utility.bin2Hex(encryptedKey))+"]");

        // For example, a 256-byte encrypted key, a 32-byte digest and 48 bytes of ciphertext give
        // a 336-byte block with the digest at offset 256 and the data at offset 288.
        byte[] block = new byte[encryptedKey.length+digest.length+encryptedPlain.length];
        System.arraycopy(encryptedKey, 0, block, 0, encryptedKey.length);
        System.arraycopy(digest, 0, block, encryptedKey.length, digest.length);
        System.arraycopy(encryptedPlain, 0, block, encryptedKey.length+digest.length, encryptedPlain.length);
        return block;
    }

    // Opens a block made by envelop: the encrypted session key is as long as the modulus
    public static byte[] deenvelop(PrivateKeyInfo priKeyInfo, AsymCipher asymAlg, SymCipher symAlg, String hashMethod, byte[] block) throws Exception{
        DigestAlter digestalter = new DigestAlter(hashMethod);
        // Key length in bits turned into bytes, taken as the length of the encrypted session key;
        // a 2048-bit key gives 256.
        int keyLen = priKeyInfo.getKeyLen()/8;
        int digestLen = digestalter.digest().length; // the digest of no data, for its length

        byte[] encryptedKey = Arrays.copyOfRange(block, 0, keyLen);
        byte[] digest = Arrays.copyOfRange(block, keyLen, keyLen+digestLen);
        byte[] encryptedPlain = Arrays.copyOfRange(block, keyLen+digestLen, block.length);
        LOG.info("deenvelop encryptedKey["+new String( Utility.bin2Hex(encryptedKey))+"]");

        byte[] sessionKey = asymAlg.decrypt((PrivateKey)priKeyInfo.getKey(), encryptedKey);
        byte[] plainData = symAlg.decrypt(sessionKey, encryptedPlain);

        byte[] plainDigest = digestalter.digest(plainData);
        LOG.info("deenvelop digest["+new String( Utility.bin2Hex(plainDigest))+"]");
        // MessageDigest.isEqual compares the two digests without stopping at the first differing
        // byte; a mismatch throws instead of returning the data.
        if(!MessageDigest.isEqual(digest, plainDigest))
            throw new Exception("deenvelop digest does not match the data");
        return plainData;
    }
    
}
