/*
 * Pairs the RSA key algorithm with a chosen digest to build names such as SHA1withRSA; the
 * constructors that take no digest method use SHA1.
 */
package com.syrorex.security.jce.signature;

public class RSASignature extends SignatureEngine {
    
    public RSASignature() {
        super(SignatureEngine.DIGEST_SHA1);
    }
    
    public RSASignature(String provider) {
        super(SignatureEngine.DIGEST_SHA1,provider);
    }
    
    public RSASignature(int digestMethod) {
        super(digestMethod);
    }
    
    public RSASignature(int digestMethod,String provider) {
        super(digestMethod,provider);
    }
    
    protected String getEncAlgorithm()
    {
        return "RSA";
    }
}
