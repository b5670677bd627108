/*
 * RC4 with no mode or padding, so its transformation name is the bare RC4.
 */
package com.syrorex.security.jce.cipher.symmetric;

public class RC4 extends SymCipher{

    public RC4() {
        super(MODE_NONE, PADDING_NONE);
    }

    @Override
    public String getAlgorithm(){
        return  "RC4";
    }

    
}
