package com.syrorex.security;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * <p>
 * RSA演算法之公鑰資訊的類別，公鑰除了從KEY store提取外，也能從憑證內提取。
 * </p>
 * <p>
 * 並可取得公鑰演算法與Key長度。
 * 
 * @see com.syrorex.security.KeyInfo
 */
public class RSAPublicKeyInfo extends PublicKeyInfo {

	public RSAPublicKeyInfo(String label) {
		super(label);
	}

	public RSAPublicKeyInfo() {
		// Label used when the key comes from a certificate through CertificateInfo.
		super("TMP");
	}

	public String getAlgorithm() {
		return "RSA";
	}

	/**
	 * The modulus and the exponent are both read as unsigned, with or without a leading zero byte.
	 */
	public void setKeyValue(byte[] modulus, byte[] publicExponent)
			throws Exception {

		// First create an RSAPublicKeySpec object with the modulus and exponent
		RSAPublicKeySpec puKeySpec = new RSAPublicKeySpec(new BigInteger(1,
				modulus), new BigInteger(1, publicExponent));
		// java provider
		KeyFactory kf = KeyFactory.getInstance(getAlgorithm());
		// setKey sets the length from the modulus.
		setKey(kf.generatePublic(puKeySpec));

	}

	/**
	 * 取得公鑰的Modulus
	 * 
	 * @return byte[] Modulus
	 */
	public byte[] getModulus() {

		byte[] value = null;
		byte[] m = ((RSAPublicKey) key).getModulus().toByteArray();
		// Drops the sign byte so the result is the plain unsigned value; a 2048-bit modulus comes
		// back as 256 bytes.
		if (m[0] == 0) {
			value = new byte[m.length - 1];
			System.arraycopy(m, 1, value, 0, m.length - 1);
		} else {
			value = m;
		}
		return value;
	}

	/**
	 * 取得公鑰的PublicExponent
	 * 
	 * @return byte[] PublicExponent
	 */
	public byte[] getPublicExponent() {

		byte[] value = null;
		byte[] m = ((RSAPublicKey) key).getPublicExponent().toByteArray();
		if (m[0] == 0) {
			value = new byte[m.length - 1];
			System.arraycopy(m, 1, value, 0, m.length - 1);
		} else {
			value = m;
		}
		return value;
	}

	public void setKeyLen() {
		bitsKeyLen = getModulus().length * 8;
	}

	/**
	 * Two keys are equal when their modulus and exponent bytes match; the label is ignored.
	 */
	public boolean equals(Object obj) {
		if ((obj instanceof RSAPublicKeyInfo) == false)
			return false;

		RSAPublicKeyInfo puKey = (RSAPublicKeyInfo) obj;
		byte[] m = getModulus();
		byte[] e = getPublicExponent();
		byte[] mObj = puKey.getModulus();
		byte[] eObj = puKey.getPublicExponent();
		if (m.length != mObj.length || e.length != eObj.length)
			return false;
		for (int i = 0; i < m.length; i++) {
			if (m[i] != mObj[i])
				return false;
		}
		for (int i = 0; i < e.length; i++) {
			if (e[i] != eObj[i])
				return false;
		}
		return true;
	}
}
