/*
 * A lazily created singleton that holds one set of five encryption values. Each value is stored
 * after crypto.simpleEnc and handed back decrypted by getEncParams only when the caller's sid
 * matches the stored first entry, ignoring case. setEncParams replaces any earlier set, and
 * deleteSid or reset clears it.
 */
package com.dalleria.ksw;

import android.content.Context;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSNative;
import com.dalleria.crypto.KSRand;
import com.dalleria.crypto.KSW_EncDecCrypto;

import java.util.ArrayList;

public final class RSKSWSidManager {
	
    /**
     * Indexes into the list from getEncParams, in the order setEncParams stores the values.
     */
    public static final int SID = 0;
    public static final int IV = 1;
    public static final int KEY = 2;
    public static final int MACKEY = 3;
    public static final int DUMMY = 4;
    
	public void setEncParams(String sid, byte[] iv, byte[] key, byte[] macKey, byte[] dummy) {
		if(params == null) {
			params = new ArrayList();
		}
		else {
			params.removeAll(params);
		}
		
		params.add(crypto.simpleEnc(sid.getBytes()));
		params.add(crypto.simpleEnc(iv));
		params.add(crypto.simpleEnc(key));
		params.add(crypto.simpleEnc(macKey));
		params.add(crypto.simpleEnc(dummy));
	}
	
	
	private String randomSid(int size) throws RSKSWException {		
		// Returns KSHex.encodeUpper of 10 bytes from KSRand.
		return KSHex.encodeUpper(new KSRand().getRand(10));
	}

	private RSKSWSidManager(Context context) throws RSKSWException {
		crypto = new KSW_EncDecCrypto(context);	
	}	
	
	public String generateSid(String name) throws RSKSWException {
		return randomSid(10);
	}
	
	public boolean deleteSid(String SID) {
		// Returns true when nothing is stored, or when SID matches the stored first entry, which
		// also clears the list; returns false only on a mismatch.
		if(params != null && params.size() > 0 && params.get(0) != null && ((byte[]) params.get(0)).length != 0) {
			if(SID.equalsIgnoreCase(new String(crypto.simpleDec((byte[])(params.get(0)))))) {
				params.removeAll(params);
				return true;				
			}
		} else {
			return true;
		}
		return false;
	}
	
	public ArrayList getEncParams(String sid){
		ArrayList arrayList = new ArrayList();
		// Returns an empty list when nothing is stored and null on a sid mismatch; entry 0 is
		// compared before anything is added.
		if(params != null && params.size() > 0) {
			for(int i = 0; i < params.size(); i++) {
				byte[] param = crypto.simpleDec((byte[])params.get(i));
				if(i == 0) {
					if(sid.compareToIgnoreCase(new String(param)) != 0) {
						return null;
					}
				}
				arrayList.add(param);
			}
		}
		return arrayList;
	}	
	
    /**
     * The first context passed is kept and later ones are ignored. If construction throws, null is
     * returned and the next call tries again.
     */
    public synchronized static RSKSWSidManager getInstance(Context context) {
        if (instance==null) {
            try {                        	
            	instance = new RSKSWSidManager(context);
            } catch(RSKSWException e) {
            	instance = null;
           	 	e.printStackTrace();
            }
        }
		
        return instance;
    }
    
	public static int verifyChainCert(byte[] cert, byte[] chain) {
		return KSNative.getInstance().KSVerifyChain(cert, cert.length, chain, chain.length);
	}
    
	public void reset()
	{
		if(params != null) {
			params.removeAll(params);
		}
	}
	
	private ArrayList params = null;
	private static RSKSWSidManager instance = null;
	private KSW_EncDecCrypto crypto = null;
}
