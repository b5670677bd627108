/*
 * Signs and verifies byte messages through java.security.Signature, keeping the algorithm name as
 * a string. Subclasses build that name from a digest constant plus their getEncAlgorithm result,
 * while getInstance returns a nested engine that takes the full name as given. Each sign or verify
 * call gets a new Signature, initializes it with the key, feeds the whole message in one update,
 * then finishes.
 */
package com.syrorex.security.jce.signature;

import com.syrorex.security.jce.CryptoConfig;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public abstract class SignatureEngine {
    
    /**
     * Digest selectors matched by setAlgorithm; any other value leaves the digest part of the name
     * empty.
     */
    static public int DIGEST_MD5=1;
    static public int DIGEST_SHA1=2;
    static public int DIGEST_SHA256=3;
    static public int DIGEST_SHA384=4;
    static public int DIGEST_SHA512=5;
    
    public static SignatureEngine getInstance(String algorithm)
    {
        return new GeneralSignatureEngine(algorithm);
    }
    
    public static SignatureEngine getInstance(String algorithm,String provider)
    {
        return new GeneralSignatureEngine(algorithm,provider);
    }
    
    protected String algorithm;
    /**
     * Constructors without a provider keep this default; a null provider makes getSignEngine use
     * the first installed provider that supports the algorithm.
     */
    protected String provider=CryptoConfig.getDefaultProviderName();
    
    protected SignatureEngine(){}
    
    protected SignatureEngine(int digestMethod)
    {
        // setAlgorithm runs inside the constructor, before subclass field initializers, so
        // getEncAlgorithm must not rely on subclass fields.
        algorithm=setAlgorithm(digestMethod);
    }
    
    protected SignatureEngine(int digestMethod,String provider)
    {
        algorithm=setAlgorithm(digestMethod);
        this.provider=provider;
    }
    
    abstract protected String getEncAlgorithm();
    
    /**
     * 簽章
     * @param prKey 簽章用private key
     * @param message 要簽章的訊息
     * @return 簽章後的值
     * @throws Exception
     */
    public byte[] sign(PrivateKey prKey,byte[] message) throws Exception
    {
        // A new Signature per call means no state carries over between calls.
        Signature sign=getSignEngine();
        sign.initSign(prKey);
        sign.update(message);
        return sign.sign();
        
    }
    
    /**
     * 簽章驗證
     * @param puKey 簽章用public key 
     * @param message 要簽章的訊息
     * @param signature 簽章值
     * @return 驗證結果
     * @throws Exception
     */
    public boolean verify(PublicKey puKey,byte[] message,byte[] signature) throws Exception
    {
        Signature sign=getSignEngine();
        sign.initVerify(puKey);
        sign.update(message);
        
        return sign.verify(signature);
    }
    
    /**
     * 取得Signature
     * @return Signature
     * @throws Exception
     */
    private Signature getSignEngine() throws Exception
    {
        Signature sign=null;
        if (this.provider==null)
            sign=Signature.getInstance(algorithm);
        else
            sign=Signature.getInstance(algorithm,provider);
            
        return sign;
    }
    
    /**
     * 計算演算法名稱
     * @param digestMethod
     * @return 演算法字串
     */
    protected String setAlgorithm(int digestMethod){
        String dig="";
         if (digestMethod==DIGEST_MD5)
            dig="MD5"; 
        else if(digestMethod==DIGEST_SHA1)
            dig="SHA1";
        else if(digestMethod==DIGEST_SHA256)
            dig="SHA256"; 
        else if(digestMethod==DIGEST_SHA384)
            dig="SHA384";
        else if(digestMethod==DIGEST_SHA512)
            dig="SHA512"; 
        
        // Example: DIGEST_SHA256 in RSASignature gives SHA256withRSA.
        return dig+"with"+getEncAlgorithm();
    }
    
    /**
     * 取得計算時所使用的演算法
     * @return 演算法字串
     */
    public String getAlgorithm() {
        return algorithm;
    }
    
    /**
     * Its constructors never call setAlgorithm, so the empty getEncAlgorithm never enters the
     * stored name.
     */
    static class GeneralSignatureEngine extends SignatureEngine
    { 
        protected GeneralSignatureEngine(String alg)
        {
            super();
            this.algorithm=alg;
        }
        
        protected GeneralSignatureEngine(String alg,String provider)
        {
          super();
          this.provider=provider;
          this.algorithm=alg;
        }
      
        protected String getEncAlgorithm()
        {
            return "";
        }
    }
}
