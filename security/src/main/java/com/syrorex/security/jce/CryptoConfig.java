package com.syrorex.security.jce;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoConfig {

    private static String defaultProviderName ;

    static{
        if(getProvider("BC")==null)
            addProvider( new BouncyCastleProvider());
        defaultProviderName = "BC";
    }

    /**
     * Return the default provider name
     * @return the default provider name
     */
    public static String getDefaultProviderName(){
        return defaultProviderName;
    }

    /**
     *  Adds a JCE provider to the JVM
     * @param jceProvider
     */
    public static void addProvider(Provider jceProvider){
        Security.addProvider(jceProvider);
    }
    
    /**
     *  get the provider instance
     * @param providerName
     * @return the provider instance
     */
    public static Provider getProvider(String providerName){
        return Security.getProvider(providerName);
    }
}
