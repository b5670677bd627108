/*
 * Digest subclass that always requests the algorithm name SHA512.
 */
package com.syrorex.security.jce.digest;

public class SHA512 extends Digest {
    
	public SHA512()
    {
        super();
    }
    
    public String getAlgorithm()
    {
        return "SHA512";
    }
}
