/*
 * Performs RSA encryption, decryption and signing, plus random byte generation, using keys held in
 * software. Overloads that take a key label look the key up through one SoftwareKeyManager, which
 * all instances share and which is created when the class loads, and then pass it to the overload
 * that takes the key info directly. Each RSA method turns its method or hash string into a mode
 * and rejects unsupported values before copying any data. Byte-array variants copy the requested
 * slice into a new array and pass only that copy on.
 */
package com.syrorex.security.store.software;

import com.syrorex.security.PrivateKeyInfo;
import com.syrorex.security.RSAPublicKeyInfo;
import com.syrorex.security.jce.cipher.asymmetric.RSA;
import com.syrorex.security.jce.signature.RSASignature;
import com.syrorex.security.jce.signature.SignatureEngine;
import com.syrorex.security.store.CryptoOperation;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

public class SoftwareCryptoOperation extends CryptoOperation {

	/**
	 * Static, so every instance resolves labels through the same manager.
	 */
	private static SoftwareKeyManager keyManager = null;
	static {
		keyManager = new SoftwareKeyManager();
	}

	public SoftwareCryptoOperation() {
	}

	@Override
	public byte[] encryptByRSA(String keyLabel, String method, byte[] plain, int offset, int len)
			throws Exception {

		RSAPublicKeyInfo puKey = (RSAPublicKeyInfo) keyManager.getPublicKeyValue(keyLabel, "RSA");
		return encryptByRSA(puKey, method, plain, offset, len);
	}

	@Override
	public byte[] encryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, byte[] plain, int offset, int len)
			throws Exception {

		// Matching ignores case: "PKCS" selects PKCS#1 padding, "X509" selects no padding, and
		// anything else, null included, throws.
		int padding = RSA.PADDING_NONE;
		if ("PKCS".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_PKCS1Padding;
		} else if ("X509".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_NONE;
		} else {
			throw new Exception("only support PKCS/X509 method");
		}
		// Copies plain[offset, offset+len). For example, offset 4 and len 16 copies indexes 4 to
		// 19. A range past the array end makes arraycopy throw, and a negative len fails when the
		// array is allocated.
		byte[] data = new byte[len];
		System.arraycopy(plain, offset, data, 0, len);
		RSA rsa = new RSA(padding);
		return rsa.encrypt((PublicKey) puKeyInfo.getKey(), data);
	}

	@Override
	public void encryptByRSA(String keyLabel, String method, InputStream input, OutputStream output)
			throws Exception {

		RSAPublicKeyInfo puKey = (RSAPublicKeyInfo) keyManager.getPublicKeyValue(keyLabel, "RSA");
		encryptByRSA(puKey, method, input, output);
	}

	@Override
	public void encryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, InputStream input,
			OutputStream output) throws Exception {
		int padding = RSA.PADDING_NONE;
		if ("PKCS".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_PKCS1Padding;
		} else if ("X509".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_NONE;
		} else {
			throw new Exception("only support PKCS/X509 method");
		}

		// The stream form does no slicing, so RSA reads all of the input itself.
		RSA rsa = new RSA(padding);
		rsa.encrypt((PublicKey) puKeyInfo.getKey(), input, output);
	}

	@Override
	public byte[] decryptByRSA(String keyLabel, String method, byte[] cipher, int start, int len)
			throws Exception {
		int padding = RSA.PADDING_NONE;
		if ("PKCS".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_PKCS1Padding;
		} else if ("X509".equalsIgnoreCase(method)) {
			padding = RSA.PADDING_NONE;
		} else {
			throw new Exception("only support PKCS/X509 method");
		}

		byte[] data = new byte[len];
		System.arraycopy(cipher, start, data, 0, len);
		// The private key is fetched only after the padding check and the copy succeed.
		PrivateKeyInfo prKey = keyManager.getPrivateKey(keyLabel, "RSA");
		RSA rsa = new RSA(padding);
		return rsa.decrypt((PrivateKey) prKey.getKey(), data);
	}

    @Override
    public byte[] decryptByRSA(RSAPublicKeyInfo puKeyInfo, String method, byte[] cipher, int start, int len) throws Exception {

    	int padding = RSA.PADDING_NONE;
    	if ("PKCS".equalsIgnoreCase(method)){
    		padding = RSA.PADDING_PKCS1Padding;
    	} else if("X509".equalsIgnoreCase(method)){
    		padding = RSA.PADDING_NONE;
    	} else {
    		throw new Exception("only support PKCS/X509 method");
    	}  
		byte[] data = new byte[len];
		System.arraycopy(cipher, start, data, 0, len);
    	RSA rsa = new RSA(padding);
    	// Decrypts with the public key from the key info rather than with a stored private key.
    	return rsa.decrypt((PublicKey) puKeyInfo.getKey(),data);
    }  

	@Override
	public byte[] signByRSA(String keyLabel, String hashMethod, byte[] plain, int start, int len)
			throws Exception {

		// Only "MD5" or "SHA1" are accepted, ignoring case, so the initial 0 is never passed to
		// RSASignature.
		int digest = 0;
		if ("MD5".equalsIgnoreCase(hashMethod)) {
			digest = SignatureEngine.DIGEST_MD5;
		} else if ("SHA1".equalsIgnoreCase(hashMethod)) {
			digest = SignatureEngine.DIGEST_SHA1;
		} else {
			throw new Exception("only support MD5/SHA1 hash method");
		}

		byte[] data = new byte[len];
		System.arraycopy(plain, start, data, 0, len);
		// The signing key comes from the shared manager under the "RSA" type, as in label-based
		// decryption.
		PrivateKeyInfo prKey = keyManager.getPrivateKey(keyLabel, "RSA");
		SignatureEngine sign = new RSASignature(digest);
		return sign.sign((PrivateKey) prKey.getKey(), data);
	}

	@Override
	public byte[] genRandom(int len) throws Exception {

		// A new SecureRandom is created on each call. A len of 0 returns an empty array, and a
		// negative len throws.
		byte[] random = new byte[len];
		new SecureRandom().nextBytes(random);
		return random;
	}

}
