/*
 * Digest subclass that always requests the algorithm name SHA256.
 */
package com.syrorex.security.jce.digest;

public class SHA256 extends Digest {
    
	public SHA256()
    {
        super();
    }
    
    public String getAlgorithm()
    {
        return "SHA256";
    }
}
