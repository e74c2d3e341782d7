/*
 * Parses a DER PKCS#1 RSAPrivateKey SEQUENCE into little-endian word arrays using KSPkcs1.OS2IP.
 * The method getParam decodes one INTEGER at a given offset and leaves its word count and its
 * consumed byte count in the wordCount and headerLength fields. getKeyFromDer reads these fields
 * right after each call to set the matching size field and to step to the next INTEGER, so the
 * reads must stay strictly in sequence. The no-argument constructor only preallocates empty
 * arrays.
 */
package com.dalleria.crypto;

import com.dalleria.certui.StringTable;
import com.dalleria.ksw.RSKSWException;

public final class KSPkcs1PrivateKey
{
	public int nWordSize;
	public int[] n;

	public int eWordSize;
	public int[] e;

	public int dWordSize;
	public int[] d;

	public int pWordSize;
	public int[] p;

	public int qWordSize;
	public int[] q;

	public int dPWordSize;
	public int[] dP;

	public int dQWordSize;
	public int[] dQ;

	public int qInvWordSize;
	public int[] qInv;

	public static final int RSA_INT_SIZE = 64;	// RSA Private Key의 integer 배열의 최대 크기

	/**
	 * Scratch results of the most recent getParam call. They are read by getKeyFromDer before the
	 * next call overwrites them.
	 */
	private int wordCount;
	private int headerLength;

	public int[] getParam(byte[] keyInDER, int offset)
		throws RSKSWException
	{
		KSDerType int_der = KSDer.dINTEGER(keyInDER, offset);
		int nextOffset = offset + int_der.ret;

		int leadZerobyteCount;
		// Counts leading zero bytes, such as the 0x00 sign byte DER puts before an INTEGER whose
		// top bit is set, so that they are not counted as words.
		for (leadZerobyteCount = 0; 0 == int_der.dest[leadZerobyteCount]; leadZerobyteCount++);

		// For example, a 129-byte INTEGER with one leading zero has 128 significant bytes, which
		// makes 32 words, and 130 significant bytes would round up to 33.
		wordCount = (int_der.len - leadZerobyteCount + 3) / 4;	// 여기서 반올림되어 +가 됨
		if (wordCount > RSA_INT_SIZE)	// 64
			throw new RSKSWException(QRByteDataBean.decodeText("") + wordCount);

		// Equals int_der.ret, the byte count dINTEGER reports for this element, which the caller
		// adds to offset to reach the next INTEGER.
		headerLength = nextOffset - offset;

		return KSPkcs1.OS2IP(int_der.dest, leadZerobyteCount);
	}

	public void getKeyFromDer(byte keyInDER[])
		throws RSKSWException
	{
		if (keyInDER == null)
		{
			throw (new RSKSWException(StringTable.decodeText("")));
		}
		else
		{
			KSDerType dersequence = KSDer.dSEQUENCE(keyInDER, 0);
			int offset = dersequence.ret + 0;

			// The outer SEQUENCE must end exactly at the end of the array, so any trailing bytes
			// or a short length are rejected.
			if (dersequence.len + offset != keyInDER.length) {
				throw (new RSKSWException(QRByteDataBean.decodeText("")));
			}
			// Skips the leading INTEGER, the version field in the RSAPrivateKey layout, so that
			// offset points at the modulus.
			offset += KSDer.dINTEGER(keyInDER, offset).ret;
			n = getParam(keyInDER, offset); nWordSize = wordCount; // 의도적 조치 - offset은 getParam 함수 내부에서 headerLength로 갱신됨
			// Each read starts where the previous INTEGER ended, so these eight lines must keep
			// the DER field order n, e, d, p, q, dP, dQ, qInv.
			e = getParam(keyInDER, offset += headerLength); eWordSize = wordCount;
			d = getParam(keyInDER, offset += headerLength); dWordSize = wordCount;
			p = getParam(keyInDER, offset += headerLength); pWordSize = wordCount;
			q = getParam(keyInDER, offset += headerLength); qWordSize = wordCount;
			dP = getParam(keyInDER, offset += headerLength); dPWordSize = wordCount;
			dQ = getParam(keyInDER, offset += headerLength); dQWordSize = wordCount;
			qInv = getParam(keyInDER, offset += headerLength); qInvWordSize = wordCount;

			return;
		}
	}

	public KSPkcs1PrivateKey(byte keyInDER[])
		throws RSKSWException
	{
		getKeyFromDer(keyInDER);
	}

	public KSPkcs1PrivateKey()
	{
		// The modulus and d get RSA_INT_SIZE+1 words. The prime-sized values and e get half of
		// that plus one.
		n = new int[RSA_INT_SIZE + 1]; nWordSize = 0;
		e = new int[RSA_INT_SIZE / 2 + 1]; eWordSize = 0;
		d = new int[RSA_INT_SIZE + 1]; dWordSize = 0;
		p = new int[RSA_INT_SIZE / 2 + 1]; pWordSize = 0;
		q = new int[RSA_INT_SIZE / 2 + 1]; qWordSize = 0;
		dP = new int[RSA_INT_SIZE / 2 + 1]; dPWordSize = 0;
		dQ = new int[RSA_INT_SIZE / 2 + 1]; dQWordSize = 0;
		qInv = new int[RSA_INT_SIZE / 2 + 1]; qInvWordSize = 0;
	}

	/**
	 * Uses the same backward two-character XOR scheme as KSPkcs1.decodeText, but with a different
	 * key pair.
	 */
	public static String decodeText(String str)
	{
		char tmp;
		char res[] = new char[str.length()];
		int i;
		for (i = str.length() - 1; i >= 0; i -= 2)
		{
			tmp = str.charAt(i);
			res[i] = (char) (tmp ^ (char) 83);
			if (i - 1 < 0)
				break;
			tmp = str.charAt(i - 1);
			res[i - 1] = (char) (tmp ^ (char) 109);
		}

		return new String(res);
	}

	// hands its argument back
	public static String decode(String s) {
		return s;
	}

	// hands its argument back
	public static String getStringValue(String s) {
		return s;
	}
}
