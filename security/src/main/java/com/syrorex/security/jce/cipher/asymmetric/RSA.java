/*
 * Fixes the algorithm to RSA; constructors without a padding code give RSA/NONE/NoPadding.
 */
package com.syrorex.security.jce.cipher.asymmetric;

public class RSA extends AsymCipher{

    public String getAlgorithm(){
        return "RSA";
    }
    


    public RSA() {
        super(PADDING_NONE);
    }

    public RSA(String provider) {
        super(PADDING_NONE, provider);
    }

    public RSA(int padding, String provider) {
        super(padding, provider);
    }

    public RSA(int padding) {
        super(padding);
    }





}
