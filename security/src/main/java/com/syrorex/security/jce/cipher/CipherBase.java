/*
 * Shared base for the cipher wrappers: it holds the JCE transformation name and provider name and
 * builds an initialized javax.crypto.Cipher from them. Subclasses supply the transformation name
 * through setCipherName, which the constructors call with mode and padding codes.
 */
package com.syrorex.security.jce.cipher;

import com.syrorex.security.jce.CryptoConfig;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public abstract class CipherBase {


    public final static int PADDING_NONE=0;
    public final static int MODE_NONE=0;

    protected String cipherName;
    /**
     * Starts as the default from CryptoConfig, which registers the BC provider when that class
     * loads.
     */
    protected String provider = CryptoConfig.getDefaultProviderName();
    private SecureRandom random = null;



    protected CipherBase() {
    }

    /**
     * Called from the constructors before subclass fields are set, so implementations must not
     * depend on subclass instance state.
     */
    protected abstract String setCipherName(int cipherMode, int paddingMode);

    protected CipherBase(int mode, int padding, String provider) {
        this.cipherName = setCipherName(mode, padding);
        this.provider = provider;
    }

    protected CipherBase(int mode, int padding) {
        this.cipherName = setCipherName(mode, padding);
    }

    /**
     * Created on first use and then reused for every later call on this object.
     */
    protected SecureRandom getSecureRandom(){
        if(random==null)
            random = new SecureRandom();
        return random;
    }

    protected Cipher getCipher(int mode, Key key, AlgorithmParameterSpec param) throws Exception{
        Cipher cipher = null;
        // A null provider lets the JCE choose any installed provider that supports the
        // transformation.
        if(provider==null)
            cipher = Cipher.getInstance(cipherName);
        else
            cipher = Cipher.getInstance(cipherName, provider);
        
        // Without parameters the cipher is initialized with the key alone.
        if(param!=null)
            cipher.init(mode, key, param);
        else
            cipher.init(mode, key);
        return cipher;
    }
    
    protected Cipher getCipher(int mode, Key key, boolean useRandom) throws Exception{
        Cipher cipher = null;
        if(provider==null)
            cipher = Cipher.getInstance(cipherName);
        else
            cipher = Cipher.getInstance(cipherName, provider);

        // When useRandom is true the shared SecureRandom from getSecureRandom is passed to init.
        if(useRandom)
            cipher.init(mode, key, getSecureRandom());
        else
            cipher.init(mode, key);
        return cipher;
    }

    
}
