package com.syrorex.security.jce.cipher.symmetric;

public class AES extends SymCipher {


  
    public AES() {
        super(MODE_NONE, PADDING_NONE);
    }

    public AES(String provider) {
        super(provider);
    }

    /**
     * Creates the cipher with the given mode, padding and provider
     * @param mode
     * @param padding
     */
    public AES(int mode, int padding, String provider) {
        super(mode, padding, provider);
    }

    /**
     * Creates the cipher with the given mode and padding
     * @param mode
     * @param padding
     */
    public AES(int mode, int padding) {
        super(mode, padding);
    }


    @Override
    public String getAlgorithm(){
        return  "AES";
    }


}
