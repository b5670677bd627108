package com.syrorex.security.dist;

import com.syrorex.security.PublicKeyInfo;
import com.syrorex.security.jce.cipher.asymmetric.AsymCipher;
import com.syrorex.security.jce.cipher.symmetric.SymCipher;
import com.syrorex.security.jce.digest.DigestAlter;
import com.syrorex.security.util.Utility;

import java.security.PublicKey;

import org.apache.log4j.Logger;

public class SecureDataExchange {
    
    static Logger LOG = Logger.getLogger(SecureDataExchange.class);

    // Output block layout: encrypted session key | digest of plain data | encrypted plain data
    public static byte[] envelop(PublicKeyInfo pubKeyInfo, AsymCipher asymAlog, SymCipher symAlog, String hashMethod, int sessionKeyLen, byte[] plainData) throws Exception{
        LOG.info("envelop plainData[\n"+plainData+"\n]");
        byte[] sessionKey = symAlog.generateKey(sessionKeyLen);
                 
        DigestAlter digestalter = new DigestAlter(hashMethod);        
        byte[] digest = digestalter.digest(plainData);
        LOG.info("envelop digest["+new String( Utility.bin2Hex(digest))+"]");

        byte[] encryptedPalin = symAlog.encrypt(sessionKey, plainData);
        LOG.info("envelop encryptedPalin["+new String( Utility.bin2Hex(encryptedPalin))+"]");

        byte[] encryptedKey = asymAlog.encrypt((PublicKey)pubKeyInfo.getKey(), sessionKey);
        LOG.info("envelop encryptedKey["+new String( Utility.bin2Hex(encryptedKey))+"]");

        byte[] block = new byte[encryptedKey.length+digest.length+encryptedPalin.length];
        System.arraycopy(encryptedKey, 0, block, 0, encryptedKey.length);
        System.arraycopy(digest, 0, block, encryptedKey.length, digest.length);
        System.arraycopy(encryptedPalin, 0, block, encryptedKey.length+digest.length, encryptedPalin.length);
        return block;
    }

     public static void deenvelop(){

        
    }
    
}
