package com.syrorex.security.jce.digest;

import com.syrorex.security.jce.CryptoConfig;

import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 摘要計算抽象類別
 /**/
public abstract class Digest {
    /**
     * 摘要計算的Provider
     /**/
    protected String provider= CryptoConfig.getDefaultProviderName();
    
    private MessageDigest digestEngine=null;
    
    static private final int defaultBlockLen=8192;
    
    /**
     * 建構子
     /**/
    protected Digest(){
    };
    
    /**
     * 靜態方法，建構一個Digest物件，使用預設的Provider
     * @param algorithm 計算摘要的演算法名稱
     * @return Digest 物件實體
     /**/
    static public Digest getInstance(String algorithm)
    {
        return new GeneralDigest(algorithm);
    };
    
    /**
     * 靜態方法，建構一個Digest物件
     * @param algorithm 計算摘要的演算法名稱
     * @param provider jce Provider
     * @return Digest 物件實體
     /**/
    static public Digest getInstance(String algorithm,String provider)
    {
        return new GeneralDigest(algorithm,provider);
    };
    
    /**
     * 取得 java.security.MessageDigest 使用的演算法名稱
     * @return 演算法的名成
     /**/
    abstract public String getAlgorithm();
    
    /**
     * 計算資料的摘要值
     * @param message 要計算摘要值的byte陣列
     * @return 摘要值
     /**/
    public byte[] digest(byte[] message) throws Exception
    {
    	return getDigest().digest(message);
    }
    
    /**
     * 計算資料的摘要值 
     * @param message 要計算摘要值的byte陣列
     * @param off byte陣列開始計算的起始位置
     * @param len byte陣列要計算的總長度
     * @return 摘要值
     /**/
    public byte[] digest(byte[] message,int off,int len) throws Exception
    {   
    	byte[] msg=new byte[len];
        System.arraycopy(message,off,msg,0,len);
        
    	return getDigest().digest(msg);
    }
    
    /**
     * 計算資料的摘要值
     * @param is 要計算摘要值的inputstream
     * @return 摘要值
     /**/
    public byte[] digest(InputStream is) throws Exception 
    {
        
        return digest(is,defaultBlockLen);
    }
    
    /**
     * 計算資料的摘要值
     * @param is 要計算摘要值的inputstream
     * @param blockLen 資料的block大小
     * @return 摘要值
     /**/
    public byte[] digest(InputStream is,int blockLen) throws Exception 
    {
        
        int readLen=0;

        byte[] src=new byte[blockLen];
        
    	getDigest();
        
        while(-1 != (readLen=is.read(src))){
            digestEngine.update(src,0,readLen);
        }
        
        return digestEngine.digest();
    }
    
    /**
     * 資料更新
     * @param buf 要更新的資料
     /**/
    public void update(byte[] buf) throws Exception
    {
    	getDigest().update(buf);
    };
    
    /**
     * 資料更新
     * @param buf 要更新的資料
     * @param offset byte陣列開始更新的起始位置
     * @param len byte陣列要更新的總長度
     /**/
    public void update(byte[] buf,int offset,int len)  throws Exception 
    {
    	getDigest().update(buf, offset, len);
    };
    
    /**
     * 計算資料的摘要值
     * @return 摘要值
     /**/
    public byte[] digest() throws Exception
    {
        return getDigest().digest();
    };
    
    /**
     * 重置MessageDigest物件
     /**/
    public void reset()  throws Exception 
    {
    	getDigest().reset();
    }
    
    /**
     * 取得MessageDigest物件
     * @return MessageDigest物件實體
     /**/
    protected MessageDigest getDigest() throws Exception
    {
        if (digestEngine==null)
        {
            if (provider==null)
                digestEngine=MessageDigest.getInstance(getAlgorithm());
            else 
                digestEngine=MessageDigest.getInstance(getAlgorithm(), provider);
        }
        return digestEngine;
    }
    
    static class GeneralDigest extends Digest
    { 
        private String algorithm;
        
        protected GeneralDigest(String alg)
        {
            super();
            this.algorithm=alg;
        }
        
        protected GeneralDigest(String alg,String provider)
        {
          super();
          this.provider=provider;
          this.algorithm=alg;
        }
        public String getAlgorithm()
        {
        	return algorithm;
        }
    }
}
