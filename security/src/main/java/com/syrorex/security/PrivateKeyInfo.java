package com.syrorex.security;

/**
 * <p> 私鑰資訊的類別，在建構類別時傳入key label，即能產生此類別。
 * <p> 並可取得私鑰演算法。
 */
public abstract class PrivateKeyInfo extends KeyInfo {

	/**
	 * The label is stored as given; the key is set later through setKey.
	 */
	public PrivateKeyInfo(String label) {
		super(label);
	}

	public String getKeyType() {
		return KeyInfo.KEY_TYPE_PRIVATE;
	}

	/**
	 * 判斷公鑰與私鑰是否Match
	 * @param puKeyInfo 公鑰
	 * @return boolean
	 */
	public abstract boolean isMatch(PublicKeyInfo puKeyInfo) throws Exception;
}
