/*
 * Symmetric cipher built on CipherBase and implementing the interface of the same name: it turns
 * mode and padding codes into a transformation name, makes secret keys, and encrypts, decrypts,
 * wraps and unwraps with raw key bytes and an optional IV. Each operation wraps the key bytes in a
 * SecretKeySpec for getAlgorithm and builds a newly initialized Cipher. getInstance returns a
 * nested class that takes a full transformation name as given.
 */
package com.syrorex.security.jce.cipher.symmetric;

import com.syrorex.security.jce.cipher.CipherBase;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class SymCipher extends CipherBase implements com.syrorex.security.crypto.Interface.SymCipher{

    /**
     * These repeat the interface constants with the same values.
     */
    public final static int KEY_SIZE_AES_128=128;
    public final static int KEY_SIZE_AES_192=192;
    public final static int KEY_SIZE_AES_256=256;

    public final static int PADDING_PKCS5=1;
    public final static int MODE_ECB=1;
    public final static int MODE_CBC=2;
    public final static int MODE_EFB=3;
    public final static int MODE_OFB=4;


    public static SymCipher getInstance(String cipherName){
        return new  GeneralSymCipher(cipherName);
    }

    public static SymCipher getInstance(String cipherName, String provider){
        return new  GeneralSymCipher(cipherName, provider);
    }

    protected SymCipher() {
        super();
    }

    /**
     * Mode and padding NONE make setCipherName return the bare algorithm name.
     */
    public SymCipher(String provider) {
        this(CipherBase.MODE_NONE, CipherBase.PADDING_NONE, provider);
    }

    /**
     * Creates the cipher with the given mode, padding and provider
     * @param mode
     * @param padding
     */
    public SymCipher(int mode, int padding, String provider) {
        super(mode, padding, provider);
    }

    /**
     * Creates the cipher with the given mode and padding
     * @param mode
     * @param padding
     */
    public SymCipher(int mode, int padding) {
        super(mode, padding);
    }


    public abstract String getAlgorithm();

    

    /**
     * Returns the encoded key bytes; for example AES with 128 bits gives a 16-byte key, which can
     * be passed straight back as the key argument of the other methods.
     */
    public byte[] generateKey(int bitsKeySize) throws Exception{

        KeyGenerator kgen=null;
        if(provider==null)
            kgen = KeyGenerator.getInstance(getAlgorithm());
        else
            kgen = KeyGenerator.getInstance(getAlgorithm(),provider);


        kgen.init(bitsKeySize, getSecureRandom());
        SecretKey skey = kgen.generateKey();
        return  skey.getEncoded();
    }



    public byte[] encrypt(byte[] key, byte[] plainData) throws Exception{
        // A null IV makes getCipher initialize without parameters.
        return encrypt(key, plainData, null);
    }

    public byte[] encrypt(byte[] key, byte[] plainData,byte[] iv) throws Exception{
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key,  iv);
        return cipher.doFinal(plainData);
    }

    public byte[] decrypt(byte[] key, byte[] cipherData) throws Exception{
        return decrypt(key, cipherData,  null);

    }

    public byte[] decrypt(byte[] key, byte[] cipherData,byte[] iv) throws Exception{
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key,  iv);
        return cipher.doFinal(cipherData);

    }
    
    public byte[] wrap(byte[] key, Key wrappedKey) throws Exception{
        return wrap(key,wrappedKey, null);
    }
    
    public byte[] wrap(byte[] key, Key wrappedKey,byte[] iv) throws Exception{
        Cipher cipher = getCipher(Cipher.WRAP_MODE, key,  iv);
        // Encrypts the encoded form of wrappedKey with the cipher keyed by the raw key bytes.
        return cipher.wrap(wrappedKey);
    }


    public Key unWrap(byte[] key, byte[] wrappedKey,String wrappedKeyAlgorithm,String wrappedKeyType) throws Exception{
        return unWrap(key,wrappedKey,wrappedKeyAlgorithm,wrappedKeyType,null);
    }

    public Key unWrap(byte[] key, byte[] wrappedKey,String wrappedKeyAlgorithm,String wrappedKeyType,byte[] iv) throws Exception{
        Cipher cipher = getCipher(Cipher.UNWRAP_MODE, key,  iv);
        // The type string is turned into a Cipher key type code before unwrapping.
        return cipher.unwrap(wrappedKey, wrappedKeyAlgorithm,  getKeyTypeCode(wrappedKeyType)  );
    }

    /**
     * Matching ignores case; null or any other string leaves 0, which is none of Cipher's three
     * key type constants.
     */
    private int getKeyTypeCode(String keyType){
        int type = 0;//UNKNOWN_KEY
        if("Secret".equalsIgnoreCase(keyType))
            type = Cipher.SECRET_KEY;//the type used to indicate that a wrapped key is a secret key.
            else if("Public".equalsIgnoreCase(keyType))
                type = Cipher.PUBLIC_KEY;// is used to indicate that a wrapped key is a public key.
                else if("Private".equalsIgnoreCase(keyType))
                    type = Cipher.PRIVATE_KEY;//is used to indicate that a wrapped key is a private key.

        return type;
    }

    private Cipher getCipher(int mode, byte[] key, byte[] iv) throws Exception{
               // The key bytes are used as given, so their length must suit the algorithm, for
               // example 16, 24 or 32 bytes for AES.
               SecretKeySpec skeySpec = new SecretKeySpec(key, getAlgorithm());
       
               AlgorithmParameterSpec param = null;
               if(iv!=null)
                   param = new IvParameterSpec(iv);
            return  this.getCipher(mode, skeySpec, param);
    }


    @Override
    protected  String setCipherName(int cipherMode, int paddingMode){
        String alg = getAlgorithm();
        String mode = "";
        String padding="";

        // Examples for AES: CBC with PKCS5 gives AES/CBC/PKCS5Padding, ECB with no padding gives
        // AES/ECB/NoPadding, MODE_NONE with PKCS5 gives AES/ECB/PKCS5Padding, and MODE_NONE with
        // no padding gives AES.
        if(cipherMode==MODE_ECB)
            mode = "/ECB";
            else if(cipherMode==MODE_CBC)
                mode = "/CBC";
                else if(cipherMode==MODE_EFB)
                    mode = "/CFB";
                    else if(cipherMode==MODE_OFB)
                        mode = "/OFB";
                        else if(cipherMode==CipherBase.MODE_NONE)
                            mode = paddingMode==CipherBase.PADDING_NONE ? "" : "/ECB";//a padding needs a mode; ECB is the providers' default
                    else
                            mode = "";//un specify




        // Only MODE_NONE with PADDING_NONE leaves the padding out; an unknown padding code becomes
        // NoPadding, and an unknown mode code with PKCS5 gives AES/PKCS5Padding.
        if(cipherMode==CipherBase.MODE_NONE && paddingMode==CipherBase.PADDING_NONE)
           padding = "";
         else if(paddingMode==CipherBase.PADDING_NONE)
           padding = "/NoPadding";
           else if(paddingMode==PADDING_PKCS5)
                padding = "/PKCS5Padding";
                 else
                 padding = "/NoPadding";


        return  alg + mode + padding;
    }
    
    /**
     * Takes the full transformation name directly, so setCipherName and the mode and padding
     * constants play no part; the default provider is BC.
     */
    static class GeneralSymCipher extends SymCipher{

        public GeneralSymCipher(String cipherName) {
                this(cipherName, "BC");
        }

        public GeneralSymCipher(String cipherName, String provider) {
            this.cipherName = cipherName;
            this.provider = provider;
        }

        @Override
        public String getAlgorithm() {
            String alg = cipherName;
            // Keeps the text before the first slash, so DESede/CBC/PKCS5Padding gives DESede for
            // the SecretKeySpec and KeyGenerator lookups.
            if( alg != null && alg.indexOf("/")>0){
                alg = alg.substring(0, alg.indexOf("/") );
            }
            return alg;
        }
    }


}
