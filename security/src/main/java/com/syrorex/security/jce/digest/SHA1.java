/*
 * Digest subclass that always requests the algorithm name SHA1.
 */
package com.syrorex.security.jce.digest;

public class SHA1 extends Digest {
    
    public SHA1()
    {
        super();
    }
    
    public String getAlgorithm()
    {
        return "SHA1";
    }
}
