package com.syrorex.security.jce.cipher.symmetric;

public class RC4 extends com.syrorex.security.jce.cipher.symmetric.SymCipher{

    @Override
    public String getAlgorithm(){
        return  "RC4";
    }

    
}
