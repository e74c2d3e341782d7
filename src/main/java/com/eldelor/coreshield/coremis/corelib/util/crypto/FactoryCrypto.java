/*
 * Maps a type code to a CryptoBase implementation built with the given key and IV.
 */
package com.eldelor.coreshield.coremis.corelib.util.crypto;

public class FactoryCrypto {
	public static final int TYPE_01 = 1;
	
	public static CryptoBase create( int type, byte[] abyKey, byte[] abyIv) 
	{
		CryptoBase ret = null;
		
		// Only TYPE_01 is handled, which gives AesCrypto; any other code returns null.
		switch(type)
		{
			case TYPE_01	:	ret = new AesCrypto(abyKey, abyIv);	break;
		}
		
		return ret;
	}
}
