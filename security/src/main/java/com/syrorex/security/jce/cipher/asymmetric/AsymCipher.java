/*
 * Asymmetric cipher built on CipherBase: it turns a padding code into a transformation name of the
 * form algorithm/NONE/padding, makes key pairs, and encrypts or decrypts byte arrays and streams.
 * getInstance returns a nested class that takes a full transformation name as given and derives
 * the algorithm from its first part. Every encrypt and decrypt call builds and initializes a new
 * Cipher, so an object holds no per-operation state.
 */
package com.syrorex.security.jce.cipher.asymmetric;

import com.syrorex.security.RSAPublicKeyInfo;
import com.syrorex.security.jce.cipher.CipherBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public abstract class AsymCipher extends CipherBase {

    public final static int KEY_SIZE_RSA_512=512;
    public final static int KEY_SIZE_RSA_1024=1024;
    public final static int KEY_SIZE_RSA_2048=2048;

    public final static int PADDING_PKCS1Padding=1;
    public final static int PADDING_OAEPWithSHA1AndMGF1Padding=2;
    public final static int PADDING_OAEPWithMD5AndMGF1Padding=3;
    public final static int PADDING_OAEPWithSHA224AndMGF1Padding=4;


    /**
     * The name is used as the transformation without going through setCipherName, with the BC
     * provider.
     */
    public static AsymCipher getInstance(String cipherName){
        return new  GeneralAsymCipher(cipherName);
    }

    public static AsymCipher getInstance(String cipherName, String provider){
        return new  GeneralAsymCipher(cipherName, provider);
    }


    protected AsymCipher() {
    }

    /**
     * Creates the cipher with the given padding and provider
     * @param padding
     * @param provider
     */
    public AsymCipher(int padding, String provider) {
        // The mode code is passed on but setCipherName ignores it and always writes /NONE.
        super(CipherBase.MODE_NONE, padding, provider);
    }

    /**
     * Creates the cipher with the given padding
     * @param padding
     */
    public AsymCipher(int padding) {
        super(CipherBase.MODE_NONE, padding);
    }

    public abstract String getAlgorithm();


    /**
     * Unknown padding codes fall back to NoPadding; for example, RSA with PADDING_PKCS1Padding
     * gives RSA/NONE/PKCS1Padding and RSA with code 9 gives RSA/NONE/NoPadding.
     */
    protected String setCipherName(int cipherMode, int paddingMode){
        String alg = getAlgorithm();
        String mode = "/NONE";
        String padding = "";

        if(paddingMode==PADDING_NONE)
           padding = "/NoPadding";
           else if(paddingMode==PADDING_PKCS1Padding)
                padding = "/PKCS1Padding";
                else if(paddingMode==PADDING_OAEPWithSHA1AndMGF1Padding)
                padding = "/OAEPWithSHA1AndMGF1Padding";
                else if(paddingMode==PADDING_OAEPWithMD5AndMGF1Padding)
                padding = "/OAEPWithMD5AndMGF1Padding";
                else if(paddingMode==PADDING_OAEPWithSHA224AndMGF1Padding)
                padding = "/OAEPWithSHA224AndMGF1Padding";
                else
                padding = "/NoPadding";//RSA/NONE/NoPadding

        return  alg + mode + padding;
    }


    public KeyPair generateKeyPair(int bitsKeySize) throws Exception{

        // The generator is looked up by algorithm name alone, not through the provider field used
        // for ciphers.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(getAlgorithm());
        keyPairGen.initialize(bitsKeySize, getSecureRandom());
        return keyPairGen.generateKeyPair();

    }
    
    /**
    * 
    * @param modulus RSA modulus
    * @param publicExponent RSA public exponent
    * @param plainData
    * @return
    * @throws Exception
    */
    public byte[] encrypt(byte[] modulus, byte[] publicExponent, byte[] plainData) throws Exception{

     // The modulus and exponent bytes are turned into a public key object, then encryption goes
     // through the PublicKey overload.
     RSAPublicKeyInfo puKeyInfo = new  RSAPublicKeyInfo("");
     puKeyInfo.setKeyValue(modulus, publicExponent);
   return encrypt((PublicKey)puKeyInfo.getKey(), plainData);
    }


    /**
     * Getting the output bytes.
     * @param puKey
     * @param plainData
     * @return
     * @throws Exception
     */
    public byte[] encrypt(PublicKey puKey, byte[] plainData) throws Exception{
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE,  puKey);
        return cipher.doFinal(plainData);
    }


    /**
     * The data will be encrypted and written out to the OutputStream.
     * @param puKey
     * @param in
     * @param out
     * @throws Exception
     */
    public void encrypt(PublicKey puKey, InputStream in, OutputStream out) throws Exception {
        // Input is read in 4096-byte chunks and fed to update; update may return null while the
        // cipher is still buffering, so only non-null output is written.
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE,  puKey);
        int r = 0;
        byte[] buf = new byte[4096];
        while ((r = in.read(buf)) != -1) {
            byte[] cipherText = cipher.update(buf, 0, r);
            if (cipherText != null)
                out.write(cipherText);
        }
        // doFinal processes whatever update left buffered and ends the operation.
        out.write(cipher.doFinal());
    }

    /**
     * Decrypts with the private key.
     * @param prKey
     * @param cipherData
     * @return
     * @throws Exception
     */
    public byte[] decrypt(PrivateKey prKey, byte[] cipherData) throws Exception{
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE,  prKey);
        return cipher.doFinal(cipherData);

    }

    /**
     * Decrypts with the public key.
     * @param puKey
     * @param cipherData
     * @return
     * @throws Exception
     */
    public byte[] decrypt(PublicKey puKey, byte[] cipherData) throws Exception{
        // Reverses data that was encrypted with the matching private key.
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE,  puKey);
        return cipher.doFinal(cipherData);
    }

    /**
     * The data will be decrypted and written out to the OutputStream.
     * @param puKey
     * @param in
     * @param out
     * @throws Exception
     */
    public void decrypt(PublicKey puKey, InputStream in, OutputStream out) throws Exception {
        // The same chunked loop as the stream encrypt, in decrypt mode with a public key.
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE,  puKey);
        int r = 0;
        byte[] buf = new byte[4096];
        while ((r = in.read(buf)) != -1) {
            byte[] cipherText = cipher.update(buf, 0, r);
            if (cipherText != null)
                out.write(cipherText);
        }
        out.write(cipher.doFinal());
    }

    private Cipher getCipher(int mode, Key key) throws Exception{
        // Passes false, so init gets no explicit SecureRandom.
        return  this.getCipher(mode, key, false);
    }


    /**
     * Takes a full transformation name directly, so the padding constants and setCipherName play
     * no part.
     */
    static class GeneralAsymCipher extends AsymCipher{

        public GeneralAsymCipher(String cipherName) {
                this(cipherName, "BC");
        }

        public GeneralAsymCipher(String cipherName, String provider) {
            this.cipherName = cipherName;
            this.provider = provider;
        }

        @Override
        public String getAlgorithm() {
            String alg = cipherName;
            // Keeps only the text before the first slash, so RSA/NONE/OAEPWithSHA1AndMGF1Padding
            // gives RSA; a name with no slash, or one starting with a slash, is returned whole.
            if( alg != null && alg.indexOf("/")>0){
                alg = alg.substring(0, alg.indexOf("/") );
            }
            return alg;
        }
    }

    
}
