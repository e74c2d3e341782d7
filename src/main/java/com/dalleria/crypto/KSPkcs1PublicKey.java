/*
 * Parses a DER PKCS#1 RSAPublicKey SEQUENCE, holding the modulus n and the exponent e, into
 * little-endian word arrays. getParam uses the same shared wordCount and headerLength scheme as
 * the private-key parser, and getKeyFromDer reads the two INTEGERs one after the other.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

public final class KSPkcs1PublicKey
{
	public int nWordSize;
	public int[] n;

	public int[] e;

	public static final int RSA_INT_SIZE = 64;	// RSA Public Key의 integer 배열의 최대 크기

	private int wordCount;
	private int headerLength;

	public int[] getParam(byte[] keyInDER, int offset)
		throws RSKSWException
	{
		KSDerType int_der = KSDer.dINTEGER(keyInDER, offset);
		int nextOffset = offset + int_der.ret;

		int leadZerobyteCount;
		for (leadZerobyteCount = 0; 0 == int_der.dest[leadZerobyteCount]; leadZerobyteCount++);

		wordCount = (int_der.len - leadZerobyteCount + 3) / 4;	// 여기서 반올림되어 +가 됨
		if (wordCount > RSA_INT_SIZE)
			throw new RSKSWException(KSDerType.decodeText("") + wordCount);

		headerLength = nextOffset - offset;

		return KSPkcs1.OS2IP(int_der.dest, leadZerobyteCount);
	}

	public KSPkcs1PublicKey()
	{
		// Sized like the private key: RSA_INT_SIZE+1 words for n and half plus one for e.
		n = new int[RSA_INT_SIZE + 1]; nWordSize = 0;
		e = new int[RSA_INT_SIZE / 2 + 1];
	}

	public void getKeyFromDer(byte keyInDer[])
		throws RSKSWException
	{
		if (keyInDer == null)
		{
			throw (new RSKSWException(KSDerType.decodeText("")));
		}
		else
		{
			KSDerType dersequence = KSDer.dSEQUENCE(keyInDer, 0);
			int offset = dersequence.ret + 0;

			// Rejects input whose outer SEQUENCE does not end exactly at the end of the array.
			if (dersequence.len + offset != keyInDer.length) {
				throw (new RSKSWException(KSDerType.decodeText("")));
			}
			// There is no version field here, so n is the first INTEGER.
			n = getParam(keyInDer, offset); nWordSize = wordCount; // 의도적 조치 - offset은 getParam 함수 내부에서 headerLength로 갱신됨
			// e's word count from this call is not stored in any field.
			e = getParam(keyInDer, offset += headerLength);

			return;
		}
	}

	public KSPkcs1PublicKey(byte keyInDER[])
		throws RSKSWException
	{
		getKeyFromDer(keyInDER);
	}
}
