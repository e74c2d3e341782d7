package com.eldelor.coreshield.corelib.util.kisa;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Random numbers from a CTR-DRBG (NIST SP 800-90A, AES-256), seeded from the system's entropy.
 */
public class CKisaCTRDRBG
{
	private final int KEY_SIZE = 256;
	private final int NONCE_SIZE = 16;

	private SecureRandom m_oDrbg;

	public CKisaCTRDRBG()
	{
		SecureRandom oEntropy = new SecureRandom();
		byte[] baNonce = new byte[NONCE_SIZE];
		oEntropy.nextBytes(baNonce);
		m_oDrbg = new SP800SecureRandomBuilder(oEntropy, true).buildCTR(AESEngine.newInstance(), KEY_SIZE, baNonce, false);
	}

	/**
	 * @param a_nRange the numbers are from 0 to a_nRange - 1
	 * @param a_nCount how many numbers, no two the same
	 * @return the numbers in the order drawn, empty when a_nCount is not from 1 to a_nRange
	 */
	public ArrayList<Integer> getRandom(int a_nRange, int a_nCount)
	{
		ArrayList<Integer> arrResult = new ArrayList<Integer>();
		if(a_nCount <= 0 || a_nCount > a_nRange)
		{
			return arrResult;
		}

		for(int i = 0; i < a_nRange; i++)
		{
			arrResult.add(i);
		}
		Collections.shuffle(arrResult, m_oDrbg);
		return new ArrayList<Integer>(arrResult.subList(0, a_nCount));
	}
}
