/*
 * Lets callers pick the digest algorithm by name; it goes straight to the inherited MessageDigest
 * lookup.
 */
package com.syrorex.security.jce.digest;

/**
 * 選擇要用來計算Hash的方法
 * 
 */
public class DigestAlter extends Digest {
	
	private String algorithm;
	
	public DigestAlter(String algorithm) {
		this.algorithm = algorithm;
	}

	@Override
	public String getAlgorithm() {
		return algorithm;
	}
}
